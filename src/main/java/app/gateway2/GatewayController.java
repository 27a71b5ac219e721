/*
 * Drives one smart-home gateway over an MQTT messenger. Public methods turn app requests into
 * messenger Commands and either just execute them or attach a ResponseListener. That listener
 * dispatches the body to deviceRegistry through handleResult or reports a code to a ValueListener.
 * As MessengerCallback it receives connection changes, events and requests, and routes the last
 * two through mqttManager. onConnected picks a status refresh, a database load followed by a
 * silent sync, or a network sync that starts with getPlatformInfo2 and continues in
 * continueSynchronization. Failed sync requests go to processResponseFailure, which may retry;
 * every request depends on init, which createInstance runs.
 */
package app.gateway2;

import app.DeviceCacheManager;
import app.bootstrap.NetworkWatcher;
import app.cloud.CloudController;
import app.cloud.requests.RunMode;
import app.cloud.requests.SetUserFlag;
import app.cloud.requests.StoreGatewayCache;
import app.core.ResourceConfig;
import app.core.SharedPrefHandler;
import app.core.ValueListener;
import app.database.GatewayManager;
import app.automation.ObloRule;
import app.automation.ObloStatus;
import app.gateway.model.ConnectionMode;
import app.gateway.model.DeviceEvent;
import app.gateway.model.RuleEvent;
import app.gateway.model.EventStorageEvent;
import app.gateway.model.GatewayCacheEvent;
import app.gateway.model.GatewayState;
import app.gateway.model.GenericErrorEvent;
import app.gateway.model.NetworkEvent;
import app.gateway.model.OnlineState;
import app.gateway.model.PinCodeEvent;
import app.events.ControlEvent;
import app.events.DeviceInfo2;
import app.events.ErrorEvent;
import app.events.GenericEvent;
import app.events.ResultEvent;
import app.events.ResultEvent2;
import app.events.SessionResultEvent;
import app.events.ToggleEvent;
import app.messenger.MessengerCallback;
import app.messaging.Command;
import app.json.ServiceValue;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.messaging.ResponseListener;
import app.model2.AccessSchedule;
import app.model2.Gateway;
import app.model2.PinUser;
import app.model2.RdaInfo;
import app.model2.RdaLinkingInfo;
import app.model2.RdaProfile;
import app.model2.User;
import app.mqtt.MqttApi;
import app.mqtt.MqttApiFactory;
import app.mqtt.pincode.PinUserStateResponse;
import app.mqtt.scene.CreateRuleResponse;
import app.mqtt.scene.UpdateRuleResponse;
import app.mqtt.scene.RulesListResponse;
import app.mqtt.scene.UpdateRuleResponse;
import app.scene.mqtt.StatusesResponse;
import app.scene.mqtt.CollectionsResponse;
import app.scene.mqtt.SceneResponse;
import app.scene.mqtt.ScenesResponse;
import app.scene.mqtt.AlarmTableResponse;
import app.scene.mqtt.StatusesResponse;
import app.ssdp2.SsdpGatewayListener;
import devicecommands.SetLearningModeCommand;
import device.error.DeviceErrorException;
import logging.Logger2;
import response.ResponseBody;
import response.ResponseFailed;
import response.ResponseHandler;
import response.ResponseHolder;

import app.json.JsonPayloadBuilder;

import com.smarthome.stratus.mqtt.annotations.manager.MqttManager;
import com.smarthome.stratus.mqtt.commands.BusType;
import com.smarthome.stratus.mqtt.message.payload.EventPayload;
import com.smarthome.stratus.mqtt.message.payload.LWMPayload;
import com.smarthome.stratus.mqtt.message.payload.PrimitiveParamsEventPayload;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;
import com.smarthome.stratus.mqtt.net.connection.BaseConnection;
import com.smarthome.stratus.mqtt.net.messanger.BaseMessenger;
import com.smarthome.stratus.mqtt.net.messanger.MessengerException;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivityEventsResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.AlarmEventsResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ApplicableZcResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ControllerDevicesResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.LayoutResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.SupportedControllersResponse;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterAssociationsResponse;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterConfigResponse;
import com.smarthome.stratus.mqtt.responses.ohm.FaultResponse;
import com.smarthome.stratus.mqtt.responses.ohm.UserCodesResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ClipPageResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceBatchResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceListResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceSetResponse;
import com.smarthome.stratus.mqtt.responses.ohm.SchedulesResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ErrorResponse;
import com.smarthome.stratus.mqtt.responses.ohm.FaultResponse;
import com.smarthome.stratus.mqtt.responses.ohm.GeneralStatusResponse;
import com.smarthome.stratus.mqtt.responses.ohm.NetworkTimeoutResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ObjectListResponse;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterAssociation;
import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupListResponse;
import com.smarthome.stratus.mqtt.responses.ohm.StateResponse;
import com.smarthome.stratus.mqtt.responses.ohm.UsersResponse;
import com.smarthome.stratus.mqtt.responses.gateway.FirmwareUpgradeResponse;
import com.smarthome.stratus.mqtt.responses.gateway.GatewayStatusResponse;
import com.smarthome.stratus.mqtt.responses.gateway.LockStatusResponse;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Singleton reached through getInstance and registered in init as the messenger's callback, so the
 * app's calls and the messenger's callbacks both land on this one object and share its sync flags,
 * resend counter and connection mode. Fields are touched from the callers' threads, from RxJava io
 * and computation workers and from the Handler's looper; only gatewayOnline and notifierConnecting
 * are volatile.
 */
public class GatewayController implements MessengerCallback {
    /**
     * Holds the controller built by createInstance; getInstance creates one on first use, without
     * any locking.
     */
    private static GatewayController instance;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the controller; resendTask runs on that thread, and constructing on a thread
     * without a Looper throws.
     */
    private final Handler handler;
    /**
     * Posted only by processResponseFailure, with a five-second delay, and removed there and in
     * onGatewayStatusChanged.
     */
    private final Runnable resendTask;
    /**
     * Number of resendTask runs since the last reset; processResponseFailure stops posting once it
     * reaches 5, and onGatewayStatusChanged resets it to 0 when status 0 arrives below that limit.
     */
    private int resendCount;
    /**
     * True only while the last status passed to onGatewayStatusChanged was 0;
     * processResponseFailure retries error 18 only while this is false.
     */
    private volatile boolean gatewayOnline;

    /**
     * The first caller's thread builds the controller, so that thread's Looper becomes the one
     * resendTask runs on.
     */
    public static GatewayController getInstance() {
        if(instance != null) {
            return instance;
        } else {
            return createInstance();
        }
    }

    /**
     * Builds a new controller, replaces any stored one, then runs init on it; the constructor
     * alone leaves the messenger, logger and helpers null, and every request method depends on
     * them.
     */
    public static GatewayController createInstance() {
        instance = new GatewayController();
        instance.init();
        return instance;
    }

    /**
     * Sets up only the resend machinery; the instance initializer has already run before this
     * body, and the messenger, logger and helpers come later from init.
     */
    public GatewayController() {
        handler = new Handler();

        // Re-requests the pin code state while the gateway is not yet ready
        resendTask = new Runnable() {
            @Override
            public void run() {
                // A failure of this request goes back through processResponseFailure, which is
                // what posts the next run, so the chain continues only while error 18 keeps
                // arriving and the gateway is not online.
                getPinCodeState();
                // Counted after the request is sent; processResponseFailure compares this count
                // against 5 before posting again.
                resendCount ++;

                logger.debug("run() --> command resend counter: " + resendCount);
            }
        };

        resendCount = 0;
        gatewayOnline = false;
    }

    /**
     * Order matters: the logger comes first because the following steps log, and setCallback(this)
     * registers this controller on the new messenger before anything connects, so every connection
     * callback reaches it.
     */
    private void init() {
        logger = Logger2.forClass(GatewayController.class);
        cache = new ObloTransformer();
        sceneRuleMapper = new SceneRuleMapper();
        eventRegistry = new GatewayEventProcessor();
        deviceRegistry = new MqttResponseHandler();
        requestHandler = new LoggableComponent();
        settings = SharedPrefHandler.getInstance(NetworkWatcher.getAppContext());
        logger.verbose("---> initMqttClient()" + NetworkWatcher.getServerAddress());

        mqttManager = new MqttManager();

        gatewayMessenger = MqttApiFactory.create(NetworkWatcher.getAppContext(), NetworkWatcher.getServerAddress(),
                NetworkWatcher.getAccountName(), NetworkWatcher.getDeviceKey());
        gatewayMessenger.setCallback(this);
        syncManager = new GatewaySyncHelper(this);

        // These two BaseMessenger switches are static, so they apply to the messenger class as a
        // whole and not just to this controller's messenger.
        BaseMessenger.setAutomaticBackupEnabled(ResourceConfig.isAutomaticBackupRestoreEnabled());
        BaseMessenger.setDashboardEnabled(ResourceConfig.isDashboardEnabled());
    }

    /**
     * The single messenger used for every request and connection; init creates it and nothing here
     * replaces it, so disconnect, reconfigure and connect all act on this object.
     */
    private MqttApi gatewayMessenger;
    /**
     * LOCAL or CLOUD, chosen by connectGateway from the gateway's local status or set by
     * changeConnection; onConnected hands it to the device cache when the connection comes up.
     */
    private ConnectionMode gatewayType;
    /**
     * Converter used both for response bodies (trigger lists, member lists, schedule entries) and
     * for mapping a ConnectionMode to the messenger's gateway type.
     */
    private ObloTransformer cache;
    /**
     * Turns an ObloRule into the messenger's rule form before createRule and updateRule send it.
     */
    private SceneRuleMapper sceneRuleMapper;
    /**
     * Receives every MQTT event that onEvent and onPrimitiveEvent pass to mqttManager.
     */
    private GatewayEventProcessor eventRegistry;
    /**
     * Target of every dispatch: bodies from handleResult and the rule, alarm, activity and
     * applicable-controller responses all deliver their content here.
     */
    private MqttResponseHandler deviceRegistry;
    /**
     * Receives the gateway-initiated requests that onRequest passes to mqttManager.
     */
    private LoggableComponent requestHandler;
    /**
     * Supplies the cloud MQTT URL; when it returns null or an empty string, connectGateway and
     * connectNotifierInternal fall back to ResourceConfig.getMqttUrl().
     */
    private SharedPrefHandler settings;
    /**
     * Set by setPinCode so the PIN_CODE_CHANGED confirmation of this client's own change is not
     * reposted; notifyPinCodeState clears it when that event arrives.
     */
    private boolean pinCodeChangePending;

    /**
     * True from onConnectionLost during a sync until onConnected resumes the sync or
     * processConnectionLost gives up after three seconds.
     */
    private boolean syncInterrupted;

    private Logger2 logger;

    /**
     * Records which sync steps have completed, since every sync response handler here adds its
     * step; onConnected calls executeRemainingCommands on it after an interrupted sync reconnects.
     */
    private GatewaySyncHelper syncManager;

    /**
     * Routes incoming requests and events to requestHandler and eventRegistry.
     */
    private MqttManager mqttManager;

    /**
     * Set by connectNotifier before the notifier connection is scheduled, then overwritten by
     * onAuthorization with its connected argument; false lets connectNotifier try again.
     */
    private volatile boolean notifierConnecting;

    /**
     * True from loadSynchronizedDataFromDb until onCacheLoaded runs.
     */
    private boolean loadingFromCache;

    /**
     * Worker holding the delayed processConnectionLost; non-null only between a connection loss
     * during sync and the moment onConnected or processConnectionLost disposes it.
     */
    private Scheduler.Worker syncDisposable;

    /**
     * Set once onCacheLoaded has started the silent sync that follows a database load, cleared by
     * storeSynchronization; isSyncUpdated exposes it.
     */
    private boolean silentSyncPending;

    /**
     * Wall-clock start of the current sync, set in onConnected; storeSynchronization and
     * onCacheLoaded log the time elapsed since then.
     */
    private long syncStartTime;

    {
        // The instance initializer runs before the constructor body, so these defaults hold until
        // init assigns the real objects; fields not listed keep Java's own defaults.
        gatewayMessenger = null;
        gatewayType = null;

        eventRegistry = null;
        deviceRegistry = null;
        requestHandler = null;

        settings = null;

        pinCodeChangePending = false;

        logger = null;

        notifierConnecting = false;

        syncInterrupted = false;
        loadingFromCache = false;
        silentSyncPending = false;

        syncStartTime = 0;
    }

    /**
     * Fire-and-forget, like every method here that calls execute() without a listener: no result
     * reaches the caller, and a DeviceErrorException from building or sending the command is only
     * printed.
     */
    public void updateRuleState(int ruleId, boolean active) {
        try {
            gatewayMessenger.updateRuleState(ruleId, active).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads params.value from the response as a boolean and hands it to onAdded; any failure
     * reports false through onRemoved. A response without a value field makes Gson's get return
     * null, getAsBoolean then throws inside the callback, and the listener hears nothing.
     */
    public void getDeviceSettingsAsync(int id, String group, ValueListener<Boolean> listener) {

        try {
            gatewayMessenger.requestSettingState(id, group).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {

                    boolean valueFlag = responseHolder.getParams().getAsJsonObject().get("value").getAsBoolean();
                    listener.onAdded(valueFlag);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(false);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends deleteZoneController for the id; no result is reported.
     */
    public void removeZoneController(Integer zoneControllerId, String authToken) {
        try {
            gatewayMessenger.deleteZoneController(zoneControllerId).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same requestThermostatState command as toggleZoneMembershipAsync but without a
     * listener, so success and failure are both silent.
     */
    public void toggleZoneMembership(int deviceId, int zoneId) {
        try {
            gatewayMessenger.requestThermostatState(deviceId, zoneId).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the device through handleResult with clearConnData false, so an empty body is
     * only logged and the connection stays up; failures are logged and not retried.
     */
    public void getDeviceDetailed(int deviceId) {
        try {
            gatewayMessenger.requestActuatorStatus(deviceId).executeWithListener(new ResponseListener<DeviceResponse>() {
                @Override
                public void onResult(ResponseHolder<DeviceResponse> responseHolder) {
                    logger.debug("getDeviceDetailed " + responseHolder.getParams());
                    handleResult(responseHolder, false);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any response yields 0 through onAdded whatever its body holds; a failure passes its code to
     * onRemoved.
     */
    public void removeDevice(Integer deviceId, ValueListener<Integer> listener) {
        try {
            gatewayMessenger.requestLightCommandList(deviceId).executeWithListener(new ResponseListener<FaultResponse>() {
                @Override
                public void onResult(ResponseHolder<FaultResponse> responseHolder) {
                    listener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError() called with: responseFailed = [" + responseFailed + "]");
                    listener.onRemoved(responseFailed.getCodeAsInt());

                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as toggleZoneMembership, but reports 0 on success and the failure code on
     * failure.
     */
    public void toggleZoneMembershipAsync(int deviceId, int zoneId, ValueListener<Integer> listener) {
        try {
            gatewayMessenger.requestThermostatState(deviceId, zoneId).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sync step: a body is dispatched, an empty body disconnects and posts SYNCHRONIZATION_FAILED
     * through handleResult, and the step is recorded with syncManager in both cases; failures go
     * to processResponseFailure, which may post the pin code retry.
     */
    public void getDeviceDetailedList2() {
        logger.debug("getDeviceDetailedList()");
        try {
            gatewayMessenger.requestCommandList().executeWithListener(new ResponseListener<DeviceSetResponse>() {
                @Override
                public void onResult(ResponseHolder<DeviceSetResponse> responseHolder) {
                    logger.debug("getDeviceDetailedList response received.");
                    // clearConnData true is what makes an empty sync response abort the whole
                    // synchronization instead of only being logged.
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetDeviceListDetailed);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getDeviceDetailedList failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException ex) {
            logger.warning("getDeviceDetailedList: " + ex.getErrorCode());
        }
    }

    /**
     * Only failures reach the listener; a success dispatches the returned rule to deviceRegistry
     * instead. getBody() is used without a null test, so a response without a body throws inside
     * the callback.
     */
    public void updateRule(ObloRule rule, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.updateRule(sceneRuleMapper.transformRule(rule)).executeWithListener(new ResponseListener<UpdateRuleResponse>() {
                @Override
                public void onResult(ResponseHolder<UpdateRuleResponse> responseHolder) {
                    responseHolder.getBody().dispatch(deviceRegistry);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("onError: " + responseFailed);
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single batch request for all ids in deviceList with the given mode; no result is
     * reported.
     */
    public void removeDevices(List<Integer> deviceList, int mode) {
        try {
            gatewayMessenger.requestDevicesBatch(deviceList, mode).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers through a posted SessionResultEvent rather than a listener. A type equal to "live"
     * in any letter case selects EVENT_LIVE_URL and anything else EVENT_ARCHIVE_URL, so "LIVE" and
     * "Live" both count as live.
     */
    public void requestLiveOrArchiveUrl(int cameraId, String cidValue, String start, final String type) {
        try {
            Command<ResponseBody> command = gatewayMessenger.requestExternalRoute(cameraId, cidValue, start, type);

            // When the messenger returns null, nothing is sent and no event is posted.
            if (command != null) {
                command.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        // A response lacking params or a url field posts nothing at all, so only
                        // onFailure posts the empty session id.
                        if (responseHolder == null || responseHolder.getParams() == null ||
                                responseHolder.getParams().getAsJsonObject() == null ||
                                responseHolder.getParams().getAsJsonObject().get("url") == null)
                            return;
                        String url = responseHolder.getParams().getAsJsonObject().get("url").getAsString();

                        SessionResultEvent sessionResultEvent = new SessionResultEvent(type.equalsIgnoreCase("live") ? EventStorageEvent.EVENT_LIVE_URL : EventStorageEvent.EVENT_ARCHIVE_URL);
                        sessionResultEvent.setSessionId(url);
                        sessionResultEvent.post();
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        SessionResultEvent sessionResultEvent = new SessionResultEvent(type.equalsIgnoreCase("live") ? EventStorageEvent.EVENT_LIVE_URL : EventStorageEvent.EVENT_ARCHIVE_URL);
                        // An empty session id is how subscribers learn that no URL was obtained.
                        sessionResultEvent.setSessionId("");
                        sessionResultEvent.post();
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts EVENT_SD_CARD_FORMATTED with success true on a response and false on failure; a null
     * holder on success posts nothing, and a null command sends nothing.
     */
    public void requestSdCardFormat(int cameraId, String code, String user, String pass) {
        try {
            Command<ResponseBody> command = gatewayMessenger.formatSdCard(cameraId, code, user, pass);

            if (command != null) {
                command.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        if (responseHolder == null) return;

                        SessionResultEvent sessionResultEvent = new SessionResultEvent(EventStorageEvent.EVENT_SD_CARD_FORMATTED);
                        sessionResultEvent.setSuccess(true);
                        sessionResultEvent.post();
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("requestSdCardFormat error " + responseFailed.getMessage());

                        SessionResultEvent sessionResultEvent = new SessionResultEvent(EventStorageEvent.EVENT_SD_CARD_FORMATTED);
                        sessionResultEvent.setSuccess(false);
                        sessionResultEvent.post();
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers the response holder's timestamp on success and the failure code on failure; a null
     * command sends nothing and calls neither.
     */
    public void getTimestampAsync(String deviceIds, String command, String status, final ValueListener<Long> listener) {
        try {
            Command<ResponseBody> pairingRequest = gatewayMessenger.sendPairingRequest(deviceIds, command, status);

            if (pairingRequest != null) {
                pairingRequest.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        logger.debug("onResponse: " + responseHolder.getBody());
                        listener.onAdded(responseHolder.getTimestamp());
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                        listener.onRemoved(responseFailed.getCode());
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses only the first character of the trimmed version: "4.2.1" gives 4, "3.10" gives 3 and
     * "12.0" gives 1. No active gateway or no version gives 0; an empty string or a leading
     * non-digit throws out of this method.
     */
    public int getGatewayMajorVersion() {
        Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
        if ( activeGateway == null ) return 0;

        if ( activeGateway.getOhmVersion() != null ) {
            return Integer.parseInt( String.valueOf( activeGateway.getOhmVersion().trim().charAt( 0 )) );

        }
        return 0;
    }

    /**
     * Fire-and-forget request for one room's details.
     */
    public void requestRoomDetails(int roomId) {
        try {
            gatewayMessenger.requestRoomDetails(roomId).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fourth argument of createZoneController is always null here; the listener gets 0 on
     * success or the failure code.
     */
    public void addZoneController(int zoneControllerId, int type, String extraId, final ValueListener<Integer> responseListener) {
        try {
            gatewayMessenger.createZoneController(zoneControllerId, type, extraId, null).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    responseListener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    responseListener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException ex) {
            logger.warning("addZoneController: " + ex.getErrorCode());
        }
    }


    /**
     * Every pin code notification other than the one swallowed below is posted as a ToggleEvent
     * carrying the given state and message.
     */
    public void notifyPinCodeState(PinCodeEvent toggleEvent, Boolean state, String message) {
        // A change confirmation requested by this client is not reported again
        if(toggleEvent == PinCodeEvent.PIN_CODE_CHANGED && pinCodeChangePending) {
            // Clearing the flag limits the swallowing to the first PIN_CODE_CHANGED after
            // setPinCode; later ones are posted again.
            pinCodeChangePending = false;
        } else {
            new ToggleEvent(toggleEvent, state, message).post();
        }
    }

    /**
     * Both paths set gatewayType, disconnect the active gateway when savedGatewayMode is set, and
     * point the messenger's response handler at the mapped type. With immediately the work runs on
     * the caller's thread and the unused worker is disposed; otherwise changeConnectionInternal
     * runs it on an io thread and disposes the worker itself.
     */
    public void changeConnection(final ConnectionMode connectionMode, final boolean savedGatewayMode, boolean immediately) {
        logger.info("changeConnection: " + connectionMode);

        Scheduler.Worker task = Schedulers.io().createWorker();

        if(immediately) {
            this.gatewayType = connectionMode;
            if (DeviceCacheManager.getInstance().getActiveGateway() != null && savedGatewayMode) {
                DeviceCacheManager.getInstance().getActiveGateway().disconnect();
            }
            if (gatewayMessenger != null) {
                gatewayMessenger.setResponseHandler(cache.toGatewayType(connectionMode));
            } else {
                logger.error("changeConnection: gatewayMessenger is null");
            }
            task.dispose();
        } else {
            task.schedule(() -> changeConnectionInternal(connectionMode, savedGatewayMode, task));
        }
    }

    /**
     * Converts the adapter associations with toTriggerList, passing 0 as its second argument, and
     * reports null on failure. Unlike most methods here, a DeviceErrorException also posts a
     * NO_INTERNET ErrorEvent.
     */
    public void getNetworkSettingsAsync(final ValueListener<List<RdaProfile>> listener) {
        try {
            final Command<AdapterAssociationsResponse> command = gatewayMessenger.requestAdapterAssociations();
            if (command != null) {
                command.executeWithListener(new ResponseListener<AdapterAssociationsResponse>() {
                    @Override
                    public void onResult(ResponseHolder<AdapterAssociationsResponse> responseHolder) {
                        logger.debug("onResponse: " + responseHolder.getBody());
                        listener.onAdded(cache.toTriggerList(responseHolder.getBody(), 0));
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                        listener.onRemoved(null);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
            new ErrorEvent(NetworkEvent.NO_INTERNET).post();
        }
    }

    /**
     * Sends setHeatingMode with the flag, group id and token; no result is reported.
     */
    public void setNetworkOption( boolean mode, int groupId, String authToken) {
        try {
            gatewayMessenger.setHeatingMode( mode, groupId, authToken).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * The device cache is updated before the command is sent, so it holds the new value even if
     * sending throws or the gateway rejects it.
     */
    public void updateDeviceSettings(Integer deviceId, String serial, String deviceType, ServiceValue device) {
        try {
            DeviceCacheManager.getInstance().updateDeviceProperty(deviceId, serial, deviceType, device);
            gatewayMessenger.sendCommand(deviceId, serial, deviceType, device).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success dispatches the status without disconnecting on an empty body, then starts an SSDP
     * scan; onConnected calls this when the last sync is under five minutes old.
     */
    public void refreshDeviceStatus() {
        try {
            gatewayMessenger.requestLockStatus().executeWithListener(new ResponseListener<LockStatusResponse>() {
                @Override
                public void onResult(ResponseHolder<LockStatusResponse> responseHolder) {
                    handleResult(responseHolder, false);
                    SsdpGatewayListener.getInstance().startScan();
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses clearConnData true, so an empty response disconnects and posts SYNCHRONIZATION_FAILED
     * even though this is no sync step; failures go through processResponseFailure, and a
     * DeviceErrorException is logged as well as printed.
     */
    public void setGatewayProperty(String ownerId, final String fmlParam, Object payload, Map<String, ServiceValue> securityKey) {

        try {
            gatewayMessenger.sendCustomMessage(ownerId, fmlParam, payload, securityKey).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    handleResult(responseHolder, true);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
    }

    /**
     * As in updateDeviceSettings the cache is written first; the listener then gets the response's
     * own code on success or the failure code.
     */
    public void updateDeviceSettingsAsync(Integer deviceId, String serial, String deviceType, ServiceValue device, final ValueListener<Integer> listener) {
        try {
            DeviceCacheManager.getInstance().updateDeviceProperty(deviceId, serial, deviceType, device);

            ResponseListener<ResponseBody> responseListener = new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(responseHolder.getCodeAsInt());
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            };
            gatewayMessenger.sendCommand(deviceId, serial, deviceType, device).executeWithListener(responseListener);
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * The messenger call takes deviceId first and the name and group in another order than this
     * method's parameters. On failure the listener gets a one-element list holding the failure
     * code as text, so code 18 gives ["18"].
     */
    public void getMediaDeviceConfig(String mediaDeviceId, int deviceId, String deviceName, String mediaDeviceGroupId, String modelName, final ValueListener<List<String>> listener) {
        try {
            Command<GeneralStatusResponse> command = gatewayMessenger.requestMediaDeviceConfig(deviceId, mediaDeviceId, mediaDeviceGroupId, deviceName, modelName);
            if (command != null) {
                command.executeWithListener(new ResponseListener<GeneralStatusResponse>() {
                    @Override
                    public void onResult(ResponseHolder<GeneralStatusResponse> responseHolder) {
                        listener.onAdded(responseHolder.getBody().getSupportedConnections());
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.error("getMediaDeviceConfig onError " + responseFailed.getMessage());
                        List<String> streams = new ArrayList<String>();
                        streams.add(String.valueOf(responseFailed.getCodeAsInt()));
                        listener.onRemoved(streams);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends sendZoneUpdate with the address, option and tags; the listener gets 0 or the failure
     * code.
     */
    public void setDeviceOption(int deviceAddress, Integer optionId, String tags, final ValueListener<Integer> responseListener) {
        try {
            gatewayMessenger.sendZoneUpdate(deviceAddress, optionId, tags).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    responseListener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    responseListener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the device property; the cached device is updated first when forceUpdate is set.
     */
    public void applyDeviceSettings(Integer deviceId, String model, String label, ServiceValue cache, boolean forceUpdate) {
        try {
            // The parameter named cache shadows the ObloTransformer field inside this method; the
            // cache update comes before sending, so it stays even if sending throws.
            if(forceUpdate) {
                DeviceCacheManager.getInstance().updateDeviceProperty(deviceId, model, label, cache);
            }
            gatewayMessenger.sendCommand(deviceId, model, label, cache).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the token field of the response to onAdded and the failure message to onRemoved; a
     * response without params or token calls neither, and a null command sends nothing.
     */
    public void getAccessToken(int deviceType, String action, String token, String id, final ValueListener<String> listener) {
        try {
            Command<ResponseBody> command = gatewayMessenger.requestToken(deviceType, action, token, id);
            if (command != null) {
                command.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        if (responseHolder == null || responseHolder.getParams() == null ||
                                responseHolder.getParams().getAsJsonObject() == null ||
                                responseHolder.getParams().getAsJsonObject().get("token") == null)
                            return;
                        String url = responseHolder.getParams().getAsJsonObject().get("token").getAsString();
                        if (url.startsWith("Ut"))
                            listener.onAdded(url);
                        else
                            listener.onAdded(url);
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        listener.onRemoved(responseFailed.getMessage());
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    public void setLearningMode(RunMode learningMode) {
        try {
            // RunMode.getType() is used as an index into LearningMode.values(), so type 1 selects
            // the second constant; a type outside that range throws
            // ArrayIndexOutOfBoundsException, which this catch does not handle.
            gatewayMessenger.sendLearningMode(SetLearningModeCommand.LearningMode.values()[learningMode.getType()]).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets one property of a device service; the listener, when given, gets 0 on success or the
     * failure code.
     */
    public void changeProperty(Integer deviceId, String serviceName, String propertyName, ServiceValue value, final ValueListener<Integer> listener) {
        try {
            Command<ResponseBody> command = gatewayMessenger.sendCommand(deviceId, serviceName, propertyName, value);
            // Without a listener the command is executed fire-and-forget and the method returns
            // before any callback is attached.
            if (listener == null) {
                command.execute();
                return;
            }
            command.executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the status's name and index; no result is reported.
     */
    public void setStatus(app.automation.CollectionStatus obloStatus) {
        try {
            gatewayMessenger.setStatus(obloStatus.getName(), obloStatus.getStatusIndex()).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the response's own code to onAdded rather than 0, and the failure code to onRemoved.
     */
    public void deleteZone(int zoneId, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.deleteZone(zoneId).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(responseHolder.getCodeAsInt());
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget change of a rule's category.
     */
    public void updateRuleCategory(int ruleId, int category) {
        try {
            gatewayMessenger.updateRuleCategory(ruleId, category).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends playRule for the id; no result is reported.
     */
    public void playRule(int ruleId) {
        try {
            gatewayMessenger.playRule(ruleId).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same status change as setStatus(CollectionStatus) with explicit name and index, reporting
     * the response's code or the failure code.
     */
    public void setStatus(String statusName, int statusIndex, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.setStatus(statusName, statusIndex).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(responseHolder.getCodeAsInt());
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses clearConnData true, so an empty response disconnects the gateway; failures are only
     * logged and no sync step is recorded.
     */
    public void getSmartEvents() {
        try {
            gatewayMessenger.requestSmartEvents().executeWithListener(new ResponseListener<AlarmTableResponse>() {
                @Override
                public void onResult(ResponseHolder<AlarmTableResponse> responseHolder) {
                    handleResult(responseHolder, true);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends requestTimestampSync with the timeout; no result is reported.
     */
    public void setNetworkTimeout(long timeout) {
        try {
            gatewayMessenger.requestTimestampSync(timeout).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    public boolean isCloudConnected() {
        return gatewayMessenger.isClosed();
    }

    /**
     * Sync step sent by continueSynchronization; it sends requestFirmwareInfo and records
     * GetNetworkTimeout once a response arrives, body or not.
     */
    public void getNetworkTimeout() {
        logger.debug("getNetworkTimeOut()");
        try {
            gatewayMessenger.requestFirmwareInfo().executeWithListener(new ResponseListener<NetworkTimeoutResponse>() {
                @Override
                public void onResult(ResponseHolder<NetworkTimeoutResponse> responseHolder) {
                    logger.debug("getNetworkTimeOut response received");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetNetworkTimeout);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getNetworkTimeOut failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most methods, a DeviceErrorException goes through logger.exception instead of
     * printStackTrace.
     */
    public void setObjectVisibility(Integer deviceId, boolean visibilityFlag) {
        try {
            gatewayMessenger.setObjectVisibilityFlag(deviceId, visibilityFlag).execute();
        } catch (DeviceErrorException e) {
            logger.exception("setObjectVisibilityFlag", e);
        }
    }

    /**
     * A null alarmId is sent as -1.
     */
    public void setPriority(Integer deviceType, Integer alarmId) {
        try {
            gatewayMessenger.requestDimmerLevel(deviceType, alarmId != null ? alarmId : -1).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sync step sent first by continueSynchronization and again by resendTask. A failure whose
     * message is exactly "No existing command" reports PIN_CODE_NOT_SUPPORTED and skips
     * processResponseFailure, so no retry is posted; a failure with a null message throws on
     * equals.
     */
    public void getPinCodeState() {
        logger.debug("getPinCodeState()");
        try {
            gatewayMessenger.requestPinCodeState().executeWithListener(new ResponseListener<PinUserStateResponse>() {
                @Override
                public void onResult(ResponseHolder<PinUserStateResponse> responseHolder) {
                    logger.debug("getPinCodeState response received.");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetPinCodeState);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getPinCodeState failed with error: " + responseFailed);
                    if (responseFailed.getMessage().equals("No existing command")) {
                        notifyPinCodeState(PinCodeEvent.PIN_CODE_NOT_SUPPORTED, false, "");
                    } else {
                        processResponseFailure(responseFailed);
                    }
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pending flag is set before sending, even if sending throws or fails, so the next
     * PIN_CODE_CHANGED notification is swallowed either way; the listener gets 0 or the failure
     * code.
     */
    public void setPinCode(String code, String areaId, final ValueListener<Integer> listener) {
        pinCodeChangePending = true;
        try {
            gatewayMessenger.sendLoginRequest(code, areaId).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null routeAddress is sent as -1.
     */
    public void setDeviceLabel(Integer deviceAddress, Integer routeAddress, String format, String tag) {
        try {
            gatewayMessenger.sendDimmerUpdate(deviceAddress, routeAddress != null ? routeAddress : -1, format, tag).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * First request of every synchronization, sent by startSynchronization. Its failure is only
     * logged: no retry through processResponseFailure and no recorded step.
     */
    public void getPlatformInfo2() {
        logger.debug("getPlatformInfo()");
        try {
            gatewayMessenger.requestOsmStatus().executeWithListener(new ResponseListener<GatewayStatusResponse>() {
                @Override
                public void onResult(ResponseHolder<GatewayStatusResponse> responseHolder) {
                    logger.debug("getPlatformInfo response received.");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetPlatformInfo);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getPlatformInfo failed with error: " + responseFailed);
                }
            });
        } catch (DeviceErrorException ex) {
            logger.exception("getPlatformInfo: Failed to execute command", ex);
        }
    }

    /**
     * The messenger takes the lock state first and the string second, the reverse of this method's
     * parameters; the listener gets 0 or the failure code.
     */
    public void setMotionState(String calculate, boolean lockState, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.setDoorLocked(lockState, calculate).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends requestZoneState with the zone id and token; both outcomes are only logged, and a null
     * command sends nothing.
     */
    public void removeScenario(int zoneId, String authToken) {
        try {
            Command<ResponseBody> command = gatewayMessenger.requestZoneState(zoneId, authToken);
            if (command != null) {
                command.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        logger.debug("onResponse: " + responseHolder.getBody());
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as requestLiveOrArchiveUrl but always posts EVENT_PTT_URL: the url on success,
     * an empty session id on failure, nothing when the response lacks a url.
     */
    public void requestPttUrl(int profileId, String audioCodec, String audioSampleRate) {
        try {
            Command<ResponseBody> command = gatewayMessenger.requestPushToTalk(profileId, audioCodec, audioSampleRate);

            if (command != null) {
                command.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        if (responseHolder == null || responseHolder.getParams() == null ||
                                responseHolder.getParams().getAsJsonObject() == null ||
                                responseHolder.getParams().getAsJsonObject().get("url") == null)
                            return;

                        String url = responseHolder.getParams().getAsJsonObject().get("url").getAsString();

                        SessionResultEvent sessionResultEventPtt = new SessionResultEvent(EventStorageEvent.EVENT_PTT_URL);
                        sessionResultEventPtt.setSessionId(url);
                        sessionResultEventPtt.post();
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        SessionResultEvent sessionResultEventPtt = new SessionResultEvent(EventStorageEvent.EVENT_PTT_URL);
                        sessionResultEventPtt.setSessionId("");
                        sessionResultEventPtt.post();
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * When enabling, the gateway is marked as privileged by this client before the request goes
     * out; a DeviceErrorException clears that mark, even when disabling. A successful disable
     * leaves the mark as it was.
     */
    public void setPrivilegedMode(boolean isAdminMode) {
        try {
            if (isAdminMode && DeviceCacheManager.getInstance().getActiveGateway() != null) {
                DeviceCacheManager.getInstance().getActiveGateway().setPrivilegedModeByMe(true);
            }
            gatewayMessenger.setSystemMode(isAdminMode).execute();
        } catch (DeviceErrorException e) {
            if (DeviceCacheManager.getInstance().getActiveGateway() != null) {
                DeviceCacheManager.getInstance().getActiveGateway().setPrivilegedModeByMe(false);
            }
            e.printStackTrace();
        }
    }

    /**
     * Sends requestConfigSnapshot and dispatches the body without disconnecting on an empty one;
     * failures are only logged.
     */
    public void getUsers() {
        try {
            gatewayMessenger.requestConfigSnapshot().executeWithListener(new ResponseListener<FirmwareUpgradeResponse>() {
                @Override
                public void onResult(ResponseHolder<FirmwareUpgradeResponse> responseHolder) {
                    handleResult(responseHolder, false);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts the firmware upgrade the gateway offers (the same request as getUsers), and reports
     * 0 or the failure code.
     */
    public void acceptFirmwareUpgrade(final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.requestConfigSnapshot().executeWithListener(new ResponseListener<FirmwareUpgradeResponse>() {
                @Override
                public void onResult(ResponseHolder<FirmwareUpgradeResponse> responseHolder) {
                    handleResult(responseHolder, false);
                    // 0 goes out even when the body was empty, because handleResult with false
                    // only logs that case.
                    listener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the adapter config with toRuleFromRecord; an empty body calls no listener method,
     * and a failure reports null.
     */
    public void getGatewayInfo(String resourceId, final ValueListener<RdaInfo> responseListener) {
        try {
            Command<AdapterConfigResponse> command = gatewayMessenger.requestEnergyMeter(resourceId);
            if (command != null) {
                command.executeWithListener(new ResponseListener<AdapterConfigResponse>() {
                    @Override
                    public void onResult(ResponseHolder<AdapterConfigResponse> responseHolder1) {
                        if (responseHolder1.getBody() == null) return;

                        responseListener.onAdded(cache.toRuleFromRecord(responseHolder1.getBody()));
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                        responseListener.onRemoved(null);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends sendPowerState with the flag and value; no result is reported.
     */
    public void setAutoOff(boolean handleAudio, int autoOff) {
        try {
            gatewayMessenger.sendPowerState(handleAudio, autoOff).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends requestAccessSchedules with the code; the listener gets 0 or the failure code.
     */
    public void deleteDevice(String actionSetCode, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.requestAccessSchedules(actionSetCode).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the body with the response's own code as the second argument of toTriggerWithIndex.
     * On failure onRemoved gets a placeholder RdaProfile of four empty strings, the failure code
     * and false, so the caller can read the code from it.
     */
    public void getGatewayAccount(String fileCode, final ValueListener<RdaProfile> responseListener) {
        try {
            Command<AdapterAssociation> command = gatewayMessenger.requestDeviceGroup(fileCode);
            if (command != null) {
                command.executeWithListener(new ResponseListener<AdapterAssociation>() {
                    @Override
                    public void onResult(ResponseHolder<AdapterAssociation> responseHolder) {
                        if (responseHolder.getBody() == null) return;

                        responseListener.onAdded(cache.toTriggerWithIndex(responseHolder.getBody(), responseHolder.getCodeAsInt()));
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                        responseListener.onRemoved(new RdaProfile("", "", "", "", responseFailed.getCodeAsInt(), false));
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener gets 0 on success or the failure code.
     */
    public void changeTimeZone(String timeZoneId, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.requestUserProfile(timeZoneId).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });

            // The local time zone is set right after the request is sent, not in onResult, so it
            // changes even when the gateway rejects it; a null active gateway throws here, outside
            // the DeviceErrorException catch.
            DeviceCacheManager.getInstance().getActiveGateway().setTimeZone(timeZoneId);
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends requestRefresh; no result is reported.
     */
    public void refreshGateway() {
        try {
            gatewayMessenger.requestRefresh().execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the response without disconnecting on an empty body; a failure posts
     * EVENTS_WAS_STORED, and a null command sends nothing.
     */
    public void addDevice(int flag, String extraId, String code, String user, JsonPayloadBuilder builder,
                          int service, int range, ServiceValue catId, ServiceValue deviceId, String tag) {
        try {
            Command<ClipPageResponse> command = gatewayMessenger.sendAlarmUpdate(flag, extraId, code, user, builder, service, range, catId, deviceId, tag);
            if (command != null) {
                command.executeWithListener(new ResponseListener<ClipPageResponse>() {
                    @Override
                    public void onResult(ResponseHolder<ClipPageResponse> responseHolder) {
                        handleResult(responseHolder, false);
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        new SessionResultEvent(EventStorageEvent.EVENTS_WAS_STORED).post();
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a non-silent synchronization, passing the full flag on to the cache's sync counter.
     */
    public void startGatewaySynchronization(boolean fullSync) {
        startSynchronization(fullSync, false);
    }

    /**
     * A null gateway is ignored. The work runs on an RxJava io worker that connectInternal
     * disposes after posting CONNECTING and calling connectGateway, so this returns before the
     * connection is set up.
     */
    public void connect(Gateway gateway) {
        if (gateway == null) return;

        logger.debug("connect: ");
        Scheduler.Worker task = Schedulers.io().createWorker();
        task.schedule(() -> connectInternal(gateway, task));
    }

    /**
     * Dispatches the returned rule without a null test on the body, so an empty response throws in
     * the callback; failures are only logged.
     */
    public void getRule(int ruleId) {
        try {
            gatewayMessenger.requestRuleDetails(ruleId).executeWithListener(new ResponseListener<UpdateRuleResponse>() {
                @Override
                public void onResult(ResponseHolder<UpdateRuleResponse> responseHolder) {
                    responseHolder.getBody().dispatch(deviceRegistry);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * prioritySyncOnly only changes the posted state to SILENT_SYNCHRONISING; the requests sent
     * are the same. The sync counter is set before getPlatformInfo2 starts the chain of requests.
     */
    public void startSynchronization(boolean full, boolean prioritySyncOnly) {
        logger.debug("syncdbg -->startGatewaySynchronization from gateway");
        new ResultEvent(prioritySyncOnly ? GatewayState.SILENT_SYNCHRONISING : GatewayState.SYNCHRONISING,
                DeviceCacheManager.getInstance().getActiveGateway()).post();

        DeviceCacheManager.getInstance().setSyncCounter(12, full);
        getPlatformInfo2();
    }

    /**
     * Runs on the io worker from connect. The old connection is dropped first, then the mode is
     * chosen, the active gateway replaced and the messenger reconfigured for the new gateway.
     * Without a user the active gateway is still replaced but the messenger stays disconnected.
     */
    private void connectGateway(Gateway gateway) {
        logger.debug("---> connectGateway: ");

        if (gatewayMessenger != null) {
            if (gatewayMessenger.isConnected()) {
                logger.debug("connectGateway: first disconnect previous GW.");
                gatewayMessenger.disconnect();
            }

            // A gateway whose local status is ONLINE is reached locally; every other local status
            // goes through the cloud.
            gatewayType = (gateway.getState().getLocalStatus() == OnlineState.ONLINE) ? ConnectionMode.LOCAL : ConnectionMode.CLOUD;

            // A different gateway forces a full synchronization
            if (DeviceCacheManager.getInstance().getActiveGateway() != null &&
                    !DeviceCacheManager.getInstance().getActiveGateway().getSecureId().equals(gateway.getSecureId())) {
                // -1 is the value onConnected tests first, so switching gateways always triggers a
                // sync instead of the five-minute shortcut; with no previous active gateway the
                // stored timestamp is kept.
                gateway.setLastSynchronization(-1L);
            }

            logger.debug("connectGateway with userId: " + gateway.getUserId());
            DeviceCacheManager.getInstance().setActiveGatewayValue(gateway);

            User user = DeviceCacheManager.getInstance().getUserObject();
            if (user != null) {
                // The settings URL is used when non-empty, else the ResourceConfig default; the
                // client is identified by the user's name and phone with the gateway's user id,
                // and the gateway part carries the mode mapped from gatewayType.
                gatewayMessenger.reconfigure(new BaseConnection.Configuration(
                        (settings.getCloudMqttUrl() == null || settings.getCloudMqttUrl().equals("")) ? ResourceConfig.getMqttUrl() : settings.getCloudMqttUrl(),
                        new BaseConnection.Client(user.getUserName(), user.getPhoneNumber(), gateway.getUserId()),
                        new BaseConnection.Gateway(gateway.getSerialNumber(), gateway.getSecureId(), gateway.getIpAddress(),
                                cache.toGatewayType(this.gatewayType), gateway.getUserId())));
            } else {
                logger.error("connectGateway: USER IS NULL");
            }
        } else {
            logger.error("connectGateway: gatewayMessenger is null");
        }

        logger.debug("<--- connectGateway: ");
    }

    /**
     * Sync step that sends requestAlarmHistory and records GetRules; an empty body aborts the sync
     * and failures go to processResponseFailure.
     */
    public void getRules2() {
        logger.debug("getRules()");
        try {
            gatewayMessenger.requestAlarmHistory().executeWithListener(new ResponseListener<RulesListResponse>() {
                @Override
                public void onResult(ResponseHolder<RulesListResponse> responseHolder) {
                    logger.debug("getRules response received.");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetRules);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getRules failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the response state in an RdaLinkingInfo; an empty body calls neither listener method,
     * and a failure reports null.
     */
    public void getLocation(final String serial, final ValueListener<RdaLinkingInfo> listener) {
        try {
            Command<StateResponse> command = gatewayMessenger.requestGatewayInfo(serial);
            if (command != null) {
                command.executeWithListener(new ResponseListener<StateResponse>() {
                    @Override
                    public void onResult(ResponseHolder<StateResponse> responseHolder) {
                        if (responseHolder.getBody() == null) return;

                        listener.onAdded(new RdaLinkingInfo(responseHolder.getBody().getState()));
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                        listener.onRemoved(null);

                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized so two callers cannot both see notifierConnecting false and schedule two
     * connections. Nothing happens without a user, for a user whose isLocked() is false, or when
     * the messenger reports ready; the connect itself runs later on an io worker.
     */
    public synchronized void connectNotifier() {
        User user = DeviceCacheManager.getInstance().getUserObject();
        if (user != null) {
            if (user.isLocked()) {
                if (!gatewayMessenger.isReady()) {
                    if (!notifierConnecting) {
                        notifierConnecting = true;

                        Scheduler.Worker task = Schedulers.io().createWorker();
                        task.schedule(() -> connectNotifierInternal(user, task));
                    } else
                        logger.debug("connectNotifier: Notifier connection in progress, skip...");
                } else {
                    logger.debug("connectNotifier: Notifier already connected");
                }
            } else {
                logger.error("connectNotifier: User not logged in");
            }
        } else {
            logger.error("connectNotifier: USER IS NULL");
        }
    }

    /**
     * Sync step used by continueSynchronization for gateways below major version 4; sends
     * requestTimerList and records GetScenarioStatuses.
     */
    public void getScenarioStatuses2() {
        logger.debug("getScenarioStatuses()");
        try {
            gatewayMessenger.requestTimerList().executeWithListener(new ResponseListener<StatusesResponse>() {
                @Override
                public void onResult(ResponseHolder<StatusesResponse> responseHolder) {
                    logger.debug("getScenarioStatuses response received");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetScenarioStatuses);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("getScenarioStatuses failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both callbacks are empty, so the outcome is discarded; only a DeviceErrorException is
     * printed.
     */
    public void clearSettings(final Integer timerId, String additionalInfo) {
        try {
            gatewayMessenger.sendSettingsClear(timerId, additionalInfo).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when onGatewayStatusChanged sees status 0. The requests below go out back to back
     * without waiting for one another, and each response records its own step with syncManager.
     */
    public void continueSynchronization() {
        logger.debug("continueGatewaySynchronization: ");

        // While executeRemainingCommands re-sends an interrupted sync's commands, they are not sent
        // a second time.
        if(syncManager.draining) {
            logger.debug("continueGatewaySynchronization: do not proceed as the sync has been restarted.");
            return;
        }

        getPinCodeState();
        // Gateways from major version 4 on provide collections instead of scenario statuses
        if(4 <= getGatewayMajorVersion()) {
            // Version "4.0.2" takes this branch; "3.9", or no active gateway (read as 0), takes
            // getScenarioStatuses2.
            getCollections2();
        } else {
            getScenarioStatuses2();
        }

        getZoneMembers();
        getVelriLia();
        getNetworkTimeout();

        getBuses2();
        getAlarmControllers();
    }

    /**
     * Delivers the first schedule entry from toFirstEntry on success; a failure is only logged, so
     * the listener never hears of it.
     */
    public void getDeviceStatus(String deviceCode, int gwId, String status, final ValueListener<AccessSchedule> listener) {
        try {
            Command<SchedulesResponse> command = gatewayMessenger.requestDeviceState(deviceCode, gwId, status);
            if (command != null) {
                command.executeWithListener(new ResponseListener<SchedulesResponse>() {
                    @Override
                    public void onResult(ResponseHolder<SchedulesResponse> responseHolder) {
                        logger.debug("onResponse: " + responseHolder.getBody());
                        listener.onAdded(cache.toFirstEntry(responseHolder.getBody()));

                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the sync in syncManager; processConnectionLost calls the same method after an
     * interrupted sync times out.
     */
    public void endSync() {
        syncManager.endSync();
    }

    /**
     * Sends requestDeviceCount with the serial and id; the listener gets 0 or the failure code.
     */
    public void setTimeZone(String serialNumber, int deviceId, final ValueListener<Integer> responseListener) {
        try {
            gatewayMessenger.requestDeviceCount(serialNumber, deviceId).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    responseListener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    responseListener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes only the listed devices: an empty body is just logged, but a failure still goes
     * through processResponseFailure, which can post the pin code retry or disconnect.
     */
    public void getDeviceListDetailed(List<Integer> deviceIds) {
        logger.debug("getSpecificDeviceListDetailed()");
        try {
            gatewayMessenger.requestDevicesByIds(deviceIds).executeWithListener(new ResponseListener<ObjectListResponse>() {
                @Override
                public void onResult(ResponseHolder<ObjectListResponse> responseHolder) {
                    logger.debug("getSpecificDeviceListDetailed response received.");
                    handleResult(responseHolder, false);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getSpecificDeviceListDetailed failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException ex) {
            logger.warning("getSpecificDeviceListDetailed: " + ex.getErrorCode());
        }
    }

    /**
     * Clears silentSyncPending, then stores the gateway cache with the version-4 flag, ending in
     * onCacheStored or onStoreCacheFailed; STORING_GATEWAY_CACHE is posted after the store has
     * been subscribed.
     */
    public void storeSynchronization() {
        long elapsedSyncTime = System.currentTimeMillis() - syncStartTime;
        logger.debug("storeGatewaySynchronization: Synchronization duration = " + elapsedSyncTime + " milliseconds.");
        silentSyncPending = false;

        new StoreGatewayCache(getGatewayMajorVersion() >= 4).subscribe(() -> onCacheStored(), throwable -> onStoreCacheFailed(throwable));
        new GenericEvent(GatewayCacheEvent.STORING_GATEWAY_CACHE).post();
    }


    /**
     * As with updateRule, only failures reach the listener.
     */
    public void createRule(ObloRule rule, final ValueListener<Integer> responseListener) {
        try {
            gatewayMessenger.createRule(sceneRuleMapper.transformRule(rule)).executeWithListener(new ResponseListener<CreateRuleResponse>() {
                @Override
                public void onResult(ResponseHolder<CreateRuleResponse> responseHolder) {
                    responseHolder.getBody().dispatch(deviceRegistry);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("onError: " + responseFailed);
                    responseListener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the subscriptions without disconnecting on an empty body, then posts
     * GW_SUBS_UPDATED, also when the body was empty.
     */
    public void getSubscriptions() {
        try {
            gatewayMessenger.requestSubscriptions().executeWithListener(new ResponseListener<SubscriptionOptions>() {
                @Override
                public void onResult(ResponseHolder<SubscriptionOptions> responseHolder) {
                    handleResult(responseHolder, false);
                    new ResultEvent(GatewayState.GW_SUBS_UPDATED, DeviceCacheManager.getInstance().getActiveGateway()).post();
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends sendPasswordChange; the listener gets 0 or the failure code, and a null command sends
     * nothing.
     */
    public void setCredentials(String username, String passwd, final ValueListener<Integer> responseListener) {
        try {
            Command<ResponseBody> command = gatewayMessenger.sendPasswordChange(username, passwd);
            if (command != null) {
                command.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        logger.debug("onResponse: " + responseHolder.getBody());
                        responseListener.onAdded(0);
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                        responseListener.onRemoved(responseFailed.getCodeAsInt());
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget creation of a zone with the given id, name and type.
     */
    public void createZone(int zoneId, String zoneName, int zoneType) {
        try {
            gatewayMessenger.createZone(zoneId, zoneName, zoneType).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sync step from continueSynchronization: sends requestSupportedZoneControllers and records
     * GetSupportedVelriLia; a DeviceErrorException is logged as well as printed.
     */
    public void getVelriLia() {
        logger.debug("getSupportedVelriLia()");
        try {
            gatewayMessenger.requestSupportedZoneControllers().executeWithListener(new ResponseListener<SupportedControllersResponse>() {
                @Override
                public void onResult(ResponseHolder<SupportedControllersResponse> responseHolder) {
                    logger.debug("getSupportedVelriLia response received");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetSupportedVelriLia);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getSupportedVelriLia failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
            logger.error("getSupportedVelriLia: " + e.getMessage());
        }
    }

    /**
     * Posts a local ResultEvent2 with ACTION_SET_DEVICE_UPDATED; nothing is sent to the gateway.
     */
    public void setDeviceUpdated(int gwId, Integer deviceId, String cmd, String evType, ServiceValue port) {
        new ResultEvent2(RuleEvent.ACTION_SET_DEVICE_UPDATED, gwId, deviceId, cmd, evType, port).post();
    }

    /**
     * Sends the given object as a raw payload; the listener gets 0 or the failure code.
     */
    public void removeObject(Object message, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.sendRawPayload(message).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the users with toMemberList on success and reports null on failure; a null command
     * calls neither.
     */
    public void getEventSettings(String fileCode, String destIp, final ValueListener<List<PinUser>> responseListener) {
        try {
            Command<UsersResponse> command = gatewayMessenger.requestEventSettings(fileCode, destIp);
            if (command != null) {
                command.executeWithListener(new ResponseListener<UsersResponse>() {
                    @Override
                    public void onResult(ResponseHolder<UsersResponse> responseHolder) {
                        logger.debug("onResponse: " + responseHolder.getBody());
                        responseListener.onAdded(cache.toMemberList(responseHolder.getBody()));
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                        responseListener.onRemoved(null);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same local event as setDeviceUpdated with an extra int value.
     */
    public void setDeviceUpdatedWithIndex(int gwId, Integer deviceId, String cmd, String evType, ServiceValue port, int value) {
        new ResultEvent2(RuleEvent.ACTION_SET_DEVICE_UPDATED, gwId, deviceId, cmd, evType, port, value).post();
    }

    /**
     * This callback only posts a ControlEvent carrying GenericErrorEvent.ERROR; connection setup
     * runs in onConnected.
     */
    @Override
    public void onConnect() {
        new ControlEvent(GenericErrorEvent.ERROR).post();
    }

    /**
     * Sends sendScenarioRemoval; any response yields 0 and a failure its code. removeAlarmDevice
     * uses this for removals outside the tour or wizard.
     */
    public void deleteScenario(final Integer zoneId, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.sendScenarioRemoval(zoneId).executeWithListener(new ResponseListener<ErrorResponse>() {
                @Override
                public void onResult(ResponseHolder<ErrorResponse> responseHolder) {
                    listener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError() called with: responseFailed = [" + responseFailed + "]");
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the controller's devices without disconnecting on an empty body; failures are
     * only logged.
     */
    public void requestControllerDevices(int zoneControllerId) {
        try {
            gatewayMessenger.requestControllerDevices(zoneControllerId).executeWithListener(new ResponseListener<ControllerDevicesResponse>() {
                @Override
                public void onResult(ResponseHolder<ControllerDevicesResponse> responseHolder) {
                    handleResult(responseHolder, false);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends sendEntityUpdate; both outcomes are only logged, and a null command sends nothing.
     */
    public void setSmartEvent(int seSmartEventId, int selectedOption, String path, String eventType, int locationType) {
        try {
            Command<ResponseBody> command = gatewayMessenger.sendEntityUpdate(seSmartEventId, selectedOption, path, eventType, locationType);
            if (command != null) {
                command.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        logger.debug("onResponse: " + responseHolder.getBody());
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both a fresh connection and a reconnection during sync; the active gateway is marked
     * connected with gatewayType either way.
     */
    @Override
    public void onConnected() {
        logger.info("onConnected: GW is Connected");
        DeviceCacheManager.getInstance().activeGatewayConnected(gatewayType);

        // A reconnection inside the three-second window opened by onConnectionLost resumes the
        // interrupted sync instead of starting a new one.
        if(syncInterrupted) {
            logger.info("onConnected: continue interrupted sync");
            if (syncDisposable != null) {
                // Disposing first stops the delayed processConnectionLost from tearing down the
                // connection that just came back.
                syncDisposable.dispose();
                syncDisposable = null;
            }
            syncInterrupted = false;
            syncManager.executeRemainingCommands();
        } else {
            Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
            long lastSyncTimestamp = activeGateway.getLastSynchronization();
            long currentTimestamp = System.currentTimeMillis();

            // A synchronization within the last five minutes only refreshes the device states
            if(lastSyncTimestamp == -1L || currentTimestamp - lastSyncTimestamp >= 300000L) {
                // 300000 ms is five minutes: a last sync 200000 ms ago only refreshes, while one
                // 300000 ms ago or more, or -1 from connectGateway, starts over.
                syncStartTime = currentTimestamp;
                // A gateway that GatewayManager reports as preloaded is loaded from the database
                // first and then synced silently from onCacheLoaded; otherwise syncManager begins
                // tracking and a visible sync starts.
                boolean loadCache = GatewayManager.getInstance().isPreloaded(activeGateway.getSerialNumber());
                if(loadCache) {
                    loadSynchronizedDataFromDb();
                }
                else {
                    syncManager.beginSync();
                    startGatewaySynchronization(false);
                }
            } else {
                if(DeviceCacheManager.getInstance().getActiveGateway() != null) {
                    logger.info("onConnected: Last synchronization was recent.");
                    refreshDeviceStatus();
                }
            }
        }
    }

    /**
     * From the tour or wizard the alarm is removed with a bare request and the listener is never
     * called; otherwise deleteScenario does it and reports through the listener.
     */
    public void removeAlarmDevice(final Integer alarmId, boolean fromTourOrWizard, final ValueListener<Integer> listener) {
        if (fromTourOrWizard) {
            try {
                gatewayMessenger.sendAlarmRemoval(alarmId).execute();
            } catch (DeviceErrorException e) {
                e.printStackTrace();
            }
        } else {
            deleteScenario(alarmId, listener);
        }
    }

    /**
     * Sync step that sends requestCameraList and records GetVelriLiaListDetailed; an empty body
     * aborts the sync and failures go to processResponseFailure.
     */
    public void getVelriLiaDetailed() {
        logger.debug("getVelriLiaDetailedList()");
        try {
            gatewayMessenger.requestCameraList().executeWithListener(new ResponseListener<DeviceListResponse>() {
                @Override
                public void onResult(ResponseHolder<DeviceListResponse> deviceListResponseResponseHolder) {
                    logger.debug("getVelriLiaDetailedList response received: " + deviceListResponseResponseHolder);
                    handleResult(deviceListResponseResponseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetVelriLiaListDetailed);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("getVelriLiaDetailedList failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException ex) {
            logger.warning("getVelriLiaDetailedList: " + ex.getErrorCode());
        }
    }

    /**
     * Subscribes the messenger to the URL only when an active gateway exists and is activated;
     * otherwise the URL is dropped.
     */
    public void updateLocalUrl(String url) {
        if(DeviceCacheManager.getInstance().getActiveGateway() != null && DeviceCacheManager.getInstance().getActiveGateway().isActivated()) {
            logger.debug("updateGatewayLocalUrl: " + url);
            gatewayMessenger.subscribe(url);
        }
    }

    /**
     * An offline LWM payload disconnects the messenger and an online one does not; the gateway
     * list refresh event is posted either way.
     */
    @Override
    public void onLwmPayload(LWMPayload message) {
        logger.debug("onLwmMessage: " + message);
        if(!message.isOnline())
            gatewayMessenger.disconnect();

        new ResultEvent(GatewayState.REFRESH_GW_LIST_AFTER_SYNC).post();
    }

    /**
     * Posts EVENT_SUCCESS_REMOVED on any response and EVENT_ERROR_REMOVED on failure; a null
     * command posts nothing.
     */
    public void removeEvent(int zoneControllerId, String dateFrom, String hourFrom, String dateTill, String hourTill) {
        try {
            Command<ResponseBody> command = gatewayMessenger.sendEventRemoval(zoneControllerId, dateFrom, hourFrom, dateTill, hourTill);
            if (command != null) {
                command.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        new SessionResultEvent(EventStorageEvent.EVENT_SUCCESS_REMOVED).post();
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        new SessionResultEvent(EventStorageEvent.EVENT_ERROR_REMOVED).post();
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sync step from continueSynchronization, with fixed layout arguments 0, 7 and 0; records
     * GetZoneMembers.
     */
    public void getZoneMembers() {
        logger.debug("getZoneMembers()");
        try {
            gatewayMessenger.requestZoneLayout(0, 7, 0).executeWithListener(new ResponseListener<LayoutResponse>() {
                @Override
                public void onResult(ResponseHolder<LayoutResponse> responseHolder) {
                    logger.debug("getZoneMembers response received");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetZoneMembers);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getZoneMembers failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * The messenger takes the device id first, the reverse of this method's parameter order.
     */
    public void addDeviceToZone(Integer zoneId, Integer deviceId) {
        try {
            gatewayMessenger.addDeviceToZone(deviceId, zoneId).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests started by the gateway go to requestHandler; nothing is answered from here.
     */
    @Override
    public void onRequest(RequestPayload request) {
        logger.verbose("Mqtt: onRequest: " + request.toJson());
        mqttManager.processRequest(request, requestHandler);
    }

    /**
     * Fire-and-forget rule deletion; deleteRuleAsync sends the same request with a listener.
     */
    public void deleteRule(int ruleId) {
        try {
            gatewayMessenger.deleteRule(ruleId).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the rule's id, name and active flag; no result is reported.
     */
    public void updateRuleInfo(Integer ruleId, String ruleName, Boolean active) {
        try {
            gatewayMessenger.updateRuleInfo(ruleId, ruleName, active).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Primitive-parameter events take the same path as onEvent, to eventRegistry.
     */
    @Override
    public void onPrimitiveEvent(PrimitiveParamsEventPayload event) {
        logger.verbose("Mqtt: onEvent: " + event.toJson());
        mqttManager.processEvent(event, eventRegistry);
    }

    /**
     * Reports the response's own code on success and the failure code on failure.
     */
    public void deleteRuleAsync(int ruleId, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.deleteRule(ruleId).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(responseHolder.getCodeAsInt());
                    logger.debug("deleteRule -> onResponse: " + responseHolder.getCode());
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                    logger.debug("deleteRule -> onError: " + responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * False when the messenger was never created as well as when it is not connected.
     */
    public boolean isConnected() {
        return (gatewayMessenger != null && gatewayMessenger.isConnected());
    }

    /**
     * Takes id, start and end from the schedule, so a null schedule throws before any request is
     * built; both outcomes are only logged.
     */
    public void setDeviceConfig(int deviceId, int deviceType, String channelKey, AccessSchedule data) {
        try {
            Command<ResponseBody> command = gatewayMessenger.sendScheduleUpdate(deviceId, deviceType, channelKey, data.getId(), data.getStart(), data.getEnd());
            if (command != null) {
                command.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        logger.debug("onResponse: " + responseHolder.getBody());
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status callbacks are ignored.
     */
    @Override
    public void onStatus(int code, boolean connected) {
    }

    /**
     * The messenger takes the code id first and the device second.
     */
    public void sendCodeUpdate(String device ,int codeId) {

        try {
            gatewayMessenger.sendCodeUpdate(codeId, device).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * True while the silent sync started after a database load has not yet been stored by
     * storeSynchronization.
     */
    public boolean isSyncUpdated() {
        return silentSyncPending;
    }

    /**
     * The last parameter is passed first to sendBlindUpdate, and the string and type swap places;
     * both outcomes are only logged.
     */
    public void setGroupOption(int node, String string, int value, String type, int responseHandler) {
        try {
            Command<ResponseBody> command = gatewayMessenger.sendBlindUpdate(responseHandler, node, type, string, value);
            if (command != null) {
                command.executeWithListener(new ResponseListener<ResponseBody>() {
                    @Override
                    public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                        logger.debug("onResponse: " + responseHolder.getBody());
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites notifierConnecting with the authorization result, so a failed authorization lets
     * connectNotifier start a new attempt.
     */
    @Override
    public void onAuthorization(boolean connected) {
        notifierConnecting = connected;
        logger.debug("onNotifierConnected: " + connected);
    }

    /**
     * Parses the payload text with Gson, takes its params object and returns its status_name, so
     * {"params":{"status_name":"Away"}} yields "Away". A payload without params or status_name
     * throws inside the callback; an empty body and failures are only logged, so the listener may
     * never be called.
     */
    public void deleteStatus(String name, final ValueListener<String> listener) {
        try {
            gatewayMessenger.deleteStatus(name).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    if (responseHolder.getBody() != null) {
                        String res = responseHolder.getBody().getPayloadText();

                        com.google.gson.JsonElement params = new com.google.gson.Gson().fromJson(res, com.google.gson.JsonObject.class).get("params");
                        com.google.gson.JsonObject jsonObject = new com.google.gson.Gson().fromJson(params, com.google.gson.JsonObject.class);
                        String statusName = jsonObject.get("status_name").getAsString();
                        listener.onAdded(statusName);
                    } else {
                        logger.error("ResponseBody is null");
                    }
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    public boolean isSyncInterrupted() {
        return syncInterrupted;
    }


    /**
     * Fire-and-forget update of a zone's name and type.
     */
    public void updateZone(int zoneId, String name, int type) {

        try {
            gatewayMessenger.updateZone(zoneId, name, type).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Events go through mqttManager to eventRegistry; this controller keeps no state from them.
     */
    @Override
    public void onEvent(EventPayload message) {
        logger.verbose("Mqtt: onEvent: " + message.toJson());
        mqttManager.processEvent(message, eventRegistry);
    }

    /**
     * Reports 0 on success without reading the response, or the failure code.
     */
    public void getDeviceOption(int deviceId, final ValueListener<Integer> responseListener) {
        try {
            gatewayMessenger.requestDeviceOption(deviceId).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    responseListener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    responseListener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Background half of changeConnection; it disposes the worker that scheduled it once done.
     */
    private void changeConnectionInternal(ConnectionMode connectionMode, boolean savedGatewayMode, Scheduler.Worker task) {
        this.gatewayType = connectionMode;
        if (DeviceCacheManager.getInstance().getActiveGateway() != null && savedGatewayMode) {
            DeviceCacheManager.getInstance().getActiveGateway().disconnect();
        }
        if (gatewayMessenger != null) {
            gatewayMessenger.setResponseHandler(cache.toGatewayType(connectionMode));
        } else {
            logger.error("changeConnection: gatewayMessenger is null");
        }
        task.dispose();
    }

    /**
     * Sends the flags map with null as the middle argument; no result is reported.
     */
    public void setDeviceFlags(int deviceId, Map<String, Boolean> flags) {
        try {
            gatewayMessenger.sendChannelUpdate(deviceId, null, flags).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * During a sync the loss is not reported at once: the SSDP scan stops, the sync is marked
     * interrupted, syncManager stops synchronizing, and processConnectionLost is scheduled.
     * Outside a sync the subscriptions are reloaded, the active gateway cleared and
     * CONNECTION_LOST posted straight away.
     */
    @Override
    public void onConnectionLost(MessengerException exception) {
        logger.info("-->onConnectionLost() " + exception.getMessage());
        if (syncManager.getSynchronizing()) {
            logger.info("-->onConnectionLost: sync interrupted");
            SsdpGatewayListener.getInstance().stopScan();
            syncInterrupted = true;
            syncManager.synchronizing = false;
            // Gives the gateway three seconds to reconnect before the sync is dropped
            syncDisposable = Schedulers.computation().createWorker();
            syncDisposable.schedule(() -> processConnectionLost(), 3000L, TimeUnit.MILLISECONDS);
        } else {
            CloudController.getInstance().loadSubscriptions();
            DeviceCacheManager.getInstance().clearActiveGateway();
            // The event carries whatever getActiveGateway returns after clearActiveGateway.
            new ResultEvent(GatewayState.CONNECTION_LOST, DeviceCacheManager.getInstance().getActiveGateway()).post();
        }
    }

    /**
     * Sends replaceDevice; any response yields 0 and a failure its code.
     */
    public void replaceDevice(int deviceId, final ValueListener<Integer> responseListener) {
        try {
            gatewayMessenger.replaceDevice(deviceId).executeWithListener(new ResponseListener<FaultResponse>() {
                @Override
                public void onResult(ResponseHolder<FaultResponse> responseHolder) {
                    responseListener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    responseListener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * CONNECTING is posted before connectGateway, so listeners see the state change first; the
     * worker is disposed once connectGateway returns.
     */
    private void connectInternal(Gateway gateway, Scheduler.Worker task) {
        new ResultEvent(GatewayState.CONNECTING, gateway).post();
        connectGateway(gateway);
        task.dispose();
    }

    /**
     * Enables the active gateway's default user; a null active gateway or default user throws
     * before the request, outside the DeviceErrorException catch.
     */
    public void setDefaultUser(final ValueListener<Integer> responseListener) {
        try {
            gatewayMessenger.setUserEnabled(DeviceCacheManager.getInstance().getActiveGateway().getDefaultUser().getId(), true).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    responseListener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    responseListener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no messenger exists; handleResult and processResponseFailure use it to
     * drop the connection when a sync fails.
     */
    public void disconnectActiveGateway() {
        if (gatewayMessenger != null) {
            logger.info("disconnectActiveGateway");
            gatewayMessenger.disconnect();
        }
    }

    /**
     * Connects for the user alone: the client is identified by the user's own id and no gateway
     * configuration is passed, unlike connectGateway. The worker is disposed after connect
     * returns.
     */
    private void connectNotifierInternal(User user, Scheduler.Worker task) {
        gatewayMessenger.connect(new BaseConnection.Configuration(
                (settings.getCloudMqttUrl() == null || settings.getCloudMqttUrl().equals("")) ? ResourceConfig.getMqttUrl() : settings.getCloudMqttUrl(),
                new BaseConnection.Client(user.getUserName(), user.getPhoneNumber(), user.getId()),
                null));
        task.dispose();
    }

    public void clearConnection() {
        gatewayMessenger.release();
    }

    /**
     * A failed database load falls back to a visible network synchronization, so the gateway's
     * data is still fetched.
     */
    private void onLoadCacheFailed(Throwable throwable) {
        logger.exception("Fail to load cached gateway data from DB", throwable);
        startGatewaySynchronization(false);
    }

    /**
     * Sends renameDevice with the new channel name; no result is reported.
     */
    public void setChannelName(int deviceId, String channelName) {
        try {
            gatewayMessenger.renameDevice(deviceId, channelName).execute();
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; GATEWAY_CACHE_STORED is not posted, so listeners of STORING_GATEWAY_CACHE get no
     * completion event.
     */
    private void onStoreCacheFailed(Throwable throwable) {
        logger.exception("Fail to store active gateway data.", throwable);
    }

    /**
     * Sends the output's group and active flag; the listener gets 0 or the failure code.
     */
    public void setOutputState(int outputId, int groupId, boolean isActive, final ValueListener<Integer> responseListener) {
        try {
            gatewayMessenger.setOutputState(outputId, groupId, isActive).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    responseListener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    responseListener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both callbacks are empty, so the gateway's answer is discarded.
     */
    public void setPermissions(Integer deviceId, String attribute, String value) {
        try {
            gatewayMessenger.updateDeviceProperty(deviceId, attribute, value).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends setDeviceName; as in setPermissions, the answer is discarded.
     */
    public void setDeviceAttribute(Integer deviceId, String name) {
        try {
            gatewayMessenger.setDeviceName(deviceId, name).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onConnected for a preloaded gateway. Posts LOADING_GATEWAY_CACHE, then loads
     * with SetUserFlag for the active gateway's serial and the version-4 flag; onCacheLoaded or
     * onLoadCacheFailed continue from there. A null active gateway throws here.
     */
    public void loadSynchronizedDataFromDb() {
        logger.debug("-->loadSynchronizedDataFromDb");

        DeviceCacheManager deviceCache = DeviceCacheManager.getInstance();

        new GenericEvent(GatewayCacheEvent.LOADING_GATEWAY_CACHE).post();
        loadingFromCache = true;

        new SetUserFlag(deviceCache.getActiveGateway().getSerialNumber(), getGatewayMajorVersion() >= 4)
                .subscribe(() -> onCacheLoaded(), throwable -> onLoadCacheFailed(throwable));
    }

    /**
     * Sends forceRemoveZwaveDevice; a DeviceErrorException is logged through logger.exception.
     */
    public void forceRemoveZwaveDevice(Integer deviceId) {
        try {
            gatewayMessenger.forceRemoveZwaveDevice(deviceId).execute();
        } catch (DeviceErrorException e) {
            logger.exception("forceRemoveZwaveDevice", e);
        }
    }

    /**
     * Only posts a DEVICE_PROPERTY_CHANGED_INTERNAL event built from the four values; the gateway
     * is not contacted.
     */
    public void notifyCacheDevicePropertyChanged(Integer deviceId, String deviceType, String fmlParam, ServiceValue fmlValue) {
        logger.debug("notifyCacheDevicePropertyChangedInternal: deviceId: " + deviceId);

        DeviceInfo2.newBuilder(DeviceEvent.DEVICE_PROPERTY_CHANGED_INTERNAL)
                .setSerialNumber(deviceId)
                .setCount(deviceType)
                .setLabel(fmlParam)
                .setModel(fmlValue)
                .build()
                .post();
    }

    /**
     * Clears the active gateway's flags but keeps the gateway itself, unlike onConnectionLost;
     * processResponseFailure also calls this once resends are used up.
     */
    @Override
    public void onDisconnect() {
        logger.info("onDisconnect: ");
        DeviceCacheManager.getInstance().clearActiveGatewayFlags();
        new ResultEvent(GatewayState.DISCONNECTED, DeviceCacheManager.getInstance().getActiveGateway()).post();
    }

    /**
     * Marks the gateway as privileged by another client and not by this one, then posts
     * PRIVILEGED_MODE_ALREADY_ACTIVE; a null active gateway throws.
     */
    @Override
    public void onPing() {
        DeviceCacheManager.getInstance().getActiveGateway().setPrivilegedModeByOthers(true);
        DeviceCacheManager.getInstance().getActiveGateway().setPrivilegedModeByMe(false);

        new ResultEvent(GatewayState.PRIVILEGED_MODE_ALREADY_ACTIVE, DeviceCacheManager.getInstance().getActiveGateway()).post();
    }


    /**
     * gatewayOnline follows every status, and a null code throws when unboxed. After two resends,
     * status 0 removes the pending third, continues the sync and resets the count to 0; with the
     * count already at 5, status 0 does none of that.
     */
    public void onGatewayStatusChanged(Integer code) {
        logger.debug("gatewayStatusChanged: " + code);
        gatewayOnline = (code == 0);
        // Status 0 means the gateway is ready: stop resending and continue the synchronization
        if (code == 0 && resendCount < 5) {
            handler.removeCallbacks(resendTask);
            continueSynchronization();
            resendCount = 0;
        }
    }

    /**
     * A gateway that is not activated stops here with a warning and no sync. Otherwise a silent
     * full sync starts, and silentSyncPending is set only after startSynchronization returns.
     */
    private void onCacheLoaded() {
        long elapsedSyncTime = System.currentTimeMillis() - syncStartTime;
        logger.debug("Load from cache done: Synchronization duration = " + elapsedSyncTime + " milliseconds.");

        new GenericEvent(GatewayCacheEvent.GATEWAY_CACHE_LOADED).post();
        loadingFromCache = false;

        Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
        if(activeGateway != null && activeGateway.isActivated()) {
            startSynchronization(true, true);
            silentSyncPending = true;
        } else {
            logger.warning("Can not start silent sync from gateway because no gateway is activated.");
        }
    }

    /**
     * Dispatches the scene details without disconnecting on an empty body; failures are only
     * logged.
     */
    public void getScenes(int zoneControllerId) {
        try {
            gatewayMessenger.requestSceneDetails(zoneControllerId).executeWithListener(new ResponseListener<SceneResponse>() {
                @Override
                public void onResult(ResponseHolder<SceneResponse> responseHolder) {
                    handleResult(responseHolder, false);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts GATEWAY_CACHE_STORED, the completion event for STORING_GATEWAY_CACHE.
     */
    private void onCacheStored() {
        logger.debug("Successfully stored active gateway data.");
        new GenericEvent(GatewayCacheEvent.GATEWAY_CACHE_STORED).post();
    }

    /**
     * Sync step that sends requestLightDetails and records GetScenes; an empty body aborts the
     * sync and failures go to processResponseFailure.
     */
    public void getActionSets2() {
        logger.debug("getActionSets()");
        try {
            gatewayMessenger.requestLightDetails().executeWithListener(new ResponseListener<ScenesResponse>() {
                @Override
                public void onResult(ResponseHolder<ScenesResponse> responseHolder) {
                    logger.debug("getActionSets response received.");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetScenes);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getActionSets failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * When token and totp are both non-empty, the credentials command is sent on DOORBIRDIPBUS
     * with an empty second argument. If either is empty, as with token "a" and totp "", only the
     * token command for IVIDEONNVRIPBUS is sent. A null token throws on equals, and so does a null
     * totp when token is non-empty.
     */
    public void openNetwork(String token, String totp) {
        try {
            if (!token.equals("") && !totp.equals("")) {
                gatewayMessenger.sendCredentialsCommand(BusType.DOORBIRDIPBUS, "", token, totp).execute();
            } else {
                gatewayMessenger.sendTokenCommand(BusType.IVIDEONNVRIPBUS).execute();
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the activity events only when a body is present; failures are logged as warnings.
     */
    public void getActivitySmartEvents(Integer zoneControllerId, String resourceId, String responseHandler) {
        try {
            gatewayMessenger.requestActivityEvents(zoneControllerId, resourceId).executeWithListener(
                    new ResponseListener<ActivityEventsResponse>() {
                        @Override
                        public void onResult(ResponseHolder<ActivityEventsResponse> responseHolder) {
                            logger.debug("getActivitySmartEventList - onResponse: " + responseHolder.getBody());
                            ActivityEventsResponse response = responseHolder.getBody();
                            if (response != null)
                                response.dispatch(deviceRegistry);
                        }

                        @Override
                        public void onFailure(ResponseFailed responseFailed) {
                            logger.warning("getActivitySmartEventList - onError: " + responseFailed.getMessage());
                        }
                    }
            );
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * A pincode of 0 selects setAlarmArmed with the flag and code, and any other value selects
     * requestNetworkOpen; neither reports a result.
     */
    public void openNetworkType(int pincode, boolean areaId, String authCode) {
        try {
            if (pincode == 0) {
                gatewayMessenger.setAlarmArmed(areaId, authCode).execute();
            } else {
                gatewayMessenger.requestNetworkOpen().execute();
            }
        } catch (DeviceErrorException e) {
            logger.warning("openNetworkType: " + e.getErrorCode());
        }
    }

    /**
     * Last sync step sent by continueSynchronization; sends requestHeatingStatus and records
     * GetAlarmControllerListDetailed.
     */
    public void getAlarmControllers() {
        logger.debug("getAlarmControllerDetailedList()");
        try {
            gatewayMessenger.requestHeatingStatus().executeWithListener(new ResponseListener<ServiceGroupListResponse>() {
                @Override
                public void onResult(ResponseHolder<ServiceGroupListResponse> responseHolder) {
                    logger.debug("getAlarmControllerDetailedList response received.");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetAlarmControllerListDetailed);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getAlarmControllerDetailedList failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException ex) {
            logger.warning("getAlarmControllerDetailedList: " + ex.getErrorCode());
        }
    }

    /**
     * Reports the response's own code or the failure code.
     */
    public void openNetworkWithType(BusType busType, String fileBody, String user, String pass, String busInfo, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.sendSignedCommand(busType, fileBody, user, pass, busInfo).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(responseHolder.getCodeAsInt());
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            logger.warning("openNetworkType: " + e.getErrorCode());
        }
    }

    /**
     * Dispatches the alarm events without a null test on the body, so an empty response throws in
     * the callback; failures are logged as warnings.
     */
    public void getAlarmSmartEvents(Integer alarmSeSmartEventId, String user) {
        try {
            gatewayMessenger.requestAlarmEvents(alarmSeSmartEventId, user).executeWithListener(new ResponseListener<AlarmEventsResponse>() {
                @Override
                public void onResult(ResponseHolder<AlarmEventsResponse> responseHolder) {
                    logger.debug("getAlarmSmartEventList - onResponse: " + responseHolder.getBody());
                    responseHolder.getBody().dispatch(deviceRegistry);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.warning("getAlarmSmartEventList - onError: " + responseFailed.getMessage());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes every argument through with null as the last one; the listener gets the response's
     * code or the failure code.
     */
    public void createNetwork(BusType busType, String fileBody, String user, String phone, String agendaId, String appProtocol, String appHost, String appPort, String busUser, String busPwd, int notAuthorized, int isExpired, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.sendDeviceUpdatePayload(busType, fileBody, user, phone, agendaId, appProtocol, appHost, appPort, busUser, busPwd, notAuthorized, isExpired, null).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(responseHolder.getCodeAsInt());
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            logger.warning("openNetworkType: " + e.getErrorCode());
        }
    }

    /**
     * Sends one request per id, and each response is dispatched with the id it was requested for,
     * because each loop iteration captures its own zoneControllerId. An empty set sends nothing; a
     * DeviceErrorException ends the loop, so later ids are not requested.
     */
    public void getApplicableVelriLia(Set<Integer> ids) {
        try {
            for (int zoneControllerId : ids) {
                gatewayMessenger.requestApplicableZoneControllers(zoneControllerId).executeWithListener(new ResponseListener<ApplicableZcResponse>() {
                    @Override
                    public void onResult(ResponseHolder<ApplicableZcResponse> responseHolder) {
                        if (responseHolder.getBody() != null)
                            responseHolder.getBody().dispatchGroup(zoneControllerId, deviceRegistry);
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
            logger.error("getApplicableVelriLia: " + e.getMessage());
        }
    }

    /**
     * Reports the response's own code or the failure code.
     */
    public void addNetworkDevice(String userName, BusType busType, String classId, String parameter, final ValueListener<Integer> listener) {
        try {
            gatewayMessenger.sendAuthenticatedCommand(userName, busType, classId, parameter).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    listener.onAdded(responseHolder.getCodeAsInt());
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    listener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            logger.warning("openNetworkType: " + e.getErrorCode());
        }
    }

    /**
     * Dispatches the available time zones without disconnecting on an empty body; failures are
     * only logged.
     */
    public void requestAvailableTimeZones() {
        try {
            gatewayMessenger.requestEnergyReport().executeWithListener(new ResponseListener<app.timezone.AvailableTimezonesHolder>() {
                @Override
                public void onResult(ResponseHolder<app.timezone.AvailableTimezonesHolder> responseHolder) {
                    handleResult(responseHolder, false);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("onError: " + responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs three seconds after a loss during sync unless onConnected disposed the worker first;
     * the SSDP scan stopped in onConnectionLost is restarted either way.
     */
    private void processConnectionLost() {
        logger.info("-->processConnectionLost()");
        SsdpGatewayListener.getInstance().startScan();
        // Still interrupted means no reconnection came: the same teardown as a loss outside a sync
        // runs, then the flag is cleared and the sync ended.
        if (syncInterrupted) {
            logger.info("-->processConnectionLost: interrupted");
            CloudController.getInstance().loadSubscriptions();
            DeviceCacheManager.getInstance().clearActiveGateway();
            new ResultEvent(GatewayState.CONNECTION_LOST, DeviceCacheManager.getInstance().getActiveGateway()).post();
            syncInterrupted = false;
            syncManager.endSync();
        }
        // The worker is disposed from inside its own task and the field cleared, so onConnected
        // finds nothing pending.
        if (syncDisposable != null) {
            logger.info("-->processConnectionLost: disposing thread");
            syncDisposable.dispose();
            syncDisposable = null;
        }
    }

    /**
     * Sync step from continueSynchronization that sends requestBuses and records GetBuses.
     */
    public void getBuses2() {
        logger.debug("getBuses()");
        try {
            gatewayMessenger.requestBuses().executeWithListener(new ResponseListener<DeviceBatchResponse>() {
                @Override
                public void onResult(ResponseHolder<DeviceBatchResponse> responseHolder) {
                    logger.debug("getBuses response received.");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetBuses);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.error("getBuses failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException ex) {
            logger.warning("getDeviceDetailedList: " + ex.getErrorCode());
        }
    }

    /**
     * Only two cases act and other failures are ignored. Whatever request failed, the retry is
     * resendTask, which re-requests the pin code state.
     */
    private void processResponseFailure(ResponseFailed responseFailed) {
        logger.debug("processResponseFailure: ");
        // Error 18 while the gateway is not ready: retry up to five times, five seconds apart
        if (responseFailed.getCodeAsInt() == 18 && !gatewayOnline) {
            // Removing first keeps at most one resend queued. If code 18 keeps coming, resendTask
            // runs five times about five seconds apart (count 1 to 5), and the next code-18
            // failure finds 5 and calls onDisconnect instead; the count is not reset there.
            handler.removeCallbacks(resendTask);
            if(resendCount < 5)
                handler.postDelayed(resendTask, 5000L);
            else
                onDisconnect();

        } else if (DeviceCacheManager.getInstance().getActiveGateway() != null &&
                !DeviceCacheManager.getInstance().getActiveGateway().isSerialValid()) {
            // Any other failure while the active gateway's serial is not valid drops the
            // connection and reports a failed synchronization.
            disconnectActiveGateway();
            new ResultEvent(GatewayState.SYNCHRONIZATION_FAILED).post();
        }
    }

    /**
     * Delivers the code groups when a body is present and null on failure; a null command calls
     * neither.
     */
    public void getDeviceEvents(String file, int applyToDevicesByCategory, String tag, final ValueListener<List<UserCodesResponse.UserCodeGroup>> responseListener) {
        try {
            Command<UserCodesResponse> command = gatewayMessenger.requestCameraSnapshot(file, applyToDevicesByCategory, tag);
            if (command != null) {
                command.executeWithListener(new ResponseListener<UserCodesResponse>() {
                    @Override
                    public void onResult(ResponseHolder<UserCodesResponse> responseHolder) {
                        logger.debug("onResponse: " + responseHolder.getBody());
                        if (responseHolder.getBody() != null) {
                            responseListener.onAdded(responseHolder.getBody().getCodes());
                        }
                    }

                    @Override
                    public void onFailure(ResponseFailed responseFailed) {
                        logger.debug("onError: " + responseFailed);
                        responseListener.onRemoved(null);
                    }
                });
            }
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the response body to the device registry.
     *
     * @param responseHolder holds the data that should be dispatched
     * @param clearConnData  when the body is missing, disconnect and report a failed synchronization
     */
    private void handleResult(ResponseHolder<? extends ResponseHandler> responseHolder, boolean clearConnData) {
        // This local named handler shadows the Handler field of the same name within the method.
        ResponseHandler handler = responseHolder.getBody();
        if (handler != null) {
            handler.dispatch(deviceRegistry);
        } else {
            if(clearConnData) {
                disconnectActiveGateway();
                new ResultEvent(GatewayState.SYNCHRONIZATION_FAILED).post();
            } else {
                logger.error("Response body is null");
            }
        }
    }

    /**
     * Sync step used by continueSynchronization for gateways of major version 4 and above; sends
     * requestNetworkSettings and records GetCollections.
     */
    public void getCollections2() {
        logger.debug("getCollections()");
        try {
            gatewayMessenger.requestNetworkSettings().executeWithListener(new ResponseListener<CollectionsResponse>() {
                @Override
                public void onResult(ResponseHolder<CollectionsResponse> responseHolder) {
                    logger.debug("getCollections response received.");
                    handleResult(responseHolder, true);
                    syncManager.addExecutedCommand(GatewaySyncHelper.SyncCommand.GetCollections);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    logger.debug("getCollections failed with error: " + responseFailed);
                    processResponseFailure(responseFailed);
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the pin mode and collection type; the listener gets 0 or the failure code.
     */
    public void setCollectionOption(int pinMode, int collectionType, final ValueListener<Integer> responseListener) {
        try {
            gatewayMessenger.setCollectionOption(pinMode, collectionType).executeWithListener(new ResponseListener<ResponseBody>() {
                @Override
                public void onResult(ResponseHolder<ResponseBody> responseHolder) {
                    responseListener.onAdded(0);
                }

                @Override
                public void onFailure(ResponseFailed responseFailed) {
                    responseListener.onRemoved(responseFailed.getCodeAsInt());
                }
            });
        } catch (DeviceErrorException e) {
            e.printStackTrace();
        }
    }
}
