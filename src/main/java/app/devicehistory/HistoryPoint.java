/*
 * Pairs a chart slot index with a sample's timestamp; fillLabels uses these to label each slot.
 */
package app.devicehistory;

public class HistoryPoint {


    public Integer index;


    public Long timestamp;


    public HistoryPoint(Integer index, Long timestamp) {

        super();
        this.index = index;
        this.timestamp = timestamp;
    }

    public Integer getIndex() {
        return index;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
