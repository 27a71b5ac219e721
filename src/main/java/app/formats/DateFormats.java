package app.formats;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The date patterns that name the consumption chart's periods, and the number format of the kWh
 * values shown for each.
 */
public final class DateFormats {

    /** One bar per hour of a day, e.g. tab "05 Mar". */
    public static final String DAY = "dd MMM";
    /** One bar per day of a month, e.g. tab "Mar 2024". */
    public static final String MONTH = "MMM yyyy";
    /** One bar per month of the last six months. */
    public static final String YEAR = "yyyy";

    private DateFormats() {
    }

    /** The patterns a tab title is matched against, the most specific first. */
    public static ArrayList<String> tabFormats() {
        return new ArrayList<>(Arrays.asList(DAY, MONTH, YEAR));
    }

    /**
     * The format of a kWh value at a resolution: hourly values are small and get three decimals,
     * daily two, monthly one; an unknown resolution gets two.
     */
    public static String label(String resolution) {
        if (DAY.equals(resolution)) return "%.3f";
        if (YEAR.equals(resolution)) return "%.1f";
        return "%.2f";
    }
}
