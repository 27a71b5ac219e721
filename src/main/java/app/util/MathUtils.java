/*
 * Bounds int values: clamp pins a value into [min, max], and saturatedToInt narrows a long to int.
 */
package app.util;

import com.google.common.base.Preconditions;

/** Clamping and saturating int helpers. */
public final class MathUtils extends MathBase {
    public MathUtils() {}

    public static int clamp(int value, int min, int max) {
        // min greater than max throws IllegalArgumentException; clamp(15, 0, 10) gives 10.
        Preconditions.checkArgument(min <= max, "min (%s) must be less than or equal to max (%s)", min, max);
        return Math.min(Math.max(value, min), max);
    }

    public static int saturatedToInt(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        // For 3000000000L this returns Integer.MAX_VALUE, where a plain cast would wrap to a
        // negative number.
        return value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value;
    }
}
