package devices;

import static org.junit.Assert.assertEquals;

import app.res.ColorIds;
import app.res.R;
import app.res.ResourceIds;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonPrimitive;
import com.telnovel.smarthome.presentation.mvp.deviceBarChartHistory.DeviceBarChartActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import standin.StandIns;
import standin.UserJourney;

/**
 * From a metering plug's menu ("Energy overview"): the energy overview loads its meter readings for the last six months
 * from the cloud and draws one bar per hour of the chosen day, the rise of the meter in that hour,
 * coloured by tariff (high tariff from 6:00 to 22:59).
 */
@RunWith(RobolectricTestRunner.class)
public class EnergyChartJobTest {

    private UserJourney journey;
    private int plug;

    @Before
    public void setUp() throws Exception {
        journey = new UserJourney();
        plug = journey.standIns.gateway.state().addMeteringPlug("Plug", journey.standIns.gateway.state().zoneNamed("Living room").get("id").getAsInt());
    }

    @After
    public void tearDown() {
        if (journey != null) journey.close();
    }

    @Test(timeout = 120000)
    public void yesterdaysHourlyConsumptionInTariffColours() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 30);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long firstHour = day.getTimeInMillis();
        // the meter stood at 10 kWh the evening before and rose by 0.5 kWh in each hour of the day
        journey.standIns.cloud.state().recordHistory(StandIns.SERIAL, plug, "PowerConsumptionService",
                firstHour - 3_600_000L, new JsonPrimitive(10.0));
        for (int h = 0; h < 24; h++) {
            journey.standIns.cloud.state().recordHistory(StandIns.SERIAL, plug, "PowerConsumptionService",
                    firstHour + h * 3_600_000L, new JsonPrimitive(10.5 + 0.5 * h));
        }

        NavigationActivity main = DevicesTab.home(journey);
        DevicesTab.menu(DevicesTab.open(main), "Plug", main.getString(R.string.energy_overview));
        DeviceBarChartActivity screen = UserJourney.start(main, DeviceBarChartActivity.class);
        BarChart chart = screen.findViewById(ResourceIds.chartView);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        UserJourney.await("the day tabs", () -> tabs.getTabCount() > 1);
        tabs.getTabAt(tabs.getTabCount() - 2).select(); // yesterday
        UserJourney.await("yesterday's bars", () -> chart.getData() != null && ((BarData) chart.getData()).getEntryCount() == 24);

        IBarDataSet bars = ((BarData) chart.getData()).getDataSetByIndex(0);
        int high = RuntimeEnvironment.getApplication().getColor(ColorIds.chartLow);
        int low = RuntimeEnvironment.getApplication().getColor(ColorIds.chartDefault);
        for (int h = 0; h < 24; h++) {
            assertEquals("hour " + h, 0.5f, bars.getEntryForIndex(h).getY(), 0.001f);
            assertEquals("colour of hour " + h, h >= 6 && h <= 22 ? high : low, bars.getColor(h));
        }
    }
}
