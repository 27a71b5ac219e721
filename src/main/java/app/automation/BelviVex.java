/*
 * Device trigger: the constructor fixes the type to DEVICE through Trigger, and the fields hold
 * the service property that is compared, the comparison, the value and unit, and a delay. copyFrom
 * copies only the condition part, while clone copies everything, including the id and type
 * inherited from Trigger.
 */
package app.automation;

public class BelviVex extends Trigger implements Cloneable {
    public String compareType;
    public Integer delay;
    public Integer eventSource;
    public String propertyName;
    public String serviceName;
    public String value;
    public String deviceName;
    /**
     * Defaults to an empty string rather than null, so a trigger without a unit prints unit='' in
     * toString.
     */
    public String unit = "";

    public BelviVex() {
        super(Trigger.TriggerType.DEVICE);
    }

    public String getValue() {
        return value;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEventSource(Integer eventSource) {
        this.eventSource = eventSource;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Takes only service, property, delay, compare type, value and unit; id, event source, device
     * name and type keep their current values.
     */
    public void copyFrom(BelviVex other) {
        this.setServiceName(other.getServiceName());
        this.setPropertyName(other.getPropertyName());
        this.setDelay(other.getDelay());
        this.setCompareType(other.getCompareType());
        this.setValue(other.getValue());
        this.setUnit(other.getUnit());
    }

    /**
     * Also copies the inherited id and type, so if the type was changed after construction, the
     * clone keeps that type rather than DEVICE.
     */
    public BelviVex clone() {
        BelviVex belviVex = new BelviVex();
        belviVex.setValue(value);
        belviVex.setDelay(delay);
        belviVex.setId(id);
        belviVex.setCompareType(compareType);
        belviVex.setEventSource(eventSource);
        belviVex.setPropertyName(propertyName);
        belviVex.setServiceName(serviceName);
        belviVex.setDeviceName(deviceName);
        belviVex.setType(type);
        belviVex.setUnit(unit);

        return belviVex;
    }

    public String getCompareType() {
        return compareType;
    }

    public Integer getDelay() {
        return delay;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Integer getEventSource() {
        return eventSource;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getUnit() {
        return unit;
    }

    public String toString() {
        return "BelviVex{" +
                "compareType='" + compareType + '\'' +
                ", delay=" + delay +
                ", eventSource=" + eventSource +
                ", propertyName='" + propertyName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", value='" + value + '\'' +
                ", unit='" + unit + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
