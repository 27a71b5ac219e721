/*
 * Writes Aztec symbols. It turns the text into bytes with a charset, encodes those bytes with a
 * chosen error-correction percentage and layer count, and scales the resulting module matrix into
 * an image of the requested size. Each module becomes a square block whose side is the largest
 * whole multiple that fits both dimensions, and the symbol is centered with equal padding. The
 * output is never smaller than the bare symbol. The hint-based encode starts from ISO-8859-1, 33
 * percent and 0 layers, and lets hints replace each value by parsing its string form.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {

  public static BitMatrix encodeWithCharset(String contents,
      BarcodeFormat format,
      int width,
      int height,
      Charset charset,
      int eccPercent,
      int layers) {
    // Only the AZTEC format is accepted; any other throws before encoding starts.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    // Convert the encoding and encode
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return scaleMatrix(aztec, width, height);
  }

  public static BitMatrix scaleMatrix(AztecCode aztec, int width, int height) {
    BitMatrix input = aztec.getMatrix();
    if (input == null) {
      // A code with no matrix cannot be scaled.
      throw new IllegalStateException();
    }

    // Calculate the scaled size of the matrix
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // For example, a 15x15 code requested at 100x80 gives a 100x80 output, multiple min(6, 5) = 5,
    // left padding (100 - 75) / 2 = 12 and top padding (80 - 75) / 2 = 2. A request of 10x10
    // instead gives 15x15, multiple 1 and no padding.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - inputWidth * multiple) / 2;
    int topPadding = (outputHeight - inputHeight * multiple) / 2;

    // Now output scaled matrix
    BitMatrix output = new BitMatrix(outputWidth, outputHeight);
    // Output rows step by the multiple, starting below the top padding.
    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY)) {
          // Each dark module fills a multiple-by-multiple block; light modules stay unset in the
          // new matrix.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    // With null hints, the defaults below apply.
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
      BarcodeFormat format,
      int width,
      int height,
      Map<EncodeHintType,?> hints) {
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    // A layer count of 0 lets the zxing Encoder choose the symbol size.
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Charset.forName throws on an unknown or malformed charset name.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // The hint value is read through toString and parsed, so a non-numeric value throws
        // NumberFormatException.
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeWithCharset(contents, format, width, height, charset, eccPercent, layers);
  }

}
