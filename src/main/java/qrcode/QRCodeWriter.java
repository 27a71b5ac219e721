/*
 * Encodes a string as a QR code with ZXing's Encoder and scales it into a BitMatrix of at least
 * the requested size, centred with padding. Error correction defaults to L and the quiet zone to 4
 * modules; hints can override both, and the whole hint map is also passed to the encoder.
 */
package qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;

import java.util.Map;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class QRCodeWriter implements Writer
{
    public QRCodeWriter()
    {
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
        throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) throws WriterException
    {
        if (contents.isEmpty())
        {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.QR_CODE)
        {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is accepted, in which case the output takes the code's natural size including the
        // quiet zone.
        if (width < 0 || height < 0)
        {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }

        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        int quietZone = 4;

        if (hints != null)
        {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION))
            {
                // The hint value is read through toString, so either the enum or its name works;
                // an unknown name makes valueOf throw, and a non-numeric margin makes parseInt
                // throw.
                errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }

            if (hints.containsKey(EncodeHintType.MARGIN))
            {
                quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }

        QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
        return renderResult(code, width, height, quietZone);
    }

    /**
     * Scales each module to a whole number of pixels that fits the output, so the quiet zone is
     * simply the leftover padding of at least quietZone * multiple. For example, a 21-module code
     * with quiet zone 4 is 29 wide; for 200x200 the multiple is 6, the code spans 126 pixels, and
     * the padding is 37 on each side.
     */
    public static BitMatrix renderResult(QRCode code, int width, int height, int quietZone)
    {
        ByteMatrix input = code.getMatrix();

        if (input == null)
        {
            throw new IllegalStateException();
        }

        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        int qrWidth = inputWidth + (quietZone << 1);
        int qrHeight = inputHeight + (quietZone << 1);
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple)
        {
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple)
            {
                // Only modules equal to 1 are drawn as a filled multiple-by-multiple square; all
                // other values stay off.
                if (input.get(inputX, inputY) == 1)
                {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }
}
