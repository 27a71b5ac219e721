/*
 * Shows the consumption of one month as a bar chart and as a list, both built from the "Day"
 * consumption entry that the host supplies. initView hands the entries to a ReportAdapter for the
 * list and then calls setupChart, which builds a bar for every day of the month and fills in the
 * days that have readings. The month's length is worked out from the first entry's start time
 * through populateDayLabels, which rebuilds dayLabels each time it is called. Every date helper
 * reads entries.get(0), so the entries must not be empty.
 */
package app.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.ConsumptionEntry;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.smarthome.stratus.rest.entity.MonthlyUsage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyConsumptionFragment extends InteractionFragment {

    public ReportAdapter adapter;
    public RecyclerView list;
    public BarChart chart;
    public List<MonthlyUsage> entries = null;
    public FragmentInteractionListener host;
    /**
     * Holds the strings "1" to the number of days in the month; populateDayLabels rebuilds it, and
     * the x-axis formatter reads it.
     */
    public ArrayList<String> dayLabels = new ArrayList<>();
    public ConsumptionEntry consumption;
    public CustomerPresenter presenter;
    public BarData barData;

    public DailyConsumptionFragment() {
        super("DailyConsumptionFragment");
    }

    public static DailyConsumptionFragment newInstance() {
        return new DailyConsumptionFragment();
    }

    /**
     * Reads only the year and month of the first entry's start time. If the text does not parse,
     * it returns an empty string.
     */
    public final String getMonthTitle() {
        String fromTime = entries.get(0).getFromTime();
        DateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
        DateFormat out = new SimpleDateFormat("MMMM yyyy");
        String output = "";

        try {
            output = out.format(in.parse(fromTime));
        } catch (ParseException e) {

        }

        return output;
    }

    /**
     * Takes the day of month from a start time, for example 5 for the fifth day. If the text does
     * not parse, the empty output makes Integer.parseInt throw a NumberFormatException.
     */
    public final int parseDayOfMonth(String dateStr) {
        DateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
        DateFormat out = new SimpleDateFormat("dd");
        String output = "";

        try {
            output = out.format(in.parse(dateStr));
        } catch (ParseException e) {

        }

        int day = Integer.parseInt(output);

        return day;
    }

    /**
     * Returns the number of days in the month of the first entry, using getActualMaximum, so
     * February gives 28 or 29. The first entry's start time has to parse; otherwise setTime
     * receives null.
     */
    public final int populateDayLabels() {
        String firstDayTime = entries.get(0).getFromTime();
        DateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");

        Date firstDay = null;
        try {
            firstDay = in.parse(firstDayTime);
        } catch (ParseException e) {

        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(firstDay);
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // called on every label render, so rebuild instead of appending
        dayLabels.clear();
        for(int i = 1; i < daysInMonth + 1; i++) {
            dayLabels.add(String.valueOf(i));
        }

        return daysInMonth;
    }

    /**
     * buildBarData has to run first, because setData and the axis limits below read barData.
     */
    private void setupChart() {
        buildBarData();
        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setDrawValueAboveBar(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setScaleEnabled(false);

        chart.setData(barData);

        // Bars sit at x = 0 up to days - 1, so the minimum is -0.5. For a 30-day month the maximum
        // is 30, which leaves half a bar of room after the last bar at 29.
        chart.getXAxis().setAxisMinimum(chart.getBarData().getXMin() - 0.5f);
        chart.getXAxis().setAxisMaximum(populateDayLabels());

        chart.notifyDataSetChanged();

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // Bar x positions start at 0 while days start at 1, so x = 0 is labelled "1" and x = 29 is
        // labelled "30". Values at or beyond the month's length get no label.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;

                // getDaysInMonth calls populateDayLabels, so the label list is rebuilt for each
                // label drawn, just before it is read.
                if(i < getDaysInMonth(DailyConsumptionFragment.this)) {
                    return String.valueOf(getDayLabels(DailyConsumptionFragment.this).get(i));
                } else {
                    return "";
                }

            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(populateDayLabels());
        chart.setFitBars(true);
        chart.invalidate();
    }

    /**
     * Returns the live list, not a copy. The next call to populateDayLabels clears and refills it.
     */
    public static ArrayList getDayLabels(DailyConsumptionFragment f) {
        return f.dayLabels;
    }

    public static int getDaysInMonth(DailyConsumptionFragment f) {
        return f.populateDayLabels();
    }

    /**
     * First adds a zero bar for every day of the month, so days with no reading still have a slot.
     * Then each entry's quantity replaces the bar at its day minus one: an entry for day 5 goes to
     * x = 4.
     */
    public void buildBarData() {
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        ArrayList<BarEntry> readings = new ArrayList<BarEntry>();

        for(int i = 0 ; i < populateDayLabels(); i++) {
            readings.add(new BarEntry(i, 0.0f));
        }

        // The loop runs backwards, so when two entries fall on the same day, the one earlier in
        // the list is written last and is the one kept.
        for(int i = entries.size() - 1; i >= 0; i--) {
            float reading = Float.parseFloat(entries.get(i).getQuantity());
            // A day greater than the month's length would make set throw an
            // IndexOutOfBoundsException, because the list holds only that many slots.
            int day = parseDayOfMonth(entries.get(i).getFromTime()) - 1;
            readings.set(day, new BarEntry(day, reading));
        }

        BarDataSet arrayReadings = new BarDataSet(readings, getMonthTitle());
        arrayReadings.setColor(getResources().getColor(ColorIds.chartBar));
        arrayReadings.setDrawValues(false);
        dataSets.add(arrayReadings);
        barData = new BarData(dataSets);
    }


    @Override
    public void initFields() {
        adapter = new ReportAdapter(getContext());
        chart = getView().findViewById(ResourceIds2.chartId);
        list = getView().findViewById(ResourceIds2.listId);
    }

    /**
     * The chart and list are built once, here, from the consumption the host returns for the "Day"
     * resolution. The adapter is given the host and presenter before its collection is set.
     */
    @Override
    public void initView() {
        initFields();
        host = getListener();
        consumption = host.getConsumption("Day");
        entries = consumption.getConsumptions();
        presenter = host.getPresenter();
        adapter.setListener(host);
        adapter.setPresenter(presenter);
        adapter.setCollection(entries);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        setupChart();

        setActionBarTitle(getMonthTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(LayoutIds.consumption, container, false);
    }
}
