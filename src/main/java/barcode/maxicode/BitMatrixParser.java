/*
 * Reaches ZXing's package-private MaxiCode BitMatrixParser through reflection. The constructor
 * creates the hidden parser for a bit matrix, and readCodewords invokes that parser's method of
 * the same name. Reflective failures become IllegalStateException, with ZXing's own exception as
 * the cause when ZXing threw.
 */
package barcode.maxicode;

import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads the codewords of a MaxiCode symbol with ZXing's own MaxiCode bit matrix parser, which the
 * library keeps package-private.
 */
public final class BitMatrixParser {

    /**
     * Typed Object because the ZXing class cannot be named from this package.
     */
    public final Object parser;

    public BitMatrixParser(BitMatrix bitMatrix) {
        try {
            Class<?> type = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser");
            Constructor<?> constructor = type.getDeclaredConstructor(BitMatrix.class);
            constructor.setAccessible(true);
            this.parser = constructor.newInstance(bitMatrix);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] readCodewords() {
        try {
            Method method = parser.getClass().getDeclaredMethod("readCodewords");
            method.setAccessible(true);
            return (byte[]) method.invoke(parser);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
