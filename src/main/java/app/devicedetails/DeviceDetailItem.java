/*
 * Represents one row of the device details list, keyed by a service name in deviceId. A row is
 * either a service header, with a null property and its value and controllable flag set, or a
 * property row, with a property and the value left null and controllable false.
 */
package app.devicedetails;

import app.model2.DeviceProperty;

public class DeviceDetailItem
{
    public final String deviceId;
    public String label;
    public String value;
    public boolean controllable = false;
    public final DeviceProperty property;
    /**
     * Holds the position argument given to the adapter's setDevices, which every item from that
     * call shares; it is not the row's adapter index.
     */
    public final int position;

    public int getPosition()
    {
        return position;
    }

    public DeviceDetailItem(String deviceId, String label, String value, boolean controllable, DeviceProperty property, int position)
    {
        this(deviceId, label, property, position);
        this.value = value;
        this.controllable = controllable;
    }

    public DeviceDetailItem(String deviceId, String label, DeviceProperty property, int position)
    {
        this.deviceId = deviceId;
        this.label = label;
        this.property = property;
        this.position = position;
    }

    public DeviceProperty getProperty()
    {
        return property;
    }

    public String getLabel()
    {
        return label;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getValue()
    {
        return value;
    }

    public boolean isControllable()
    {
        return controllable;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public boolean matches(String deviceId, String propertyName)
    {
        // Header rows never match because their property is null. deviceId must be non-null here,
        // since equals is called on it.
        return this.deviceId.equals(deviceId) && getProperty() != null && getProperty().getPropertyName().equals(propertyName);
    }
}
