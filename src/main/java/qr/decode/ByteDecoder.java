/*
 * Calls ZXing's package-private GS1 field parser by reflection, looking up the class and its
 * static method by name. It also unwraps the parser's NotFoundException and FormatException so
 * that callers get ZXing's own checked exceptions.
 */
package qr.decode;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Splits decoded GS1 text into its application identifier fields with ZXing's own field parser,
 * which the library keeps package-private.
 */
public final class ByteDecoder {

    private ByteDecoder() {
    }

    public static String decodeBytes(String rawInformation) throws NotFoundException, FormatException {
        try {
            Class<?> type = Class.forName("com.google.zxing.oned.rss.expanded.decoders.FieldParser");
            Method method = type.getDeclaredMethod("parseFieldsInGeneralPurpose", String.class);
            method.setAccessible(true);
            // The receiver is null because the method is static.
            return (String) method.invoke(null, rawInformation);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof NotFoundException) {
                throw (NotFoundException) e.getCause();
            }
            if (e.getCause() instanceof FormatException) {
                throw (FormatException) e.getCause();
            }
            // Any other cause is rethrown wrapped as an unchecked exception.
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // A missing class or method, or a failed access, ends up here.
            throw new IllegalStateException(e);
        }
    }
}
