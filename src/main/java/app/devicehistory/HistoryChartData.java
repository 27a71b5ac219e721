/*
 * Holds one chart's identity, entries, x-axis labels, history-mode flag, range index and optional
 * interval, and is passed between the chart view and DeviceHistoryUtils. equals and hashCode use
 * only the channel id, range index, history mode and the three names, not entries, labels or
 * interval. So two objects with different data but the same device and service compare equal. The
 * name getters turn null into an empty string, while labels and entries stay null until set.
 */
package app.devicehistory;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import app.model2.AdditionalProperties;

import java.util.List;
import java.util.Objects;

/**
 * Podaci istorijata jednog uredjaja
 */

public class HistoryChartData extends ChartData {

    public int channelId;
    public String deviceName;
    public String characteristicName;
    public String serviceName;
    /**
     * Saved and restored by saveHistory and fromDto as the count field, and part of equality.
     */
    public int rangeIndex;
    public List<String> labels;
    public List<Entry> entries;
    /**
     * True for two-state charts: y is 0 or 1, state names label the axis, and the legend is
     * hidden.
     */
    public boolean historyMode = false;
    /**
     * When set, setRangeLabels uses its reason to extend or rebuild the entries. saveHistory does
     * not store it.
     */
    public AdditionalProperties interval;

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        if ((o == null) || (getClass() != o.getClass())) return false;

        HistoryChartData that = (HistoryChartData) o;
        return (channelId == that.channelId) && (rangeIndex == that.rangeIndex) && (historyMode == that.historyMode) && Objects.equals(this.serviceName, that.serviceName) && Objects.equals(this.deviceName, that.deviceName) && Objects.equals(this.characteristicName, that.characteristicName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelId, rangeIndex, historyMode, serviceName, deviceName, characteristicName);
    }

    /**
     * The name getters never return null, so callers can call equals on the result directly.
     */
    public String getDeviceName() {
        return this.deviceName == null ? "" : this.deviceName;
    }

    public String getCharacteristicName() {
        return this.characteristicName == null ? "" : this.characteristicName;
    }

    public String getServiceName() {
        return this.serviceName == null ? "" : this.serviceName;
    }

    /**
     * Returns the live list; DeviceHistoryUtils appends to it in place.
     */
    public List<String> getLabels() {
        return this.labels;
    }

    public List<Entry> getEntries() {
        return this.entries;
    }

    public boolean isHistoryMode() {
        return this.historyMode;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public AdditionalProperties getInterval() {
        return this.interval;
    }

    public void setChannelId(int initLabels) {
        this.channelId = initLabels;
    }

    public void setDeviceName(String handling) {
        this.deviceName = handling;
    }

    public void setCharacteristicName(String characteristicName) {
        this.characteristicName = characteristicName;
    }

    public void setServiceName(String s) {
        this.serviceName = s;
    }

    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
    }

    public void setEntries(List<Entry> initialPointIndex) {
        this.entries = initialPointIndex;
    }

    public void setRangeIndex(int rangeIndex) {
        this.rangeIndex = rangeIndex;
    }

    public void setLabels(List<String> lastPointTimestamp) {
        this.labels = lastPointTimestamp;
    }

    public void setInterval(AdditionalProperties clearHistoryMode) {
        this.interval = clearHistoryMode;
    }

    public int getRangeIndex() {
        return this.rangeIndex;
    }

}
