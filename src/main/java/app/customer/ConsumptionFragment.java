/*
 * Shows the customer's monthly energy use as a list and as a grouped bar chart that sets the
 * current calendar year against other years. initView gets a ConsumptionEntry for "Month" from the
 * host listener, takes year from the device clock, gives the MonthlyUsage list to a ReportAdapter
 * for the RecyclerView, and then calls setupChart. setupChart calls buildChartData, which turns
 * the same list into two twelve-bar data sets. consumptions and year are shared state and must be
 * set before setupChart runs.
 */
package app.customer;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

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
import app.res.StringIds2;

import com.github.mikephil.charting.charts.BarChart;
import com.smarthome.stratus.rest.entity.MonthlyUsage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConsumptionFragment extends InteractionFragment {

    public RecyclerView recyclerView;
    public BarChart chart;

    /**
     * Same host object as the inherited listener, fetched through getListener in initView.
     */
    public FragmentInteractionListener listener2;

    public CustomerPresenter presenter;
    public ConsumptionEntry consumptionData;
    /**
     * Null until initView assigns it; buildChartData reads it, so it cannot run earlier.
     */
    public List<MonthlyUsage> consumptions = null;
    /**
     * Current calendar year as a decimal string; buildChartData compares each usage's year string
     * to it exactly.
     */
    public String year;

    public ReportAdapter adapter;

    public ConsumptionFragment() {
        super("ConsumptionFragment");
    }

    public static ConsumptionFragment newInstance() {
        return new ConsumptionFragment();
    }

    public BarData barData;
    public final String[] monthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Takes a zero-based index, 0 for Jan through 11 for Dec; any other value throws
     * ArrayIndexOutOfBoundsException, which is why the axis formatter checks the range first.
     */
    public final String monthName(int month) {
        return monthNames[month];
    }

    //construct Bar data
    public void buildChartData() {
        ArrayList<BarEntry> entriesThis = new ArrayList<>();
        ArrayList<BarEntry> entriesLast = new ArrayList<>();

        // Seeds both sets with a zero bar at x = 1..12, so months missing from the data still take
        // a slot and the two sets stay aligned for groupBars.
        for (int i = 1; i <= 12; i++) {
            entriesLast.add(new BarEntry(i, 0));
            entriesThis.add(new BarEntry(i, 0));
        }
        // Each usage replaces the slot at index month-1: quantity "12.5" with month "3" becomes
        // BarEntry(3, 12.5) at index 2. Rows from any year other than year go to the other set.
        // The walk runs from the end, so when a month repeats, the earliest list element is
        // written last and wins. A month outside 1..12 throws IndexOutOfBoundsException, and a
        // non-numeric string throws NumberFormatException.
        for (int i = consumptions.size() - 1; i >= 0; --i) {
            float value = Float.parseFloat(consumptions.get(i).getQuantity());
            int month = Integer.parseInt(consumptions.get(i).getMonth());
            if (consumptions.get(i).getYear().equals(year)) {
                entriesThis.set(month - 1, new BarEntry(month, value));
            } else {
                entriesLast.set(month - 1, new BarEntry(month, value));
            }
        }
        // The second legend label is year minus one, derived from year and not from the data.
        String yearLast = String.valueOf(Integer.parseInt(year) - 1);

        BarDataSet lastYear = new BarDataSet(entriesLast, yearLast);
        lastYear.setColor(getResources().getColor(ColorIds.colorM));
        lastYear.setDrawValues(false);
        //ConvertsArray<BarEntry> values into a DataSet.
        BarDataSet currentYear = new BarDataSet(entriesThis, year);
        currentYear.setColors(getResources().getColor(ColorIds.colorH));
        currentYear.setDrawValues(false);
        barData = new BarData(lastYear, currentYear);

        // Width 0.45, bar space 0.02 and group space 0.06 give each group 0.06 + 2 × (0.45 + 0.02)
        // = 1.0, so groupBars from 0 puts month n on [n-1, n] and replaces the x values 1..12 set
        // above.
        barData.setBarWidth(0.45f);
        //sets space between the major groups inside the bar chart.
        barData.groupBars(0f, 0.06f, 0.02f); // set space between two groups of bars
    }

    public final void setupChart() {
        // Data must be built before setData, and building relies on consumptions and year already
        // being set.
        buildChartData();

        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setDrawValueAboveBar(false);
        chart.setHighlightFullBarEnabled(false);

        chart.setScaleEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setData(barData);


        // Uses the grouped x positions, so it runs after setData; it leaves 0.2 of room past the
        // rightmost bar.
        chart.getXAxis().setAxisMaximum(chart.getBarData().getXMax() + 0.2f);
        chart.notifyDataSetChanged();

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        // labels the x-axis positions with month abbreviations
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Axis entries arrive as group starts 0, 1, … 11. With centred labels, entry 0 is
                // drawn at 0.5 under the January group, so the integer part indexes monthNames
                // directly.
                int month = (int) value;
                if (month < 0 || month >= monthNames.length) {
                    return "";
                }
                return monthName(month);
            }
        });
        xAxis.setDrawGridLines(false);


        // Granularity 1 keeps axis entries on whole numbers, one per one-unit group.
        xAxis.setGranularity(1);

        xAxis.setAxisMinimum(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelCount(12);

        chart.setFitBars(true);
        chart.invalidate();
    }

    @Override
    public void initFields() {
        //CONSTRUCT ADAPTER
        adapter = new ReportAdapter(getContext());
        //INITIALIZE VIEWS
        chart = getView().findViewById(ResourceIds2.consumptionChart);
        recyclerView = getView().findViewById(ResourceIds2.consumptionList);
    }

    @Override
    public void initView() {
        // initFields runs first so that adapter, chart and recyclerView exist before the steps
        // below use them.
        initFields();
        listener2 = getListener();
        consumptionData = listener2.getConsumption("Month");
        presenter = listener2.getPresenter();
        Calendar caldr = Calendar.getInstance();
        year = String.valueOf(caldr.get(Calendar.YEAR));
        consumptions = consumptionData.getConsumptions();
        adapter.setPresenter(presenter);
        adapter.setListener(listener2);
        adapter.setCollection(consumptions);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Chart setup comes last because it reads consumptions and year, which are assigned above.
        setupChart();
        setActionBarTitle(getString(StringIds2.consumptionTitle));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(LayoutIds.layoutUpperM0, container, false);
    }
}
