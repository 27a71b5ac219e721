/*
 * Static helpers that turn cached device history into chart entries and x-axis labels, pick axis
 * labels and titles from the service catalog, and save and restore a chart's data. loadHistoryData
 * is the main path. In history mode with at least two timestamps, it finds the smallest gap
 * between samples, places each sample on an integer slot through buildPointsFromTimestamps and
 * appendPoint, and reads the slots back in fillEntriesFromCache and fillLabels. Otherwise
 * fillEntries numbers the samples one by one. The static lists historyPoints and historyEntries
 * hold the slot layout between those calls; they are cleared on each rebuild and shared by all
 * callers, so builds must not overlap.
 */
package app.devicehistory;

import app.DeviceCacheManager;

import app.gateway.model.ScreenType;

import com.github.mikephil.charting.data.Entry;

import app.model2.ControllerInfo;
import app.model2.HistoryItem;
import app.model2.ObloDeviceHistory;
import app.model2.ObloDeviceHistoryValue;

import app.json.ServiceValue;

import app.devices.ui.ServiceCatalog;
import app.devices.ui.ServiceCatalog.ServiceDefinition;

import app.res.StringIds2;

import app.util2.Labels;
import app.util2.ServiceDescriptions;

import localization.LocalizationRegistry;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Pomocne metode za pripremu podataka istorijata uredjaja za grafikon
 */

public class DeviceHistoryUtils {

    /**
     * State pairs that isKnownState compares against a catalog entry's labels string. The
     * comparison is exact and case-sensitive, so "Dry/Flood" must match as written.
     */
    public static final List<String> knownStates = Arrays.asList(
            "On/off",
            "Off/motion",
            "Open/close",
            "Off/smoke",
            "Off/active",
            "Dry/Flood",
            "Locked/unlocked",
            "Off/gas");

    /**
     * Slot layout from the last buildPointsFromTimestamps run: one slot index and timestamp per
     * sample, in sample order. fillLabels reads it to place labels.
     */
    public static final FunctionalList<HistoryPoint> historyPoints = CollectionFactory.newList();
    /**
     * The same slots paired with their sample records; fillEntriesFromCache turns these into chart
     * entries.
     */
    public static final List<HistoryEntry> historyEntries = new ArrayList();

    // --------------------------------------------------
    // 1. UTILITY METODE
    // --------------------------------------------------

    public static String buildTitle(HistoryChartData data) {
        // Returns "<service label> - <device part>", trimmed, or an empty string for null data or
        // a null service name. The device part is the registry localization when that is
        // non-empty; otherwise it is the translated service-description label of the device name.
        String title = "";
        if (data == null) return title;
        if (data.getServiceName() == null) return title;

        title += ServiceDescriptions.label(data.getServiceName(), data.getChannelId(), ScreenType.DEVICE_HISTORY);

        String deviceName = ServiceDescriptions.label(data.getDeviceName(), data.getChannelId(), ScreenType.DEVICE_HISTORY);

        String translation = LocalizationRegistry.getPropertyLocalization(data.getChannelId(), data.getServiceName(), data.getDeviceName(), ScreenType.DEVICE_HISTORY);

        if (translation.isEmpty()) {
            title += " - " + Labels.translate(deviceName);
        } else {
            title += " - " + LocalizationRegistry.getPropertyLocalization(data.getChannelId(), data.getServiceName(), data.getDeviceName(), ScreenType.DEVICE_HISTORY);
        }
        return title.trim();
    }

    public static String splitCamelCase(String serviceName) {
        String text = "";
        // Splits before every uppercase letter and joins the pieces with spaces, so
        // "PowerConsumptionService" gives "Power Consumption Service". A leading capital adds no
        // empty first piece.
        for (String word : serviceName.split("(?=\\p{Upper})")) {
            text += word + " ";
        }
        return text.trim();
    }

    public static String buildTitleFor(String serviceName, String characteristicName, int channelId) {
        // Wraps the three values in a new HistoryChartData so buildTitle can be used without a
        // chart. The characteristic name goes into the device-name field, which buildTitle reads.
        HistoryChartData data = new HistoryChartData();
        data.setServiceName(serviceName);
        data.setDeviceName(characteristicName);
        data.setChannelId(channelId);

        return buildTitle(data);
    }

    public static Object extractValue(ServiceValue value, HistoryChartData data) {
        // Returns null when the service value is empty. A number becomes a Float, taken as
        // absolute for PowerConsumptionService (-12.5 gives 12.5). In history mode it becomes a
        // Boolean that is true only for exactly 1.0. If number parsing throws, the value is read
        // as a boolean, and outside history mode it is mapped to 1.0 or 0.0.
        Object v = null;
        if (value.hasValue()) {
            try {
                v = !data.getServiceName().equals("PowerConsumptionService") ? value.getAsFloat() : Math.abs(value.getAsFloat());
                if (data.isHistoryMode()) {
                    v = value.getAsFloat() == 1.0f;
                }
            } catch (NumberFormatException e) {
                v = value.getAsBoolean();
                if (!data.isHistoryMode())
                    v = (value.getAsBoolean() ? 1.0f : 0.0f);
            }
        }

        return v;
    }

    public static float getStateScale(int addressType) {
        // Returns 1.0 for address type 7, 2.0 for types 1 and 2, and 0.0 for any other type.
        switch (addressType) {
            case (7):
                return 1.0f;
            case (1):
            case (2):
                return 2.0f;
        }

        return 0.0f;
    }

    public static boolean isDeviceStatusService(ObloDeviceHistory entry) {
        // Exact, case-sensitive match against the same "DeviceStatus" name the chart view checks.
        return entry.getServiceName().equals("DeviceStatus");
    }

    public static boolean matchesLookup(String serviceName, String interfaceName, ServiceDefinition s) {
        // True only when both the catalog entry's service name and its property name equal the
        // given pair exactly.
        return s.getServiceName().equals(serviceName) && s.getPropertyName().equals(interfaceName);
    }

    public static ServiceDefinition findLookupEntry(String interfaceName, String serviceName) {
        List<ServiceDefinition> serviceList = new ArrayList<>(
                ServiceCatalog.getServices()
                        .filter(s -> DeviceHistoryUtils.matchesLookup(interfaceName, serviceName, s)));

        // Only one match counts as found; no matches, or several, give null.
        if (serviceList.size() == 1)
            return serviceList.get(0);

        return null;
    }

    public static String findValueName(String interfaceName, String serviceName) {
        // Returns the catalog entry's labels string, which the chart uses as its unit, or "" when
        // there is no entry or its labels are null or empty.
        ServiceDefinition entry = ServiceCatalog.findServiceByNameAndInterface(interfaceName, serviceName);
        if (entry != null && entry.getLabels() != null && !entry.getLabels().equals("")) {
            return entry.getLabels();
        }
        return "";
    }

    public static List<String> getStatusLabels(Context context) {
        // Three labels in the order online, middle, offline, matching y values 0, 1 and 2 of a
        // DeviceStatus chart. A null context gives an empty list.
        if (context != null) {
            return Arrays.asList(context.getString(StringIds2.stringIdOnline),
                    context.getString(StringIds2.stringIdMiddleOnline),
                    context.getString(StringIds2.stringIdOffline));

        }

        return new ArrayList<>();
    }

    public static List<String> getStateLabels(String interfaceName, String serviceName, Context context) {
        // Two labels for y values 0 and 1 of a two-state chart, chosen by the catalog entry's
        // labels string. Off/motion, Off/smoke and Off/gas share one pair. An unknown string, a
        // missing entry or a null context gives an empty list, which leaves the axis without state
        // names.
        List<String> labels = new ArrayList<>();
        ServiceDefinition entry = ServiceCatalog.findServiceByNameAndInterface(interfaceName, serviceName);
        if (entry != null && entry.getLabels() != null && context != null) {
            String valueName = entry.getLabels();
            switch (valueName) {
                case "Online/offline": {
                    labels.add(context.getString(StringIds2.stringIdOnline));
                    labels.add(context.getString(StringIds2.stringIdOffline));
                    break;
                }
                case "On/off": {
                    labels.add(context.getString(StringIds2.stringIdOnOption));
                    labels.add(context.getString(StringIds2.stringIdOffOption));
                    break;
                }
                case "Open/close": {
                    labels.add(context.getString(StringIds2.stringIdOpen));
                    labels.add(context.getString(StringIds2.stringIdClose));
                    break;
                }
                case "Off/motion":
                case "Off/smoke":
                case "Off/gas": {
                    labels.add(context.getString(StringIds2.stringIdSensorOff));
                    labels.add(context.getString(StringIds2.stringIdSecondOff));
                    break;
                }
                case "Off/active": {
                    labels.add(context.getString(StringIds2.stringIdOffOption));
                    labels.add(context.getString(StringIds2.stringIdActive));
                    break;
                }
                case "Locked/unlocked": {
                    labels.add(context.getString(StringIds2.stringIdLocked));
                    labels.add(context.getString(StringIds2.stringIdUnlocked));
                    break;
                }
                case "Dry/Flood": {
                    labels.add(context.getString(StringIds2.stringIdDry));
                    labels.add(context.getString(StringIds2.stringIdFlood));
                    break;
                }
            }
        }

        return labels;
    }

    public static boolean isKnownState(String interfaceName, String serviceName) {
        // True when the entry's labels string is in knownStates. "Online/offline" has labels in
        // getStateLabels but is not in that list, so it gives false here.
        ServiceDefinition entry = ServiceCatalog.findServiceByNameAndInterface(interfaceName, serviceName);
        if (entry != null && entry.getLabels() != null) {
            return knownStates.contains(entry.getLabels());
        }

        return false;
    }

    public static long minimumInterval(List<Long> timestamps) {
        // Sorts the list in place, then returns the smallest gap between neighbours, never less
        // than one minute. For example, 0, 30000 and 200000 give gaps of 30000 and 170000, and
        // 30000 is raised to 60000.
        Collections.sort(timestamps);

        long minInterval = Long.MAX_VALUE;

        if (timestamps.size() > 0) {
            long baseTimestamp = timestamps.get(0);

            for (int i = 1; i < timestamps.size(); i++) {
                if (minInterval > timestamps.get(i) - baseTimestamp) {
                    minInterval = timestamps.get(i) - baseTimestamp;
                }
                baseTimestamp = timestamps.get(i);
            }
        }

        // An empty or one-element list leaves Long.MAX_VALUE, which is replaced by the same 60000
        // floor.
        if (minInterval < 60000L || minInterval == Long.MAX_VALUE) {
            minInterval = 60000L;
        }
        return minInterval;
    }

    // --------------------------------------------------
    // 2. HISTORY / DATA HANDLING
    // --------------------------------------------------

    public static List<ObloDeviceHistory> getDeviceStatusEntries(int zoneId) {
        // Zone history from the device cache, limited to DeviceStatus entries. An empty or null
        // filter result becomes a new empty list.
        FunctionalList<ObloDeviceHistory> result =
                DeviceCacheManager.getInstance().getZoneStatusList(zoneId)
                        .filter(DeviceHistoryUtils::isDeviceStatusService);

        return (result != null && !result.isEmpty()) ? result : new ArrayList<>();
    }

    public static List<ObloDeviceHistory> getEntriesByNames(int zoneId, String... collections) {
        // With two or more keys, entries are matched by collection name and service name through
        // matchesTwoKeys; with one key, by collection name only. Keys after the second are not
        // read, and at least one key is needed. Empty results become a new empty list.
        FunctionalList<ObloDeviceHistory> result;
        if (collections.length > 1) {
            result =
                    DeviceCacheManager.getInstance().getZoneStatusList(zoneId)
                            .filter(h -> DeviceHistoryUtils.matchesTwoKeys(collections, h));
        } else {
            result =
                    DeviceCacheManager.getInstance().getZoneStatusList(zoneId)
                            .filter(h -> DeviceHistoryUtils.matchesFirstKey(collections, h));
        }

        return (result != null && !result.isEmpty()) ? result : new ArrayList<>();
    }

    public static void loadHistoryData(HistoryChartData
                                               historyChartData, List<Entry> entries, List<String> labels,
                                       List<ObloDeviceHistory> stateHistory) {

        // Uses only the first history record, so stateHistory must hold at least one. In history
        // mode with at least two timestamps, samples go on time-based slots and gaps show as empty
        // slots; otherwise each sample takes the next integer x. Both lists are then stored in
        // historyChartData.
        List<Long> timestamps = toTimestamps(stateHistory.get(0));
        if (timestamps != null && timestamps.size() > 1 && historyChartData.isHistoryMode()) {
            buildPointsFromTimestamps(stateHistory.get(0), timestamps);
            fillEntriesFromCache(entries, labels, isDeviceStatusService(stateHistory.get(0)));
        } else {
            fillEntries(entries, labels, stateHistory.get(0).getValues(), isDeviceStatusService(stateHistory.get(0)));
        }

        historyChartData.setEntries(entries);
        historyChartData.setLabels(labels);
    }

    public static List<Long> toTimestamps(ObloDeviceHistory entry) {
        // Collects the sample timestamps in value order. A null record, or one with no values,
        // gives an empty list, never null.
        List<Long> timestamps = new ArrayList<>();

        if (entry != null && entry.getValues().size() > 0) {
            for (int i = 0; i < entry.getValues().size(); i++) {
                timestamps.add(entry.getValues().get(i).getTimeStamp());
            }
        }

        return timestamps;
    }

    public static void buildPointsFromTimestamps(
            ObloDeviceHistory history,
            List<Long> timestamps) {

        // The sorting inside minimumInterval affects only the timestamp list; the samples below
        // are walked in their own order.
        long interval = minimumInterval(timestamps);
        List<ObloDeviceHistoryValue> values = history.getValues();

        // Cleared so slots from an earlier chart do not carry into this one, since both lists are
        // shared statics.
        historyPoints.clear();
        historyEntries.clear();

        if (interval > 0) {
            int index = 0;
            // The first sample always sits at slot 0; values is non-empty here because this path
            // needs at least two timestamps.
            historyPoints.add(new HistoryPoint(index, values.get(0).getTimeStamp()));
            historyEntries.add(new HistoryEntry(index, values.get(0)));

            for (int i = 1; i < values.size(); i++) {
                appendPoint(
                        interval,
                        values.get(i),
                        values.get(i - 1)
                );
            }
        }
    }

    public static void appendPoint(
            long interval,
            ObloDeviceHistoryValue current,
            ObloDeviceHistoryValue previous) {

        // Places current after the last stored slot. The slot moves on by the number of whole
        // intervals in the gap, and by at least one. With an interval of 60000 and last slot 4, a
        // gap of 30000 gives slot 5, and a gap of 180000 gives slot 7, leaving slots 5 and 6
        // empty. Null samples add no slot.
        if (current == null || previous == null)
            return;

        long delta = current.getTimeStamp() - previous.getTimeStamp();

        // Finds the last slot by walking the whole list, so each call takes time that grows with
        // the number of points already added.
        int lastIndex = -1;
        for (HistoryPoint point : historyPoints) {
            lastIndex = point.getIndex();
        }

        long steps = delta / interval;

        int newIndex = (steps == 0)
                ? lastIndex + 1
                : (int) (lastIndex + steps);

        historyPoints.add(new HistoryPoint(newIndex, current.getTimeStamp()));
        historyEntries.add(new HistoryEntry(newIndex, current));
    }

    public static void fillEntries(List<Entry> entries, List<String> labels, List<ObloDeviceHistoryValue> values, boolean isDeviceStatus) {
        // Gives each sample the next integer x. A Float becomes one entry, except for
        // DeviceStatus, where a change is drawn as a step: a copy of the previous y at the new x,
        // then the new y. A value that is not a Float is cast to Boolean, mapped to 1.0 or 0.0,
        // and always drawn as a step. Samples with timestamp -1 get no label, so labels can be
        // fewer than samples.
        int i = 0;
        for (ObloDeviceHistoryValue value : values) {
            try {
                if (!isDeviceStatus) {
                    entries.add(new Entry(i, ((Float) value.getValue())));
                } else {
                    float newValue = (Float) value.getValue();
                    if (entries.size() > 0) {
                        float oldValue = entries.get(entries.size() - 1).getY();
                        entries.add(new Entry(i, oldValue));
                        entries.add(new Entry(i, newValue));
                    } else {
                        entries.add(new Entry(i, newValue));
                    }
                }
            } catch (ClassCastException e) {
                float newValue = (Boolean) value.getValue() ? 1.0f : 0.0f;
                if (entries.size() > 0) {
                    float oldValue = entries.get(entries.size() - 1).getY();
                    entries.add(new Entry(i, oldValue));
                    entries.add(new Entry(i, newValue));
                } else {
                    entries.add(new Entry(i, newValue));
                }
            }

            i++;
            if (value.getTimeStamp() == -1) continue;

            labels.add(formatDate(value.getTimeStamp(), false) + " " + formatTime(value.getTimeStamp(), false));
        }
    }

    /**
     * Follows the same value and step rules as fillEntries, but x is each cached sample's slot
     * index, so empty slots leave horizontal gaps. Labels are added afterwards by fillLabels, one
     * per slot.
     */
    public static void fillEntriesFromCache(
            List<Entry> entries,
            List<String> labels,
            boolean isDeviceStatus) {

        for (int i = 0; i < historyEntries.size(); i++) {

            if (historyEntries.get(i) == null) continue;

            try {
                if (!isDeviceStatus) {
                    entries.add(new Entry(historyEntries.get(i).getIndex(), (Float) historyEntries.get(i).getRecord().getValue()));
                } else {
                    float newValue = (Float) historyEntries.get(i).getRecord().getValue();
                    if (entries.size() > 0) {
                        float oldValue = entries.get(entries.size() - 1).getY();

                        entries.add(new Entry(historyEntries.get(i).getIndex(), oldValue));
                        entries.add(new Entry(historyEntries.get(i).getIndex(), newValue));

                    } else {
                        entries.add(new Entry(historyEntries.get(i).getIndex(), newValue));
                    }
                }

            } catch (ClassCastException e) {
                float newValue = (Boolean) historyEntries.get(i).getRecord().getValue() ? 1.0f : 0.0f;
                if (entries.size() > 0) {
                    float oldValue = entries.get(entries.size() - 1).getY();
                    entries.add(new Entry(historyEntries.get(i).getIndex(), oldValue));
                    entries.add(new Entry(historyEntries.get(i).getIndex(), newValue));
                } else {
                    entries.add(new Entry(historyEntries.get(i).getIndex(), newValue));
                }
            }
        }
        fillLabels(labels);
    }

    public static void fillLabels(List<String> labels) {

        // Adds one label per slot from 0 to the last slot's index, using the first point on that
        // slot; empty slots get "" so labels line up with x. Slots 0, 1 and 4 give five labels,
        // with blanks at 2 and 3. Each slot filters the whole list.
        int lastIndex = -1;
        for (HistoryPoint point : historyPoints) {
            lastIndex = point.getIndex();
        }

        for (int i = 0; i <= lastIndex; i++) {
            final int index = i;

            FunctionalList<HistoryPoint> matches =
                    historyPoints.filter(p -> hasIndex(index, p));

            if (matches.size() > 0 && matches.get(0) != null) {
                labels.add(formatDate(matches.get(0).getTimestamp(), false) + " " + formatTime(matches.get(0).getTimestamp(), false));
            } else {
                labels.add("");
            }
        }
    }

    public static boolean hasIndex(int index, HistoryPoint p) {
        return p.getIndex() == index;
    }

    public static void extendHistory(HistoryChartData historyChartData, long timestamp, boolean isDeviceStatus) {
        // Appends a copy of the last y one x step on, plus a label for timestamp. For DeviceStatus
        // it also adds a second copy another step on and repeats the current last label first, so
        // labels must be non-empty. Last entry (5, 1.0) gives (6, 1.0), and for DeviceStatus also
        // (7, 1.0). Null data or no entries changes nothing.
        if (historyChartData == null || historyChartData.getEntries().isEmpty())
            return;

        Entry oldEntry = historyChartData.getEntries().get(historyChartData.getEntries().size() - 1);
        Entry newEntry = new Entry(oldEntry.getX() + 1.0f, oldEntry.getY());

        historyChartData.getEntries().add(newEntry);

        if (isDeviceStatus) {
            newEntry = historyChartData.getEntries().get(historyChartData.getEntries().size() - 1);
            newEntry = new Entry(newEntry.getX() + 1.0f, newEntry.getY());
            historyChartData.getEntries().add(newEntry);

            String label = historyChartData.getLabels().get(historyChartData.getLabels().size() - 1);
            historyChartData.getLabels().add(label);
        }

        String label = formatDate(timestamp, false) + " " + formatTime(timestamp, false);
        historyChartData.getLabels().add(label);
    }

    public static void setRangeLabels(HistoryChartData chartData, long from, long to) {
        // Replaces the labels with exactly two, for from and to, then changes the entries by the
        // interval's reason. Null data or no interval returns early; the entries must be
        // non-empty.
        if (chartData == null || chartData.getInterval() == null)
            return;

        // Read before any change because the 0-FROM branch clears the list and then adds this same
        // object back.
        Entry last = chartData.getEntries().get(chartData.getEntries().size() - 1);

        chartData.getLabels().clear();

        String label = formatDate(from, false) + " " + formatTime(from, false);
        chartData.getLabels().add(label);

        label = formatDate(to, false) + " " + formatTime(to, false);
        chartData.getLabels().add(label);

        if (chartData.getInterval() != null) {
            // "1-TO" extends the last entry by one x step. "0-FROM" rebuilds the list as a zero
            // entry followed by the old last entry, moved to x 1.0.
            if (chartData.getInterval().getReason().equals("1-TO")) {
                Entry newEntry = new Entry(last.getX() + 1.0f, last.getY());
                chartData.getEntries().add(newEntry);
            } else if (chartData.getInterval().getReason().equals("0-FROM")) {
                Entry newEntry = new Entry(0.0f, 0.0f);
                chartData.getEntries().clear();
                chartData.getEntries().add(newEntry);

                // Moves the existing entry object instead of a copy, so anything else holding it
                // also sees x 1.0.
                last.setX(1.0f);
                chartData.getEntries().add(last);
            }
        }
    }

    // ubacuje stepenicu izmedju prve dvije tacke kada im se vrijednosti razlikuju
    public static void normalizeEntries(HistoryChartData chartData) {
        // Works on copies and sets them back, so the caller's original lists are not changed in
        // place. At least two entries are needed. When a step is added, entries after the second
        // are dropped: (0, 1), (1, 0), (2, 0) becomes (0, 1), (0, 0), (1, 0).
        List<Entry> entries = new ArrayList<>(chartData.getEntries());
        List<String> labels = new ArrayList<>(chartData.getLabels());

        Entry first = entries.get(0);
        Entry entry = new Entry();
        Entry second = entries.get(1);

        if (first.getY() != second.getY()) {
            entry.setX(first.getX());
            entry.setY(second.getY());

            entries.clear();
            entries.add(first);
            entries.add(entry);
            entries.add(second);
        }

        chartData.setEntries(entries);
        chartData.setLabels(labels);
    }

    public static float[] computeRange(List<Entry> entries) {
        // Returns {min, max} of the y values with both starting at 0, so the range always includes
        // 0. Y values 3 and 7 give {0, 7}, while -2 and 5 give {-2, 5}. Null or empty input gives
        // {0, 0}.
        float minY = 0.0f;
        float maxY = 0.0f;
        if (entries != null) {
            for (Entry entry : entries) {
                if (entry.getY() < minY) {
                    minY = entry.getY();
                }
                if (entry.getY() < maxY) continue;

                maxY = entry.getY();
            }
        }

        float[] range = new float[2];
        range[0] = minY;
        range[1] = maxY;

        return range;
    }

    public static boolean matchesTwoKeys(String[] collections, ObloDeviceHistory entry) {
        // With a non-empty collection name, the collection must equal the first key and the
        // service name the second. Without one, only a DeviceStatus entry matches, and only when
        // the first key is "DeviceStatus".
        if (entry.getCollectionName() != null && !entry.getCollectionName().isEmpty())
            return entry.getCollectionName().equals(collections[0]) && entry.getServiceName().equals(collections[1]);

        return entry.getServiceName().equals("DeviceStatus") && entry.getServiceName().equals(collections[0]);
    }

    public static boolean matchesFirstKey(String[] collections, ObloDeviceHistory entry) {
        // Matches on collection name only; a null entry or a null collection name never matches.
        if (entry != null && entry.getCollectionName() != null)
            return entry.getCollectionName().equals(collections[0]);

        return false;
    }

    // --------------------------------------------------
    // 3. SERIALIZATION / DESERIALIZATION
    // --------------------------------------------------
    public static void saveHistory(HistoryChartData data) {
        // Maps chart fields onto a ControllerInfo, which fromDto reads back: channel id to
        // priority, service name to title, device name to code, characteristic name to
        // description, labels to tags, history mode to enabled, range index to count, and each
        // entry's x and y to a HistoryItem. The result goes to DeviceCacheManager.setListener. The
        // interval is not stored, so it is lost on a round trip.
        ControllerInfo config = new ControllerInfo();

        List<HistoryItem> temp = new ArrayList<>();
        config.setPriority(data.getChannelId());
        config.setTitle(data.getServiceName());
        config.setCode(data.getDeviceName());
        config.setDescription(data.getCharacteristicName());
        config.setTags(data.getLabels());
        config.setEnabled(data.isHistoryMode());
        config.setCount(data.getRangeIndex());

        if (data.getEntries() != null && !data.getEntries().isEmpty()) {
            for (Entry entry : data.getEntries()) {
                temp.add(new HistoryItem(entry.getX(), entry.getY()));
            }
        }

        config.setEntries(temp);

        DeviceCacheManager.getInstance().setListener(config);
    }

    public static HistoryChartData fromDto(ControllerInfo configDto) {
        // Reverses the saveHistory mapping. A null DTO gives default fields with null entries and
        // labels; a DTO with no entries gives an empty entry list.
        HistoryChartData data = new HistoryChartData();

        List<Entry> temp = new ArrayList<>();

        if (configDto != null) {
            data.setChannelId(configDto.getPriority());
            data.setServiceName(configDto.getTitle());
            data.setDeviceName(configDto.getCode());
            data.setCharacteristicName(configDto.getDescription());
            data.setLabels(configDto.getTags());
            data.setHistoryMode(configDto.isEnabled());
            data.setRangeIndex(configDto.getCount());

            if (configDto.getEntries() != null && !configDto.getEntries().isEmpty()) {
                for (HistoryItem entry : configDto.getEntries()) {
                    temp.add(new Entry(entry.getX(), entry.getY()));
                }
            }

            data.setEntries(temp);
        }

        return data;
    }

    // --------------------------------------------------
    // 4. DATE / TIME
    // --------------------------------------------------
    public static String formatDate(Long timestamp, boolean ignoreSuffix) {
        // ignoreSuffix true adds the year ("dd.MM.yyyy."), otherwise the pattern is "dd.MM.". Both
        // use the device's default locale and time zone, and a null timestamp throws when it is
        // unboxed.
        Date date = new Date(timestamp);
        String pattern;

        if (ignoreSuffix) {
            pattern = "dd.MM.yyyy.";
        } else {
            pattern = "dd.MM.";
        }

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    public static String formatTime(Long timestamp, boolean ignoreSuffix) {
        // ignoreSuffix true adds seconds. Chart labels call both formatters with false, giving day
        // and month followed by hours and minutes.
        Date date = new Date(timestamp);
        String pattern;

        if (ignoreSuffix) {
            pattern = "HH:mm:ss";
        } else {
            pattern = "HH:mm";
        }

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

}
