/*
 * Callbacks from the presenter: device status changes, property changes matched to a catalog
 * entry, and the end of a history load for a given service.
 */
package app.devicehistory;

import app.devices.ui.ServiceCatalog.ServiceDefinition;
import app.json.ServiceValue;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 * View contract for the device history screen.
 */
public interface DeviceHistoryView extends PresenterView {

    void onDevicePropertyChanged(int eventType, ServiceDefinition lookupEntry, ServiceValue serviceValue, String deviceFirmwareVersion, boolean userInvoked);

    void onDeviceStatusChanged(int connectionStatus, String gatewayAddress, String software);

    void onDeviceHistoryLoaded(ServiceDefinition window);
    
}
