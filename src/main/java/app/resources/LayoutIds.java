/*
 * Holds one layout resource id, assigned once in the static initializer.
 */
package app.resources;

public final class LayoutIds {
    public static int layoutResId;

    static {
        LayoutIds.layoutResId = 2130968919;
    }
}
