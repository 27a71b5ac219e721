/*
 * Holds a rectangular grid of byte cells stored row-major as bytes[y][x], so every accessor takes
 * x first but indexes the row first. toString draws one line per row and two characters per cell:
 * 0 and 1 print as digits, and any other value prints as blank.
 */
package qrcode2;

import java.util.Arrays;

public final class ByteMatrix {
    public final byte[][] bytes;

    public final int width;

    public final int height;

    public ByteMatrix(int width, int height) {
        // Rows come first: there are height arrays, each with width cells.
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void fill(byte value) {
        for (byte[] row : bytes) {
            Arrays.fill(row, value);
        }
    }

    public byte get(int x, int y) {
        return bytes[y][x];
    }

    public byte[][] getArray() {
        return bytes;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void set(int x, int y, int value) {
        // The int is narrowed to byte, so only its low eight bits are stored.
        bytes[y][x] = (byte) value;
    }

    public void setBoolean(int x, int y, boolean value) {
        bytes[y][x] = (byte)(value ? 1 : 0);
    }

    @Override
    public String toString() {
        // Two characters per cell plus two; for example, a 3x2 matrix reserves 14, which is
        // exactly its 12 cell characters plus 2 newlines.
        final StringBuilder result = new StringBuilder(2 * width * height + 2);

        for (int y = 0; y < height; ++y) {
            final byte[] bytesY = bytes[y];
            for (int x = 0; x < width; x++) {
                switch (bytesY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }

            result.append('\n');
        }

        return result.toString();
    }
}
