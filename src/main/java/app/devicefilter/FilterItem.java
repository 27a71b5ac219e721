/*
 * Data holder for one filter row: display name, device type, icon resource, filter kind, zone id
 * and selection flag, with toString listing every field.
 */
package app.devicefilter;

import app.gateway.model.DeviceType;

public class FilterItem {
    public String name;
    public DeviceType deviceType;
    public FilterType type;
    public int zoneId;
    /**
     * 0 means no icon, and DeviceTypeFilterView then hides the icon.
     */
    public int imageResource;
    /**
     * Boxed, so it stays null until set.
     */
    public Boolean isSelected;

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getName() {
        return name;
    }

    public void setDeviceType(DeviceType type) {
        this.deviceType = type;
    }

    public void setImageResource(int resource) {
        this.imageResource = resource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(FilterType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FilterItemAZC{" +
                "name='" + name + '\'' +
                ", deviceType=" + deviceType +
                ", type=" + type +
                ", zoneId=" + zoneId +
                ", imageResource=" + imageResource +
                ", isSelected=" + isSelected +
                '}';
    }

    public static enum FilterType {
        LOCATION,
        TYPE;


        public static FilterType[] all() {
            // The array length is fixed at 2, so a new constant is left out unless both the size
            // and the assignments are extended; the order follows ordinal order.
            final FilterType[] values = new FilterType[2];
            values[LOCATION.ordinal()] = LOCATION;
            values[TYPE.ordinal()] = TYPE;
            return values;
        }
    }
}
