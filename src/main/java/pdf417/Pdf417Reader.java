/*
 * Decodes PDF417 barcodes with ZXing. The detector finds sets of symbol points in the image, and
 * PDF417ScanningDecoder decodes each set. Each decode becomes a Result carrying text, raw bytes,
 * points, error-correction level and any PDF417 metadata. decode runs a single-symbol pass and
 * returns its first result, throwing NotFoundException when there is none. The width helpers turn
 * detected points into the codeword width range the scanning decoder works within.
 */
package pdf417;

import com.google.zxing.pdf417.PDF417ResultMetadata;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {
    /**
     * Serves as the type template for toArray, so an empty detection returns this zero-length
     * array.
     */
    public static final Result[] EMPTY_RESULTS = new Result[0];

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {
        Result[] results = decodeMultiple(image, hints, false);
        // Passing false asks the detector for one symbol rather than every symbol in the image.
        if (results.length != 0 && results[0] != null) {
            return results[0];
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public void reset() {
    }

    public static Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException, FormatException, ChecksumException {
        List<Result> results = new ArrayList<>();
        PDF417DetectorResult detectionResult = Detector.detect(image, hints, multiple);
        for (ResultPoint[] points : detectionResult.getPoints()) {
            // The detector's points 4 to 7 are passed as the four corners the scanning decoder
            // reads between, along with the width bounds computed from all eight points.
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectionResult.getBits(), points[4], points[5], points[6], points[7], getMinWidth(points), getMaxWidth(points));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            // Extra metadata is added only when the decoder produced it.
            PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            results.add(result);
        }
        return results.toArray(EMPTY_RESULTS);
    }

    public static int getMaxWidth(ResultPoint[] p) {
        // Takes the largest of four horizontal distances, with the 6-2 and 7-3 pairs scaled by
        // 17/18. For example, distances 34, 36, 34 and 36 become 34, 34, 34 and 34, so the result
        // is 34. A missing point gives 0, which does not raise the maximum.
        return Math.max(Math.max(getPointDistance(p[0], p[4]), (getPointDistance(p[6], p[2]) * 17) / 18), Math.max(getPointDistance(p[1], p[5]), (getPointDistance(p[7], p[3]) * 17) / 18));
    }

    public static int getPointDistance(ResultPoint a, ResultPoint b) {
        if (a == null || b == null) {
            return 0;
        }
        // Only x coordinates count, so widths are horizontal extents truncated to whole pixels.
        return (int) Math.abs(a.getX() - b.getX());
    }

    public static int getMinWidth(ResultPoint[] p) {
        // Mirrors getMaxWidth with the minimum. For the unscaled 0-4 and 1-5 pairs, a missing
        // point yields Integer.MAX_VALUE, so that pair drops out of the minimum.
        return Math.min(Math.min(getMinPointDistance(p[0], p[4]), (getMinPointDistance(p[6], p[2]) * 17) / 18), Math.min(getMinPointDistance(p[1], p[5]), (getMinPointDistance(p[7], p[3]) * 17) / 18));
    }

    public static int getMinPointDistance(ResultPoint a, ResultPoint b) {
        if (a == null || b == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(a.getX() - b.getX());
    }
}
