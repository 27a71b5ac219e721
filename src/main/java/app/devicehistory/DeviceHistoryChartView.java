package app.devicehistory;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import U0.XAxis;
import U0.YAxis;

import V0.LineData;
import V0.LineDataSet;

import W0.IndexAxisValueFormatter;

import Z0.ILineDataSet;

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

    public Context context;
    public HistoryChartData chartData;
    public LineDataSet dataSet;
    public DeviceHistoryPresenter presenter;

    public Logger2 logger2 = Logger2.forClass(DeviceHistoryChartView.class);

    public static DeviceHistoryChartView create(Context context) {
        // The constructor already inflates the layout and finds the views. onFinishInflate is
        // called here by hand, since no inflater calls it for a view created in code.
        DeviceHistoryChartView ret = new DeviceHistoryChartView(context);
        ret.onFinishInflate();
        return ret;
    }

    public void bind(HistoryChartData chartDataNew) {
        // chartData must have non-null entries and labels. DeviceStatus takes its title from a
        // string resource; every other service uses buildTitle.
        chartData = chartDataNew;

        if (chartData.getServiceName().equals("DeviceStatus")) {
            titleView.setText(StringIds2.stringIdDeviceStatus);
        } else {
            titleView.setText(DeviceHistoryUtils.buildTitle(chartDataNew));
        }

        fullViewButton.setOnClickListener(this);
        chartContainer.setOnClickListener(this);
        chart.setOnClickListener(this);

        String valueName = DeviceHistoryUtils.findValueName(chartData.getServiceName(), chartData.getCharacteristicName());

        if (!chartData.getEntries().isEmpty()) {

            XAxis xAxis = chart.getXAxis();

            YAxis leftAxis = chart.getAxisLeft();
            YAxis rightAxis = chart.getAxisRight();

            rightAxis.H(false);

            xAxis.J(1f);
            xAxis.O(new IndexAxisValueFormatter(chartData.getLabels()));
            xAxis.T(XAxis.XAxisPosition.BOTTOM);
            xAxis.L(2, true);
            xAxis.S(true);

            float[] minMax = DeviceHistoryUtils.computeRange(chartData.getEntries());

            leftAxis.F(minMax[0]);
            rightAxis.I(false);

            // In history mode and for DeviceStatus, valueName is cleared. The data set then has no
            // name and the legend condition below is false.
            if (chartData.isHistoryMode()) {
                leftAxis.E(1.0f);
                leftAxis.L(2, true);
                leftAxis.J(1.0f);
                leftAxis.O(new IndexAxisValueFormatter(
                        DeviceHistoryUtils.getStateLabels(chartData.getServiceName(), chartData.getCharacteristicName(), getContext())));

                valueName = "";
            } else {
                if (!chartData.getServiceName().equals("DeviceStatus")) {
                    if (valueName.equals("%")) {
                        leftAxis.E(100.0f);
                        leftAxis.L(11, true);
                    } else {
                        // A whole maximum gets 1 added and a fractional one gets 0.099, e.g. 5.0
                        // gives 6.0 and 5.4 gives 5.499.
                        float max = DeviceHistoryUtils.computeRange(chartData.getEntries())[1];
                        if (Math.ceil(max) == max) {
                            leftAxis.E(max + 1.0f);
                        } else {
                            leftAxis.E(max + 0.099f);
                        }
                    }
                } else {
                    leftAxis.E(2.0f);
                    leftAxis.L(3, true);
                    leftAxis.O(new IndexAxisValueFormatter(DeviceHistoryUtils.getStatusLabels(getContext())));

                    valueName = "";
                }
            }

            if (!valueName.equals("")) valueName = getResources().getString(StringIds2.stringIdValueLabel) + ": " + valueName;

            dataSet = new LineDataSet(chartData.getEntries(), valueName);

            dataSet.R0(255);
            dataSet.H0(getResources().getColor(ColorIds.chartLine));

            dataSet.u0(!chartData.isHistoryMode());
            dataSet.U0(getResources().getColor(ColorIds.chartLine));
            dataSet.W0(false);
            dataSet.V0(3f);

            dataSet.u0(false);
            dataSet.S0(3f);

            List<ILineDataSet> list = new ArrayList<>();
            list.add(dataSet);

            LineData dataNew = new LineData(list);
            chart.setData(dataNew);

            chart.getDescription().l("");
            chart.setScaleEnabled(false);

            if (chartData.getEntries().size() > 0) xAxis.E(chartData.getEntries().get(chartData.getEntries().size() - 1).f() + 0.01f);

        } else {
            chart.g();
            chart.setNoDataText(getResources().getString(StringIds2.stringIdNoData));
            chart.setNoDataTextColor(getResources().getColor(ColorIds.chartLine));
        }

        chart.getLegend().g(!chartData.isHistoryMode() && !valueName.equals(""));

        chart.u();
        chart.invalidate();
    }

    public final void openFullView() {
        Intent intent = new Intent(this.getContext(), DeviceHistoryChartFullViewActivity.class);
        // The extra named "serviceName" carries the displayed title text, not the raw service
        // name.
        intent.putExtra("serviceName", this.titleView.getText().toString());
        getContext().startActivity(intent);
    }

    public DeviceHistoryChartView(Context context) {
        super(context);
        this.context = context;
        this.initFields();
    }

    @Override
    public void initFields() {
        inflate(this.getContext(), LayoutIds.historyChartView, this);

        this.chart = (LineChart) this.findViewById(ResourceIds2.historyChart);
        this.fullViewButton = (ImageView) this.findViewById(ResourceIds2.fullViewButton);
        this.titleView = (TextView) this.findViewById(ResourceIds2.chartTitle);
        this.chartContainer = (LinearLayout) this.findViewById(ResourceIds2.chartContainer);
    }

    @Override
    public void onClick(View view) {

        // Every click saves the current chart data through DeviceCacheManager before the full view
        // opens, so bind must run first. All three ids fall through to the same action.
        DeviceHistoryUtils.saveHistory(chartData);

        switch (view.getId()) {
            case ResourceIds2.historyChart:
            case ResourceIds2.chartContainer:
            case ResourceIds2.fullViewButton:
                openFullView();
        }
    }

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
