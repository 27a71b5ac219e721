/*
 * Seeds the cloud history for the temperature sensor with four readings at fixed offsets from now.
 * It then opens the device history screen from the sensor's menu and checks which readings each
 * view charts. The default screen covers the last week, so of 12.0 (20 days old), 19.5, 20.0 and
 * 21.5 only the last three appear. The full-screen chart must hold the same series, and its filter
 * dialog narrows it to a chosen range. One test sets the filter's times directly and the other
 * picks days in its date picker.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.devicehistory.DeviceHistoryChartView;
import app.devicehistory.DeviceHistoryFilterDialog;
import app.devicehistory.HistoryChartData;

import android.content.DialogInterface;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonPrimitive;
import com.telnovel.smarthome.presentation.mvp.deviceHistory.DeviceHistoryActivity;
import com.telnovel.smarthome.presentation.mvp.deviceHistory.deviceHistoryFullView.DeviceHistoryChartFullViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import standin.StandIns;
import standin.UserJourney;

/**
 * From a device's menu ("Device history"): the device history screen charts the week's readings the cloud holds for each service of
 * a device, opens a chart full screen, and there the date-range filter refuses an end before the
 * start and loads a custom range.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHistoryJobTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private UserJourney journey;
    private int sensor;
    private long now;

    @Before
    public void setUp() throws Exception {
        journey = new UserJourney();
        sensor = journey.standIns.gateway.state().deviceIdNamed("Sensor");
        // Captured once, so the seeded readings and the filter times are all offsets from the same
        // instant.
        now = System.currentTimeMillis();
        // a reading older than a week, then three within the last four days
        record(now - 20 * DAY, 12.0);
        record(now - 4 * DAY, 19.5);
        record(now - 2 * DAY, 20.0);
        // One hour ago, so this reading is inside the week but after any range that ends a day
        // ago.
        record(now - 3_600_000L, 21.5);
    }

    @After
    public void tearDown() {
        if (journey != null) journey.close();
    }

    private void record(long at, double celsius) {
        // Stored in the cloud history under the fixed serial and the sensor's id.
        journey.standIns.cloud.state().recordHistory(StandIns.SERIAL, sensor, "TemperatureService", at, new JsonPrimitive(celsius));
    }

    private static List<Float> ys(List<? extends Entry> entries) {
        // Keeps the entries' y values in order, so series compare by reading, with 19.5 becoming
        // 19.5f.
        List<Float> ys = new ArrayList<>();
        for (Entry e : entries) ys.add(e.getY());
        return ys;
    }

    /** The temperature series once the cloud's readings are in it (before, it shows the current value). */
    private static HistoryChartData temperature(DeviceHistoryActivity screen) {
        for (HistoryChartData d : screen.entries) {
            if ("TemperatureService".equals(d.getServiceName()) && ys(d.getEntries()).contains(21.5f)) return d;
        }
        // Null until then; the awaits poll on this.
        return null;
    }

    @Test(timeout = 120000)
    public void historyChartsTheWeekAndTheFullViewFiltersACustomRange() {
        NavigationActivity main = DevicesTab.home(journey);
        DevicesTab.menu(DevicesTab.open(main), "Sensor", main.getString(app.res.R.string.device_history));
        DeviceHistoryActivity screen = UserJourney.start(main, DeviceHistoryActivity.class);
        UserJourney.await("the temperature chart", () -> temperature(screen) != null);
        List<Float> week = ys(temperature(screen).getEntries());
        // The list passed as the message prints the actual values on failure.
        assertTrue(week.toString(), week.contains(19.5f) && week.contains(20.0f) && week.contains(21.5f));
        // 12.0 is 20 days old, outside the week.
        assertFalse(week.toString(), week.contains(12.0f));

        // the chart's full-view button opens the landscape chart of the same series
        int row = screen.entries.indexOf(temperature(screen));
        // Scrolling first makes the RecyclerView bind the row, so its view holder can be found.
        screen.recyclerView.scrollToPosition(row);
        UserJourney.await("the chart row", () -> screen.recyclerView.findViewHolderForAdapterPosition(row) != null);
        DeviceHistoryChartView rowView = (DeviceHistoryChartView) screen.recyclerView.findViewHolderForAdapterPosition(row).itemView;
        rowView.fullViewButton.performClick();
        DeviceHistoryChartFullViewActivity full = UserJourney.start(screen, DeviceHistoryChartFullViewActivity.class);
        // The full view must hold the same y values in the same order as the week's series.
        assertEquals(week, ys(full.chart.getData().getDataSetByIndex(0).getValues()));

        full.onHistoryMenuClicked();
        UserJourney.await("the filter dialog", () -> full.getSupportFragmentManager().findFragmentByTag("DeviceHistoryFilterDialog") != null);
        DeviceHistoryFilterDialog filter = (DeviceHistoryFilterDialog) full.getSupportFragmentManager().findFragmentByTag("DeviceHistoryFilterDialog");
        UserJourney.await("the filter's buttons", () -> filter.okButton != null);
        assertFalse("no dates yet", filter.okButton.isEnabled());
        // an end before the start is refused
        filter.startTime = now - 3 * DAY;
        filter.endTime = now - 5 * DAY;
        // The fields were set directly, so the button's state is refreshed by calling
        // updateOkButton with them.
        filter.updateOkButton(filter.startTime, filter.endTime);
        assertFalse(filter.okButton.isEnabled());
        // a custom range from five days to one day ago holds two of the readings
        filter.startTime = now - 5 * DAY;
        filter.endTime = now - DAY;
        filter.updateOkButton(filter.startTime, filter.endTime);
        // The start, 5 days ago, now precedes the end, 1 day ago, so OK is enabled.
        assertTrue(filter.okButton.isEnabled());
        filter.okButton.performClick();
        // toDate stays null until the chosen range reaches the full view.
        UserJourney.await("the custom range", () -> full.toDate != null);
        assertEquals(Long.valueOf(now - 5 * DAY), full.fromDate);
        assertEquals(Long.valueOf(now - DAY), full.toDate);
        List<Float> range = ys(full.chart.getData().getDataSetByIndex(0).getValues());
        // 19.5 (4 days ago) and 20.0 (2 days ago) lie between 5 days and 1 day ago; 21.5 (one hour
        // ago) and 12.0 (20 days ago) do not.
        assertTrue(range.toString(), range.contains(19.5f) && range.contains(20.0f));
        assertFalse(range.toString(), range.contains(21.5f) || range.contains(12.0f));
    }

    /** Picks the day of the given time in the filter's date picker opened from the given date label. */
    private static void pick(DeviceHistoryFilterDialog filter, View dateLabel, long at) {
        // Tapping the label opens the filter's datePickerDialog, which is then driven directly.
        dateLabel.performClick();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(at);
        // Calendar months are 0-based, like the picker's, so the values pass through unchanged.
        filter.datePickerDialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        filter.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets pending main-thread work run, so the chosen day is in the filter before the next
        // pick or the OK tap.
        UserJourney.idle();
    }

    @Test(timeout = 120000)
    public void theFilterTakesInTheWholeEndDayPicked() {
        NavigationActivity main = DevicesTab.home(journey);
        DevicesTab.menu(DevicesTab.open(main), "Sensor", main.getString(app.res.R.string.device_history));
        DeviceHistoryActivity screen = UserJourney.start(main, DeviceHistoryActivity.class);
        UserJourney.await("the temperature chart", () -> temperature(screen) != null);
        int row = screen.entries.indexOf(temperature(screen));
        screen.recyclerView.scrollToPosition(row);
        UserJourney.await("the chart row", () -> screen.recyclerView.findViewHolderForAdapterPosition(row) != null);
        ((DeviceHistoryChartView) screen.recyclerView.findViewHolderForAdapterPosition(row).itemView).fullViewButton.performClick();
        DeviceHistoryChartFullViewActivity full = UserJourney.start(screen, DeviceHistoryChartFullViewActivity.class);

        full.onHistoryMenuClicked();
        UserJourney.await("the filter dialog", () -> full.getSupportFragmentManager().findFragmentByTag("DeviceHistoryFilterDialog") != null);
        DeviceHistoryFilterDialog filter = (DeviceHistoryFilterDialog) full.getSupportFragmentManager().findFragmentByTag("DeviceHistoryFilterDialog");
        UserJourney.await("the filter's buttons", () -> filter.okButton != null);
        // from the day four days ago to the day two days ago, whose reading came later in that day than midnight
        pick(filter, filter.startDateView, now - 4 * DAY);
        pick(filter, filter.endDateView, now - 2 * DAY);
        filter.okButton.performClick();
        UserJourney.await("the custom range", () -> full.toDate != null);
        List<Float> range = ys(full.chart.getData().getDataSetByIndex(0).getValues());
        // 20.0 was recorded at the same time of day as now, so it stays in only if the range
        // reaches past the start of the end day.
        assertTrue(range.toString(), range.contains(19.5f) && range.contains(20.0f));
        // 21.5, from one hour ago, falls after the end day, and 12.0 falls before the start day.
        assertFalse(range.toString(), range.contains(21.5f) || range.contains(12.0f));
    }
}
