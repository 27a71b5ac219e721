package app.model2;

import app.gateway.model.DeviceStatus;
import maps.MutableLookupMap;

/**
 * What the rule summaries and presenters read of a device: its id, name, class, status and
 * services. ObloDevice is the device the cache holds.
 */
public interface HomeDevice {

    Integer getDeviceId();

    String getDeviceName();

    String getClassName();

    DeviceStatus getStatusType();

    MutableLookupMap<String, Service2> getServices();
}
