/*
 * Compares two nullable Comparable values, ordering null before any non-null value and otherwise
 * using natural order.
 */
package util

object NullSafeComparator {
    fun <T : Comparable<T>> compareNullSafe(a: T?, b: T?): Int
    {
        if (a === b) {
            return 0 // Same object reference (or both null)
        }
        if (a == null) {
            return -1
        }
        if (b == null) {
            return 1
        }

        return a.compareTo(b)
    }
}
