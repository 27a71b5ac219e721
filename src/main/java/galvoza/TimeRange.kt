package galvoza

/**
 * One span of the consumption history, both ends inclusive, in epoch milliseconds.
 */
data class TimeRange(val start: Long, val end: Long)
