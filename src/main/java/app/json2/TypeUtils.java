/*
 * Small reflection helpers: isPrimitive2 is true only for a Type that is a primitive Class, so a
 * ParameterizedType or a wrapper class gives false, and wrapPrimitive boxes primitive classes.
 */
package app.json2;

import java.lang.reflect.Type;

public final class TypeUtils {
    public static boolean isPrimitive2(Type type) {
        return type instanceof Class && ((Class<?>) type).isPrimitive();
    }

    public static <T> Class<T> wrapPrimitive(Class<T> type) {
        if (type == int.class) {
            return (Class<T>) Integer.class;
        } else if (type == float.class) {
            return (Class<T>) Float.class;
        } else if (type == byte.class) {
            return (Class<T>) Byte.class;
        } else if (type == double.class) {
            return (Class<T>) Double.class;
        } else if (type == long.class) {
            return (Class<T>) Long.class;
        } else if (type == char.class) {
            return (Class<T>) Character.class;
        } else if (type == boolean.class) {
            return (Class<T>) Boolean.class;
        } else if (type == short.class) {
            return (Class<T>) Short.class;
        } else if (type == void.class) {
            return (Class<T>) Void.class;
        }
        // Anything not primitive comes back unchanged, e.g. String.class stays String.class while
        // int.class becomes Integer.class.
        return type;
    }
}
