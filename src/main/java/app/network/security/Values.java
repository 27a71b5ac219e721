/*
 * Static helpers for null checks, list emptiness and stripping whitespace.
 */
package app.network.security;

import java.util.List;

public class Values {

    public static void requireNonNull(final Object object) {
        if ( null == object ) throw new NullPointerException("Object can not be null");
    }

    public static boolean isNonNull(final Object object) {
        return object != null;
    }

    /**
     * False for both a null list and an empty one.
     */
    public static boolean isNotEmpty(final List list) {
        return null != list && !list.isEmpty();
    }

    public static String removeWhitespace(String input) {
        // Removes every whitespace run, e.g. " a b\n" becomes "ab"; a null input throws
        // NullPointerException.
        return input.replaceAll("\\s+", "").trim();
    }

}
