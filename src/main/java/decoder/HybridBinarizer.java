package decoder;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;

/**
 * Binarizes with a local threshold for each 8x8 block, averaged over the surrounding 5x5 blocks.
 * Images smaller than MINIMUM_DIMENSION on either side use the superclass's global histogram
 * instead.
 */
public final class HybridBinarizer extends GlobalHistogramBinarizer {
    private static final int BLOCK_SIZE = 1 << 3;
    private static final int BLOCK_SIZE_MASK = BLOCK_SIZE - 1;
    /**
     * 40 pixels gives at least 5 blocks per side, which the 5x5 averaging window in
     * thresholdBlocks needs.
     */
    private static final int MINIMUM_DIMENSION = BLOCK_SIZE * 5;
    /**
     * A block whose max minus min luminance is at most 24 counts as low contrast in
     * calculateBlackPoints.
     */
    private static final int MIN_DYNAMIC_RANGE = 24;

    public BitMatrix matrix;

    public HybridBinarizer(LuminanceSource source) {
        super(source);
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new HybridBinarizer(source);
    }

    /**
     * Calculates the final BitMatrix2 once and caches it for later requests.
     *
     * @return A BitMatrix2 of the LuminanceSource's binarized self
     * @throws NotFoundException if the image cannot be binarized to make a matrix
     */
    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        // Once set, this matrix is returned on every later call, including a result from the
        // small-image fallback.
        if (matrix != null) {
            return matrix;

        }

        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();

        if (width >= MINIMUM_DIMENSION && height >= MINIMUM_DIMENSION) {
            byte[] luminances = source.getMatrix();
            // The block count is width divided by 8, rounded up. Width 45 gives 5 plus 1 = 6
            // blocks.
            int subWidth = width >> 3;
            if ((width & BLOCK_SIZE_MASK) != 0) {
                subWidth++;
            }
            int subHeight = height >> 3;
            if ((height & BLOCK_SIZE_MASK) != 0) {
                subHeight++;
            }
            int[][] blackPoints = calculateBlackPoints(luminances, subWidth, subHeight, width, height);

            BitMatrix newMatrix = new BitMatrix(width, height);

            thresholdBlocks(luminances, subWidth, subHeight, width, height, blackPoints, newMatrix);

            matrix = newMatrix;

        } else {
            // If the image is too small, fall back to the global histogram approach.
            matrix = super.getBlackMatrix();
        }

        return matrix;
    }

    /**
     * For each block in the image, calculate the average black point using a 5x5 grid
     * of the blocks around it.
     */
    public static void thresholdBlocks(byte[] luminances, int subWidth, int subHeight, int width, int height,
		int[][] blackPoints, BitMatrix matrix) {
        // A block that would start past width minus 8 is moved back so it ends at the edge. With
        // width 45 the sixth block starts at 37 and overlaps the fifth, so every pixel read stays
        // in range.
        int maxYOffset = height - BLOCK_SIZE;
        int maxXOffset = width - BLOCK_SIZE;
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << 3;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            // clamp keeps the window center in 2..subHeight-3 so that rows top-2..top+2 exist.
            // With 6 block rows, y 0 maps to 2 and y 5 maps to 3.
            int top = clamp(y, subHeight - 3);
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << 3;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int left = clamp(x, subWidth - 3);
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    int[] blackRow = blackPoints[top + z];
                    sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                }
                // This is the plain mean of the 25 block black points, rounded down.
                int average = sum / 25;
                setBlock(luminances, xoffset, yoffset, average, width, matrix);
            }
        }
    }

    /**
     * Returns at least 2 and at most max. Callers pass the block count minus 3, which is at least
     * 2 because each side has at least 5 blocks.
     */
    public static int clamp(int value, int max) {
        return value < 2 ? 2 : Math.min(value, max);
    }

    /**
     * Sets every pixel of the 8x8 block whose luminance is at or below the threshold. stride is
     * the image width, so offset moves down one row per step.
     */
    public static void setBlock(byte[] luminances, int xoffset, int yoffset, int threshold, int stride, BitMatrix matrix) {
        for (int y = 0, offset = yoffset * stride + xoffset; y < BLOCK_SIZE; y++, offset += stride) {
            for (int x = 0; x < BLOCK_SIZE; x++) {
                // Comparison needs to be <= so that black == 0 pixels are black even if the threshold is 0.
                if ((luminances[offset + x] & 0xFF) <= threshold) {
                    matrix.set(xoffset + x, yoffset + y);
                }
            }
        }
    }

    /**
     * Calculates a black point for each 8x8 block of pixels.
     */
    public static int[][] calculateBlackPoints(byte[] luminances, int subWidth, int subHeight, int width, int height) {
        int maxYOffset = height - BLOCK_SIZE;
        int maxXOffset = width - BLOCK_SIZE;
		int blackPoints[][] = new int[subHeight][subWidth];
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << 3;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << 3;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int sum = 0;
                int min = 0xFF;
                int max = 0;
                // After any row that pushes the range past 24, the remaining rows are only summed
                // and min and max stay as they are. That inner loop runs yy up to 8, which also
                // ends this loop.
                for (int yy = 0, offset = yoffset * width + xoffset; yy < BLOCK_SIZE; yy++, offset += width) {
                    for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                        // Java bytes are signed, so masking with 0xFF turns a stored -1 back into
                        // 255.
                        int pixel = luminances[offset + xx] & 0xFF;
                        sum += pixel;
                        // still looking for good contrast
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }
                    }
                    // short-circuit min/max tests once dynamic range is met
                    if (max - min > MIN_DYNAMIC_RANGE) {
                        // finish the rest of the rows quickly
                        for (yy++, offset += width; yy < BLOCK_SIZE; yy++, offset += width) {
                            for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                                sum += luminances[offset + xx] & 0xFF;
                            }
                        }
                    }
                }

                // The default estimate is the average of the values in the block.
                int average = sum >> 6;
                // sum always covers all 64 pixels, so sum >> 6 is the true mean. A block spanning
                // 180..200 has range 20 and takes 200 / 2 = 100, unless the neighbor rule below
                // applies.
                if (max - min <= MIN_DYNAMIC_RANGE) {
                    // Low variation within the block: treat it as background and use half the min for the block.
                    average = min / 2;

                    // Only blocks with an upper and a left neighbor use this rule. Those neighbors
                    // are already filled because blocks are computed row by row, left to right.
                    // For example, up 80, left 100 and up-left 60 give (80 + 200 + 60) / 4 = 85.
                    if (y > 0 && x > 0) {
                        // For blocks with neighbors, use the weighted average of the previously calculated
                        // black points when the block's min lies below it.
                        int averageNeighborBlackPoint
								= (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
                        // The neighbor estimate replaces min / 2 only when min lies below it.
                        if (min < averageNeighborBlackPoint) {
                            average = averageNeighborBlackPoint;
                        }
                    }
                }
                blackPoints[y][x] = average;
            }
        }
        return blackPoints;
    }

}
