/*
 * Routes device and zone events to the attached DeviceListView, and runs gateway requests whose
 * results are filtered, sorted and shown there. start subscribes to both event streams. attachView
 * sets the view and destroy clears it, so every path that reaches the view checks it for null
 * first and drops the update when no view is attached. Requests go through executeRequest with a
 * success callback that renders and an error callback that logs. The presenter also filters device
 * lists for rule screens and changes zone membership through setOutputState and GatewayController.
 */
package app.devicefilter;

import app.DeviceCacheManager;

import app.gateway.model.DeviceStatus;

import app.model2.ZoneMember;
import app.model2.ObloDevice;
import app.model2.AvailableController;

import app.automation.ActionSet;
import app.automation.ActionSetDevice;

import app.events.DeviceInfo2;
import app.events.ZoneEvent;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import app.core.ValueListener;

import logging.Logger2;

import util.serializable.SerializablePredicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import collections.CollectionFactory;

import app.devices.DeviceCatalog;

import app.util2.ResourceConfig;

import sortablelist.FunctionalList;

import app.gateway2.GatewayController;

import app.presenter2.BasePresenter;

public class DeviceListPresenter extends BasePresenter {
    /**
     * Scope name handed to BasePresenter in the constructor.
     */
    public static final String SCOPE_NAME = "s";
    public final Logger2 log = Logger2.forClass(DeviceListPresenter.class);
    /**
     * Set only by attachView and cleared by destroy.
     */
    public DeviceListView view;

    public DeviceListPresenter(Context context) {
        super(context, SCOPE_NAME);
    }

    /**
     * This method handles device events, such as devices on/off
     *
     * @param event
     */
    @Override
    public void processDeviceEvent(DeviceInfo2 event) {
        log.debug("processDeviceEvent: " + event.getEventType());
        // Each view callback receives event.getType() as its int argument, which the view
        // interface names as a device id.
        switch (event.getEventType()) {
            case DEVICE_PROPERTY_CHANGED_INTERNAL:
            case DEVICE_PROPERTY_CHANGED:
                /* Instead of refresh whole device list just notify device change, which update device
                cell*/
                if (view != null) {
                    view.onPropertyChanged(event.getType());
                }
                break;
            case DEVICE_UPDATED:
                /*Here it update single device, not whole device list*/
                if (view != null) {
                    view.onDeviceUpdated(event.getType());
                }
                break;
            case DEVICE_SERVICES_CHANGED:
                // Services on one device changed, and we basically have to update that single device in device list fragment.
                if (view != null) {
                    view.onServicesChanged(event.getType());
                }
                break;
            case DEVICE_STATUS_CHANGED:
                // Status of one of the devices changed
                if (view != null) {
                    view.onDeviceStatusChanged(event.getType());
                }
                break;
            // Timestamp and dashboard updates are ignored; any type not listed falls to the
            // default and refreshes the whole list.
            case SERVICE_TIMESTAMP_UPDATED:
                break;
            case DASHBOARD_UPDATED:
                /*Do nothing*/
                break;
            default:
                refreshView();
                break;
        }
    }

    public void refreshView() {
        if (view != null) {
            view.refresh();
        }
    }

    /**
     * This method handles all zone events
     *
     * @param event
     */
    @Override
    public void processZoneEvent(ZoneEvent event) {
        log.debug("processZoneEvent: " + event.getEventType());
        switch (event.getEventType()) {
            case ZONE_CONTROLLER_DEVICE_ENABLED:
                if (view != null) {
                    view.onZoneDeviceEnabled(event.getControllerId(), event.getZoneId(), event.isEnabled());
                }
                break;
            case ZONE_CONTROLLER_ADDED:
                if (view != null) {
                    // Progress is shown and the list refreshed before the view hears of the new
                    // controller.
                    view.setProgressVisible(true);
                    view.refresh();
                    view.onZoneControllerAdded(event.getControllerId());
                }
                break;
            case ZONE_CONTROLLER_NAME_CHANGED:
            case CONTROLLER_DEVICE_LIST_UPDATED:
                if (view != null) {
                    view.refresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void start() {
        subscribeToDeviceEvents();
        subscribeToZoneEvents();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void attachView(PresenterView view) {
        // The cast throws ClassCastException for a view that does not implement DeviceListView.
        this.view = (DeviceListView) view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void handleError(Throwable error) {
        log.error("processError: ", error);
    }

    public void requestDeviceList() {
        // false goes through the varargs as the single request argument.
        requestDevices("GetDeviceList", false);
    }

    /**
     * Results of both GetDeviceList and GetVelriLiaAsDevicesList go through
     * renderDeviceList; failures are logged with the command name.
     */
    public final void requestDevices(String command, Object... args) {
        executeRequest(command,
                (FunctionalList<ObloDevice> deviceList) -> renderDeviceList(deviceList),
                error -> onRequestError(command, error),
                args);
    }

    public void requestZoneList() {
        log.debug("getZoneList: ");
        executeRequest("GetZoneList",
                (FunctionalList<ZoneMember> functionalListOfObloZones) -> renderZoneList(functionalListOfObloZones),
                error -> onZoneListError(error));
    }

    public final void onZoneListError(Throwable error) throws Throwable {
        logRequestFailure("GetZoneList", error);
    }

    public boolean isNotSupportedZone(int zoneId) {
        // True only when a gateway exists for the zone and its class name is exactly "Not
        // supported"; a zone with no gateway gives false.
        if (getGateway(zoneId) != null)
            return getGateway(zoneId).getClassName().equals("Not supported");
        return false;
    }

    public void requestVelriLia() {
        requestDevices("GetVelriLiaAsDevicesList");
    }

    private void renderDeviceList(FunctionalList<ObloDevice> deviceList) {
        log.debug("renderDeviceList: deviceList size" + deviceList.size());
        // Copying into an ArrayList lets the list be filtered and sorted without changing the
        // FunctionalList that was passed in.
        List<ObloDevice> devices = new ArrayList<>(deviceList);
        if (view != null) {
            // With hidden devices enabled and an OHM version of 416 or above, every device whose
            // isEnabled returns true is dropped; otherwise all devices are kept.
            if (ResourceConfig.isHiddenDevicesEnabled() && DeviceCacheManager.getInstance().getOhmVersionAsInt() >= 416) {
                devices.removeIf((SerializablePredicate<ObloDevice>) ObloDevice::isEnabled);
            }
            // Sorting uses ObloDevice's natural order.
            Collections.sort(devices);
            view.showDevices(devices);
        }
    }

    private void renderZoneList(FunctionalList<ZoneMember> zoneList) {
        if (view == null) {
            log.warning("renderZoneList failed: view component is null.");
            return;
        }
        view.showZones(zoneList);
    }

    public void onZoneDeviceAdded(Integer zoneController) {
        // The id is passed to requestControllerDevices, which reloads that controller's devices.
        requestControllerDevices(zoneController);
    }

    public final void onRequestError(String api, Throwable error) throws Throwable {
        logRequestFailure(api, error);
    }

    public void updateDeviceField(int selection, int cId, String eName, ValueListener<Integer> listener) {
        if (view != null) {
            // Progress is shown here; nothing in this method hides it, and the outcome arrives
            // only through listener.
            view.showProgress();
        }
        GatewayController.getInstance().addZoneController(selection, cId, eName, listener);
    }

    public FunctionalList<AvailableController> getZoneDevices(int zoneId) {
        return getVelriLiaRx(zoneId, true);
    }

    /**
     * Removes, in place, every device for which keepDeviceInTelviRix returns true.
     */
    public void removeDevicesFromRule(TelviRixView view, List<ObloDevice> deviceList, Integer id, boolean flag) {
        // The view here is the parameter, not the presenter's field, and it supplies the rule data
        // that isDeviceInZone searches.
        deviceList.removeIf((SerializablePredicate<ObloDevice>) obj -> keepDeviceInTelviRix(view, id, obj));
    }

    /**
     * Returns true, and so removes the device, when its class is not enabled in DeviceCatalog,
     * when it is not online, or when it already belongs to action set id. For example, an online
     * device of an enabled class that is listed in that set is removed, while the same device
     * missing from the set stays. The checks short-circuit, so the action sets are searched only
     * for online devices of enabled classes.
     */
    private boolean keepDeviceInTelviRix(TelviRixView view, Integer id, ObloDevice obj) {
        boolean result = !DeviceCatalog.isEnabled(obj.getClassName());
        result = result || obj.getStatusType() != DeviceStatus.DEVICE_ONLINE;
        // The device id goes in as controllerId, and id names the action set to look in.
        result = result || isDeviceInZone(view, obj.getDeviceId(), id);
        return result;
    }

    private boolean isDeviceInZone(TelviRixView view, Integer controllerId, int id) {
        boolean result = false;
        // If no action set has this id, the result stays false.
        ActionSet actionSet = view.getTelviRixData().getActionSets().findFirst(candidate -> matchesZoneId(id, candidate));
        if (actionSet != null) {
            CollectionFactory<ActionSetDevice> filter = CollectionFactory.create();
            filter.addAll(actionSet.getActionSetDevices());
            // An action set with no devices holds nothing to match.
            if (filter.isEmpty()) {
                return false;
            }
            result = filter.findFirst((SerializablePredicate<ActionSetDevice>) device -> matchesControllerId(controllerId, device)) != null;
        }
        return result;
    }

    private static boolean matchesControllerId(Integer controllerId, ActionSetDevice device) {
        // Comparing intValue avoids comparing Integer objects by identity; a null id on either
        // side throws NullPointerException.
        return device.getId().intValue() == controllerId.intValue();
    }

    private static boolean matchesZoneId(int id, ActionSet actionSet) {
        return actionSet.getId().intValue() == id;
    }

    public void addDeviceToZone(ZoneMember zone, int zoneId) {
        // Only onAdded acts: it pushes the zone state into DeviceCacheManager and then reloads the
        // devices for zoneId.
        setOutputState(zone.getId(), zoneId, zone.isSelected(), new ValueListener<Integer>() {
            @Override
            public void onRemoved(Integer value) {
            }

            @Override
            public void onAdded(Integer value) {
                DeviceCacheManager.getInstance().propagateZoneState(zone);
                onZoneDeviceAdded(zoneId);
            }
        });
    }

    public void removeOfflineDevices(List<ObloDevice> deviceList) {
        deviceList.removeIf((SerializablePredicate<ObloDevice>) obj -> isNotOnlineDevice(obj));
    }

    private static boolean isNotOnlineDevice(ObloDevice obj) {
        // A device is removed when its class is not hidden in DeviceCatalog or when it is not
        // online, so only online devices of hidden classes remain.
        return !DeviceCatalog.isHidden(obj.getClassName()) || obj.getStatusType() != DeviceStatus.DEVICE_ONLINE;
    }
}
