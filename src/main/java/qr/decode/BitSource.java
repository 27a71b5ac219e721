package qr.decode;

/**
 * The read position in the bit stream and the current encodation mode. A new source starts at
 * offset 0 in numeric mode.
 */
public final class BitSource {

    public static final int NUMERIC = 0;
    public static final int ALPHANUMERIC = 1;
    public static final int BYTE = 2;

    public int bitOffset;
    public int mode = NUMERIC;

    public int getBitOffset() {
        return bitOffset;
    }

    public void setBitOffset(int bitOffset) {
        this.bitOffset = bitOffset;
    }

    public void skipBits(int count) {
        bitOffset += count;
    }

    public boolean isAlphanumericMode() {
        return mode == ALPHANUMERIC;
    }

    public boolean isByteMode() {
        return mode == BYTE;
    }

    /**
     * Switches to numeric mode.
     */
    public void skipToByteBoundary() {
        mode = NUMERIC;
    }

    /**
     * Switches to byte mode.
     */
    public void skipPartialBits() {
        mode = BYTE;
    }

    /**
     * Switches to alphanumeric mode.
     */
    public void skipPartialByte() {
        mode = ALPHANUMERIC;
    }
}
