/*
 * Pairs a chart slot index with the history sample placed there; appendPoint builds these and
 * fillEntriesFromCache reads them.
 */
package app.devicehistory;

import app.model2.ObloDeviceHistoryValue;

public class HistoryEntry {
    public Integer index;
    public ObloDeviceHistoryValue record;


    public HistoryEntry(Integer index, ObloDeviceHistoryValue record) {
        super();
        this.index = index;
        this.record = record;
    }

    public Integer getIndex() {
        return index;
    }

    public ObloDeviceHistoryValue getRecord() {
        return record;
    }
}
