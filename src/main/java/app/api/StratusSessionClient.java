package app.api;

import A8.i_2;
import A8.j_2;
import A8.l_2;

import P3.m_2;

import Rc.E_2;

import app.model.account.LoggedInUser;
import app.model.account.UserRecord;
import app.model.account.UserSetting;

import app.model.location.Country;

import app.model.request.AccountVerificationRequest;
import app.model.request.AutomaticBackupRequest;
import app.model.request.Credentials;
import app.model.request.GroupedQuery;
import app.model.request.IdRequest;
import app.model.request.ImportRequest;
import app.model.request.OrderedQuery;
import app.model.request.OutOfOrderRequest;
import app.model.request.PagedUserRequest;
import app.model.request.PasswordChangeRequest;
import app.model.request.ProfileDeletionRequest;
import app.model.request.PushDevice;
import app.model.request.SasNotificationResponse;
import app.model.request.SessionRequest;
import app.model.request.UserPairing;
import app.model.request.WiseAuthorizationRequest;

import app.network.parser.ResponseParser;
import app.network.security.Values;

import errorcodes.ErrorCode;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonSyntaxException;
import com.smarthome.stratus.mqtt.responses.gateway.OsmLicense;
import com.smarthome.stratus.rest.entity.Address;
import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.DateRange;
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
import com.smarthome.stratus.rest.entity.response.AlarmResult;
import com.smarthome.stratus.rest.entity.response.AuthCodeResponse;
import com.smarthome.stratus.rest.entity.response.AuthStatus;
import com.smarthome.stratus.rest.entity.response.ConsumptionResponse;
import com.smarthome.stratus.rest.entity.response.DeviceInfo;
import com.smarthome.stratus.rest.entity.response.EntryResponse;
import com.smarthome.stratus.rest.entity.response.ExternalIdInfo;
import com.smarthome.stratus.rest.entity.response.GoogleResponse;
import com.smarthome.stratus.rest.entity.response.ImportResult;
import com.smarthome.stratus.rest.entity.response.InvoiceInfo;
import com.smarthome.stratus.rest.entity.response.LinkedAccount;
import com.smarthome.stratus.rest.entity.response.LoginResponse;
import com.smarthome.stratus.rest.entity.response.MultimediaAccessToken;
import com.smarthome.stratus.rest.entity.response.NotificationPage;
import com.smarthome.stratus.rest.entity.response.OkStatus;
import com.smarthome.stratus.rest.entity.response.PairingResult;
import com.smarthome.stratus.rest.entity.response.ProductInfo;
import com.smarthome.stratus.rest.entity.response.LorneFenCreationAvailability;
import com.smarthome.stratus.rest.exception.PPToSException;
import com.smarthome.stratus.rest.exception.StratusHttpException;
import com.smarthome.stratus.rest.exception.UserNotAuthorizedException;
import com.smarthome.utils.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.G_2;

public class StratusSessionClient implements ApiClient.SessionStore {
    /**
     * Overwritten by every constructor call; getInstance returns the client built last, or null
     * before any is built.
     */
    public static StratusSessionClient instance;
    public final Logger logger = Logger.create(StratusSessionClient.class);
    public UserApi userApi;
    public ResponseParser responseParser;
    public final SessionCallback sessionCallback;
    /**
     * "notAuthorized" is the sentinel for having no usable session. refreshSession and
     * userWithSessionSingle compare against this exact string, and they call equals/isEmpty on
     * sessionId, so it must stay non-null. setSession stores its argument as given.
     */
    public String sessionId = "notAuthorized";
    public String identity;
    public String secret;
    public String pushId;
    public String deviceModel;
    public E_2<LoginResponse> last;
    /**
     * volatile so that isRefreshFailed() sees writes made inside the synchronized refreshSession
     * without taking its lock.
     */
    public volatile boolean isRefreshFailed = false;
    /**
     * Static, so it is shared by every instance. enableSso turns it on for all clients, and
     * nothing here turns it off again.
     */
    public static boolean isSSOEnabled;

    public StratusSessionClient(Context context, String baseUrl, String[] headers, SessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
        if(userApi == null) {
            userApi = ApiClient.createService(context, UserApi.class, baseUrl, this, headers);
            responseParser = new ResponseParser();
        }
        // Assigned last, after userApi and responseParser are set.
        instance = this;
    }

    public static StratusSessionClient getInstance() {
        return instance;
    }

    public A8.o_2<User> loginSession(Credentials creds) {
        this.identity = creds.getIdentity();
        this.secret = creds.getSecret();
        this.deviceModel = creds.getPushNotification().getDeviceModel();
        this.pushId = creds.getPushNotification().getPushId();
        // identity, secret, device model and push id are stored before the request, so
        // refreshSession can repeat the login even if this one fails. getPushNotification() must
        // not return null, or this throws before any request is made.
        return userApi.login(creds)
                .h(response -> {
                    // A null sessionId falls back to the sentinel, so this step never stores null.
                    String sessionId = response.e().c("sessionId");
                    this.sessionId = sessionId == null ? "notAuthorized" : sessionId;
                    logger.debug("Session Id received");
                    // Clearing the flag lets a later expiry attempt a fresh refresh instead of
                    // throwing at once.
                    this.isRefreshFailed = false;
                })
                .o(responseParser::parseSession)
                .g(this::resetSession);
    }

    /**
     * Used as the error handler of loginSession. It drops to the sentinel and passes
     * "notAuthorized" to the callback, so listeners see the logged-out state.
     */
    public void resetSession(Throwable throwable) {
        this.sessionId = "notAuthorized";
        this.sessionCallback.onResponse("notAuthorized");
        logger.error("Error: ", throwable);
    }

    public i_2<Boolean> changePassword(String password, String newPassword, String secret) {
        return userApi.changePassword(new PasswordChangeRequest(password, newPassword, secret))
                .q(response -> changePasswordSingle(newPassword, response));
    }

    public A8.o_2<Boolean> createGatewayReplacement(GatewayReplacement replacement) {
        return userApi.createGatewayReplacement(replacement)
                .o(this::checkOkResult);
    }

    public i_2<LorneFenCreationAvailability> createGlobalDeviceSettings() {
        return userApi.createGlobalDeviceSettings()
                .q(this::vgwCreationAvailabilitySingle);
    }

    public i_2<Boolean> saveBackup(GatewaySnapshot snapshot) {
        return userApi.saveBackup(snapshot)
                .q(this::okCheckSingle);
    }

    public i_2<MultimediaAccessToken> multimediaAccessToken(int validity, String eventId) {
        return userApi.getMultimediaAccessToken(validity, eventId)
                .q(this::responseInfoSingle);
    }

    public i_2<User> validateProfile(String identity) {
        // Only the identity is supplied; the secret is passed as null.
        return userApi.validateProfile(new Credentials(identity, null))
                .q(this::voidSingle);
    }

    public i_2<Object> reactToNotification(String timestamp, String notificationId, String topic) {
        return userApi.reactToNotification(new SasNotificationResponse(timestamp, notificationId, topic))
                .q(this::parsedBodySingle);
    }

    @Deprecated
    public i_2<Boolean> setUdsValue(Object model) {
        return userApi.setUdsValue(model)
                .q(this::trueOrBadRequestSingle);
    }

    public i_2<String> unassignDevice(String serialNumber, String comment) {
        m_2 body = new m_2();
        // The comment argument is sent under the key "secureId".
        body.Z("secureId", comment);
        return userApi.unassignDevice(serialNumber, body)
                .q(new D8.d_2<E_2<G_2>, l_2<? extends String>>() {
                    @Override
                    public l_2<? extends String> apply(E_2<G_2> response) throws Exception {
                        return i_2.h(new A8.k_2<String>() {
                            @Override
                            public void a(j_2<String> emitter) throws Exception {
                                try {
                                    if (response.f()) {
                                        // On success the serial number passed in is emitted, not
                                        // anything from the response body.
                                        emitter.d(serialNumber);
                                        emitter.a();
                                    } else {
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

    public i_2<Gateway> assignDevice(String licence, String userId, String secureId, String name, String licenceKey) {
        m_2 body = new m_2();
        body.Z("secureId", secureId);
        body.Z("userId", userId);
        body.Z("name", name);
        // licence goes to the call as its own argument, while licenceKey travels in the body next
        // to secureId, userId and name.
        body.Z("licenceKey", licenceKey);
        return userApi.assignDevice(licence, body)
                .q(this::gatewaySingle);
    }

    public i_2<User> updateContact(String identity) {
        return userApi.updateContactProfile(identity, new ProfileDeletionRequest(true))
                .q(this::userSingle);
    }

    /**
     * Failure maps to NOT_FOUND here, whereas setUdsValue maps the same kind of failure to
     * BAD_REQUEST.
     */
    public i_2<Boolean> saveUdsValue(String identity, String key, String serialNumber, String model) {
        UdsObject uds = new UdsObject();
        uds.setUserId(identity);
        uds.setKey(key);
        uds.setSerialNumber(serialNumber);
        uds.setValue(new P3.o_2(model));
        return userApi.setUdsValue(uds)
                .q(this::trueOrNotFoundSingle);
    }

    public i_2<List<DeviceHistoryProperties>> gatewayStatus(final String gatewayId, final int code, final long from, final long to, boolean pageFormat) {
        return userApi.getGatewayStatus(gatewayId, code, new DateRange(from, to, pageFormat))
                .q(this::deviceHistorySingle);
    }

    public i_2<List<DeviceHistoryProperties>> statusHistory(final String gatewayId, final long from, final long to, boolean pageFormat) {
        return userApi.getStatusHistory(gatewayId, new DateRange(from, to, pageFormat))
                .q(this::deviceHistorySingle);
    }

    public i_2<String> gatewayAddress(final String identityGatewayId) {
        return userApi.getGatewayAddress(identityGatewayId)
                .q(this::gatewayAddressSingle);
    }

    public i_2<String> alexaLinkingStatus(String userId, String gatewayId, String licenceKey) {
        return userApi.getAlexaLinkingStatus(userId, gatewayId, licenceKey)
                .q(this::accountLinkStatusSingle);
    }

    public i_2<String> unlinkAlexaAccount(String licenceKey, String users, String gateways) {
        return userApi.unlinkAlexaAccount(licenceKey, users, gateways)
                .q(this::unlinkedSingle);
    }

    public i_2<Boolean> removeAddress(final String identityGatewayId) {
        // The body is built from an empty byte array, so the call carries only the id.
        return userApi.removeGatewayAddress(identityGatewayId, okhttp3.E_2.d(null, new byte[0]))
                .q(this::okCheckSingle);
    }

    public i_2<Integer> unreactedNotificationCount() {
        return userApi.getUnreactedNotificationCount()
                .q(this::countSingle);
    }

    public i_2<User> saveProfile(final User userToUpdate) {
        return userApi.saveProfile(userToUpdate)
                .q(this::userSingle);
    }

    public i_2<User> updateUser(String identity, User user) {
        logger.debug("updateUserRx: " + user);
        i_2<E_2<User>> request = userApi.updateUser(identity, user);
        // Nulls the password on the caller's own User after the request is created, so that object
        // comes back without it.
        user.setPassword(null);
        return request.q(this::userSingle);
    }

    public i_2<ArrayList<DeviceInfo>> deviceList() {
        return userApi.getDeviceList()
                .q(this::deviceListSingle);
    }

    public i_2<List<LoggedInUser>> loggedInUsers(final String userId) {
        return userApi.getLoggedInUsers(new PagedUserRequest(userId, 1, 1))
                .q(this::loggedInUsersSingle);
    }

    public A8.o_2<Integer> findDeviceBySerial(final String requestedLicense, final String deviceId) {
        // Replaces the current sessionId with requestedLicense, and nothing here restores it. A
        // later refreshSession compares against this value, and the response's own sessionId is
        // not read.
        this.sessionId = requestedLicense;
        return userApi.findDeviceBySerialNumber()
                .h(response -> storeIdentity(deviceId, response))
                .o(responseParser::getErrorCode)
                .g(this::clearSessionOnError);
    }

    public i_2<String> amazonAuthCode(String notifyCallback, String targetNetwork, String csrfToken, String dnsAddress) {
        return userApi.getAmazonAuthCode(notifyCallback, targetNetwork, csrfToken, dnsAddress)
                .q(this::statusSingle);
    }

    public i_2<Boolean> setAutomaticBackup(String filter, String callback, boolean settings) {
        return userApi.setAutomaticBackup(filter, callback, new AutomaticBackupRequest(settings))
                .q(this::automaticBackupSingle);
    }

    public i_2<GoogleResponse> googleActionParams(String agreementStatus) {
        return userApi.getGoogleActionParams(agreementStatus)
                .q(this::googleResponseActionSingle);
    }

    public i_2<Void> verifyLinkedAccount(String identity, String userId) {
        return userApi.verifyLinkedAccount(new AccountVerificationRequest(identity, userId))
                .q(this::voidSingle);
    }

    public i_2<Void> resendOtp(String email) {
        return userApi.resendOtp(email)
                .q(this::voidSingle);
    }

    public i_2<Void> sendUserId(String userId) {
        return userApi.sendUserId(new UserIdRequest(userId))
                .q(this::voidCheckedSingle);
    }

    public i_2<Object> triggerAction(String id) {
        return userApi.triggerAction(id)
                .q(this::voidCheckedSingle);
    }

    public A8.o_2<List<DeviceHistoryProperties>> historyProperties(int event, String camera, String gateWayId, final String userIdTypeName, long from, long to, boolean setIsInstallation) {
        return userApi.getGatewayHistory(event, camera, gateWayId, userIdTypeName, new DateRange(from, to, setIsInstallation))
                .r(2L, StratusSessionClient::isTimeoutException)
                .o(entity -> extractNameList(userIdTypeName, entity))
                .q(this::logAndRethrow);
    }

    public i_2<List<GatewaySnapshot>> listBackups(String gatewayId, String factory) {
        return userApi.listBackups(gatewayId, factory)
                .q(this::backupsSingle);
    }

    public i_2<ArrayList<String>> topics(String ownerUserId) {
        // ownerUserId must be non-null. An empty string selects the global topics instead of a
        // per-user request.
        if(!ownerUserId.isEmpty()) return userApi.getTopicsForUser(new UserIdRequest(ownerUserId))
                .q(this::stringListSingle);
        else return userApi.getGlobalTopics()
                .q(this::stringListSingle);
    }

    public i_2<Boolean> enableOutOfOrderNotifications(boolean enabled, String ownerUserId, String gatewayId) {
        return userApi.enableOutOfOrderNotifications(new OutOfOrderRequest(enabled, ownerUserId, gatewayId))
                .q(this::okCheckSingle);
    }

    public i_2<Boolean> checkOutOfOrder(String userId) {
        return userApi.checkOutOfOrderNotifications(userId)
                .q(this::outOfOrderSingle);
    }

    public i_2<Boolean> authorizeWise(String integrationSecurityHash, String activeUserId, String accessTokenId) {
        return userApi.authorizeWise(new WiseAuthorizationRequest(integrationSecurityHash, activeUserId, accessTokenId))
                .q(this::trueAndCompleteSingle);
    }

    public i_2<Boolean> cancelWisePairing(String userId) {
        return userApi.cancelWisePairing(userId)
                .q(this::okCheckSingle);
    }

    public i_2<String> udsValue(String serialNumber, String allUdsValues, String idTypeName) {
        return userApi.getUdsValues(serialNumber, allUdsValues)
                .q(response -> matchingValuesSingle(idTypeName, response));
    }

    public i_2<Boolean> restoreBackup(String restoreBackup) {
        return userApi.restoreBackup(restoreBackup)
                .q(this::okCheckSingle);
    }

    public i_2<OsmLicense> subscriptionForGateway(String userId, String gatewayId) {
        return userApi.getSubscriptionForGateway(userId, gatewayId)
                .q(this::licenseSingle);
    }

    public i_2<ProductInfo> getProductInfo(String licenseKeyInput) {
        return userApi.getProductInfo(licenseKeyInput)
                .q(this::productInfoSingle);
    }

    public i_2<AuthCodeResponse> lwaUrl(String url) {
        return userApi.getLwaUrl(url)
                .q(this::authCodeSingle);
    }

    public i_2<Address> geoProfile(String id) {
        return userApi.getGeoProfileById(id)
                .q(this::fullAddressSingle);
    }

    /**
     * Locale.US keeps '.' as the decimal separator whatever the device locale is. %f prints six
     * decimals, so 48.1 and 11.5 become "48.100000, 11.500000". A null coordinate prints as
     * "null".
     */
    public i_2<Address> addressForCoordinates(Double latitude, Double longitude) {
        String latlng = String.format(Locale.US, "%f, %f", latitude, longitude);
        m_2 body = new m_2();
        body.Z("latlng", latlng);
        return userApi.getAddressByLocation(body)
                .q(this::addressSingle);
    }

    public i_2<Boolean> saveAddress(Address address) {
        return userApi.saveAddress(address)
                .q(this::saveAddressSingle);
    }

    public i_2<User> getProfile(String url) {
        return userApi.getProfile(url)
                .q(this::userWithSessionSingle);
    }

    public i_2<LinkedAccount> verifyUser(String url, String identityId) {
        return userApi.verifyUser(url, identityId)
                .q(this::linkedAccountSingle);
    }

    public i_2<Gateway> renameDevice(String identityGatewayId, String name) {
        m_2 body = new m_2();
        body.Z("name", name);
        return userApi.renameDevice(identityGatewayId, body)
                .q(this::deviceResponseSingle);
    }

    public i_2<NotificationPage> notificationList(String token, int code, int fromTimestamp, final AlarmFilter filter, String identity) {
        return userApi.getNotificationList(new OrderedQuery(token, code, fromTimestamp, filter, identity))
                .q(this::notificationPageSingle);
    }

    public i_2<ArrayList<Object>> notificationGroups(int code, int excludeRead, Boolean filterType, HashMap<String, ArrayList<?>> fromTimestamp) {
        // The map argument must hold lists under "priority", "gateway" and "alarm". A missing key
        // passes null. The casts are unchecked, so wrong element types only fail later, when the
        // lists are read.
        AlarmFilter filters = new AlarmFilter(excludeRead, (ArrayList<Integer>) fromTimestamp.get("priority"), (ArrayList<String>) fromTimestamp.get("gateway"), (ArrayList<Integer>) fromTimestamp.get("alarm"), filterType);
        return userApi.getNotificationGroupList(new GroupedQuery(code, filters))
                .q(this::notificationGroupsSingle);
    }

    public i_2<List<HistoryValues>> nodeStatusHistory(int code, String gateWayId, String receiver) {
        return userApi.getNodeStatusHistory(code, gateWayId, receiver)
                .q(this::historyValuesSingle);
    }

    public i_2<List<HistoryValues>> filteredNodeStatusHistory(int code, String gateWayId, String receiver, String typeName, String filter) {
        return userApi.getFilteredNodeStatusHistory(code, gateWayId, receiver, typeName, filter)
                .q(response -> historyValuesForSingle(typeName, response));
    }

    public i_2<List<HistoryValues>> gatewayStatusHistory(String gatewayId, String statusLabel) {
        return userApi.getGatewayStatusHistory(gatewayId, statusLabel)
                .q(this::historyValuesSingle);
    }

    public i_2<List<Favorite>> userData(String userId, String gwSerial) {
        return userApi.getUdsValues(userId, gwSerial)
                .q(this::userDataListSingle);
    }

    public i_2<AuthCodeResponse> googleAuthCode(String email, String identity, String homeGraphId, String accountId, String redirectUri) {
        return userApi.getGoogleAuthCode(email, identity, homeGraphId, accountId, redirectUri)
                .q(this::authCodeSingle);
    }

    public i_2<ConsumptionResponse> powerConsumptions(String userId, String gwId, String nodeId, String gwRef) {
        return userApi.getPowerConsumptions(userId, gwId, nodeId, gwRef)
                .q(this::consumptionSingle);
    }

    public i_2<String> validateSession(String key, String subId) {
        m_2 body = new m_2();
        body.Z("subId", subId);
        return userApi.validateSession(body)
                .q(response -> stringValueSingle(key, response));
    }

    public void setCookies(String domain, String path) {
        ApiClient.setCookies(domain, path);
    }

    public i_2<Boolean> logoutAll(final String identity) {
        return userApi.logoutAll(new SessionRequest(identity))
                .q(this::rawSuccessSingle);
    }

    public i_2<Boolean> logout(String pushId) {
        return userApi.logout(new PushDevice(pushId))
                .q(this::logoutResultSingle);
    }

    public i_2<Boolean> logoutOne(final String identity) {
        return userApi.logoutOne(new SessionRequest(identity))
                .q(this::rawSuccessSingle);
    }

    public i_2<AlarmResult> sendJournalAlarm(String key, String secret, String identity) {
        return userApi.sendJournalAlarm(key, secret, identity)
                .q(this::alarmResultSingle);
    }

    public i_2<Boolean> activate(String id) {
        return userApi.activate(id)
                .q(this::trueSingle);
    }

    public i_2<ImportResult> importConfiguration(String id) {
        return userApi.importConfiguration(new ImportRequest(id))
                .q(this::importResultSingle);
    }

    public i_2<List<EntryResponse>> entries(String id) {
        return userApi.getEntries(id)
                .q(this::entriesSingle);
    }

    public i_2<List<UserRecord>> userRecords(String id) {
        return userApi.getUserRecords(id)
                .q(this::userRecordsSingle);
    }

    public i_2<List<UserSetting>> userSettings(String id) {
        return userApi.getUserSettings(id)
                .q(this::userSettingsSingle);
    }

    public i_2<List<Gateway>> gateways() {
        return userApi.getGateways()
                .q(this::gatewaysSingle);
    }

    public i_2<String> pairUser(String userId, String pairingId) {
        return userApi.pairUser(new UserPairing(pairingId, userId, true))
                .q(this::pairingCodeSingle);
    }

    public i_2<PairingResult> requestPairing(String userId, String pairingId) {
        return userApi.requestPairing(new UserPairing(userId, pairingId))
                .q(this::pairingResultSingle);
    }

    public boolean hasIdentity() {
        String identity = this.identity;
        // An empty identity counts as missing, the same rule refreshSession uses before it falls
        // back.
        return identity != null && !identity.equals("");
    }

    private i_2<List<GatewaySnapshot>> backupsSingle(final E_2 response) {
        return i_2.h((j_2<List<GatewaySnapshot>> emitter) -> {
            try {
                // Only StratusHttpException is caught in this and the other parser-based helpers;
                // other exceptions leave the callback uncaught.
                emitter.d(responseParser.parseBackups(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private List<DeviceHistoryProperties> extractNameList(String userIdTypeName, E_2 response) {
        return responseParser.parseDeviceHistoryFor(response, userIdTypeName);
    }

    private A8.s_2 logAndRethrow(Throwable throwable) {
        logger.error("Error: ", throwable);
        // Logs, then throws whatever C8.a_2.a returns for the error.
        throw C8.a_2.a(throwable);
    }

    private i_2<Gateway> gatewaySingle(final E_2 response) {
        return i_2.h((j_2<Gateway> emitter) -> {
            try {
                emitter.d(responseParser.parseGateway(response));
                emitter.a();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<LinkedAccount> linkedAccountSingle(final E_2 response) {
        return i_2.h((j_2<LinkedAccount> emitter) -> {
            try {
                emitter.d(responseParser.parseLinkedAccount(response));
                emitter.a();
            } catch (StratusHttpException e) {
                // Reported to the emitter without logging, as in alarmResultSingle and
                // productInfoSingle.
                emitter.onError(e);
            }
        });
    }

    private i_2<OkStatus> okStatusSingle(final E_2 response) {
        return i_2.h((j_2<OkStatus> emitter) -> {
            try {
                emitter.d(responseParser.parseOkStatus(response));
                emitter.a();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<ConsumptionResponse> consumptionSingle(final E_2 response) {
        return i_2.h((j_2<ConsumptionResponse> emitter) -> {
            try {
                emitter.d(responseParser.parseConsumptions(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<NotificationPage> notificationPageSingle(final E_2 response) {
        return i_2.h((j_2<NotificationPage> emitter) -> {
            try {
                emitter.d(responseParser.parseNotificationPage(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<List<DeviceHistoryProperties>> deviceHistorySingle(final E_2 response) {
        return i_2.h((j_2<List<DeviceHistoryProperties>> emitter) -> {
            try {
                emitter.d(responseParser.parseDeviceHistory(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<AlarmResult> alarmResultSingle(final E_2 response) {
        return i_2.h((j_2<AlarmResult> emitter) -> {
            try {
                emitter.d(responseParser.parseAlarmResult(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
            }
        });
    }

    private i_2<ArrayList<Object>> notificationGroupsSingle(final E_2 response) {
        return i_2.h((j_2<ArrayList<Object>> emitter) -> {
            try {
                emitter.d(responseParser.parseNotificationGroups(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<ArrayList<String>> stringListSingle(final E_2 response) {
        return i_2.h((j_2<ArrayList<String>> emitter) -> {
            try {
                emitter.d(responseParser.getStringList(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<ArrayList<DeviceInfo>> deviceListSingle(final E_2 response) {
        return i_2.h((j_2<ArrayList<DeviceInfo>> emitter) -> {
            try {
                emitter.d(responseParser.getDeviceList(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<List<LoggedInUser>> loggedInUsersSingle(final E_2 response) {
        return i_2.h((j_2<List<LoggedInUser>> emitter) -> {
            try {
                emitter.d(responseParser.parseLoggedInUsers(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<List<HistoryValues>> historyValuesSingle(final E_2 response) {
        return i_2.h((j_2<List<HistoryValues>> emitter) -> {
            try {
                emitter.d(responseParser.parseHistoryValues(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<List<HistoryValues>> historyValuesForSingle(final String typeName, final E_2 response) {
        return i_2.h((j_2<List<HistoryValues>> emitter) -> {
            try {
                emitter.d(responseParser.parseHistoryValuesFor(response, typeName));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<List<EntryResponse>> entriesSingle(final E_2 response) {
        return i_2.h((j_2<List<EntryResponse>> emitter) -> {
            try {
                emitter.d(responseParser.parseEntries(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<List<UserRecord>> userRecordsSingle(final E_2 response) {
        return i_2.h((j_2<List<UserRecord>> emitter) -> {
            try {
                emitter.d(responseParser.parseUserRecords(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<List<UserSetting>> userSettingsSingle(final E_2 response) {
        return i_2.h((j_2<List<UserSetting>> emitter) -> {
            try {
                emitter.d(responseParser.parseUserSettings(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<List<Gateway>> gatewaysSingle(final E_2 response) {
        return i_2.h((j_2<List<Gateway>> emitter) -> {
            try {
                emitter.d(responseParser.parseGateways(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<String> pairingCodeSingle(final E_2 response) {
        return i_2.h((j_2<String> emitter) -> {
            try {
                emitter.d(responseParser.parsePairingCode(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<PairingResult> pairingResultSingle(final E_2 response) {
        return i_2.h((j_2<PairingResult> emitter) -> {
            try {
                emitter.d(responseParser.parsePairingResult(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Only entries keyed "user_data" contribute. Each element is parsed on its own, so a malformed
     * one is logged and skipped while the rest still load.
     */
    private i_2<List<Favorite>> userDataListSingle(final E_2 response) {
        return i_2.h((j_2<List<Favorite>> emitter) -> {
            if (response.f()) {
                P3.e_2 parser = new P3.e_2();
                List<Favorite> favoriteList = new ArrayList<>();
                List<UdsObject> unManagedData = responseParser.parseUdsValues(response);
                if (!unManagedData.isEmpty()) {
                    unManagedData.forEach(p -> {
                        if (p.getKey().equals("user_data")) {
                            for (P3.k_2 element : p.getValue().r()) {
                                try {
                                    favoriteList.add((Favorite) parser.h(element.u(), Favorite.class));
                                } catch (JsonSyntaxException e) {
                                    logger.error(">>>>>>>>>>>>>>>>>>>>>>>>>>>> ERROR PARSING RESPONSE <<<<<<<<<<<<<<<<<<<<<<<<<<<", e);
                                }
                            }
                        }
                    });
                    emitter.d(favoriteList);
                    emitter.a();
                }
            } else {
                // A failing response is always reported as BAD_REQUEST, whatever its actual
                // status.
                emitter.onError(new StratusHttpException(response, ErrorCode.BAD_REQUEST));
                logger.error("Error: ", new StratusHttpException(response, ErrorCode.BAD_REQUEST));
            }
        });
    }

    private i_2<Boolean> okCheckSingle(final E_2 entry) {
        return i_2.h((j_2<Boolean> emitter) -> {
            try {
                emitter.d(responseParser.checkOkResponse(entry));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<Integer> countSingle(final E_2 response) {
        return i_2.h((j_2<Integer> emitter) -> {
            try {
                emitter.d(responseParser.parseCount(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<Boolean> trueAndCompleteSingle(final E_2 entry) {
        return i_2.h((j_2<Boolean> emitter) -> {
            if (entry.f()) {
                emitter.d(true);
                emitter.a();
            } else {
                emitter.onError(new StratusHttpException(entry));
            }
        });
    }

    private i_2<String> statusSingle(final E_2 entry) {
        return i_2.h((j_2<String> emitter) -> {
            // Requires both f() and a non-null a() before reading the "status" field; otherwise it
            // fails with BAD_REQUEST.
            if (entry.f() && entry.a() != null) {
                emitter.d(((m_2) entry.a()).e0("status").z());
                emitter.a();
            } else emitter.onError(new StratusHttpException(entry, ErrorCode.BAD_REQUEST));
        });
    }

    private i_2<String> accountLinkStatusSingle(final E_2 entry) {
        return i_2.h((j_2<String> emitter) -> {
            if (entry.f() && entry.a() != null) {
                emitter.d(((m_2) entry.a()).e0("accountLinkStatus").z());
                emitter.a();
            } else emitter.onError(new StratusHttpException(entry, ErrorCode.BAD_REQUEST));
        });
    }

    private i_2<String> unlinkedSingle(final E_2 entry) {
        return i_2.h((j_2<String> emitter) -> {
            if (entry.f() && entry.a() != null) {
                emitter.d(((m_2) entry.a()).e0("unlinked").z());
                emitter.a();
            } else emitter.onError(new StratusHttpException(entry, ErrorCode.BAD_REQUEST));
        });
    }

    private i_2<GoogleResponse> googleResponseActionSingle(final E_2 entry) {
        return i_2.h((j_2<GoogleResponse> emitter) -> {
            if (entry.f()) {
                emitter.d((GoogleResponse) entry.a());
                emitter.a();
            } else emitter.onError(new StratusHttpException(entry, ErrorCode.BAD_REQUEST));
        });
    }

    private i_2<AuthCodeResponse> authCodeSingle(final E_2 entry) {
        return i_2.h((j_2<AuthCodeResponse> emitter) -> {
            if (entry.f()) {
                emitter.d((AuthCodeResponse) entry.a());
                emitter.a();
            } else emitter.onError(new StratusHttpException(entry, ErrorCode.BAD_REQUEST));
        });
    }

    private i_2<Boolean> trueSingle(final E_2 entry) {
        return i_2.h((j_2<Boolean> emitter) -> {
            if (entry.f()) {
                emitter.d(true);
            } else emitter.onError(new StratusHttpException(entry));
        });
    }

    private i_2<ImportResult> importResultSingle(final E_2 entry) {
        return i_2.h((j_2<ImportResult> emitter) -> {
            if (entry.f()) {
                emitter.d((ImportResult) entry.a());
                emitter.a();
            } else emitter.onError(new StratusHttpException(entry));
        });
    }

    private i_2<ProductInfo> productInfoSingle(final E_2 response) {
        return i_2.h((j_2<ProductInfo> emitter) -> {
            try {
                emitter.d(responseParser.parseProductInfo(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
            }
        });
    }

    private i_2<Gateway> deviceResponseSingle(final E_2 response) {
        return i_2.h((j_2<Gateway> emitter) -> {
            try {
                if (response.f()) {
                    emitter.d((Gateway) response.a());
                    emitter.a();
                } else {
                    // Fails with a plain Exception carrying g() rather than a
                    // StratusHttpException, so callers matching on StratusHttpException will not
                    // catch this case.
                    emitter.onError(new Exception(response.g()));
                    logger.error("Error: ", new Exception(response.g()));
                }
            } catch (Exception e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<MultimediaAccessToken> responseInfoSingle(final E_2 response) {
        return i_2.h((j_2<MultimediaAccessToken> emitter) -> {
            try {
                if (response.f()) {
                    emitter.d((MultimediaAccessToken) response.a());
                    emitter.a();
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

    private i_2<OsmLicense> licenseSingle(final E_2 response) {
        return i_2.h((j_2<OsmLicense> emitter) -> {
            try {
                if (response.f()) {
                    emitter.d(responseParser.parseLicense(response));
                    emitter.a();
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

    private i_2<Boolean> rawSuccessSingle(final E_2 result) {
        return i_2.h((j_2<Boolean> emitter) -> {
            try {
                emitter.d(responseParser.checkRawSuccess(result));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    /**
     * Completes without a value on success
     */
    private <T> i_2<T> voidSingle(final E_2 response) {
        return i_2.h((j_2<T> emitter) -> {
            if (response.f()) {
                emitter.a();
            } else {
                emitter.onError(new StratusHttpException(response));
                logger.error("Error: ", new StratusHttpException(response));
            }
        });
    }

    private <T> i_2<T> voidCheckedSingle(final E_2 response) {
        return i_2.h((j_2<T> emitter) -> {
            try {
                // Same as voidSingle, but also catches anything thrown while inspecting the
                // response.
                if (response.f()) {
                    emitter.a();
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

    private i_2<Object> parsedBodySingle(final E_2 response) {
        return i_2.h((j_2<Object> emitter) -> {
            try {
                emitter.d(responseParser.parseResponseBody(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<User> userSingle(final E_2 blankUser) {
        return i_2.h((j_2<User> emitter) -> {
            if (blankUser.f()) {
                emitter.d((User) blankUser.a());
                emitter.a();
            } else {
                emitter.onError(new StratusHttpException(blankUser));
                logger.error("Error: ", new StratusHttpException(blankUser));
            }
        });
    }

    /**
     * sessionId is copied onto the user only when it is a real id, never when it is empty or the
     * sentinel.
     */
    private i_2<User> userWithSessionSingle(final E_2 userResponse) {
        return i_2.h((j_2<User> emitter) -> {
            if (userResponse.f()) {
                User user = (User) userResponse.a();
                // Include sessionId in the object
                if (user != null && !this.sessionId.isEmpty() && !this.sessionId.equals("notAuthorized"))
                    user.setSessionId(this.sessionId);
                emitter.d(user);
                emitter.a();
            } else {
                emitter.onError(new StratusHttpException(userResponse));
                logger.error("Error: ", new StratusHttpException(userResponse));
            }
        });
    }

    private i_2<Boolean> logoutResultSingle(final E_2 logoutResult) {
        return i_2.h((j_2<Boolean> emitter) -> {
            try {
                // 401, 403 and 404 end in UserNotAuthorizedException and leave sessionId as it
                // was. Every other status, failing ones included, falls through and clears the
                // local session.
                if(logoutResult.b() == 403 || logoutResult.b() == 404 || logoutResult.b() == 401)
                    throw new UserNotAuthorizedException(logoutResult.g());

                // Clear session Id
                this.sessionId = "notAuthorized";
                // sessionId is reset before onComplete runs, so the callback already sees the
                // logged-out state.
                this.sessionCallback.onComplete();
                // The emitted value is f() of the logout response, so a status outside 401/403/404
                // can still emit false after the session was cleared.
                emitter.d(logoutResult.f());
                logger.info("Session Id deleted");
                emitter.a();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<Boolean> changePasswordSingle(String newPassword, E_2 result) {
        return i_2.h((j_2<Boolean> emitter) -> {
            try {
                emitter.d(responseParser.parseSuccess(result));
                // The new password replaces secret only after parseSuccess returns without
                // throwing, so a failed change keeps the old secret for refreshSession.
                this.secret = newPassword;
                emitter.a();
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
                // refreshSession is synchronized and first compares the expired id with the
                // current sessionId, so a second thread that saw the same expired id waits here
                // and then skips the login once the first thread has replaced it. Once a refresh
                // has failed, every later call throws UserNotAuthorizedException at once, without
                // a network call, until loginSession or a successful refresh clears the flag.
                logger.debug("Previous session refresh failed");
                throw new UserNotAuthorizedException();
            }

            // Utilize last values if null or empty
            if (this.identity == null || this.identity.equals(""))
                this.identity = this.sessionCallback.getBody();
            if (this.pushId == null || this.pushId.equals(""))
                this.pushId = this.sessionCallback.getUrl();
            // Each fallback is written back into its field, so later refreshes reuse it too. A
            // non-empty renewPassword is used for this one login in place of secret, but secret
            // itself is left unchanged.
            if (this.secret == null || this.secret.equals(""))
                this.secret = this.sessionCallback.getSessionId();

            // Execute Login again and automatically store secure session cookie
            this.userApi.login(new Credentials(this.identity, renewPassword == null || renewPassword.isEmpty() ? this.secret : renewPassword, new PushDevice(this.pushId, Build.MODEL)))
                    .h(this::setLastResponse)
                    .g(this::onRefreshFailure)
                    .c();

            // last holds whatever setLastResponse stored most recently; the login call just above
            // stores into it, and the branch below decides success from that stored response
            // alone.
            if (this.last.f() && Values.isNonNull(this.last.a())) {
                logger.debug("Session Id renewed");
                // Store session Id for comparison on calling end
                String sessionId = this.last.e().c("sessionId");
                if (sessionId == null) {
                    sessionId = "notAuthorized";
                }
                this.sessionId = sessionId;
                // The callback receives the same value stored in sessionId, which is
                // "notAuthorized" when the renewed response carried no sessionId.
                this.sessionCallback.onResponse(sessionId);
                // Cleared only after a renewal that passed both checks, so the next expiry may
                // refresh again.
                this.isRefreshFailed = false;
            } else {
                // Throw exception up the chain
                this.isRefreshFailed = true;
                // The flag is set before the callback and the throw, so any refresh that follows
                // short-circuits at the isRefreshFailed check instead of logging in again.
                sessionCallback.onException(new StratusHttpException(this.last));
                throw new UserNotAuthorizedException();
            }

        }

    }

    /**
     * Store the response from the login call
     */
    private void setLastResponse(E_2<LoginResponse> response) {
        this.last = response;
    }

    /**
     * Marks the refresh as failed and reports any error other than a PPToSException
     */
    private void onRefreshFailure(Throwable throwable) {
        // The flag is set for every error, including PPToSException; only the reporting to
        // sessionCallback is skipped for that type.
        this.isRefreshFailed = true;
        if (!(throwable instanceof PPToSException)) {
            sessionCallback.onException(new Exception(throwable));
        }
    }

    /**
     * Only the deviceId passed in is kept; the response is ignored.
     */
    private void storeIdentity(String identity, E_2 response) {
        this.identity = identity;
    }

    /**
     * Clearing identity makes hasIdentity false, and the next refreshSession falls back to
     * sessionCallback.getBody() for it.
     */
    private void clearSessionOnError(Throwable error) {
        this.identity = null;
        logger.error("Error: ", error);
    }

    /**
     * Restores state without a network call. isRefreshFailed is left as it was, so an earlier
     * failed refresh still blocks the next one.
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

    private i_2<Boolean> resetPinSingle(final E_2 entry) {
        return i_2.h((j_2<Boolean> emitter) -> {
            try {
                emitter.d(responseParser.parseSuccess(entry));
                emitter.a();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    public i_2<Boolean> resetPin(String newPin, String newPinAgain) {
        // Only markers are logged, never the PIN values.
        logger.debug("resetPinCode: ");
        i_2<E_2<Object>> singleResponse = userApi.resetPin(new SecretCheckRequest(newPin, newPinAgain));
        logger.debug("resetPinCode: <-- ");
        return singleResponse.q(this::resetPinSingle);
    }

    public i_2<Boolean> updateNotificationSettings(String notificationId, m_2 settings) {
        List<m_2> notificationRules = new ArrayList<>();
        // The single settings object is sent as a one-element list.
        notificationRules.add(settings);
        return userApi.updateNotificationSettings(notificationId, notificationRules)
                .q(this::trueAndCompleteSingle);
    }

    public i_2<String> forgotPassword(String identity, String defaultLocale) {
        return userApi.forgotPassword(new Email(identity, defaultLocale))
                .q(this::readBodyStringSingle);
    }

    private i_2<String> readBodyStringSingle(final E_2 response) {
        return i_2.h((j_2<String> emitter) -> {
            try {
                emitter.d(responseParser.readBodyString(response));
                emitter.a();
            } catch (Throwable e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<LorneFenCreationAvailability> vgwCreationAvailabilitySingle(final E_2 blankUser) {
        return i_2.h((j_2<LorneFenCreationAvailability> emitter) -> {
            if (blankUser.f()) {
                emitter.d((LorneFenCreationAvailability) blankUser.a());
            } else {
                emitter.onError(new StratusHttpException(blankUser));
            }
        });
    }

    private i_2<Boolean> trueOrBadRequestSingle(final E_2 damaged) {
        return i_2.h((j_2<Boolean> emitter) -> {
            if (damaged.f()) {
                emitter.d(true);
                emitter.a();
            } else {
                // The error code is fixed at BAD_REQUEST for any failing response.
                emitter.onError(new StratusHttpException(damaged, ErrorCode.BAD_REQUEST));
                logger.error("Error: ", new StratusHttpException(damaged, ErrorCode.BAD_REQUEST));
            }
        });
    }

    private i_2<Boolean> trueOrNotFoundSingle(final E_2 corrupted) {
        return i_2.h((j_2<Boolean> emitter) -> {
            if (corrupted.f()) {
                emitter.d(true);
                emitter.a();
            } else {
                // The error code is fixed at NOT_FOUND for any failing response.
                emitter.onError(new StratusHttpException(corrupted, ErrorCode.NOT_FOUND));
                logger.error("Error: ", new StratusHttpException(corrupted, ErrorCode.NOT_FOUND));
            }
        });
    }

    private i_2<Boolean> saveAddressSingle(final E_2 response) {
        return i_2.h((j_2<Boolean> emitter) -> {
            if (response.f()) {
                emitter.d(true);
                emitter.a();
            } else {
                // Any failure when saving an address is reported as INVALID_ADDRESS.
                emitter.onError(new StratusHttpException(response, ErrorCode.INVALID_ADDRESS));
                logger.error("Error: ", new StratusHttpException(response, ErrorCode.INVALID_ADDRESS));
            }
        });
    }

    private i_2<String> gatewayAddressSingle(final E_2 identityAddress) {
        return i_2.h((j_2<String> emitter) -> {
            if (identityAddress.f()) {
                emitter.d((String) identityAddress.a());
            } else {
                emitter.onError(new StratusHttpException(identityAddress, ErrorCode.NOT_FOUND));
                logger.error("Error: ", new StratusHttpException(identityAddress, ErrorCode.NOT_FOUND));
            }
        });
    }

    private i_2<Address> addressSingle(final E_2 response) {
        return i_2.h((j_2<Address> emitter) -> {
            if (response.f()) {
                emitter.d(responseParser.parseAddress(response));
                emitter.a();
            } else {
                emitter.onError(new StratusHttpException(response, ErrorCode.NOT_FOUND));
                logger.error("Error: ", new StratusHttpException(response, ErrorCode.NOT_FOUND));
            }
        });
    }

    private i_2<Address> fullAddressSingle(final E_2 response) {
        return i_2.h((j_2<Address> emitter) -> {
            if (response.f()) {
                emitter.d(responseParser.parseFullAddress(response));
                emitter.a();
            } else {
                emitter.onError(new StratusHttpException(response, ErrorCode.NOT_FOUND));
                logger.error("Error: ", new StratusHttpException(response, ErrorCode.NOT_FOUND));
            }
        });
    }

    /**
     * Only java.util.concurrent.TimeoutException matches. Socket timeouts are IOExceptions and do
     * not pass this test.
     */
    private static boolean isTimeoutException(Throwable throwable) {
        return throwable instanceof TimeoutException;
    }

    private i_2<Boolean> outOfOrderSingle(final E_2 response) {
        return i_2.h((j_2<Boolean> emitter) -> {
            try {
                emitter.d(responseParser.isEnabled(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<Boolean> automaticBackupSingle(final E_2 response) {
        return i_2.h((j_2<Boolean> emitter) -> {
            try {
                emitter.d(responseParser.parseAutomaticBackup(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<String> stringValueSingle(final String identity, final E_2 entry) {
        return i_2.h((j_2<String> emitter) -> {
            try {
                if (entry.f()) {
                    // On success the key argument given to validateSession is emitted unchanged,
                    // and the response body is not read.
                    emitter.d(identity);
                    emitter.a();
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

    public static void enableSso() {
        isSSOEnabled = true;
    }

    public boolean isSsoEnabled() {
        return isSSOEnabled;
    }

    private i_2<String> matchingValuesSingle(String idTypeName, final E_2 response) {
        return i_2.h((j_2<String> emitter) -> {
            responseParser.parseUdsValues(response)
                    .forEach(p -> emitMatchingUdsValue(idTypeName, emitter, p));
        });
    }

    private void emitMatchingUdsValue(String idTypeName, j_2<String> emitter, UdsObject p) {
        // Keys are matched with equals, which is case-sensitive, and only the value of an entry
        // whose key equals idTypeName is emitted.
        if (p.getKey().equals(idTypeName)) {
            emitter.d(p.getValue().z());
            emitter.a();
        }
    }

    public A8.o_2<Boolean> optionalBoolean(String identity) {
        return userApi.checkGatewayReplacement(identity)
                .o(this::optionalBooleanValue);
    }

    private Boolean optionalBooleanValue(E_2 result) {
        try {
            return responseParser.parseGatewayReplacement(result);
        } catch (StratusHttpException e) {
            logger.error("Error: ", e);
            // Logged here, then thrown as whatever C8.a_2.a returns for it; checkOkResult does the
            // same.
            throw C8.a_2.a(e);
        }
    }

    private Boolean checkOkResult(E_2 entry) {
        try {
            return responseParser.checkOkResponse(entry);
        } catch (StratusHttpException e) {
            logger.error("Error: ", e);
            throw C8.a_2.a(e);
        }
    }

    public i_2<OkStatus> deleteLinkedAccount(String userId) {
        return userApi.deleteLinkedAccount(new IdRequest(userId))
                .q(this::okStatusSingle);
    }

    public i_2<AuthStatus> checkNodeWhiteListed(String serialNumberOfThirdPartyDevice, String macAddressOfThirdPartyDevice) {
        Map<String, String> map = new HashMap<>();
        map.put("serialNumber", serialNumberOfThirdPartyDevice);
        // The key spellings "serialNumber" and "MAC" are sent exactly as written.
        map.put("MAC", macAddressOfThirdPartyDevice);
        return userApi.checkNodeWhiteListedByMac(map)
                .q(this::whiteListStatusSingle);
    }

    public i_2<ExternalIdInfo> checkWhiteListEnabled(String serialNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("serialNumber", serialNumber);
        return userApi.checkWhiteListEnabled(map)
                .q(this::whiteListSingle);
    }

    private i_2<AuthStatus> whiteListStatusSingle(final E_2 response) {
        return i_2.h((j_2<AuthStatus> emitter) -> {
            try {
                emitter.d(responseParser.parseWhiteListStatus(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    private i_2<ExternalIdInfo> whiteListSingle(final E_2 response) {
        return i_2.h((j_2<ExternalIdInfo> emitter) -> {
            try {
                emitter.d(responseParser.getIdInfo(response));
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    public i_2<List<Country>> countries() {
        return userApi.getCountries()
                .q(this::countriesSingle);
    }

    private i_2<List<Country>> countriesSingle(final E_2 response) {
        return i_2.h((j_2<List<Country>> emitter) -> {
            if (response.f()) {
                emitter.d(responseParser.parseCountries(response));
                emitter.a();
            } else {
                emitter.onError(new StratusHttpException(response));
                logger.error("Error: ", new StratusHttpException(response));
            }
        });
    }

    public i_2<InvoiceInfo> printedInvoice(String text, String invoice, String format, String brand) {
        return userApi.getPrintedInvoiceDocument(text, invoice, format, brand)
                .q(this::documentSingle);
    }

    private i_2<InvoiceInfo> documentSingle(final E_2 response) {
        return i_2.h((j_2<InvoiceInfo> emitter) -> {
            try {
                InvoiceInfo responseInfo = responseParser.parseDocument(response);
                emitter.d(responseInfo);
                emitter.a();
            } catch (StratusHttpException e) {
                emitter.onError(e);
                logger.error("Error: ", e);
            }
        });
    }

    @Override
    public String currentSessionId() {
        // This can be the "notAuthorized" sentinel when no session exists.
        return sessionId;
    }

    @Override
    public void onSessionExpired(String expired) throws IOException {
        // With SSO on, renewal is left to sessionCallback.refreshSsoSession and refreshSession is
        // never called, so the isRefreshFailed short-circuit and the credential fallbacks do not
        // apply on this path.
        if (isSsoEnabled()) {
            logger.debug("Refresh session for SSO");
            sessionCallback.refreshSsoSession();
        } else {
            logger.debug("Refresh session for non SSO");
            refreshSession(expired, null);
        }
    }

    @Override
    public void onSessionChanged(String value) {
        // Only forwarded; sessionId is not updated here.
        sessionCallback.onSessionChanged(value);
    }

}
