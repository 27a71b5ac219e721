/*
 * Holds an optional date and time of day as six nullable fields, so any part can be missing;
 * hasDate and hasTime tell whether a full date or a full time is present.
 */
package app.automation;

public class ActiveTime implements Cloneable {
    public Integer second;
    public Integer minute;
    public Integer hour;
    public Integer day;
    public Integer month;
    public Integer year;

    /**
     * Returns the same field as getHour; getMinutes likewise returns the same field as getMinute.
     */
    public Integer getHours() {
        return hour;
    }

    public Integer getMinutes() {
        return minute;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * Copies all six fields; Integer values are immutable, so the copy shares no mutable state.
     */
    public ActiveTime clone() {
        ActiveTime activeTime = new ActiveTime();
        activeTime.setSecond(second);
        activeTime.setMinute(minute);
        activeTime.setHour(hour);
        activeTime.setDay(day);
        activeTime.setMonth(month);
        activeTime.setYear(year);

        return activeTime;
    }

    public Integer getDay() {
        return day;
    }

    public Integer getHour() {
        return hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public Integer getMonth() {
        return month;
    }

    public Integer getSecond() {
        return second;
    }

    public Integer getYear() {
        return year;
    }

    /**
     * Needs all three of year, month and day; for example, an object with only year and month set
     * has no date.
     */
    public boolean hasDate() {
        return this.year != null && this.month != null && this.day != null;
    }

    public String toString() {
        return "ActiveTime{" +
                "second=" + second +
                ", minute=" + minute +
                ", hour=" + hour +
                ", day=" + day +
                ", month=" + month +
                ", year=" + year +
                '}';
    }

    /**
     * Needs second as well as minute and hour, so hour 8 and minute 30 without a second count as
     * no time.
     */
    public boolean hasTime() {
        return this.second != null && this.minute != null && this.hour != null;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }
}
