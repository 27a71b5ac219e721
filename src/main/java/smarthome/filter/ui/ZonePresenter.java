/*
 * Presenter for a list of zones. It loads the zone list into an ItemListView, refreshes the view
 * on zone events, and filters device lists before they are shown. start subscribes to zone events
 * and resume issues the GetZoneList request, so the list is fetched again each time the presenter
 * resumes. addZone, sendZoneRequest and fetchZoneId only forward to the inherited createZone,
 * updateZone and deleteZone requests. attachView sets the view field and destroy clears it, and
 * the callbacks here check it for null before use.
 */
package smarthome.filter.ui;

import app.automation.ActionSet;
import app.automation.ActionSetDevice;
import app.core.ValueListener;
import app.devices.DeviceCatalog;
import app.events.ZoneEvent;
import app.gateway.model.DeviceStatus;
import app.model2.SmartDevice;
import app.model2.ZoneMember;
import app.presenter2.BasePresenter;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import collections.CollectionFactory;

import logging.Logger2;

import sortablelist.FunctionalList;

import util.serializable.SerializablePredicate;

import java.util.List;

/**
 * Presenter for the zone list: loads zones, refreshes them on zone events and filters devices.
 */
public class ZonePresenter extends BasePresenter {

    public static final String TAG = "s";
    public ItemListView view;
    public Logger2 logger = null;

    public ZonePresenter(Context context) {
        super(context, TAG);
        this.logger = Logger2.forClass(ZonePresenter.class);
    }

    @Override
    public void start() {
        subscribeToZoneEvents();
    }

    @Override
    public void stop() {
        super.stop();
        if (view != null) {
            // Stopping leaves the view with its progress indicator shown.
            view.setProgressVisible(true);
        }
    }

    public void addZone(int zoneId, String zoneName, int zoneTypeId) {
        createZone(zoneId, zoneName, zoneTypeId);
    }

    public void fetchZoneId(int zoneId, ValueListener<Integer> listener) {
        // Forwards to deleteZone with the same listener.
        deleteZone(zoneId, listener);
    }

    /**
     * Removes devices that fail the catalog check for rules, are offline,
     * or are already in the action set of the given zone.
     */
    public void removeDevicesInZone(TelviRixView telviRixView, List<SmartDevice> devices, Integer zoneId, boolean isTabletLayout) {
        // removeIf edits the caller's list in place, so the list must be mutable; each device is
        // tested by shouldRemoveDevice.
        devices.removeIf(device -> shouldRemoveDevice(telviRixView, zoneId, device));
    }

    /**
     * Removes devices that fail the catalog check or are offline.
     */
    public void removeOfflineDevices(List<SmartDevice> devices) {
        // Also filters in place. isDeviceOffline drops devices whose class is not hidden in the
        // catalog or whose status is not online.
        devices.removeIf(device -> isDeviceOffline(device));
    }

    // Requests the zone list
    public void loadZones() {
        executeRequest("GetZoneList", this::onZoneListLoaded, this::onZoneListError);
    }

    public final void onZoneListLoaded(FunctionalList<ZoneMember> zones) {
        if (view != null) {
            view.setItems(zones);
        }
    }

    public final void onZoneListError(Throwable error) throws Throwable {
        logRequestFailure("GetZoneList", error);
    }

    public void sendZoneRequest(int zoneId, String zoneName, int zoneTypeId) {
        updateZone(zoneId, zoneName, zoneTypeId);
    }

    /**
     * Handles zone-related events.
     * Refreshes the zone list based on event type.
     */
    @Override
    public void processZoneEvent(ZoneEvent zoneEvent) {
        logger.debug("processZoneEvent: " + zoneEvent);
        // Only creation, deletion and name or type changes trigger a refresh; any other event type
        // is only logged.
        switch (zoneEvent.getEventType()) {
            case ZONE_DELETED:
            case ZONE_CREATED:
            case ZONE_TYPE_UPDATED:
            case ZONE_NAME_UPDATED:
                if (view != null) {
                    view.refresh();
                }
                break;
            default:
                break;
        }
    }

    public final boolean shouldRemoveDevice(TelviRixView telviRixView, Integer zoneId, SmartDevice device) {
        // The three tests run in order and stop at the first that holds: class not enabled in the
        // catalog, status not DEVICE_ONLINE, or already in the zone's action set. For example, an
        // enabled, online device already in zone 3's set is removed.
        return !DeviceCatalog.isEnabled(device.getClassName()) || device.getStatusType() != DeviceStatus.DEVICE_ONLINE || hasDeviceInZone(telviRixView, device.getDeviceId(), zoneId);
    }

    public static boolean isDeviceOffline(SmartDevice device) {
        return !DeviceCatalog.isHidden(device.getClassName()) || device.getStatusType() != DeviceStatus.DEVICE_ONLINE;
    }

    @Override
    public void resume() {
        loadZones();
    }

    @Override
    public void destroy() {
        // With the view cleared, later callbacks find it null and skip their updates.
        view = null;
        this.logger.debug("-->destroy: ");
        this.logger.debug("<--destroy: ");
    }

    @Override
    public void pause() {
    }

    @Override
    public void attachView(PresenterView presenterView) {
        this.view = (ItemListView) presenterView;
    }

    @Override
    public void handleError(Throwable th) {
        this.logger.logThrowable("onError: ", th);
    }

    /**
     * Checks if a device is already in the action set of the specified zone.
     */
    public final boolean hasDeviceInZone(TelviRixView telviRixView, Integer deviceId, int zoneId) {
        // The zone is matched to the first action set whose id equals the zone id; if none
        // matches, the device counts as not in the zone.
        ActionSet actionSet = telviRixView.getTelviRixData().getActionSets()
            .findFirst(set -> hasZoneId(zoneId, set));

        if (actionSet == null) {
            return false;
        }

        CollectionFactory devices = CollectionFactory.create();
        devices.addAll(actionSet.getActionSetDevices());

        if (devices.isEmpty()) {
            return false;
        }

        ActionSetDevice device = (ActionSetDevice) devices.findFirst((SerializablePredicate<ActionSetDevice>) d -> hasMatchingId(deviceId, d));
        return device != null;
    }

    public static boolean hasMatchingId(Integer deviceId, ActionSetDevice device) {
        // Compares unboxed int values rather than Integer references, so equal ids outside the
        // Integer cache still match; a null id throws NullPointerException.
        return device.getId().intValue() == deviceId.intValue();
    }

    public static boolean hasZoneId(int zoneId, ActionSet set) {
        return set.getId() == zoneId;
    }
}
