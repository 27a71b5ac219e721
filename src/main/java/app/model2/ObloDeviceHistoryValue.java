/*
 * Pairs a long timestamp with one value of any type, as a single point of an ObloDeviceHistory
 * series.
 */
package app.model2;

public
class
ObloDeviceHistoryValue {
    public long timeStamp;
    /**
     * Untyped, so readers must check or cast it; toString prints it through the value's own
     * toString.
     */
    public Object value;

    public long getTimeStamp() {
        return timeStamp;
    }

    public Object getValue() {
        return value;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ObloDeviceHistoryValue{" +
                "timeStamp=" + timeStamp +
                ", value=" + value +
                '}';
    }

    public ObloDeviceHistoryValue() {
        super();
    }

    public ObloDeviceHistoryValue(long timeStamp, Object value) {
        super();
        this.timeStamp = timeStamp;
        this.value = value;
    }
}
