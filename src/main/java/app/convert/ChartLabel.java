package app.convert;

/**
 * The two lines of one period tab of the consumption bar chart: the time part (day or month) and
 * the date part (month or year) of the period it stands for.
 */
public class ChartLabel {

    private final String timeText;
    private final String dateText;

    public ChartLabel(String timeText, String dateText) {
        this.timeText = timeText;
        this.dateText = dateText;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getDateText() {
        return dateText;
    }
}
