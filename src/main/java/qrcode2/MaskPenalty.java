/*
 * Scores a QR symbol matrix under four independent penalty rules, and gives the condition for each
 * of the eight mask patterns. Cells equal to 1 count as dark and cells equal to 0 as light. Rules
 * 1 and 3 scan both rows and columns. Rule 2 counts uniform 2x2 blocks. Rule 4 measures how far
 * the dark share is from half.
 */
package qrcode2;

public final class MaskPenalty {
    public static int getRule1Penalty(ByteMatrix matrix) {
        // horizontal
        int penalty = getRunPenalty(matrix, true);

        // vertical
        penalty += getRunPenalty(matrix, false);

        return penalty;
    }

    /**
     * Counts runs of equal cells along each row (horizontal) or column. A run of five or more adds
     * its length minus 2, so a run of 5 adds 3 and a run of 7 adds 5.
     */
    public static int getRunPenalty(ByteMatrix matrix, boolean isHorizontal) {
        int primaryCount = (isHorizontal) ? matrix.getHeight() : matrix.getWidth();
        int secondaryCount = (isHorizontal) ? matrix.getWidth() : matrix.getHeight();
        int penalty = 0;

        byte[][] arr = matrix.getArray();
        for (int i = 0; i < primaryCount; ++i) {
            int numSameBitCells = 0;
            // The previous value starts at -1, so the first cell of a line opens a new run of
            // length 1.
            byte prevBit = -1;
            for (int j = 0; j < secondaryCount; ++j) {
                byte val = isHorizontal ? arr[i][j] : arr[j][i];
                if (val == prevBit) {
                    ++numSameBitCells;
                } else {
                    // A run is scored only when the value changes, so shorter runs reset without
                    // cost.
                    if (numSameBitCells >= 5)
                        penalty += numSameBitCells - 2;
                    numSameBitCells = 1;
                    prevBit = val;
                }
            }

            // A run that reaches the end of the line has no change to close it, so it is scored
            // here.
            if (numSameBitCells >= 5) {
                penalty += numSameBitCells - 2;
            }
        }

        return penalty;
    }

    /**
     * Each 2x2 block whose four cells are equal adds 3. Overlapping blocks count separately, so a
     * uniform 3x2 area holds 2 blocks and scores 6.
     */
    public static int getRule2Penalty(ByteMatrix matrix) {
        final byte[][] arr = matrix.getArray();

        final int width = matrix.getWidth();
        final int height = matrix.getHeight();

        int penalty = 0;

        for (int y = 0; y < (height - 1); y++) {
            final byte[] curLine = arr[y];
            final byte[] nextLine = arr[y + 1];
            for (int x = 0; x < (width - 1); x++) {
                final byte curY = curLine[x];

                if (curY == curLine[x + 1] && (curY == nextLine[x]) && (curY == nextLine[x + 1])) {
                    ++penalty;
                }
            }
        }

        return 3 * penalty;
    }

    /**
     * Each 1 0 1 1 1 0 1 run, read across a row or down a column, adds 40 when the four cells
     * before it or the four cells after it contain no 1.
     */
    public static int getRule3Penalty(ByteMatrix matrix) {
        byte[][] arr = matrix.getArray();

        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int penalty = 0;

        // Horizontal and vertical
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {

                byte[] l = arr[y];

                if ((x + 6) < width) {
                    // 1 0 1 1 1 0 1 pattern with four light cells before or after it

                    if (l[x] == 1 /* true */ && l[x + 1] == 0 /* false */ && l[x + 2] == 1 /* true */ && l[x + 3] == 1 /* true */ && l[x + 4] == 1 /* true */ && l[x + 5] == 0 /* false */ && l[x + 6] == 1 /* true */
                            && (isRangeClear(l, x - 4, x) || isRangeClear(l, x + 7, x + 11))) {
                        ++penalty;
                    }
                }

                if ((y + 6) < height) {
                    if (arr[y][x] == 1 && arr[y + 1][x] == 0 && arr[y + 2][x] == 1 && arr[y + 3][x] == 1 && arr[y + 4][x] == 1 && arr[y + 5][x] == 0 && arr[y + 6][x] == 1
                            && (isColumnRangeClear(arr, x, y - 4, y) || isColumnRangeClear(arr, x, y + 7, y + 11))) {
                        ++penalty;
                    }
                }

            }
        }

        return 40 * penalty;
    }

    /**
     * Scores the gap between the dark share and 50% in whole 5% steps, times 10. For example, 260
     * dark cells of 441 give |520 - 441| * 10 / 441 = 1, so 10 points.
     */
    public static int getRule4Penalty(ByteMatrix matrix) {
        int numDarkCells = 0;
        byte[][] array = matrix.getArray();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();

        for (int y = 0; y < height; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width; x++) {
                if (arrayY[x] == 1) {
                    ++numDarkCells;
                }
            }
        }

        int numTotalCells = matrix.getHeight() * matrix.getWidth();
        // Integer division truncates toward zero. A matrix with zero cells throws
        // ArithmeticException here.
        int fivePercentVariances = Math.abs(numDarkCells * 2 - numTotalCells) * 10 / numTotalCells;
        return fivePercentVariances * 10;
    }

    /**
     * Return the mask bit for mask_pattern_reference_nr, and x, y.
     */
    public static boolean isMaskedBit(int maskPattern, int x, int y) {
        // x is the column and y the row. Each case is one mask condition, and only 0 to 7 are
        // accepted.
        switch (maskPattern) {
            case 0:
                return ((y + x) & 1) == 0;
            case 1:
                return (y & 1) == 0;
            case 2:
                return x % 3 == 0;
            case 3:
                return (y + x) % 3 == 0;
            case 4:
                return (((y / 2) + (x / 3)) & 1) == 0;
            case 5:
                return ((y * x) & 1) + (y * x) % 3 == 0;
            case 6:
                return (((((y * x) & 1) + (y * x) % 3) & 1) == 0);
            case 7:
                return (((((y * x) % 3) + ((y + x) & 1)) & 1) == 0);
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
    }

    /**
     * Returns true when no cell in [from, to) equals 1. Indices outside the array are skipped, and
     * values other than 1 count as clear.
     */
    public static boolean isRangeClear(byte[] line, int fromIdxIncl, int toIdxExcl) {
        int start = Math.max(fromIdxIncl, 0);
        int end = Math.min(toIdxExcl, line.length);

        for (int i = start; i < end; i++) {
            if (line[i] == 1 /* true */)
                return false;
        }

        return true;
    }

    /**
     * Column form of isRangeClear: it walks rows from..to-1 at column x, clipped to the number of
     * rows.
     */
    public static boolean isColumnRangeClear(byte[][] matrix, int x, int fromIdxIncl, int toIdxExcl) {
        int start = Math.max(fromIdxIncl, 0);
        int end = Math.min(toIdxExcl, matrix.length);

        for (int i = start; i < end; i++) {
            if (matrix[i][x] == 1 /* true */)
                return false;
        }

        return true;
    }
}
