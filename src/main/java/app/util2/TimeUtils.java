/*
 * Converts device timestamps and service properties into display strings and integers. LastSeen
 * values are parsed from a date string with the date_locale resource, then turned into a relative
 * "N hours" or "N days" label, or into clock time when under an hour old. Integer extractors
 * return -1 when a property is missing or unreadable. The other helpers convert between minutes of
 * day, hour and minute arrays, and "HH:mm" text.
 */
package app.util2;

import app.model2.DeviceProperty;
import app.model2.Service2;

import app.res.StringIds2;

import logging.Logger2;

import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static Logger2 logger = Logger2.forClass(TimeUtils.class);
    /**
     * Shared SimpleDateFormat instance; convertTime resets its time zone on every call.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static String convertTime(Long millis){
        logger.info("convertTime: " + millis);
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // The Calendar's GMT zone does not change the instant. Only timeFormat's zone decides the
        // displayed hour.
        calendar.setTime(new Date(CommonUtils.toMillis(millis).longValue()));
        timeFormat.setTimeZone(TimeZone.getDefault());
        return timeFormat.format(calendar.getTime());
    }

    public static int extractActivityMode(Service2 service) {
        logger.debug("extractActivityMode: ");
        int value = -1;
        if(service.getPropertyMap().containsKey("Mode")) {
            value = extractIntValue(service.getPropertyMap().get("Mode"));
        }
        return value;
    }

    public static int extractInactivityReason(Service2 service) {
        logger.debug("extractInactivityReason: ");
        int value = -1;
        if(service.getPropertyMap().containsKey("InactivityReason")) {
            value = extractIntValue(service.getPropertyMap().get("InactivityReason"));
        }
        return value;
    }

    public static long parseDateMillis(String value, Resources resources){
        logger.debug("extractLongValue: " + value);
        long timeInMillis = 0l;
        try {
            // Expects text such as "Tue, 05 Mar ..." in the "EEE, dd MMM yyyy HH:mm:ss Z" layout.
            // Month and day names must match the date_locale language.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", new Locale(resources.getString(StringIds2.date_locale)));
            Date d = sdf.parse(value);
            if (d != null)
                timeInMillis = d.getTime();
        }
        catch (Exception e) {
            logger.error("extractValue: " + e.getCause());
        }
        // Any parse failure leaves 0, which getLastSeenAsString treats as "no value".
        return timeInMillis;
    }

    public static int extractIntValue(DeviceProperty propertyValue) {
        logger.debug("extractValue: " + propertyValue);
        int value = -1;
        try {
            // A null property or a non-integer value lands in the catch and yields -1.
            value = propertyValue.getValue().getAsInt();
        }
        catch (Exception e) {
            logger.error("extractValue: " + e.getCause());
        }
        return value;
    }

    public static String formatTime(int hour, int minute){
        logger.debug("formatTime: " + hour + ":" + minute);
        // Only one day is subtracted, so 25 becomes 1 and formatTime(25, 5) returns "01:05".
        if(hour>23) hour=hour-24;
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
        return "".concat(hourStr).concat(":").concat(minuteStr);
    }


    public static String getRelativeDate(long timestamp, Resources resources) {

        logger.info("getDate: " + timestamp);

        long timestampMillis = timestamp * 1000;
        long timeElapsed;
        // The timestamp is treated as seconds only when times 1000 it stays within
        // Integer.MAX_VALUE. For example, 2,000,000 becomes 2,000,000,000 ms, while larger values
        // are used as milliseconds.
        if( timestampMillis <= Integer.MAX_VALUE)
            timeElapsed = System.currentTimeMillis() - timestampMillis;
        else
            timeElapsed = System.currentTimeMillis() - timestamp;
        int milliSecondsInAnHour = 60 * 60 * 1000;

        // Integer division happens before the float conversion, so elapsed time truncates to whole
        // hours. For example, 90 minutes gives 1.
        float hourElapsed = timeElapsed / milliSecondsInAnHour;
        if (hourElapsed < 24) {
            return formatRelativeHours(timestamp, Math.round(hourElapsed), resources);
        } else {
            // Days are rounded to nearest: 36 hours is 1.5 days, which rounds to 2. Anything from
            // 24 hours up to just under 36 hours gives 1, which selects the singular unit.
            long daysElapsed = Math.round(timeElapsed / (24d * milliSecondsInAnHour));
            if (daysElapsed == 1) {
                return daysElapsed + " " + resources.getString(StringIds2.day_unit);
            } else {
                return daysElapsed + " " + resources.getString(StringIds2.days_unit);
            }
        }
    }

    public static String formatRelativeHours(long timestamp, int hour, Resources resources) {
        // Under one hour shows the clock time of the event instead of a relative label.
        if (hour < 1) {
            return convertTime(timestamp);
        } else if (hour == 1) {
            return String.format("%s %s %s", resources.getString(StringIds2.relative_time_prefix).trim(), hour, resources.getString(StringIds2.hour_unit));
        }
        return String.format("%s %s %s", resources.getString(StringIds2.relative_time_prefix).trim(), hour, resources.getString(StringIds2.hours_unit));
    }

    public static String getLastSeenAsString(Service2 service, Resources resources) {
        logger.debug("getTimeAsString: ");
        String text = "";
        if (service.getPropertyMap().containsKey("LastSeen")) {
            String value = service.getPropertyMap().get("LastSeen").getValue().getAsString();
            long dayInMillis = parseDateMillis(value, resources);
            // The parsed milliseconds exceed the seconds threshold in getRelativeDate, so they are
            // used as milliseconds directly.
            text = dayInMillis != 0 ? getRelativeDate(dayInMillis, resources) : "";
        }
        return text;
    }

    public static int[] splitTime(int time) {
        logger.debug("parseTime (int): " + time);
        // Minutes of day to hour and minute: 605 gives {10, 5}.
        return new int[]{time / 60, time % 60};
    }

    public static int[] parseTime(String timeString){
        logger.debug("parseTime (String): " + timeString);
        int[] time = new int[2];
        // Null or colon-less input leaves {0, 0}. Non-numeric parts throw NumberFormatException,
        // for example "7:30" gives {7, 30}, while "a:b" throws.
        if(timeString!=null && timeString.contains(":")) {
            String[] split = timeString.split(":");
            time[0] = Integer.parseInt(split[0]);
            time[1] = Integer.parseInt(split[1]);
        }
        return time;
    }

    public static int extractIntValueLenient(DeviceProperty propertyValue) {
        int value = -1;
        try  {
            value = propertyValue.getValue().getAsInt();
        }
        catch (Exception e) {
            // Falls back to parsing the string form, so "42" still yields 42. If that parse fails
            // too, the exception propagates to the caller.
            value = Integer.parseInt(propertyValue.getValue().getAsString());
        }
        return value;
    }

}
