/*
 * Presenter for the gateway and device setup screens: it turns view actions into named use cases
 * or controller calls, and turns their results and pushed events into calls on the attached
 * SetupView. The view field is the shared state: attachView sets it, destroy clears it, and nearly
 * every callback checks it for null first, so late results after destroy change nothing. start
 * loads the device list and then opens each event subscription, whose handlers route event types
 * to view updates. The inclusionActive flag is set by updateCredentials, cleared by pauseUpdates,
 * and passed to the view when a device is being added.
 */
package app.gateway;

import app.res.StringIds;
import app.res.StringIds2;

import app.DeviceCacheManager;

import app.json.ServiceValue;

import app.gateway.model.LinkingEvent;
import app.gateway.model.DeviceStatus;
import app.gateway.model.ReasonCode;

import app.events.ZoneEvent;
import app.events.SessionEvent;
import app.events.PingEvent;
import app.events.ResultEvent;
import app.events.EmptyEvent;
import app.events.DeviceInfo2;

import app.model2.Gateway;
import app.model2.RdaInfo;
import app.model2.RdaLinkingInfo;
import app.model2.RdaProfile;
import app.model2.Country;

import app.gateway2.GatewayController;

import app.network.NetworkStateReceiver;

import app.async.ResultObserver;
import app.async.RequestCanceller;

import app.cloud.requests.RunMode;

import app.core.ValueListener;

import app.devices.DeviceCatalog;

import app.presenter2.BasePresenter;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.entity.response.AuthStatus;
import com.smarthome.stratus.rest.entity.response.WhiteListStatus;
import com.smarthome.stratus.rest.entity.response.LicenseInfo;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.StratusHttpException;

import errorcodes.ErrorCode;

import logging.Logger2;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

public class GatewayPresenter extends BasePresenter {

    /**
     * Context used for the string lookups in most error mappers; showErrorMessage also reads
     * strings through the application context.
     */
    public final Context context5;
    public final Logger2 logger = Logger2.forClass(GatewayPresenter.class);

    public static final String TAG = "E";

    /**
     * Null until attachView and again after destroy; callbacks may arrive at any time, so every
     * branch that uses it checks for null first.
     */
    public SetupView view;
    /**
     * True from updateCredentials until pauseUpdates; processDeviceEvent forwards it to showStatus
     * for DEVICE_ADDING events.
     */
    public boolean inclusionActive = false;

    public GatewayPresenter(Context context) {
        super(context, TAG);
        this.context5 = context;
    }

    public void cancelWisePairing() {
        // Success needs no view update; errors go to handleError before the base observer's own
        // error handling.
        startUseCase("cancel_wise_device_pairing", new ResultObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean v) {
            }

            @Override
            public void onError(Throwable e) {
                GatewayPresenter.this.handleError(e);
                super.onError(e);
            }
        }, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber());
    }

    /**
     * Asks whether the node is on the active gateway's white list and passes the answer to
     * setReady; any failure shows the cancel state and cancels the request.
     */
    public void checkDeviceConnection(String nodeId) {
        startUseCase("get_is_node_in_white_list", new ResultObserver<AuthStatus>(this) {
            @Override
            public void onSuccess(AuthStatus data) {
                if (view != null) {
                    view.setReady(data.isNodeWhiteListed());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showCancel();
                }

                cancelRequest(resultCode);
            }
        }, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber(), nodeId);
    }

    /**
     * Runs the white-list check for one device file on the active gateway. The read flag picks the
     * view call: with read false a true result goes to setLoading(true); with read true it goes to
     * showResult(true, name). Failures get a message from toErrorMessage and the request is
     * cancelled.
     */
    public void linkDevice(String name, String fileName, boolean read) {
        if (view != null) {
            view.showProgress();
        }

        startUseCase("check_if_wise_devices_are_in_white_list", new ResultObserver<Boolean>() {
            @Override
            public void onSuccess(final Boolean attached) {
                if (view != null) {
                    view.setProgressVisible(true);

                    if (!read) {
                        view.setLoading(attached);
                    } else {
                        view.showResult(attached, name);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.setProgressVisible(false);
                    view.showToast(toErrorMessage(e));
                }

                cancelRequest(resultCode);
            }
        }, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber(), name, fileName);
    }

    public void pauseUpdates() {
        // The flag is cleared before endSync, so anything endSync triggers already sees inclusion as
        // stopped.
        inclusionActive = false;
        endSync();
    }

    /**
     * Maps an error from the white list check to a user-facing message.
     *
     * @param throwable error that came as result of the white list check.
     * @return error message for the passed error.
     */
    public final String toErrorMessage(Throwable throwable) {
        // Generic message, kept when the error is neither an HTTP exception with a listed code nor
        // a missing-connection error.
        String errorMessage = context5.getString(StringIds.wiseCheckFailed);
        if (throwable instanceof StratusHttpException) {
            // Switches on the service error code, not the HTTP status. For example, code 432007
            // gives wiseError432007, while an unlisted code leaves the generic message.
            switch (((StratusHttpException) throwable).getErrorCode()) {
                case 432002:
                    errorMessage = context5.getString(StringIds.wiseError432002);
                    break;

                case 432003:
                    errorMessage = context5.getString(StringIds.wiseError432003);
                    break;
                case 432007:
                    errorMessage = context5.getString(StringIds.wiseError432007);
                    break;
                case 432008:
                    errorMessage = context5.getString(StringIds.wiseError432008);
                    break;
            }
        } else if (throwable instanceof NoInternetException) {
            errorMessage = context5.getString(StringIds.noInternet);
        }
        return errorMessage;
    }

    @Override
    public void processZoneEvent(ZoneEvent event) {
        logger.debug("processZoneEvent: " + event.getEventType());

        switch (event.getEventType()) {
            case ZONE_CREATED:
                if (view != null) {
                    view.setIcon(event.getState());
                }

                break;
            case DEVICES_ADDED_TO_ZONE:
                if (view != null) {
                    view.setProvisioningProgress(event.getState());
                }

                break;
            case DEVICE_ADDED_TO_ZONE:
                if (view != null) {
                    view.dismissDialog2();
                    view.refresh(); // the device list too: Next may have bound it before the move's event
                }

                break;
            default:
                break;
        }
    }

    /**
     * Pass-through to the inherited createZone with the same three arguments.
     */
    public void addZone(int p1, String p2, int p3) {
        createZone(p1, p2, p3);
    }

    /**
     * Reverse-geocodes a location through a use case; the resolved address goes to setDeviceInfo,
     * and a failure shows its localized message after base error handling.
     */
    public void decodeLocation(Location data) {
        startUseCase("get_geolocation_address", new ResultObserver<ServiceLocation>(this) {
            @Override
            public void onSuccess(ServiceLocation serviceLocation) {
                logger.debug("processDecodedAddress: address" + serviceLocation.toString());
                if (view != null) {
                    view.setDeviceInfo(serviceLocation);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                logger.error("processDecodedAddressError: error" + throwable.getMessage());
                if (view != null) {
                    view.showError(throwable.getLocalizedMessage());
                }
            }
        }, data);
    }

    /**
     * Everything from here on that wraps a single inherited or controller call passes its
     * arguments and listener through unchanged; results reach the caller's listener, not the view.
     */
    public void requestDeviceRemoval(Integer deviceId, ValueListener<Integer> listener) {
        removeDevice(deviceId, listener);
    }

    public void setServiceEnabled(Integer param1, boolean p2, ValueListener<Integer> listener) {
        setItemState(param1, p2, listener);
    }

    public void removeDevice(Integer identifier) {
        forceRemoveZwaveDevice(identifier);
    }

    public void selectPage(int zoneControllerId) {
        // Wraps the single id in an immutable one-element set, because the controller call takes a
        // collection.
        GatewayController.getInstance().getApplicableVelriLia(Collections.singleton(zoneControllerId));
    }

    public void continueDeviceSetup() {
        // Only onComplete and onError are handled, so the country list itself is not used here;
        // completion just changes the progress state.
        startUseCase("get_list_of_countries", new ResultObserver<List<Country>>() {
            @Override
            public void onComplete() {
                logger.verbose("getListOfCountries --> onComplete: " + view);
                if (view != null) {
                    view.setProgressVisible(true);
                    view.hideProgress();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisible(false);
                }

                logger.error("GetListOfCountries failed.", throwable);
                cancelRequest(resultCode);
            }
        });
    }

    public final void loadDeviceList() {
        // The view must be attached before this runs: the bound reference view::showDevices is
        // evaluated at once and throws NullPointerException when view is null.
        executeRequestWithErrorHandler("GetDeviceList",
                view::showDevices, Boolean.FALSE);
    }

    public void checkCameraNetworkMode(String mediaDeviceId, int deviceId, String deviceName, String mediaDeviceGroupId, String modelName, ValueListener<List<String>> listener) {
        GatewayController.getInstance().getMediaDeviceConfig(mediaDeviceId, deviceId,
               deviceName, mediaDeviceGroupId, modelName, listener);
    }

    public long getTimeout() {
        return getTimestamp();
    }

    public void fetchStatus(String username, ValueListener<RdaInfo> listener) {
        GatewayController.getInstance().getGatewayInfo(username, listener);
    }

    public void fetchInfo(String username, ValueListener<RdaProfile> listener) {
        GatewayController.getInstance().getGatewayAccount(username, listener);
    }

    /**
     * Builds the account-linking login address in two dependent steps. Only after the gateway info
     * arrives is the linking state requested with the same catalog key. Removal callbacks do
     * nothing at either step.
     */
    public void startRdaLinking(String param2) {
        GatewayController.getInstance().getGatewayInfo(DeviceCatalog.getKeyForTitle(param2), new ValueListener<RdaInfo>() {
            @Override
            public void onRemoved(RdaInfo value) {
            }

            @Override
            public void onAdded(RdaInfo info) {
                GatewayController.getInstance().getLocation(DeviceCatalog.getKeyForTitle(param2),
                        new ValueListener<RdaLinkingInfo>() {
                    @Override
                    public void onRemoved(RdaLinkingInfo value) {
                    }

                    @Override
                    public void onAdded(RdaLinkingInfo value) {
                        // Parts are joined in a fixed order; with base B, path /p, client c,
                        // redirect R plus /r and state s the result is
                        // B/p?client_id=c&redirect_uri=R/r&state=s, which the view shows as its
                        // subtitle.
                        String loginUrl = info.getBaseUrl().concat(info.getBasePath()).concat("?client_id=")
                                .concat(info.getClientId()).concat("&redirect_uri=")
                                .concat(info.getRedirectUrl()).concat(info.getRedirectUrlPath())
                                .concat("&state=").concat(value.getState());

                        if (view != null) {
                            view.showSubtitle(loginUrl);
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests a licence key for the signed-in user, passing the cached user's id ahead of the
     * given user id and cloud address.
     */
    public void submitCredentials(String userId, String cloudIp) {
        showLoading();
        startUseCase("get_user_licence_key", new ResultObserver<LicenseInfo>() {
            @Override
            public void onSuccess(LicenseInfo data) {
                if (view != null) {
                    hideLoading();
                    view.updateState(true, data.getLicenseKey());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failure path cancels the request, falls back to the generic licence message
                // unless there is no connection, and tells the view the key is unavailable by
                // passing false and an empty key.
                cancelRequest(resultCode);
                hideLoading();

                String errorMessage = context5.getString(StringIds.licenceKeyFailed);
                if (e instanceof NoInternetException) {
                    errorMessage = context5.getResources().getString(StringIds.noInternet);
                }

                if (view != null) {
                    view.updateState(false, "");
                    view.showMessage(errorMessage);
                }
            }
        }, DeviceCacheManager.getInstance().getUserObject().getId(), userId, cloudIp);
    }

    /**
     * Reads whether the gateway's white list is enabled and turns the view's actions on or off to
     * match; errors behave as in checkDeviceConnection.
     */
    public void refreshGateway() {
        startUseCase("get_white_list_status", new ResultObserver<WhiteListStatus>(this) {
            @Override
            public void onSuccess(WhiteListStatus data) {
                if (view != null) {
                    view.enableActions(data.isWhiteListEnabled());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showCancel();
                }

                cancelRequest(resultCode);
            }
        }, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber());
    }

    /**
     * Marks inclusion as active before the pairing text is set, so device-adding events that
     * follow report it as active.
     */
    public void updateCredentials(String param1, String p2) {
        inclusionActive = true;

        setPairText(param1, p2);
    }

    public void startDeviceExclusion(int param1, boolean p2, String p3) {
        setFlagWithText(param1, p2, p3);
    }

    /**
     * Maps a failed gateway add to a message, switching on the HTTP status rather than the service
     * error code. For example, 400 with type INVALID_ADDRESS gives invalidAddress; 400 with any
     * other type, 403 or 404 give gatewayNotAccepted; any other status keeps addGatewayFailed.
     */
    public final void showErrorMessage(Throwable error) {
        hideLoading();

        String ERROR = SmartHomeApplication.getAppContext().getResources().getString(StringIds.addGatewayFailed);

        if (error instanceof StratusHttpException) {
            StratusHttpException exception = (StratusHttpException) error;

            switch (exception.getCode()) {
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    if (exception.getType() == ErrorCode.INVALID_ADDRESS) {
                        ERROR = SmartHomeApplication.getAppContext().getResources().getString(StringIds.invalidAddress);
                    } else {
                        ERROR = SmartHomeApplication.getAppContext().getResources().getString(StringIds.gatewayNotAccepted);
                    }
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                case HttpURLConnection.HTTP_NOT_FOUND:
                    ERROR = SmartHomeApplication.getAppContext().getResources().getString(StringIds.gatewayNotAccepted);
                    break;
                default:
                    break;
            }
        } else if (error instanceof NoInternetException) {
            ERROR = context5.getString(StringIds.noInternetGateway);
        }

        if (view != null) {
            view.showMessage(ERROR);
        }
    }

    /**
     * Both open states, inclusion and exclusion, show the loading state; NETWORK_CLOSED lets the
     * user continue.
     */
    public final void handleGatewayNetworkEventType(SessionEvent data) {
        switch (data.getEventType()) {
            case NETWORK_OPENED_INCLUSION:
            case NETWORK_OPENED_EXCLUSION:
                if (view != null) {
                    view.showLoading();
                }
                break;
            case NETWORK_CLOSED:
                logger.debug("processObloGatewayNetworkEvent: ");
                if (view != null) {
                    view.showContinue();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the view when one is attached; many success and event paths end here.
     */
    public void rescan() {
        if (view != null) {
            logger.debug("rescan: ");
            view.refresh();
        }
    }

    public void setServiceArea(Integer param1, Integer p2, ValueListener<Integer> listener) {
        setCollectionOption(param1, p2, listener);
    }

    public void renameDevice(Integer deviceId, String name) {
        setDeviceName(deviceId, name);
    }

    /**
     * Renames a gateway. On success the view gets the returned gateway and then a full refresh
     * through rescan; on failure the message depends on connectivity and the request is cancelled
     * after the message is shown.
     */
    public void renameGateway(String identifier, String name) {
        showLoading();

        startUseCase("rename_gateway", new ResultObserver<Gateway>(this) {
            @Override
            public void onSuccess(Gateway gateway) {
                hideLoading();

                if (view != null) {
                    view.updateFirmware(gateway);
                }

                rescan();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();

                String errorMessage = context5.getString(StringIds.renameGatewayFailed);
                if (e instanceof NoInternetException) {
                    errorMessage = context5.getString(StringIds.noInternetGateway);
                }

                if (view != null) {
                    view.showMessage(errorMessage);
                }

                cancelRequest(resultCode);
            }
        }, identifier, name);
    }

    public void replaceFailedDevice(Integer deviceId, ValueListener<Integer> listener) {
        replaceDevice(deviceId, listener);
    }

    /**
     * Shared result handler for both gateway-adding use cases; it takes the presenter as its
     * request canceller.
     */
    public class AddGatewayCallback extends ResultObserver<Gateway> {

        public AddGatewayCallback(RequestCanceller resultContext) {
            super(resultContext);
        }

        @Override
        public void onSuccess(final Gateway gateway) {
            // The gateway's observers are cleared before this presenter is added, so repeated adds
            // leave one registration from here rather than a growing list.
            gateway.deleteObservers();
            gateway.addObserver(GatewayPresenter.this);

            hideLoading();

            logger.debug("gatewaySuccessfullyAdded: added" + gateway);

            if (view != null) {
                view.showFirmware(gateway);
            }
        }

        @Override
        public void onError(final Throwable throwable) {
            // The error is mapped and shown first, then the request is cancelled.
            GatewayPresenter.this.showErrorMessage(throwable);
            GatewayPresenter.this.cancelRequest(resultCode);
        }
    }

    @Override
    public void destroy() {
        NetworkStateReceiver.getOrCreateInstance().setAccessPointConfiguring(false);
        view = null;
    }

    @Override
    public void attachView(PresenterView v) {
        // The cast throws ClassCastException for any view that is not a SetupView.
        this.view = (SetupView) v;
    }

    public void applyRunMode(RunMode mode) {
        setLearningMode(mode);
    }

    public void setVisibilityFlag(Integer deviceId, boolean visibilityFlag) {
        GatewayController.getInstance().setObjectVisibility(deviceId, visibilityFlag);
    }

    @Override
    public void handleError(Throwable e) {

    }

    /**
     * Maps learning-mode events: not possible clears the message, completed hides loading, started
     * finishes the view; other types are ignored.
     */
    public final void processLearningModeEvent(PingEvent event) {
        logger.debug("setObloLearningMode: " + event);

        switch (event.getEventType()) {
            case LM_NOT_POSSIBLE: {
                if (view != null) {
                    view.clearMessage();
                }

                break;
            }
            case LM_COMPLETED:
                if (view != null) {
                    view.hideLoading();
                }

                break;
            case LM_STARTED:
                if (view != null) {
                    view.finishView();
                }

                break;
            default:
                break;
        }
    }

    public void setLearningEnabled(boolean v) {
        setPrivilegedMode(v);
    }

    /**
     * Confirms the purchase of the paid service the setup page offers for the device. The app has
     * no billing client, so no purchase can be confirmed here: the service counts as not paid and
     * the view says so.
     */
    public void confirmPurchase(Integer paidServiceId) {
        logger.debug("confirmPurchase: service " + paidServiceId + " is not paid");
        if (view != null) {
            view.showError(context5.getString(StringIds2.notPaid));
        }
    }

    public void requestProperty(String key, ValueListener<RdaLinkingInfo> listener) {
        GatewayController.getInstance().getLocation(key, listener);
    }

    public final void subscribeToGatewayNetworkEvents() {
        // Each pushed network event goes to handleGatewayNetworkEventType.
        subscribeToEvent("subs_gtw_ntw_events", new ResultObserver<SessionEvent>(this) {
            @Override
            public void onSuccess(SessionEvent type) {
                handleGatewayNetworkEventType(type);
            }
        });
    }

    public final void subscribeToLayoutEvents() {
        subscribeToEvent("SubscribeToLayoutEvents", new ResultObserver<EmptyEvent>(this) {
            // Any layout event, whatever its type, triggers a view refresh.
            @Override
            public void onSuccess(EmptyEvent emptyEvent) {
                emptyEvent.getEventType().ordinal();

                rescan();
            }
        });
    }

    public final void subscribeToLearningModeEvents() {
        logger.verbose("subscribeToLearningModeEvents: ");
        subscribeToEvent("SubscribeToObloLearningModeEvent", new ResultObserver<PingEvent>(this) {
            @Override
            public void onSuccess(PingEvent type) {
                processLearningModeEvent(type);
            }
        });
    }

    public final void subscribeToRdsLinkingEvents() {
        logger.verbose("subscribeToRdsLinkingEvents: ");
        // Uses the events-package LinkingEvent for the payload and compares its state with the
        // constants of the model LinkingEvent. Started asks the view to retry, user-linked builds
        // a profile from six event fields, and an error passes its text to setDuration.
        subscribeToEvent("SubscribeToRdsLinkingEvents", new ResultObserver<app.events.LinkingEvent>(this) {
            @Override
            public void onSuccess(app.events.LinkingEvent event) {
                if (view != null) {

                    if (event.getLinkingState().equals(LinkingEvent.LINKING_STARTED)) {
                        view.onRetry();
                    } else if (event.getLinkingState().equals(LinkingEvent.USER_LINKED)) {
                        view.showDevice(new RdaProfile(event.getAdapterId(),
                                event.getAssociationId(),
                                event.getUserId(),
                                event.getRdaUser(),
                                event.getCode(),
                                event.isValid()));

                    } else if (event.getLinkingState().equals(LinkingEvent.LINKING_ERROR)) {
                        view.setDuration(event.getError());
                    }
                }
            }
        });
    }

    public void sendCommand(Integer deviceId, String name, String property, ServiceValue value) {
        updateDeviceSettings(deviceId, name, property, value);
    }

    @Override
    public void start() {
        loadDeviceList();

        subscribeToGatewayNetworkEvents();
        subscribeToDeviceEvents();
        subscribeToLayoutEvents();
        subscribeToLearningModeEvents();
        subscribeToZoneEvents();
        subscribeToGatewayEvents();
        subscribeToRdsLinkingEvents();
    }

    public void setArea(Integer param1, Integer p2) {
        toggleZoneMembership(param1, p2);
    }

    public void changeServiceArea(Integer param1, Integer p2, ValueListener<Integer> listener) {
        toggleZoneMembershipAsync(param1, p2, listener);
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 event) {
        logger.debug("processDeviceEvent: " + event.getEventType());

        switch (event.getEventType()) {
            // Whether inclusion is active decides how the view presents the device being added.
            case DEVICE_ADDING:
                if (view != null) {
                    view.showStatus(event.getDescription(), inclusionActive);
                }

                break;
            case DEVICE_REPLACE_STARTED:
                if (view != null) {
                    view.showTimeout();
                }

                break;
            case DEVICE_REPLACE_FINISHED:
                if (view != null) {
                    view.showDone();
                }

                break;
            case DEVICE_REPLACE_MISMATCH:
                if (view != null) {
                    view.showRetry();
                }

                break;
            case DEVICE_REPLACE_MATCH:
                if (view != null) {
                    view.showSuccess();
                }

                break;
            case DEVICE_REMOVED:
            // Both the removed and the remove-failed outcomes go to the same view step, which
            // receives the event type so it can tell them apart.
            case DEVICE_REMOVE_FAILED:
                if (view != null) {
                    view.showStep(event.getType(),
                            event.getVendor(),
                            event.getEventType(),
                            event.getSerialNumber());
                }

                break;
            case EVENT_DEVICE_HIDDEN:
            case DEVICE_UPDATED:
                if (view != null) {
                    view.refresh();
                }
                break;

            case DEVICE_STATUS_CHANGED:
                // The description must be a numeric string: Integer.valueOf throws
                // NumberFormatException otherwise, and the handler stops before rescan. The hint
                // is shown only when the status is restricted and the reason is already-assigned.
                Log.e(TAG, event.toString());
                if (DeviceStatus.fromValue(Integer.valueOf(event.getDescription()))
                        == DeviceStatus.DEVICE_RESTRICTED &&
                        ReasonCode.fromCode(event.getCount()) == ReasonCode.RES_REG_DEVICE_ALREADY_ASSIGNED) {
                    if (view != null) {
                        view.showHint(SmartHomeApplication.getAppContext().getResources().getString(StringIds.deviceAlreadyAssigned));
                    }
                }
            // The status-changed case reaches here after its check and ends like every unhandled
            // type.
            default:
                break;
        }

        rescan();
    }

    public void selectChannels(List<Integer> p1, int p2) {
        GatewayController.getInstance().removeDevices(p1, p2);
    }

    @Override
    public void processGatewayEvent2(ResultEvent event) {
        switch (event.getEventType()) {
            case GW_SUBS_UPDATED:
                if (view != null) {
                    view.refresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds a gateway to an account using the given identifiers; results go through
     * AddGatewayCallback, which hides loading on success and shows a mapped message on error.
     */
    public void addGatewayToUser(String accountId, String gatewayId, String type, String details) {
        showLoading();

        startUseCase("AddGatewayToUser", new AddGatewayCallback(this),
                accountId, gatewayId, type, details);
    }

    public void addGatewayWithAddress(ServiceLocation address) {
        showLoading();

        // Same flow as addGatewayToUser, but the gateway is added from a resolved address.
        startUseCase("add_gateway_with_address", new AddGatewayCallback(this), address);
    }

    public void registerDevice(String accountId, String gatewayId, String param3, ValueListener<Long> listener) {
        GatewayController.getInstance().getTimestampAsync(accountId, gatewayId, param3, listener);
    }

    /**
     * Ends the loading state by calling setProgressVisible(true) on the view; does nothing without
     * a view.
     */
    private void hideLoading() {
        if (view != null) {
            view.setProgressVisible(true);
        }
    }

    /**
     * Shows the view's progress indicator; paired with hideLoading around the use cases that
     * change the gateway.
     */
    private void showLoading() {
        if (view != null) {
            view.showProgress();
        }
    }
}
