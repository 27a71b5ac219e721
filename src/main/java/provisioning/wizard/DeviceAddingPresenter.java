/*
 * Drives a device-adding screen. start loads the device list into the attached view and subscribes
 * to gateway network, device and layout events, and each incoming event is turned into view calls.
 * The view is set by attachView and cleared by destroy, so every event handler checks it for null,
 * while loadDeviceList requires it and throws if it is absent. Most public methods forward
 * directly to BasePresenter operations under other names.
 */
package provisioning.wizard;

import android.content.Context;
import android.util.Log;

import app.DeviceCacheManager;

import app.async.ResultObserver;

import app.core.ValueListener;

import app.events.DeviceInfo2;
import app.events.EmptyEvent;
import app.events.SessionEvent;

import app.gateway.model.DeviceStatus;
import app.gateway.model.ReasonCode;

import app.json.ServiceValue;
import app.model2.ObloDevice;

import app.presenter2.BasePresenter;

import app.res.StringIds2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import com.smarthome.stratus.mqtt.commands.BusType;

import logging.Logger2;
import sortablelist.FunctionalList;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public class DeviceAddingPresenter extends BasePresenter {

    /**
     * Passed to the base class and used as the Android log tag when a device status change is
     * logged.
     */
    public static final String TAG = "d";
    public final Logger2 logger;
    /**
     * Kept so getErrorMessage can look up string resources.
     */
    public final Context context7;
    /**
     * Null before attachView and after destroy; every event handler checks it before calling it.
     */
    public DeviceAddingView view;

    public DeviceAddingPresenter(Context context) {
        super(context, TAG);
        this.logger = Logger2.forClass(DeviceAddingPresenter.class);
        context7 = context;
    }

    private void subscribeToGatewayEvents2() {
        // Every SessionEvent on this subscription is routed to handleGatewayNetworkEvent.
        subscribeToEvent("subs_gtw_ntw_events", new ResultObserver<SessionEvent>(this) {
            @Override
            public void onResult(SessionEvent event) {
                handleGatewayNetworkEvent(event);
            }
        });
    }

    private void subscribeToLayoutEvents() {
        subscribeToEvent("SubscribeToLayoutEvents", new ResultObserver<EmptyEvent>(this) {
            @Override
            public void onResult(EmptyEvent event) {
                // Every layout change requires the device list to be refreshed
                rescan();
            }
        });
    }

    /**
     * Opening the network for inclusion or exclusion shows the same opened state; any other event
     * kind matches no case and has no effect.
     */
    private void handleGatewayNetworkEvent(SessionEvent type) {
        switch (type.getEventType()) {
            case NETWORK_OPENED_EXCLUSION:
            case NETWORK_OPENED_INCLUSION:
                if (view != null) {
                    view.showNetworkOpened();
                }
                break;
            case NETWORK_CLOSED:
                logger.debug("processAcmeGatewayNetworkEvent: ");
                if (view != null) {
                    view.showNetworkClosed();
                }
                break;
        }
    }

    private void loadDeviceList() {
        // Throws NullPointerException if called before attachView. The callback captures this
        // local copy, so a later destroy does not null the view the lambda uses.
        DeviceAddingView view = Objects.requireNonNull(this.view);
        executeRequestWithErrorHandler("GetDeviceList", (FunctionalList<ObloDevice> devices) -> view.showDeviceList(devices), false);
    }

    /**
     * See {@link BasePresenter#toggleZoneMembershipAsync(int, int, ValueListener)}
     */
    public void toggleDeviceInZone(Integer deviceId, Integer zoneId, ValueListener<Integer> resultCallback) {
        toggleZoneMembershipAsync(deviceId, zoneId, resultCallback);
    }

    /**
     * See {@link BasePresenter#setDeviceName(Integer, String)}
     */
    public void loadDeviceInfo(Integer instance, String param) {
        setDeviceName(instance, param);
    }

    /**
     * See {@link BasePresenter#updateDeviceSettings(Integer, String, String, ServiceValue)}
     */
    public void requestDeviceUpdate(Integer instance, String prop, String param, ServiceValue extra) {
        updateDeviceSettings(instance, prop, param, extra);
    }

    /**
     * See {@link BasePresenter#addToZone(Integer, Integer)}
     */
    public void addDeviceToZone(Integer deviceId, Integer zoneId) {
        addToZone(deviceId, zoneId);
    }

    /**
     * See {@link BasePresenter#setCollectionOption(int, int, ValueListener)}
     */
    public void requestDeviceCommand(Integer command, Integer instance, ValueListener<Integer> resultValueListener) {
        setCollectionOption(command, instance, resultValueListener);
    }

    public void cancelWisePairing() {
        // Errors pass to handleError, which is empty in this class, and then to the observer's
        // default error handling; a successful result is ignored.
        startUseCase("cancel_wise_device_pairing", new ResultObserver<Boolean>() {
            @Override
            public void onResult(Boolean result) { }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                super.onError(e);
            }

        }, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber());
    }

    @Override
    public void destroy() {
        // Only drops the view reference, so later events skip their view calls through the null
        // checks.
        view = null;
    }

    @Override
    public void attachView(PresenterView view) {
        // The cast is unchecked at compile time: a PresenterView that is not a DeviceAddingView
        // throws ClassCastException.
        this.view = (DeviceAddingView) view;
    }
    @Override
    public void handleError(Throwable message) {
    }

    public void stop2() {
        endSync();
    }

    /**
     * Chooses the failure text from the event's priority value. 20 and 40 each map to their own
     * string. 22 becomes the error label, a colon and the code-22 string. Any other value falls
     * back to the event's own label.
     */
    public final String getErrorMessage(DeviceInfo2 event) {
            if (event.getPriority() == 20) {
                return context7.getResources().getString(StringIds2.addingFailedCode20);
            } else if (event.getPriority() == 22) {
                return context7.getResources().getString(StringIds2.errorLabel) + ": "
                        + context7.getResources().getString(StringIds2.addingFailedCode22);
            } else if (event.getPriority() == 40) {
                return context7.getResources().getString(StringIds2.addingFailedCode40);
            } else {
                return event.getLabel();
            }
        }

    @Override
    public void start() {
        // Runs first, so the view must already be attached when start is called; the three
        // subscriptions follow.
        loadDeviceList();
        subscribeToGatewayEvents2();
        subscribeToDeviceEvents();
        subscribeToLayoutEvents();
    }

    public long getTimestamp3() {
        return getTimestamp();
    }


    public void setDeviceState(int dev, boolean value, String param) {
        setFlagWithText(dev, value, param);
    }

    public void sendPairingCommand(BusType busType, String id, String command, String paramVal, String param2, ValueListener<Integer> resultValueListener) {
        sendCommand(busType, id, command, paramVal, param2, resultValueListener);
    }


    @Override
    public void processDeviceEvent(DeviceInfo2 event) {
        logger.debug("processDeviceEvent: " + event.getEventType());

        switch (event.getEventType()) {
            case DEVICE_ADDING:
                if (view != null) {
                    view.showDeviceAdding(event.getDescription());
                    // The event's type value is passed to the view as the progress value.
                    view.showDeviceAddingProgress(event.getType());
                }
                break;
            case DEVICE_ADDED:
                if (view != null) {
                    view.showDeviceAdded(event.getType());
                    view.refresh();
                }
                break;
            case DEVICE_ALREADY_EXISTS:
                if (view != null) {
                    view.showDeviceAlreadyExists();
                }
                break;
            case DEVICE_ADDING_FAILED:
                if (view != null) {
                    view.showAddingFailed(getErrorMessage(event));
                }
                break;
            case DEVICE_UPDATED:
                if (view != null) {
                    view.refresh();
                }
                break;
            case DEVICE_STATUS_CHANGED:
                Log.e(TAG, event.toString());
                // The description holds the status as a decimal string; a non-numeric description
                // makes Integer.valueOf throw NumberFormatException.
                DeviceStatus deviceStatus = DeviceStatus.fromValue(Integer.valueOf(event.getDescription()));
                if (deviceStatus == DeviceStatus.DEVICE_RESTRICTED) {
                    // Only a restricted device is examined further; its reason code is read from
                    // the event's count, and only the already-assigned reason shows an error.
                    ReasonCode reasonCode = ReasonCode.fromCode(event.getCount());
                    if (reasonCode == ReasonCode.RES_REG_DEVICE_ALREADY_ASSIGNED) {
                        if (view != null) {
                            // The text is resolved through the application-wide context rather
                            // than the context stored in context7.
                            view.showError(SmartHomeApplication.getAppContext().getResources().getString(StringIds2.deviceAlreadyAssigned));
                        }
                    }
                }
                break;
            case MULTIPLE_DEVICES_ADDED:
                if (view != null) {
                    view.showMultipleDevicesAdded();
                }
                break;
            case RDA_DEVICE_ADDING_FAILED:
                if (view != null) {
                    view.onRdaDeviceAddingFailed();
                }
                break;
        }

        rescan();
    }

    public void sendDeviceConfig(BusType busType, String commandClass, String deviceId, String parameterNumber, String parameterValue, String size, String extField2, String command, String value, String zoneName, int floorId, int labelId, @NotNull ValueListener<Integer> resultValueListener) {
        sendDetailedCommand(busType, commandClass, deviceId, parameterNumber, parameterValue, size, extField2, command, value, zoneName, floorId, labelId, resultValueListener);
    }

    public void sendDeviceRequest(String request, BusType busType, String deviceId, String command, @NotNull ValueListener<Integer> resultValueListener) {
        sendNamedCommand(request, busType, deviceId, command, resultValueListener);
    }

    /**
     * Does nothing without an attached view; otherwise it logs and asks the view to refresh.
     */
    public void rescan() {
        if (view != null) {
            logger.debug("rescan: ");
            view.refresh();
        }
    }
}
