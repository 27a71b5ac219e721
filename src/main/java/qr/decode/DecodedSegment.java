package qr.decode;

/**
 * The text of one decoded segment, the bit offset where it ended, and possibly one digit left
 * over for the next segment.
 */
public final class DecodedSegment {

    public final int bitOffset;
    public final String payload;
    public final int extra;
    public final boolean hasExtra;

    public DecodedSegment(int bitOffset, String payload) {
        this.bitOffset = bitOffset;
        this.payload = payload;
        this.extra = 0;
        this.hasExtra = false;
    }

    public DecodedSegment(int bitOffset, String payload, int extra) {
        this.bitOffset = bitOffset;
        this.payload = payload;
        this.extra = extra;
        this.hasExtra = true;
    }

    public int getBitOffset() {
        return bitOffset;
    }

    public String getPayload() {
        return payload;
    }

    public boolean hasExtra() {
        return hasExtra;
    }

    public int getExtra() {
        return extra;
    }
}
