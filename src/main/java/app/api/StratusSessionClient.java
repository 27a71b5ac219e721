/*
 * Wraps the Retrofit UserApi service in RxJava streams for account, gateway, notification, backup,
 * UDS and account-linking calls, and holds the session state those calls depend on (sessionId,
 * identity, secret, pushId). Most public methods send one request and flatMap the Retrofit
 * Response into a private helper, which emits one value (usually parsed by ResponseParser) and
 * completes, or emits a StratusHttpException or the parser's error. As ApiClient.SessionStore it
 * hands out the current sessionId and, in renewSession, either defers to sessionCallback when SSO
 * is on or logs in again synchronously through refreshSession. The literal "notAuthorized" stands
 * for no session: login and refresh replace it from the sessionId response header, and
 * resetSession and logout put it back.
 */
package app.api;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;

import com.google.gson.JsonObject;

import retrofit2.Response;

import model.account.UserSession;
import model.account.SecondaryUser;
import model.account.UserAccount;

import app.model2.Country;

import app.model.request.OtpRequest;
import app.model.request.AutomaticBackupRequest;
import app.model.request.Credentials;
import app.model.request.GroupedQuery;
import app.model.request.IdRequest;
import app.model.request.CreatorRequest;
import app.model.request.OrderedQuery;
import app.model.request.DeviceActivationRequest;
import app.model.request.PagedUserRequest;
import com.smarthome.stratus.rest.entity.GatewaySpec;
import app.model.request.ProfileDeletionRequest;
import app.model.request.PushDevice;
import app.model.request.SasNotificationResponse;
import app.model.request.SessionRequest;
import app.model.request.UserPairing;
import app.model.request.GatewayDeviceRequest;

import app.network.parser.ResponseParser;
import app.network.security.Values;

import errorcodes.ErrorCode;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonSyntaxException;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.CustomDateRange;
import com.smarthome.stratus.rest.entity.DeviceHistoryProperties;
import com.smarthome.stratus.rest.entity.Email;
import com.smarthome.stratus.rest.entity.Favorite;
import com.smarthome.stratus.rest.entity.Gateway;
import com.smarthome.stratus.rest.entity.GatewayReplacement;
import com.smarthome.stratus.rest.entity.GatewaySnapshot;
import com.smarthome.stratus.rest.entity.HistoryValues;
import app.model.request.SecretCheckRequest;
import com.smarthome.stratus.rest.entity.UdsObject;
import com.smarthome.stratus.rest.entity.User;
import com.smarthome.stratus.rest.entity.UserIdRequest;
import com.smarthome.stratus.rest.entity.response.LicenseInfo;
import com.smarthome.stratus.rest.entity.response.AlexaResponse;
import com.smarthome.stratus.rest.entity.response.AuthStatus;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;
import com.smarthome.stratus.rest.entity.response.ConsumptionResponse;
import com.smarthome.stratus.rest.entity.response.Invoice;
import com.smarthome.stratus.rest.entity.response.ExternalIdInfo;
import com.smarthome.stratus.rest.entity.response.GoogleResponse;
import com.smarthome.stratus.rest.entity.response.ImportResult;
import com.smarthome.stratus.rest.entity.response.InvoiceInfo;
import com.smarthome.stratus.rest.entity.response.LinkedAccount;
import com.smarthome.stratus.rest.entity.response.LoginResponse;
import com.smarthome.stratus.rest.entity.response.CameraInfo;
import com.smarthome.stratus.rest.entity.response.DataListResponse;
import com.smarthome.stratus.rest.entity.response.OkStatus;
import com.smarthome.stratus.rest.entity.response.PersonalDetails;
import com.smarthome.stratus.rest.entity.response.WhiteListStatus;
import com.smarthome.stratus.rest.entity.response.LorneFenCreationAvailability;
import com.smarthome.stratus.rest.exception.PPToSException;
import com.smarthome.stratus.rest.exception.StratusHttpException;
import com.smarthome.stratus.rest.exception.UserNotAuthorizedException;
import com.smarthome.utils.logger.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

public class StratusSessionClient implements ApiClient.SessionStore {
    /**
     * Assigned by every constructor call, so getInstance returns the most recently built client,
     * or null before the first one.
     */
    public static StratusSessionClient instance;
    public final Logger logger = Logger.create(StratusSessionClient.class);
    /**
     * Retrofit service built in the constructor with this object passed as its SessionStore; each
     * request method below goes through it.
     */
    public UserApi userApi;
    /**
     * Turns raw Retrofit responses into model objects; most private helpers delegate to it and
     * pass on its StratusHttpException as onError.
     */
    public ResponseParser responseParser;
    /**
     * Receives session events from this class: onResponse with each new or cleared id, onComplete
     * after logout, onException and onFailure for errors, and onStart for SSO renewal. It also
     * supplies fallback credentials to refreshSession.
     */
    public final SessionCallback sessionCallback;
    /**
     * "notAuthorized" means no session is held. loginSession and refreshSession store it when the
     * sessionId header is missing, and refreshSession always treats it as refreshable. setSession
     * and findDeviceBySerial store their arguments as given.
     */
    public String sessionId = "notAuthorized";
    /**
     * Identity, secret and pushId are kept so refreshSession can log in again without the caller.
     * loginSession and setSession fill them, and refreshSession falls back to sessionCallback for
     * any that is null or empty.
     */
    public String identity;
    public String secret;
    public String pushId;
    /**
     * Filled by loginSession and setSession; the re-login in refreshSession sends Build.MODEL
     * instead of this field.
     */
    public String deviceModel;
    /**
     * Response of the latest re-login made by refreshSession. It is reset to null before each
     * attempt and set only when that login call succeeds.
     */
    public Response<LoginResponse> last;
    /**
     * While true, refreshSession throws at once instead of logging in again. The field is volatile
     * so that isRefreshFailed() sees writes made inside the synchronized refresh on other threads.
     * In this class a successful loginSession clears it, because refreshSession throws before it
     * can reach its own reset while the flag is set.
     */
    public volatile boolean isRefreshFailed = false;
    /**
     * Static, so enableSso switches every instance to the SSO branch of renewSession; nothing in
     * this class sets it back to false.
     */
    public static boolean isSSOEnabled;

    /**
     * Builds the Retrofit UserApi with this client as its SessionStore, so ApiClient can call
     * getSessionId, renewSession and setError on it. The parser is created alongside.
     */
    public StratusSessionClient(Context context, String baseUrl, String[] headers, SessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
        if(userApi == null) {
            userApi = ApiClient.createService(context, UserApi.class, baseUrl, this, headers);
            responseParser = new ResponseParser();
        }
        // Published only after userApi and responseParser are set.
        instance = this;
    }

    public static StratusSessionClient getInstance() {
        return instance;
    }

    /**
     * Stores the credentials before the request is sent, so a later refreshSession can reuse them;
     * creds.getPushNotification() must be non-null. The emitted User comes from
     * ResponseParser.parseSession applied to the raw Response.
     */
    public Single<User> loginSession(Credentials creds) {
        this.identity = creds.getIdentity();
        this.secret = creds.getSecret();
        this.deviceModel = creds.getPushNotification().getDeviceModel();
        this.pushId = creds.getPushNotification().getPushId();
        return userApi.login(creds)
                .doOnSuccess(response -> {
                    // The new session id is taken from the sessionId response header; if the
                    // header is missing the sentinel is stored, so no session is held afterwards.
                    String sessionId = response.headers().get("sessionId");
                    this.sessionId = sessionId == null ? "notAuthorized" : sessionId;
                    logger.debug("Session Id received");
                    // A fresh login lifts the block left by a failed refresh, which lets
                    // refreshSession try again later.
                    this.isRefreshFailed = false;
                })
                .map(responseParser::parseSession)
                .doOnError(this::resetSession);
    }

    /**
     * Runs for any login error, including one thrown by parseSession, because doOnError comes
     * after map. It drops the session, tells sessionCallback the new value is "notAuthorized", and
     * logs the cause.
     */
    public void resetSession(Throwable throwable) {
        this.sessionId = "notAuthorized";
        this.sessionCallback.onResponse("notAuthorized");
        logger.error("Error: ", throwable);
    }

    /**
     * On success, changePasswordSingle also replaces the stored secret with newPassword, so
     * refreshSession logs in with the new password from then on.
     */
    public Observable<Boolean> changePassword(String password, String newPassword, String secret) {
        return userApi.changePassword(new SecretCheckRequest(password, newPassword, secret))
                .flatMap(response -> changePasswordSingle(newPassword, response));
    }

    /**
     * Single chain: checkOkResult logs a parser StratusHttpException and rethrows it unchecked,
     * and map turns that into the Single's error.
     */
    public Single<Boolean> createGatewayReplacement(GatewayReplacement replacement) {
        return userApi.createGatewayReplacement(replacement)
                .map(this::checkOkResult);
    }

    /**
     * On a 2xx status the response body is emitted as LorneFenCreationAvailability; any other
     * status fails with a StratusHttpException that is not logged.
     */
    public Observable<LorneFenCreationAvailability> createGlobalDeviceSettings() {
        return userApi.createGlobalDeviceSettings()
                .flatMap(this::vgwCreationAvailabilitySingle);
    }

    /**
     * Emits the result of the parser's checkOkResponse; a parser StratusHttpException is logged
     * and emitted as the error.
     */
    public Observable<Boolean> saveBackup(GatewaySnapshot snapshot) {
        return userApi.saveBackup(snapshot)
                .flatMap(this::okCheckSingle);
    }

    /**
     * validity and eventId go straight into the request; a 2xx body is emitted as CameraInfo.
     */
    public Observable<CameraInfo> multimediaAccessToken(int validity, String eventId) {
        return userApi.getMultimediaAccessToken(validity, eventId)
                .flatMap(this::responseInfoSingle);
    }

    /**
     * Sends identity with a null secret. The stream never emits a User: a 2xx reply only
     * completes, and any other status fails.
     */
    public Observable<User> validateProfile(String identity) {
        return userApi.validateProfile(new Credentials(identity, null))
                .flatMap(this::voidSingle);
    }

    /**
     * The three values are wrapped in one request object, and parseResponseBody decides what the
     * emitted Object is.
     */
    public Observable<Object> reactToNotification(String timestamp, String notificationId, String topic) {
        return userApi.reactToNotification(new SasNotificationResponse(timestamp, notificationId, topic))
                .flatMap(this::parsedBodySingle);
    }

    /**
     * Emits true for any 2xx status; otherwise it fails with a StratusHttpException tagged
     * BAD_REQUEST.
     */
    @Deprecated
    public Observable<Boolean> setUdsValue(Object model) {
        return userApi.setUdsValue(model)
                .flatMap(this::trueOrBadRequestSingle);
    }

    /**
     * The comment argument is sent under the JSON key "secureId". On success the stream emits
     * serialNumber itself, so the caller learns which device the call was for.
     */
    public Observable<String> unassignDevice(String serialNumber, String comment) {
        JsonObject body = new JsonObject();
        body.addProperty("secureId", comment);
        return userApi.unassignDevice(serialNumber, body)
                .flatMap(new io.reactivex.rxjava3.functions.Function<Response<ResponseBody>, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Response<ResponseBody> response) throws Exception {
                        return Observable.create(new io.reactivex.rxjava3.core.ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                // Observable.create would route a thrown exception to onError by
                                // itself; this catch also logs it.
                                try {
                                    if (response.isSuccessful()) {
                                        emitter.onNext(serialNumber);
                                        emitter.onComplete();
                                    } else {
                                        // Two exception objects are built from the same response:
                                        // one goes to the subscriber and the other only to the
                                        // log.
                                        emitter.onError(new StratusHttpException(response));
                                        StratusSessionClient.this.logger.error("Error: ", new StratusHttpException(response));
                                    }
                                } catch (Throwable t) {
                                    emitter.onError(t);
                                    StratusSessionClient.this.logger.error("Error: ", t);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Four of the five arguments form the JSON body; licence is passed to the request separately,
     * and gatewaySingle parses the returned Gateway.
     */
    public Observable<Gateway> assignDevice(String licence, String userId, String secureId, String name, String licenceKey) {
        JsonObject body = new JsonObject();
        body.addProperty("secureId", secureId);
        body.addProperty("userId", userId);
        body.addProperty("name", name);
        body.addProperty("licenceKey", licenceKey);
        return userApi.assignDevice(licence, body)
                .flatMap(this::gatewaySingle);
    }

    /**
     * Sends ProfileDeletionRequest(true) for identity and emits the returned User body on a 2xx
     * status.
     */
    public Observable<User> updateContact(String identity) {
        return userApi.updateUser(identity, new ProfileDeletionRequest(true))
                .flatMap(this::userSingle);
    }

    /**
     * model is wrapped as a PrimitiveValue inside a UdsObject keyed by key and serialNumber for
     * the given user. A non-2xx reply fails tagged NOT_FOUND, while setUdsValue(Object) tags the
     * same case BAD_REQUEST.
     */
    public Observable<Boolean> saveUdsValue(String identity, String key, String serialNumber, String model) {
        UdsObject uds = new UdsObject();
        uds.setUserId(identity);
        uds.setKey(key);
        uds.setSerialNumber(serialNumber);
        uds.setValue(new app.json.PrimitiveValue(model));
        return userApi.setUdsValue(uds)
                .flatMap(this::trueOrNotFoundSingle);
    }

    /**
     * Uses the node-status endpoint with code. from, to and pageFormat go into one
     * CustomDateRange, and the parser turns the reply into a history list.
     */
    public Observable<List<DeviceHistoryProperties>> gatewayStatus(final String gatewayId, final int code, final long from, final long to, boolean pageFormat) {
        return userApi.getNodeStatus(gatewayId, code, new CustomDateRange(from, to, pageFormat))
                .flatMap(this::deviceHistorySingle);
    }

    /**
     * Same date range and parsing as gatewayStatus, but against the gateway-status endpoint and
     * with no code.
     */
    public Observable<List<DeviceHistoryProperties>> statusHistory(final String gatewayId, final long from, final long to, boolean pageFormat) {
        return userApi.getGatewayStatus(gatewayId, new CustomDateRange(from, to, pageFormat))
                .flatMap(this::deviceHistorySingle);
    }

    /**
     * A 2xx body is emitted as a String; any other status fails tagged NOT_FOUND.
     */
    public Observable<String> gatewayAddress(final String identityGatewayId) {
        return userApi.getDeviceAddress(identityGatewayId)
                .flatMap(this::gatewayAddressSingle);
    }

    /**
     * Emits the accountLinkStatus member of the JSON body as a string.
     */
    public Observable<String> alexaLinkingStatus(String userId, String gatewayId, String licenceKey) {
        return userApi.getAlexaLinkingStatus(userId, gatewayId, licenceKey)
                .flatMap(this::accountLinkStatusSingle);
    }

    /**
     * Emits the unlinked member of the JSON body as a string.
     */
    public Observable<String> unlinkAlexaAccount(String licenceKey, String users, String gateways) {
        return userApi.unlinkAlexaAccount(licenceKey, users, gateways)
                .flatMap(this::unlinkedSingle);
    }

    /**
     * Sends a zero-length body with no media type; checkOkResponse decides the emitted Boolean.
     */
    public Observable<Boolean> removeAddress(final String identityGatewayId) {
        return userApi.removeGatewayAddress(identityGatewayId, okhttp3.RequestBody.create(null, new byte[0]))
                .flatMap(this::okCheckSingle);
    }

    /**
     * Emits the integer the parser reads from the response payload.
     */
    public Observable<Integer> unreactedNotificationCount() {
        return userApi.getUnreactedNotificationCount()
                .flatMap(this::countSingle);
    }

    public Observable<User> saveProfile(final User userToUpdate) {
        return userApi.saveProfile(userToUpdate)
                .flatMap(this::userSingle);
    }

    public Observable<User> updateUser(String identity, User user) {
        logger.debug("updateUserRx: " + user);
        Observable<Response<User>> request = userApi.updateProfileForUser(identity, user);
        user.setPassword(null);
        return request.flatMap(this::userSingle);
    }

    /**
     * Same request and parser as gateways(); both emit the parsed gateway list.
     */
    public Observable<List<Gateway>> deviceList() {
        return userApi.getDeviceList()
                .flatMap(this::deviceListSingle);
    }

    /**
     * The two numeric page arguments are fixed at 1 and 1, so only userId changes between calls.
     */
    public Observable<List<UserSession>> loggedInUsers(final String userId) {
        return userApi.getLoggedInUsers(new PagedUserRequest(userId, 1, 1))
                .flatMap(this::loggedInUsersSingle);
    }

    /**
     * Before the request, the stored sessionId is replaced by requestedLicense, and getSessionId
     * returns that value from then on. On success identity becomes deviceId and the parser's error
     * code is emitted; on error identity is cleared instead.
     */
    public Single<Integer> findDeviceBySerial(final String requestedLicense, final String deviceId) {
        this.sessionId = requestedLicense;
        return userApi.findBySerialNumber()
                .doOnSuccess(response -> storeIdentity(deviceId, response))
                .map(responseParser::getErrorCode)
                .doOnError(this::clearSessionOnError);
    }

    /**
     * Emits the status member of the JSON body.
     */
    public Observable<String> amazonAuthCode(String notifyCallback, String targetNetwork, String csrfToken, String dnsAddress) {
        return userApi.getAmazonAuthCode(notifyCallback, targetNetwork, csrfToken, dnsAddress)
                .flatMap(this::statusSingle);
    }

    /**
     * Sends the settings flag together with filter and callback; the parser's isAutomaticBackup
     * result is emitted.
     */
    public Observable<Boolean> setAutomaticBackup(String filter, String callback, boolean settings) {
        return userApi.setAutomaticBackup(filter, callback, new AutomaticBackupRequest(settings))
                .flatMap(this::automaticBackupSingle);
    }

    /**
     * On a 2xx status the body is emitted as GoogleResponse; otherwise the stream fails tagged
     * BAD_REQUEST.
     */
    public Observable<GoogleResponse> googleActionParams(String agreementStatus) {
        return userApi.getGoogleActionParams(agreementStatus)
                .flatMap(this::googleResponseActionSingle);
    }

    /**
     * Completes without an item on a 2xx reply, through voidSingle.
     */
    public Observable<Void> verifyLinkedAccount(String identity, String userId) {
        return userApi.verifyLinkedAccount(new OtpRequest(identity, userId))
                .flatMap(this::voidSingle);
    }

    /**
     * Completes without an item on a 2xx reply, through voidSingle.
     */
    public Observable<Void> resendOtp(String email) {
        return userApi.resendOtp(email)
                .flatMap(this::voidSingle);
    }

    /**
     * voidCheckedSingle also catches and logs anything thrown while the status is checked.
     */
    public Observable<Void> sendUserId(String userId) {
        return userApi.exportPrivacyData(new UserIdRequest(userId))
                .flatMap(this::voidCheckedSingle);
    }

    /**
     * The declared item type is Object, but a 2xx reply completes with no item.
     */
    public Observable<Object> triggerAction(String id) {
        return userApi.getPrivacyUser(id)
                .flatMap(this::voidCheckedSingle);
    }

    /**
     * retry resubscribes only when the failure is a TimeoutException, at most two more times, so
     * the request runs at most three times. Any other error, or a third timeout, goes to
     * logAndRethrow. Example: timeout, timeout, success emits the parsed list; three timeouts in a
     * row end in an error.
     */
    public Single<List<DeviceHistoryProperties>> historyProperties(int event, String camera, String gateWayId, final String userIdTypeName, long from, long to, boolean setIsInstallation) {
        return userApi.getNodeHistory(event, camera, gateWayId, userIdTypeName, new CustomDateRange(from, to, setIsInstallation))
                .retry(2L, StratusSessionClient::isTimeoutException)
                .map(entity -> extractNameList(userIdTypeName, entity))
                .onErrorResumeNext(this::logAndRethrow);
    }

    public Observable<List<GatewaySnapshot>> listBackups(String gatewayId, String factory) {
        return userApi.listBackups(gatewayId, factory)
                .flatMap(this::backupsSingle);
    }

    /**
     * An empty ownerUserId selects the global topic list and any other value selects that user's
     * topics. A null ownerUserId throws before any request is built.
     */
    public Observable<ArrayList<String>> topics(String ownerUserId) {
        if(!ownerUserId.isEmpty()) return userApi.getTopicsForUser(new UserIdRequest(ownerUserId))
                .flatMap(this::stringListSingle);
        else return userApi.getGlobalTopics()
                .flatMap(this::stringListSingle);
    }

    /**
     * The flag, owner and gateway travel in one DeviceActivationRequest; checkOkResponse decides
     * the result.
     */
    public Observable<Boolean> enableOutOfOrderNotifications(boolean enabled, String ownerUserId, String gatewayId) {
        return userApi.enableOutOfOrderNotifications(new DeviceActivationRequest(enabled, ownerUserId, gatewayId))
                .flatMap(this::okCheckSingle);
    }

    /**
     * Emits the parser's isEnabled reading of the reply.
     */
    public Observable<Boolean> checkOutOfOrder(String userId) {
        return userApi.checkOutOfOrderNotifications(userId)
                .flatMap(this::outOfOrderSingle);
    }

    /**
     * Emits true on a 2xx status, whatever the body holds.
     */
    public Observable<Boolean> authorizeWise(String integrationSecurityHash, String activeUserId, String accessTokenId) {
        return userApi.authorizeWise(new GatewayDeviceRequest(integrationSecurityHash, activeUserId, accessTokenId))
                .flatMap(this::trueAndCompleteSingle);
    }

    public Observable<Boolean> cancelWisePairing(String userId) {
        return userApi.cancelWisePairing(userId)
                .flatMap(this::okCheckSingle);
    }

    /**
     * Emits the string value of the first UDS entry whose key equals idTypeName, or completes
     * empty when no entry matches.
     */
    public Observable<String> udsValue(String serialNumber, String allUdsValues, String idTypeName) {
        return userApi.getAllUdsValues(serialNumber, allUdsValues)
                .flatMap(response -> matchingValuesSingle(idTypeName, response));
    }

    public Observable<Boolean> restoreBackup(String restoreBackup) {
        return userApi.restoreBackup(restoreBackup)
                .flatMap(this::okCheckSingle);
    }

    /**
     * licenseSingle parses the body only after checking for a 2xx status.
     */
    public Observable<SubscriptionOptions> subscriptionForGateway(String userId, String gatewayId) {
        return userApi.getSubscriptionForGateway(userId, gatewayId)
                .flatMap(this::licenseSingle);
    }

    public Observable<PersonalDetails> getProductInfo(String licenseKeyInput) {
        return userApi.getCustomerUserInfo(licenseKeyInput)
                .flatMap(this::productInfoSingle);
    }

    /**
     * authCodeSingle passes the body on with no runtime type check; AlexaResponse comes only from
     * the declared return type.
     */
    public Observable<AlexaResponse> lwaUrl(String url) {
        return userApi.getLwaUrl(url)
                .flatMap(this::authCodeSingle);
    }

    /**
     * parseFullAddress runs on a 2xx status; otherwise the stream fails tagged NOT_FOUND.
     */
    public Observable<ServiceLocation> geoProfile(String id) {
        return userApi.getGeoProfileById(id)
                .flatMap(this::fullAddressSingle);
    }

    public Observable<ServiceLocation> addressForCoordinates(Double latitude, Double longitude) {
        // Locale.US keeps the decimal point whatever the device locale, and %f prints six
        // decimals: 52.5 and 13.4 become "52.500000, 13.400000". A null coordinate prints as
        // "null".
        String latlng = String.format(Locale.US, "%f, %f", latitude, longitude);
        JsonObject body = new JsonObject();
        body.addProperty("latlng", latlng);
        return userApi.updateLocationState(body)
                .flatMap(this::addressSingle);
    }

    /**
     * Emits true on a 2xx status; any other status fails tagged INVALID_ADDRESS.
     */
    public Observable<Boolean> saveAddress(ServiceLocation address) {
        return userApi.createGeolocation(address)
                .flatMap(this::saveAddressSingle);
    }

    /**
     * The emitted User carries the current session id whenever one is held.
     */
    public Observable<User> getProfile(String url) {
        return userApi.getProfile(url)
                .flatMap(this::userWithSessionSingle);
    }

    public Observable<ExternalIdInfo> verifyUser(String url, String identityId) {
        return userApi.verifyUser(url, identityId)
                .flatMap(this::whiteListSingle);
    }

    /**
     * A non-2xx reply fails with a plain Exception holding the HTTP reason phrase, not with a
     * StratusHttpException.
     */
    public Observable<Gateway> renameDevice(String identityGatewayId, String name) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        return userApi.renameDevice(identityGatewayId, body)
                .flatMap(this::deviceResponseSingle);
    }

    /**
     * All five arguments go into one OrderedQuery.
     */
    public Observable<DataListResponse> notificationList(String token, int code, int fromTimestamp, final AlarmFilter filter, String identity) {
        return userApi.getNotificationList(new OrderedQuery(token, code, fromTimestamp, filter, identity))
                .flatMap(this::notificationPageSingle);
    }

    public Observable<ArrayList<Object>> notificationGroups(int code, int excludeRead, Boolean filterType, HashMap<String, ArrayList<?>> fromTimestamp) {
        // The map is read under the keys priority, gateway and alarm with unchecked casts, and a
        // missing key leaves null in the filter. Example: a map with only priority [1, 2] gives
        // null gateway and alarm lists.
        AlarmFilter filters = new AlarmFilter(excludeRead, (ArrayList<Integer>) fromTimestamp.get("priority"), (ArrayList<String>) fromTimestamp.get("gateway"), (ArrayList<Integer>) fromTimestamp.get("alarm"), filterType);
        return userApi.getNotificationGroupList(new GroupedQuery(code, filters))
                .flatMap(this::notificationGroupsSingle);
    }

    public Observable<List<HistoryValues>> nodeStatusHistory(int code, String gateWayId, String receiver) {
        return userApi.getNodeStatusHistory(code, gateWayId, receiver)
                .flatMap(this::historyValuesSingle);
    }

    /**
     * typeName goes both to the request and to the parser, which appends the entities for that
     * type.
     */
    public Observable<List<HistoryValues>> filteredNodeStatusHistory(int code, String gateWayId, String receiver, String typeName, String filter) {
        return userApi.getPowerHistory(code, gateWayId, receiver, typeName, filter)
                .flatMap(response -> historyValuesForSingle(typeName, response));
    }

    public Observable<List<HistoryValues>> gatewayStatusHistory(String gatewayId, String statusLabel) {
        return userApi.getGatewayStatusHistory(gatewayId, statusLabel)
                .flatMap(this::historyValuesSingle);
    }

    /**
     * Reads every UDS value for the user and gateway and keeps only the favourites stored under
     * user_data.
     */
    public Observable<List<Favorite>> userData(String userId, String gwSerial) {
        return userApi.getAllUdsValues(userId, gwSerial)
                .flatMap(this::userDataListSingle);
    }

    public Observable<GoogleResponse> googleAuthCode(String email, String identity, String homeGraphId, String accountId, String redirectUri) {
        return userApi.getGoogleAuthCode(email, identity, homeGraphId, accountId, redirectUri)
                .flatMap(this::authCodeSingle);
    }

    /**
     * The four identifiers are passed through to the request; the parser builds the
     * ConsumptionResponse.
     */
    public Observable<ConsumptionResponse> powerConsumptions(String userId, String gwId, String nodeId, String gwRef) {
        return userApi.getPowerConsumptions(userId, gwId, nodeId, gwRef)
                .flatMap(this::consumptionSingle);
    }

    /**
     * Sends subId in the body of the deactivateSubscription call and emits key unchanged when the
     * status is 2xx.
     */
    public Observable<String> validateSession(String key, String subId) {
        JsonObject body = new JsonObject();
        body.addProperty("subId", subId);
        return userApi.deactivateSubscription(body)
                .flatMap(response -> stringValueSingle(key, response));
    }

    /**
     * Delegates to ApiClient and touches no state of this instance.
     */
    public void setCookies(String domain, String path) {
        ApiClient.setCookies(domain, path);
    }

    /**
     * Leaves the stored session as it is; of the logout calls, only logout clears sessionId.
     */
    public Observable<Boolean> logoutAll(final String identity) {
        return userApi.logoutAll(new SessionRequest(identity))
                .flatMap(this::rawSuccessSingle);
    }

    /**
     * logoutResultSingle clears the stored session unless the server answers 401, 403 or 404.
     */
    public Observable<Boolean> logout(String pushId) {
        return userApi.logout(new PushDevice(pushId))
                .flatMap(this::logoutResultSingle);
    }

    public Observable<Boolean> logoutOne(final String identity) {
        return userApi.logoutOne(new SessionRequest(identity))
                .flatMap(this::rawSuccessSingle);
    }

    /**
     * key, secret and identity are used only as request arguments; the stored credentials are not
     * changed.
     */
    public Observable<LicenseInfo> sendJournalAlarm(String key, String secret, String identity) {
        return userApi.getLicenceKeyForUser(key, secret, identity)
                .flatMap(this::alarmResultSingle);
    }

    /**
     * Calls deleteBackup with id and emits true on a 2xx status.
     */
    public Observable<Boolean> activate(String id) {
        return userApi.deleteBackup(id)
                .flatMap(this::trueSingle);
    }

    /**
     * id is wrapped in a CreatorRequest, and a 2xx body is emitted as ImportResult.
     */
    public Observable<ImportResult> importConfiguration(String id) {
        return userApi.uploadDevice(new CreatorRequest(id))
                .flatMap(this::importResultSingle);
    }

    public Observable<List<Invoice>> entries(String id) {
        return userApi.getInvoices(id)
                .flatMap(this::entriesSingle);
    }

    public Observable<List<SecondaryUser>> userRecords(String id) {
        return userApi.getMySecondaryLinkedAccounts(id)
                .flatMap(this::userRecordsSingle);
    }

    public Observable<List<UserAccount>> userSettings(String id) {
        return userApi.getLinkedAccountsWhereSecondary(id)
                .flatMap(this::userSettingsSingle);
    }

    /**
     * Same request and parser as deviceList.
     */
    public Observable<List<Gateway>> gateways() {
        return userApi.getDeviceList()
                .flatMap(this::gatewaysSingle);
    }

    public Observable<String> pairUser(String userId, String pairingId) {
        return userApi.submitLinkedAccountSupport(new UserPairing(pairingId, userId, true))
                .flatMap(this::pairingCodeSingle);
    }

    public Observable<LinkedAccount> requestPairing(String userId, String pairingId) {
        return userApi.createLinkedAccount(new UserPairing(userId, pairingId))
                .flatMap(this::pairingResultSingle);
    }

    /**
     * Reads the field once into a local; true only for a non-null, non-empty identity.
     */
    public boolean hasIdentity() {
        String identity = this.identity;
        return identity != null && !identity.equals("");
    }

    /**
     * Shape shared by most helpers below: flatMap hands each Retrofit Response to one of them,
     * which emits the parsed value and completes, or emits the parser's StratusHttpException.
     * Exceptions not caught by such a helper still reach onError, because Observable.create routes
     * anything thrown from its lambda there, but they are not logged.
     */
    private Observable<List<GatewaySnapshot>> backupsSingle(final Response response) {
        return Observable.create((ObservableEmitter<List<GatewaySnapshot>> emitter) -> {
            try {
                emitter.onNext(responseParser.parseGatewaySnapshots(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * userIdTypeName tells the parser which type to build the history list for; a
     * StratusHttpException thrown here becomes the Single's error through map.
     */
    private List<DeviceHistoryProperties> extractNameList(String userIdTypeName, Response response) throws StratusHttpException {
        return responseParser.appendToNameList(response, userIdTypeName);
    }

    /**
     * Used with onErrorResumeNext, so no fallback source is ever returned and the error always
     * ends the stream.
     */
    private io.reactivex.rxjava3.core.SingleSource logAndRethrow(Throwable throwable) {
        logger.error("Error: ", throwable);
        // Logs, then throws whatever Exceptions.propagate returns for the error.
        throw io.reactivex.rxjava3.exceptions.Exceptions.propagate(throwable);
    }

    /**
     * Catches Throwable, so parse failures of any type are logged as well as emitted.
     */
    private Observable<Gateway> gatewaySingle(final Response response) {
        return Observable.create((ObservableEmitter<Gateway> emitter) -> {
            try {
                emitter.onNext(responseParser.parseGateway(response));
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private Observable<LinkedAccount> linkedAccountSingle(final Response response) {
        return Observable.create((ObservableEmitter<LinkedAccount> emitter) -> {
            try {
                emitter.onNext(responseParser.parseLinkedAccount(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Backs deleteLinkedAccount; any Throwable from the parser is logged and emitted.
     */
    private Observable<OkStatus> okStatusSingle(final Response response) {
        return Observable.create((ObservableEmitter<OkStatus> emitter) -> {
            try {
                emitter.onNext(responseParser.parseOkStatus(response));
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Emits the parsed consumption; a StratusHttpException is logged and emitted.
     */
    private Observable<ConsumptionResponse> consumptionSingle(final Response response) {
        return Observable.create((ObservableEmitter<ConsumptionResponse> emitter) -> {
            try {
                emitter.onNext(responseParser.parseConsumption(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Emits one parsed page of notifications.
     */
    private Observable<DataListResponse> notificationPageSingle(final Response response) {
        return Observable.create((ObservableEmitter<DataListResponse> emitter) -> {
            try {
                emitter.onNext(responseParser.parseDataListResponse(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Shared by gatewayStatus and statusHistory.
     */
    private Observable<List<DeviceHistoryProperties>> deviceHistorySingle(final Response response) {
        return Observable.create((ObservableEmitter<List<DeviceHistoryProperties>> emitter) -> {
            try {
                emitter.onNext(responseParser.parseDeviceHistoryProperties(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * A parser error here is emitted without being logged.
     */
    private Observable<LicenseInfo> alarmResultSingle(final Response response) {
        return Observable.create((ObservableEmitter<LicenseInfo> emitter) -> {
            try {
                emitter.onNext(responseParser.parseLicenseInfo(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Emits the payload list the parser extracts; element types are left to the parser.
     */
    private Observable<ArrayList<Object>> notificationGroupsSingle(final Response response) {
        return Observable.create((ObservableEmitter<ArrayList<Object>> emitter) -> {
            try {
                emitter.onNext(responseParser.getPayloadList(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Shared by both branches of topics.
     */
    private Observable<ArrayList<String>> stringListSingle(final Response response) {
        return Observable.create((ObservableEmitter<ArrayList<String>> emitter) -> {
            try {
                emitter.onNext(responseParser.getStringList(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Same parser call as gatewaysSingle.
     */
    private Observable<List<Gateway>> deviceListSingle(final Response response) {
        return Observable.create((ObservableEmitter<List<Gateway>> emitter) -> {
            try {
                emitter.onNext(responseParser.parseGatewayList(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Emits the parsed list of sessions for the user.
     */
    private Observable<List<UserSession>> loggedInUsersSingle(final Response response) {
        return Observable.create((ObservableEmitter<List<UserSession>> emitter) -> {
            try {
                emitter.onNext(responseParser.parseUserSessions(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Shared by nodeStatusHistory and gatewayStatusHistory.
     */
    private Observable<List<HistoryValues>> historyValuesSingle(final Response response) {
        return Observable.create((ObservableEmitter<List<HistoryValues>> emitter) -> {
            try {
                emitter.onNext(responseParser.parseHistoryValues(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * typeName selects which entity type the parser appends to the list.
     */
    private Observable<List<HistoryValues>> historyValuesForSingle(final String typeName, final Response response) {
        return Observable.create((ObservableEmitter<List<HistoryValues>> emitter) -> {
            try {
                emitter.onNext(responseParser.appendToEntityList(response, typeName));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Emits the parsed invoices.
     */
    private Observable<List<Invoice>> entriesSingle(final Response response) {
        return Observable.create((ObservableEmitter<List<Invoice>> emitter) -> {
            try {
                emitter.onNext(responseParser.parseInvoices(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Emits the parsed secondary users.
     */
    private Observable<List<SecondaryUser>> userRecordsSingle(final Response response) {
        return Observable.create((ObservableEmitter<List<SecondaryUser>> emitter) -> {
            try {
                emitter.onNext(responseParser.parseSecondaryUsers(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Emits the list the parser takes from the payload as UserAccount entries.
     */
    private Observable<List<UserAccount>> userSettingsSingle(final Response response) {
        return Observable.create((ObservableEmitter<List<UserAccount>> emitter) -> {
            try {
                emitter.onNext(responseParser.getListFromPayload(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private Observable<List<Gateway>> gatewaysSingle(final Response response) {
        return Observable.create((ObservableEmitter<List<Gateway>> emitter) -> {
            try {
                emitter.onNext(responseParser.parseGatewayList(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Emits the id the parser reads from the pairing reply.
     */
    private Observable<String> pairingCodeSingle(final Response response) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            try {
                emitter.onNext(responseParser.getIdFromResponse(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Backs requestPairing; the parsed LinkedAccount is emitted.
     */
    private Observable<LinkedAccount> pairingResultSingle(final Response response) {
        return Observable.create((ObservableEmitter<LinkedAccount> emitter) -> {
            try {
                emitter.onNext(responseParser.parseLinkedAccount(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * A non-2xx reply fails tagged BAD_REQUEST. On 2xx, each UdsObject keyed "user_data" has its
     * array value converted to Favorite element by element, and an element Gson cannot parse is
     * logged and skipped. Example: three elements with the second malformed give a list of two.
     */
    private Observable<List<Favorite>> userDataListSingle(final Response response) {
        return Observable.create((ObservableEmitter<List<Favorite>> emitter) -> {
            if (response.isSuccessful()) {
                // One Gson instance serves all elements of this response.
                com.google.gson.Gson parser = new com.google.gson.Gson();
                List<Favorite> favoriteList = new ArrayList<>();
                List<UdsObject> unManagedData = responseParser.parseUdsObjects(response);
                if (!unManagedData.isEmpty()) {
                    unManagedData.forEach(p -> {
                        if (p.getKey().equals("user_data")) {
                            for (app.json.ServiceValue element : p.getValue().getAsJsonArray()) {
                                try {
                                    favoriteList.add(parser.fromJson(element.toJsonElement(), Favorite.class));
                                } catch (JsonSyntaxException e) {
                                    logger.error(">>>>>>>>>>>>>>>>>>>>>>>>>>>> ERROR PARSING RESPONSE <<<<<<<<<<<<<<<<<<<<<<<<<<<", e);
                                }
                            }
                        }
                    });
                }
                // Emitted even when no user_data entry or no element was found, so the caller gets
                // an empty list rather than an error.
                emitter.onNext(favoriteList);
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(response, ErrorCode.BAD_REQUEST));
                logger.error("Error: ", new StratusHttpException(response, ErrorCode.BAD_REQUEST));
            }
        });
    }

    /**
     * checkOkResponse decides the Boolean; its StratusHttpException is logged and emitted.
     */
    private Observable<Boolean> okCheckSingle(final Response entry) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            try {
                emitter.onNext(responseParser.checkOkResponse(entry));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Emits the integer payload or the parser's error.
     */
    private Observable<Integer> countSingle(final Response response) {
        return Observable.create((ObservableEmitter<Integer> emitter) -> {
            try {
                emitter.onNext(responseParser.getIntegerPayload(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Emits true on a 2xx status; a failure is emitted without logging.
     */
    private Observable<Boolean> trueAndCompleteSingle(final Response entry) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            if (entry.isSuccessful()) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(entry));
            }
        });
    }

    /**
     * The body is read as a JsonObject. If the status member is missing, get returns null and the
     * resulting exception reaches onError through Observable.create.
     */
    private Observable<String> statusSingle(final Response entry) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            if (entry.isSuccessful() && entry.body() != null) {
                emitter.onNext(((JsonObject) entry.body()).get("status").getAsString());
                emitter.onComplete();
            } else emitter.onError(new StratusHttpException(entry, ErrorCode.BAD_REQUEST));
        });
    }

    /**
     * Same pattern as statusSingle, reading accountLinkStatus.
     */
    private Observable<String> accountLinkStatusSingle(final Response entry) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            if (entry.isSuccessful() && entry.body() != null) {
                emitter.onNext(((JsonObject) entry.body()).get("accountLinkStatus").getAsString());
                emitter.onComplete();
            } else emitter.onError(new StratusHttpException(entry, ErrorCode.BAD_REQUEST));
        });
    }

    /**
     * Same pattern as statusSingle, reading unlinked.
     */
    private Observable<String> unlinkedSingle(final Response entry) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            if (entry.isSuccessful() && entry.body() != null) {
                emitter.onNext(((JsonObject) entry.body()).get("unlinked").getAsString());
                emitter.onComplete();
            } else emitter.onError(new StratusHttpException(entry, ErrorCode.BAD_REQUEST));
        });
    }

    /**
     * On a 2xx status the body is cast to GoogleResponse; no parser is involved.
     */
    private Observable<GoogleResponse> googleResponseActionSingle(final Response entry) {
        return Observable.create((ObservableEmitter<GoogleResponse> emitter) -> {
            if (entry.isSuccessful()) {
                emitter.onNext((GoogleResponse) entry.body());
                emitter.onComplete();
            } else emitter.onError(new StratusHttpException(entry, ErrorCode.BAD_REQUEST));
        });
    }

    /**
     * The cast to T is unchecked under erasure, so the body is not type-checked here; callers fix
     * T through their return type.
     */
    private <T> Observable<T> authCodeSingle(final Response entry) {
        return Observable.create((ObservableEmitter<T> emitter) -> {
            if (entry.isSuccessful()) {
                emitter.onNext((T) entry.body());
                emitter.onComplete();
            } else emitter.onError(new StratusHttpException(entry, ErrorCode.BAD_REQUEST));
        });
    }

    /**
     * Emits true on any 2xx status; a failure is not logged.
     */
    private Observable<Boolean> trueSingle(final Response entry) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            if (entry.isSuccessful()) {
                emitter.onNext(true);
                emitter.onComplete();
            } else emitter.onError(new StratusHttpException(entry));
        });
    }

    /**
     * On a 2xx status the body is cast to ImportResult; a failure is not logged.
     */
    private Observable<ImportResult> importResultSingle(final Response entry) {
        return Observable.create((ObservableEmitter<ImportResult> emitter) -> {
            if (entry.isSuccessful()) {
                emitter.onNext((ImportResult) entry.body());
                emitter.onComplete();
            } else emitter.onError(new StratusHttpException(entry));
        });
    }

    /**
     * A parser error is emitted but not logged.
     */
    private Observable<PersonalDetails> productInfoSingle(final Response response) {
        return Observable.create((ObservableEmitter<PersonalDetails> emitter) -> {
            try {
                emitter.onNext(responseParser.parsePersonalDetails(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Covers an unexpected exception as well as a non-2xx reply; for the latter the message is the
     * HTTP reason phrase.
     */
    private Observable<Gateway> deviceResponseSingle(final Response response) {
        return Observable.create((ObservableEmitter<Gateway> emitter) -> {
            try {
                if (response.isSuccessful()) {
                    emitter.onNext((Gateway) response.body());
                    emitter.onComplete();
                } else {
                    emitter.onError(new Exception(response.message()));
                    logger.error("Error: ", new Exception(response.message()));
                }
            } catch (Exception e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * A 2xx body is cast to CameraInfo; a non-2xx reply gives a logged StratusHttpException.
     */
    private Observable<CameraInfo> responseInfoSingle(final Response response) {
        return Observable.create((ObservableEmitter<CameraInfo> emitter) -> {
            try {
                if (response.isSuccessful()) {
                    emitter.onNext((CameraInfo) response.body());
                    emitter.onComplete();
                } else {
                    emitter.onError(new StratusHttpException(response));
                    logger.error("Error: ", new StratusHttpException(response));
                }
            } catch (Exception e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * The status is checked before parseOsmLicense runs, so the parser sees only 2xx replies here.
     */
    private Observable<SubscriptionOptions> licenseSingle(final Response response) {
        return Observable.create((ObservableEmitter<SubscriptionOptions> emitter) -> {
            try {
                if (response.isSuccessful()) {
                    emitter.onNext(responseParser.parseOsmLicense(response));
                    emitter.onComplete();
                } else {
                    emitter.onError(new StratusHttpException(response));
                    logger.error("Error: ", new StratusHttpException(response));
                }
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * checkRawSuccess decides the Boolean; no session state is touched.
     */
    private Observable<Boolean> rawSuccessSingle(final Response result) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            try {
                emitter.onNext(responseParser.checkRawSuccess(result));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Completes without a value on success
     */
    private <T> Observable<T> voidSingle(final Response response) {
        // Backs validateProfile, verifyLinkedAccount and resendOtp. A non-2xx status is emitted
        // and logged as a StratusHttpException.
        return Observable.create((ObservableEmitter<T> emitter) -> {
            if (response.isSuccessful()) {
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(response));
                logger.error("Error: ", new StratusHttpException(response));
            }
        });
    }

    /**
     * Same outcome as voidSingle, but anything thrown during the check is also caught and logged.
     */
    private <T> Observable<T> voidCheckedSingle(final Response response) {
        return Observable.create((ObservableEmitter<T> emitter) -> {
            try {
                if (response.isSuccessful()) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new StratusHttpException(response));
                    logger.error("Error: ", new StratusHttpException(response));
                }
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * parseResponseBody decides both the value and the runtime type of the emitted Object.
     */
    private Observable<Object> parsedBodySingle(final Response response) {
        return Observable.create((ObservableEmitter<Object> emitter) -> {
            try {
                emitter.onNext(responseParser.parseResponseBody(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * The body is emitted as a User. Retrofit leaves it null for an empty 2xx reply, and RxJava
     * turns a null onNext into a NullPointerException error.
     */
    private Observable<User> userSingle(final Response blankUser) {
        return Observable.create((ObservableEmitter<User> emitter) -> {
            if (blankUser.isSuccessful()) {
                emitter.onNext((User) blankUser.body());
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(blankUser));
                logger.error("Error: ", new StratusHttpException(blankUser));
            }
        });
    }

    /**
     * The held session id is copied into the returned user only when a body exists and the id is
     * neither empty nor the sentinel. Example: with sessionId "notAuthorized" the user's own
     * sessionId is left untouched.
     */
    private Observable<User> userWithSessionSingle(final Response userResponse) {
        return Observable.create((ObservableEmitter<User> emitter) -> {
            if (userResponse.isSuccessful()) {
                User user = (User) userResponse.body();
                // Include sessionId in the object
                if (user != null && !this.sessionId.isEmpty() && !this.sessionId.equals("notAuthorized"))
                    user.setSessionId(this.sessionId);
                emitter.onNext(user);
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(userResponse));
                logger.error("Error: ", new StratusHttpException(userResponse));
            }
        });
    }

    private Observable<Boolean> logoutResultSingle(final Response logoutResult) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            try {
                // 401, 403 and 404 throw UserNotAuthorizedException, which the catch below emits,
                // leaving sessionId unchanged. Every other code clears the session: 204 emits
                // true, and 500 emits false after clearing.
                if(logoutResult.code() == HttpURLConnection.HTTP_FORBIDDEN || logoutResult.code() == HttpURLConnection.HTTP_NOT_FOUND || logoutResult.code() == HttpURLConnection.HTTP_UNAUTHORIZED)
                    throw new UserNotAuthorizedException(logoutResult.message());

                // Clear session Id
                this.sessionId = "notAuthorized";
                // sessionCallback hears about the logout before the subscriber receives the
                // result.
                this.sessionCallback.onComplete();
                emitter.onNext(logoutResult.isSuccessful());
                logger.info("Session Id deleted");
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private Observable<Boolean> changePasswordSingle(String newPassword, Response result) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            try {
                // The stored secret changes only after isSuccess returns. If isSuccess throws, the
                // old secret stays and the error is emitted.
                emitter.onNext(responseParser.isSuccess(result));
                this.secret = newPassword;
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Safely refresh the session cookie if needed
     *
     * @param expired       Incoming session cookie
     * @param renewPassword Password to log in with instead of the stored one
     */
    public synchronized void refreshSession(String expired, String renewPassword) throws IOException {

        // Only refresh if the expired session is still the current one
        if (this.sessionId.equals(expired) || this.sessionId.equals("notAuthorized")) {
            // Session id refresh failed, notify user of exception
            if (this.isRefreshFailed) {
                // A refresh that has already failed blocks later ones, so repeated 401s do not
                // send the same failing credentials again until loginSession succeeds.
                logger.debug("Previous session refresh failed");
                throw new UserNotAuthorizedException();
            }

            // Utilize last values if null or empty
            if (this.identity == null || this.identity.equals(""))
                this.identity = this.sessionCallback.getBody();
            // Each field is refilled on its own from sessionCallback: identity from getBody,
            // pushId from getUrl, secret from getSessionId.
            if (this.pushId == null || this.pushId.equals(""))
                this.pushId = this.sessionCallback.getUrl();
            if (this.secret == null || this.secret.equals(""))
                this.secret = this.sessionCallback.getSessionId();

            // Execute Login again and automatically store secure session cookie
            this.last = null;
            // renewPassword wins when it is non-empty; null or "" falls back to the stored secret.
            // The call blocks while this method's monitor is held, so a concurrent caller with the
            // same expired id waits. Example: two threads hold "abc" and the first stores "xyz";
            // the second then finds "xyz" and returns without a second login.
            this.userApi.login(new Credentials(this.identity, renewPassword == null || renewPassword.isEmpty() ? this.secret : renewPassword, new PushDevice(this.pushId, Build.MODEL)))
                    .doOnSuccess(this::setLastResponse)
                    .doOnError(this::onRefreshFailure)
                    .blockingSubscribe();

            // last is cleared before the login call just above and holds its response only if
            // that call succeeded; the branch below decides success from that stored response
            // alone.
            if (this.last != null && this.last.isSuccessful() && Values.isNonNull(this.last.body())) {
                logger.debug("Session Id renewed");
                // Store session Id for comparison on calling end
                String sessionId = this.last.headers().get("sessionId");
                // A missing header stores the sentinel, which the outer check of the next refresh
                // treats as refreshable.
                if (sessionId == null) {
                    sessionId = "notAuthorized";
                }
                this.sessionId = sessionId;
                // sessionCallback gets the new id, or the sentinel when the header was missing.
                this.sessionCallback.onResponse(sessionId);
                // Apart from loginSession, this is the only place in the class that clears the
                // flag.
                this.isRefreshFailed = false;
            } else {
                // Throw exception up the chain
                this.isRefreshFailed = true;
                // last is non-null here only when the login returned a non-2xx status or a body
                // that fails Values.isNonNull. A transport error leaves last null, so the error
                // onRefreshFailure already reported is not reported twice.
                if (this.last != null) sessionCallback.onException(new StratusHttpException(this.last));
                // Callers of renewSession receive this as an IOException subtype.
                throw new UserNotAuthorizedException();
            }

        }

    }

    /**
     * Store the response from the login call
     */
    private void setLastResponse(Response<LoginResponse> response) {
        this.last = response;
    }

    /**
     * Marks the refresh as failed and reports any error other than a PPToSException
     */
    private void onRefreshFailure(Throwable throwable) {
        // Also set for PPToSException; refreshSession still throws UserNotAuthorizedException
        // afterwards, because last stays null.
        this.isRefreshFailed = true;
        if (!(throwable instanceof PPToSException)) {
            sessionCallback.onException(new Exception(throwable));
        }
    }

    private void storeIdentity(String identity, Response response) {
        // Runs after findDeviceBySerial succeeds and makes deviceId the identity that
        // refreshSession logs in with.
        this.identity = identity;
    }

    private void clearSessionOnError(Throwable error) {
        // Clears identity, so a later refreshSession takes it from sessionCallback.getBody().
        this.identity = null;
        logger.error("Error: ", error);
    }

    /**
     * Overwrites all five session fields at once; isRefreshFailed and last are left as they are.
     */
    public void setSession(String identity, String secret, String pushId, String deviceModel, String sessionId) {
        this.identity = identity;
        this.secret = secret;
        this.pushId = pushId;
        this.deviceModel = deviceModel;
        this.sessionId = sessionId;
    }

    public boolean isRefreshFailed() {
        return this.isRefreshFailed;
    }

    /**
     * isSuccess decides the Boolean; any exception is logged and emitted.
     */
    private Observable<Boolean> resetPinSingle(final Response entry) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            try {
                emitter.onNext(responseParser.isSuccess(entry));
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    public Observable<Boolean> resetPin(String newPin, String newPinAgain) {
        // The two debug lines only bracket building the Retrofit Observable; the request goes out
        // when the result is subscribed.
        logger.debug("resetPinCode: ");
        Observable<Response<JsonObject>> singleResponse = userApi.resetPin(new GatewaySpec(newPin, newPinAgain));
        logger.debug("resetPinCode: <-- ");
        return singleResponse.flatMap(this::resetPinSingle);
    }

    public Observable<Boolean> updateNotificationSettings(String notificationId, JsonObject settings) {
        // The single settings object is sent as a one-element list.
        List<JsonObject> notificationRules = new ArrayList<>();
        notificationRules.add(settings);
        return userApi.updateNotificationSettings(notificationId, notificationRules)
                .flatMap(this::trueAndCompleteSingle);
    }

    public Observable<String> forgotPassword(String identity, String defaultLocale) {
        // readBodyStringSingle emits the reply body as a string.
        return userApi.forgotPassword(new Email(identity, defaultLocale))
                .flatMap(this::readBodyStringSingle);
    }

    /**
     * Any exception from reading the body is logged and emitted.
     */
    private Observable<String> readBodyStringSingle(final Response response) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            try {
                emitter.onNext(responseParser.readBodyString(response));
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * On a 2xx status the body is cast to LorneFenCreationAvailability; a failure is not logged.
     */
    private Observable<LorneFenCreationAvailability> vgwCreationAvailabilitySingle(final Response blankUser) {
        return Observable.create((ObservableEmitter<LorneFenCreationAvailability> emitter) -> {
            if (blankUser.isSuccessful()) {
                emitter.onNext((LorneFenCreationAvailability) blankUser.body());
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(blankUser));
            }
        });
    }

    /**
     * Backs setUdsValue(Object); a failure is tagged BAD_REQUEST.
     */
    private Observable<Boolean> trueOrBadRequestSingle(final Response damaged) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            if (damaged.isSuccessful()) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(damaged, ErrorCode.BAD_REQUEST));
                logger.error("Error: ", new StratusHttpException(damaged, ErrorCode.BAD_REQUEST));
            }
        });
    }

    /**
     * Backs saveUdsValue; a failure is tagged NOT_FOUND.
     */
    private Observable<Boolean> trueOrNotFoundSingle(final Response corrupted) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            if (corrupted.isSuccessful()) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(corrupted, ErrorCode.NOT_FOUND));
                logger.error("Error: ", new StratusHttpException(corrupted, ErrorCode.NOT_FOUND));
            }
        });
    }

    private Observable<Boolean> saveAddressSingle(final Response response) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            if (response.isSuccessful()) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(response, ErrorCode.INVALID_ADDRESS));
                logger.error("Error: ", new StratusHttpException(response, ErrorCode.INVALID_ADDRESS));
            }
        });
    }

    /**
     * A 2xx body is passed on as a String with no parsing.
     */
    private Observable<String> gatewayAddressSingle(final Response identityAddress) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            if (identityAddress.isSuccessful()) {
                emitter.onNext((String) identityAddress.body());
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(identityAddress, ErrorCode.NOT_FOUND));
                logger.error("Error: ", new StratusHttpException(identityAddress, ErrorCode.NOT_FOUND));
            }
        });
    }

    /**
     * Uses parseShortAddress, while fullAddressSingle uses parseFullAddress; both tag a failure
     * NOT_FOUND.
     */
    private Observable<ServiceLocation> addressSingle(final Response response) {
        return Observable.create((ObservableEmitter<ServiceLocation> emitter) -> {
            if (response.isSuccessful()) {
                emitter.onNext(responseParser.parseShortAddress(response));
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(response, ErrorCode.NOT_FOUND));
                logger.error("Error: ", new StratusHttpException(response, ErrorCode.NOT_FOUND));
            }
        });
    }

    private Observable<ServiceLocation> fullAddressSingle(final Response response) {
        return Observable.create((ObservableEmitter<ServiceLocation> emitter) -> {
            if (response.isSuccessful()) {
                emitter.onNext(responseParser.parseFullAddress(response));
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(response, ErrorCode.NOT_FOUND));
                logger.error("Error: ", new StratusHttpException(response, ErrorCode.NOT_FOUND));
            }
        });
    }

    /**
     * Matches java.util.concurrent.TimeoutException and its subclasses only.
     * java.net.SocketTimeoutException is an IOException, so it does not match.
     */
    private static boolean isTimeoutException(Throwable throwable) {
        return throwable instanceof TimeoutException;
    }

    /**
     * Emits the parser's isEnabled result.
     */
    private Observable<Boolean> outOfOrderSingle(final Response response) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            try {
                emitter.onNext(responseParser.isEnabled(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Emits the parser's isAutomaticBackup result.
     */
    private Observable<Boolean> automaticBackupSingle(final Response response) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            try {
                emitter.onNext(responseParser.isAutomaticBackup(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Success is decided by the status alone; the body is not read and the caller-supplied
     * identity is echoed.
     */
    private Observable<String> stringValueSingle(final String identity, final Response entry) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            try {
                if (entry.isSuccessful()) {
                    emitter.onNext(identity);
                    emitter.onComplete();
                } else {
                    emitter.onError(new StratusHttpException(entry));
                    logger.error("Error: ", new StratusHttpException(entry));
                }
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Static and one-way; it affects renewSession on every instance.
     */
    public static void enableSso() {
        isSSOEnabled = true;
    }

    public boolean isSsoEnabled() {
        return isSSOEnabled;
    }

    /**
     * Each UdsObject is checked in order. The first match emits and completes, and the emitter
     * ignores later onNext and onComplete calls, so only that value is delivered. Example: keys a,
     * b, b with idTypeName b emit the first b's value. A parser error here reaches onError through
     * Observable.create.
     */
    private Observable<String> matchingValuesSingle(String idTypeName, final Response<List<UdsObject>> response) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            responseParser.parseUdsObjects(response)
                    .forEach(p -> emitMatchingUdsValue(idTypeName, emitter, p));
            // Completes the stream empty when no key matched; after a match this call has no
            // effect.
            emitter.onComplete();
        });
    }

    private void emitMatchingUdsValue(String idTypeName, ObservableEmitter<String> emitter, UdsObject p) {
        if (p.getKey().equals(idTypeName)) {
            emitter.onNext(p.getValue().getAsString());
            emitter.onComplete();
        }
    }

    /**
     * map runs optionalBooleanValue, so a parser error is logged and becomes the Single's error.
     */
    public Single<Boolean> optionalBoolean(String identity) {
        return userApi.checkGatewayReplacement(identity)
                .map(this::optionalBooleanValue);
    }

    private Boolean optionalBooleanValue(Response result) {
        try {
            return responseParser.parseBooleanValue(result);
        } catch (StratusHttpException e) {
            logger.error("Error: ", e);
            // Logged here, then thrown as whatever Exceptions.propagate returns for it; checkOkResult does the
            // same.
            throw io.reactivex.rxjava3.exceptions.Exceptions.propagate(e);
        }
    }

    private Boolean checkOkResult(Response entry) {
        try {
            return responseParser.checkOkResponse(entry);
        } catch (StratusHttpException e) {
            logger.error("Error: ", e);
            throw io.reactivex.rxjava3.exceptions.Exceptions.propagate(e);
        }
    }

    /**
     * Each response is mapped straight through the parser, with no status check or logging here;
     * anything the parser throws becomes onError.
     */
    public Observable<ArrayList<AlarmTypesListResponse>> fetchAlarmTypes() {
        return userApi.getAlarmList()
                .map(responseParser::parseAlarmTypes);
    }

    /**
     * Emits the parsed OkStatus; any exception is logged and emitted.
     */
    public Observable<OkStatus> deleteLinkedAccount(String userId) {
        return userApi.deleteLinkedAccount(new IdRequest(userId))
                .flatMap(this::okStatusSingle);
    }

    public Observable<AuthStatus> checkNodeWhiteListed(String serialNumberOfThirdPartyDevice, String macAddressOfThirdPartyDevice) {
        // The third-party device's serial number and MAC are sent as a map under the keys
        // serialNumber and MAC, and parseAuthStatus maps the reply directly.
        Map<String, String> map = new HashMap<>();
        map.put("serialNumber", serialNumberOfThirdPartyDevice);
        map.put("MAC", macAddressOfThirdPartyDevice);
        return userApi.checkNodeWhiteListedByMac(map)
                .map(responseParser::parseAuthStatus);
    }

    public Observable<WhiteListStatus> checkWhiteListEnabled(String serialNumber) {
        // Only serialNumber is sent; whiteListStatusSingle parses the reply.
        Map<String, String> map = new HashMap<>();
        map.put("serialNumber", serialNumber);
        return userApi.checkWhiteListEnabled(map)
                .flatMap(this::whiteListStatusSingle);
    }

    private Observable<WhiteListStatus> whiteListStatusSingle(final Response response) {
        return Observable.create((ObservableEmitter<WhiteListStatus> emitter) -> {
            try {
                emitter.onNext(responseParser.parseWhiteListStatus(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Backs verifyUser; the parser builds the ExternalIdInfo.
     */
    private Observable<ExternalIdInfo> whiteListSingle(final Response response) {
        return Observable.create((ObservableEmitter<ExternalIdInfo> emitter) -> {
            try {
                emitter.onNext(responseParser.parseExternalIdInfo(response));
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    public Observable<List<Country>> countries() {
        return userApi.getCountries()
                .flatMap(this::countriesSingle);
    }

    /**
     * parseDocuments runs only on a 2xx status; any other status gives a logged
     * StratusHttpException.
     */
    private Observable<List<Country>> countriesSingle(final Response response) {
        return Observable.create((ObservableEmitter<List<Country>> emitter) -> {
            if (response.isSuccessful()) {
                emitter.onNext(responseParser.parseDocuments(response));
                emitter.onComplete();
            } else {
                emitter.onError(new StratusHttpException(response));
                logger.error("Error: ", new StratusHttpException(response));
            }
        });
    }

    public Observable<InvoiceInfo> printedInvoice(String text, String invoice, String format, String brand) {
        return userApi.getPrintedInvoiceDocument(text, invoice, format, brand)
                .flatMap(this::documentSingle);
    }

    /**
     * The parsed InvoiceInfo is emitted; a parser error is logged and emitted.
     */
    private Observable<InvoiceInfo> documentSingle(final Response response) {
        return Observable.create((ObservableEmitter<InvoiceInfo> emitter) -> {
            try {
                InvoiceInfo responseInfo = responseParser.parseDocument(response);
                emitter.onNext(responseInfo);
                emitter.onComplete();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * SessionStore accessor; returns "notAuthorized" while no session is held.
     */
    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void renewSession(String expired) throws IOException {
        // With SSO on, renewal is left to sessionCallback.onStart and sessionId is not changed
        // here. Otherwise refreshSession logs in again with the stored secret, blocking the
        // calling thread and throwing UserNotAuthorizedException when it fails.
        if (isSsoEnabled()) {
            logger.debug("Refresh session for SSO");
            sessionCallback.onStart();
        } else {
            logger.debug("Refresh session for non SSO");
            refreshSession(expired, null);
        }
    }

    @Override
    public void setError(String value) {
        // Forwards value unchanged to sessionCallback.onFailure.
        sessionCallback.onFailure(value);
    }

}
