/*
 * Weekly repeat pattern held as seven nullable Boolean day flags. The isX methods read a null day
 * as false, and isEveryDay, isAnyDay and isRepeating combine them, so an object with no day set
 * repeats on no day.
 */
package app.automation;

public class EventTimeRepeating implements Cloneable {
    public Boolean friday;
    public Boolean monday;
    public Boolean saturday;
    public Boolean sunday;
    public Boolean thursday;
    public Boolean tuesday;
    public Boolean wednesday;

    public void setSaturday(Boolean saturday) {
        this.saturday = saturday;
    }

    public void setSunday(Boolean sunday) {
        this.sunday = sunday;
    }

    public void setThursday(Boolean thursday) {
        this.thursday = thursday;
    }

    public void setTuesday(Boolean tuesday) {
        this.tuesday = tuesday;
    }

    /**
     * Sets all seven days to the same non-null value, so setAll(false) turns nulls into explicit
     * false. After setAll(true) isEveryDay is true, and after setAll(false) isAnyDay is false.
     */
    public void setAll(boolean all) {
        this.monday = all;
        this.tuesday = all;
        this.wednesday = all;
        this.thursday = all;
        this.friday = all;
        this.saturday = all;
        this.sunday = all;
    }

    public void setWednesday(Boolean wednesday) {
        this.wednesday = wednesday;
    }

    /**
     * Copies the raw Boolean fields, so null days stay null in the clone.
     */
    public EventTimeRepeating clone() {
        EventTimeRepeating eventTimeRepeating = new EventTimeRepeating();

        eventTimeRepeating.setMonday(monday);
        eventTimeRepeating.setTuesday(tuesday);
        eventTimeRepeating.setWednesday(wednesday);
        eventTimeRepeating.setThursday(thursday);
        eventTimeRepeating.setFriday(friday);
        eventTimeRepeating.setSaturday(saturday);
        eventTimeRepeating.setSunday(sunday);

        return eventTimeRepeating;
    }

    /**
     * Whether the time repeats on any day of the week.
     */
    public boolean isRepeating() {
        return isAnyDay();
    }

    /**
     * Boolean.TRUE.equals avoids unboxing, so a null day gives false instead of a
     * NullPointerException.
     */
    public boolean isMonday() {
        return Boolean.TRUE.equals(monday);
    }

    public boolean isTuesday() {
        return Boolean.TRUE.equals(tuesday);
    }

    public boolean isWednesday() {
        return Boolean.TRUE.equals(wednesday);
    }

    public boolean isThursday() {
        return Boolean.TRUE.equals(thursday);
    }

    public boolean isFriday() {
        return Boolean.TRUE.equals(friday);
    }

    public boolean isSaturday() {
        return Boolean.TRUE.equals(saturday);
    }

    public boolean isSunday() {
        return Boolean.TRUE.equals(sunday);
    }

    /**
     * These getters return the raw flags, which may be null, unlike the isX methods.
     */
    public Boolean getFriday() {
        return friday;
    }

    public Boolean getMonday() {
        return monday;
    }

    public Boolean getSaturday() {
        return saturday;
    }

    public Boolean getSunday() {
        return sunday;
    }

    public Boolean getThursday() {
        return thursday;
    }

    public Boolean getTuesday() {
        return tuesday;
    }

    public Boolean getWednesday() {
        return wednesday;
    }

    /**
     * Treats a null day as false. The check stops at the
     * first false, so a null after it is never read.
     */
    public boolean isEveryDay() {
        // For example, monday null and the other six days true gives false here, while isAnyDay
        // gives true.
        return (isMonday() && isTuesday() && isWednesday() && isThursday() && isFriday() && isSaturday() && isSunday());
    }

    /**
     * Stops at the first true day; a null day counts as false.
     */
    public boolean isAnyDay() {
        return (isMonday() || isTuesday() || isWednesday() || isThursday() || isFriday() || isSaturday() || isSunday());
    }

    public String toString() {
        return "EventTimeRepeating{" +
                "friday=" + friday +
                ", monday=" + monday +
                ", saturday=" + saturday +
                ", sunday=" + sunday +
                ", thursday=" + thursday +
                ", tuesday=" + tuesday +
                ", wednesday=" + wednesday +
                '}';
    }

    public void setFriday(Boolean friday) {
        this.friday = friday;
    }

    public void setMonday(Boolean monday) {
        this.monday = monday;
    }
}
