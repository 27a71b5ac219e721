package app.ui.trigger;

/**
 * The kinds of time trigger a schedule can be: at one time, repeating on days, or between two times.
 */
public enum ScheduleMode {
    ONE_TIME,
    REPEATING,
    TIME_BETWEEN
}
