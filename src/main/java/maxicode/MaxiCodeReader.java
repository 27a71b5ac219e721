/*
 * Decodes MaxiCode symbols for the ZXing Reader interface. decode takes the image's black matrix
 * and samples it into the fixed module grid with sampleGrid. It then hands that grid and any hints
 * to MaxiCodeDecoder. The decoded text and raw bytes become a Result tagged MAXICODE, and the
 * error-correction level is added as metadata only when the decoder reports one. No symbol
 * location is computed, so results carry an empty point array.
 */
package maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Reader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.Result;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import barcode.maxicode.MaxiCodeDecoder;

import java.util.Map;

public final class MaxiCodeReader implements Reader {

    /**
     * One shared empty array serves every result, since sampling locates no corner or finder
     * points.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    public final MaxiCodeDecoder decoder = new MaxiCodeDecoder();

    /**
     * Locates and decodes a MaxiCode in an image.
     *
     * @throws NotFoundException if a MaxiCode cannot be found
     */
    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        // Delegates with null hints.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, ChecksumException, FormatException {
        BitMatrix bits = sampleGrid(image.getBlackMatrix());

        DecoderResult decoderResult = decoder.decode(bits, hints);
        Result result = new Result(decoderResult.getText(),
                decoderResult.getRawBytes(),
                NO_POINTS,
                BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * Samples the 30x33 module grid of an unrotated, unskewed code from the
     * enclosing rectangle of its black pixels; odd rows are shifted by half a module.
     */
    private static BitMatrix sampleGrid(BitMatrix image) throws NotFoundException {

        int[] enclosingRectangle = image.getEnclosingRectangle();
        // A null rectangle means the matrix has no black pixels, which is reported as not found.
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        BitMatrix bits = new BitMatrix(30, 33);

        for (int y = 0; y < 33; y++) {
            // Picks the pixel row at the centre of grid row y. With height 330 and top 0, row 0
            // samples pixel 5 and row 32 samples pixel 325.
            int iy = (y * height + height / 2) / 33 + top;
            for (int x = 0; x < 30; x++) {
                // Column centres follow the same rule, with width/2 more added on odd rows. That
                // shift can reach past the rectangle, so the result is clamped to width-1: with
                // width 300, odd row x=29 gives (8700+150+150)/30 = 300, clamped to 299.
                int ix = Math.min((x * width + width / 2 + (y & 1) * width / 2) / 30, width - 1) + left;
                if (image.get(ix, iy)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }
}
