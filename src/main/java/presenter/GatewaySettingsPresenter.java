/*
 * Mediates between the gateway settings screen and the gateway: event subscriptions, use cases and
 * GatewayController callbacks all end in calls on the attached GatewaySettingsView. start calls
 * seven subscribe methods, and the shown ones route each event to a handler that switches on the
 * event type and forwards only the matching cases. Requests go out in three ways: startUseCase
 * with a string key and a ResultObserver, executeRequest with success and error lambdas, or
 * GatewayController methods with a ValueListener, where every listener here treats onAdded as
 * success and onRemoved as failure. Every view call checks for a null view, so results that arrive
 * before attachView are dropped. The zigBeeMode flag, set by enableBusesRefresh and
 * disableBusesRefresh, decides which bus onBusesAvailable shows.
 */
package presenter;

import app.DeviceCacheManager;

import app.async.RequestCanceller;
import app.async.ResultObserver;

import app.cloud.requests.ChangePropertyCommand;
import app.cloud.requests.RunMode;

import app.core.SharedPrefHandler;
import app.core.ValueListener;

import app.events.ConfigEvent;
import app.events.DeviceInfo2;
import app.events.PingEvent;
import app.events.ResultEvent;
import app.events.TimerEvent;
import app.events.TimestampEvent;
import app.events.ToggleEvent;

import app.gateway.model.GatewayMode2;
import app.gateway.model.PinCodeEvent;

import app.gateway2.GatewayController;

import app.json.PrimitiveValue;

import app.model2.AlarmController;
import app.model2.BackupRestoreObject;
import app.model2.Country;
import app.model2.DeviceProperty;
import app.model2.Gateway;
import app.model2.ObloDevice;

import app.presenter2.BasePresenter;

import app.res.StringIds2;

import app.ui.property.PropertyType;

import android.content.Context;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.widgets.SummarySwitch;
import com.smarthome.stratus.mqtt.commands.BusType;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.exception.NoInternetException;

import logging.Logger2;

import java.util.List;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

public class GatewaySettingsPresenter extends BasePresenter {

    /**
     * Property name that isTimeoutDevice matches with a case-sensitive equals; addTimeZoneItems
     * uses it to find the property whose value it overwrites.
     */
    private static final String ACTIVE_BUS_TIMEOUT_DEVICE = "timeout";
    public final Logger2 logger = Logger2.forClass(GatewaySettingsPresenter.class);
    /**
     * Passed to the BasePresenter constructor as this presenter's tag.
     */
    public static final String TAG = "q";
    /**
     * Null until attachView runs, which is why every callback below checks it before calling the
     * screen.
     */
    public GatewaySettingsView view;
    /**
     * Obtained in the constructor; onBusesAvailable reads the stored NWi state from it on the
     * Z-Wave path.
     */
    public SharedPrefHandler settingsManager;
    /**
     * Flag for recognizing type of data for Bus fragment
     */
    public boolean zigBeeMode = false;

    /**
     * Creates presenter for gateway settings.
     *
     * @param context application context.
     */
    public GatewaySettingsPresenter(Context context) {
        super(context, TAG);
        settingsManager = SharedPrefHandler.getInstance(context);
    }

    /**
     * attach view
     *
     * @param presenterView
     */
    @Override
    public void attachView(PresenterView presenterView) {
        // Unchecked cast: the attached view must implement GatewaySettingsView, otherwise a
        // ClassCastException is thrown here.
        view = (GatewaySettingsView) presenterView;
    }

    /**
     * Only registers subscriptions, calling each of the seven subscribe methods once and in this
     * order; it sends no request of its own.
     */
    @Override
    public void start() {
        subscribeToDeviceEvents();
        subscribeToGatewayEvents();
        subscribeToGatewayNotificationEvents();
        subscribeToLearningModeEvents();
        subscribeToBackupRestoreEvents();
        subscribeToNetworkTimeoutEvents();
        subscribeToPinCodeEvents();
    }

    @Override
    public void handleError(Throwable throwable) {
        // Errors routed here are only logged and never reach the view.
        logger.error("processError: ", throwable);
    }

    @Override
    public void processLogoutResponse(Boolean aBoolean, Boolean logoutAllDevices) {

    }

    /**
     * Forwards disconnection, time-zone and operation-mode changes to the view; every other event
     * type is ignored.
     */
    @Override
    public void processGatewayEvent2(ResultEvent event) {
        logger.debug("processGatewayEvent: " + String.valueOf(event.getEventType()));
        switch (event.getEventType()) {
            case DISCONNECTED:
                if (view != null) {
                    view.onGatewayDisconnected();
                }
                break;
            case GW_TIME_ZONE_CHANGED:
                if (view != null) {
                    view.onTimeZoneChanged(event.getResult());
                }
                break;
            case OPERATION_MODE_CHANGED:
                if (view != null) {
                    // Bridge mode is detected by comparing the active gateway's node count with
                    // the value of GATEWAY_MODE_BRIDGE. If no active gateway is cached, the
                    // generic operation-mode callback is used instead.
                    if (DeviceCacheManager.getInstance().getActiveGateway() != null && DeviceCacheManager.getInstance().getActiveGateway().getNodeCount() == GatewayMode2.GATEWAY_MODE_BRIDGE.getValue()) {
                        view.onBridgeModeEntered();
                    } else {
                        view.onOperationModeChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Subscribe to event which triggers on generated learning mode event on gateway device.
     */
    private void subscribeToLearningModeEvents() {
        logger.verbose("subscribeToLearningModeEvents: ");
        // Like the other subscription observers, this one is built with the presenter; each
        // PingEvent is handed to setObloLearningMode.
        subscribeToEvent("SubscribeToObloLearningModeEvent", new ResultObserver<PingEvent>(this) {
            @Override
            public void onNext(PingEvent resultEvent) {
                setObloLearningMode(resultEvent);
            }
        });
    }

    /**
     * Subscribe to event which triggers when pin code state is changed from the gateway.
     */
    private void subscribeToPinCodeEvents() {
        logger.verbose("subscribeToPinCodeEvents: ");
        // Each ToggleEvent goes to processPinCodeEvent, which filters it by type.
        subscribeToEvent("SubscribeToPinCodeEvent", new ResultObserver<ToggleEvent>(this) {
            @Override
            public void onNext(ToggleEvent resultEvent) {
                processPinCodeEvent(resultEvent);
            }
        });
    }

    /**
     * Handles backup and restore events from the gateway.
     */
    @Override
    public void processBackupRestoreEvent(ConfigEvent event) {
        logger.debug("processBackupRestoreEvent: " + String.valueOf(event.getEventType()));
        // An automatic-backup toggle pushes the new enabled flag to the view. Completed and
        // removed backups both only tell the view that the list changed; no list is fetched here.
        switch (event.getEventType()) {
            case BACKUP_RESTORE_AUTOMATIC_STATE_CHANGED:
                updateAutomaticBackupState(event.getEnabled());
                break;
            case BACKUP_COMPLETED:
            case BACKUP_REMOVED:
                updateBackupList();
                break;
            default:
                break;
        }
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 event) {
        logger.debug("processDeviceEvent: ");
        // A removal is forwarded only when both the vendor and the serial number are present,
        // while a property change is always forwarded with its model and address.
        switch (event.getEventType()) {
            case DEVICE_REMOVED:
                if (view != null) {
                    if (event.getSerialNumber() != null && event.getVendor() != null) {
                        view.onDeviceRemoved(event.getVendor(), event.getSerialNumber());
                    }
                }
                break;
            case PROPERTY_CHANGED:
                if (view != null) {
                    view.onDevicePropertyChanged(event.getModel(), event.getAddress());
                }
                break;
            default:
                break;
        }
    }

    // self-explanatory private methods

    private void dismissLearningState() {
        // Shows the progress indicator; renameGateway calls this before it starts the rename use
        // case.
        if (view != null) {
            view.showProgress();
        }
    }

    private void updateAutomaticBackupState(boolean state) {
        // Reached from BACKUP_RESTORE_AUTOMATIC_STATE_CHANGED events and passes the event's
        // enabled flag through unchanged.
        logger.debug("updateAutomaticBackupState: ");
        if (view != null) {
            view.showAutomaticBackupState(state);
        }
    }

    private void notifyAutomaticBackupChanged() {
        // Called from both the success path and the error path of renameGateway, and in both cases
        // it sets progress visibility to true.
        if (view != null) {
            view.setProgressVisible(true);
        }
    }

    private void updateBackupList() {
        // Only notifies the view; this method fetches no backup list.
        logger.debug("updateBackupList: ");
        if (view != null) {
            view.onBackupListChanged();
        }
    }

    private void processPinCodeEvent(ToggleEvent pinCodeEvent) {
        logger.debug("processPinCodeEvent: " + String.valueOf(pinCodeEvent.getEventType()));
        // Only PIN_CODE_STATE_CHANGED is forwarded, carrying the event's enabled flag; other event
        // types are ignored.
        if (pinCodeEvent.getEventType() == PinCodeEvent.PIN_CODE_STATE_CHANGED) {
            if (view != null) {
                view.onPinCodeStateChanged(pinCodeEvent.isEnabled());
            }
        }
    }

    /**
     * The four bus checks compare the device class name with a BusType name, ignoring case.
     * isSigmaZwaveBus and isSigmaZwaveBusForZigBee test the same BusType, as do
     * isOblozNpBusForZWave and isOblozNpBus. A null class name throws a NullPointerException.
     */
    public static boolean isSigmaZwaveBus(ObloDevice device) {
        return device.getClassName().equalsIgnoreCase(BusType.SIGMAZWAVE.toString());
    }

    public static boolean isOblozNpBusForZWave(ObloDevice device) {
        return device.getClassName().equalsIgnoreCase(BusType.OBLOZNP.toString());
    }

    public static boolean isOblozNpBus(ObloDevice device) {
        return device.getClassName().equalsIgnoreCase(BusType.OBLOZNP.toString());
    }

    public static boolean isSigmaZwaveBusForZigBee(ObloDevice device) {
        return device.getClassName().equalsIgnoreCase(BusType.SIGMAZWAVE.toString());
    }

    public static boolean isTimeoutDevice(DeviceProperty value) {
        // Exact, case-sensitive match against the timeout property name; a property whose name
        // differs only in case does not match.
        return value.getPropertyName().equals(ACTIVE_BUS_TIMEOUT_DEVICE);
    }

    public final void processGatewayNotificationStatusEvent(TimerEvent aBoolean) {
        logger.debug("processGatewayNotificationStatusEvent: " + String.valueOf(aBoolean.getEventType()));
        // ENABLED maps to true and DISABLED to false on the view; any other event type is ignored.
        switch (aBoolean.getEventType()) {
            case GATEWAY_NOTIFICATION_STATUS_ENABLED:
                if (view != null) {
                    view.onNotificationStatusChanged(true);
                }
                break;
            case GATEWAY_NOTIFICATION_STATUS_DISABLED:
                if (view != null) {
                    view.onNotificationStatusChanged(false);
                }
                break;
            default:
                break;
        }
    }

    public final void handleNotificationError(Throwable throwable) {
        // Whatever the throwable is, the view is shown notification status on (true); the error
        // itself is not logged here.
        if (view != null) {
            view.onNotificationStatusChanged(true);
        }
    }

    public final void processNetworkTimeoutChangedEvent(TimestampEvent networkTimeoutEvent) {
        // Unlike most handlers here, a missing view is logged as an error rather than silently
        // skipped.
        if (view != null) {
            view.showNetworkTimeout(networkTimeoutEvent.getTimestamp());
        } else {
            logger.error("processNetworkTimeoutChangedEvent failed: view component is null!");
        }
    }

    public final void onZigBeeAndZWaveInfoAvailable(FunctionalList<ObloDevice> devices) {
        if (view != null) {
            // showZigBeeState receives whether any device is a Sigma Z-Wave bus, and
            // showZigBeeAvailable whether any device is an OBLOZNP bus. For example, a list
            // holding only an OBLOZNP bus gives false, then true.
            view.showZigBeeState(devices.anyMatch(device -> isSigmaZwaveBus(device)));
            view.showZigBeeAvailable(devices.anyMatch(device -> isOblozNpBusForZWave(device)));
        } else {
            logger.error("onZigBeeAndZWaveInfoAvailable failed to proceed: view component is null!");
        }
    }

    public final void onBusesAvailable(FunctionalList<ObloDevice> deviceList) {
        // Builds one bus's property list and hands it to the view together with that bus's device
        // id. The code expects the matching bus, its bus-specific service and the BUS_SERVICE
        // entry to all be present, and it does not check for any of them.
        if (view != null) {
            // When true, the OBLOZNP bus is shown through showZWaveDevices; when false, the Sigma
            // Z-Wave bus is shown through showSigmaZwaveDevices.
            if (zigBeeMode) {
                // it handle ZigBee event
                ObloDevice oBloDevice = deviceList.findFirst(device -> isOblozNpBus(device));
                // The bus-specific service's properties come first and BUS_SERVICE's properties
                // are appended after them, so the view receives them in that order.
                CollectionFactory<DeviceProperty> deviceProperties = new CollectionFactory<>(oBloDevice.getServices().get("ZigBeeBusService")
                        .getProperties());
                deviceProperties.addAll(oBloDevice.getServices().get(BusType.BUS_SERVICE.toString()).getProperties());
                view.showZWaveDevices(deviceProperties, oBloDevice.getDeviceId());
            } else {
                // it handle Z-Wave event
                ObloDevice oBloDevice = deviceList.findFirst(device -> isSigmaZwaveBusForZigBee(device));
                CollectionFactory<DeviceProperty> deviceProperties = new CollectionFactory<>(oBloDevice.getServices().get("SigmaZwaveService")
                        .getProperties());
                deviceProperties.addAll(oBloDevice.getServices().get(BusType.BUS_SERVICE.toString()).getProperties());
                // A synthetic, writable switch property named NWiState is appended last. Its value
                // comes from preferences rather than from the bus, so it appears alongside the bus
                // properties.
                DeviceProperty nwiField = new DeviceProperty();
                nwiField.setName("NWiState");
                nwiField.setType(PropertyType.SWITCH.getValue());
                nwiField.setReadonly(Boolean.FALSE);
                nwiField.setValue(new PrimitiveValue(settingsManager.getNwiState()));
                deviceProperties.add(nwiField);
                view.showSigmaZwaveDevices(deviceProperties, oBloDevice.getDeviceId());
            }
        }
    }

    private void setObloLearningMode(PingEvent resultEvent) {
        logger.debug("setObloLearningMode: " + resultEvent);
        // Maps LM_STARTED, LM_COMPLETED and LM_NOT_POSSIBLE to their own view callbacks; other
        // types are ignored.
        switch (resultEvent.getEventType()) {
            case LM_STARTED:
                if (view != null) {
                    view.onLearningModeStarted();
                }
                break;
            case LM_COMPLETED:
                if (view != null) {
                    view.onLearningModeCompleted();
                }
                break;
            case LM_NOT_POSSIBLE:
                if (view != null) {
                    view.onLearningModeNotPossible();
                }
                break;
            default:
                break;
        }
    }

    //public methods

    /**
     * Start GetListOfCountries use case.
     */
    public void getListOfCountries() {
        // The observer defines no onNext, so only completion and error reach the view. Completion
        // sets progress visible and reports that countries loaded. An error hides progress, logs
        // the failure and cancels the request through cancelRequest(resultCode).
        startUseCase("get_list_of_countries", new ResultObserver<List<Country>>() {
            @Override
            public void onComplete() {
                logger.verbose("getListOfCountries --> onComplete: ");
                //Enables progress bar.
                if (view != null) {
                    view.setProgressVisible(true);
                    view.onCountriesLoaded();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Hides progress bar if error happened.
                if (view != null) {
                    view.setProgressVisible(false);
                }
                logger.error("GetListOfCountries failed.", e);
                GatewaySettingsPresenter.this.cancelRequest(resultCode);
            }
        });
    }

    public long getCurrentTime() {
        // Returns the inherited timestamp unchanged; addTimeZoneItems writes this value into the
        // timeout property.
        return getTimestamp();
    }

    public void setNetworkTimeoutValue(long value) {
        // These thin wrappers pass straight through to inherited methods and add no logic of their
        // own.
        setNetworkTimeout(value);
    }

    public List<AlarmController> getMessageList() {
        return getCountryList();
    }

    public void loadContent() {
        requestAvailableTimeZones();
    }

    public void renameGateway(String gatewayName, String userName) {
        // Progress is shown before the use case starts, then the gateway name and user name are
        // passed to it in that order.
        dismissLearningState();
        startUseCase("rename_gateway", new ResultObserver<Gateway>(this) {
            @Override
            public void onNext(Gateway gateway) {
                notifyAutomaticBackupChanged();
                if (view != null) {
                    view.onGatewayRenamed(gateway);
                }
            }

            @Override
            public void onError(Throwable e) {
                notifyAutomaticBackupChanged();
                // The message defaults to the rename-failed string and is replaced by the
                // no-internet string only when the throwable is a NoInternetException. After the
                // message is shown, the request is cancelled.
                String message = GatewaySettingsPresenter.this.context.getString(StringIds2.renameGatewayFailed);
                if (e instanceof NoInternetException) {
                    message = GatewaySettingsPresenter.this.context.getString(StringIds2.noInternetConnection);
                }
                if (view != null) {
                    view.showErrorMessage(message);
                }
                GatewaySettingsPresenter.this.cancelRequest(resultCode);
            }
        }, gatewayName, userName);
    }

    public void getBackupRestoreList(String pin, String data) {
        // The fetched list goes straight to the view. Errors get only the default ResultObserver
        // handling, and unlike most observers here this one is built without the presenter.
        startUseCase("get_backup_restore_list", new ResultObserver<List<BackupRestoreObject>>() {
            @Override
            public void onNext(List<BackupRestoreObject> backupRestoreObject) {
                logger.debug("getBackupRestoreList --> onNext(): ");
                if (view != null) {
                    view.showBackupList(backupRestoreObject);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, pin, data);
    }

    public void createNewBackup(String timezone, String sha256, String cloudUrl, String backupName, String sizeBytes) {
        // The five strings are passed to the use case in parameter order. Success is only logged;
        // the view hears about failure alone, through onBackupFailed after the default error
        // handling.
        startUseCase("create_new_backup", new ResultObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                logger.debug("addNewBackupRestoreItem --> onNext(): " + value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.onBackupFailed();
                }
            }
        }, timezone, sha256, cloudUrl, backupName, sizeBytes);
    }

    public void restoreBackup(String cloudUrl) {
        // Same pattern as createNewBackup: success is only logged and failure reaches the view as
        // onBackupFailed.
        startUseCase("restore_backup", new ResultObserver<Boolean>(this) {
            @Override
            public void onNext(Boolean value) {
                logger.debug("restoreBackup: " + value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.onBackupFailed();
                }
            }
        }, cloudUrl);
    }

    public void deleteBackupById(String cloudUrl) {
        // Success is only logged, and errors get only the default handling; the view is not
        // informed either way.
        startUseCase("delete_backup", new ResultObserver<Boolean>(this) {
            @Override
            public void onNext(Boolean value) {
                logger.debug("deleteBackup: " + value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, cloudUrl);
    }

    public final void getBusesList() {
        // The result is shown through onBusesAvailable, which reads zigBeeMode when the result
        // arrives, not when the request is sent.
        executeRequest("GetBusesList", (FunctionalList<ObloDevice> busesList) -> {
            onBusesAvailable(busesList);
        }, throwable -> handleBusesError(throwable));
    }

    public void sendPinVerification(int fieldId, Integer clientId, String email, final String address) {
        // Only onAdded reaches the view, and it reports the address the caller passed in, not a
        // value from the gateway; onRemoved does nothing.
        GatewayController.getInstance().setDeviceOption(fieldId, clientId, email, new ValueListener<Integer>() {
            @Override
            public void onRemoved(Integer field) {

            }

            @Override
            public void onAdded(Integer field) {
                if (view != null) {
                    view.onAddressSynced(address);
                }
            }
        });

    }

    public void setAutomaticBackup(String cloudUrl, String email, boolean isScheduled) {
        // On success the returned flag is passed to the view. On error the request is only
        // cancelled, and the view is not told.
        startUseCase("set_automatic_backup", new ResultObserver<Boolean>(this) {
            @Override
            public void onNext(Boolean value) {
                logger.debug("setAutomaticBackup: " + value);
                if (view != null) {
                    view.onAutomaticBackupSet(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                GatewaySettingsPresenter.this.cancelRequest(resultCode);
            }
        }, cloudUrl, email, isScheduled);
    }

    public void setGatewayNotificationStatus(boolean value) {
        // Forwards to the inherited setPrivilegedMode; GatewayActionCallback also clears this mode
        // for codes 10 and 11.
        setPrivilegedMode(value);
    }

    public void verifyPin(String fieldId) {

        // Uses GatewayController.deleteDevice with the field id. onAdded is read as a correct pin
        // and onRemoved as a wrong one, and each passes the returned field on to onPinChecked.
        GatewayController.getInstance().deleteDevice(fieldId, new ValueListener<Integer>() {
            @Override
            public void onRemoved(Integer field) {
                logger.debug("onError: wrong pin");
                if (view != null) {
                    view.onPinChecked(false, field);
                }
            }

            @Override
            public void onAdded(Integer field) {
                logger.debug("onSuccess: success pin");
                if (view != null) {
                    view.onPinChecked(true, field);
                }
            }
        });
    }

    public void forgotPin(String userId) {
        // The result flag goes to the view. On error the view receives false, the failure is
        // logged and the request is cancelled.
        startUseCase("forgot_pin", new ResultObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                logger.verbose("forgotPin --> onNext: ");
                if (view != null) {
                    view.onForgotPinResult(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onForgotPinResult(false);
                }
                logger.error("forgotPin failed.", e);
                GatewaySettingsPresenter.this.cancelRequest(resultCode);
            }
        }, userId);
    }

    public void setDefaultNotificationsValue(boolean state, int deviceId, String propertyName) {
        // No callback is passed, so the view is never told the outcome.
        GatewayController.getInstance().setNetworkOption(state, deviceId, propertyName);
    }

    public void sendBackupRequest(int fieldId, String backupId, String backupDesc, Boolean onOff) {
        // Wraps the on/off flag as a PrimitiveValue, builds the command with the field id and both
        // backup strings, and executes it at once; no result is reported.
        ChangePropertyCommand changePropertyRequest = new ChangePropertyCommand(fieldId, backupId, backupDesc,
                new PrimitiveValue(onOff));
        changePropertyRequest.execute();
    }

    public void setTimeZoneById(final String tzId) {
        // On success the new id is stored on the application's active gateway, so
        // getGatewayTimeZone returns it afterwards. Failure is only logged and leaves the stored
        // zone unchanged.
        GatewayController.getInstance().changeTimeZone(tzId, new ValueListener<Integer>() {
            @Override
            public void onRemoved(Integer field) {
                logger.debug("onError: Failed to set time zone");
            }

            @Override
            public void onAdded(Integer field) {
                logger.debug("onSuccess: Time zone changed");
                SmartHomeApplication.getInstance().getActiveGateway().setTimeZone(tzId);
            }
        });
    }

    public void enableBusesRefresh() {
        // The flag is set before the request so that the result takes the ZigBee branch of
        // onBusesAvailable.
        zigBeeMode = true;
        getBusesList();
    }

    public void disableBusesRefresh() {
        // Clearing the flag sends the next result down the Sigma Z-Wave branch, which also appends
        // the NWiState switch.
        zigBeeMode = false;
        getBusesList();
    }

    public void setNetworkTimeoutMode(boolean state, int timeout) {
        // No listener is passed, so the outcome is not reported.
        GatewayController.getInstance().setAutoOff(state, timeout);
    }

    public String getGatewayTimeZone() {
        // Reads from SmartHomeApplication's active gateway, not from DeviceCacheManager, and
        // expects one to be set.
        return SmartHomeApplication.getInstance().getActiveGateway().getTimeZone();
    }

    /**
     * Subscribe to gateway notification status events.
     */
    public final void subscribeToGatewayNotificationEvents() {
        // Each TimerEvent is handed to processGatewayNotificationStatusEvent, which filters it by
        // type.
        subscribeToEvent("SubscribeToGatewayNotificationStatusEvents", new ResultObserver<TimerEvent>(this) {
            @Override
            public void onNext(TimerEvent timerEvent) {
                processGatewayNotificationStatusEvent(timerEvent);
            }
        });
    }

    public void getGatewayNotificationStatus() {
        // The cached active gateway's serial number is read at call time, so an active gateway
        // must exist. On error the view shows status on and the request is cancelled.
        startUseCase("get_gateway_notification_status", new ResultObserver<Boolean>(this) {
            @Override
            public void onNext(Boolean value) {
                if (view != null) {
                    view.onNotificationStatusChanged(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleNotificationError(e);
                GatewaySettingsPresenter.this.cancelRequest(resultCode);
            }
        }, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber());
    }


    public void setGatewayNotification(boolean value) {
        // Success does nothing here, so the view's status changes only through status events or
        // through the error path, which shows on. The serial number and user id are taken from the
        // cached active gateway.
        startUseCase("set_gateway_notification_status", new ResultObserver<Boolean>(this) {
            @Override
            public void onNext(Boolean value) {
            }

            @Override
            public void onError(Throwable e) {
                handleNotificationError(e);
                GatewaySettingsPresenter.this.cancelRequest(resultCode);
            }
        }, value, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber(),
                DeviceCacheManager.getInstance().getActiveGateway().getUserId());
    }

    public void processDeviceRemoved(RunMode runMode) {
        // Passes the run mode to the inherited setLearningMode.
        setLearningMode(runMode);
    }

    public List<String> getTimeZoneList() {
        // Served from DeviceCacheManager's time-zone cache; no request is made.
        return DeviceCacheManager.getInstance().getTimeZones();
    }

    public void refreshBusesList() {
        // Uses the same request key as getBusesList, but results go to
        // onZigBeeAndZWaveInfoAvailable, which only reports which bus types exist, and errors go
        // to handleBusesRefreshError.
        executeRequest("GetBusesList", (FunctionalList<ObloDevice> busesList) -> {
            onZigBeeAndZWaveInfoAvailable(busesList);
        }, throwable -> handleBusesRefreshError(throwable));
    }

    public final void handleBusesError(Throwable throwable) throws Throwable {
        // Both bus error handlers log the failure under the GetBusesList key through
        // logRequestFailure, and nothing reaches the view.
        logRequestFailure("GetBusesList", throwable);
    }

    public final void handleBusesRefreshError(Throwable throwable) throws Throwable {
        logRequestFailure("GetBusesList", throwable);
    }

    /**
     * Sets the current network timeout value on the timeout property.
     *
     * @param o
     * @return
     */
    public FunctionalList<DeviceProperty> addTimeZoneItems(FunctionalList<DeviceProperty> o) {
        // Overwrites the first property named timeout with getCurrentTime, changing the passed
        // list in place and returning that same list. The property is dereferenced without a
        // check, so it must be present.
        DeviceProperty value = o.findFirst(device -> isTimeoutDevice(device));
        value.setValue(new PrimitiveValue(Long.valueOf(getCurrentTime())));
        return o;
    }

    public final void subscribeToNetworkTimeoutEvents() {
        // Each TimestampEvent goes to processNetworkTimeoutChangedEvent.
        subscribeToEvent("SubscribeToNetworkTimeoutEvents", new ResultObserver<TimestampEvent>(this) {
            @Override
            public void onNext(TimestampEvent result) {
                processNetworkTimeoutChangedEvent(result);
            }
        });
    }

    /**
     * Sends the pin code to the gateway and reports whether it was accepted.
     *
     * @param value - pin code
     */
    public void verifyPinWithCallback(String value, String address) {
        // onAdded reports true and onRemoved false to onPinVerified, each with the field returned
        // by the controller.
        GatewayController.getInstance().setPinCode(value, address, new ValueListener<Integer>() {
            @Override
            public void onRemoved(Integer field) {
                logger.debug("onError: wrong pin");
                if (view != null) {
                    view.onPinVerified(false, field);
                }
            }

            @Override
            public void onAdded(Integer field) {
                logger.debug("onSuccess: success pin");
                if (view != null) {
                    view.onPinVerified(true, field);
                }
            }
        });
    }

    /**
     * Enables or disables the learning pin.
     *
     * @param enabled
     * @param pin
     */
    public void setLearningPin(String pin, final boolean enabled) {
        // Failure reports false, while success reports the enabled flag that was requested. For
        // example, a successful setLearningPin(pin, false) gives onLearningPinResult(false,
        // field), the same as a failure.
        GatewayController.getInstance().setMotionState(pin, enabled, new ValueListener<Integer>() {
            @Override
            public void onRemoved(Integer field) {
                if (view != null) {
                    view.onLearningPinResult(false, field);
                }
            }

            @Override
            public void onAdded(Integer field) {
                logger.debug("onSuccess: success pin");
                if (view != null) {
                    view.onLearningPinResult(enabled, field);
                }
            }
        });
    }

    public void updateSwitchSummary(int deviceId, String propertyName, final SummarySwitch summarySwitch) {
        // On success the fetched Boolean is returned to the view together with the SummarySwitch
        // the caller supplied, which tells the view which widget to update; a failure carries no
        // switch.
        GatewayController.getInstance().getDeviceSettingsAsync(deviceId, propertyName, new ValueListener<Boolean>() {
            @Override
            public void onRemoved(Boolean state) {
                if (view != null) {
                    view.onSwitchSummaryFailed();
                }
            }

            @Override
            public void onAdded(Boolean state) {
                if (view != null) {
                    view.onSwitchSummaryUpdated(state, summarySwitch);
                }
            }
        });
    }

    /**
     * Observer for gateway address actions; request code 10 is update, 11 delete and 12 sync.
     */
    public class GatewayActionCallback extends ResultObserver<Gateway> {
        /**
         * Set once in the constructor; it decides whether privileged mode is cleared and is passed
         * back to the view.
         */
        public final int requestCode;

        public GatewayActionCallback(int reqCode, RequestCanceller callBack) {
            super(callBack);
            requestCode = reqCode;
        }

        @Override
        public void onNext(Gateway value) {
            // Codes 10 and 11 clear privileged mode before the view is notified, and code 12
            // leaves it as it is. For example, deleteGatewayAddress uses 11, so a successful
            // delete first turns privileged mode off.
            if (requestCode == 11 || requestCode == 10) {
                GatewaySettingsPresenter.this.setPrivilegedMode(false);
            }
            if (view != null) {
                view.onGatewayActionDone(requestCode, value);
            }
        }

        @Override
        public void onError(Throwable e) {
            // On failure the same codes clear privileged mode, then the view gets the code and the
            // throwable, and the request is cancelled last.
            if (requestCode == 11 || requestCode == 10) {
                GatewaySettingsPresenter.this.setPrivilegedMode(false);
            }
            if (view != null) {
                view.onGatewayActionFailed(requestCode, e);
            }
            GatewaySettingsPresenter.this.cancelRequest(resultCode);
        }
    }

    /**
     * Updates the gateway address.
     */
    public void updateGatewayAddress(ServiceLocation serviceLocation) {
        // Code 10 clears privileged mode on both outcomes, as code 11 does for
        // deleteGatewayAddress, while syncGatewayAddress uses 12 and leaves the mode unchanged.
        startUseCase("update_gateway_address", new GatewayActionCallback(10, this), serviceLocation);
    }

    /**
     * Deletes the gateway address.
     */
    public void deleteGatewayAddress(String gatewayId) {
        startUseCase("delete_gateway_address", new GatewayActionCallback(11, this), gatewayId);
    }

    /**
     * Syncs the gateway address.
     */
    public void syncGatewayAddress(String gatewayId) {
        startUseCase("sync_gateway_address", new GatewayActionCallback(12, this), gatewayId);
    }
}
