/*
 * Callbacks the details presenter drives on its screen: the controller is loaded or updated, a
 * property or timestamp changes, the device is removed, the name changes, or the busy state
 * changes.
 */
package app.devicedetails;

import app.json.ServiceValue;
import app.model2.ObloDevice;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface DeviceDetailsView extends PresenterView
{
    void onControllerUpdated(ObloDevice controller);

    void onControllerLoaded(ObloDevice controller);

    void onPropertyChanged(String deviceId, String propertyName, ServiceValue value);

    void onDeviceRemoved(String deviceId);

    void onNameChanged(String name);

    void setBusy(Boolean isBusy);

    void onTimestampUpdated(int deviceId, String serviceName);
}
