package app.util2;

import java.util.Arrays;

/**
 * Utility class to compute hash code for objects.
 */
public final class HashCodes {
    /**
     * Generates a hash code for the given object class and attribute array.
     *
     * @param clazz Object class.
     * @param values Array of object attributes.
     * @return Object's hash code representation.
     */
    public static int computeHash(Class clazz, Object[] values)
    {
        // A null array hashes to 0. The class is mixed in so equal values in different classes
        // usually hash apart.
        int hashCode = Arrays.hashCode(values);
        hashCode = 31 * hashCode + clazz.hashCode();
        return hashCode;
    }
}
