/*
 * Presents gateway and device state to an attached ControllersView. start() subscribes to the
 * SSDP, gateway, device, user and firmware event streams, loads the device list and, when SAS is
 * enabled, registers a local broadcast receiver that stop() unregisters. Event callbacks and use
 * case observers act on the view only while one is attached, because destroy() clears it and the
 * calls to it are null-checked. deviceStates records which device ids have new firmware: it is
 * created in start(), refilled on each device list load and set to null in stop().
 * lastConnectionState lets resume() replay a logout that has not been answered yet.
 */
package gateway2;

import app.DeviceCacheManager;
import app.async.ResultObserver;
import app.core.ValueListener;
import app.events.DeviceInfo2;
import app.events.GatewayEvent;
import app.events.ResultEvent;
import app.events.ScheduleEvent2;
import app.events.SingleIdEvent;
import app.gateway.model.ConnectionMode;
import app.gateway.model.GatewayMode2;
import app.model2.Gateway;
import app.model2.ObloDevice;
import app.model2.User;
import app.presenter2.BasePresenter;
import app.res.StringIds2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.maps.MapFactory;
import app.util2.OtaUtils;
import app.util2.ResourceConfig;
import maps.MutableLookupMap;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;
import com.smarthome.stratus.rest.entity.response.ExternalIdInfo;
import com.smarthome.stratus.rest.entity.response.LorneFenCreationAvailability;
import com.smarthome.stratus.rest.exception.ActionForbiddenException;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.StratusHttpException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import api.errors.ErrorCode;
import logging.Logger2;
import notification.TopicSubscriptions;
import sortablelist.FunctionalList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

public class GatewayPresenter extends BasePresenter {
    public static final String TAG = "r";

    /**
     * Set by attachView and cleared by destroy, so it is null whenever no screen is attached.
     */
    public ControllersView view;
    /**
     * Obtained only when SAS is enabled, so each use of it sits behind the same
     * ResourceConfig.isSasEnabled() check.
     */
    public LocalBroadcastManager broadcastManager;
    public Logger2 logger = null;
    /**
     * Device id to new-firmware flag; null before start() and after stop(), which is why every
     * reader checks it.
     */
    public MutableLookupMap<Integer, Boolean> deviceStates = null;

    public final TopicSubscriptions userTopicsUseCase;
    /**
     * Connection state of the last logout request. It stays set until processLogoutResponse clears
     * it, and resume() replays the logout while it is non-null.
     */
    public Boolean lastConnectionState = null;

    public GatewayPresenter(Context context) {
        super(context, TAG);
        userTopicsUseCase = new TopicSubscriptions(this.context);
        if (ResourceConfig.isSasEnabled()) {
            broadcastManager = LocalBroadcastManager.getInstance(context);
        }
        this.logger = Logger2.forClass(GatewayPresenter.class);
    }


    private void loadDeviceList() {
        executeRequestWithErrorHandler("GetDeviceList",
                this::onDeviceListLoaded, Boolean.FALSE);
    }

    private void showLoading() {
        if (view != null) {
            view.setProgressVisible(true);
        }
    }

    /**
     * The fresh map is created before loadDeviceList so that the load's callback has a map to
     * fill. The receiver registered here and the observer added on the cached user are both
     * removed again in stop().
     */
    private void subscribeToEvents() {
        subscribeSsdpEvents();
        deviceStates = MapFactory.createMap();
        subscribeToGatewayEvents();
        subscribeToDeviceEvents();
        subscribeToUserEvents();
        subscribeFirmwareEvents();
        loadDeviceList();
        loadSecondaryAccounts();
        if (ResourceConfig.isSasEnabled()) {
            broadcastManager.registerReceiver(sasUpdateReceiver, new IntentFilter("sas"));
            loadNotReactedCount();
        }
        User user = DeviceCacheManager.getInstance().getUserObject();
        user.addObserver(this);
    }

    private void showLastActiveGateway(final Gateway gateway) {
        if (view != null) {
            view.showControllerAdded(gateway);
        }
    }

    /**
     * Only FIRMWARE_AVAILABLE and FIRMWARE_OK change the view; any other firmware event type is
     * logged and ignored.
     */
    private void processFirmwareEvent(GatewayEvent event) {
        logger.debug("processGatewayFirmwareEvent: " + event.getEventType());
        switch (event.getEventType()) {
            case FIRMWARE_AVAILABLE:
                if (view != null) {
                    view.setDeleteVisible(true);
                }
                break;
            case FIRMWARE_OK:
                if (view != null) {
                    view.setDeleteVisible(false);
                }
                break;
        }
    }

    private void processSsdpEvent(ScheduleEvent2 event) {
        switch (event.getEventType()) {
            case ACTIVE_GTW_FOUND_LOCAL:
                notifyActiveGatewayFound();
                break;
            case LAST_ACTIVE_GTW_FOUND_LOCAL:
                showLastActiveGateway(event.getSchedule());
                break;
            case GTW_FOUND_LOCAL:
                showFoundGateway(event.getSchedule());
                break;
        }
    }

    public final void showFoundGateway(final Gateway gateway) {
        if (view != null) {
            view.showControllerRemoved(gateway);
        }
    }

    /**
     * local is passed through to the use case. On success the gateways are observed and pushed to
     * the view; on failure the error is logged, requests under this observer's name are cancelled
     * and the view is dismissed.
     */
    public void refreshGatewayList(boolean local) {
        startUseCase("get_and_update_gateway_list", new ResultObserver<FunctionalList<Gateway>>(this) {
            @Override
            public void onResult(FunctionalList<Gateway> gatewayList) {
                applyGatewayList(gatewayList);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                cancelRequestsByType(name);
                if (view != null) {
                    view.dismiss();
                }
            }
        }, local);
    }

    /**
     * Rebuilds deviceStates from scratch. Devices with a positive new-firmware value get true, and
     * the rest are left out instead of being stored as false. For example, devices 4 and 9 with
     * values 1 and 0 leave the map as {4=true}.
     */
    private void onDeviceListLoaded(FunctionalList<ObloDevice> deviceList) {
        logger.debug("onNext: deviceList size" + deviceList.size());
        if (deviceStates != null) {
            deviceStates.clear();
        }
        for (ObloDevice device : deviceList) {
            if (OtaUtils.getNewFirmwareAvailable(device) > 0) {
                setDeviceState(device.getDeviceId(), true);
            }
        }
        if (view != null) {
            view.refreshList();
        }
    }

    /**
     * Does nothing while deviceStates is null, that is before start() or after stop().
     */
    public final void setDeviceState(final int deviceId, final boolean isNewFirmwareAvailable) {
        if (deviceStates != null) {
            deviceStates.put(deviceId, isNewFirmwareAvailable);
        }
    }

    // Counts devices with new firmware available; one more is added when requested.
    public int countEnabledDevices(boolean useInitialValue) {
        int counter = 0;
        if (deviceStates != null) {
            for (boolean isNewFirmwareAvailable : deviceStates.values()) {
                counter = (isNewFirmwareAvailable) ? ++counter : counter;
            }
        }
        // As a side effect, the app's active gateway, when there is one, is flagged as having new
        // firmware whenever at least one stored flag is true.
        if (SmartHomeApplication.getInstance().getActiveGateway() != null) {
            SmartHomeApplication.getInstance().getActiveGateway().setNewFirmwareAvailable(counter > 0);
        }
        // Example: stored values {true, true, false} give counter 2, so the method returns 3 with
        // useInitialValue and 2 without it.
        return useInitialValue ? counter + 1 : counter;
    }

    /**
     * Progress is shown first and hidden on both outcomes. On success, edit mode follows the
     * global virtual gateway creation flag.
     */
    public void loadLorneFenAvailability() {
        resetView();

        startUseCase("get_virtual_gateway_creation_availability", new ResultObserver<LorneFenCreationAvailability>() {
            @Override
            public void onResult(LorneFenCreationAvailability vgvAvailability) {
                if (view != null) {
                    view.setEditMode(vgvAvailability.isGlobalVgwCreationEnabled());
                    view.setProgressVisible(false);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (view != null) {
                    view.setProgressVisible(false);
                }
                // The base error handling runs even when no view is attached.
                super.onError(error);
            }
        });
    }

    public void loadGateways() {
        executeRequestWithErrorHandler("get_gateways", this::applyGatewayList);
    }

    public void validateExternalUserId(final String username, final String password) {
        final User user  = DeviceCacheManager.getInstance().getUserObject();
        // The title shows the validating message while the request runs.
        showMessage(context.getString(StringIds2.validatingUser));
        startUseCase("validate_external_user_id", new ResultObserver<ExternalIdInfo>() {
            @Override
            public void onResult(ExternalIdInfo externalIdInfo) {
                if (view != null) {
                    // Cached gateway credentials are rewritten only when a user is cached and
                    // either the returned external id or the date of birth differs from the stored
                    // username or password. The view is told the user is valid in either case.
                    if(user!=null &&
                            (!externalIdInfo.getExternalId().equals(user.getExternalUsername()) ||
                                    !externalIdInfo.getDateOfBirth().equals(user.getExternalPassword()))) {
                        DeviceCacheManager.getInstance().updateGatewayCredentials(externalIdInfo.getExternalId(),
                                externalIdInfo.getDateOfBirth());
                    }
                    view.setExternalUserValid(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Nothing happens on error once the view is detached, including the logging inside
                // onUseCaseError, which needs a non-null view.
                if (view != null) {
                    view.showEmptyState();
                    onUseCaseError(e);
                }
            }
        }, username, password);
    }

    /**
     * Fetches the subscription by user id and serial number and stores it on the gateway. Only
     * when showProgress is true does it then delete the gateway, so that the fresh lock mode
     * decides how the deletion is done.
     */
    public void loadSubscriptionThenDelete(Gateway gateway, final boolean showProgress) {
        startUseCase("get_subscription", new ResultObserver<SubscriptionOptions>() {
            @Override
            public void onResult(SubscriptionOptions subscriptionOptions) {
                logger.debug("getGatewaySubscription: ");
                gateway.setSubscription(subscriptionOptions.getSubscription());
                gateway.setSubscriptionLockMode(subscriptionOptions.getMode());
                if (showProgress) {
                    deleteGateway(gateway);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A subscription-not-found error still leads to deletion when showProgress is
                // true. In that case the gateway keeps its previous subscription fields, and those
                // decide between deactivation and deletion.
                if (e instanceof StratusHttpException
                        && (String.valueOf(((StratusHttpException) e).getErrorCode()).
                            equals(ErrorCode.UDM_SUBSCRIPTION_NOT_FOUND.getCode())) && showProgress) {
                    deleteGateway(gateway);
                } else if (e instanceof NoInternetException) {
                    if (view != null) {
                        view.showMessage(context.getResources().getString(StringIds2.noInternetConnection));
                    }
                }
                // These two calls run on every error path, including after a deletion has been
                // started.
                handleError(e);
                cancelRequestsByType(name);
            }
        }, gateway.getUserId(), gateway.getSerialNumber());
    }

    /**
     * Unlike loadSubscriptionThenDelete, this also stores the licence key. The settings screen
     * opens on both success and failure, and after a failure the gateway keeps whatever
     * subscription fields it already had.
     */
    public void loadGatewaySubscription(final Gateway gateway) {
        startUseCase("get_subscription", new ResultObserver<SubscriptionOptions>() {
            @Override
            public void onResult(SubscriptionOptions subscriptionOptions) {
                logger.debug("getGatewaySubscription: ");
                gateway.setSubscriptionInfo(subscriptionOptions.getLicenceKey());
                gateway.setSubscription(subscriptionOptions.getSubscription());
                gateway.setSubscriptionLockMode(subscriptionOptions.getMode());
                if (view != null) {
                    view.openControllerSettings(gateway);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.openControllerSettings(gateway);
                }
                handleError(e);
                cancelRequestsByType(name);
            }
        }, gateway.getUserId(), gateway.getSerialNumber());
    }

    public void loadNotReactedCount() {
        startUseCase("get_not_reacted", new ResultObserver<Integer>(this) {
            @Override
            public void onResult(Integer number) {
                // The count itself is only logged here; nothing is passed to the view.
                logger.debug("Successfully got number of not reacted notifications: " + number.toString());
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                logger.error("Failed to get number of not reacted notifications", e);
            }
        });
    }

    public void relayEvent(ConnectionMode handler) {
        setHandler(handler);
    }

    public void relayGateway(Gateway gateway) {
        setGateway(gateway);
    }

    public void deleteGateway(final Gateway gateway) {
        // A subscription lock mode of -1 means the gateway has no subscription. Deactivation of the
        // subscription is used only when one exists and deactivation or replacement is enabled.
        // Otherwise the gateway is deleted by its gateway id.
        boolean supportsDeactivation = gateway.getSubscriptionLockMode() != -1;
        boolean isGatewayReplacementEnabled = ResourceConfig.isDeactivationSupported() || ResourceConfig.isReplacementSupported();
        // Example: any lock mode other than -1 with deactivation or replacement supported gives
        // deactivate_gateway keyed by the subscription. A lock mode of -1 gives delete_gateway
        // keyed by the gateway id, whatever the configuration.
        boolean canDeactivate = supportsDeactivation && isGatewayReplacementEnabled;
        String useCaseType = canDeactivate ?
                "deactivate_gateway" : "delete_gateway";
        final String identifier = canDeactivate ?
                gateway.getSubscription() : gateway.getGatewayId();
        // The use case receives the serial number followed by the identifier chosen above.
        startUseCase(useCaseType, new ResultObserver<String>(this) {
            @Override
            public void onResult(String item) {
                logger.debug("gatewaySuccessfullyDeleted: ");
                if (view != null) {
                    view.showRetry();
                    view.showError(item);
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.error("Failed to delete gateway", e);
                showErrorMessage(e);
                cancelRequestsByType(name);
            }
        }, gateway.getSerialNumber(), identifier);
    }

    @Override
    public void processLogoutResponse(Boolean isLogoutInProgress, Boolean isTestLogout) {
        // Clearing this stops resume() from replaying a logout that has now been answered.
        lastConnectionState = null;
        logger.debug("onLogoutResponse: ");
        showLoading();
        if (view != null) {
            view.setButtonsState(isLogoutInProgress, isTestLogout);
        }
        // Topic subscriptions are dropped only while the logout is still in progress.
        if (isLogoutInProgress) {
            this.clearUseCase();
        }
    }

    @Override
    public void processForceLogoutResponse(Boolean isLogoutInProgress) {
        logger.debug("onLogoutResponse: ");
        if (view != null) {
            view.setLoadingVisible(isLogoutInProgress);
        }
        if (isLogoutInProgress) {
            this.clearUseCase();
        }
    }

    @Override
    public void logout(boolean connectionState) {
        // Remembered so that resume() can repeat the call until processLogoutResponse clears it.
        lastConnectionState = connectionState;
        resetView();
        super.logout(connectionState);
    }

    /**
     * Maps known exceptions to a message string: no internet, forbidden (only when that message is
     * enabled) and subscription not found. Any other error leaves the string empty, and it is
     * still passed to the view.
     */
    public final void showErrorMessage(Throwable e) {
        String messageId = "";

        if (e instanceof NoInternetException) {
            messageId = context.getResources().getString(StringIds2.noInternetConnection);
        } else if ((e instanceof ActionForbiddenException) && ResourceConfig.isForbiddenMessageEnabled()) {
            messageId = context.getResources().getString(StringIds2.actionForbidden);
        } else if (e instanceof StratusHttpException) {
            if ((String.valueOf(((StratusHttpException) e).getErrorCode()).
                    equals(ErrorCode.UDM_SUBSCRIPTION_NOT_FOUND.getCode()))) {
                messageId = context.getResources().getString(StringIds2.subscriptionNotFound);
            }
        }
        if (view != null) {
            view.showMessage(messageId);
        }
    }

    private void showMessage(String message) {
        if (view != null) {
            view.showTitle(message);
        }
    }

    private void notifyActiveGatewayFound() {
        if (view != null) {
            view.showNoConnection();
        }
    }

    @Override
    public void processUserEvent(SingleIdEvent event) {
        // Only linked-account changes reload the secondary accounts; other user events are
        // ignored.
        switch (event.getEventType()) {
            case LINKED_ACCOUNT_VERIFIED:
            case LINKED_ACCOUNT_DELETED:
                loadSecondaryAccounts();
                break;
        }
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 event) {
        logger.debug("processDeviceEvent: " + event.getEventType());
        switch (event.getEventType()) {
            case DEVICE_ADDED:
                loadDeviceList();
                break;
            case DEVICE_REMOVED:
                deviceStates.remove(event.getType());
                if (view != null) {
                    view.refreshList();
                    // The name and id are shown only when both the vendor and the serial number
                    // are present.
                    if (event.getSerialNumber() != null &&
                            event.getVendor() != null) {
                        view.showNameAndId(event.getVendor(), event.getSerialNumber());
                    }
                }
                break;
            case DEVICE_PROPERTY_CHANGED:
                // Reloads only when the device name is OTAService and the model is
                // NewFirmwareAvailable, both compared ignoring case, so that the firmware map is
                // rebuilt.
                if (event.getDeviceName().equalsIgnoreCase("OTAService") &&
                        event.getModel().equalsIgnoreCase("NewFirmwareAvailable")) {
                    loadDeviceList();
                }
                break;
            default:
                logger.debug(event.toString());
                break;
        }
    }

    @Override
    public void processGatewayEvent2(ResultEvent event) {
        logger.debug("processGatewayEvent: " + event.getEventType());
        switch (event.getEventType()) {
            case SYSTEM_RESET:
                disconnectActiveGateway();
                break;
            case DISCONNECTED:
                // The firmware map is emptied but stays non-null, so later device list loads can
                // refill it.
                if (deviceStates != null) {
                    deviceStates.clear();
                }
                if (view != null) {
                    view.close();
                }
                break;
            case CONNECTION_LOST:
                if (view != null) {
                    view.setRefreshing(false);
                }
                break;
            case SYNCHRONIZATION_FAILED:
                if (view != null) {
                    view.setRefreshing(false);
                }
                break;
            case NO_INTERNET_CONNECTION:
                if (view != null) {
                    view.hideDialog();
                }
                break;
            case OPERATION_MODE_CHANGED:
                if (view != null) {
                    // Loading is shown when the active gateway's node count equals the bridge mode
                    // value, and hidden otherwise.
                    if (DeviceCacheManager.getInstance().getActiveGateway().getNodeCount() ==
                            GatewayMode2.GATEWAY_MODE_BRIDGE.getValue()) {
                        view.showLoading();
                    } else {
                        view.hideLoading();
                    }
                }
                break;
            case CONNECTED_LOCAL:
            case CONNECTED_CLOUD:
                loadDeviceList();
                if (view != null) {
                    view.hideKeyboard();
                    // Here loading is only shown for the bridge value and is never hidden.
                    if (DeviceCacheManager.getInstance().
                            getActiveGateway().getNodeCount() ==
                            GatewayMode2.GATEWAY_MODE_BRIDGE.getValue()) {
                        view.showLoading();
                    }
                }
                break;

            case SILENT_SYNCHRONISING:
                loadDeviceList();
                if (view != null) {
                    view.hideKeyboard();
                    view.setRefreshing(true);
                }
                break;
            case GW_IS_SUSPENDED:
                if (view != null) {
                    view.hideKeyboard();
                }
                break;
            case PRIVILEGED_MODE_ACTIVATED:
                if (view != null) {
                    view.finishView();
                }
                break;
            case PRIVILEGED_MODE_DEACTIVATED:
                if (view != null) {
                    view.clearSelection();
                }
                break;
            case REFRESH_GW_LIST_AFTER_SYNC:
                refreshGatewayList(false);
                break;
            case GW_LIST_CHANGED:
                // The active gateway is disconnected only when the changed gateway has the same
                // serial number and its replacement flag is true; each null check guards the call
                // after it. The gateway list is reloaded in every case.
                if(DeviceCacheManager.getInstance().getActiveGateway()!=null &&
                        event.getResult()!=null && event.getResult().getSerialNumber()!=null &&
                        event.getResult().getSerialNumber().equals(DeviceCacheManager.getInstance()
                                .getActiveGateway().getSerialNumber()) &&
                        event.getResult().getReplacementInProgress()!=null &&
                        event.getResult().getReplacementInProgress()) {
                    disconnectActiveGateway();
                }
                loadGateways();
                break;
            case GW_UPDATED:
                if (view != null) {
                    view.showControllerInfo(event.getResult());
                }
                break;
            case GW_DELETED:
                if (view != null) {
                    view.showSuccess();
                }
                loadGateways();
                break;
            default:
                break;
        }
    }

    public final BroadcastReceiver sasUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing sas_update extra counts as false, so only an explicit update reloads the
            // count.
            boolean isSASUpdated = intent.getBooleanExtra("sas_update",
                    false);
            if (isSASUpdated) {
                loadNotReactedCount();
            }
        }
    };

    public void refreshScreen() {
        if (view != null) {
            view.showCancelled();
        }
    }


    private void resetView() {
        if (view != null) {
            view.showProgress();
        }
    }

    public final void onUseCaseError(Throwable e) {
        logger.error("Failed to process UseCase.", e);
        view.setExternalUserValid(false);
    }

    public final void applyGatewayList(FunctionalList<Gateway> gateways) {
        // Each gateway is observed before the list is shown, so its notifications reach update().
        gateways.forEachItem(this::observeGateway);
        pushGatewayList(gateways);
    }

    public final void observeGateway(Gateway gateway) {
        // Removing all observers first keeps this presenter registered once per gateway, and it
        // also drops any other observers the gateway had.
        gateway.deleteObservers();
        gateway.addObserver(this);
    }

    public final void pushGatewayList(FunctionalList<Gateway> gateways) {
        if (view != null && gateways != null) {
            view.showControllers(gateways);
        }
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    public List<Gateway> sortGateways(List<Gateway> gateways) {
        Comparator<Gateway> cp;

        // Each key comparator compares its second argument to its first, and CompositeComparator
        // swaps the arguments again. The net order is therefore ascending by primary state, then
        // by secondary state, then by serial number.
        cp = new CompositeComparator(new FirstKeyComparator(), new SecondKeyComparator(),
                new ThirdKeyComparator());

        Collections.sort(gateways, cp);

        return gateways;
    }


    // Applies the comparators in turn with swapped arguments, so the order is descending.
    public class CompositeComparator implements Comparator<Gateway> {
        public List<Comparator<Gateway>> comparators = null;

        @SafeVarargs
        public CompositeComparator(Comparator<Gateway>... comparators) {
            this.comparators = Arrays.asList(comparators);
        }

        @Override
        public int compare(Gateway o1, Gateway o2) {
            // The first comparator that tells the two gateways apart decides. Gateways that are
            // equal on all keys compare as 0 and keep their relative order, because
            // Collections.sort is stable.
            for (Comparator<Gateway> comparator : comparators) {
                int result = comparator.compare(o2, o1);
                if (result != 0) {
                    return result;
                }
            }

            return 0;
        }
    }

    public class FirstKeyComparator implements Comparator<Gateway> {
        @Override
        public int compare(Gateway lhs, Gateway rhs) {
            return rhs.getGatewayState().getPrimaryState().compareTo(lhs.getGatewayState().getPrimaryState());
        }
    }

    public class SecondKeyComparator implements Comparator<Gateway> {
        @Override
        public int compare(Gateway lhs, Gateway rhs) {
            return rhs.getGatewayState().getSecondaryState().compareTo(lhs.getGatewayState().getSecondaryState());
        }
    }

    public class ThirdKeyComparator implements Comparator<Gateway> {
        @Override
        public int compare(Gateway lhs, Gateway rhs) {
            return rhs.getSerialNumber().compareTo(lhs.getSerialNumber());
        }
    }

    public final void loadUserTopics() {
        // Fetches the topics for the current user id and subscribes to them; a failure is only
        // logged at debug level.
        startUseCase("get_topics_for_user", new ResultObserver<ArrayList<String>>(this) {
            @Override
            public void onResult(ArrayList<String> t) {
                logger.debug("subscribeOnUserTopics: " + t.toString());
                subscribeToUserTopics(t);

            }

            @Override
            public void onError(Throwable e) {
                logger.debug("subscribeOnUserTopics: " + e.toString());
            }
        }, getStatus().getUserId());
    }

    public final void subscribeToUserTopics(ArrayList<String> topics) {
        userTopicsUseCase.subscribeTopics(topics, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        SmartHomeApplication.getInstance().resumeBl();
        // Existing topic subscriptions are dropped before they are fetched again, so the
        // subscribed set is rebuilt from the new list.
        clearUseCase();
        loadUserTopics();
        // A logout that got no response is replayed with its saved connection state.
        if (lastConnectionState != null) {
            showLoading();
            logout(lastConnectionState);
        }
        if (ResourceConfig.isSasEnabled()) {
            loadNotReactedCount();
        }
    }

    @Override
    public void stop() {
        // Nulling the map turns later setDeviceState calls into no-ops and makes the count zero.
        // The SAS receiver is unregistered under the same check that registered it.
        deviceStates = null;
        if (ResourceConfig.isSasEnabled()) {
            broadcastManager.unregisterReceiver(sasUpdateReceiver);
        }
        User user = (DeviceCacheManager.getInstance().getUserObject());
        // This removes every observer of the cached user, not just this presenter.
        user.deleteObservers();
        super.stop();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(PresenterView v) {
        view = (ControllersView) v;
    }

    public void clearUseCase() {
        userTopicsUseCase.unsubscribeAll();
    }

    @Override
    public void start() {
        subscribeToEvents();
    }

    @Override
    public void handleError(Throwable e) {
        logger.error("Failed to process UseCase.", e);
    }

    @Override
    public void update(Observable observable, Object o) {
        // the user changes on the thread that stored the cloud's gateway list: the view is told on the main thread
        if (o instanceof User) {
            io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (view != null) {
                    view.resetView();
                }
            });
        }
    }

    public void requestDeviceCount(final ValueListener<Integer> valueListener) {
        acceptFirmwareUpgrade(valueListener);
    }

    /**
     * Creates an observer on local SSDP events, so that the callbacks can be handled.
     */
    private void subscribeSsdpEvents() {
        logger.verbose("subscribeToSSDPEvents: ");
        subscribeToEvent("SubscribeToSSDPEvents", new ResultObserver<ScheduleEvent2>(this) {
            @Override
            public void onResult(ScheduleEvent2 event) {
                logger.debug("processSSDPEvent: " + event.getEventType());
                processSsdpEvent(event);
            }
        });
    }

    private void subscribeFirmwareEvents() {
        subscribeToEvent("subs_gtw_fmw_events", new ResultObserver<GatewayEvent>(this) {
            @Override
            public void onResult(GatewayEvent result) {
                processFirmwareEvent(result);
            }
        });
    }
}
