/*
 * Holds one string resource id, assigned once in the static initializer.
 */
package app.resources;

public final class StringIds {
    public static int stringResId;

    static {
        StringIds.stringResId = 2132018338;
    }
}
