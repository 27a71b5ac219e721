/*
 * An abstract base for presenters that starts use cases from a shared CommandFactory and tracks
 * each started task in activeRequests, keyed by the task's hash code. Tasks can be disposed one at
 * a time by that code, all at once by tag, or all together in stop(). The subscribeTo*Event
 * methods replace any earlier task with the same tag and pass each emitted event to a matching
 * process* hook, which a subclass must override because the default throws. The logout flow runs
 * from logout through startSession to a use case whose callback reports back through
 * processLogoutResponse or processForceLogoutResponse. Most other methods read from the
 * DeviceCacheManager singleton or forward to the GatewayController singleton.
 */
package app.presenter2;

import app.DeviceCacheManager;

import app.json.ServiceValue;

import app.cloud.CloudController;

import app.gateway.model.ConnectionMode;
import app.gateway.model.GatewayState;

import app.events.DeviceStateEvent;
import app.events.SensorStateEvent;
import app.events.ConfigEvent;
import app.events.GenericEvent;
import app.events.DeviceInfo2;
import app.events.LearningEvent;
import app.events.ResultEvent;
import app.events.ResultEvent2;
import app.events.SingleIdEvent;
import app.events.ZoneEvent;

import app.model2.AlarmController;
import app.model2.AvailableController;
import app.model2.Country;
import app.model2.Gateway;
import app.model2.GatewayInfo;
import app.model2.MultipleAccountsUser;
import app.model2.ObloDevice;
import app.model2.User;

import app.automation.LocalizedNotification;
import app.automation.ObloRule;
import app.automation.ObloStatus;

import app.gateway2.GatewayController;

import app.async.CommandFactory;
import app.async.RequestCanceller;
import app.async.ObservableTask;
import app.async.ResultObserver;
import app.async.SubscribableTask;

import app.cloud.requests.RunMode;

import app.core.SharedPrefHandler;
import app.core.ValueListener;

import app.util2.ResourceConfig;

import gateway2.GatewayPresenter;

import sortablelist.FunctionalList;

import logging.Logger2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseErrorPresenter;

import com.smarthome.stratus.mqtt.commands.BusType;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Contains common logic for presenters.
 */
public abstract class BasePresenter extends BaseErrorPresenter implements Observer, RequestCanceller {
    public static final Logger2 LOG = Logger2.forClass(BasePresenter.class);
    /**
     * Used as a prefix in the log lines of the default process* hooks, so a failure names the
     * presenter.
     */
    public final String name;

    public final SharedPrefHandler preferences;
    /**
     * Holds the tasks started by startUseCase, keyed by the result code that startUseCase also
     * gives to the task's listener; tasks from executeRequest and executeRequestWithErrorHandler
     * are never stored here.
     */
    public final SparseArray<ObservableTask<?>> activeRequests;

    public final CommandFactory useCaseFactory;

    /**
     * All three collaborators come from singletons or shared instances, so presenters share
     * preferences and the command factory.
     */
    public BasePresenter(Context context, String name) {
        super(context);
        this.name = name;
        this.preferences = SharedPrefHandler.getInstance(context);
        this.activeRequests = new SparseArray<>();
        this.useCaseFactory = CommandFactory.getInstance();
    }

    @Override
    public void start() {
        LOG.debug("start");
    }

    @Override
    public void resume() {
        LOG.debug("resume");
    }

    @Override
    public void pause() {
        LOG.debug("pause");
    }

    /**
     * After stop() no tracked task remains, so a presenter that is started again must subscribe
     * again.
     */
    @Override
    public void stop() {
        LOG.verbose("---> stop()");
        // Dispose task resources
        for (int i = 0; i < activeRequests.size(); i++) {
            activeRequests
                    .valueAt(i)
                    .dispose();
        }
        activeRequests.clear();

        LOG.verbose("<--- stop() ");
    }

    @Override
    public void destroy() {
        LOG.debug("destroy");
    }

    @Override
    public void cancelRequest(int resultCode) {
        // An unknown or already removed code returns null and makes the call a no-op, so calling
        // this twice for the same code does no harm.
        ObservableTask observableTask = activeRequests.get(resultCode);
        if (observableTask != null) {
            observableTask.dispose();
            activeRequests.remove(resultCode);
        }
    }

    /**
     * Observer callback; notifications from any Observable are ignored.
     */
    @Override
    public void update(Observable observable, Object o) {
    }

    /**
     * Cancels active requests of the same type and starts a new one.
     */
    public void subscribeToEvent(String useCaseType, ResultObserver listener, Object... params) {

        // This check plus the cancel keeps at most one live task per tag among those started here.
        // Cancelling with no match would also do nothing, so the check only skips the work.
        if (hasRequestOfType(useCaseType)) {
            cancelRequestsByType(useCaseType);
        }
        startUseCase(useCaseType, listener, params);
    }

    /**
     * Builds a use case of the given type and subscribes the given consumers to it.
     */
    public <T> void executeRequest(String useCaseType, io.reactivex.rxjava3.functions.Consumer<T> onNext
            , io.reactivex.rxjava3.functions.Consumer<? super Throwable> r, Object... params) {

        // Uses createAuthRequest, not createRequest, and the task is not tracked, so neither
        // stop() nor cancelRequest can dispose it.
        SubscribableTask task = useCaseFactory.createAuthRequest(useCaseType, params);
        if (task == null) {
            LOG.error("Fail to build Use Case for request type=" + useCaseType);
            return;
        }
        task.subscribe(onNext, r);
    }

    /**
     * Same as executeRequest, except that any error is only logged through logUseCaseFailure and
     * is not passed to the caller.
     */
    public <T> void executeRequestWithErrorHandler(String useCaseType
            , io.reactivex.rxjava3.functions.Consumer<T> onNext
            , Object... params) {

        SubscribableTask task = useCaseFactory.createAuthRequest(useCaseType, params);
        if (task == null) {
            LOG.error("Fail to build Use Case for request type=" + useCaseType);
            return;
        }
        // The cast gives the lambda the RxJava Consumer type that subscribe expects for the error
        // path.
        task.subscribe(onNext, (io.reactivex.rxjava3.functions.Consumer<Throwable>) r -> logUseCaseFailure(useCaseType, r));
    }

    /**
     * A null task from the factory is logged and nothing is started or tracked, so the listener
     * never gets a result code.
     */
    public <T> void startUseCase(String useCaseType, ResultObserver<T> listener, Object... params) {
        ObservableTask task = useCaseFactory.createRequest(useCaseType, params);
        if (task == null) {
            LOG.error("Fail to build Use Case for request type=" + useCaseType);
            return;
        }
        // The task's hash code becomes its result code. SparseArray.put replaces any entry with
        // the same key, so a second task with an equal hash would take the first one's place in
        // the map.
        int resultCode = task.hashCode();
        // The code is set before subscribing, so callbacks such as onError can pass resultCode to
        // cancelRequest.
        listener.setResultCode(resultCode);
        task.subscribe(listener);

        //keep tasks which may be cancelled outside
        activeRequests.put(resultCode, task);
    }

    // Remove all active requests with given type
    public synchronized void cancelRequestsByType(String useCaseType) {
        List<Integer> removeList = new ArrayList<>();
        for (int i = 0; i < activeRequests.size(); i++) {
            int resultCode = activeRequests.keyAt(i);
            // Each tracked task's tag must be non-null, because equals is called on it.
            if (activeRequests.get(resultCode).getTag().equals(useCaseType)) {
                removeList.add(resultCode);
            }
        }

        for (int resultCode : removeList) {
            activeRequests.get(resultCode).dispose();
            activeRequests.remove(resultCode);
        }
    }

    /**
     * Scans every tracked task and returns true at the first whose tag matches; an empty map gives
     * false.
     */
    public final boolean hasRequestOfType(String useCaseType) {
        for (int i = 0; i < activeRequests.size(); i++) {
            int resultCode = activeRequests.keyAt(i);
            if (activeRequests.get(resultCode).getTag().equals(useCaseType)) {
                return true;
            }
        }

        return false;
    }

    public void logRequestFailure(String requestType, Throwable t) {
        LOG.error("Request " + requestType + " failed to execute.", t);
    }

    /**
     * The trailing false is passed to the use case as its only parameter.
     */
    public final void getAndUpdateGatewayList() {
        startUseCase("get_and_update_gateway_list"
                , new ResultObserver<FunctionalList<Gateway>>(this) {
                    @Override
                    public void onNext(FunctionalList<Gateway> rx) {
                        // Only a change notice is posted for each emission; the emitted list
                        // itself is not passed on.
                        new ResultEvent(GatewayState.GW_LIST_CHANGED).post();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reports the error through the presenter's handleError and then drops the
                        // failed task, so hasRequestOfType no longer sees it.
                        handleGatewayListError(BasePresenter.this, t);
                        BasePresenter.this.cancelRequest(resultCode);
                    }
                }, false);
    }

    /**
     * Static forwarders that let anonymous observers reach the presenter's methods through an
     * explicit presenter argument.
     */
    public static void refreshGatewayList(BasePresenter presenter) {
        presenter.getAndUpdateGatewayList();
    }

    public static void handleGatewayListError(BasePresenter presenter, Throwable t) {
        presenter.handleError(t);
    }

    public static void handleSecondaryAccountError(BasePresenter presenter, Throwable t) {
        presenter.handleError(t);
    }

    /**
     * Declares Throwable so it can be called inside an RxJava Consumer lambda, whose accept method
     * may throw.
     */
    public static void logUseCaseFailure(String action, Throwable t) throws Throwable {
        LOG.error("Fail to execute UseCase: " + action, t);
    }

    public static Logger2 getLogger() {
        return LOG;
    }

    public void createRule(ObloRule obloRule, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().createRule(obloRule, requestTracker);
    }

    /**
     * Passes the object to GatewayController.removeObject together with the tracker.
     */
    public void requestObject(Object obj, ValueListener<Integer> requestTracker){
        GatewayController.getInstance().removeObject(obj, requestTracker);
    }

    /**
     * Never asks for a full logout, so this path always uses the plain "logout" use case.
     */
    public void logout(boolean multiAccount) {
        startLogout(multiAccount, false);
    }

    public void startLogout(boolean multiAccount, boolean fullLogout) {
        startSession(multiAccount, fullLogout);
    }

    // Forced logout is used only with third-party login and a full logout
    public final void startSession(boolean multiAccount, boolean fullLogout) {
        String pushId = preferences.getPushId();
        // getPushId must not return null here, since equals is called on its result.
        if (pushId.equals("invalid") || pushId.equals("")) {
            LOG.verbose("start: pushId INVALID");
            SmartHomeApplication.getInstance().fetchPushToken();
        }

        // The force_logout use case runs only when both third-party login is enabled and
        // fullLogout is true. For example, multiAccount true and fullLogout false starts "logout"
        // with parameters (pushId, true), and LogoutCallback holds false.
        if (ResourceConfig.isThirdPartyLoginEnabled() && fullLogout) {
            startUseCase("force_logout"
                    , new ForceLogoutCallback(this));
        } else {
            // LogoutCallback hands fullLogout, not multiAccount, to processLogoutResponse as its
            // second argument.
            startUseCase("logout"
                    , new LogoutCallback(fullLogout, this), pushId, multiAccount);
        }
    }

    /**
     * The default throws, so any presenter that can reach a forced logout must override it.
     */
    public void processForceLogoutResponse(Boolean resultOk) {
        LOG.warning("onForceLogoutResponse: empty");
        throw new RuntimeException("Override this method");
    }

    /**
     * The default throws, so any presenter that calls logout or startSession must override it.
     */
    public void processLogoutResponse(Boolean resultOk, Boolean multipleAccountLogout) {
        LOG.warning("onLogoutResponse: empty");
        throw new RuntimeException("Override this method");
    }

    /**
     * Clears data of the current user.
     */
    public void clearSessionData() {
        // Clear session details
        preferences.clearLastConnectedGwIp();
        preferences.clearLastConnectedGwSn();

        // Clear cloud session of current user
        CloudController.getInstance().logout();

        // Only GatewayPresenter subclasses have a use case to clear, and only when third-party
        // login is off.
        if ((this instanceof GatewayPresenter)
                && (!ResourceConfig.isThirdPartyLoginEnabled())) {
            ((GatewayPresenter) this).clearUseCase();
        }
    }

    public void loadCountries() {
        // This observer is built without a canceller. Its onError still drops the task through
        // cancelRequest, and emitted items are not handled here.
        startUseCase("get_list_of_countries", new ResultObserver<List<Country>>() {
            @Override
            public void onComplete() {
                getLogger().verbose("getListOfCountries --> onComplete: ");
            }

            @Override
            public void onError(Throwable e) {
                getLogger().error("GetListOfCountries failed.", e);
                BasePresenter.this.cancelRequest(resultCode);
            }
        });
    }

    public void loadSecondaryAccounts() {
        // With the feature off, nothing is started and no callback ever runs.
        if (ResourceConfig.isPrimarySecondaryUserEnabled()) {
            startUseCase("get_secondary_account_list"
                    , new ResultObserver<List<MultipleAccountsUser>>(this) {
                        @Override
                        public void onNext(List<MultipleAccountsUser> rx) {
                            // Starts another tracked use case, the gateway list refresh, for each
                            // emitted list.
                            refreshGatewayList(BasePresenter.this);

                            // listener is the RequestCanceller held by the ResultObserver, here
                            // this presenter, so the screen is refreshed only when the presenter
                            // is a GatewayPresenter.
                            if (listener instanceof GatewayPresenter) {
                                ((GatewayPresenter) listener).refreshScreen();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Reports the error and then drops the task, as in the gateway list
                            // flow.
                            handleSecondaryAccountError(BasePresenter.this, t);
                            BasePresenter.this.cancelRequest(resultCode);
                        }
                    });
        }
    }

    /**
     * Each subscribeTo*Event method uses its own tag, so calling one again replaces only its own
     * earlier subscription. Each event then goes to the matching process* hook.
     */
    public void subscribeToActivitySmartEvents() {
        subscribeToEvent("SubscribeToActivitySmartEvents", new ResultObserver<DeviceStateEvent>(this) {
            @Override
            public void onNext(DeviceStateEvent event) {
                BasePresenter.this.processActivitySmartEvent(event);
            }
        });
    }

    /**
     * Sensor state events go to processAlarmSmartEvent, whose default throws.
     */
    public void subscribeToAlarmSmartEvents() {
        subscribeToEvent("SubscribeToAlarmSmartEvents", new ResultObserver<SensorStateEvent>(this) {
            @Override
            public void onNext(SensorStateEvent event) {
                BasePresenter.this.processAlarmSmartEvent(event);
            }
        });
    }

    /**
     * Config events go to processBackupRestoreEvent, whose default throws without logging.
     */
    public void subscribeToBackupRestoreEvents() {
        subscribeToEvent("SubscribeToBackupRestoreEvents", new ResultObserver<ConfigEvent>(this) {
            @Override
            public void onNext(ConfigEvent event) {
                BasePresenter.this.processBackupRestoreEvent(event);
            }
        });
    }

    /**
     * Generic events go to processDatabaseEvent.
     */
    public void subscribeToDatabaseEvents() {
        subscribeToEvent("SubscribeToDatabaseEvents", new ResultObserver<GenericEvent>(this) {
            @Override
            public void onNext(GenericEvent event) {
                BasePresenter.this.processDatabaseEvent(event);
            }
        });
    }

    /**
     * Device info events go to processDeviceEvent.
     */
    public void subscribeToDeviceEvents() {
        LOG.verbose("subscribeToDeviceEvents: ");
        subscribeToEvent("SubscribeToDeviceEvents", new ResultObserver<DeviceInfo2>(this) {
            @Override
            public void onNext(DeviceInfo2 event) {
                BasePresenter.this.processDeviceEvent(event);
            }
        });
    }

    /**
     * Gateway events go to processGatewayEvent, which by default forwards to processGatewayEvent2.
     */
    public void subscribeToGatewayEvents() {
        LOG.verbose("subscribeToGatewayEvents: ");
        subscribeToEvent("SubscribeToGatewayEvents", new ResultObserver<ResultEvent>(this) {
            @Override
            public void onNext(ResultEvent event) {
                BasePresenter.this.processGatewayEvent(event);
            }
        });
    }

    /**
     * Learning events go to processLearningEvent.
     */
    public void subscribeToLearningEvents() {
        LOG.verbose("subscribeToLearningEvents: ");
        subscribeToEvent("SubscribeToLearningEvents", new ResultObserver<LearningEvent>(this) {
            @Override
            public void onNext(LearningEvent event) {
                BasePresenter.this.processLearningEvent(event);
            }
        });
    }

    /**
     * Rule events are logged at debug level before they are passed on.
     */
    public void subscribeToRuleEvents() {
        LOG.verbose("subscribeToRuleEvents: ");
        subscribeToEvent("SubscribeToRuleEvents", new ResultObserver<ResultEvent2>(this) {
            @Override
            public void onNext(ResultEvent2 event) {
                getLogger().debug("subscribeToRuleEvents onNext: ");
                BasePresenter.this.processRuleEvent(event);
            }
        });
    }

    /**
     * User events go to processUserEvent.
     */
    public void subscribeToUserEvents() {
        subscribeToEvent("SubscribeToUserEvents", new ResultObserver<SingleIdEvent>(this) {
            @Override
            public void onNext(SingleIdEvent event) {
                BasePresenter.this.processUserEvent(event);
            }
        });
    }

    /**
     * Zone events go to processZoneEvent.
     */
    public void subscribeToZoneEvents() {
        subscribeToEvent("SubscribeToZoneEvents", new ResultObserver<ZoneEvent>(this) {
            @Override
            public void onNext(ZoneEvent event) {
                BasePresenter.this.processZoneEvent(event);
            }
        });
    }

    /**
     * The default hooks log and then throw RuntimeException, so an event that reaches a hook the
     * subclass did not override throws inside onNext.
     */
    public void processActivitySmartEvent(DeviceStateEvent event) {
        LOG.error(name + ": processActivitySmartEvent: empty");
        throw new RuntimeException("Override this method");
    }

    public void processAlarmSmartEvent(SensorStateEvent event) {
        LOG.error(name + ": processAlarmSmartEvent: empty");
        throw new RuntimeException("Override this method");
    }

    /**
     * Unlike the other hooks, this one throws without logging first.
     */
    public void processBackupRestoreEvent(ConfigEvent event) {
        throw new RuntimeException("Override this method");
    }

    public void processDatabaseEvent(GenericEvent event) {
        LOG.error(name + ": processDatabaseEvent: empty");
        throw new RuntimeException("Override this method");
    }

    /**
     * Logged without the presenter name, unlike most other hooks.
     */
    public void processDeviceEvent(DeviceInfo2 event) {
        LOG.warning("onDeviceEvent: empty");
        throw new RuntimeException("Override this method");
    }

    public void processGatewayEvent(ResultEvent event) {
        processGatewayEvent2(event);
    }

    /**
     * Gateway events reach this hook unless processGatewayEvent is overridden; a subscriber must
     * override one of the two.
     */
    public void processGatewayEvent2(ResultEvent event) {
        LOG.warning(name + ": processGatewayEvent: empty");
        throw new RuntimeException("Override this method");
    }

    public void processLearningEvent(LearningEvent event) {
        LOG.warning(name + ": processLearningEvent: empty");
        throw new RuntimeException("Override this method");
    }

    public void processRuleEvent(ResultEvent2 event) {
        LOG.warning(name + ": processRuleEvent: empty");
        throw new RuntimeException("Override this method");
    }

    public void processUserEvent(SingleIdEvent event) {
        LOG.warning(name + ": processUserEvent: empty");
        throw new RuntimeException("Override this method");
    }

    public void processZoneEvent(ZoneEvent event) {
        LOG.error(name + ": processZoneEvent: empty");
        throw new RuntimeException("Override this method");
    }

    /**
     * The read methods from here on return values held by the DeviceCacheManager singleton without
     * sending any request; this one returns the active gateway.
     */
    public Gateway getSettings() {
        return DeviceCacheManager.getInstance()
                .getActiveGateway();
    }

    /**
     * Returns the cached user object.
     */
    public User getStatus() {
        return DeviceCacheManager.getInstance()
                        .getUserObject();
    }

    /**
     * Returns the cached action sets for the given device id.
     */
    public FunctionalList<GatewayInfo> getDevicesRx(Integer id) {
        return DeviceCacheManager.getInstance().getActionSetsByDeviceId(id);
    }

    /**
     * Looks up a controller by id in the cache.
     */
    public ObloDevice getGatewayById(Integer deviceId) {
        return DeviceCacheManager.getInstance().getControllerById(deviceId);
    }

    /**
     * Looks up a device by id through getDeviceByIdOrNull.
     */
    public ObloDevice getGateway(Integer gatewayIp) {
        return DeviceCacheManager.getInstance().getDeviceByIdOrNull(gatewayIp);
    }

    /**
     * Logs, then returns the zone's members filtered by the settingsEntry flag.
     */
    public FunctionalList<AvailableController> getVelriLiaRx(int zoneId, boolean settingsEntry) {
        LOG.debug("-->getZoneAvailableControllersRx: ");
        return DeviceCacheManager.getInstance().getZoneMembersFiltered(zoneId, settingsEntry);
    }

    /**
     * Returns the cache's scenario list.
     */
    public FunctionalList<LocalizedNotification> getCountriesRx() {
        return DeviceCacheManager.getInstance().getScenarioRx();
    }

    /**
     * Looks up a cached rule by id.
     */
    public ObloRule getDevice(int deviceId) {
        return DeviceCacheManager.getInstance().getRuleById(deviceId);
    }

    public FunctionalList<ObloRule> getEntriesRx() {
        return DeviceCacheManager.getInstance().getRulesRx();
    }

    /**
     * The result is the cache's answer to whether a scenario with this name exists.
     */
    public boolean isValid(String locationName) {
        return DeviceCacheManager.getInstance().hasScenarioName(locationName);
    }

    /**
     * Returns the cached alarm list.
     */
    public List<AlarmController> getCountryList() {
        return DeviceCacheManager.getInstance().getAlarmList();
    }

    /**
     * Returns the cache's last network timeout value.
     */
    public long getTimestamp() {
        return DeviceCacheManager.getInstance().getLastNetworkTimeout();
    }

    /**
     * Like the setters below, this forwards its arguments to the GatewayController singleton and
     * returns before any result, except through a tracker where one is passed.
     */
    public void setChannelName(Integer deviceId, String channelName) {
        GatewayController.getInstance().setChannelName(deviceId, channelName);
    }

    public void setPermissions(Integer deviceId, String fieldName, String fieldValue) {
        GatewayController.getInstance().setPermissions(deviceId, fieldName, fieldValue);
    }

    public void updateDeviceSettings(Integer deviceId, String name, String property, ServiceValue value) {
        GatewayController.getInstance().updateDeviceSettings(deviceId, name, property, value);
    }

    /**
     * The arguments are passed in swapped order: zoneId first, then deviceId.
     */
    public void addToZone(Integer deviceId, Integer zoneId) {
        GatewayController.getInstance().addDeviceToZone(zoneId, deviceId);
    }

    public void updateRuleInfo(Integer ruleId, String ruleName, Boolean active) {
        GatewayController.getInstance().updateRuleInfo(ruleId, ruleName, active);
    }

    public void getAlarmSmartEvents(Integer destClass, String serviceName) {
        GatewayController.getInstance().getAlarmSmartEvents(destClass, serviceName);
    }

    public void updateZone(int zoneId, String name, int type) {
        GatewayController.getInstance().updateZone(zoneId, name, type);
    }

    public void deleteRule(int ruleId) {
        GatewayController.getInstance().deleteRule(ruleId);
    }

    public void toggleZoneMembership(int deviceId, int zoneId) {
        GatewayController.getInstance().toggleZoneMembership(deviceId, zoneId);
    }

    public void updateRuleState(int ruleId, boolean active) {
        GatewayController.getInstance().updateRuleState(ruleId, active);
    }

    /**
     * Forwards to openNetworkWithType with the four strings in the same order.
     */
    public void sendCommand(BusType busType, String paramString1, String paramString2, String paramString3, String paramString4, ValueListener<Integer> paramValueListener) {
        GatewayController.getInstance().openNetworkWithType(busType, paramString1, paramString2, paramString3, paramString4, paramValueListener);
    }

    public void removeZoneController(Integer zoneControllerId, String authToken) {
        GatewayController.getInstance().removeZoneController(zoneControllerId, authToken);
    }

    /**
     * Forwards to openNetworkType in the order itemId, targetStateValue, objectName.
     */
    public void setFlagWithText(int itemId, boolean targetStateValue, String objectName) {
        GatewayController.getInstance().openNetworkType(itemId, targetStateValue, objectName);
    }

    /**
     * Accepts the firmware upgrade the gateway offers; the tracker hears 0 on success or the error
     * code.
     */
    public void acceptFirmwareUpgrade(ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().acceptFirmwareUpgrade(requestTracker);
    }

    /**
     * Makes the given gateway the active one and connects to it.
     */
    public void setGateway(Gateway gateway) {
        // Goes through selectGateway, so a subclass that overrides selectGateway changes this path
        // too.
        selectGateway(gateway);
    }

    public void setHandler(ConnectionMode connectionMode) {
        // Always passes the fixed flags true and false along with the mode.
        GatewayController.getInstance().changeConnection(connectionMode, true, false);
    }

    /**
     * This overload takes a collection status; the one further down takes a name and index with a
     * tracker.
     */
    public void setStatus(app.automation.CollectionStatus obloStatus) {
        GatewayController.getInstance().setStatus(obloStatus);
    }

    /**
     * The name is sent through setDeviceAttribute.
     */
    public void setDeviceName(Integer entityId, String name) {
        GatewayController.getInstance().setDeviceAttribute(entityId, name);
    }

    public void createZone(int zoneId, String zoneName, int zoneType) {
        GatewayController.getInstance().createZone(zoneId, zoneName, zoneType);
    }

    /**
     * Forwards to createNetwork with every argument in the same order.
     */
    public void sendDetailedCommand(BusType busType, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, int targetStateValue, int itemId, ValueListener<Integer> paramValueListener) {
        GatewayController.getInstance().createNetwork(busType, paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramString7, paramString8, paramString9, targetStateValue, itemId, paramValueListener);
    }

    /**
     * Forwards to addNetworkDevice.
     */
    public void sendNamedCommand(String objectName, BusType busType, String paramString1, String paramString2, ValueListener<Integer> paramValueListener) {
        GatewayController.getInstance().addNetworkDevice(objectName, busType, paramString1, paramString2, paramValueListener);
    }

    /**
     * Forwards to openNetwork with the name and text type.
     */
    public void setPairText(String objectName, String textType) {
        GatewayController.getInstance().openNetwork(objectName, textType);
    }

    public void storeSynchronization() {
        GatewayController.getInstance().storeSynchronization();
    }

    public void requestAvailableTimeZones() {
        GatewayController.getInstance().requestAvailableTimeZones();
    }

    public void getZoneMembers() {
        GatewayController.getInstance().getZoneMembers();
    }

    public void endSync() {
        GatewayController.getInstance().endSync();
    }

    public void setPrivilegedMode(boolean enable) {
        GatewayController.getInstance().setPrivilegedMode(enable);
    }

    public void setLearningMode(RunMode mode) {
        GatewayController.getInstance().setLearningMode(mode);
    }

    public void setCollectionOption(int pinMode, int collectionType, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().setCollectionOption(pinMode, collectionType, requestTracker);
    }

    /**
     * Tracked form of toggleZoneMembership; the result reaches requestTracker.
     */
    public void toggleZoneMembershipAsync(int deviceId, int zoneId, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().toggleZoneMembershipAsync(deviceId, zoneId, requestTracker);
    }

    public void setOutputState(int outputId, int groupId, boolean isActive, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().setOutputState(outputId, groupId, isActive, requestTracker);
    }

    public void updateRule(ObloRule obloRule, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().updateRule(obloRule, requestTracker);
    }

    public void getActivitySmartEvents(Integer destClass, String serviceName, String propertyName) {
        GatewayController.getInstance().getActivitySmartEvents(destClass, serviceName, propertyName);
    }

    public void setNetworkTimeout(long timeout) {
        GatewayController.getInstance().setNetworkTimeout(timeout);
    }

    public void clearSettings(Integer timerId, String additionalInfo) {
        GatewayController.getInstance().clearSettings(timerId, additionalInfo);
    }

    public void disconnectActiveGateway() {
        GatewayController.getInstance().disconnectActiveGateway();
    }

    /**
     * Forwards to removeAlarmDevice with the item id, the state and the tracker.
     */
    public void setItemState(Integer itemId, boolean state, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().removeAlarmDevice(itemId, state, requestTracker);
    }

    public void sendCodeUpdate(String device, int codeId) {
        GatewayController.getInstance().sendCodeUpdate(device, codeId);
    }

    public void deleteRuleAsync(int ruleId, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().deleteRuleAsync(ruleId, requestTracker);
    }

    /**
     * The only tracker here that reports a String rather than an Integer.
     */
    public void deleteStatus(String statusName, ValueListener<String> requestTracker) {
        GatewayController.getInstance().deleteStatus(statusName, requestTracker);
    }

    public void getDeviceOption(int deviceId, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().getDeviceOption(deviceId, requestTracker);
    }

    public void forceRemoveZwaveDevice(Integer deviceId) {
        GatewayController.getInstance().forceRemoveZwaveDevice(deviceId);
    }

    public void removeDevice(Integer deviceId, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().removeDevice(deviceId, requestTracker);
    }

    public void replaceDevice(Integer deviceId, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().replaceDevice(deviceId, requestTracker);
    }

    public void requestRoomDetails(int roomId) {
        GatewayController.getInstance().requestRoomDetails(roomId);
    }

    public void requestControllerDevices(int zoneControllerId) {
        GatewayController.getInstance().requestControllerDevices(zoneControllerId);
    }

    public void setDefaultUser(ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().setDefaultUser(requestTracker);
    }

    /**
     * Calls connect on the controller with the given gateway.
     */
    public void selectGateway(Gateway gateway) {
        GatewayController.getInstance().connect(gateway);
    }

    public void deleteZone(int zoneId, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().deleteZone(zoneId, requestTracker);
    }

    public void playRule(int ruleId) {
        GatewayController.getInstance().playRule(ruleId);
    }

    public void setStatus(String statusName, int statusIndex, ValueListener<Integer> requestTracker) {
        GatewayController.getInstance().setStatus(statusName, statusIndex, requestTracker);
    }

    /**
     * Bound to the enclosing presenter, so each result goes to that presenter's
     * processForceLogoutResponse.
     */
    public class ForceLogoutCallback extends ResultObserver<Boolean> {
        public ForceLogoutCallback(RequestCanceller listener) {
            super(listener);
        }

        @Override
        public void onNext(Boolean resultOk) {
            BasePresenter.this.processForceLogoutResponse(resultOk);
        }
    }

    /**
     * Carries the fullLogout flag from startSession into the response hook.
     */
    public class LogoutCallback extends ResultObserver<Boolean> {
        public boolean fullLogout;

        public LogoutCallback(boolean fullLogout, RequestCanceller listener) {
            this.fullLogout = fullLogout;
            // Sets the inherited listener field directly, instead of passing it through the super
            // constructor as ForceLogoutCallback does.
            this.listener = listener;
        }

        @Override
        public void onNext(Boolean resultOk) {
            BasePresenter.this.processLogoutResponse(resultOk, fullLogout);
        }
    }
}
