/*
 * Shows a device's history charts, one HistoryChartData per service property, and keeps them
 * current. initContent reads the intent extras, builds the views, presenter and adapter, then
 * resolves the device and calls loadEntries. loadEntries makes an empty placeholder for each
 * matching catalog definition and asks the presenter for a week of history. Loaded data comes back
 * through onDeviceHistoryLoaded into populateEntries, which merges it into the shared entries
 * list. The change callbacks append live values to the cached histories, and every path hands
 * entries back to the adapter or notifies it.
 */
package com.telnovel.smarthome.presentation.mvp.deviceHistory;

import app.DeviceCacheManager;

import app.devicehistory.DeviceHistoryAdapter;
import app.devicehistory.DeviceHistoryPresenter;
import app.devicehistory.DeviceHistoryUtils;
import app.devicehistory.DeviceHistoryView;
import app.devicehistory.HistoryChartData;

import app.devices.ui.ServiceCatalog;
import app.devices.ui.ServiceCatalog.ServiceDefinition;
import app.devices.ui.ServiceCatalog.ServiceDefinition.ServiceDefinitionBuilder;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.ControllerInfo;
import app.model2.HomeDevice;
import app.model2.ObloDeviceHistory;
import app.model2.ObloDeviceHistoryValue;
import app.model2.Service2;

import app.presenter2.BaseGatewayActivity;

import androidx.appcompat.app.ActionBar;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.github.mikephil.charting.data.Entry;

import logging.Logger2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DeviceHistoryActivity extends BaseGatewayActivity implements DeviceHistoryView {

    /**
     * Orders entries by range index. Any pair that includes a DeviceStatus entry compares as
     * equal, and TypeComparator does the same, so the status entry ties with every other entry.
     */
    public class PriorityComparator implements Comparator<HistoryChartData> {
        @Override
        public int compare(HistoryChartData lhs, HistoryChartData rhs) {
            int result;
            int leftLevel = lhs.getRangeIndex();
            int rightLevel = rhs.getRangeIndex();
            if (!lhs.getServiceName().equals("DeviceStatus") && !rhs.getServiceName().equals("DeviceStatus")) {
                // Called directly, the higher range index comes first: lhs 1 and rhs 3 give 3 - 1
                // = 2, so rhs sorts ahead.
                result = rightLevel - leftLevel;
            } else {
                result = 0;
            }
            return result;
        }
    }

    /**
     * Called directly, this is reverse alphabetical order by service name: lhs "A" and rhs "B"
     * give "B".compareTo("A") > 0, so "B" comes first.
     */
    public class TypeComparator implements Comparator<HistoryChartData> {
        @Override
        public int compare(HistoryChartData lhs, HistoryChartData rhs) {
            int result;
            String leftLevel = lhs.getServiceName();
            String rightLevel = rhs.getServiceName();
            if (!lhs.getServiceName().equals("DeviceStatus") && !rhs.getServiceName().equals("DeviceStatus")) {
                result = rightLevel.compareTo(leftLevel);
            } else {
                result = 0;
            }
            return result;
        }
    }


    /**
     * Tries each comparator in turn and returns the first non-zero result. With no comparators, or
     * when every one ties, it returns 0.
     */
    public class CompositeComparator implements Comparator<HistoryChartData> {
        public List<Comparator<HistoryChartData>> comparators = null;

        public CompositeComparator(Comparator<HistoryChartData>... comparators) {
            // Arrays.asList gives a fixed-size list backed by the varargs array.
            this.comparators = Arrays.asList(comparators);
        }

        @Override
        public int compare(HistoryChartData lhs, HistoryChartData rhs) {
            int result = 0;
            for (Comparator<HistoryChartData> comparator : comparators) {
                // Arguments are swapped, so the sort order is descending
                result = comparator.compare(rhs, lhs);
                if (result != 0) {
                    return result;
                }
            }
            return result;
        }
    }

    public final Logger2 logger = Logger2.forClass(DeviceHistoryActivity.class);
    /**
     * The pattern stops at the minutes and a trailing colon. parse(String) ignores text after the
     * match, so seconds are dropped. A string of digits alone does not match the literal dash and
     * throws ParseException.
     */
    public final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
    public Integer deviceId;
    public DeviceHistoryPresenter historyPresenter;
    public DeviceHistoryAdapter historyAdapter;
    public ActionBar actionBar;
    public Toolbar toolbar;
    public TextView titleView;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public final DeviceCacheManager dataManager = DeviceCacheManager.getInstance();
    public HomeDevice device;
    public Boolean isSmart = false;
    /**
     * loadEntries replaces this list. After each change it is handed to the adapter through
     * setCollection.
     */
    public List<HistoryChartData> entries = new ArrayList<>();
    public String homeId;

    /**
     * Used as a filter in onDeviceStatusChanged. A history counts only when it has no collection
     * name and its service name is DeviceStatus.
     */
    public static boolean isDeviceStatusEntry(final ObloDeviceHistory entry) {
        return entry.getCollectionName() == null && entry.getServiceName().equals("DeviceStatus");
    }


    /**
     * Requires titleView from initFields and the device resolved in initContent. If there is no
     * action bar, the title is left unset. Otherwise it reads "<name or fallback> <suffix>".
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            titleView.setText(String.format("%s %s",
                    device != null ? device.getDeviceName() : getString(StringIds2.deviceNameFallback), getString(StringIds2.titleSuffix)));
        }
    }

    /**
     * Clears the cached histories for this device, including values appended by the change
     * callbacks, then goes back. The lookup follows isSmart, the same way initContent resolves the
     * device.
     */
    private void clearHistoryAndExit() {
        if (isSmart) {
            if (dataManager.getControllerById(deviceId) != null)
                dataManager.getControllerById(deviceId).getHistories().clear();
        } else {
            if (dataManager.getControllerByIdBoxed(deviceId) != null)
                dataManager.getControllerByIdBoxed(deviceId).getHistories().clear();
        }
        onBackPressed();
    }

    /**
     * Used when an entry has no loaded points. A found service and definition replay the current
     * cached property value as a live change with addHistory true. Otherwise, for the status
     * series, the scaled state is replayed instead. The device lookup must not return null,
     * because getServices is called on it directly.
     */
    private void addDefaultEntry(HistoryChartData entry) {
        final ServiceDefinition lookupEntry = DeviceHistoryUtils.findLookupEntry(entry.getServiceName(), entry.getDeviceName());
        HomeDevice dummyAccessory = isSmart ?  dataManager.getControllerById(entry.getChannelId()) :  dataManager.getDeviceByIdOrNull(entry.getChannelId());
        final Service2 service = dummyAccessory.getServices().get(entry.getServiceName());
        if (service != null && lookupEntry != null) {
            // Looks up the property by the entry's device name, which createEntry takes from the
            // definition's property name.
            final ServiceValue cachedValue = service.getPropertyMap().get(entry.getDeviceName()).getValue();
            this.onDevicePropertyChanged(entry.getChannelId(), lookupEntry,
                    cachedValue, String.valueOf(System.currentTimeMillis()), true);
        } else if (entry.getServiceName().equals("DeviceStatus")) {
            ServiceDefinition statusEntry = lookupEntry;
            if (statusEntry == null) {
                // The catalog may have no status definition, so a bare DeviceStatus definition
                // stands in for the replay.
                statusEntry = new ServiceDefinitionBuilder("DeviceStatus").build();
            }
            final PrimitiveValue cachedValue = new PrimitiveValue(DeviceHistoryUtils.getStateScale(dummyAccessory.getStatusType().getValue()));
            // The same scaled state goes into the chart as a point at x 0 and, wrapped as a
            // PrimitiveValue, into the replayed change.
            entry.getEntries().add(new Entry(0, DeviceHistoryUtils.getStateScale(dummyAccessory.getStatusType().getValue())));
            this.onDevicePropertyChanged(entry.getChannelId(), statusEntry,
                    cachedValue, String.valueOf(System.currentTimeMillis()), true);
        }
    }

    /**
     * Both extras are optional. A missing deviceId stays null, and a missing isSmart keeps the
     * default false.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("deviceId")) {
                deviceId = (Integer) extras.getSerializable("deviceId");
            }
            if (extras.containsKey("isSmart")) {
                isSmart = (Boolean) extras.getSerializable("isSmart");
            }
        }
    }

    /**
     * Runs once per definition whose history has loaded. It turns each matching history into chart
     * points and either merges the result into an existing entry or appends it.
     */
    public final void populateEntries(ServiceDefinition serviceDefinition) {
        List<ObloDeviceHistory> histories = null;
        logger.debug("populateEntries: " + serviceDefinition.getType() + "  " + serviceDefinition.getInterfaceName() + "  " + serviceDefinition.getPropertyName());
        if (serviceDefinition.getServiceName().equals("DeviceStatus")) {
            histories = DeviceHistoryUtils.getDeviceStatusEntries(deviceId);
            // When there are several status histories the last one is dropped: 3 histories leave
            // 2, while a single one is kept.
            if (histories.size() > 1) {
                histories.remove(histories.size() - 1);
            }
        } else {
            histories = DeviceHistoryUtils.getEntriesByNames(deviceId, serviceDefinition.getInterfaceName());
        }

        HistoryChartData historyEntry = createEntry(serviceDefinition);

        if (!histories.isEmpty()) {
            for (ObloDeviceHistory history : histories) {
                if (history.getValues() != null && !history.getValues().isEmpty()) {
                    if (history.getServiceName().equals(serviceDefinition.getServiceName())) {
                        ArrayList<Entry> chartEntries = new ArrayList<>();
                        ArrayList<String> labels = new ArrayList<>();

                        // A fresh object for each matching history. Its range index comes from the
                        // definition, and mergeExistingEntry copies range index onto the listed entry.
                        historyEntry = new HistoryChartData();
                        historyEntry.setChannelId(deviceId);
                        historyEntry.setRangeIndex(serviceDefinition.getLevel());
                        historyEntry.setServiceName(history.getServiceName());
                        historyEntry.setDeviceName(serviceDefinition.getPropertyName());
                        // An empty collection name maps to the characteristic "DeviceStatus", so
                        // merges match the status series by that name.
                        if (history.getCollectionName().equals("")) {
                            historyEntry.setCharacteristicName("DeviceStatus");
                        } else {
                            historyEntry.setCharacteristicName(history.getCollectionName());
                        }
                        // History mode is on when the first value is a Boolean or when the catalog
                        // knows the service and interface as a state.
                        historyEntry.setHistoryMode(history.getValues().get(0).getValue() instanceof Boolean || DeviceHistoryUtils.isKnownState(serviceDefinition.getServiceName(), serviceDefinition.getInterfaceName()));
                        List<Long> timestamps = DeviceHistoryUtils.toTimestamps(history);
                        // The final DoorLockService test sits outside the && group. A door-lock
                        // definition therefore takes this branch even with fewer than two
                        // timestamps.
                        if (timestamps != null && timestamps.size() > 1 && ((historyEntry.isHistoryMode() || history.getServiceName().equals("DeviceStatus")) || serviceDefinition.getInterfaceName().equals("DimmingService")) || serviceDefinition.getInterfaceName().equals("DoorLockService")) {
                            // fillEntriesFromCache takes no history argument, so it runs right
                            // after buildPointsFromTimestamps for the same history.
                            DeviceHistoryUtils.buildPointsFromTimestamps(history, timestamps);
                            DeviceHistoryUtils.fillEntriesFromCache(chartEntries, labels, history.getServiceName().equals("DeviceStatus") || serviceDefinition.getInterfaceName().equals("DimmingService") || serviceDefinition.getInterfaceName().equals("DoorLockService"));
                        } else {
                            // The third argument is the same flag in both branches: true for
                            // status, dimming and door-lock series.
                            DeviceHistoryUtils.fillEntries(chartEntries, labels, history.getValues(), history.getServiceName().equals("DeviceStatus") || serviceDefinition.getInterfaceName().equals("DimmingService") || serviceDefinition.getInterfaceName().equals("DoorLockService"));
                        }
                        historyEntry.setLabels(labels);
                        historyEntry.setEntries(chartEntries);
                    }
                }
                // A single point is extended up to the current time so the chart shows a span.
                if (historyEntry.getEntries().size() == 1) {
                    DeviceHistoryUtils.extendHistory(historyEntry, System.currentTimeMillis(), false);
                }
                // This runs for every history in the loop, including ones skipped above. In that
                // case historyEntry is the previous iteration's object or the placeholder from
                // createEntry.
                if (!mergeExistingEntry(historyEntry)) {
                    entries.add(historyEntry);
                }
            }
        } else {
            if (historyEntry.getEntries().isEmpty()) {
                addDefaultEntry(historyEntry);
            } else {
                if (!mergeExistingEntry(historyEntry)) {
                    entries.add(historyEntry);
                }
            }
        }
        // If the last entry built still has no points, the fallback value is added.
        if (!histories.isEmpty() && historyEntry.getEntries().size() == 0) {
            addDefaultEntry(historyEntry);
        }
        updateEmptyState();
        historyAdapter.setCollection(entries);

    }

    /**
     * zoneId chooses the device whose services are scanned, but each placeholder takes its channel
     * from the deviceId field. The same definition can be collected more than once, once per
     * property.
     */
    public final void loadEntries(Integer zoneId) {
        entries = new ArrayList<>();
        HomeDevice homeDevice = isSmart ? dataManager.getControllerById(zoneId) : dataManager.getDeviceByIdOrNull(zoneId);
        List<ServiceDefinition> serviceDefinitions = new ArrayList<>();
        if (homeDevice != null && homeDevice.getServices() != null) {
            for (Service2 service : homeDevice.getServices()) {
                if (ServiceCatalog.hasServicesOfType(service.getType())) {
                    for (String property : service.getPropertyMap().keySet()) {
                        serviceDefinitions.addAll(ServiceCatalog.findServicesByNameAndProperty(service.getName(), property));
                    }
                }
            }
        }
        for (ServiceDefinition serviceDefinition : serviceDefinitions) {
            addHistoryEntry(serviceDefinition);
        }
        // The status entry is added and the list sorted only after every service request has been
        // sent.
        addStatusEntryAndSort();
    }

    public final void addHistoryEntry(ServiceDefinition serviceDefinition) {
        HistoryChartData historyEntry = createEntry(serviceDefinition);
        // contains relies on HistoryChartData.equals, so an equal placeholder is not added twice.
        // The history request is still sent either way.
        if (!entries.contains(historyEntry)) {
            entries.add(historyEntry);
        }
        historyPresenter.getDeviceHistory(deviceId, homeId, "week", serviceDefinition);
    }

    @Override
    public void onDeviceHistoryLoaded(ServiceDefinition serviceDefinition) {
        populateEntries(serviceDefinition);
    }

    @Override
    public void onDevicePropertyChanged(int deviceId, ServiceDefinition serviceDefinition, ServiceValue value, String timestamp, boolean addHistory) {
        if (deviceId == device.getDeviceId()) {
            for (HistoryChartData entry : entries) {
                if (entry.getServiceName().equals(serviceDefinition.getServiceName())) {
                    if (entry.getCharacteristicName().equals(serviceDefinition.getInterfaceName())) {
                        final ArrayList<Entry> chartEntries = new ArrayList<>();
                        entry.getEntries().clear();
                        final ArrayList<String> labels = new ArrayList<>();
                        entry.getLabels().clear();
                        List<ObloDeviceHistory> dhps = DeviceHistoryUtils.getEntriesByNames(entry.getChannelId(), entry.getCharacteristicName(), entry.getServiceName());
                        if (dhps != null && dhps.size() > 0) {
                            final ObloDeviceHistory history = dhps.get(0);
                            Object newValue = DeviceHistoryUtils.extractValue(value, entry);
                            long millis;
                            try {
                                Date d;
                                // Tries the minute-precision format first. An epoch-millisecond
                                // string such as "1000" fails here, parses as 1000 ms below, and
                                // anything else becomes -1.
                                d = this.timestampFormat.parse(timestamp);

                                millis = d.getTime();
                            } catch (ParseException e) {
                                try {
                                    millis = Long.parseLong(timestamp);
                                } catch (NumberFormatException ex) {
                                    logger.warning("devicePropertyChanged() --> unable to parse timestamp: ", ex);
                                    millis = -1L;
                                }
                            }

                            // The value is appended only to the first cached history, then the
                            // chart is reloaded from the whole list.
                            history.getValues().add(new ObloDeviceHistoryValue(millis, newValue));
                            DeviceHistoryUtils.loadHistoryData(entry, chartEntries, labels, dhps);
                            DeviceHistoryUtils.extendHistory(entry, System.currentTimeMillis(), false);
                            historyAdapter.notifyDataSetChanged();
                        }
                        if (addHistory) {
                            List<ObloDeviceHistory> historyList = new ArrayList<>();
                            Object newValue = DeviceHistoryUtils.extractValue(value, entry);
                            long millis;
                            try {
                                // This path accepts only millisecond strings. A formatted
                                // timestamp gives -1 here even when it parsed above.
                                millis = Long.parseLong(timestamp);
                            } catch (NumberFormatException ex){
                                ex.printStackTrace();
                                millis = -1;
                            }
                            List<ObloDeviceHistoryValue> values = new ArrayList<>();
                            values.add(new ObloDeviceHistoryValue(millis, newValue));
                            ObloDeviceHistory history = new ObloDeviceHistory(values,
                                    serviceDefinition.getInterfaceName(),
                                    serviceDefinition.getServiceName());
                            historyList.add(history);
                            DeviceHistoryUtils.loadHistoryData(entry, chartEntries, labels, historyList);
                            DeviceHistoryUtils.extendHistory(entry, System.currentTimeMillis(), false);
                            // History mode is recomputed from the catalog alone. This drops the
                            // Boolean-value test used in populateEntries.
                            entry.setHistoryMode(DeviceHistoryUtils.isKnownState(entry.getServiceName(), entry.getCharacteristicName()));
                            dataManager.setZoneStatus(deviceId, history, entry.getServiceName());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDeviceStatusChanged(int deviceId, String status, String timestamp) {
        if (deviceId == device.getDeviceId()) {
            for (HistoryChartData entry : entries) {
                if (entry.getServiceName().equals("DeviceStatus")) {
                    final ArrayList<Entry> chartEntries = new ArrayList<>();
                    entry.getEntries().clear();
                    final ArrayList<String> labels = new ArrayList<>();
                    entry.getLabels().clear();
                    // The lookup follows isSmart and must find the device, since getHistories is
                    // called on the result directly.
                    List<ObloDeviceHistory> histories = (isSmart ? dataManager.getControllerById(deviceId) : dataManager.getControllerByIdBoxed(deviceId)).getHistories().filter(DeviceHistoryActivity::isDeviceStatusEntry);
                    if (histories != null && histories.size() > 0) {
                        final ObloDeviceHistory history = histories.get(0);
                        long millis;
                        try {
                            Date d;
                            d = this.timestampFormat.parse(timestamp);

                            millis = d.getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                            millis = -1L;
                        }

                        history.getValues().add(new ObloDeviceHistoryValue(millis, Float.parseFloat(status)));
                        DeviceHistoryUtils.loadHistoryData(entry, chartEntries, labels, histories);
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Also called from onResume, and each call asks the presenter for the status history again.
     * The composite swaps the arguments, and the inner comparators reverse them again, so the net
     * order is ascending. Range 1 sorts before 3, and then name "A" before "B".
     */
    public final void addStatusEntryAndSort() {
        ServiceDefinition status = new ServiceDefinitionBuilder("DeviceStatus").build();
        HistoryChartData statusEntry = createEntry(status);
        if (!entries.contains(statusEntry)) {
            entries.add(statusEntry);
        }
        Comparator<HistoryChartData>[] comparators = new Comparator[]{
                new PriorityComparator(),
                new TypeComparator()
        };
        Collections.sort(entries, new CompositeComparator(comparators));
        historyAdapter.setCollection(entries);
        historyPresenter.getDeviceStatusHistory(deviceId, homeId, "week", status);
    }

    /**
     * Driven by a single check, so exactly one of the empty view and the list is visible.
     */
    public final void updateEmptyState() {
        if (entries.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (entries.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches on channel, characteristic and service name, and updates only the first match. It
     * copies mode, labels, points and range index, but leaves names unchanged. Returns false when
     * nothing matches, so the caller appends the entry instead.
     */
    public final boolean mergeExistingEntry(HistoryChartData newEntry) {
        for (HistoryChartData current : entries) {
            if (current.getChannelId() == newEntry.getChannelId()) {
                if (current.getCharacteristicName().equals(newEntry.getCharacteristicName())) {
                    if (current.getServiceName().equals(newEntry.getServiceName())) {
                        current.setHistoryMode(newEntry.isHistoryMode());
                        current.setLabels(newEntry.getLabels());
                        current.setEntries(newEntry.getEntries());
                        current.setRangeIndex(newEntry.getRangeIndex());
                        historyAdapter.notifyDataSetChanged();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * No-op; this screen ignores the callback.
     */
    @Override
    public void setPinEntryEnabled(boolean enabled) {

    }

    @Override
    public void resetNavigationState() {
        finish();
    }

    @Override
    public void initContent() {
        readIntentExtras();
        initFields();
        attachPresenter(this, historyPresenter);
        device = isSmart ? dataManager.getControllerById(deviceId) : dataManager.getControllerByIdBoxed(deviceId);
        initToolbar();
        loadEntries(deviceId);
        updateEmptyState();
    }

    @Override
    public void initFields() {
        setContentView(LayoutIds.activityDeviceHistory);
        // Always uses the boxed lookup; initContent replaces this value with the isSmart-aware
        // one.
        device = dataManager.getControllerByIdBoxed(deviceId);
        // homeId is an empty string when no gateway is active.
        homeId = dataManager.getActiveGateway() != null ? dataManager.getActiveGateway().getSerialNumber() : "";
        toolbar = findViewById(ResourceIds2.deviceHistoryToolbar);
        titleView = findViewById(ResourceIds2.deviceHistoryTitle);
        emptyView = findViewById(ResourceIds2.deviceHistoryEmpty);
        historyPresenter = new DeviceHistoryPresenter(this);
        historyAdapter = new DeviceHistoryAdapter(this);
        historyAdapter.setPresenter(historyPresenter);
        recyclerView = findViewById(ResourceIds2.deviceHistoryList);
        // Two columns on a tablet layout, one column otherwise.
        recyclerView.setLayoutManager(new GridLayoutManager(this, SmartHomeApplication.isTabletLayout() ? 2 : 1));
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow clears cached history before leaving, instead of using default up
        // navigation.
        if (item.getItemId() == android.R.id.home) {
            clearHistoryAndExit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataManager.getFavoriteRules() != null) {
            ControllerInfo favorite = dataManager.getFavoriteRules();
            if (favorite.getTitle().equals("DeviceStatus")) {
                addStatusEntryAndSort();
            } else {
                addHistoryEntry(DeviceHistoryUtils.findLookupEntry(favorite.getTitle(), favorite.getCode()));
            }
        }

    }

    /**
     * No-op; sync completion needs no action on this screen.
     */
    @Override
    public void onSyncFinished() {

    }


    /**
     * Builds an empty placeholder on the current deviceId with fresh label and point lists. Its
     * characteristic is the definition's interface name, which the change callbacks and merges
     * match on.
     */
    public final HistoryChartData createEntry(final ServiceDefinition serviceDefinition) {
        final HistoryChartData entry = new HistoryChartData();
        entry.setServiceName(serviceDefinition.getServiceName());
        entry.setDeviceName(serviceDefinition.getPropertyName());
        entry.setCharacteristicName(serviceDefinition.getInterfaceName());
        entry.setChannelId(deviceId);
        entry.setRangeIndex(serviceDefinition.getLevel());
        final ArrayList<Entry> chartEntries = new ArrayList<>();
        entry.setLabels(new ArrayList<String>());
        entry.setEntries(chartEntries);
        return entry;
    }
}
