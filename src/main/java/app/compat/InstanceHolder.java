package app.compat;

/** Holds the active instance, which starts out as the default one. */
public final class InstanceHolder {
    public static final DateRangePickerDialog DEFAULT_INSTANCE;
    /**
     * Volatile, so an instance swapped in on one thread is seen by readers on other threads.
     */
    public static volatile DateRangePickerDialog instance;

    static {
        DEFAULT_INSTANCE = new DefaultDateRangePicker(null);
        instance = DEFAULT_INSTANCE;
    }

    public static DateRangePickerDialog getInstance() {
        return instance;
    }
}
