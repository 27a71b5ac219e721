package barcode.maxicode;

import com.google.zxing.DecodeHintType;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

import java.util.Map;

/**
 * <p>The main class which implements MaxiCode decoding -- as opposed to locating and extracting
 * the MaxiCode from an image.</p>
 *
 */
public final class MaxiCodeDecoder {

  public final ReedSolomonDecoder rsDecoder;

  public MaxiCodeDecoder() {
    rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * Corrects codewords in place from start. Mode 0 decodes every codeword; mode 1 keeps even array
   * offsets and mode 2 keeps odd ones, so each interleaved half is corrected on its own. For 84
   * data and 40 EC in mode 1, 62 values are decoded with 20 EC codewords.
   */
  public void correctErrors(byte[] codewordBytes,
                             int start,
                                   int dataCodewords,
                                   int ecCodewords,
                             int mode) throws ChecksumException {
    int codewords = dataCodewords + ecCodewords;

    // in EEC mode only odd numbered codewords are data codewords
    int divisor = mode == 0 ? 1 : 2;

    int[] ecintArray = new int[codewords / divisor];
    for (int i = 0; i < codewords; i++) {
      // in EEC mode only get odd numbered codewords (even numbered in array)
      if (mode != 0 && i % 2 != (mode - 1)) {
        continue;
      }
      ecintArray[i / divisor] = codewordBytes[i + start] & 0xFF;
    }
    try {
      rsDecoder.decode(ecintArray, ecCodewords / divisor);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int i = 0; i < dataCodewords; i++) {
      // in EEC mode only get odd numbered codewords (even numbered in array)
      if ((mode != 0) && (i % 2 != (mode - 1))) {
        continue;
      }
      codewordBytes[i + start] = (byte) ecintArray[i / divisor];
    }
  }

  public DecoderResult decode(BitMatrix bits, Map<DecodeHintType,?> hints)
      throws FormatException, ChecksumException {

    BitMatrixParser parser = new BitMatrixParser(bits);
    byte[] codewords = parser.readCodewords();

    // The mode sits in the first 20 codewords (10 data, 10 EC), so they are corrected before the
    // mode is read.
    correctErrors(codewords, 0, 10, 10, 0);
    int mode = codewords[0] & 0x0F;
    byte[] datawords;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // Both interleaved halves must be corrected before their data is copied out.
        correctErrors(codewords, 20, 84, 40, 1);
        correctErrors(codewords, 20, 84, 40, 2);
        datawords = new byte[94];
        break;
      case 5:
        correctErrors(codewords, 20, 68, 56, 1);
        correctErrors(codewords, 20, 68, 56, 2);
        datawords = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    // Data words are the 10 primary data codewords plus the secondary data starting at 20,
    // skipping the 10 primary EC codewords; 94 = 10 + 84 and 78 = 10 + 68.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

    return MaxiCodeDecodedBitStreamParser.decode(datawords, mode);
  }
}
