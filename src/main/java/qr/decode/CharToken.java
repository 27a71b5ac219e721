package qr.decode;

/**
 * One decoded character and the bit offset just past its code. '$' stands for the end of the
 * segment.
 */
public final class CharToken {

    public static final char END_OF_SEGMENT = '$';

    public final int bitCount;
    public final char character;

    public CharToken(int bitCount, char character) {
        this.bitCount = bitCount;
        this.character = character;
    }

    public int getBitCount() {
        return bitCount;
    }

    public char getCharacter() {
        return character;
    }

    public boolean isEndOfSegment() {
        return character == END_OF_SEGMENT;
    }
}
