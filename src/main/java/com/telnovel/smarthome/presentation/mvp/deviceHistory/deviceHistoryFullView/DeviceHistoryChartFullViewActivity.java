/*
 * Shows a device's history as a landscape line chart and redraws it whenever the presenter
 * delivers data. initContent reads the intent extras, binds the views, creates and starts the
 * presenter, then picks one of three sources: active-power history for a generic inverter, gateway
 * status history when serviceName is made only of hex digits, or favourite-rule data from the
 * device cache, which is drawn at once. Presenter callbacks rebuild historyData (and, in a custom
 * range, rangeHistoryData) into entries and labels, and refreshChart then applies the axes, zoom
 * limits and data set. The filter menu opens a dialog wired to the same presenter, while period,
 * fromDate and toDate track the selected range.
 */
package com.telnovel.smarthome.presentation.mvp.deviceHistory.deviceHistoryFullView;

import app.util2.ContentDescriber;
import app.DeviceCacheManager;
import app.devicehistory.DeviceHistoryFilterDialog;
import app.devicehistory.DeviceHistoryUtils;
import app.devicehistory.HistoryChartData;
import app.devices.ui.ServiceCatalog;
import app.presentation.history.DeviceHistoryPresenter;
import app.presentation.history.DeviceHistoryView;
import app.json.ServiceValue;
import logging.Logger2;
import app.model2.ObloDeviceHistory;
import app.model2.ObloDeviceHistoryValue;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.telnovel.smarthome.presentation.framework.BaseActivity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing DeviceHistoryView lets the presenter deliver its results to the on… callbacks
 * below, and ContentDescriber supplies accessibility text for the toolbar and menu.
 */
public class DeviceHistoryChartFullViewActivity extends BaseActivity implements DeviceHistoryView, ContentDescriber {

    /**
     * Default period. Any other value in period marks a custom range, which
     * onCustomDeviceStatusHistory sets to a "from - to" string.
     */
    private final String WEEK = "week";
    /**
     * Expected from the launching intent, because initContent, setupToolbar and requestHistory
     * call matches or equalsIgnoreCase on it directly.
     */
    public String serviceName;
    public boolean genericInverter;
    public int deviceId;
    public Logger2 logger;

    public Toolbar toolbar;
    public ActionBar actionBar;
    public TextView titleView;
    public LineChart chart;
    public TextView rangeView;

    public DeviceHistoryPresenter historyPresenter;
    /**
     * The pattern stops after the minutes and a colon. DateFormat.parse(String) needs only a
     * matching prefix, so anything after that point in the text is ignored. It uses the default
     * locale and time zone.
     */
    public final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
    /**
     * historyData is what refreshChart draws, and rangeHistoryData receives the rebuilt points
     * when a custom range is active.
     */
    public HistoryChartData historyData = new HistoryChartData();
    public HistoryChartData rangeHistoryData = new HistoryChartData();
    public String period = WEEK;
    /**
     * Both stay null until a range arrives from a presenter callback. They are passed to the
     * filter dialog and used as label bounds for the last value.
     */
    public Long fromDate = null;
    public Long toDate = null;
    /**
     * Kept as a field so the gesture listener can switch value drawing on or off after a gesture
     * ends.
     */
    public LineDataSet lineDataSet;

    @Override
    public void initContent() {
        readIntentExtras();
        initFields();
        attachPresenter(this, historyPresenter);
        setupToolbar();
        if (genericInverter) {
            // If the ActivePower definition or the active gateway is missing, no request is sent
            // and the chart keeps its empty state.
            ServiceCatalog.ServiceDefinition definition = DeviceHistoryUtils.findLookupEntry("PowerConsumptionService", "ActivePower");
            if (definition != null && DeviceCacheManager.getInstance().getActiveGateway() != null) {
                historyPresenter.getActivePowerHistory(deviceId, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber(), WEEK, definition);
            }
        } else if (serviceName.matches("^[0-9A-Fa-f]+$")) {
            historyPresenter.getGatewayStatusHistory(serviceName, WEEK);
        } else {
            rangeHistoryData = DeviceHistoryUtils.fromDto(DeviceCacheManager.getInstance().getFavoriteRules());
            historyData = DeviceHistoryUtils.fromDto(DeviceCacheManager.getInstance().getFavoriteRules());
            refreshChart();
        }
    }

    /**
     * Each key is read only if present, so a missing key leaves the field default: null, false or
     * 0.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("serviceName"))
                serviceName = extras.getString("serviceName");
            if (extras.containsKey("isGenericInverter"))
                genericInverter = extras.getBoolean("isGenericInverter");
            if (extras.containsKey("deviceId"))
                deviceId = extras.getInt("deviceId");
        }
    }

    /**
     * The title uses the same hex test as initContent: a gateway title for hex names, otherwise
     * serviceName itself.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            if (serviceName.matches("^[0-9A-Fa-f]+$"))
                titleView.setText(getString(StringIds.gateway_history_title));
            else
                titleView.setText(serviceName);
        }

        rangeView.setText(StringIds.history_default_range);
        actionBar.setCustomView(null);
        // Passes the ActionBar as the first vararg, which selects the home-button branch in
        // setContentDescriptions.
        setContentDescriptions(getResources().getString(StringIds.back_button_description), actionBar);
    }

    @Override
    public void setContentDescriptions(String descriptionId, Object... objects) {
        if (objects[0] instanceof ActionBar) {
            ActionBar mActionBar = (ActionBar) objects[0];
            mActionBar.setHomeActionContentDescription(descriptionId);
        } else if (objects[0] instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) objects[0];
            MenuItemCompat.setContentDescription(menuItem, descriptionId);
        }
    }

    private void setMenuItemDescription(MenuItem item) {
        setContentDescriptions(getResources().getString(StringIds.history_filter_description), item);
    }

    @Override
    public void registerActivity() {
        // Requests sensor landscape; onPause and onResume switch this request on newer platform
        // versions.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onDestroy() {
        // Sent before super.onDestroy so that local-broadcast receivers listening for this action,
        // such as open fragment dialogs, get it while the activity still exists.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("close_fragment_dialogs"));
        super.onDestroy();
    }

    @Override
    public void initFields() {
        // The layout must be set before any findViewById call, or the lookups return null.
        setContentView(LayoutIds.activity_device_history_full_view);
        logger = Logger2.forClass(DeviceHistoryChartFullViewActivity.class);
        toolbar = findViewById(ViewIds.toolbar);
        titleView = findViewById(ViewIds.toolbar_title);
        chart = findViewById(ViewIds.history_chart);
        rangeView = findViewById(ViewIds.history_range);

        // The presenter is created with this view and started here, before initContent attaches
        // it.
        historyPresenter = new DeviceHistoryPresenter(this);
        historyPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From API 27 on, the request turns to portrait while paused, and onResume restores
        // landscape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.history_menu, menu);
        // Gives the filter item its accessibility description through the MenuItem branch of
        // setContentDescriptions.
        setMenuItemDescription(menu.findItem(ViewIds.action_history_filter));
        return super.onCreateOptionsMenu(menu);
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes through goBack, which also clears the cache listener.
        if (id == android.R.id.home) {
            goBack();
            return true;
        }

        if (id == ViewIds.action_history_filter) {
            onHistoryMenuClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDevicePropertyValue(int channelId, ServiceCatalog.ServiceDefinition lookupEntry, ServiceValue val, String timeStamp, boolean isLastValue) {

        if (historyData.getChannelId() == channelId && historyData.getDeviceName() != null
                && historyData.getDeviceName().equals(lookupEntry.getPropertyName())) {
            logger.debug("devicePropertyChanged: " + channelId + "  " + lookupEntry.getServiceName()
                    + "  " + val + "  " + timeStamp);

            List<Entry> entries = new ArrayList<>();
            // The old lists are emptied in place before new ones replace them, so any holder of
            // the previous lists sees them empty.
            historyData.getEntries().clear();
            ArrayList<String> labels = new ArrayList<>();
            historyData.getLabels().clear();

            List<ObloDeviceHistory> histories = DeviceHistoryUtils.getEntriesByNames(historyData.getChannelId(), historyData.getCharacteristicName(), historyData.getServiceName());

            if (histories != null && !histories.isEmpty()) {
                Object propertyObj = DeviceHistoryUtils.extractValue(val, historyData);
                // First tries the date pattern, then plain epoch milliseconds such as "12345". If
                // both fail, -1 stays and the value is still appended with that time.
                long timestamp = -1;
                try {
                    timestamp = timestampFormat.parse(timeStamp).getTime();
                } catch (ParseException e) {
                    try {
                        timestamp = Long.parseLong(timeStamp);
                    } catch (NumberFormatException ex) {
                        logger.warning("devicePropertyChanged() --> unable to parse timestamp: ", ex);
                    }
                }
                histories.get(0).getValues().add(new ObloDeviceHistoryValue(timestamp, propertyObj));

                List<Long> timestamps = DeviceHistoryUtils.toTimestamps(histories.get(0));
                // Points come from timestamps only when there are at least two, and only for state
                // data or dimming and door-lock collections. Otherwise entries come straight from
                // the raw values. The boolean argument is true for DeviceStatus or those two
                // collections.
                if (timestamps != null && timestamps.size() > 1 &&
                        (historyData.isHistoryMode() || histories.get(0).getCollectionName().equals("DimmingService")
                                || histories.get(0).getCollectionName().equals("DoorLockService"))) {
                    DeviceHistoryUtils.buildPointsFromTimestamps(histories.get(0), timestamps);
                    DeviceHistoryUtils.fillEntriesFromCache(entries, labels,
                            histories.get(0).getServiceName().equals("DeviceStatus") ||
                                    histories.get(0).getCollectionName().equals("DimmingService") || histories.get(0).getCollectionName().equals("DoorLockService"));
                } else
                    DeviceHistoryUtils.fillEntries(entries, labels, histories.get(0).getValues(),
                            histories.get(0).getServiceName().equals("DeviceStatus") ||
                                    histories.get(0).getCollectionName().equals("DimmingService") || histories.get(0).getCollectionName().equals("DoorLockService"));
                historyData.setEntries(entries);
                historyData.setLabels(labels);

                // In a custom range the range data is replaced by the rebuilt points and saved. The
                // week data is saved only for values that are not the last one.
                if (!period.equals(WEEK)) {
                    rangeHistoryData.getEntries().clear();
                    rangeHistoryData.getEntries().addAll(entries);
                    rangeHistoryData.getLabels().clear();
                    rangeHistoryData.getLabels().addAll(labels);
                    DeviceHistoryUtils.saveHistory(rangeHistoryData);
                }

                // In week mode the history is saved only for values that are not the last one. A
                // custom range was already saved above.
                if (!isLastValue) {
                    if (period.equals(WEEK))
                        DeviceHistoryUtils.saveHistory(historyData);
                }

                // The chart is redrawn here only in week mode. In a custom range only the stored
                // data changes.
                if (period.equals(WEEK)) {
                    if (entries.isEmpty())
                        chart.clear();
                    else {
                        refreshChart();
                        chart.invalidate();
                    }
                }
            }

            // This value's timestamp is parsed only as epoch milliseconds, falling back to -1. Its
            // result replaces historyData through loadHistoryData, is extended to the current
            // time, and has its state mode recomputed.
            if (isLastValue) {
                List<ObloDeviceHistory> history = new ArrayList<>();
                Object propertyObj = DeviceHistoryUtils.extractValue(val, historyData);
                long time = -1;
                try {
                    time = Long.parseLong(timeStamp);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                List<ObloDeviceHistoryValue> values = new ArrayList<>();
                values.add(new ObloDeviceHistoryValue(time, propertyObj));

                history.add(new ObloDeviceHistory(values, lookupEntry.getInterfaceName(), lookupEntry.getServiceName()));

                if (fromDate != null && toDate != null) {
                    // When both bounds are set, the labels become exactly two "date time" strings
                    // for from and to. Otherwise labels is still the list built above, which is
                    // empty if the cache had no history.
                    labels = new ArrayList<>();
                    labels.add(DeviceHistoryUtils.formatDate(fromDate, false) + " " + DeviceHistoryUtils.formatTime(fromDate, false));
                    labels.add(DeviceHistoryUtils.formatDate(toDate, false) + " " + DeviceHistoryUtils.formatTime(toDate, false));
                }

                DeviceHistoryUtils.loadHistoryData(historyData, entries, labels, history);
                DeviceHistoryUtils.extendHistory(historyData, System.currentTimeMillis(), false);
                historyData.setHistoryMode(DeviceHistoryUtils.isKnownState(historyData.getServiceName(), historyData.getCharacteristicName()));

                if (!(historyData.getEntries().isEmpty())) {
                    refreshChart();
                    chart.invalidate();
                } else {
                    chart.clear();
                    // The empty-chart text depends on whether the default week or a custom range
                    // is shown.
                    chart.setNoDataText(getString(period.equals(WEEK) ? StringIds.no_history_data_week : StringIds.no_history_data));
                }
            }
        }
    }

    public final void onHistoryMenuClicked() {
        requestHistory();
    }

    /**
     * Rebuilds the whole chart from historyData each time: the x axis uses labels by index, and
     * the y axis and unit depend on the mode. A new data set is attached, the zoom limits are set,
     * and the chart is invalidated.
     */
    public final void refreshChart() {
        String unitStr = DeviceHistoryUtils.findValueName(historyData.getServiceName(), historyData.getCharacteristicName());
        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(historyData.getLabels()));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(4);
        if (historyData.getEntries() != null && historyData.getEntries().size() > 0)
            xAxis.setAxisMaximum(historyData.getEntries().get(historyData.getEntries().size() - 1).getX() + 0.01f);

        if (historyData.getEntries() != null) {
            // computeRange's result is read as [min, max]: index 0 sets the axis minimum here, and
            // index 1 sets the maximum further down.
            float[] maxMinValues = DeviceHistoryUtils.computeRange(historyData.getEntries());
            axisLeft.setAxisMinimum(maxMinValues[0]);
        }
        axisRight.setDrawLabels(false);

        // State data uses a 0..1 axis with state labels, and DeviceStatus uses 0..2 with status
        // labels; both blank the unit. Percent uses 0..100 with 11 forced labels, one every 10.
        // Other data takes its maximum from the entries.
        if (historyData.isHistoryMode()) {
            axisLeft.setAxisMaximum(1f);
            axisLeft.setGranularity(1f);
            axisLeft.setValueFormatter(new IndexAxisValueFormatter(DeviceHistoryUtils.getStateLabels(historyData.getServiceName(), historyData.getCharacteristicName(), this)));
            unitStr = "";
        } else {
            if (historyData.getServiceName().equals("DeviceStatus")) {
                axisLeft.setAxisMaximum(2f);
                axisLeft.setGranularity(1f);
                axisLeft.setValueFormatter(new IndexAxisValueFormatter(DeviceHistoryUtils.getStatusLabels(this)));
                unitStr = "";
            } else if (unitStr.equals("%")) {
                axisLeft.setAxisMaximum(100f);
                axisLeft.setLabelCount(11, true);
            } else {
                float[] maxMinValuesRight = DeviceHistoryUtils.computeRange(historyData.getEntries());
                float max = maxMinValuesRight[1];
                // A whole-number max gets a full step of headroom and a fractional max a small
                // one: a max of 5.0 gives 6.0, and 5.3 gives 5.399.
                axisLeft.setAxisMaximum((Math.ceil(max) == max) ? max + 1f : max + 0.099f);
            }
        }

        // The legend label reads "<unit resource>: %" or similar, and is empty when there is no
        // unit.
        lineDataSet = new LineDataSet(historyData.getEntries(), !unitStr.equals("") ? getResources().getString(StringIds.unit) + ": " + unitStr : "");
        lineDataSet.setFillAlpha(255);
        lineDataSet.setColor(getResources().getColor(ColorIds.chart_line));
        lineDataSet.setDrawValues(!historyData.isHistoryMode());
        lineDataSet.setCircleColor(getResources().getColor(ColorIds.chart_line));
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(3f);
        // This call decides the final value drawing: values are drawn only while dragging is
        // disabled. The gesture listener repeats the check with the state-mode and DeviceStatus
        // conditions.
        lineDataSet.setDrawValues(!chart.isDragEnabled());
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setValueFormatter(new OneDecimalFormatter());
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(dataSets);
        chart.setData(lineData);
        chart.getDescription().setText("");
        // Per the charting library, value labels are hidden once more than 20 values are visible.
        chart.setMaxVisibleValueCount(20);
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        // Minimum zoom is half of each axis maximum, at least 1: an x maximum of 10.01 gives
        // 5.005, and 1.01 gives 0.505, which is raised to 1.
        float minScaleX = xAxis.getAxisMaximum() / 2;
        float minScaleY = axisLeft.getAxisMaximum() / 2;

        // minimum zoom is half of the axis value, but never below 1
        minScaleX = (minScaleX >= 1f) ? minScaleX : 1f;
        minScaleY = (minScaleY >= 1f) ? minScaleY : 1f;
        viewPortHandler.setMinimumScaleX(minScaleX);
        viewPortHandler.setMinimumScaleY(minScaleY);

        // A new listener replaces the previous one on every refresh, and only the end of a gesture
        // does anything.
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                lineDataSet.setDrawValues(!chart.isDragEnabled() && !historyData.isHistoryMode() &&
                        !historyData.getServiceName().equals("DeviceStatus"));
                xAxis.setGranularityEnabled(true);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        // The legend shows only for non-state data that has a unit, since its sole content is the
        // unit label.
        chart.getLegend().setEnabled(!historyData.isHistoryMode() && !unitStr.equals(""));
        // Even after the setup above, an empty entry list clears the chart so its no-data text
        // shows instead.
        if (historyData.getEntries().isEmpty()) {
            chart.clear();
            chart.setNoDataText(getString(StringIds.no_history_data));
            chart.setNoDataTextColor(getResources().getColor(ColorIds.chart_line));
        }

        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Opens the filter dialog seeded with the current range. For a hex gateway name, historyData
     * is saved first and the name itself is passed. For the split form of "DeviceStatus"
     * (case-insensitive), the active gateway serial is passed and all devices are shown. Any other
     * name also uses the gateway serial, so an active gateway must exist in those cases.
     */
    public final void requestHistory() {
        DeviceHistoryFilterDialog historyFilterDialog = DeviceHistoryFilterDialog.newInstance(fromDate, toDate);

        if (serviceName.matches("^[0-9A-Fa-f]+$")) {
            DeviceHistoryUtils.saveHistory(historyData);
            applyServiceName(historyFilterDialog, serviceName);
        } else if (serviceName.equalsIgnoreCase(DeviceHistoryUtils.splitCamelCase("DeviceStatus"))) {
            applyServiceName(historyFilterDialog, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber());
            historyFilterDialog.setShowAllDevices();
        } else
            applyServiceName(historyFilterDialog, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber());

        historyFilterDialog.show(getSupportFragmentManager(), DeviceHistoryFilterDialog.class.getSimpleName());
        // The dialog is made non-cancelable and given the presenter after show, so its results
        // return through this activity's callbacks.
        historyFilterDialog.setCancelable(false);
        historyFilterDialog.setPresenter(historyPresenter);
    }

    @Override
    public void onGatewayStatusHistory(String serialNumber, long dateFrom, long dateTo) {

        logger.debug("updateGatewayHistory() --> serialNumber: " + serialNumber + "  dateFrom: " + dateFrom + "  dateTo: " + dateTo);
        List<ObloDeviceHistory> zipHistory = DeviceCacheManager.getInstance().getGatewayById(serialNumber).getHistoryList();
        historyData = new HistoryChartData();
        historyData.setServiceName("GatewayStatus");
        historyData.setCharacteristicName("GatewayStatus");
        historyData.setHistoryMode(true);

        // A value of -1 for either date means no range was chosen, so fromDate, toDate and the
        // range text stay unchanged.
        if (dateFrom != -1 && dateTo != -1) {
            fromDate = dateFrom;
            toDate = dateTo;
            rangeView.setText(String.format(getString(StringIds.history_range_from) + " %s " + getString(StringIds.history_range_to) + " %s", DeviceHistoryUtils.formatDate(dateFrom, true), DeviceHistoryUtils.formatDate(dateTo, true)));
        }

        if (zipHistory.size() == 1) {
            List<Entry> entries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();

            List<Long> timestamps = DeviceHistoryUtils.toTimestamps(zipHistory.get(0));
            // State mode is always on at this point, so only the timestamp count (at least two)
            // decides between the two ways of building points.
            if (timestamps != null && timestamps.size() > 1 && historyData.isHistoryMode()) {
                DeviceHistoryUtils.buildPointsFromTimestamps(zipHistory.get(0), timestamps);
                DeviceHistoryUtils.fillEntriesFromCache(entries, labels, zipHistory.get(0).getServiceName().equals("DeviceStatus"));
            } else
                DeviceHistoryUtils.fillEntries(entries, labels, zipHistory.get(0).getValues(),
                        zipHistory.get(0).getServiceName().equals("DeviceStatus"));

            historyData.setEntries(entries);
            historyData.setLabels(labels);

            // When the interval properties exist, their reason must be non-null, since equals is
            // called on it.
            historyData.setInterval(zipHistory.get(0).getAdditionalProperties());
            // Range labels and normalisation apply only when the interval has a non-empty reason.
            if (zipHistory.get(0).getAdditionalProperties() != null && !zipHistory.get(0).getAdditionalProperties().getReason().equals("")) {
                DeviceHistoryUtils.setRangeLabels(historyData, dateFrom, dateTo);
                if (historyData.isHistoryMode())
                    DeviceHistoryUtils.normalizeEntries(historyData);
            }

            // Stretches the series up to the current time before drawing.
            DeviceHistoryUtils.extendHistory(historyData, System.currentTimeMillis(), false);
            if (entries.isEmpty()) {
                chart.clear();
            } else {
                refreshChart();
                chart.invalidate();
            }
        } else if (zipHistory.isEmpty()) {
            chart.clear();
            chart.setNoDataText(getString(StringIds.no_history_data));
            chart.setNoDataTextColor(getResources().getColor(ColorIds.chart_line));
        }
    }

    /**
     * Passes the name the filter dialog should show as its device.
     */
    public final void applyServiceName(DeviceHistoryFilterDialog dialog, String name) {
        dialog.setDeviceName(name);
    }

    @Override
    public void onPrivilegedModeActivated() {
        logger.debug("privilegedModeActivated: ");
        DeviceCacheManager.getInstance().setListener(null);
        finish();
    }

    @Override
    public void onCustomDeviceStatusHistory(String period, long dateFrom, long dateTo) {
        this.period = String.format("%s - %s", DeviceHistoryUtils.formatDate(dateFrom, true), DeviceHistoryUtils.formatDate(dateTo, true));
        fromDate = dateFrom;
        toDate = dateTo;
        rangeView.setText(String.format(getString(StringIds.history_range_from) + " %s " + getString(StringIds.history_range_to) + " %s", DeviceHistoryUtils.formatDate(dateFrom, true), DeviceHistoryUtils.formatDate(dateTo, true)));

        List<ObloDeviceHistory> zipHistory = DeviceHistoryUtils.getEntriesByNames(historyData.getChannelId(), historyData.getCharacteristicName(), historyData.getServiceName());

        if (zipHistory.size() == 1) {
            List<Entry> entries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();

            List<Long> timestamps = DeviceHistoryUtils.toTimestamps(zipHistory.get(0));

            // The same selection as in onDevicePropertyValue: points come from timestamps for
            // state data or dimming and door-lock collections with at least two timestamps, and
            // from raw values otherwise.
            if (timestamps != null && timestamps.size() > 1 &&
                    (historyData.isHistoryMode() || zipHistory.get(0).getCollectionName().equals("DimmingService")
                            || zipHistory.get(0).getCollectionName().equals("DoorLockService"))) {
                DeviceHistoryUtils.buildPointsFromTimestamps(zipHistory.get(0), timestamps);
                DeviceHistoryUtils.fillEntriesFromCache(entries, labels,
                        zipHistory.get(0).getServiceName().equals("DeviceStatus") ||
                                zipHistory.get(0).getCollectionName().equals("DimmingService")
                                || zipHistory.get(0).getCollectionName().equals("DoorLockService"));
            } else
                DeviceHistoryUtils.fillEntries(entries, labels, zipHistory.get(0).getValues(),
                        zipHistory.get(0).getServiceName().equals("DeviceStatus") ||
                                zipHistory.get(0).getCollectionName().equals("DimmingService") ||
                                zipHistory.get(0).getCollectionName().equals("DoorLockService"));

            historyData.setEntries(entries);
            historyData.setLabels(labels);

            historyData.setInterval(zipHistory.get(0).getAdditionalProperties());
            // Range labels and normalisation apply only when the interval carries a non-empty
            // reason, and normalisation only in state mode.
            if (zipHistory.get(0).getAdditionalProperties() != null && !zipHistory.get(0).getAdditionalProperties().getReason().equals("")) {
                DeviceHistoryUtils.setRangeLabels(historyData, dateFrom, dateTo);
                if (historyData.isHistoryMode())
                    DeviceHistoryUtils.normalizeEntries(historyData);
            }

            // Runs before the chart is drawn, and only for a single entry.
            if (historyData.getEntries().size() == 1)
                DeviceHistoryUtils.extendHistory(historyData, System.currentTimeMillis(), false);
            // With no entries, the presenter is asked to emit a power value instead of clearing
            // the chart.
            if (entries.isEmpty()) {
                historyPresenter.emitPowerValue(historyData);
            } else {
                refreshChart();
                chart.invalidate();
            }
        }
    }

    @Override
    public void onGatewayListChanged() {
        logger.debug("gatewayDisconnected: ");
        DeviceCacheManager.getInstance().setListener(null);
        finish();
    }

    @Override
    public void onActivePowerHistory(HistoryChartData historyChartData) {
        this.historyData = historyChartData;
        DeviceHistoryUtils.saveHistory(historyChartData);
        refreshChart();
    }

    /**
     * Clears the cache listener before leaving so no callbacks reach this activity after it is
     * gone.
     */
    private void goBack() {
        DeviceCacheManager.getInstance().setListener(null);
        onBackPressed();
    }

    /**
     * Formats entry values to one decimal.
     */
    public class OneDecimalFormatter extends ValueFormatter {
        @Override
        public String getPointLabel(Entry entry) {
            DecimalFormat format = new DecimalFormat("#.#");
            return format.format(entry.getY());
        }
    }
}
