/*
 * Reads an Aztec symbol from a bitmap. It binarizes the image, detects the symbol and decodes it.
 * If that first attempt fails, it detects again in mirrored mode. When both attempts fail, it
 * rethrows the first attempt's exception. On success it reports the corner points to any point
 * callback passed in the hints and builds a Result with the text, raw bytes, bit count, points,
 * format and current time. Byte segments and the error-correction level are added as metadata only
 * when the decoder supplies them.
 */
package barcode.aztec;

import com.google.zxing.aztec.AztecDetectorResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader 
{

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    // Same as calling decode with no hints.
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException 
  {
      // Stays null until a decode succeeds; the check below uses it to decide whether to retry.
      DecoderResult decoderResult = null;
      ResultPoint[] points = null;
      
      
    BitMatrix matrix = image.getBlackMatrix();
    // One detector serves both the normal and the mirrored attempt over the same matrix.
    Detector detector = new Detector(matrix);
     
       NotFoundException notFoundException = null;
       FormatException formatException = null;
       try 
       {
           AztecDetectorResult detectorResult = detector.detect(false);
           // Points are taken before decoding, so the second attempt overwrites any points from a
           // failed first decode.
           points = detectorResult.getPoints();
           decoderResult = new Decoder().decode(detectorResult);
       } catch (NotFoundException ex) {
           notFoundException = ex;
       } catch (FormatException fex) {
           formatException = fex;
       } 
       // A successful first attempt skips the mirrored one entirely.
       if (decoderResult == null) {
               try {
                   // Firsttry did not work, try again with mirroring
                   AztecDetectorResult detectorResult = detector.detect(true);
                   points = detectorResult.getPoints();
                   decoderResult = new Decoder().decode(detectorResult);
               } catch (NotFoundException | FormatException f) {
                   // report the failure of the first attempt in preference to the mirrored one
                   if (notFoundException != null) {
                       throw notFoundException;
                   }
                   if (formatException != null) {
                       throw formatException;
                   }
                   // Reached only when the first attempt recorded neither exception, so the
                   // mirrored failure is reported.
                   throw f;
               }
       }
    
    if (hints != null) {
      // The hint value is cast to ResultPointCallback, and each point is passed to it in order.
      ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    Result result = new Result(decoderResult.getText(),
                               decoderResult.getRawBytes(),
                               decoderResult.getNumBits(),
                               points,
                               BarcodeFormat.AZTEC,
                               System.currentTimeMillis());

    List<byte[]> byteSegments = decoderResult.getByteSegments();
    // Metadata keys are added only for values the decoder provided.
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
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

}
