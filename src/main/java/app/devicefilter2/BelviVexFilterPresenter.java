/*
 * Loads the data behind the filter screen and reports it to the attached view. loadZones sends a
 * GetZoneList request, and its result goes to renderZoneList. loadDevices takes the cached device
 * list, drops the devices that fail the chosen test and reports only the remaining count through
 * showCount. The view is set by attachView and cleared by destroy, and both callbacks check it for
 * null first.
 */
package app.devicefilter2;

import app.DeviceCacheManager;

import app.presenter2.BasePresenter;

import app.automation.ActionSet;
import app.automation.ActionSetDevice;

import app.devices.DeviceCatalog;

import app.gateway.model.DeviceStatus;

import app.model2.ObloDevice;
import app.model2.ZoneMember;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import logging.Logger2;

import collections.CollectionFactory;

import android.content.Context;

import sortablelist.FunctionalList;

public class BelviVexFilterPresenter extends BasePresenter {

    public static final String TAG = "j";

    public BelviVexFilterView view;
    public Logger2 logger = null;

    public BelviVexFilterPresenter(Context context) {
        super(context, TAG);

        logger = Logger2.forClass(BelviVexFilterPresenter.class);
    }

    public void reportCount(int size) {
        if (view != null) {
            view.showCount(size);
        }
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(PresenterView view) {
        // The view must implement BelviVexFilterView, or this cast throws.
        this.view = (BelviVexFilterView) view;
    }

    @Override
    public void handleError(Throwable error) {
        logger.error("processError: " + error.getMessage());
    }

    /**
     * When filterOnlyTriggers is false, actionSetId is unboxed into the int parameter of
     * filterDevices, so it must be non-null on that path.
     */
    public void loadDevices(TelviRixView telviRixPresenter, boolean filterOnlyTriggers, Integer actionSetId, boolean isController) {
        FunctionalList<ObloDevice> devices = DeviceCacheManager.getInstance().getUnsortedDevices().copyForwardOnly();
        if (filterOnlyTriggers) {
            removeUnavailable(devices);
        } else {
            filterDevices(telviRixPresenter, devices, actionSetId);
        }
        // Only the size reaches the view; the filtered list itself is not handed on.
        reportCount(devices.size());
    }

    public void filterDevices(TelviRixView telviRixPresenter, FunctionalList<ObloDevice> devices, final int actionSetId) {
        // removeWhere drops each device for which isSelectable returns true.
        devices.removeWhere((device)->isSelectable(telviRixPresenter, actionSetId, device));
    }

    public void removeUnavailable(FunctionalList<ObloDevice> devices) {
        // Drops each device for which isUnavailable returns true.
        devices.removeWhere((device)->isUnavailable(device));
    }

    public void loadZones() {
        // Success goes to onZoneListLoaded; a failure is logged under the request name.
        executeRequest("GetZoneList", (FunctionalList<ZoneMember> foundZones)->onZoneListLoaded(foundZones), (e)->onGetZoneListError(e));
    }

    private void onZoneListLoaded(FunctionalList<ZoneMember> foundZones) {
        if (view == null) {
            logger.warning("renderZoneList failed: view component is null!");
        } else {
            view.renderZoneList(foundZones);
        }
    }

    /**
     * True means the device is removed: its class is not enabled, it is not online, or it is
     * already in the action set. For example, an enabled, online device absent from action set 7
     * gives false and is kept.
     */
    public final boolean isSelectable(TelviRixView telviRixPresenter, int actionSetId, ObloDevice device) {
        return !DeviceCatalog.isEnabled(device.getClassName()) || device.getStatusType() != DeviceStatus.DEVICE_ONLINE || hasMatchingZone(telviRixPresenter, device.getDeviceId(), actionSetId);
    }

    public static boolean isUnavailable(ObloDevice device) {
        // True unless the class is hidden in the catalog and the device is online, so only hidden,
        // online devices survive removeUnavailable.
        return !DeviceCatalog.isHidden(device.getClassName()) || device.getStatusType() != DeviceStatus.DEVICE_ONLINE;
    }

    private void onGetZoneListError(Throwable e) throws Throwable {
        logRequestFailure("GetZoneList", e);
    }

    /**
     * Looks up the action set whose id is actionSetId, then any of its devices whose id equals
     * deviceId; for example, action set 7 holding devices 3 and 5 makes device 5 match. A missing
     * action set or an empty device list gives false.
     */
    private boolean hasMatchingZone(TelviRixView telviRixPresenter, Integer deviceId, int actionSetId) {
        ActionSet foundActionSet = telviRixPresenter.getTelviRixData().getActionSets()
                .findFirst((actionSet) -> isZoneWithId(actionSetId, actionSet));
        if (foundActionSet != null) {
            CollectionFactory localActionSetDevices = CollectionFactory.create();
            localActionSetDevices.addAll(foundActionSet.getActionSetDevices());
            if (!localActionSetDevices.isEmpty()) {
                ActionSetDevice matchingParticipantInZone = (ActionSetDevice) localActionSetDevices.findFirst((actionSetDevice)->matchesItemId(deviceId, (ActionSetDevice) actionSetDevice));
                if (matchingParticipantInZone != null) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isZoneWithId(int zoneId, ActionSet zone) {
        return zone.getId() == zoneId;
    }

    private static boolean matchesItemId(Integer parentId, ActionSetDevice itemToCompare) {
        // parentId is unboxed, so a null device id throws here.
        return itemToCompare.getId() == parentId.intValue();
    }

}
