package app.cloud;

import A8.b_2;
import A8.d_2;
import A8.i_2;
import A8.j_2;
import A8.l_2;
import A8.o_2;
import A8.s_2;

import app.DeviceCacheManager;

import app.database.GatewayManager;

import app.json.JsonObject;

import app.smarthome.model.AccountSummary;

import app.gateway.model.GatewayState;
import app.gateway.model.NetworkEvent;
import app.gateway.model.PolicyEvent;
import app.gateway.model.SessionEvent;

import app.events.ScheduleEvent;
import app.events.ResultEvent;
import app.events.ErrorEvent;
import app.events.LabelEvent;

import app.model2.ObloDeviceHistory;
import app.model2.Gateway;
import app.model2.MultipleAccountsUser;
import app.model2.User;
import app.model2.CameraInformation;
import app.model2.BackupRestoreObject;
import app.model2.Country;

import app.gateway2.ObloTransformer;
import app.gateway2.GatewayController;

import android.content.Context;
import android.os.Build;

import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;
import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.DeviceRegistration;
import com.smarthome.stratus.rest.entity.Favorite;
import com.smarthome.stratus.rest.entity.GatewaySnapshot;
import com.smarthome.stratus.rest.entity.RestUser;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;
import com.smarthome.stratus.rest.entity.response.AuthStatus;
import com.smarthome.stratus.rest.entity.response.CameraInfo;
import com.smarthome.stratus.rest.entity.response.DataListResponse;
import com.smarthome.stratus.rest.entity.response.EmailResponse;
import com.smarthome.stratus.rest.entity.response.GatewayConfigResponse;
import com.smarthome.stratus.rest.entity.response.GatewayInfoResponse;
import com.smarthome.stratus.rest.entity.response.ImportResult;
import com.smarthome.stratus.rest.entity.response.Invoice;
import com.smarthome.stratus.rest.entity.response.LicenseInfo;
import com.smarthome.stratus.rest.entity.response.LinkedAccount;
import com.smarthome.stratus.rest.entity.response.LocationListResponse;
import com.smarthome.stratus.rest.entity.response.OkStatus;
import com.smarthome.stratus.rest.entity.response.PersonalDetails;
import com.smarthome.stratus.rest.entity.response.UserLinkResponse;
import com.smarthome.stratus.rest.entity.response.LorneFenCreationAvailability;
import com.smarthome.stratus.rest.entity.response.WhiteListStatus;
import com.smarthome.stratus.rest.exception.HostUnavailableException;
import com.smarthome.stratus.rest.exception.InternalErrorException;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.UserNotAuthorizedException;

import app.base.ContextHolder;
import app.core.ResourceConfig;
import app.core.SharedPrefHandler;

import logging.Logger2;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.account.SecondaryUser;
import model.account.UserSession;
import model.country.CountryRecord;

import app.api.SessionCallback;
import app.api.StratusSessionClient;

import app.network.NetworkStateReceiver;
import app.ssdp2.SsdpGatewayListener;
import app.model.request.Credentials;
import app.model.request.PushDevice;
import sortablelist.FunctionalList;

public class CloudController implements SessionCallback
{
    /**
     * Assigned only in createInstance. rebuildRestClient and checkInternetStatus read it directly.
     */
    public static CloudController instance;
    public Context context = null;
    public Logger2 logger = null;
    public StratusSessionClient restClient = null;
    public SharedPrefHandler session = null;
    public ObloTransformer userCache = null;
    /**
     * Set by a matched offline login or by the first failed probe. Cleared by a 200 probe, a
     * failed offline match, or resetFlag.
     */
    public boolean sessionInvalid = false;
    public String ssoAccessToken = null;
    public String ssoRefreshToken = null;
    public final D8.c_2<? super List<CountryRecord>> countriesConsumer = list -> cacheList(list);
    public final D8.c_2<? super com.smarthome.stratus.rest.entity.Gateway> gatewayReplaceConsumer;
    public final D8.c_2<? super com.smarthome.stratus.rest.entity.Gateway> gatewayAddConsumer;
    public final D8.c_2<? super ServiceLocation> deviceUpdateConsumer;
    public final D8.c_2<? super String> gatewayRemoveConsumer;
    public final D8.c_2<? super List<UserSession>> listReplaceConsumer;
    public final D8.c_2<? super List<SecondaryUser>> listUpdateConsumer;
    public final D8.c_2<? super List<GatewaySnapshot>> backupConsumer;
    public final D8.c_2<? super Boolean> backupFlagConsumer;

    public CloudController()
    {
        gatewayReplaceConsumer = gateway -> replaceGateway(gateway);
        gatewayAddConsumer = gateway -> updateUser(gateway);
        deviceUpdateConsumer = location -> updateDevice(location);
        gatewayRemoveConsumer = serialNr -> removeGateway(serialNr);
        listReplaceConsumer = list -> updateList(list);
        listUpdateConsumer = list -> insertList(list);
        backupConsumer = list -> saveBackups(list);
        backupFlagConsumer = flag -> setAccountFlag(flag);
    }

    public static CloudController getInstance()
    {
        // The first call builds the instance. Later calls return the same object.
        return (instance == null) ? createInstance() : instance;
    }

    public static CloudController createInstance()
    {
        // context and session must be set before rebuildRestClient, which reads both through the
        // static instance.
        instance = new CloudController();
        instance.context = ContextHolder.getContext();
        instance.logger = Logger2.getLogger(CloudController.class);
        instance.userCache = new ObloTransformer();
        instance.session = SharedPrefHandler.getInstance(instance.context);
        rebuildRestClient();
        return instance;
    }

    public void setCloudCredentials(String cloudUrl, String mqttUrl)
    {
        restClient.setCloudCredentials(cloudUrl, mqttUrl);
    }

    public void clearCloudSettings()
    {
        StratusSessionClient.enableSso();
    }

    //--------------------------------------------------------------------------------------------------
    //User login -> calls loginWithCredentials
    //--------------------------------------------------------------------------------------------------
    public o_2<User> loginWithToken(String username, String secureId,
                                    String ssoRefreshToken, String ssoAccessToken, boolean isSignon)
    {
        this.ssoAccessToken = ssoAccessToken;
        this.ssoRefreshToken = ssoRefreshToken;
        // A null session id and signup=false mean the online probe always runs.
        return this.loginWithRetry(username, secureId, null, false, isSignon);
    }

    public o_2<User> loginWithRetry(final String username,
                                    final String secureId, final String sessionId, boolean signup, boolean isSignon)
    {
        // Signup skips the probe and is treated as a 200. isSignon is passed through as
        // isRemember.
        return checkConnection(!signup).l(0L)
                .k(responseCode -> handleLoginResponse(username, secureId, sessionId, isSignon, responseCode));
    }

    public final i_2<Integer> checkConnection(boolean checkOnline)
    {
        // With checkOnline false, a fixed 200 is produced without any network call.
        return checkOnline ? checkOnlineStatus() : i_2.x(Integer.valueOf(HttpURLConnection.HTTP_OK));
    }

    private s_2 handleLoginResponse(String username,
                                    String secureId, String sessionId, boolean isRemember, Integer responseCode) throws Throwable
    {
        logger.debug("login: " + responseCode);
        // Only 200 goes to the server. Every other probe code, including 1000 for a refused
        // connection, falls back to the cached credentials.
        switch (responseCode)
        {
            case HttpURLConnection.HTTP_OK:
                return loginWithCredentials(username, secureId, sessionId, isRemember);
            default:
                return loginOffline(username, secureId, responseCode).l(0L);
        }
    }

    public i_2<User> loginOffline(String username,
                                  String secureId, Integer responseCode)
    {
        logger.debug("login: Offline Mode");
        // For SSO logins the cloud credentials are restored from the cached user's URL and SSO
        // token first. "invalid" is then passed as the user name so that only the secure id has to
        // match. For non-SSO logins a null secureId falls back to the cached one.
        if (this.restClient.isSsoLogin())
        {
            setCloudCredentials(DeviceCacheManager.getInstance().getUserObject().getUrl(),
                    DeviceCacheManager.getInstance().getUserObject().getSsoToken());
            return storeLoginResult("invalid", DeviceCacheManager.getInstance().getUserObject().getSecureId(), responseCode);
        } else
        {
            return storeLoginResult(username, secureId == null ? DeviceCacheManager.getInstance().getUserObject().getSecureId() : secureId, responseCode);
        }
    }

    public final o_2<User> loginWithCredentials(final String username,
                                                final String secureId, final String sessionId, boolean isRemember)
    {
        // With no secure id but a session id, only the existing session is checked, and the user
        // is rebuilt from the cache. If both are null, this falls through to a full login with a
        // null secure id.
        if (secureId == null && sessionId != null)
        {
            logger.debug("Only Check Session");
            return restClient.checkSession(sessionId, username)
                    .k(responseCode -> fetchSessionUser(responseCode))
                    .o(cachedUsers -> createUserFromCache(cachedUsers));
        }
        logger.debug("Login User");
        return restClient.login(new Credentials(username, secureId,
                        new PushDevice(session.getPushId(), Build.MODEL), isRemember, isRemember))
                .o(restUser -> onLoginSuccess(secureId, restUser));
    }

    private User onLoginSuccess(String secureId, RestUser restUser) throws Throwable
    {
        // The SSO storage path is used only when loginWithToken has set both tokens.
        if (ssoAccessToken != null && ssoRefreshToken != null)
        {
            DeviceCacheManager.getInstance().storeLoggedInUserWithSso(restUser, secureId, ssoAccessToken, ssoRefreshToken);
        } else
        {
            DeviceCacheManager.getInstance().storeLoggedInUser(restUser, secureId);
        }
        // The user is locked before the gateway connection starts and GW_LIST_CHANGED is posted.
        // logout, handleOfflineError and onException are the places that unlock it.
        DeviceCacheManager.getInstance().getUserObject().setLocked(true);
        GatewayController.getInstance().startConnection();
        new ResultEvent(GatewayState.GW_LIST_CHANGED).post();
        return DeviceCacheManager.getInstance().getUserObject();
    }

    public i_2<Boolean> loginWithCredentials2(String pushId, boolean isRemember)
    {
        GatewayManager gatewayManager = GatewayManager.getInstance();
        DeviceCacheManager deviceCacheManager = DeviceCacheManager.getInstance();

        return restClient.loginWithPushId(pushId)
                .u(success -> loginIfCached(gatewayManager, deviceCacheManager, success))
                .b(gatewayManager.getStatusTracker().fetchStatus()).b(gatewayManager.getLoginCompletable())
                .b(gatewayManager.getMarketingPrefsCompletable()).c(clearSessionData())
                .C(e -> handleOfflineError(isRemember, e));
    }

    private static d_2 loginIfCached(GatewayManager gatewayManager, DeviceCacheManager deviceCacheManager, Boolean success) throws Throwable
    {
        if (success)
        {
            // A false login status becomes an error carrying "Login status false." instead of
            // continuing the sequence.
            return gatewayManager.buildDeleteUserCompletable(deviceCacheManager.getUserObject().getId());
        }
        else
        {
            return b_2.h(new Throwable("Login status false."));
        }
    }

    /**
     * The DeviceCacheManager is recreated before the logout hooks and the MQTT credential clearing
     * run. The method always answers TRUE.
     */
    public final i_2<Boolean> clearSessionData()
    {
        GatewayController.getInstance().clearConnection();
        clearDatabases();
        DeviceCacheManager.createInstance();
        GatewayManager.getInstance().doAfterLogout();
        clearMqttCredentials();
        return i_2.x(Boolean.TRUE);
    }

    public final void clearMqttCredentials()
    {
        // The keys are overwritten with empty strings, not removed. Each edit is applied
        // asynchronously.
        context.getSharedPreferences("MqttSharedPrefs", Context.MODE_PRIVATE).edit().putString("mqttUserName", "").apply();
        context.getSharedPreferences("MqttSharedPrefs", Context.MODE_PRIVATE).edit().putString("mqttPassword", "").apply();
    }

    /**
     * Always unlocks the cached user. Local data is wiped only for a remembered login that failed
     * with NoInternetException or UserNotAuthorizedException, which answers TRUE. Every other
     * Throwable answers FALSE rather than rethrowing.
     */
    private l_2 handleOfflineError(boolean isRemember,
                                   Throwable throwable) throws Throwable
    {
        DeviceCacheManager.getInstance().getUserObject().setLocked(false);
        if (((throwable instanceof NoInternetException)
                || (throwable instanceof UserNotAuthorizedException)) && isRemember)
        {
            clearLocalData();
            return i_2.x(Boolean.TRUE);
        }

        return i_2.x(Boolean.FALSE);
    }

    private static User createUserFromCache(List<AccountSummary> cachedUsers) throws Throwable
    {
        // An empty cache is an error. Otherwise the first cached entry becomes the current user,
        // already locked.
        if (cachedUsers.isEmpty())
            throw new Exception("No user cached in the database");
        else
        {
            User u = new User(cachedUsers.get(0));
            u.setLocked(true);
            DeviceCacheManager.getInstance().setObloUser(u);
            return u;
        }
    }

    public final i_2<User> storeLoginResult(final String username, final String secureId, final Integer responseCode)
    {
        // An offline login succeeds only if a cached user exists and its secure id equals
        // secureId. The user name must also match exactly, unless the literal "invalid" (any case)
        // is passed, which loginOffline does for SSO. A match puts the client into an offline
        // session and sets sessionInvalid.
        User user = DeviceCacheManager.getInstance().getUserObject();
        if ((user != null)
                && ((user.getUserName().equals(username)) || (username.equalsIgnoreCase("invalid")))
                && (user.getSecureId().equals(secureId)))
        {
            DeviceCacheManager.getInstance().setObloUser(user);
            restClient.setOfflineSession(username, secureId, session.getPushId(), Build.MODEL, user.getUserId());
            sessionInvalid = true;
            return i_2.x(user);
        } else
        {
            sessionInvalid = false;
            // On a mismatch the probe code picks the error: 404, 503, 500 and 1000 map as below.
            // Any other code, including 200, gives InternalErrorException.
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND)
                return i_2.o(new UnknownHostException());
            else if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE)
                return i_2.o(new NoInternetException());
            else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR)
                return i_2.o(new InternalErrorException());
            // 1000 marks a refused connection, see checkInternetStatus
            else if (responseCode == 1000)
                return i_2.o(new HostUnavailableException());
            else
                return i_2.o(new InternalErrorException());
        }
    }

    //Logout function
    public i_2<Boolean> logout()
    {
        DeviceCacheManager.getInstance().getUserObject().setLocked(false);
        clearLocalData();
        return i_2.x(Boolean.TRUE);
    }

    /**
     * Order matters. The active gateway is disconnected before its observers are detached and the
     * gateway is flushed. DeviceCacheManager is reset last, so every earlier step acts on the
     * instance that held the session.
     */
    public final void clearLocalData()
    {
        GatewayManager gatewayManager = GatewayManager.getInstance();
        DeviceCacheManager deviceCacheManager = DeviceCacheManager.getInstance();
        GatewayController gatewayController = GatewayController.getInstance();

        deviceCacheManager.removeFromAllDevices();

        gatewayManager.getStatusTracker().setStatus(null, null);
        gatewayManager.resetLoginState();
        gatewayManager.getMarketingPrefsCompletable();

        gatewayController.disconnectActiveGateway();
        deviceCacheManager.detachGatewayObservers();
        deviceCacheManager.flushActiveGateway();

        gatewayController.clearConnection();
        DeviceCacheManager.resetInstance();
    }

    public i_2<Integer> countDevices()
    {
        return restClient.countDevices().k(response -> saveSessionStatus(response)).q(CloudController::loadCachedUser);
    }

    /**
     * The count response is stored through setSelectedZone. loadCachedUser then answers with
     * getSelectedZoneId, not the raw count.
     */
    private static void saveSessionStatus(Integer responseCode) throws Throwable
    {
        DeviceCacheManager.getInstance().setSelectedZone(responseCode);
    }

    private static l_2 loadCachedUser(Integer responseCode) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getSelectedZoneId());
    }

    private static s_2 fetchSessionUser(Integer responseCode) throws Throwable
    {
        // Only 200 continues. Any other code ends with "Session not valid."
        if (responseCode == HttpURLConnection.HTTP_OK)
            return GatewayManager.getInstance().getGatewayCompletable();
        else
        {
            return o_2.j(new Throwable("Session not valid."));
        }
    }

    /**
     * Refreshing is delegated to a posted REFRESH_SESSION event.
     */
    @Override
    public void onStart()
    {
        logger.debug("Refresh session");
        new ScheduleEvent(SessionEvent.REFRESH_SESSION).post();
    }

    @Override
    public void onResponse(String resp)
    {
        DeviceCacheManager.getInstance().setUserNameRemote(resp);
    }

    @Override
    public void onFailure(String msg)
    {
        new LabelEvent(PolicyEvent.PP_OR_TOS_ACCEPTED, msg).post();
    }

    public boolean isSessionFlagged()
    {
        return sessionInvalid;
    }

    public void resetFlag()
    {
        sessionInvalid = false;
    }

    /**
     * Clears the last connected gateway IP and serial together.
     */
    @Override
    public void onComplete()
    {
        this.logger.debug("Session Id deleted");
        this.session.clearLastConnectedGwIp();
        this.session.clearLastConnectedGwSn();
    }

    @Override
    public void onException(Exception ex)
    {
        // Unlocks before posting SESSION_EXPIRED, so handlers see an unlocked user.
        DeviceCacheManager.getInstance().getUserObject().setLocked(false);

        new ErrorEvent(NetworkEvent.SESSION_EXPIRED, ex).post();
    }

    /**
     * Answers with the cached user's secure id.
     */
    @Override
    public String getSessionId()
    {
        return DeviceCacheManager.getInstance().getUserObject().getSecureId();
    }

    @Override
    public String getUrl()
    {
        return session.getPushId();
    }

    @Override
    public String getBody()
    {
        return DeviceCacheManager.getInstance().getUserObject().getUserName();
    }

    /**
     * The server's Boolean is not used. The result is the reloaded user location list.
     */
    public i_2<List<MultipleAccountsUser>> listCountries(String countryQuery)
    {
        return this.restClient.listCountries(countryQuery)
                .q(response -> reloadUsers(response));
    }

    public i_2<Gateway> loadDevice(String userId)
    {
        return this.fetchServiceLocation(userId).y(location -> setDeviceName(userId, location))
                .k(deviceUpdateConsumer)
                .q(location -> loadDeviceByName(userId, location));
    }

    /**
     * Stamps the requested serial onto the location so updateDevice can find the cached gateway by
     * it.
     */
    private static ServiceLocation setDeviceName(String userId, ServiceLocation response) throws Throwable
    {
        response.setSerialNumber(userId);
        return response;
    }

    private static l_2 loadDeviceByName(String userId, ServiceLocation location) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getGatewayById(userId));
    }

    /**
     * Expects the gateway to be cached under the location's serial number. A null lookup throws on
     * the first setter.
     */
    private static void updateDevice(ServiceLocation response) throws Throwable
    {
        Gateway gateway = DeviceCacheManager.getInstance().getGatewayById(response.getSerialNumber());
        gateway.setGatewayStreet(response.getAddress());
        gateway.setGatewayCity(response.getCity());
        gateway.setCountry(response.getCountry());
        gateway.setPostalCode(response.getZip());
        GatewayManager.getInstance().updateGatewayAddress(response);
        SsdpGatewayListener.getInstance().startScan();
    }

    private static void removeGateway(String serialNr) throws Throwable
    {
        DeviceCacheManager.getInstance().getGatewayById(serialNr).markDeleted();
        GatewayManager.getInstance().removeGateway(serialNr);
        SsdpGatewayListener.getInstance().startScan();
    }

    public i_2<Boolean> updateServerUrls(boolean clearUrls, String cloudRestUrl, String cloudMqttUrl,
                                         String discoveryUrl, String clientSecret)
    {
        // clearUrls skips the network probe and behaves as if the server answered 200.
        return checkConnection(!clearUrls)
                .q(responseCode -> checkLoginRetry(responseCode))
                .y(success -> saveServerUrls(clearUrls,
                        cloudRestUrl, cloudMqttUrl, discoveryUrl, clientSecret, success));
    }

    /**
     * Nothing is written unless success is true. clearUrls stores empty REST and MQTT URLs, which
     * makes rebuildRestClient and the probe use the built-in URL. The discovery URL and client
     * secret are written as given either way.
     */
    private Boolean saveServerUrls(boolean clearUrls, String cloudRestUrl, String cloudMqttUrl, String discoveryUrl,
                                   String clientSecret, Boolean success) throws Throwable
    {
        if (success)
        {
            // commit() writes synchronously, so the values are stored before rebuildRestClient
            // runs.
            context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit().putString("cloudRestUrl", clearUrls ? "" : cloudRestUrl).commit();
            context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit().putString("cloudMqttUrl", clearUrls ? "" : cloudMqttUrl).commit();
            context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit().putString("discoveryUrl", discoveryUrl).commit();
            context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit().putString("clientSecret", clientSecret).commit();
            rebuildRestClient();
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * A null or empty stored REST URL falls back to ResourceConfig.getRestUrl(). The controller
     * passes itself as the SessionCallback. instance must already be assigned.
     */
    public static void rebuildRestClient()
    {
        CloudController.instance.restClient = new StratusSessionClient(CloudController.instance.context,
                CloudController.instance.session.getCloudRestUrl() == null
                        || CloudController.instance.session.getCloudRestUrl().equals("") ?
                        ResourceConfig.getRestUrl() : CloudController.instance.session.getCloudRestUrl(),
                ResourceConfig.getInterceptorHeaders(), CloudController.instance);
    }

    /**
     * With no cached user, or one with an empty user name, there is nothing to re-login, so the
     * answer is TRUE. A logged-in user re-logs in with the push id only after a 200 probe, and
     * gets FALSE otherwise.
     */
    private l_2 checkLoginRetry(Integer responseCode) throws Throwable
    {
        User user = DeviceCacheManager.getInstance().getUserObject();
        if ((user != null) && (!user.getUserName().isEmpty()))
        {
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                return loginWithCredentials2(session.getPushId(), false);
            } else
            {
                return i_2.x(Boolean.FALSE);
            }
        }
        return i_2.x(Boolean.TRUE);
    }

    public i_2<List<MultipleAccountsUser>> listUserTriggers()
    {
        DeviceCacheManager deviceCacheManager = DeviceCacheManager.getInstance();
        return this.restClient.fetchUserTriggers(deviceCacheManager.getUserObject().getId())
                .k(response -> cacheUserList(deviceCacheManager, response))
                .q(response -> loadTriggerList(response));
    }

    private static l_2 loadTriggerList(List response) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getTriggersB());
    }

    private static l_2 loadSavedList(List<SecondaryUser> response) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getSecondaryList());
    }

    private static l_2 loadHomeList(List<UserSession> response) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getTriggersA());
    }

    /**
     * A null response keeps the previously cached list.
     */
    private static void cacheList(List<CountryRecord> response) throws Throwable
    {
        if (response != null)
        {
            DeviceCacheManager.getInstance().setCountryList(response);
        }
    }

    private static void insertList(List<SecondaryUser> response) throws Throwable
    {
        if (response != null)
        {
            DeviceCacheManager.getInstance().setDevicesFromDb(response);
        }
    }

    /**
     * A null list leaves the cache untouched and starts no scan.
     */
    private static void saveAndNotifyList(List<com.smarthome.stratus.rest.entity.Gateway> response)
            throws Throwable
    {
        if (response != null)
        {
            DeviceCacheManager.getInstance().updateGateways(response);
            SsdpGatewayListener.getInstance().startScan();
        }
    }

    private static void saveBackups(List<GatewaySnapshot> response) throws Throwable
    {
        if (response != null)
        {
            DeviceCacheManager.getInstance().setBackups(response);
        }
    }

    private static l_2 emptyCompletable(RestUser response) throws Throwable
    {
        return i_2.m();
    }

    private static void updateList(List<UserSession> response) throws Throwable
    {
        if (response != null)
        {
            DeviceCacheManager.getInstance().setSecondaryRules(response);
        }
    }

    private static void cacheUserList(DeviceCacheManager cacheInstance,
                                      List response) throws Throwable
    {
        if (response != null) cacheInstance.setTriggersB(response);
    }

    /**
     * Emits and completes only on an exact match. A null requestId is always an error.
     */
    private static void checkSerialMatch(String requestId,
                                         String knownSerial, j_2<String> emitter) throws Throwable
    {
        if ((requestId != null)
                && (requestId.equals(knownSerial)))
        {
            emitter.d(requestId);
            emitter.a();
        } else
        {
            emitter.onError(new Throwable("Wrong serial number."));
        }
    }

    /**
     * A null id is ignored. Otherwise the gateway with this id is deleted from the cache, the user
     * is notified, and the gateway is removed if active.
     */
    public final void cacheSession(String restSession)
    {
        if (restSession != null)
        {
            DeviceCacheManager.getInstance().deleteGateway(restSession);
            DeviceCacheManager.getInstance().getUserObject().notifyChange();
            DeviceCacheManager.getInstance().removeGatewayIfActive(restSession);
        }
    }

    private static void checkSerialNumber(String offlineSerial, String verifyWith,
                                          j_2<String> emitter) throws Throwable
    {
        if ((offlineSerial != null)
                && (offlineSerial.equals(verifyWith)))
        {
            emitter.d(offlineSerial);
            emitter.a();
        } else
        {
            emitter.onError(new Throwable("Wrong serial number."));
        }
    }

    /**
     * A true check emits the password. False ends with "Passwords don't match."
     */
    private static void confirmPasswordMatch(Boolean isValid, String password,
                                             j_2<String> emitter) throws Throwable
    {
        if (isValid)
        {
            emitter.d(password);
        } else
        {
            emitter.onError(new Throwable("Passwords don't match."));
        }
    }

    private l_2 reloadUsers(Boolean response) throws Throwable
    {
        return this.loadUserLocations();
    }

    public i_2<RestUser> createUser(User user)
    {
        logger.debug("createUser: ");
        return this.restClient.createUser(this.userCache.toRestEntity(user, false));
    }

    public i_2<User> fetchUserDetails()
    {
        logger.debug("fetchUserDetails: UserId: " + DeviceCacheManager.getInstance().getUserObject().getId());
        // On any error the current cached user is returned instead.
        return this.restClient.fetchUserDetails(DeviceCacheManager.getInstance().getUserObject().getId()).k(this::storeUser)
                .q(CloudController::loadCurrentUser)
                .C(CloudController::loadCurrentUserOnError);
    }

    public i_2<Object> updateUserOnServer(User user)
    {
        logger.debug("updateObloUser: " + user);
        return this.restClient.updateUser(user.getId(), this.userCache.toRestEntity(user, false))
                .k(this::storeUser)
                .q(CloudController::emptyCompletable);
    }

    private static l_2 loadCurrentUserOnError(Throwable throwable) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getUserObject());
    }

    private static l_2 loadCurrentUser(RestUser user) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getUserObject());
    }

    /**
     * A null user is ignored. The cache is updated before GatewayManager, so it receives the
     * merged user.
     */
    public void storeUser(RestUser user)
    {
        if (user != null)
        {
            DeviceCacheManager deviceCacheManager = DeviceCacheManager.getInstance();
            deviceCacheManager.updateOblo(user);
            GatewayManager.getInstance().updateUser(deviceCacheManager.getUserObject());
        }
    }

    public i_2<RestUser> deleteUserAccount(User user)
    {
        logger.debug("deleteUserAccount: ");
        return this.restClient.deleteUserAccount(user.getId());
    }

    public i_2<Void> exportUserData(String receiverEmail)
    {
        logger.debug("exportUserData: ");
        return this.restClient.exportUserData(receiverEmail);
    }

    public i_2<LinkedAccount> fetchAccountStatus(String restBody, String provider)
    {
        return this.restClient.fetchAccountStatus(restBody, provider);
    }

    public i_2<AuthStatus> fetchAccountInfo(String restBody, String provider)
    {
        return this.restClient.fetchAccountInfo(restBody, provider);
    }

    public i_2<Boolean> updateUserLocationOnServer(Object location)
    {
        return this.restClient.updateUserLocation(location);
    }

    /**
     * This sends deleteGateway for the id. The returned Gateway is read from the cache after it
     * has been marked deleted and removed.
     */
    public i_2<Gateway> reloadDevice(String id)
    {
        return this.restClient.deleteGateway(id).k(
                result -> clearCacheState(id, result))
                .q(result -> loadDeviceByIdFlag(id, result));
    }

    /**
     * Removal happens whatever Boolean the server returned.
     */
    private static void clearCacheState(String id, Boolean result) throws Throwable
    {
        DeviceCacheManager.getInstance().getGatewayById(id).markDeleted();
        GatewayManager.getInstance().removeGateway(id);
        SsdpGatewayListener.getInstance().startScan();
    }

    private static l_2 loadDeviceByIdFlag(String id, Boolean response) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getGatewayById(id));
    }

    public i_2<Void> deleteLocation(String accessToken)
    {
        return this.restClient.deleteLocation(accessToken);
    }

    public i_2<Gateway> createDevice(String serialNr, String street, String city, String country)
    {
        return this.restClient.createDevice(serialNr, DeviceCacheManager.getInstance().getUserObject().getId(), street, city, country)
                .k(gatewayAddConsumer).q(gateway -> loadGatewayById(gateway));
    }

    private static l_2 loadGatewayById(com.smarthome.stratus.rest.entity.Gateway gateway) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getGatewayById(gateway.getSerialNumber()));
    }

    private void replaceGateway(com.smarthome.stratus.rest.entity.Gateway response) throws Throwable
    {
        if (response != null)
        {
            DeviceCacheManager.getInstance().updateGateway(userCache.transformToObloGateway2(response));
        }
    }

    /**
     * Adds the transformed gateway as a new cache entry and starts a scan. Null responses are
     * ignored.
     */
    private void updateUser(com.smarthome.stratus.rest.entity.Gateway response) throws Throwable
    {
        if (response != null)
        {
            Gateway gateway = userCache.transformToObloGateway2(response);
            DeviceCacheManager.getInstance().addNewGateway(gateway);
            SsdpGatewayListener.getInstance().startScan();
        }
    }

    /**
     * After creation the same location goes through updateDeviceLocation, so the Gateway returned
     * comes from that path.
     */
    public i_2<Gateway> createDeviceFromRequest(ServiceLocation serviceLocation)
    {
        return this.restClient.createDevice(serviceLocation.getSerialNumber(), DeviceCacheManager.getInstance().getUserObject().getId(),
                serviceLocation.getStreetName(), serviceLocation.getCityName(), serviceLocation.getCountryName())
                .k(gatewayAddConsumer).q(gateway -> passLocation(serviceLocation, gateway));
    }

    private l_2 passLocation(ServiceLocation serviceLocation,
                             com.smarthome.stratus.rest.entity.Gateway gateway) throws Throwable
    {
        return updateDeviceLocation(serviceLocation);
    }

    /**
     * The server's Boolean is not checked. The request's own location is what gets written into
     * the cached gateway.
     */
    public i_2<Gateway> updateDeviceLocation(ServiceLocation serviceLocation)
    {
        return this.restClient.updateDeviceLocation(serviceLocation)
                .q(success -> wrapLocation(serviceLocation, success))
                .k(deviceUpdateConsumer)
                .q(updated -> loadUpdatedGateway(serviceLocation, updated));
    }

    private static l_2 wrapLocation(ServiceLocation serviceLocation, Boolean success) throws Throwable
    {
        return i_2.x(serviceLocation);
    }

    private static l_2 loadUpdatedGateway(ServiceLocation serviceLocation, ServiceLocation updated) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getGatewayById(serviceLocation.getSerialNumber()));
    }

    private l_2 loadUserLocal(com.smarthome.stratus.rest.entity.Gateway gateway) throws Throwable
    {
        return i_2.x(this.userCache.transformToObloGateway2(gateway));
    }

    public i_2<FunctionalList<Gateway>> loadDeviceOnline(boolean isSignUp)
    {
        return this.checkOnlineStatus().q(responseCode -> handleOnlineResult(isSignUp, responseCode));
    }

    /**
     * A 200 loads subscriptions from the server. Otherwise the cached gateways are returned and a
     * local scan runs. NO_INTERNET_CONNECTION is posted only during signup.
     */
    private l_2 handleOnlineResult(boolean isSignUp, Integer responseCode) throws Throwable
    {
        if (responseCode == HttpURLConnection.HTTP_OK)
        {
            return loadSubscriptions();
        }
        if (isSignUp)
        {
            new ResultEvent(GatewayState.NO_INTERNET_CONNECTION, null).post();
        }
        SsdpGatewayListener.getInstance().startScan();
        return DeviceCacheManager.getInstance().getCachedGateways();
    }

    public i_2<Void> removeAccount(String homeId, String accountId)
    {
        return this.restClient.removeAccount(homeId, accountId);
    }

    public i_2<EmailResponse> fetchGatewayStatus(String serialNr)
    {
        return this.restClient.fetchGatewayStatus(serialNr);
    }

    public i_2<OkStatus> fetchLocation(String serialNr)
    {
        return this.restClient.fetchLocation(serialNr);
    }

    public i_2<String> requestSerial(String pinCode, String restBody)
    {
        // The server's string must equal pinCode exactly. A null value or any difference ends with
        // "Wrong serial number."
        return this.restClient.requestSerial(pinCode, restBody).k(this::cacheSession)
                .q(rest -> verifySerialNumber(pinCode, rest));
    }

    private static l_2 verifySerialMatch(String knownSerial, String requestId)
            throws Throwable
    {
        return i_2.h(emitter -> checkSerialMatch(requestId, knownSerial,
                emitter));
    }

    private static l_2 verifyPassword(String password, Boolean isValid) throws Throwable
    {
        return i_2.h(emitter -> confirmPasswordMatch(isValid, password,
                emitter));
    }

    private static l_2 verifySerialNumber(String knownSerial, String token)
            throws Throwable
    {
        return i_2.h(emitter -> checkSerialNumber(token, knownSerial,
                emitter));
    }

    public i_2<String> confirmSerial(String offlineToken, String password, String token)
    {
        return this.restClient.confirmSerial(offlineToken, password, token)
                .k(result -> saveSerial(password, result)).q(result -> verifyPassword(password, result));
    }

    /**
     * userObject holds the new password here. It is stored locally only when the server answered
     * true.
     */
    private static void saveSerial(String userObject, Boolean result) throws Throwable
    {
        if (result) GatewayManager.getInstance().updateUserPassword(DeviceCacheManager
                .getInstance().getUserObject().getId(), userObject);
    }

    public i_2<String> changeSecret(String clientId, String clientSecret, String newSecret)
    {
        return this.restClient.changeSecret(clientId, clientSecret, newSecret);
    }

    public i_2<String> loadSerialCode(String userId, String password)
    {
        // The server's string must equal userId exactly, or the result is a "Wrong serial number."
        // error.
        return this.restClient.loadSerialCode(userId, password).k(this::cacheSession).q(rest -> verifySerialMatch(userId, rest));
    }

    public i_2<GatewayConfigResponse> fetchGatewayConfig(String rest, String apiVersion,
                                                        String auth, String username)
    {
        return this.restClient.fetchGatewayConfig(rest, apiVersion, auth, username);
    }

    public i_2<Object> fetchConfigEntry(String rest, String apiVersion, String identifier)
    {
        return this.restClient.fetchConfigEntry(rest, apiVersion, identifier);
    }

    public i_2<LocationListResponse> fetchLocationList(String rest, String apiVersion,
                                                      String username, String identifier)
    {
        return this.restClient.fetchLocationList(rest, apiVersion, username, identifier);
    }

    public i_2<String> fetchRemoteRegistration(String fixtureId, String popUrl,
                                               String remoteToken, String localToken)
    {
        return this.restClient.fetchRemoteRegistration(
                fixtureId, popUrl, remoteToken, localToken);
    }

    public i_2<String> updateDeviceInfo(String fixtureId, String popUrl, String localToken)
    {
        return this.restClient.updateDeviceInfo(
                fixtureId, popUrl, localToken);
    }

    public i_2<GatewayInfoResponse> fetchGatewayInfo(String profile)
    {
        return this.restClient.fetchGatewayInfo(profile);
    }

    public i_2<ArrayList<Object>> fetchActivityLog(int fill, int newSize, Boolean isDesc,
                                                   HashMap<String, ArrayList<?>> filter)
    {
        return this.restClient.fetchActivityLog(fill, newSize, isDesc, filter);
    }

    public i_2<DataListResponse> fetchEventReport(String instanceUrl, int limit, int filter,
                                                 AlarmFilter headers)
    {
        // The sort field is fixed to "timeOfEventGeneration".
        return this.restClient.fetchEventReport(instanceUrl, limit, filter, headers, "timeOfEventGeneration");
    }

    public i_2<ArrayList<AlarmTypesListResponse>> listAllDevices()
    {
        return this.restClient.fetchAlarmTypes();
    }

    public i_2<Boolean> sendRequest(String fetchRows, JsonObject data)
    {
        return this.restClient.sendRequest(fetchRows, data);
    }

    public i_2<String> updateDeviceLocal(String localGatewayIp, String accessPointId)
    {
        return this.restClient.updateDeviceLocal(localGatewayIp, accessPointId);
    }

    public i_2<String> fetchMqttPassword(String deviceId, String process)
    {
        return this.restClient.fetchMqttPassword(deviceId, process);
    }

    public i_2<ServiceLocation> fetchNearbyLocations(Double lat, Double lng)
    {
        return this.restClient.fetchNearbyLocations(lat, lng);
    }

    public i_2<Boolean> checkAccess(String serviceUrl)
    {
        return this.restClient.checkAccess(serviceUrl);
    }

    public i_2<WhiteListStatus> fetchDeviceInfo(String requestBody)
    {
        return this.restClient.fetchDeviceInfo(requestBody);
    }

    public i_2<Boolean> changePassword(String userId, String changePassRequest)
    {
        return this.restClient.changePassword(userId, changePassRequest);
    }

    public i_2<Boolean> fetchDeviceLocationInfo(String locationId, String userId, String token,
                                                String notificationRequest)
    {
        return this.restClient.fetchDeviceLocationInfo(locationId, userId, token, notificationRequest);
    }

    public i_2<Boolean> resetPassword(String passwordRequest)
    {
        return this.restClient.resetPassword(passwordRequest);
    }

    public i_2<Boolean> checkEmailExists(String email)
    {
        return this.restClient.checkEmailExists(email);
    }

    public i_2<Boolean> setGatewayName(String clientId, String networkId, boolean isAdmin)
    {
        return this.restClient.setGatewayName(clientId, networkId, isAdmin).k(backupFlagConsumer);
    }

    private static void setAccountFlag(Boolean s) throws Throwable
    {
        // Requires an active gateway. The server's Boolean becomes its automatic-backup setting.
        DeviceCacheManager.getInstance().getActiveGateway().setAutomaticallyBackup(s);
    }

    public i_2<List<Country>> fetchCountries()
    {
        logger.debug("getListOfCountries: ");
        return this.restClient.fetchCountries().k(countriesConsumer).q(CloudController::loadCountries);
    }

    private static l_2 loadCountries(List<CountryRecord> response) throws Throwable
    {
        // Answers with the cached user zones. An error from that read is answered by reading them
        // again.
        return i_2.x(DeviceCacheManager.getInstance().getUserZones()).C(CloudController::loadStoredDevices);
    }

    private static l_2 loadStoredDevices(Throwable throwable) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getUserZones());
    }

    public i_2<ImportResult> fetchUserInfo(String bodyCredential)
    {
        return this.restClient.fetchUserInfo(bodyCredential);
    }

    public i_2 getSMSVerificationCode(String code)
    {
        return this.restClient.requestSmsVerificationCode(code);
    }

    public i_2<Boolean> sendIntegrationSubmitRequest(GatewaySnapshot request)
    {
        return this.restClient.sendIntegrationSubmitRequest(request);
    }

    public i_2<Boolean> verifyCredentials(String selectedDeviceToken, String selectedDevice, String requestPackage)
    {
        return this.restClient.verifyCredentials(selectedDeviceToken, selectedDevice, requestPackage);
    }

    public i_2<Boolean> checkCredential(String checkCredential)
    {
        return this.restClient.checkCredential(checkCredential);
    }

    public i_2<FunctionalList<Gateway>> loadSubscriptions()
    {
        return this.restClient.fetchSubscriptions().k(CloudController::saveAndNotifyList)
                .q(CloudController::loadNamedList);
    }

    private static l_2 loadNamedList(List<com.smarthome.stratus.rest.entity.Gateway> response) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getGatewayList());
    }

    public i_2<SubscriptionOptions> fetchGatewaySubscription(String serviceUrl, String outsubSessionID)
    {
        logger.debug("getGatewaySubscription: ");
        return this.restClient.fetchGatewaySubscription(serviceUrl, outsubSessionID);
    }

    public i_2<List<Invoice>> fetchRooms(String deviceId)
    {
        return this.restClient.fetchRooms(deviceId);
    }

    public i_2<PersonalDetails> fetchDeviceMeta(String locationId)
    {
        return this.restClient.fetchDeviceMeta(locationId);
    }

    public i_2<EmailResponse> fetchDeviceInfoDetail(String deviceId, String setName,
                                                   String deviceType, String devicePassword, String deviceToken)
    {
        return this.restClient.fetchDeviceInfoDetail(deviceId, setName, deviceType, devicePassword, deviceToken);
    }

    public i_2<List<Favorite>> fetchCustomers(String token, String limit)
    {
        return this.restClient.fetchCustomers(token, limit);
    }

    public i_2<List<BackupRestoreObject>> fetchBackups(String serialNr, String token)
    {
        return this.restClient.fetchBackups(serialNr, token).k(backupConsumer).q(response -> loadBackups(response));
    }

    private static l_2 loadBackups(List<GatewaySnapshot> response) throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getBackups());
    }

    public i_2<FunctionalList<ObloDeviceHistory>> fetchDeviceHistory(
            int userId, String token, String localGatewayIp, String startingAfter,
            String outsubSessionId)
    {
        logger.debug("getDeviceHistory: ");
        return this.restClient.fetchDeviceHistory(userId, token, localGatewayIp, startingAfter, outsubSessionId)
                .k(
                        response -> saveDeviceHistory(userId, localGatewayIp, response))
                .q(response -> loadDeviceStatusList(userId, response));
    }

    private static l_2 loadDeviceStatusList(int userId, List<ObloDeviceHistory> response)
            throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getDeviceListByType(userId));
    }

    /**
     * The caller passes localGatewayIp in the token position.
     */
    private static void saveDeviceHistory(int userId, String token, List<ObloDeviceHistory> response)
            throws Throwable
    {
        DeviceCacheManager.getInstance().setDeviceStatusFromDb(userId, response, token);
    }

    public i_2<Object> fetchExportData(String token)
    {
        logger.debug("getExportUserData: ");
        return this.restClient.fetchExportData(token);
    }

    public o_2<FunctionalList<ObloDeviceHistory>> fetchCustomDeviceHistory(
            int userId, String mode,
            String localGatewayIp, String outsubSessionId, long from, long to)
    {
        logger.debug("getCustomDeviceHistory: ");
        return this.restClient.fetchCustomDeviceHistory(userId, mode, localGatewayIp, outsubSessionId, from, to,
                true).o(list -> saveHistory(userId, localGatewayIp, list));
    }

    public i_2<CameraInformation> fetchMarkers(int userId, String customerToken)
    {
        return this.restClient.fetchMarkers(userId, customerToken).q(
                response -> toDeviceRecord(response));
    }

    private static l_2 toDeviceRecord(CameraInfo response) throws Throwable
    {
        return i_2.x(new CameraInformation(response.getAccessToken(),
                response.getTokenExpiry(), response.getExpiryValue()));
    }

    /**
     * Stores the list under the given key pair and returns the list read back by the same int key.
     */
    private static FunctionalList<ObloDeviceHistory> saveHistory(
            int zoneObj, String gatewayToken,
            List<ObloDeviceHistory> obloDeviceHistories) throws Throwable
    {
        DeviceCacheManager.getInstance().setDeviceStatusList(zoneObj, obloDeviceHistories,
                gatewayToken);
        return DeviceCacheManager.getInstance().getDeviceListByType(zoneObj);
    }

    public i_2<FunctionalList<ObloDeviceHistory>> fetchCustomStatusHistory(String userId,
                                                                          int montage,
                                                                          long from,
                                                                          long to)
    {
        logger.debug("getCustomDeviceStatusHistory: ");
        // montage is used as the key both when storing and when reading back.
        return this.restClient.fetchCustomStatusHistory(userId, montage, from, to, true).k(response -> saveStatusHistory(montage, response)).q(response -> loadDeviceHistory(montage, response));
    }

    private static void saveStatusHistory(int userId, List<ObloDeviceHistory> response)
            throws Throwable
    {
        DeviceCacheManager.getInstance().setGatewayStatusFromList(userId, response);
    }

    private static l_2 loadDeviceHistory(
            int userId, List<ObloDeviceHistory> response)
            throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getDeviceListByType(userId));
    }

    public i_2<FunctionalList<ObloDeviceHistory>> fetchDeviceStatusHistory(
            int montage, String token,
            String startingAfter)
    {
        logger.debug("getDeviceStatusHistory: ");
        return this.restClient.fetchDeviceStatusHistory(montage, token, startingAfter).k(response -> saveStatusList(montage, response)).q(response -> loadStatusList(montage, response));
    }

    private static l_2 loadStatusList(int userId, List<ObloDeviceHistory> response)
            throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getDeviceListByType(userId));
    }

    private static void saveStatusList(int userId, List<ObloDeviceHistory> response)
            throws Throwable
    {
        DeviceCacheManager.getInstance().setDeviceStatus(userId, response);
    }

    public i_2<FunctionalList<ObloDeviceHistory>> fetchGatewayHistory(
            String customerToken,
            String startingAfter)
    {
        logger.debug("getGatewayStatusHistory: ");
        return this.restClient.fetchGatewayHistory(customerToken, startingAfter).k(
                response -> saveGatewayStatus(customerToken, response)).q(response -> loadGatewayStatus(customerToken, response));
    }

    public i_2<FunctionalList<ObloDeviceHistory>> fetchCustomGatewayHistory(
            String localGatewayIp, long token,
            long customerId)
    {
        logger.debug("getCustomGatewayStatusHistory: ");
        return this.restClient.fetchCustomGatewayHistory(localGatewayIp, token, customerId, true).k(response -> saveGatewayHistory(localGatewayIp, response)).q(response -> loadGatewayHistory(localGatewayIp, response));
    }

    private static l_2 loadGatewayHistory(
            String localGatewayIp, List<ObloDeviceHistory> response)
            throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getGatewayStatusList(localGatewayIp));
    }

    private static void saveGatewayHistory(String localGatewayIp,
                                           List<ObloDeviceHistory> response) throws Throwable
    {
        DeviceCacheManager.getInstance().setGatewayStatus(localGatewayIp, response);
    }

    private static l_2 loadGatewayStatus(final String instanceUrl, List<ObloDeviceHistory> response)
            throws Throwable
    {
        return i_2.x(DeviceCacheManager.getInstance().getGatewayStatusList(instanceUrl));
    }

    private static void saveGatewayStatus(String gatewayId,
                                          List<ObloDeviceHistory> resp) throws Throwable
    {
        DeviceCacheManager.getInstance().setZoneMembersFull(gatewayId, resp);
    }

    public i_2<ArrayList<String>> listTokens(String email)
    {
        return this.restClient.listTokens(email);
    }

    public i_2<String> resetCredentials(String accessToken, String deviceName, String deviceToken)
    {
        return this.restClient.resetCredentials(accessToken, deviceName, deviceToken);
    }

    /**
     * Results go into setDevicesFromDb. The list returned is read back through getSecondaryList.
     */
    public i_2<List<MultipleAccountsUser>> loadUserLocations()
    {
        return this.restClient.fetchUserLocations(DeviceCacheManager.getInstance().getUserObject().getId())
                .k(this.listUpdateConsumer).q(CloudController::loadSavedList);
    }

    public i_2<LicenseInfo> fetchTimedInfo(String remoteAccessKey, String serialNr,
                                          String src)
    {
        return this.restClient.fetchTimedInfo(remoteAccessKey, serialNr, src);
    }

    public i_2<LorneFenCreationAvailability> fetchAccessTokens()
    {
        return this.restClient.fetchLorneFenAvailability();
    }

    /**
     * Results go into setSecondaryRules. The list returned is read back through getTriggersA.
     */
    public i_2<List<MultipleAccountsUser>> loadUserHomes()
    {
        return this.restClient.fetchUserHomes(DeviceCacheManager.getInstance().getUserObject().getId())
                .k(this.listReplaceConsumer)
                .q(CloudController::loadHomeList);
    }

    /**
     * The cache is updated by replaceGateway. The Gateway returned is a separate transform of the
     * same response.
     */
    public i_2<Gateway> loadUserDevice(String gatewayId, String serviceUrl)
    {
        return this.restClient.loadUserDevice(gatewayId, serviceUrl)
                .k(this.gatewayReplaceConsumer)
                .q(this::loadUserLocal);
    }

    public i_2<ServiceLocation> fetchServiceLocation(String serialNr)
    {
        // The first call yields a String, which becomes the argument of fetchLocationDetails.
        return this.restClient.fetchServiceLocation(serialNr)
                .j(e -> removeGatewayOnError(serialNr, e))
                .q(response -> loadLocationDetails(response));
    }

    /**
     * Whatever Throwable arrives, the gateway is marked deleted, removed and a scan is started.
     * The gateway must be cached under serialNr.
     */
    private static void removeGatewayOnError(String serialNr, Throwable throwable) throws Throwable
    {
        DeviceCacheManager.getInstance().getGatewayById(serialNr).markDeleted();
        GatewayManager.getInstance().removeGateway(serialNr);
        SsdpGatewayListener.getInstance().startScan();
    }

    private l_2 loadLocationDetails(String response) throws Throwable
    {
        return this.restClient.fetchLocationDetails(response);
    }

    public i_2<UserLinkResponse> fetchUserLink(String linkId)
    {
        return this.restClient.fetchUserLink(DeviceCacheManager.getInstance().getUserObject().getId(), linkId);
    }

    public i_2<Boolean> setSubscriptionEnabled(boolean enabled, String serialNr, String subscriptionId)
    {
        return this.restClient.setSubscriptionEnabled(enabled, serialNr, subscriptionId);
    }

    public o_2<Boolean> registerDevice(DeviceRegistration registration)
    {
        return this.restClient.registerDevice(registration);
    }

    public o_2<Boolean> checkAccount(String account)
    {
        return this.restClient.checkAccount(account);
    }

    public boolean isSsoLogin()
    {
        return this.restClient.isSsoLogin();
    }

    public boolean hasCloudConnection()
    {
        return this.restClient.hasCloudConnection();
    }

    public void refreshOAuthSession(String email, String password)
            throws IOException
    {
        logger.debug("Refresh Oblo Session with New SSO Access Token");
        this.restClient.refreshOAuthSession(email, password);
    }

    public i_2<Boolean> isValidServer()
    {
        return this.restClient.isValidServer(DeviceCacheManager.getInstance().getUserObject().getUserId());
    }

    /**
     * The same three steps, in the same order, as the middle of clearLocalData.
     */
    public final void clearDatabases()
    {
        GatewayController.getInstance().disconnectActiveGateway();
        DeviceCacheManager.getInstance().detachGatewayObservers();
        DeviceCacheManager.getInstance().flushActiveGateway();
    }

    private void checkInternetStatus(j_2<Integer> emitter)
            throws Throwable
    {
        // 503 is the result when there is no active data connection, and no request is sent in
        // that case.
        int responseCode = HttpURLConnection.HTTP_UNAVAILABLE;
        if (NetworkStateReceiver.getOrCreateInstance().hasActiveDataConnection())
        {
            try
            {
                String restUrl = context
                        .getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE)
                        .getString("cloudRestUrl", "");
                // An empty stored URL falls back to the built-in REST URL, the same rule
                // rebuildRestClient applies.
                if (restUrl.isEmpty()) restUrl = ResourceConfig.getRestUrl();
                URL url = new URL(restUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("User-Agent", "Test");
                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.setUseCaches(true);
                // Each timeout is 4 s, so an unreachable host can hold the probe for about 8 s in
                // total.
                urlConnection.setConnectTimeout(4000);
                urlConnection.setReadTimeout(4000);
                urlConnection.connect();
                responseCode = urlConnection.getResponseCode();
            } catch (IOException e)
            {
                logger.info(" isOnline: false \n" + e.getMessage());
                // This mapping feeds storeLoginResult. An unknown host gives 404
                // (UnknownHostException there), a refused connection gives 1000
                // (HostUnavailableException), and any other IOException gives 500, including a
                // malformed stored URL. HTTP statuses other than 200, such as 401, come back
                // unchanged from getResponseCode.
                if (e instanceof UnknownHostException)
                {
                    responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                } else if (e instanceof ConnectException)
                {
                    // Custom code for a refused connection
                    responseCode = 1000;
                } else
                {
                    responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                }
            }
        }

        // Network-change handling and the SSDP scan run only on the transition into the invalid
        // state. A second failing probe while sessionInvalid is already true triggers neither
        // again. Only a 200 clears the flag.
        if ((responseCode != HttpURLConnection.HTTP_OK) && (!sessionInvalid))
        {
            sessionInvalid = true;
            NetworkStateReceiver.getOrCreateInstance().handleNetworkChanges();
            SsdpGatewayListener.getInstance().startScan();
        } else if (responseCode == HttpURLConnection.HTTP_OK)
        {
            sessionInvalid = false;
        }

        // Plain tcp MQTT setups are always reported as online
        if ((!CloudController.instance.session.getCloudMqttUrl().isEmpty()
                && CloudController.instance.session.getCloudMqttUrl().startsWith("tcp"))
                || ResourceConfig.isSslCheckingDisabled()
                || ResourceConfig.getMqttUrl().startsWith("tcp"))
        {
            emitter.d(HttpURLConnection.HTTP_OK);
        } else
        {
            emitter.d(responseCode);
        }
        emitter.a();
    }

    /**
     * The emitted code is 200, a raw HTTP status, or 404, 500, 503 or 1000 as mapped in
     * checkInternetStatus.
     */
    public i_2<Integer> checkOnlineStatus()
    {
        return i_2.h(emitter -> checkInternetStatus(emitter))
                .I(U8.a_2.b());
    }
}
