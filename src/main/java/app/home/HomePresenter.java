/*
 * Turns gateway, device, zone, rule, user, backup, firmware, pin code, session and network events
 * into calls on a GatewayView, and keeps the dashboard favorites list in step with the cache and
 * the cloud. start() registers one subscription per event source, and the events reach the process
 * methods or inline observers. Most of these translate event types into view calls and skip those
 * calls while no view is attached. Favorites move between GatewayInfo (identifier, port, model)
 * and Favorite (favoriteId, type, serviceName). fetchDashboardData loads them into
 * DeviceCacheManager, while updateDashboardData and removeZoneFavorites rebuild a JSON payload
 * that sendDashboardData uploads for the active gateway.
 */
package app.home;

import android.content.Context;

import app.json.JsonParser;
import app.json.JsonPayloadBuilder;
import app.json.JsonParser2;

import app.async.ResultObserver;

import app.presenter.DefaultPresenter;

import app.DeviceCacheManager;

import app.cloud.CloudController;

import app.util2.ResourceConfig;

import app.core.DeviceMappings;
import app.core.SharedPrefHandler;

import app.events.ConfigEvent;
import app.events.ControlEvent;
import app.events.DeviceInfo2;
import app.events.ErrorEvent;
import app.events.GatewayEvent;
import app.events.GenericEvent;
import app.events.IdListEvent;
import app.events.LabelEvent;
import app.events.ResultEvent;
import app.events.ResultEvent2;
import app.events.ScheduleEvent;
import app.events.ScheduleEvent2;
import app.events.SingleIdEvent;
import app.events.ToggleEvent;
import app.events.ZoneEvent;

import app.gateway.model.DeviceEvent;
import app.gateway.model.FavoriteType;
import app.gateway.model.GatewayCacheEvent;
import app.gateway.model.GatewayState;
import app.gateway.model.GenericErrorEvent;
import app.gateway.model.NetworkEvent;

import app.model2.DeviceProperty;
import app.model2.Gateway;
import app.model2.GatewayInfo;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.presenter2.BasePresenter;

import app.cloud.requests.SessionEventsSubscription;

import app.res.R;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.oblo.DeviceViewFactory;
import com.smarthome.stratus.rest.entity.Favorite;
import com.smarthome.stratus.rest.exception.StratusHttpException;

import java.util.List;

import collections.CollectionFactory;

import logging.Logger2;

import notification.TopicSubscriptions;

import sortablelist.FunctionalList;

public class HomePresenter extends BasePresenter {

    public static final String TAG = "d";

    public final Logger2 logger = Logger2.forClass(HomePresenter.class);

    /**
     * Holds notification topic subscriptions; subscribeFbcEvents adds and removes topic ids
     * through it.
     */
    public TopicSubscriptions favorites = new TopicSubscriptions(context);

    /**
     * Both managers are created by initManagers during construction, so the event handlers use
     * them without null checks.
     */
    public DeviceViewFactory dashboardManager;
    public SharedPrefHandler pinCodeManager;

    /**
     * Null before attachView and after destroy; the handlers check it before each view call, so
     * while detached they only log or update state.
     */
    public GatewayView view;

    /**
     * The base presenter receives the context and TAG first, then the managers are built, so they
     * exist before start() subscribes to anything.
     */
    public HomePresenter(Context context) {
        super(context, TAG);
        initManagers(context);
    }

    @Override
    public void attachView(PresenterView view) {
        // The cast throws ClassCastException for a PresenterView that is not a GatewayView.
        this.view = (GatewayView)view;
    }

    @Override
    public void destroy() {
        // Only the view reference is cleared here; later callbacks see null and skip their view
        // calls.
        this.view = null;
    }

    @Override
    public void start() {
        // Each helper below registers one named subscription whose observer forwards to a process
        // method or handles the event inline.
        subscribeToGatewayEvents();
        subscribeGatewayFirmwareEvents();
        subscribePinCodeEvents();
        subscribeNetworkEvents();
        subscribeSsdpEvents();
        subscribeMqttEvents();
        subscribeToUserEvents();
        subscribeToBackupRestoreEvents();
        subscribeToDeviceEvents();
        subscribePpToSEvents();
        subscribeToRuleEvents();
        subscribeToZoneEvents();
        subscribeFbcEvents();
        subscribeSessionEvents();
        subscribeToDatabaseEvents();
    }

    @Override
    public void handleError(Throwable throwable) {
    }

    @Override
    public void processDatabaseEvent(GenericEvent event) {
        logger.debug("processDatabaseEvent: " + event.getEventType());
        // Only the gateway cache loading event is handled, and it clears the synchronizing
        // indicator.
        if (event.getEventType() == GatewayCacheEvent.LOADING_GATEWAY_CACHE) {
            if (view != null) {
                view.setSynchronizing(false);
            }
        }
    }

    @Override
    public void processUserEvent(SingleIdEvent event) {
        logger.debug("processUserEvent: " + event.getEventType());
        switch (event.getEventType()) {

            case USER_LOGOUT:
                if (view != null) {
                    view.onLogout();
                }
                break;

            // The event's device id value is handed to the view as the deletion reason text.
            case USER_DELETED:
                if (view != null) {
                    view.showUserDeleted(event.getDeviceId());
                }
                break;

            case LINKED_ACCOUNT_DELETED:
                // Reloading linked accounts happens whether or not a view is attached.
                loadSecondaryAccounts();
                break;
        }
    }

    @Override
    public void processBackupRestoreEvent(ConfigEvent event) {
        logger.debug("processBackupRestoreEvent: " + event.getEventType());
        // In-progress states show a message, while completed and failed states open a
        // non-cancelable dialog with a single OK button.
        switch (event.getEventType()) {
            case BACKUP_STARTED:
                if (view != null) {
                    view.showBackupMessage(context.getResources().getString(R.string.backup_in_progress));
                }
                break;

            case BACKUP_COMPLETED:
                if (view != null) {
                    view.showDialog(R.string.dialog_title_success, context.getResources().getString(R.string.backup_successful), R.string.ok, -1, false, false);
                }
                break;

            // Both restore phases share the same progress message.
            case RESTORE_DOWNLOADING:
            case RESTORE_INSTALLING:
                if (view != null) {
                    view.showBackupMessage(context.getResources().getString(R.string.av_restore_in_progress));
                }
                break;

            case RESTORE_COMPLETED:
                if (view != null) {
                    view.showDialog(R.string.dialog_title_success, context.getResources().getString(R.string.av_restore_complete_msg), R.string.ok, -1, false, false);
                }
                break;

            case BACKUP_REMOVED:
                if (view != null) {
                    view.showBackupMessage(context.getResources().getString(R.string.remove_backup_in_progress));
                }
                break;

            case RESTORE_FAILED:
                if (view != null) {
                    view.showDialog(R.string.dialog_title_failure, context.getResources().getString(R.string.av_restore_failed_msg), R.string.ok, -1, false, false);
                }
                break;

            case BACKUP_FAILED:
                if (view != null) {
                    view.showDialog(R.string.dialog_title_failure, context.getResources().getString(R.string.backup_failed_message), R.string.ok, -1, false, false);
                }
                break;
        }
    }

    @Override
    public void processRuleEvent(ResultEvent2 event) {
        logger.debug("processRuleEvent: " + event.getEventType().toString());
        switch (event.getEventType()) {
            case RULE_DELETED:
                // The deleted rule's request id is used as the favorite identifier to drop from
                // the dashboard.
                removeZoneFavorites(event.getRequestId());
                break;
        }
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 event) {
        logger.debug("processDeviceEvent: " + event.getEventType());
        switch (event.getEventType()) {
            case DEVICE_REMOVED:
                // The event's type value carries the removed device id for favorite cleanup.
                removeZoneFavorites(event.getType());
                break;

            case DEVICE_UPDATED:
                // Each cached dashboard entry for this id is pushed to the dashboard manager; with
                // no entries nothing is updated.
                if (!(getDevicesRx(event.getType()).isEmpty())) {
                    for (GatewayInfo gatewayInfo : getDevicesRx(event.getType())) {
                        dashboardManager.update(gatewayInfo);
                    }
                }
                break;

            case DEVICE_PROPERTY_CHANGED:
                if (view != null) {
                    view.onDevicePropertyChanged(event);
                }
                break;

            case CONTROLLER_BUSY:
                if (view != null) {
                    // The event's type value is passed as the zone id of the busy controller.
                    view.showControllerBusy(event.getType());
                }
                break;
        }
    }

    @Override
    public void processZoneEvent(ZoneEvent event) {
        logger.debug("processZoneEvent: " + event);
        switch (event.getEventType()) {
            case ZONE_CONTROLLER_UPDATED:
                if (!(getDevicesRx(event.getZoneControllerId()).isEmpty())) {
                    for (GatewayInfo gatewayInfo : getDevicesRx(event.getZoneControllerId())) {
                        dashboardManager.update(gatewayInfo);
                    }
                }
                break;

            case ZONE_CONTROLLER_DELETED:
                // A deleted zone controller's id is removed from the favorites the same way as a
                // device or rule id.
                removeZoneFavorites(event.getZoneControllerId());
                break;
        }
    }

    @Override
    public void processGatewayEvent(ResultEvent event) {
        logger.debug("processGatewayEvent: " + event.getEventType());
        // Every gateway event, including the gateway list check below, is ignored while no view is
        // attached.
        if (view != null) {
            switch (event.getEventType()) {
                case CONNECTING:
                    view.onConnecting(event.getResult());
                    break;

                case CONNECTED_LOCAL:
                    // Local and cloud connections both refresh the dashboard and, when
                    // ResourceConfig enables it, reload favorites before the view is told; only
                    // the final view callback differs.
                    dashboardManager.refresh();
                    if(ResourceConfig.isDashboardEnabled()){
                        fetchDashboardData();
                    }
                    view.onConnectedLocal();
                    break;

                case CONNECTED_CLOUD:
                    dashboardManager.refresh();
                    if(ResourceConfig.isDashboardEnabled()){
                        fetchDashboardData();
                    }
                    view.onSessionRefreshed();
                    break;

                case CONNECTION_LOST:
                case DISCONNECTED:
                    // The flag is true for CONNECTION_LOST and false for DISCONNECTED.
                    view.onMqttStatus(event.getResult(), event.getEventType() != GatewayState.DISCONNECTED);
                    break;

                case SYSTEM_RESET:
                    // A new JsonPayloadBuilder with no items added is sent before the status is reported. Here
                    // the second argument is always true.
                    sendDashboardData(new JsonPayloadBuilder());
                    view.onMqttStatus(event.getResult(), event.getEventType() != GatewayState.DISCONNECTED);
                    break;

                case GW_IS_LOCKED:
                    view.onGatewayLocked();
                    break;

                case GW_IS_SUSPENDED:
                    view.onGatewaySuspended();
                    break;

                case SYNCHRONISING:
                    // Visible synchronizing passes false here, while the silent variant below
                    // refreshes the dashboard and passes true.
                    view.setSynchronizing(false);
                    break;

                case SILENT_SYNCHRONISING:
                    dashboardManager.refresh();
                    if(ResourceConfig.isDashboardEnabled()) {
                        fetchDashboardData();
                    }
                    view.setSynchronizing(true);
                    break;

                case PRIVILEGED_MODE_ACTIVATED:
                    view.onPrivilegedModeActivated();
                    break;

                case PRIVILEGED_MODE_ALREADY_ACTIVE:
                    view.onPrivilegedModeAlreadyActive();
                    break;

                case PRIVILEGED_MODE_DEACTIVATED:
                    view.onPrivilegedModeDeactivated();
                    break;

                case DELETED_ACTIVE_GW:
                    view.onActiveGatewayDeleted();
                    break;

                case CHECK_FOR_SYNCHRONIZATION_FAILED:
                    view.onSynchronizationResult(false);
                    break;

                case SYNCHRONIZATION_FAILED:
                    view.onSynchronizationResult(true);
                    break;

                case GW_BUSY_STATUS_CHANGED:
                    view.onGatewayBusyChanged();
                    break;

                case GW_LIST_CHANGED:
                    // The active gateway is disconnected only when there is one and it is no
                    // longer in the gateway list.
                    Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
                    if (activeGateway != null && !DeviceCacheManager.getInstance().getGatewayList().contains(activeGateway)) {
                        disconnectActiveGateway();
                    }
                    break;
            }
        }
    }

    public final void processGatewayFirmwareEvent(GatewayEvent event) {
        logger.debug("processGatewayFirmwareEvent: " + event.getEventType());
        // With no view attached the firmware event is only logged.
        if (view == null) {
            return;
        }
        switch (event.getEventType()) {
            case FIRMWARE_AVAILABLE:
                view.setFirmwareUpdateAvailable(true);
                break;

            case FIRMWARE_OK:
                view.setFirmwareUpdateAvailable(false);
                break;

            case FIRMWARE_PROGRESS_DELIVERING:
            // Delivery and acceptance progress are reported to the view identically.
            case FIRMWARE_PROGRESS_ACCEPTED:
                view.onFirmwareProgress();
                break;
        }
    }

    public final void processPinCodeEvent(ToggleEvent event) {
        logger.debug("processPinCodeEvent: " + event.getEventType());
        switch (event.getEventType()) {
            case PIN_CODE_CHANGED:
                // The change notice appears only in admin mode and only when the application lacks
                // the support feature.
                if (view != null && pinCodeManager.isAdminMode() && !SmartHomeApplication.getInstance().hasSupportFeature()) {
                    view.showPinCodeChanged();
                }
                break;

            case PIN_CODE_STATE_CHANGED:
                // Example: stored protection false and an enabled event in admin mode without the
                // support feature stores true and tells the view; stored true with a disabled
                // event skips the view and is set to false below.
                if (pinCodeManager.isPinProtection() != event.isEnabled()) {
                    if (event.isEnabled() && pinCodeManager.isAdminMode() && !SmartHomeApplication.getInstance().hasSupportFeature()) {
                        pinCodeManager.setPinProtection(event.isEnabled());
                        if (view != null) {
                            view.setPinCodeEnabled(true);
                        }
                    }
                }
                // Whatever the branch above did, the event's reason is stored through setRoomName,
                // stored protection ends equal to the event's value and pin support is marked
                // true.
                DeviceCacheManager.getInstance().setRoomName(event.getReason());
                pinCodeManager.setPinProtection(event.isEnabled());
                pinCodeManager.setPinSupport(true);
                break;

            case PIN_CODE_NOT_SUPPORTED:
                // An unsupported pin code clears both stored flags.
                pinCodeManager.setPinProtection(false);
                pinCodeManager.setPinSupport(false);
                break;
        }
    }

    public void updateLanguage(String language) {
        DeviceCacheManager.getInstance().deleteDeviceFromGateway(language);
    }

    public void refreshDashboard() {
        setPrivilegedMode(false);
    }

    /**
     * Serializes every entry in order and hands the whole list to sendDashboardData; the local
     * cache is not touched, and an empty list yields an empty payload.
     */
    public final void updateDashboardData(FunctionalList<GatewayInfo> gatewayInfoObservable) {
        final JsonPayloadBuilder jsonPayloadBuilder = new JsonPayloadBuilder();
        final JsonParser jsonBuilder = new JsonParser();
        final JsonParser2 jsonParser = new JsonParser2();

        for (GatewayInfo gatewayInfo : gatewayInfoObservable) {
            Favorite favorite = new Favorite();
            favorite.setFavoriteId(gatewayInfo.getIdentifier());
            favorite.setServiceName(gatewayInfo.getModel());
            favorite.setType(gatewayInfo.getPort());
            // The toTree and parse round trip turns the Favorite into a JSON object, with
            // identifier becoming favoriteId, model becoming serviceName and port becoming type.
            jsonPayloadBuilder.add(jsonParser.parse(jsonBuilder.toTree(favorite)).getAsObject());
        }
        // The payload is built even without a view but is sent only when one is attached.
        if (view != null) {
            sendDashboardData(jsonPayloadBuilder);
        }
    }

    /**
     * The active gateway's serial number and user id are read when this is called, so an active
     * gateway must be set; the observer only logs the boolean result and leaves errors to the base
     * observer.
     */
    public final void sendDashboardData(JsonPayloadBuilder jsonPayloadBuilder) {
        startUseCase("set_dashboard_data", new ResultObserver<Boolean>() {
            @Override
            public void onNext(final Boolean result) {
                logger.debug("setDashboardData --> onNext(): " + result);
            }

            @Override
            public void onError(final Throwable throwable) {
                super.onError(throwable);
            }
        }, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber(),
           DeviceCacheManager.getInstance().getActiveGateway().getUserId(), jsonPayloadBuilder);
    }

    public final void fetchDashboardData() {
        // Loads favorites for the user id and serial number in the settings, caches them, then
        // posts DASHBOARD_UPDATED.
        startUseCase("get_dashboard_data", new ResultObserver<List<Favorite>>() {
            @Override
            public void onNext(final List<Favorite> result) {
                logger.debug("getDashboardData --> onNext(): " + result);
                DeviceCacheManager.getInstance().setScenarioName(getSettings().getSerialNumber());
                CollectionFactory<GatewayInfo> gatewayInfoObservable = CollectionFactory.create();
                // Each Favorite is mapped back to a GatewayInfo by the inverse of
                // updateDashboardData's mapping, tagged with the settings serial number and named
                // through getFavoriteName.
                for (int i = 0; i < result.size(); i++) {
                    GatewayInfo gatewayInfo = new GatewayInfo();
                    gatewayInfo.setIdentifier(result.get(i).getFavoriteId());
                    gatewayInfo.setPort(result.get(i).getType());
                    gatewayInfo.setModel(result.get(i).getServiceName());
                    gatewayInfo.setSerialNumber(getSettings().getSerialNumber());
                    gatewayInfo.setAddress(getFavoriteName(gatewayInfo));
                    gatewayInfoObservable.add(gatewayInfo);
                }
                // The cache holds the new list before DASHBOARD_UPDATED is posted at the end of
                // this callback.
                DeviceCacheManager.getInstance().addActionSets(gatewayInfoObservable);
                // items still carrying the default label are pushed back to the dashboard
                if (gatewayInfoObservable.anyMatch(gatewayInfo -> isDefaultLabel(gatewayInfo))) {
                    updateDashboardData(gatewayInfoObservable);
                }
                DeviceInfo2.newBuilder(DeviceEvent.DASHBOARD_UPDATED).build().post();
            }

            @Override
            public void onError(final Throwable throwable) {
                super.onError(throwable);
                // A failed load shows the dashboard error only when a view is attached.
                if (view != null) {
                    view.showErrorResource(R.string.dashboard_load_error);
                }
            }

            // True when getFavoriteName could not resolve a name, or when a resolved name happens
            // to equal the default text.
            public final boolean isDefaultLabel(GatewayInfo gatewayInfo) {
                return gatewayInfo.getAddress().equals(context.getString(R.string.favorite_default_name));
            }
        }, getSettings().getUserId(), getSettings().getSerialNumber());
    }

    /**
     * Port is an index into FavoriteType.values(), so it must be a valid ordinal or
     * ArrayIndexOutOfBoundsException is thrown. Rules take the cached rule's name; devices and
     * smart controllers take the device name only when the service keyed by model exists and
     * DeviceMappings reports a service state; any other case keeps the default name.
     */
    public final String getFavoriteName(GatewayInfo gatewayInfo) {
        String name = context.getString(R.string.favorite_default_name);
        FavoriteType favoriteType = FavoriteType.values()[gatewayInfo.getPort()];
        if (favoriteType == FavoriteType.FAVORITE_TYPE_RULE) {
            if (null != DeviceCacheManager.getInstance().getRuleById(gatewayInfo.getIdentifier())) {
                name = DeviceCacheManager.getInstance().getRuleById(gatewayInfo.getIdentifier()).getName();
            }
        } else {
            ObloDevice device = findFavorite(gatewayInfo);
            if (device != null) {
                Service2 service = device.getServices().get(gatewayInfo.getModel());
                if (service != null) {
                    List<DeviceProperty> properties = service.getProperties();
                    if (DeviceMappings.hasServiceState(service.getName(), properties)) {
                        name = device.getDeviceName();
                    }
                }
            }
        }
        return name;
    }

    /**
     * Types other than device and smart controller yield null, as does a cache miss; port must be
     * a valid FavoriteType ordinal.
     */
    public final ObloDevice findFavorite(GatewayInfo gatewayInfo) {
        ObloDevice device = null;
        FavoriteType favoriteType = FavoriteType.values()[gatewayInfo.getPort()];
        if (favoriteType == FavoriteType.FAVORITE_TYPE_DEVICE){
            device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(gatewayInfo.getIdentifier());
        }else if (favoriteType == FavoriteType.FAVORITE_TYPE_SMART){
            device = DeviceCacheManager.getInstance().getControllerById(gatewayInfo.getIdentifier());
        }
        return device;
    }

    public void subscribeSessionEvents() {
        logger.verbose("subscribeToSessionEvents: ");
        subscribeToEvent("SubscribeToSessionEvents", new SessionEventsSubscription.SessionEventErrorHandler() {
            @Override
            public void handleError() {
                // An error runs this method again, registering a fresh subscription under the same
                // name.
                subscribeSessionEvents();
            }

            @Override
            public void onNext(final ScheduleEvent a) {
                logger.verbose("Oblo Session Refreshed with New SSO Access Token");
            }
        }, new SessionEventsSubscription.SessionEventConsumer() {
            @Override
            public void handleEvent() throws Exception {
                // Only challenge states 20 and 10 do any work; any other value leaves the session
                // untouched.
                if (DefaultPresenter.getInstance().getChallengeState() == 20) {
                    logger.debug("SessionEvent Refresh SSO Access Token");
                    // The session is cleared and the token refreshed first, so the access token
                    // passed with the cached user name to the cloud OAuth refresh is read after
                    // refreshToken returns.
                    DefaultPresenter.getInstance().clearSession(context);
                    DefaultPresenter.getInstance().refreshToken();
                    CloudController.getInstance().refreshOAuthSession(
                            DeviceCacheManager.getInstance().getUserObject().getUserName(),
                            DefaultPresenter.getInstance().getAccessToken());

                } else if (DefaultPresenter.getInstance().getChallengeState() == 10) {
                    logger.debug("SessionEvent Refresh IDAM Token");
                    // This state refreshes the token without touching the cloud session.
                    DefaultPresenter.getInstance().refreshToken();
                }
            }
        });
    }

    public final void subscribePpToSEvents() {
        subscribeToEvent("SubscribeToPPToSEvents", new ResultObserver<LabelEvent>(this) {
            @Override
            public void onNext(final LabelEvent event) {
                logger.debug("processPPToSEvent: " + event.getEventType());
                if (view != null) {
                    view.showPpToS(event.getLabel());
                }
            }

            @Override
            public void onError(final Throwable throwable) {
                logger.error("processError: ", throwable);
                // On error the request is cancelled by its result code instead of re-subscribed.
                cancelRequest(resultCode);
            }
        });
    }

    public final void subscribePinCodeEvents() {
        logger.verbose("subscribeToPinCodeEvents: ");
        subscribeToEvent("SubscribeToPinCodeEvent", new ResultObserver<ToggleEvent>(this) {
            @Override
            public void onNext(final ToggleEvent event) {
                // Every pin code event goes unchanged to processPinCodeEvent.
                processPinCodeEvent(event);
            }
        });
    }

    public final void subscribeGatewayFirmwareEvents() {
        subscribeToEvent("subs_gtw_fmw_events", new ResultObserver<GatewayEvent>(this) {
            @Override
            public void onNext(final GatewayEvent event) {
                processGatewayFirmwareEvent(event);
            }
        });
    }

    public final void subscribeSsdpEvents() {
        logger.verbose("subscribeToSSDPEvents: ");
        subscribeToEvent("SubscribeToSSDPEvents", new ResultObserver<ScheduleEvent2>(this) {
            @Override
            public void onNext(final ScheduleEvent2 event) {
                // SSDP events are only logged.
                logger.debug("processSSDPEvent: ");
            }
        });
    }

    public final void subscribeMqttEvents() {
        logger.verbose("subscribeToMQTTEvents: ");
        subscribeToEvent("SubscribeToMQTTEvents", new ResultObserver<ControlEvent>(this) {
            @Override
            public void onNext(final ControlEvent event) {
                logger.debug("processMQTTEvent: " + event.getEventType());
                // Only the ERROR type is acted on, reporting the application's active gateway with
                // the controller-disconnected flag set.
                if (event.getEventType() == GenericErrorEvent.ERROR) {
                    if (view != null) {
                        Gateway gateway = SmartHomeApplication.getInstance().getActiveGateway();
                        view.onMqttStatus(gateway, true);
                    }
                }
            }
        });
    }

    public final void subscribeNetworkEvents() {
        subscribeToEvent("SubscribeToNetworkEvents", new ResultObserver<ErrorEvent>(this) {
            @Override
            public void onNext(final ErrorEvent event) {
                logger.debug("processNetworkEvent: " + event.getEventType());
                // Only SESSION_EXPIRED reaches the view; the text defaults to the session expired
                // message and is replaced by a code-specific one when the error is a
                // StratusHttpException.
                if (event.getEventType() == NetworkEvent.SESSION_EXPIRED) {
                    if (view != null) {
                        int messageId = R.string.session_expired_error;
                        if (event.getError() instanceof StratusHttpException) {
                            messageId = getErrorMessageId((StratusHttpException) event.getError());
                        }
                        view.showError(context.getString(messageId));
                    }
                }
            }

            @Override
            public void onError(final Throwable throwable) {
                logger.error("processError: ", throwable);
                cancelRequest(resultCode);
            }
        });
    }

    public final void subscribeFbcEvents() {
        logger.verbose("subscribeFbcEvents: ");
        subscribeToEvent("SubscribeToFbcTopicstEvents", new ResultObserver<IdListEvent>(this) {
            @Override
            public void onNext(final IdListEvent event) {
                // Both cases pass the same id list to subscribeTopics and differ only in the
                // boolean; other event types are ignored.
                switch (event.getEventType()) {
                    case SUBSCRIBE_EVENT:
                        favorites.subscribeTopics(event.getIds(), true);
                        break;
                    case UNSUBSCRIBE_EVENT:
                        favorites.subscribeTopics(event.getIds(), false);
                        break;
                }
            }
        });
    }

    public final void initManagers(final Context context) {
        // Called from the constructor: dashboardManager is a new DeviceViewFactory for this
        // presenter, and pinCodeManager comes from SharedPrefHandler.getInstance.
        dashboardManager = new DeviceViewFactory(context);
        pinCodeManager = SharedPrefHandler.getInstance(context);
    }

    /**
     * Nothing is sent unless a cached favorite of the active gateway carries this id. When one
     * does, every other cached item is added and sent. Rule, device and controller ids all come through
     * here and are compared only by identifier.
     */
    private void removeZoneFavorites(int deviceId) {
        final JsonPayloadBuilder jsonPayloadBuilder = new JsonPayloadBuilder();
        final JsonParser jsonBuilder = new JsonParser();
        final JsonParser2 jsonParser = new JsonParser2();
        FunctionalList<GatewayInfo> gatewayInfoObservable = DeviceCacheManager.getInstance().getActionSetsObservable();

        if (gatewayInfoObservable.anyMatch(gatewayInfo -> isSameFavorite(deviceId, gatewayInfo))) {
            // The matching entry is left out and all others are rebuilt, including entries of
            // other gateways; for example cached ids 3, 5 and 8 on the active gateway with
            // deviceId 5 send 3 and 8.
            gatewayInfoObservable.forEachItem(gatewayInfo -> {
                if (!isSameFavorite(deviceId, gatewayInfo)) {
                    addDashboardItem(jsonPayloadBuilder, jsonParser, jsonBuilder, gatewayInfo);
                }
            });
            // The cache itself is not changed here; only the payload is sent, and only while a
            // view is attached.
            if (view != null) {
                sendDashboardData(jsonPayloadBuilder);
            }
        }
    }

    /**
     * An entry matches only when its serial number equals the active gateway's and its identifier
     * equals deviceId; an active gateway must be set.
     */
    private static boolean isSameFavorite(int deviceId, GatewayInfo gatewayInfo) {
        return((gatewayInfo.getSerialNumber().equals(DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber()))
               && (gatewayInfo.getIdentifier() == deviceId));
    }

    private static void addDashboardItem(JsonPayloadBuilder jsonPayloadBuilder,
            JsonParser2 jsonParser2, JsonParser jsonBuilder, GatewayInfo gatewayInfo) {
        Favorite favorite = new Favorite();
        favorite.setFavoriteId(gatewayInfo.getIdentifier());
        favorite.setServiceName(gatewayInfo.getModel());
        favorite.setType(gatewayInfo.getPort());
        jsonPayloadBuilder.add(jsonParser2.parse(jsonBuilder.toTree(favorite)).getAsObject());
    }

    public final int getErrorMessageId(StratusHttpException e) {
        int messageId;
        // Codes 11020, 16 and 12 map to their own strings, and any other code falls back to the
        // session expired message.
        switch (e.getErrorCode()) {
            case 11020:
                messageId = R.string.error_code_11020;
                break;
            case 16:
                messageId = R.string.error_code_16;
                break;

            case 12:
                messageId = R.string.error_code_12;
                break;

            default:
                messageId = R.string.session_expired_error;
                break;
        }

        return messageId;
    }

}
