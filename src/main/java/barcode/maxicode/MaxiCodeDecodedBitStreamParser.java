/*
 * Calls ZXing's package-private static MaxiCode DecodedBitStreamParser.decode by reflection,
 * passing the data bytes and mode through unchanged and returning its DecoderResult.
 */
package barcode.maxicode;

import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Turns corrected MaxiCode data words into text with ZXing's own MaxiCode bit stream parser, which
 * the library keeps package-private.
 */
public final class MaxiCodeDecodedBitStreamParser {

    private MaxiCodeDecodedBitStreamParser() {
    }

    public static DecoderResult decode(byte[] bytes, int mode) throws FormatException {
        try {
            Class<?> type = Class.forName("com.google.zxing.maxicode.decoder.DecodedBitStreamParser");
            Method method = type.getDeclaredMethod("decode", byte[].class, int.class);
            method.setAccessible(true);
            // The receiver is null because decode is static.
            return (DecoderResult) method.invoke(null, bytes, mode);
        } catch (InvocationTargetException e) {
            // A FormatException from ZXing is rethrown as itself, so callers handle bad data as
            // they would with ZXing's own decoder. Other failures become IllegalStateException.
            if (e.getCause() instanceof FormatException) {
                throw (FormatException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
