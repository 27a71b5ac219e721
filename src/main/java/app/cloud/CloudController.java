/*
 * Acts as the app's single gateway to the cloud REST client: it logs users in online or offline,
 * tears local state down on logout, and relays many REST calls. Most calls follow one shape: the
 * REST response is written into DeviceCacheManager or GatewayManager through a doOnNext side
 * effect, then the cached model is read back and emitted, so callers get the cache's view rather
 * than the raw entity. The sessionInvalid flag is shared state: the connectivity probe and the
 * offline login both set it, and isOnline reads it. createInstance must run first, because
 * rebuildRestClient reads the instance's context and session and registers the instance as the
 * client's SessionCallback.
 */
package app.cloud;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import app.DeviceCacheManager;

import app.database.GatewayManager;

import com.google.gson.JsonObject;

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
import com.smarthome.stratus.rest.entity.GatewayReplacement;
import com.smarthome.stratus.rest.entity.Favorite;
import com.smarthome.stratus.rest.entity.GatewaySnapshot;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;
import com.smarthome.stratus.rest.entity.response.AuthStatus;
import com.smarthome.stratus.rest.entity.response.CameraInfo;
import com.smarthome.stratus.rest.entity.response.DataListResponse;
import com.smarthome.stratus.rest.entity.response.GoogleResponse;
import com.smarthome.stratus.rest.entity.response.ConsumptionResponse;
import com.smarthome.stratus.rest.entity.response.AlexaResponse;
import com.smarthome.stratus.rest.entity.response.ImportResult;
import com.smarthome.stratus.rest.entity.response.Invoice;
import com.smarthome.stratus.rest.entity.response.LicenseInfo;
import com.smarthome.stratus.rest.entity.response.LinkedAccount;
import com.smarthome.stratus.rest.entity.response.InvoiceInfo;
import com.smarthome.stratus.rest.entity.response.OkStatus;
import com.smarthome.stratus.rest.entity.response.PersonalDetails;
import com.smarthome.stratus.rest.entity.response.ExternalIdInfo;
import com.smarthome.stratus.rest.entity.response.LorneFenCreationAvailability;
import com.smarthome.stratus.rest.entity.response.WhiteListStatus;
import com.smarthome.stratus.rest.exception.HostUnavailableException;
import com.smarthome.stratus.rest.exception.InternalErrorException;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.UserNotAuthorizedException;

import app.bootstrap.NetworkWatcher;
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
     * The shared controller. getInstance creates it lazily, and createInstance replaces it.
     * rebuildRestClient reads context and session from this field, so it must be set before that
     * call.
     */
    public static CloudController instance;
    public Context context = null;
    public Logger2 logger = null;
    /**
     * Rebuilt by rebuildRestClient whenever the server URLs change, so callers should read it
     * again each time instead of holding on to an old client.
     */
    public StratusSessionClient restClient = null;
    public SharedPrefHandler session = null;
    public ObloTransformer userCache = null;
    /**
     * Set true when the probe in checkInternetStatus first sees a non-200 code, or when
     * storeLoginResult accepts a cached user for offline login. It is cleared on a 200 probe, a
     * failed offline match or resetFlag. isOnline returns its negation.
     */
    public boolean sessionInvalid = false;
    /**
     * Non-null only while a loginWithToken chain is running. onLoginSuccess stores the user with
     * SSO tokens only when both this field and ssoRefreshToken are non-null.
     */
    public String ssoAccessToken = null;
    public String ssoRefreshToken = null;
    /**
     * Used by fetchCountries to cache a non-null country list before the cached zones are emitted.
     */
    public final io.reactivex.rxjava3.functions.Consumer<? super List<Country>> countriesConsumer = list -> cacheList(list);
    /**
     * These consumers are assigned in the constructor rather than inline because several call
     * instance methods that use userCache. The lambdas capture this, so userCache is read when a
     * consumer runs, not when it is built.
     */
    public final io.reactivex.rxjava3.functions.Consumer<? super com.smarthome.stratus.rest.entity.Gateway> gatewayReplaceConsumer;
    public final io.reactivex.rxjava3.functions.Consumer<? super com.smarthome.stratus.rest.entity.Gateway> gatewayAddConsumer;
    public final io.reactivex.rxjava3.functions.Consumer<? super ServiceLocation> deviceUpdateConsumer;
    public final io.reactivex.rxjava3.functions.Consumer<? super String> gatewayRemoveConsumer;
    public final io.reactivex.rxjava3.functions.Consumer<? super List<UserSession>> listReplaceConsumer;
    public final io.reactivex.rxjava3.functions.Consumer<? super List<SecondaryUser>> listUpdateConsumer;
    public final io.reactivex.rxjava3.functions.Consumer<? super List<GatewaySnapshot>> backupConsumer;
    public final io.reactivex.rxjava3.functions.Consumer<? super Boolean> backupFlagConsumer;

    /**
     * Only wires the consumer fields. All other state, including userCache and restClient, is
     * filled in afterwards by createInstance.
     */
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

    /**
     * Returns the existing controller, or builds one on first use. Two threads calling this at the
     * same time before any instance exists could each run createInstance.
     */
    public static CloudController getInstance()
    {
        return (instance == null) ? createInstance() : instance;
    }

    /**
     * Assigns the static field before filling in fields. The order of the steps matters: context
     * and session must be set before rebuildRestClient, because that method reads both through the
     * static instance.
     */
    public static CloudController createInstance()
    {
        instance = new CloudController();
        instance.context = NetworkWatcher.getAppContext();
        instance.logger = Logger2.getLogger(CloudController.class);
        instance.userCache = new ObloTransformer();
        instance.session = SharedPrefHandler.getInstance(instance.context);
        // Must come last. The client is built with the stored REST URL from session, or the
        // default URL, and with this instance as its SessionCallback.
        rebuildRestClient();
        return instance;
    }

    /**
     * loginOffline uses this under SSO to hand the cached user's URL and SSO token to the client's
     * setCookies.
     */
    public void setCloudCredentials(String cloudUrl, String mqttUrl)
    {
        restClient.setCookies(cloudUrl, mqttUrl);
    }

    /**
     * Only calls the static enableSso on the client class. No field of this controller changes.
     */
    public void clearCloudSettings()
    {
        StratusSessionClient.enableSso();
    }

    //--------------------------------------------------------------------------------------------------
    //User login -> calls loginWithCredentials
    //--------------------------------------------------------------------------------------------------
    public Single<User> loginWithToken(String username, String secureId,
                                    String ssoRefreshToken, String ssoAccessToken, boolean isSignon)
    {
        // The tokens are stored before the chain is subscribed, so that onLoginSuccess, which runs
        // inside the chain, can choose the SSO variant of storing the user.
        this.ssoAccessToken = ssoAccessToken;
        this.ssoRefreshToken = ssoRefreshToken;
        // doFinally clears both tokens on success, error or dispose, so a later plain credential
        // login cannot pick up stale SSO tokens. The isSignon argument reaches handleLoginResponse
        // as its isRemember parameter, and a null sessionId sends loginWithCredentials down the
        // full-login branch.
        return this.loginWithRetry(username, secureId, null, false, isSignon)
                .doFinally(() -> {
                    this.ssoAccessToken = null;
                    this.ssoRefreshToken = null;
                });
    }

    /**
     * When signup is true the network probe is skipped and a 200 code is assumed.
     * elementAtOrError(0) turns the first code into a Single and fails with NoSuchElementException
     * if the probe completes without emitting.
     */
    public Single<User> loginWithRetry(final String username,
                                    final String secureId, final String sessionId, boolean signup, boolean isSignon)
    {
        return checkConnection(!signup).elementAtOrError(0L)
                .flatMap(responseCode -> handleLoginResponse(username, secureId, sessionId, isSignon, responseCode));
    }

    /**
     * Returns the live probe when checkOnline is true, and otherwise a single synthetic HTTP 200
     * with no network access.
     */
    public final Observable<Integer> checkConnection(boolean checkOnline)
    {
        return checkOnline ? checkOnlineStatus() : Observable.just(Integer.valueOf(HttpURLConnection.HTTP_OK));
    }

    /**
     * Only a 200 code goes online through loginWithCredentials. Any other code, for example 503,
     * 404, 500 or 1000, takes the offline path. That path succeeds only if the cached user
     * matches, and otherwise maps the code to an exception.
     */
    private SingleSource handleLoginResponse(String username,
                                    String secureId, String sessionId, boolean isRemember, Integer responseCode) throws Throwable
    {
        logger.debug("login: " + responseCode);
        switch (responseCode)
        {
            case HttpURLConnection.HTTP_OK:
                return loginWithCredentials(username, secureId, sessionId, isRemember);
            default:
                return loginOffline(username, secureId, responseCode).elementAtOrError(0L);
        }
    }

    /**
     * This path never contacts the server. It builds the login result from DeviceCacheManager's
     * cached user object, so a user must already be cached on the device.
     */
    public Observable<User> loginOffline(String username,
                                  String secureId, Integer responseCode)
    {
        logger.debug("login: Offline Mode");
        if (this.restClient.isSsoEnabled())
        {
            // Under SSO the username is replaced by the literal "invalid", which storeLoginResult
            // treats as a wildcard for the name. The check then depends only on the cached secure
            // id, which is passed in here.
            setCloudCredentials(DeviceCacheManager.getInstance().getUserObject().getUrl(),
                    DeviceCacheManager.getInstance().getUserObject().getSsoToken());
            return storeLoginResult("invalid", DeviceCacheManager.getInstance().getUserObject().getSecureId(), responseCode);
        } else
        {
            // When no secure id is given, the cached one is used. Then only the username has to
            // match the cached user.
            return storeLoginResult(username, secureId == null ? DeviceCacheManager.getInstance().getUserObject().getSecureId() : secureId, responseCode);
        }
    }

    /**
     * Has two modes. If secureId is null and sessionId is set, it only checks the session and
     * rebuilds the user from the database. Otherwise it does a full REST login with credentials
     * that carry the push id and the device model.
     */
    public final Single<User> loginWithCredentials(final String username,
                                                final String secureId, final String sessionId, boolean isRemember)
    {
        if (secureId == null && sessionId != null)
        {
            logger.debug("Only Check Session");
            // findDeviceBySerial yields a response code. fetchSessionUser turns a 200 into the
            // users stored in the database, and any other code into an error. createUserFromCache
            // then takes the first user.
            return restClient.findDeviceBySerial(sessionId, username)
                    .flatMap(responseCode -> fetchSessionUser(responseCode))
                    .map(cachedUsers -> createUserFromCache(cachedUsers));
        }
        logger.debug("Login User");
        // isRemember is passed for both boolean fields of Credentials.
        return restClient.loginSession(new Credentials(username, secureId,
                        new PushDevice(session.getPushId(), Build.MODEL), isRemember, isRemember))
                .map(restUser -> onLoginSuccess(secureId, restUser));
    }

    /**
     * Persists the returned user, locks the user object, connects the gateway notifier and
     * announces a changed gateway list. It then returns the cached User model, not the REST
     * entity, so callers see what was stored.
     */
    private User onLoginSuccess(String secureId, com.smarthome.stratus.rest.entity.User restUser) throws Throwable
    {
        if (ssoAccessToken != null && ssoRefreshToken != null)
        {
            DeviceCacheManager.getInstance().storeLoggedInUserWithSso(restUser, secureId, ssoAccessToken, ssoRefreshToken);
        } else
        {
            DeviceCacheManager.getInstance().storeLoggedInUser(restUser, secureId);
        }
        DeviceCacheManager.getInstance().getUserObject().setLocked(true);
        GatewayController.getInstance().connectNotifier();
        new ResultEvent(GatewayState.GW_LIST_CHANGED).post();
        return DeviceCacheManager.getInstance().getUserObject();
    }

    /**
     * Calls logout with the push id. Only a true result goes on to delete the cached user,
     * notifications, gateway caches and favorites, and then to clear session data. Any failure
     * along the way, including a false result, is turned into a Boolean by handleOfflineError
     * instead of being passed on.
     */
    public Observable<Boolean> loginWithCredentials2(String pushId, boolean isRemember)
    {
        GatewayManager gatewayManager = GatewayManager.getInstance();
        DeviceCacheManager deviceCacheManager = DeviceCacheManager.getInstance();

        // Observable.defer keeps clearSessionData, which has side effects, from running when the
        // chain is assembled. It runs only after every earlier Completable has finished.
        return restClient.logout(pushId)
                .flatMapCompletable(success -> loginIfCached(gatewayManager, deviceCacheManager, success))
                .andThen(gatewayManager.getStatusTracker().deleteAllNotificationsCompletable()).andThen(gatewayManager.deleteGatewayCacheForAll())
                .andThen(gatewayManager.deleteAllFavoritesCompletable()).andThen(Observable.defer(this::clearSessionData))
                .onErrorResumeNext(e -> handleOfflineError(isRemember, e));
    }

    /**
     * A true result deletes the cached user row by id. A false result becomes an error, which
     * skips all later deletes and lands in handleOfflineError.
     */
    private static CompletableSource loginIfCached(GatewayManager gatewayManager, DeviceCacheManager deviceCacheManager, Boolean success) throws Throwable
    {
        if (success)
        {
            return gatewayManager.deleteUserCompletable(deviceCacheManager.getUserObject().getId());
        }
        else
        {
            return Completable.error(new Throwable("Login status false."));
        }
    }

    /**
     * Order: close the gateway connection, detach and flush the active gateway, replace
     * DeviceCacheManager with a fresh instance, run GatewayManager's post-logout step, and blank
     * the MQTT credentials. Always emits TRUE.
     */
    public final Observable<Boolean> clearSessionData()
    {
        GatewayController.getInstance().clearConnection();
        clearDatabases();
        DeviceCacheManager.createInstance();
        GatewayManager.getInstance().doAfterLogout();
        clearMqttCredentials();
        return Observable.just(Boolean.TRUE);
    }

    /**
     * The stored MQTT username and password are overwritten with empty strings rather than
     * removed. Each apply() is asynchronous, so a read made right after this call may still see
     * the old values.
     */
    public final void clearMqttCredentials()
    {
        context.getSharedPreferences("MqttSharedPrefs", Context.MODE_PRIVATE).edit().putString("mqttUserName", "").apply();
        context.getSharedPreferences("MqttSharedPrefs", Context.MODE_PRIVATE).edit().putString("mqttPassword", "").apply();
    }

    /**
     * Always unlocks the user first. It emits TRUE after wiping local data only when isRemember is
     * set and the error is NoInternetException or UserNotAuthorizedException. Every other error
     * becomes FALSE, so the subscriber never sees an onError from this chain.
     */
    private ObservableSource handleOfflineError(boolean isRemember,
                                   Throwable throwable) throws Throwable
    {
        DeviceCacheManager.getInstance().getUserObject().setLocked(false);
        if (((throwable instanceof NoInternetException)
                || (throwable instanceof UserNotAuthorizedException)) && isRemember)
        {
            clearLocalData();
            return Observable.just(Boolean.TRUE);
        }

        return Observable.just(Boolean.FALSE);
    }

    /**
     * An empty list throws, which fails the Single. Otherwise the first summary becomes the locked
     * current user. With two cached summaries, only index 0 is used.
     */
    private static User createUserFromCache(List<AccountSummary> cachedUsers) throws Throwable
    {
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

    /**
     * Accepts the cached user when the username matches, or the name is "invalid", and the secure
     * id matches. For example, cached user "ann" with secure id "s1" and the call ("ann", "s1",
     * 503) emits that user and sets sessionInvalid. The call ("bob", "s1", 503) fails with
     * NoInternetException.
     */
    public final Observable<User> storeLoginResult(final String username, final String secureId, final Integer responseCode)
    {
        User user = DeviceCacheManager.getInstance().getUserObject();
        if ((user != null)
                && ((user.getUserName().equals(username)) || (username.equalsIgnoreCase("invalid")))
                && (user.getSecureId().equals(secureId)))
        {
            DeviceCacheManager.getInstance().setObloUser(user);
            // Gives the client the session fields, so that later REST calls carry this user's
            // identity even though no server login took place.
            restClient.setSession(username, secureId, session.getPushId(), Build.MODEL, user.getUserId());
            sessionInvalid = true;
            return Observable.just(user);
        } else
        {
            sessionInvalid = false;
            // Maps the probe code to a typed error: 404 gives UnknownHostException, 503 gives
            // NoInternetException, 500 and any unlisted code give InternalErrorException. The
            // integer comparisons unbox responseCode, so a null code would throw
            // NullPointerException here.
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND)
                return Observable.error(new UnknownHostException());
            else if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE)
                return Observable.error(new NoInternetException());
            else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR)
                return Observable.error(new InternalErrorException());
            // 1000 marks a refused connection, see checkInternetStatus
            else if (responseCode == 1000)
                return Observable.error(new HostUnavailableException());
            else
                return Observable.error(new InternalErrorException());
        }
    }

    //Logout function
    public Observable<Boolean> logout()
    {
        // Works only on the device; no REST call is made. The user is unlocked before
        // clearLocalData, because that method ends by resetting the DeviceCacheManager instance
        // that holds this user object.
        DeviceCacheManager.getInstance().getUserObject().setLocked(false);
        clearLocalData();
        return Observable.just(Boolean.TRUE);
    }

    /**
     * The managers are taken into local variables first, because the last step resets
     * DeviceCacheManager. Earlier steps must run against the instance that holds the current data.
     */
    public final void clearLocalData()
    {
        GatewayManager gatewayManager = GatewayManager.getInstance();
        DeviceCacheManager deviceCacheManager = DeviceCacheManager.getInstance();
        GatewayController gatewayController = GatewayController.getInstance();

        // Device, notification and favorite data are removed before the gateway is disconnected.
        // The gateway is disconnected before its observers are detached and it is flushed, the
        // same order clearDatabases uses.
        deviceCacheManager.removeFromAllDevices();

        gatewayManager.getStatusTracker().deleteNotifications(null, null);
        gatewayManager.doAfterLogout();
        gatewayManager.deleteAllFavorites();

        gatewayController.disconnectActiveGateway();
        deviceCacheManager.detachGatewayObservers();
        deviceCacheManager.flushActiveGateway();

        gatewayController.clearConnection();
        // Must stay last. Later code that calls DeviceCacheManager.getInstance() gets a new, empty
        // manager.
        DeviceCacheManager.resetInstance();
    }

    /**
     * The unreacted notification count from the server is stored as the selected zone. The emitted
     * value is then read back through getSelectedZoneId, not passed through from the response.
     */
    public Observable<Integer> countDevices()
    {
        return restClient.unreactedNotificationCount().doOnNext(response -> saveSessionStatus(response)).flatMap(CloudController::loadCachedUser);
    }

    private static void saveSessionStatus(Integer responseCode) throws Throwable
    {
        DeviceCacheManager.getInstance().setSelectedZone(responseCode);
    }

    private static ObservableSource loadCachedUser(Integer responseCode) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getSelectedZoneId());
    }

    /**
     * Only HTTP 200 loads the stored users. Any other code, such as 401, fails the Single with
     * "Session not valid.".
     */
    private static SingleSource<List<AccountSummary>> fetchSessionUser(Integer responseCode) throws Throwable
    {
        if (responseCode == HttpURLConnection.HTTP_OK)
            return GatewayManager.getInstance().getUsers();
        else
        {
            return Single.error(new Throwable("Session not valid."));
        }
    }

    /**
     * The SessionCallback methods below are called by the StratusSessionClient that
     * rebuildRestClient registered this controller with. onStart only posts a REFRESH_SESSION
     * event, and listeners of that event do the work.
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

    /**
     * Negation of sessionInvalid. It reflects only the last probe or the last offline login, not a
     * live check.
     */
    public boolean isOnline()
    {
        return !sessionInvalid;
    }

    public boolean isSessionFlagged()
    {
        return sessionInvalid;
    }

    public void resetFlag()
    {
        sessionInvalid = false;
    }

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
        DeviceCacheManager.getInstance().getUserObject().setLocked(false);

        new ErrorEvent(NetworkEvent.SESSION_EXPIRED, ex).post();
    }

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
     * Calls logoutOne with the given string. On any emitted Boolean it switches to loadUserHomes,
     * so the result is the refreshed home list, whatever the query was.
     */
    public Observable<List<MultipleAccountsUser>> listCountries(String countryQuery)
    {
        return this.restClient.logoutOne(countryQuery)
                .flatMap(response -> reloadUsers(response));
    }

    /**
     * The serial is stamped onto the location because updateDevice, run through
     * deviceUpdateConsumer, finds the gateway by serial number. The cached gateway is emitted
     * after its address fields have been updated.
     */
    public Observable<Gateway> loadDevice(String userId)
    {
        return this.fetchServiceLocation(userId).map(location -> setDeviceName(userId, location))
                .doOnNext(deviceUpdateConsumer)
                .flatMap(location -> loadDeviceByName(userId, location));
    }

    private static ServiceLocation setDeviceName(String userId, ServiceLocation response) throws Throwable
    {
        response.setSerialNumber(userId);
        return response;
    }

    private static ObservableSource loadDeviceByName(String userId, ServiceLocation location) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getGatewayById(userId));
    }

    /**
     * Copies street, city, country and postal code onto the cached gateway, saves the address
     * through GatewayManager, then starts an SSDP scan. The gateway must already be in the cache.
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

    /**
     * Marks the cached gateway as deleted, deletes its stored row for the current user, and
     * rescans. gatewayRemoveConsumer calls this.
     */
    private static void removeGateway(String serialNr) throws Throwable
    {
        DeviceCacheManager.getInstance().getGatewayById(serialNr).markDeleted();
        GatewayManager.getInstance().deleteGateway(DeviceCacheManager.getInstance().getUserObject().getId(), serialNr);
        SsdpGatewayListener.getInstance().startScan();
    }

    /**
     * When clearUrls is true the probe is skipped and a 200 code is assumed. checkLoginRetry then
     * decides whether the new URLs may be saved, and saveServerUrls writes them and rebuilds the
     * client.
     */
    public Observable<Boolean> updateServerUrls(boolean clearUrls, String cloudRestUrl, String cloudMqttUrl,
                                         String discoveryUrl, String clientSecret)
    {
        return checkConnection(!clearUrls)
                .flatMap(responseCode -> checkLoginRetry(responseCode))
                .map(success -> saveServerUrls(clearUrls,
                        cloudRestUrl, cloudMqttUrl, discoveryUrl, clientSecret, success));
    }

    /**
     * commit() writes each value synchronously, so the stored values are in place before
     * rebuildRestClient reads the REST URL. When clearUrls is set, the REST and MQTT URLs are
     * blanked, but the discovery URL and client secret are still stored as passed.
     */
    private Boolean saveServerUrls(boolean clearUrls, String cloudRestUrl, String cloudMqttUrl, String discoveryUrl,
                                   String clientSecret, Boolean success) throws Throwable
    {
        if (success)
        {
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
     * A null or empty stored REST URL falls back to ResourceConfig.getRestUrl(). For example,
     * after clearUrls stores "", the default server is used. The method is static but works on the
     * shared instance, so it needs createInstance to have run.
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
     * With a logged-in user and a 200 code, the result of loginWithCredentials2 (logout and local
     * cleanup) decides the save. With a non-200 code it emits FALSE, so nothing is saved. When no
     * user is cached or the name is empty, it emits TRUE and the URLs are saved directly.
     */
    private ObservableSource<Boolean> checkLoginRetry(Integer responseCode) throws Throwable
    {
        User user = DeviceCacheManager.getInstance().getUserObject();
        if ((user != null) && (!user.getUserName().isEmpty()))
        {
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                return loginWithCredentials2(session.getPushId(), false);
            } else
            {
                return Observable.just(Boolean.FALSE);
            }
        }
        return Observable.just(Boolean.TRUE);
    }

    /**
     * The server's list is stored as triggers B when it is non-null. The emitted list is then read
     * back from the cache.
     */
    public Observable<List<MultipleAccountsUser>> listUserTriggers()
    {
        DeviceCacheManager deviceCacheManager = DeviceCacheManager.getInstance();
        return this.restClient.userSettings(deviceCacheManager.getUserObject().getId())
                .doOnNext(response -> cacheUserList(deviceCacheManager, response))
                .flatMap(response -> loadTriggerList(response));
    }

    /**
     * The helpers below ignore their argument and emit the matching cached list, so the result
     * reflects what the preceding doOnNext stored.
     */
    private static ObservableSource loadTriggerList(List response) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getTriggersB());
    }

    private static ObservableSource loadSavedList(List<SecondaryUser> response) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getSecondaryList());
    }

    private static ObservableSource loadHomeList(List<UserSession> response) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getTriggersA());
    }

    /**
     * The cache helpers in this group skip a null response, which leaves the previous cached value
     * in place.
     */
    private static void cacheList(List<Country> response) throws Throwable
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
     * Updates the cached gateways from the server list, then rescans the local network for the
     * gateways that are now known.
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

    /**
     * Emits nothing and completes, so updateUserOnServer signals only completion or an error,
     * never an item.
     */
    private static ObservableSource emptyCompletable(com.smarthome.stratus.rest.entity.User response) throws Throwable
    {
        return Observable.empty();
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
     * Emits requestId once and completes only when it equals knownSerial. A null or different id
     * fails with "Wrong serial number.".
     */
    private static void checkSerialMatch(String requestId,
                                         String knownSerial, ObservableEmitter<String> emitter) throws Throwable
    {
        if ((requestId != null)
                && (requestId.equals(knownSerial)))
        {
            emitter.onNext(requestId);
            emitter.onComplete();
        } else
        {
            emitter.onError(new Throwable("Wrong serial number."));
        }
    }

    /**
     * Receives the string returned by unassignDevice or validateSession. It deletes that gateway
     * from the cache, notifies the user object's observers, and removes the gateway if it is the
     * active one. A null string is ignored.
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

    /**
     * Argument order matters: verifySerialNumber passes the server's token as offlineSerial and
     * the caller's pin code as verifyWith.
     */
    private static void checkSerialNumber(String offlineSerial, String verifyWith,
                                          ObservableEmitter<String> emitter) throws Throwable
    {
        if ((offlineSerial != null)
                && (offlineSerial.equals(verifyWith)))
        {
            emitter.onNext(offlineSerial);
            emitter.onComplete();
        } else
        {
            emitter.onError(new Throwable("Wrong serial number."));
        }
    }

    /**
     * Turns the server's Boolean into a stream. True emits the password and completes, false fails
     * with "Passwords don't match.".
     */
    private static void confirmPasswordMatch(Boolean isValid, String password,
                                             ObservableEmitter<String> emitter) throws Throwable
    {
        if (isValid)
        {
            emitter.onNext(password);
            emitter.onComplete();
        } else
        {
            emitter.onError(new Throwable("Passwords don't match."));
        }
    }

    private ObservableSource reloadUsers(Boolean response) throws Throwable
    {
        return this.loadUserHomes();
    }

    /**
     * The model is converted with toUserEntity(user, false) before sending. The server's entity is
     * returned without being cached.
     */
    public Observable<com.smarthome.stratus.rest.entity.User> createUser(User user)
    {
        logger.debug("createUser: ");
        return this.restClient.saveProfile(this.userCache.toUserEntity(user, false));
    }

    /**
     * The fetched profile is stored, then the cached user is emitted. onErrorResumeNext also emits
     * the cached user on any error, including one thrown by storeUser, so this stream does not
     * fail because of the REST call.
     */
    public Observable<User> fetchUserDetails()
    {
        logger.debug("fetchUserDetails: UserId: " + DeviceCacheManager.getInstance().getUserObject().getId());
        return this.restClient.getProfile(DeviceCacheManager.getInstance().getUserObject().getId()).doOnNext(this::storeUser)
                .flatMap(CloudController::loadCurrentUser)
                .onErrorResumeNext(CloudController::loadCurrentUserOnError);
    }

    /**
     * Stores the updated entity that the server returns, then completes without emitting through
     * emptyCompletable.
     */
    public Observable<Object> updateUserOnServer(User user)
    {
        logger.debug("updateObloUser: " + user);
        return this.restClient.updateUser(user.getId(), this.userCache.toUserEntity(user, false))
                .doOnNext(this::storeUser)
                .flatMap(CloudController::emptyCompletable);
    }

    private static ObservableSource<User> loadCurrentUserOnError(Throwable throwable) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getUserObject());
    }

    private static ObservableSource<User> loadCurrentUser(com.smarthome.stratus.rest.entity.User user) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getUserObject());
    }

    /**
     * Updates the in-memory user from the entity, then saves that merged user object through
     * GatewayManager. A null entity is ignored.
     */
    public void storeUser(com.smarthome.stratus.rest.entity.User user)
    {
        if (user != null)
        {
            DeviceCacheManager deviceCacheManager = DeviceCacheManager.getInstance();
            deviceCacheManager.updateOblo(user);
            GatewayManager.getInstance().updateUser(deviceCacheManager.getUserObject());
        }
    }

    public Observable<com.smarthome.stratus.rest.entity.User> deleteUserAccount(User user)
    {
        logger.debug("deleteUserAccount: ");
        return this.restClient.updateContact(user.getId());
    }

    public Observable<Void> exportUserData(String receiverEmail)
    {
        logger.debug("exportUserData: ");
        return this.restClient.sendUserId(receiverEmail);
    }

    public Observable<ExternalIdInfo> fetchAccountStatus(String restBody, String provider)
    {
        return this.restClient.verifyUser(restBody, provider);
    }

    public Observable<AuthStatus> fetchAccountInfo(String restBody, String provider)
    {
        return this.restClient.checkNodeWhiteListed(restBody, provider);
    }

    public Observable<Boolean> updateUserLocationOnServer(Object location)
    {
        return this.restClient.setUdsValue(location);
    }

    /**
     * After removeAddress emits, the gateway is marked deleted, removed from storage and the
     * network is rescanned, whatever the Boolean value. The emitted gateway is the cached object,
     * now marked deleted.
     */
    public Observable<Gateway> reloadDevice(String id)
    {
        return this.restClient.removeAddress(id).doOnNext(
                result -> clearCacheState(id, result))
                .flatMap(result -> loadDeviceByIdFlag(id, result));
    }

    private static void clearCacheState(String id, Boolean result) throws Throwable
    {
        DeviceCacheManager.getInstance().getGatewayById(id).markDeleted();
        GatewayManager.getInstance().deleteGateway(DeviceCacheManager.getInstance().getUserObject().getId(), id);
        SsdpGatewayListener.getInstance().startScan();
    }

    private static ObservableSource loadDeviceByIdFlag(String id, Boolean response) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getGatewayById(id));
    }

    public Observable<Void> deleteLocation(String accessToken)
    {
        return this.restClient.resendOtp(accessToken);
    }

    /**
     * The server's gateway goes through gatewayAddConsumer, which converts it and adds it to the
     * cache. The cached copy is then looked up by the serial number the server returned.
     */
    public Observable<Gateway> createDevice(String serialNr, String street, String city, String country)
    {
        return this.restClient.assignDevice(serialNr, DeviceCacheManager.getInstance().getUserObject().getId(), street, city, country)
                .doOnNext(gatewayAddConsumer).flatMap(gateway -> loadGatewayById(gateway));
    }

    private static ObservableSource loadGatewayById(com.smarthome.stratus.rest.entity.Gateway gateway) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getGatewayById(gateway.getSerialNumber()));
    }

    /**
     * Converts the entity and replaces the matching cached gateway. A null response is ignored.
     */
    private void replaceGateway(com.smarthome.stratus.rest.entity.Gateway response) throws Throwable
    {
        if (response != null)
        {
            DeviceCacheManager.getInstance().updateGateway(userCache.transformToObloGateway2(response));
        }
    }

    /**
     * Converts the entity, adds it as a new cached gateway and rescans. loadUserDevice's consumer
     * replaces a gateway instead.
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

    public Observable<Gateway> createDeviceFromRequest(ServiceLocation serviceLocation)
    {
        return this.restClient.assignDevice(serviceLocation.getSerialNumber(), DeviceCacheManager.getInstance().getUserObject().getId(),
                serviceLocation.getAddress().getLine1(), serviceLocation.getCity(), serviceLocation.getCountry())
                .doOnNext(gatewayAddConsumer).flatMap(gateway -> passLocation(serviceLocation, gateway));
    }

    private ObservableSource passLocation(ServiceLocation serviceLocation,
                             com.smarthome.stratus.rest.entity.Gateway gateway) throws Throwable
    {
        return updateDeviceLocation(serviceLocation);
    }

    /**
     * wrapLocation forwards the request's own location whatever Boolean saveAddress returned. So
     * deviceUpdateConsumer writes the requested address into the cache, and the cached gateway
     * with that serial is emitted.
     */
    public Observable<Gateway> updateDeviceLocation(ServiceLocation serviceLocation)
    {
        return this.restClient.saveAddress(serviceLocation)
                .flatMap(success -> wrapLocation(serviceLocation, success))
                .doOnNext(deviceUpdateConsumer)
                .flatMap(updated -> loadUpdatedGateway(serviceLocation, updated));
    }

    private static ObservableSource<ServiceLocation> wrapLocation(ServiceLocation serviceLocation, Boolean success) throws Throwable
    {
        return Observable.just(serviceLocation);
    }

    private static ObservableSource loadUpdatedGateway(ServiceLocation serviceLocation, ServiceLocation updated) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getGatewayById(serviceLocation.getSerialNumber()));
    }

    /**
     * Emits a newly converted gateway, not a cache lookup, so later cache changes do not show in
     * this object.
     */
    private ObservableSource loadUserLocal(com.smarthome.stratus.rest.entity.Gateway gateway) throws Throwable
    {
        return Observable.just(this.userCache.transformToObloGateway2(gateway));
    }

    /**
     * Each subscription runs a fresh connectivity probe. Only a 200 code goes on to fetch the
     * gateway list from the server.
     */
    public Observable<FunctionalList<Gateway>> loadDeviceOnline(boolean isSignUp)
    {
        return this.checkOnlineStatus().flatMap(responseCode -> handleOnlineResult(isSignUp, responseCode));
    }

    private ObservableSource handleOnlineResult(boolean isSignUp, Integer responseCode) throws Throwable
    {
        if (responseCode == HttpURLConnection.HTTP_OK)
        {
            return loadSubscriptions();
        }
        // On a non-200 code a NO_INTERNET_CONNECTION event is posted only during sign-up. The
        // local network is rescanned in every case, and the cached gateways are emitted.
        if (isSignUp)
        {
            new ResultEvent(GatewayState.NO_INTERNET_CONNECTION, null).post();
        }
        SsdpGatewayListener.getInstance().startScan();
        return Observable.just(DeviceCacheManager.getInstance().getCachedGateways());
    }

    public Observable<Void> removeAccount(String homeId, String accountId)
    {
        return this.restClient.verifyLinkedAccount(homeId, accountId);
    }

    public Observable<GoogleResponse> fetchGatewayStatus(String serialNr)
    {
        return this.restClient.googleActionParams(serialNr);
    }

    public Observable<OkStatus> fetchLocation(String serialNr)
    {
        return this.restClient.deleteLinkedAccount(serialNr);
    }

    /**
     * cacheSession removes the returned serial from the cache before the check. verifySerialNumber
     * then fails unless the returned string equals pinCode, so local removal has already happened
     * even when the stream ends in error.
     */
    public Observable<String> requestSerial(String pinCode, String restBody)
    {
        return this.restClient.unassignDevice(pinCode, restBody).doOnNext(this::cacheSession)
                .flatMap(rest -> verifySerialNumber(pinCode, rest));
    }

    private static ObservableSource verifySerialMatch(String knownSerial, String requestId)
            throws Throwable
    {
        return Observable.<String>create(emitter -> checkSerialMatch(requestId, knownSerial,
                emitter));
    }

    private static ObservableSource verifyPassword(String password, Boolean isValid) throws Throwable
    {
        return Observable.<String>create(emitter -> confirmPasswordMatch(isValid, password,
                emitter));
    }

    private static ObservableSource verifySerialNumber(String knownSerial, String token)
            throws Throwable
    {
        return Observable.<String>create(emitter -> checkSerialNumber(token, knownSerial,
                emitter));
    }

    /**
     * On true the new password is saved for the current user. verifyPassword then emits the
     * password, or fails on false.
     */
    public Observable<String> confirmSerial(String offlineToken, String password, String token)
    {
        return this.restClient.changePassword(offlineToken, password, token)
                .doOnNext(result -> saveSerial(password, result)).flatMap(result -> verifyPassword(password, result));
    }

    private static void saveSerial(String userObject, Boolean result) throws Throwable
    {
        if (result) GatewayManager.getInstance().updateUserPassword(DeviceCacheManager
                .getInstance().getUserObject().getId(), userObject);
    }

    public Observable<String> changeSecret(String clientId, String clientSecret, String newSecret)
    {
        return this.restClient.unlinkAlexaAccount(clientId, clientSecret, newSecret);
    }

    /**
     * The returned string is removed from the cache, then emitted only if it equals userId.
     * Otherwise the stream ends with "Wrong serial number.".
     */
    public Observable<String> loadSerialCode(String userId, String password)
    {
        return this.restClient.validateSession(userId, password).doOnNext(this::cacheSession).flatMap(rest -> verifySerialMatch(userId, rest));
    }

    public Observable<ConsumptionResponse> fetchGatewayConfig(String rest, String apiVersion,
                                                        String auth, String username)
    {
        return this.restClient.powerConsumptions(rest, apiVersion, auth, username);
    }

    public Observable<Object> fetchConfigEntry(String rest, String apiVersion, String identifier)
    {
        return this.restClient.reactToNotification(rest, apiVersion, identifier);
    }

    public Observable<InvoiceInfo> fetchLocationList(String rest, String apiVersion,
                                                      String username, String identifier)
    {
        return this.restClient.printedInvoice(rest, apiVersion, username, identifier);
    }

    public Observable<String> fetchRemoteRegistration(String fixtureId, String popUrl,
                                               String remoteToken, String localToken)
    {
        return this.restClient.amazonAuthCode(
                fixtureId, popUrl, remoteToken, localToken);
    }

    public Observable<String> updateDeviceInfo(String fixtureId, String popUrl, String localToken)
    {
        return this.restClient.alexaLinkingStatus(
                fixtureId, popUrl, localToken);
    }

    public Observable<AlexaResponse> fetchGatewayInfo(String profile)
    {
        return this.restClient.lwaUrl(profile);
    }

    /**
     * This method and most of those below pass their arguments straight to one client call and
     * return its stream unchanged, with no caching.
     */
    public Observable<ArrayList<Object>> fetchActivityLog(int fill, int newSize, Boolean isDesc,
                                                   HashMap<String, ArrayList<?>> filter)
    {
        return this.restClient.notificationGroups(fill, newSize, isDesc, filter);
    }

    public Observable<DataListResponse> fetchEventReport(String instanceUrl, int limit, int filter,
                                                 AlarmFilter headers)
    {
        // The only added value is the fixed sort field "timeOfEventGeneration" sent with the
        // request.
        return this.restClient.notificationList(instanceUrl, limit, filter, headers, "timeOfEventGeneration");
    }

    public Observable<ArrayList<AlarmTypesListResponse>> listAllDevices()
    {
        return this.restClient.fetchAlarmTypes();
    }

    public Observable<Boolean> sendRequest(String fetchRows, JsonObject data)
    {
        return this.restClient.updateNotificationSettings(fetchRows, data);
    }

    public Observable<String> updateDeviceLocal(String localGatewayIp, String accessPointId)
    {
        return this.restClient.forgotPassword(localGatewayIp, accessPointId);
    }

    public Observable<String> fetchMqttPassword(String deviceId, String process)
    {
        return this.restClient.pairUser(deviceId, process);
    }

    public Observable<ServiceLocation> fetchNearbyLocations(Double lat, Double lng)
    {
        return this.restClient.addressForCoordinates(lat, lng);
    }

    public Observable<Boolean> checkAccess(String serviceUrl)
    {
        return this.restClient.activate(serviceUrl);
    }

    public Observable<WhiteListStatus> fetchDeviceInfo(String requestBody)
    {
        return this.restClient.checkWhiteListEnabled(requestBody);
    }

    public Observable<Boolean> changePassword(String userId, String changePassRequest)
    {
        return this.restClient.resetPin(userId, changePassRequest);
    }

    public Observable<Boolean> fetchDeviceLocationInfo(String locationId, String userId, String token,
                                                String notificationRequest)
    {
        return this.restClient.saveUdsValue(locationId, userId, token, notificationRequest);
    }

    public Observable<Boolean> resetPassword(String passwordRequest)
    {
        return this.restClient.restoreBackup(passwordRequest);
    }

    public Observable<Boolean> checkEmailExists(String email)
    {
        return this.restClient.checkOutOfOrder(email);
    }

    public Observable<Boolean> setGatewayName(String clientId, String networkId, boolean isAdmin)
    {
        // The returned Boolean flows through backupFlagConsumer into the active gateway's
        // automatic-backup flag, so an active gateway must be set.
        return this.restClient.setAutomaticBackup(clientId, networkId, isAdmin).doOnNext(backupFlagConsumer);
    }

    private static void setAccountFlag(Boolean s) throws Throwable
    {
        DeviceCacheManager.getInstance().getActiveGateway().setAutomaticallyBackup(s);
    }

    public Observable<List<Country>> fetchCountries()
    {
        logger.debug("getListOfCountries: ");
        // The fetched countries are cached when non-null. The emitted list is getUserZones, so
        // callers receive the cached zones, not the countries returned.
        return this.restClient.countries().doOnNext(countriesConsumer).flatMap(CloudController::loadCountries);
    }

    private static ObservableSource loadCountries(List<Country> response) throws Throwable
    {
        // The fallback only handles errors from this inner stream and reads the same getUserZones
        // value again.
        return Observable.just(DeviceCacheManager.getInstance().getUserZones()).onErrorResumeNext(CloudController::loadStoredDevices);
    }

    private static ObservableSource loadStoredDevices(Throwable throwable) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getUserZones());
    }

    public Observable<ImportResult> fetchUserInfo(String bodyCredential)
    {
        return this.restClient.importConfiguration(bodyCredential);
    }

    public Observable getSMSVerificationCode(String code)
    {
        return this.restClient.validateProfile(code);
    }

    public Observable<Boolean> sendIntegrationSubmitRequest(GatewaySnapshot request)
    {
        return this.restClient.saveBackup(request);
    }

    public Observable<Boolean> verifyCredentials(String selectedDeviceToken, String selectedDevice, String requestPackage)
    {
        return this.restClient.authorizeWise(selectedDeviceToken, selectedDevice, requestPackage);
    }

    public Observable<Boolean> checkCredential(String checkCredential)
    {
        return this.restClient.cancelWisePairing(checkCredential);
    }

    public Observable<FunctionalList<Gateway>> loadSubscriptions()
    {
        // The server list updates the cached gateways and starts a scan. The emitted list is the
        // cache's full gateway list.
        return this.restClient.gateways().doOnNext(CloudController::saveAndNotifyList)
                .flatMap(CloudController::loadNamedList);
    }

    private static ObservableSource loadNamedList(List<com.smarthome.stratus.rest.entity.Gateway> response) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getGatewayList());
    }

    public Observable<SubscriptionOptions> fetchGatewaySubscription(String serviceUrl, String outsubSessionID)
    {
        logger.debug("getGatewaySubscription: ");
        return this.restClient.subscriptionForGateway(serviceUrl, outsubSessionID);
    }

    public Observable<List<Invoice>> fetchRooms(String deviceId)
    {
        return this.restClient.entries(deviceId);
    }

    public Observable<PersonalDetails> fetchDeviceMeta(String locationId)
    {
        return this.restClient.getProductInfo(locationId);
    }

    public Observable<GoogleResponse> fetchDeviceInfoDetail(String deviceId, String setName,
                                                   String deviceType, String devicePassword, String deviceToken)
    {
        return this.restClient.googleAuthCode(deviceId, setName, deviceType, devicePassword, deviceToken);
    }

    public Observable<List<Favorite>> fetchCustomers(String token, String limit)
    {
        return this.restClient.userData(token, limit);
    }

    public Observable<List<BackupRestoreObject>> fetchBackups(String serialNr, String token)
    {
        // Non-null snapshots are cached through backupConsumer, and the emitted list is the
        // cache's BackupRestoreObject list.
        return this.restClient.listBackups(serialNr, token).doOnNext(backupConsumer).flatMap(response -> loadBackups(response));
    }

    private static ObservableSource loadBackups(List<GatewaySnapshot> response) throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getBackups());
    }

    public Observable<FunctionalList<ObloDeviceHistory>> fetchDeviceHistory(
            int userId, String token, String localGatewayIp, String startingAfter,
            String outsubSessionId)
    {
        logger.debug("getDeviceHistory: ");
        // The history is stored under userId with localGatewayIp as the token. The emitted list is
        // then read back by the same userId key.
        return this.restClient.filteredNodeStatusHistory(userId, token, localGatewayIp, startingAfter, outsubSessionId)
                .doOnNext(
                        response -> saveDeviceHistory(userId, localGatewayIp, response))
                .flatMap(response -> loadDeviceStatusList(userId, response));
    }

    private static ObservableSource loadDeviceStatusList(int userId, List<com.smarthome.stratus.rest.entity.HistoryValues> response)
            throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getDeviceListByType(userId));
    }

    private static void saveDeviceHistory(int userId, String token, List<com.smarthome.stratus.rest.entity.HistoryValues> response)
            throws Throwable
    {
        DeviceCacheManager.getInstance().setDeviceStatusFromDb(userId, response, token);
    }

    public Observable<Object> fetchExportData(String token)
    {
        logger.debug("getExportUserData: ");
        return this.restClient.triggerAction(token);
    }

    public Single<FunctionalList<ObloDeviceHistory>> fetchCustomDeviceHistory(
            int userId, String mode,
            String localGatewayIp, String outsubSessionId, long from, long to)
    {
        logger.debug("getCustomDeviceHistory: ");
        // Passes true as the last argument. map stores the properties and returns the cached list
        // for userId, all within the Single.
        return this.restClient.historyProperties(userId, mode, localGatewayIp, outsubSessionId, from, to,
                true).map(list -> saveHistory(userId, localGatewayIp, list));
    }

    public Observable<CameraInformation> fetchMarkers(int userId, String customerToken)
    {
        // Converts the returned access token, API host and expiry into the app's camera model.
        // Nothing is cached.
        return this.restClient.multimediaAccessToken(userId, customerToken).flatMap(
                response -> toDeviceRecord(response));
    }

    private static ObservableSource toDeviceRecord(CameraInfo response) throws Throwable
    {
        return Observable.just(new CameraInformation(response.getAccessToken(),
                response.getApiHost(), response.getExpiresIn()));
    }

    private static FunctionalList<ObloDeviceHistory> saveHistory(
            int zoneObj, String gatewayToken,
            List<com.smarthome.stratus.rest.entity.DeviceHistoryProperties> obloDeviceHistories) throws Throwable
    {
        DeviceCacheManager.getInstance().setDeviceStatusList(zoneObj, obloDeviceHistories,
                gatewayToken);
        return DeviceCacheManager.getInstance().getDeviceListByType(zoneObj);
    }

    public Observable<FunctionalList<ObloDeviceHistory>> fetchCustomStatusHistory(String userId,
                                                                          int montage,
                                                                          long from,
                                                                          long to)
    {
        logger.debug("getCustomDeviceStatusHistory: ");
        // montage is used as the cache key for both the write and the read, so callers must pass
        // the same key they later read with.
        return this.restClient.gatewayStatus(userId, montage, from, to, true).doOnNext(response -> saveStatusHistory(montage, response)).flatMap(response -> loadDeviceHistory(montage, response));
    }

    private static void saveStatusHistory(int userId, List<com.smarthome.stratus.rest.entity.DeviceHistoryProperties> response)
            throws Throwable
    {
        DeviceCacheManager.getInstance().setGatewayStatusFromList(userId, response);
    }

    private static ObservableSource loadDeviceHistory(
            int userId, List<com.smarthome.stratus.rest.entity.DeviceHistoryProperties> response)
            throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getDeviceListByType(userId));
    }

    public Observable<FunctionalList<ObloDeviceHistory>> fetchDeviceStatusHistory(
            int montage, String token,
            String startingAfter)
    {
        logger.debug("getDeviceStatusHistory: ");
        // Stores the history with setDeviceStatus under montage, then emits the cached list for
        // that key.
        return this.restClient.nodeStatusHistory(montage, token, startingAfter).doOnNext(response -> saveStatusList(montage, response)).flatMap(response -> loadStatusList(montage, response));
    }

    private static ObservableSource loadStatusList(int userId, List<com.smarthome.stratus.rest.entity.HistoryValues> response)
            throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getDeviceListByType(userId));
    }

    private static void saveStatusList(int userId, List<com.smarthome.stratus.rest.entity.HistoryValues> response)
            throws Throwable
    {
        DeviceCacheManager.getInstance().setDeviceStatus(userId, response);
    }

    public Observable<FunctionalList<ObloDeviceHistory>> fetchGatewayHistory(
            String customerToken,
            String startingAfter)
    {
        logger.debug("getGatewayStatusHistory: ");
        // The history is stored as zone members keyed by customerToken. The emitted list is then
        // read with getGatewayStatusList under that same string.
        return this.restClient.gatewayStatusHistory(customerToken, startingAfter).doOnNext(
                response -> saveGatewayStatus(customerToken, response)).flatMap(response -> loadGatewayStatus(customerToken, response));
    }

    public Observable<FunctionalList<ObloDeviceHistory>> fetchCustomGatewayHistory(
            String localGatewayIp, long token,
            long customerId)
    {
        logger.debug("getCustomGatewayStatusHistory: ");
        // The properties are stored and read back under localGatewayIp, so the emitted list
        // reflects what was just stored.
        return this.restClient.statusHistory(localGatewayIp, token, customerId, true).doOnNext(response -> saveGatewayHistory(localGatewayIp, response)).flatMap(response -> loadGatewayHistory(localGatewayIp, response));
    }

    private static ObservableSource loadGatewayHistory(
            String localGatewayIp, List<com.smarthome.stratus.rest.entity.DeviceHistoryProperties> response)
            throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getGatewayStatusList(localGatewayIp));
    }

    private static void saveGatewayHistory(String localGatewayIp,
                                           List<com.smarthome.stratus.rest.entity.DeviceHistoryProperties> response) throws Throwable
    {
        DeviceCacheManager.getInstance().setGatewayStatus(localGatewayIp, response);
    }

    private static ObservableSource loadGatewayStatus(final String instanceUrl, List<com.smarthome.stratus.rest.entity.HistoryValues> response)
            throws Throwable
    {
        return Observable.just(DeviceCacheManager.getInstance().getGatewayStatusList(instanceUrl));
    }

    private static void saveGatewayStatus(String gatewayId,
                                          List<com.smarthome.stratus.rest.entity.HistoryValues> resp) throws Throwable
    {
        DeviceCacheManager.getInstance().setZoneMembersFull(gatewayId, resp);
    }

    public Observable<ArrayList<String>> listTokens(String email)
    {
        return this.restClient.topics(email);
    }

    public Observable<String> resetCredentials(String accessToken, String deviceName, String deviceToken)
    {
        return this.restClient.udsValue(accessToken, deviceName, deviceToken);
    }

    public Observable<List<MultipleAccountsUser>> loadUserLocations()
    {
        // Non-null records go through listUpdateConsumer to setDevicesFromDb. The emitted list is
        // then getSecondaryList from the cache.
        return this.restClient.userRecords(DeviceCacheManager.getInstance().getUserObject().getId())
                .doOnNext(this.listUpdateConsumer).flatMap(CloudController::loadSavedList);
    }

    public Observable<LicenseInfo> fetchTimedInfo(String remoteAccessKey, String serialNr,
                                          String src)
    {
        return this.restClient.sendJournalAlarm(remoteAccessKey, serialNr, src);
    }

    public Observable<LorneFenCreationAvailability> fetchAccessTokens()
    {
        return this.restClient.createGlobalDeviceSettings();
    }

    public Observable<List<MultipleAccountsUser>> loadUserHomes()
    {
        // Non-null sessions go through listReplaceConsumer to setSecondaryRules. The emitted list
        // is then getTriggersA from the cache.
        return this.restClient.loggedInUsers(DeviceCacheManager.getInstance().getUserObject().getId())
                .doOnNext(this.listReplaceConsumer)
                .flatMap(CloudController::loadHomeList);
    }

    public Observable<Gateway> loadUserDevice(String gatewayId, String serviceUrl)
    {
        // The renamed gateway replaces its cached copy. The emitted Gateway is converted again
        // from the server entity.
        return this.restClient.renameDevice(gatewayId, serviceUrl)
                .doOnNext(this.gatewayReplaceConsumer)
                .flatMap(this::loadUserLocal);
    }

    public Observable<ServiceLocation> fetchServiceLocation(String serialNr)
    {
        // doOnError sits before flatMap, so only a gatewayAddress failure removes the gateway
        // locally, and the error still reaches the subscriber. On success the returned string is
        // used to fetch the geoProfile location.
        return this.restClient.gatewayAddress(serialNr)
                .doOnError(e -> removeGatewayOnError(serialNr, e))
                .flatMap(response -> loadLocationDetails(response));
    }

    private static void removeGatewayOnError(String serialNr, Throwable throwable) throws Throwable
    {
        DeviceCacheManager.getInstance().getGatewayById(serialNr).markDeleted();
        GatewayManager.getInstance().deleteGateway(DeviceCacheManager.getInstance().getUserObject().getId(), serialNr);
        SsdpGatewayListener.getInstance().startScan();
    }

    private ObservableSource loadLocationDetails(String response) throws Throwable
    {
        return this.restClient.geoProfile(response);
    }

    public Observable<LinkedAccount> fetchUserLink(String linkId)
    {
        return this.restClient.requestPairing(DeviceCacheManager.getInstance().getUserObject().getId(), linkId);
    }

    public Observable<Boolean> setSubscriptionEnabled(boolean enabled, String serialNr, String subscriptionId)
    {
        return this.restClient.enableOutOfOrderNotifications(enabled, serialNr, subscriptionId);
    }

    public Single<Boolean> registerDevice(GatewayReplacement registration)
    {
        return this.restClient.createGatewayReplacement(registration);
    }

    public Single<Boolean> checkAccount(String account)
    {
        return this.restClient.optionalBoolean(account);
    }

    public boolean isSsoLogin()
    {
        return this.restClient.isSsoEnabled();
    }

    public boolean hasCloudConnection()
    {
        return this.restClient.hasIdentity();
    }

    /**
     * A blocking call that returns nothing and may throw IOException, so it should be run off the
     * main thread.
     */
    public void refreshOAuthSession(String email, String password)
            throws IOException
    {
        logger.debug("Refresh Oblo Session with New SSO Access Token");
        this.restClient.refreshSession(email, password);
    }

    public Observable<Boolean> isValidServer()
    {
        // Calls logoutAll with the cached user id and returns its Boolean.
        return this.restClient.logoutAll(DeviceCacheManager.getInstance().getUserObject().getUserId());
    }

    /**
     * Disconnects before detaching observers and flushing, so observers are removed only after the
     * connection is closed.
     */
    public final void clearDatabases()
    {
        GatewayController.getInstance().disconnectActiveGateway();
        DeviceCacheManager.getInstance().detachGatewayObservers();
        DeviceCacheManager.getInstance().flushActiveGateway();
    }

    private void checkInternetStatus(ObservableEmitter<Integer> emitter)
            throws Throwable
    {
        // Starts at 503. Without an active data connection no request is made and the probe
        // reports 503.
        int responseCode = HttpURLConnection.HTTP_UNAVAILABLE;
        if (NetworkStateReceiver.getOrCreateInstance().hasActiveDataConnection())
        {
            HttpURLConnection urlConnection = null;
            try
            {
                String restUrl = context
                        .getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE)
                        .getString("cloudRestUrl", "");
                // An empty stored REST URL falls back to the default one, the same rule
                // rebuildRestClient uses.
                if (restUrl.isEmpty()) restUrl = ResourceConfig.getRestUrl();
                URL url = new URL(restUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("User-Agent", "Test");
                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.setUseCaches(true);
                // Connect and read timeouts of 4000 ms each limit one probe to about eight seconds
                // on the io thread.
                urlConnection.setConnectTimeout(4000);
                urlConnection.setReadTimeout(4000);
                urlConnection.connect();
                responseCode = urlConnection.getResponseCode();
            } catch (IOException e)
            {
                logger.info(" isOnline: false \n" + e.getMessage());
                // UnknownHostException maps to 404, and any other IOException not matched here,
                // such as a timeout or a malformed URL, maps to 500. storeLoginResult turns these
                // codes into typed errors.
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
            } finally
            {
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        // Network changes are handled and a scan is started only on the change from online to
        // flagged, not on every failed probe. A 200 clears the flag. A non-200 code while already
        // flagged changes nothing.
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
            // Only the emitted code is forced to 200 here. sessionInvalid keeps the value set
            // above. For example, a refused connection with a tcp MQTT URL flags the session but
            // still sends login down the online path.
            emitter.onNext(HttpURLConnection.HTTP_OK);
        } else
        {
            emitter.onNext(responseCode);
        }
        emitter.onComplete();
    }

    public Observable<Integer> checkOnlineStatus()
    {
        // Observable.create makes the probe cold, so each subscription opens its own connection.
        // subscribeOn(io) keeps the blocking HTTP call off the subscribing thread.
        return Observable.<Integer>create(emitter -> checkInternetStatus(emitter))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }
}
