/*
 * Decodes a QR code from a binarized image with ZXing's Decoder. With the PURE_BARCODE hint, the
 * image is treated as holding only an upright code whose module grid extractPureBits samples
 * directly. Otherwise ZXing's Detector locates and samples the code. The text and raw bytes go
 * into a Result with the detector's corner points (none in pure mode), corrected when the decoder
 * reports a mirrored code. Byte segments, error-correction level and structured-append data are
 * added as metadata when present.
 */
package qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import java.util.List;
import java.util.Map;

import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.Detector;

public class QRCodeReader implements Reader
{
    /**
     * Shared empty point array used for results decoded in pure mode.
     */
    public static final ResultPoint[] NO_DECODERS = new ResultPoint[0];
    public final Decoder decoder;

    public QRCodeReader()
    {
        decoder = new Decoder();
    }

    @Override
    public void reset()
    {
        // do nothing
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException
    {
        return decode(image, null);
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException
    {
        DecoderResult decoderResult;
        ResultPoint[] points;

        // Only the presence of the key matters; its value is ignored.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE))
        {
            BitMatrix bits = extractPureBits(image.getBlackMatrix());
            decoderResult = decoder.decode(bits, hints);
            points = NO_DECODERS;
        }
        else
        {
            DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect(hints);
            decoderResult = decoder.decode(detectorResult.getBits(), hints);
            points = detectorResult.getPoints();
        }


        if (decoderResult.getOther() instanceof QRCodeDecoderMetaData)
        {
            ((QRCodeDecoderMetaData)decoderResult.getOther()).applyMirroredCorrection(points);
        }
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
        List<byte[]> byteSegments = decoderResult.getByteSegments();

        if (byteSegments != null)
        {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.getECLevel();

        if (ecLevel != null)
        {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        if (decoderResult.hasStructuredAppend())
        {
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.getStructuredAppendSequenceNumber());
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
        }

        return result;
    }

    /**
     * Takes the bounding box of the outermost on pixels, estimates the module size from the
     * top-left corner, squares the box, and samples the centre of each module. For example, a box
     * spanning 0..209 both ways with module size 10 gives a 21x21 grid with a nudge of 5, so
     * samples land at 5, 15, ..., 205.
     */
    private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException
    {
        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();

        if (leftTopBlack == null || rightBottomBlack == null)
        {
            throw NotFoundException.getNotFoundInstance();
        }

        float moduleSize = moduleSize(leftTopBlack, image);
        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];

        if (left >= right || top >= bottom)
        {
            throw NotFoundException.getNotFoundInstance();
        }

        // A box that is not square gets its right edge set from the height, which must still lie
        // inside the image.
        if (bottom - top != right - left)
        {
            right = left + (bottom - top);

            if (right >= image.getWidth())
            {
                throw NotFoundException.getNotFoundInstance();
            }
        }

        int matrixWidth = Math.round((right - left + 1) / moduleSize);
        int matrixHeight = Math.round((bottom - top + 1) / moduleSize);

        if (matrixWidth <= 0 || matrixHeight <= 0)
        {
            throw NotFoundException.getNotFoundInstance();
        }

        if (matrixHeight != matrixWidth)
        {
            throw NotFoundException.getNotFoundInstance();
        }

        int nudge = (int)(moduleSize / 2.0f);
        top += nudge;
        left += nudge;

        // If the last sample column would fall past the right edge, left is moved back by the
        // overshoot. An overshoot larger than half a module means the size estimate is off, and
        // the image is rejected; the same check follows for rows.
        int nudgedTooFarRight = left + (int)((matrixWidth - 1) * moduleSize) - right;

        if (nudgedTooFarRight > 0)
        {
            if (nudgedTooFarRight > nudge)
            {
                throw NotFoundException.getNotFoundInstance();
            }

            left -= nudgedTooFarRight;
        }

        int nudgedTooFarDown = top + (int)((matrixHeight - 1) * moduleSize) - bottom;

        if (nudgedTooFarDown > 0)
        {
            if (nudgedTooFarDown > nudge)
            {
                throw NotFoundException.getNotFoundInstance();
            }

            top -= nudgedTooFarDown;
        }

        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);

        for (int y = 0; y < matrixHeight; y++)
        {
            int i = top + (int)(y * moduleSize);

            for (int x = 0; x < matrixWidth; x++)
            {
                if (image.get(left + (int)(x * moduleSize), i))
                {
                    bits.set(x, y);
                }
            }
        }

        return bits;
    }

    /**
     * Walks the diagonal from the top-left on pixel and stops at the fifth colour change, which
     * lies seven modules in across a finder pattern. For example, with 10-pixel modules and a
     * start at (0,0), the loop stops at x = 70, giving 10.0. Reaching the image edge first throws
     * NotFoundException.
     */
    public static float moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException
    {
        int height = image.getHeight();
        int width = image.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        boolean inBlack = true;
        int transitions = 0;

        while (x < width && y < height)
        {
            if (inBlack != image.get(x, y))
            {
                if (++transitions == 5)
                {
                    break;
                }

                inBlack = !inBlack;
            }

            x++;
            y++;
        }

        if (x == width || y == height)
        {
            throw NotFoundException.getNotFoundInstance();
        }

        return (x - leftTopBlack[0]) / 7.0f;
    }
}
