package app.devicefilter;

import app.model2.ZoneMember;

import com.telnovel.smarthome.presentation.framework.ProgressView;

import java.util.List;

import sortablelist.FunctionalList;

import app.model2.ObloDevice;

/**
 * Screen showing the device list and zones; the presenter calls it only while attached.
 */
public interface DeviceListView extends ProgressView {

    /**
     * Receives the list already filtered and sorted by the presenter.
     */
    public void showDevices(List<ObloDevice> deviceList);

    /**
     * This method updates the device by its ID
     * 
     * @param id
     */
    public void onDeviceUpdated(int id);

    /**
     * This method updates the whole view
     */
    public void refresh();

    /**
     * This method triggers when a zone device is enabled or disabled
     * @param controllerId
     * @param zoneId
     * @param isEnabled
     */
    public void onZoneDeviceEnabled(int controllerId, int zoneId, boolean isEnabled);

    /**
     * Status of a device changed
     * @param deviceID
     */
    public void onDeviceStatusChanged(int deviceID);

    /**
     * A property of a device changed
     * @param id
     */
    void onPropertyChanged(int id);

    /**
     * Called after refresh, with progress already shown.
     */
    void onZoneControllerAdded(int id);

    /**
     * Receives the GetZoneList result unchanged.
     */
    void showZones(FunctionalList<ZoneMember> functionalListOfObloZones);

    /**
     * Notifies services change for specific device
     * 
     * @param deviceId
     */
    void onServicesChanged(int deviceId);
}
