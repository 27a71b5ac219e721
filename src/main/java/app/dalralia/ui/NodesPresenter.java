/*
 * Loads the device list for the firmware update screen, groups it for display and counts the
 * devices with new firmware, handing both to the attached NodesView. attachView triggers the first
 * load and subscribes to device events. Added or removed devices, and property changes on
 * OTAService, reload the list, and destroy clears the view so that late results are dropped.
 */
package app.dalralia.ui;

import app.cloud.requests.ChangePropertyCommand;
import app.core.ValueListener;
import app.events.DeviceInfo2;
import app.json.PrimitiveValue;
import app.model2.ObloDevice;
import app.presenter2.BasePresenter;
import app.util2.OtaUtils;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

import sortablelist.FunctionalList;

public class NodesPresenter extends BasePresenter {
    public NodesView view;
    public static final String MODULE_NAME = "l";
    public Logger2 logger = Logger2.forClass(NodesPresenter.class);

    public NodesPresenter(Context context) {
        super(context, MODULE_NAME);
    }

    private void loadDevices() {
        // Runs the GetDeviceList request with onDevicesLoaded as its result callback.
        executeRequestWithErrorHandler("GetDeviceList", this::onDevicesLoaded, Boolean.FALSE);
    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {
        refreshView();
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void handleError(Throwable throwable) {

    }

    @Override
    public void attachView(PresenterView view) {
        this.view = (NodesView) view;
        loadDevices();
        subscribeToDeviceEvents();
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 event) {
        logger.debug("processDeviceEvent: " + event.getType());
        switch (event.getEventType()) {
            case DEVICE_ADDED:
            case DEVICE_REMOVED:
                loadDevices();
                break;
            case DEVICE_PROPERTY_CHANGED:
                // Only events whose device name equals OTAService, ignoring case, reload; other
                // property changes are ignored.
                if (event.getDeviceName().equalsIgnoreCase("OTAService"))
                    loadDevices();
                break;
            default:
                logger.debug(event.toString());
        }
    }

    public void refreshView() {
        if (this.view != null) {
            this.view.refresh();
        }
    }

    public final void onDevicesLoaded(FunctionalList<ObloDevice> deviceList) {
        logger.debug("setNodesForUpdate: deviceList size" + deviceList.size());

        // A null view, as after destroy, means the loaded list is discarded.
        if (view != null) {
            view.setNodes(OtaUtils.groupByFirmwareUpdate(deviceList));
            refreshView();
            int devicesForUpdateCount = 0;
            // With five devices of which two report a positive new-firmware value, the count
            // handed on is 2.
            for (ObloDevice device : deviceList) {
                if (OtaUtils.getNewFirmwareAvailable(device) > 0) {
                    devicesForUpdateCount++;
                }
            }
            view.setUpdateCount(devicesForUpdateCount);
        }
    }

    public void onUpdateState(ValueListener<Integer> callback) {
        acceptFirmwareUpgrade(callback);
    }

    public void applyUpdate(int deviceId) {
        // Sets the ApplyUpdate property of the device's OTAService to true.
        new ChangePropertyCommand(deviceId, "OTAService", "ApplyUpdate", new PrimitiveValue(Boolean.TRUE)).execute();
    }
}
