package qr.decode;

import com.google.zxing.FormatException;

/**
 * Two decoded digits and the bit offset just past their code. The value 10 in place of a digit
 * stands for the end of the segment.
 */
public final class NumericToken {

    public static final int END_OF_SEGMENT = 10;

    public final int bitCount;
    public final int firstDigit;
    public final int secondDigit;

    public NumericToken(int bitCount, int firstDigit, int secondDigit) throws FormatException {
        if (firstDigit < 0 || firstDigit > 10 || secondDigit < 0 || secondDigit > 10) {
            throw FormatException.getFormatInstance();
        }
        this.bitCount = bitCount;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
    }

    public int getBitCount() {
        return bitCount;
    }

    public int getFirstDigit() {
        return firstDigit;
    }

    public int getSecondDigit() {
        return secondDigit;
    }

    public boolean isEndOfSegment() {
        return firstDigit == END_OF_SEGMENT;
    }

    /**
     * True when only the first digit is a digit and the second ends the segment.
     */
    public boolean hasSingleDigit() {
        return secondDigit == END_OF_SEGMENT;
    }
}
