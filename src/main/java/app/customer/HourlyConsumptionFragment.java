/*
 * Shows the consumption of one day as a bar chart and as a list, both built from the
 * "SixtyMinutes" consumption entry that the host supplies. initView hands the entries to a
 * ReportAdapter for the list and then calls setupChart, which builds one bar per entry, and sets
 * the action bar title from the first entry's date. Unlike the daily view, bars are placed by
 * their position in the list, not by a time parsed from each entry.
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
import java.util.List;

public class HourlyConsumptionFragment extends InteractionFragment {
    public List<MonthlyUsage> entries = null;
    public ReportAdapter adapter;
    public RecyclerView list;
    public BarChart chart;
    public FragmentInteractionListener host;
    public CustomerPresenter presenter;
    public ConsumptionEntry consumption;
    public BarData barData;

    public HourlyConsumptionFragment() {
        super("HourlyConsumptionFragment");
    }

    public static HourlyConsumptionFragment newInstance() {
        return new HourlyConsumptionFragment();
    }

    /**
     * Empty when there are no entries. Otherwise the title comes from the first entry's start time.
     */
    private String getDateTitle() {
        if (entries.isEmpty()) {
            return "";
        }
        String fromTime = entries.get(0).getFromTime();
        DateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
        DateFormat out = new SimpleDateFormat("MMMM dd");
        String output = "";

        try {
            output = out.format(in.parse(fromTime));
        } catch (ParseException e) {

        }

        return output;
    }

    /**
     * buildBarData must run before setData, because the axis limits below are read from the data
     * just set.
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

        // Half a bar of padding goes on each side of the bar range. With 24 entries at x = 0 to
        // 23, the axis runs from -0.5 to 23.5.
        chart.getXAxis().setAxisMaximum(chart.getBarData().getXMax() + 0.5f);
        chart.getXAxis().setAxisMinimum(chart.getBarData().getXMin() - 0.5f);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // The label is the bar's x position followed by "h", so x = 0 shows "0h". Because bars are
        // placed by list position, a label matches an hour only when the entries cover the day one
        // per hour.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int hour = (int) value;

                return hour + "h";
            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks for 24 labels whatever the number of entries; granularity 1 keeps labels on whole
        // positions.
        xAxis.setLabelCount(24);
        chart.setFitBars(true);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Walks the entries backwards, so the last entry in the list becomes the bar at x = 0, the one
     * before it x = 1, and so on. An entry whose quantity is not a number makes Float.valueOf
     * throw a NumberFormatException.
     */
    public void buildBarData() {
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        ArrayList<BarEntry> readings = new ArrayList<BarEntry>();

        int i = 0;
        for(int j = entries.size() - 1; j >= 0; j--, i++) {
            Float reading = Float.valueOf(entries.get(j).getQuantity());
            readings.add(new BarEntry(i, reading));
        }

        BarDataSet arrayReadings = new BarDataSet(readings, getDateTitle());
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
     * The chart and list are built once, here, from the consumption the host returns for the
     * "SixtyMinutes" resolution.
     */
    @Override
    public void initView() {
        initFields();
        host = getListener();
        consumption = host.getConsumption("SixtyMinutes");
        entries = consumption.getConsumptions();
        presenter = host.getPresenter();
        adapter.setListener(host);
        adapter.setPresenter(presenter);
        adapter.setCollection(entries);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        setupChart();

        setActionBarTitle(getDateTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.consumption, container, false);
    }
}
