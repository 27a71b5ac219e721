package app.gateway.model;

/**
 * The days of a heating controller's week schedule, Monday first. Each day is a service of the
 * controller, named like the day ("Monday" ... "Sunday", as in ServiceType).
 */
public enum DayPeriod {
    MONDAY("Monday"),
    TUESDAY("Tuesday"),
    WEDNESDAY("Wednesday"),
    THURSDAY("Thursday"),
    FRIDAY("Friday"),
    SATURDAY("Saturday"),
    SUNDAY("Sunday");

    public final String key;

    DayPeriod(String key) {
        this.key = key;
    }

    /**
     * The name of the controller service that holds this day's schedule.
     */
    public String getKey() {
        return key;
    }

    public String getName() {
        return key;
    }
}
