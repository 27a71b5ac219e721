/*
 * Encodes text as a PDF417 barcode into a ZXing BitMatrix. encode reads optional hints into a
 * PDF417 encoder, an error-correction level and a margin. encodeToBitMatrix then builds the symbol
 * and rotates it when its shape does not match the requested orientation. It enlarges the symbol
 * by the largest whole factor that fits and copies it into a matrix with a blank margin on every
 * side.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {
    public static BitMatrix encodeToBitMatrix(PDF417 encoder, String contents, int errorCorrection, int width, int height, int margin) throws WriterException {
        boolean rotated;
        encoder.generateBarcodeLogic(contents, errorCorrection);
        // The base matrix uses scale 1 across and 4 down, giving modules four times taller than
        // wide.
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        // Rotation happens when the requested area is tall but the symbol is wide, or the reverse.
        // For example, width 200 and height 400 with a symbol 100 columns by 40 rows gives true !=
        // false, so the symbol is rotated.
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotate90(originalScale);
            rotated = true;
        } else {
            rotated = false;
        }
        // Continuing that example, the rotated symbol is 40 wide and 100 tall, so scale is
        // min(200/40, 400/100) = 4. A scale of 0 or 1 keeps the base matrix, which can then exceed
        // the requested size.
        int scale = Math.min(width / originalScale[0].length, height / originalScale.length);
        if (scale > 1) {
            // scale << 2 keeps the 1:4 module ratio of the base matrix. The symbol is regenerated
            // at the new size and rotated again if needed.
            byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
            if (rotated) {
                scaledMatrix = rotate90(scaledMatrix);
            }
            return toBitMatrixWithMargin(scaledMatrix, margin);
        }
        return toBitMatrixWithMargin(originalScale, margin);
    }

    public static byte[][] rotate90(byte[][] input) {
        // Row and column counts swap. Input row y becomes output column (rows - 1 - y), so the top
        // row ends up as the rightmost column, a clockwise turn.
        byte[][] output = (byte[][]) Array.newInstance(byte.class, new int[]{input[0].length, input.length});
        for (int y = 0; y < input.length; y++) {
            int xOutput = output[0].length - y - 1;
            for (int x = 0; x < input[0].length; x++) {
                output[x][xOutput] = input[y][x];
            }
        }
        return output;
    }

    public static BitMatrix toBitMatrixWithMargin(byte[][] input, int margin) {
        byte[][] row = input;
        // Width and height each grow by twice the margin; the cleared matrix leaves the margin
        // blank.
        BitMatrix output = new BitMatrix(row[0].length + (margin * 2), row.length + (margin * 2));
        output.clear();
        // Rows are written from the bottom up
        int y = output.getHeight() - margin;
        for (byte[] value : row) {
            y--;
            for (int x = 0; x < row[0].length; x++) {
                if (value[x] == 1) {
                    output.set(x + margin, y);
                }
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
        throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (format == BarcodeFormat.PDF_417) {
            PDF417 encoder = new PDF417();
            // Without hints, the margin is 30 and the error-correction level is 2.
            int margin = 30;
            int errorCorrectionLevel = 2;
            if (hints != null) {
                if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                    // Hint values are read through toString, so strings work as well as their
                    // typed forms. A non-numeric margin or level throws NumberFormatException, and
                    // an unknown compaction name throws IllegalArgumentException.
                    encoder.setCompact(Boolean.parseBoolean(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
                }
                if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                    encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
                }
                if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                    // This hint must be a Dimensions instance, or the cast fails.
                    Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                    encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
                }
                if (hints.containsKey(EncodeHintType.MARGIN)) {
                    margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
                }
                if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                    errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
                }
                if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                    encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
                }
            }
            return encodeToBitMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
        }
        // Any format other than PDF_417 is rejected.
        throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }
}
