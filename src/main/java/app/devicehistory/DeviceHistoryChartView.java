/*
 * Builds a card that shows one device's history as a line chart, with a title and a full-view
 * button, and opens a full-screen activity when the card is tapped. bind takes a HistoryChartData
 * and sets the title. It then sets up the axes, the y range and one line data set from the entries
 * and labels. When there are no entries it shows a no-data message instead. The constructor
 * inflates the child views through initFields, so they exist before bind runs. A tap first passes
 * the current chart data to DeviceHistoryUtils.saveHistory and then starts the full-view activity.
 */
package app.devicehistory;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.util2.ContentDescriber;

import logging.Logger2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.deviceHistory.deviceHistoryFullView.DeviceHistoryChartFullViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Element pogleda za graficki prikaz istorijata uredjaja
 */

public class DeviceHistoryChartView extends LinearLayout implements View.OnClickListener, ContentDescriber, Initializable {

    public TextView titleView;
    public ImageView fullViewButton;
    public LineChart chart;
    public LinearLayout chartContainer;

    /**
     * Same context that was passed to the constructor; the methods below call getContext()
     * instead.
     */
    public Context context;
    /**
     * Set by bind and read again by onClick, which saves it before opening the full view.
     */
    public HistoryChartData chartData;
    /**
     * Rebuilt on each bind that has entries; an empty bind leaves the previous data set here.
     */
    public LineDataSet dataSet;
    public DeviceHistoryPresenter presenter;

    public Logger2 logger2 = Logger2.forClass(DeviceHistoryChartView.class);

    /**
     * Builds the view in code. The constructor already inflates and finds the child views, and
     * onFinishInflate is then called directly.
     */
    public static DeviceHistoryChartView create(Context context) {
        DeviceHistoryChartView ret = new DeviceHistoryChartView(context);
        ret.onFinishInflate();
        return ret;
    }

    public void bind(HistoryChartData chartDataNew) {
        chartData = chartDataNew;

        // DeviceStatus charts get a fixed localized title instead of the title built from the
        // service and device names.
        if (chartData.getServiceName().equals("DeviceStatus")) {
            titleView.setText(StringIds2.stringIdDeviceStatus);
        } else {
            titleView.setText(DeviceHistoryUtils.buildTitle(chartDataNew));
        }

        fullViewButton.setOnClickListener(this);
        chartContainer.setOnClickListener(this);
        chart.setOnClickListener(this);

        // Unit text from the service catalog, for example "%", or empty when nothing matches.
        // Branches below may clear it, which also hides the legend and drops the value prefix.
        String valueName = DeviceHistoryUtils.findValueName(chartData.getServiceName(), chartData.getCharacteristicName());

        if (!chartData.getEntries().isEmpty()) {

            XAxis xAxis = chart.getXAxis();

            YAxis leftAxis = chart.getAxisLeft();
            YAxis rightAxis = chart.getAxisRight();

            rightAxis.setDrawGridLines(false);

            // IndexAxisValueFormatter looks up labels by integer x, so a granularity of 1 keeps
            // one label per slot. Only two forced labels are drawn, at the start and end of the
            // axis.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(chartData.getLabels()));
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setLabelCount(2, true);
            xAxis.setAvoidFirstLastClipping(true);

            // computeRange starts from 0, so the minimum is never above 0. For example, entries
            // with y from 3 to 7 still get an axis floor of 0.
            float[] minMax = DeviceHistoryUtils.computeRange(chartData.getEntries());

            leftAxis.setAxisMinimum(minMax[0]);
            rightAxis.setDrawLabels(false);

            // History mode plots two-state values on a 0..1 axis with two labels: value 0 shows
            // the first state label from getStateLabels and value 1 the second.
            if (chartData.isHistoryMode()) {
                leftAxis.setAxisMaximum(1.0f);
                leftAxis.setLabelCount(2, true);
                leftAxis.setGranularity(1.0f);
                leftAxis.setValueFormatter(new IndexAxisValueFormatter(
                        DeviceHistoryUtils.getStateLabels(chartData.getServiceName(), chartData.getCharacteristicName(), getContext())));

                // Cleared because the axis labels already name the states, so no legend or value
                // prefix is needed.
                valueName = "";
            } else {
                if (!chartData.getServiceName().equals("DeviceStatus")) {
                    // Percent values get a fixed 0..100 axis with 11 labels, one every 10.
                    if (valueName.equals("%")) {
                        leftAxis.setAxisMaximum(100.0f);
                        leftAxis.setLabelCount(11, true);
                    } else {
                        // Other units get headroom above the top value: a whole maximum of 7.0
                        // gives an axis top of 8.0, and a fractional 7.25 gives 7.349.
                        float max = DeviceHistoryUtils.computeRange(chartData.getEntries())[1];
                        if (Math.ceil(max) == max) {
                            leftAxis.setAxisMaximum(max + 1.0f);
                        } else {
                            leftAxis.setAxisMaximum(max + 0.099f);
                        }
                    }
                } else {
                    // DeviceStatus uses three levels, 0, 1 and 2, labelled in order online, middle
                    // and offline by getStatusLabels.
                    leftAxis.setAxisMaximum(2.0f);
                    leftAxis.setLabelCount(3, true);
                    leftAxis.setValueFormatter(new IndexAxisValueFormatter(DeviceHistoryUtils.getStatusLabels(getContext())));

                    valueName = "";
                }
            }

            // A unit that is still set becomes the legend text: the localized value label, a
            // colon, then the unit.
            if (!valueName.equals("")) valueName = getResources().getString(StringIds2.stringIdValueLabel) + ": " + valueName;

            dataSet = new LineDataSet(chartData.getEntries(), valueName);

            dataSet.setFillAlpha(255);
            dataSet.setColor(getResources().getColor(ColorIds.chartLine));

            dataSet.setDrawValues(!chartData.isHistoryMode());
            dataSet.setCircleColor(getResources().getColor(ColorIds.chartLine));
            dataSet.setDrawCircles(false);
            dataSet.setCircleRadius(3f);

            // This call comes after the history-mode setting above, so point values are not drawn
            // in either mode.
            dataSet.setDrawValues(false);
            dataSet.setLineWidth(3f);

            // LineData takes a list of data sets; this chart shows just one line.
            List<ILineDataSet> list = new ArrayList<>();
            list.add(dataSet);

            LineData dataNew = new LineData(list);
            chart.setData(dataNew);

            chart.getDescription().setText("");
            // Turns off pinch and double-tap zoom, so the chart always shows its full range.
            chart.setScaleEnabled(false);

            // Puts the x maximum 0.01 past the last entry, for example 23.01 when the last x is
            // 23.
            if (chartData.getEntries().size() > 0) xAxis.setAxisMaximum(chartData.getEntries().get(chartData.getEntries().size() - 1).getX() + 0.01f);

        } else {
            // Clears any data from an earlier bind so the chart draws its no-data text, in the
            // line colour.
            chart.clear();
            chart.setNoDataText(getResources().getString(StringIds2.stringIdNoData));
            chart.setNoDataTextColor(getResources().getColor(ColorIds.chartLine));
        }

        // The legend shows only outside history mode and only when a unit name is still set. For
        // empty entries this depends on findValueName alone.
        chart.getLegend().setEnabled(!chartData.isHistoryMode() && !valueName.equals(""));

        // Both calls are needed after setData or clear so the chart recomputes its bounds and
        // redraws.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Passes the displayed title text, not the raw service name, under the key "serviceName"; the
     * intent carries only that one extra.
     */
    public final void openFullView() {
        Intent intent = new Intent(this.getContext(), DeviceHistoryChartFullViewActivity.class);
        intent.putExtra("serviceName", this.titleView.getText().toString());
        getContext().startActivity(intent);
    }

    /**
     * Inflates the layout at once, so the child view fields are ready before create or bind use
     * them.
     */
    public DeviceHistoryChartView(Context context) {
        super(context);
        this.context = context;
        this.initFields();
    }

    @Override
    public void initFields() {
        // Attaches the layout as children of this LinearLayout; the findViewById lookups below
        // depend on its ids.
        inflate(this.getContext(), LayoutIds.historyChartView, this);

        this.chart = this.findViewById(ResourceIds2.historyChart);
        this.fullViewButton = this.findViewById(ResourceIds2.fullViewButton);
        this.titleView = this.findViewById(ResourceIds2.chartTitle);
        this.chartContainer = this.findViewById(ResourceIds2.chartContainer);
    }

    @Override
    public void onClick(View view) {

        // Saves the current chart data on every tap, before the id check decides whether to open
        // the full view.
        DeviceHistoryUtils.saveHistory(chartData);

        // All three clickable views lead to the same full view.
        switch (view.getId()) {
            case ResourceIds2.historyChart:
            case ResourceIds2.chartContainer:
            case ResourceIds2.fullViewButton:
                openFullView();
        }
    }

    /**
     * Builds each child's content description from a fixed prefix and the suffix, so suffix "2"
     * gives "chart_text_view_2". The params argument is not read.
     */
    @Override
    public void setContentDescriptions(String suffix, Object... params) {
        this.titleView.setContentDescription(String.format("chart_text_view_%s", suffix));
        this.chart.setContentDescription(String.format("chart_chart_view_%s", suffix));
        this.fullViewButton.setContentDescription(String.format("chart_full_view_button_%s", suffix));
    }

    public void setPresenter(DeviceHistoryPresenter presenter) {
        this.presenter = presenter;
    }

}
