/*
 * Keeps one process-wide cache of account, gateway and synchronization data in plain maps and
 * lists. getInstance reaches it, and createInstance and resetInstance replace it; both first
 * dispose the event subscription that each instance opens in its constructor. Sync handlers call
 * the set methods, which rebuild a collection and often pass the raw answer to GatewayManager for
 * storage; the FromDb methods refill the same collections from the database without storing again.
 * Devices and zone controllers take their zone from the flat zoneMembers map through placeInZone
 * and applyZonesToDevices. Only the static instance methods are synchronized.
 */
package app;

import app.events.SessionResultEvent;
import app.gateway.model.EventStorageEvent;
import app.automation.ActionSet;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.automation.CollectionStatus;
import app.automation.LocalizedNotification;
import app.automation.ObloRule;
import app.automation.ObloStatus;
import app.automation.RuleStatus;
import app.automation.RuleStatusCollection;
import collections.CollectionFactory;
import app.maps.MapFactory;
import maps.MutableLookupMap;
import app.database.GatewayManager;
import app.events.ResultEvent2;
import app.gateway.model.ConnectionMode;
import app.gateway.model.DeviceType;
import app.gateway.model.OnlineState;
import app.gateway.model.RuleEvent;
import app.gateway2.GatewayController;
import app.gateway2.ObloTransformer;
import app.json.JsonPayloadBuilder;
import app.json.ServiceValue;
import app.model2.ActivitySmartEventItem;
import app.model2.AlarmController;
import app.model2.AvailableController;
import app.model2.BackupRestoreObject;
import app.model2.ControllerInfo;
import app.model2.Country;
import app.model2.DeviceInfo2;
import app.model2.DeviceProperty;
import app.model2.Gateway;
import app.model2.GatewayInfo;
import app.model2.MultipleAccountsUser;
import app.model2.ObloDevice;
import app.model2.ObloDismissedController;
import app.model2.ObloDeviceHistory;
import app.model2.Service2;
import app.model2.SmartEventRecord;
import app.model2.User;
import app.model2.ZoneMember;
import app.resource.ResourceLoader;
import app.scene.mqtt.AlarmNotification2;
import app.scene.mqtt.Scene2;
import app.scene.mqtt.SceneInfo;
import app.scene.mqtt.SceneStatus;
import app.mqtt.scene.MqttRule;
import app.smarthome.model.AccountSummary;
import com.smarthome.stratus.mqtt.events.ohm.DevicePropertyChangedEvt;
import com.smarthome.stratus.mqtt.events.osm.FirmwareUpgradeConfirmationEvt;
import com.smarthome.stratus.mqtt.responses.gateway.FirmwareUpgradeResponse;
import com.smarthome.stratus.mqtt.responses.gateway.GatewayStatusResponse;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.AlarmSmartEventItem;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ControllerDevice;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.SupportedController2;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneControllerType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayout;
import com.smarthome.stratus.mqtt.responses.ohm.ClipRecord;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupResponse;
import com.smarthome.stratus.rest.entity.DeviceHistoryProperties;
import com.smarthome.stratus.rest.entity.GatewaySnapshot;
import com.smarthome.stratus.rest.entity.HistoryValues;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import devicemodel.DeviceWithServices;
import logging.Logger2;
import model.account.SecondaryUser;
import model.account.UserAccount;
import model.account.UserSession;
import sortablelist.FunctionalList;
import util.collect.FluentSeq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's in-memory state: the logged-in user and the gateways of the account, the active
 * gateway and what the gateway reported during the last synchronization (devices, zone
 * controllers, zones and zone members, rules, action sets, statuses, alarm notifications), the
 * dashboard favourites and the lists fetched from the cloud (countries, linked accounts, backups,
 * histories). GatewayController, MqttResponseHandler and GatewayEventProcessor feed it,
 * GatewayManager persists it and restores it from the database, the screens read it.
 *
 * The cache also consumes RuleEvent.ACTION_SET_DEVICE_UPDATED (posted by
 * GatewayController.setDeviceUpdated from the device controls while an action set is edited):
 * the value is written into the cached action set, so the rule editor and the rule summary read
 * the new setting.
 */
public class DeviceCacheManager {

    /**
     * The shared instance. getInstance creates it lazily, createInstance swaps in an empty one and
     * resetInstance drops it, each under the class lock.
     */
    public static DeviceCacheManager instance;

    public final Logger2 logger = Logger2.forClass(DeviceCacheManager.class);

    public final ObloTransformer transformer = new ObloTransformer();

    // ---------------------------------------------------------------- user and session

    public User obloUser;
    /**
     * volatile, so a write made in a database callback is seen by whichever thread next calls
     * isObloSynced.
     */
    public volatile boolean obloSynced = false;
    /**
     * Makes getOrCreateInstance read the stored user at most once per instance; createInstance
     * sets it up front so a fresh cache is never filled from the database.
     */
    public boolean userLoadStarted = false;
    /**
     * Set by setObloUser to true when there was no user, the new one is null, or the ids differ.
     */
    public boolean userChanged = false;
    public String loginEmail = "";
    public String loginPassword = "";
    /**
     * The SSO tokens start empty rather than null, and storeLoggedInUserWithSso turns null tokens
     * into empty strings as well, so the getters never return null from these fields.
     */
    public String ssoAccessToken = "";
    public String ssoRefreshToken = "";
    public String remoteUserName;
    public String clientId;
    public Boolean actionGroupRule = Boolean.FALSE;
    /**
     * The rule picked in the rule editor; setStoreIndex writes it and getCommandCount returns it.
     */
    public int selectedRuleId = 0;
    /**
     * -1 until setSelectedZone stores a zone id.
     */
    public Integer selectedZoneId = -1;

    // ---------------------------------------------------------------- gateway

    public Gateway activeGateway;
    /**
     * connectedFlag and localFlag together decide isLocalConnected. activeGatewayConnected sets
     * both from the connection mode, and clearActiveGatewayFlags resets both.
     */
    public boolean connectedFlag = false;
    public boolean localFlag = false;
    public boolean remoteFlag = false;
    public boolean gatewayBusy = false;
    /**
     * -1 until setNetworkTimeout stores a value.
     */
    public long lastNetworkTimeout = -1;
    public boolean pinCodeState = false;
    public String pinCodeTimestamp;
    public String pinName = "";
    public String lockStatus;
    public int lockDuration;
    public int syncCounter;
    public boolean fullSync;
    /**
     * setAvailableTimezones refills this same list object instead of replacing it, so a list
     * reference handed out earlier shows the new zones.
     */
    public List<String> timeZones = new ArrayList<>();
    public String firmwareVersionOffered;
    public SubscriptionOptions subscriptionOptions;

    // ---------------------------------------------------------------- devices

    public final Map<Integer, ObloDevice> devices = new LinkedHashMap<>();
    /**
     * Zone controllers by id, kept apart from devices. getDevice looks in devices first and
     * getControllerByIdBoxed looks here first, so an id present in both maps resolves differently
     * depending on the method used.
     */
    public final Map<Integer, ObloDevice> controllers = new LinkedHashMap<>();
    public final Map<Integer, ObloDevice> buses = new LinkedHashMap<>();
    public final List<AlarmController> alarmControllers = new ArrayList<>();
    public final List<ControllerDevice> controllerDevices = new ArrayList<>();
    /**
     * Ids of newly included devices whose details have not arrived yet. addCommands appends
     * without duplicates, addDeviceFromEvent and removeDevice take an id out, and clearPending
     * empties the list.
     */
    public final List<Integer> pendingDeviceIds = new ArrayList<>();
    /**
     * Filled by collectZoneMembers with the ids it returned; each call replaces the content, and
     * clearCache empties it.
     */
    public final List<Integer> changedMemberIds = new ArrayList<>();
    public List<DeviceInfo2> recordings = new ArrayList<>();
    public String recordingsSource;
    /**
     * Key is the device id and service name joined by a colon; the value is the time of the last
     * reported change, in milliseconds.
     */
    public final Map<String, Long> serviceTimestamps = new LinkedHashMap<>();
    /**
     * Set by setCurrentTimeout when a zone controller's member configuration opens, and read back
     * through getCommandsToWait.
     */
    public Integer currentTimeoutDeviceId;

    // ---------------------------------------------------------------- zones

    public MutableLookupMap<Integer, ZoneMember> zoneMembers = MapFactory.create();
    /**
     * The members shown in the zone controller member editor. collectZoneMembers, isZoneActive and
     * updateZoneMemberSet work on this list, not on zoneMembers, and clearGatewayData leaves it as
     * it is.
     */
    public final List<ZoneMember> editedZones = new ArrayList<>();
    public final List<SupportedController2> supportedControllers = new ArrayList<>();
    /**
     * Controller types each zone can take, by zone id. setAvailableControllersForZone stores a
     * copy of the list it is given and reports whether the types changed.
     */
    public final Map<Integer, List<ZoneControllerType>> availableControllers = new LinkedHashMap<>();
    public final List<ActivitySmartEventItem> activityEvents = new ArrayList<>();
    /**
     * Keyed by alarm type; setControllerStatusLists replaces one type's list as a whole and leaves
     * the other types as they are.
     */
    public final Map<Integer, List<SmartEventRecord>> alarmEvents = new LinkedHashMap<>();

    // ---------------------------------------------------------------- automation

    public final Map<Integer, ObloRule> rules = new LinkedHashMap<>();
    /**
     * Action sets by id. Each set's rule id links it back to its rule; attachActionSets and
     * setActionSetInfo set that link.
     */
    public final Map<Integer, ActionSet> actionSets = new LinkedHashMap<>();
    /**
     * ruleStatuses and obloStatuses hold the same statuses in two types. setStatusList,
     * setGatewayConfig, setStatusNameCount and removeFromZoneCache change both together;
     * setObloStatusList replaces only obloStatuses.
     */
    public FunctionalList<RuleStatus> ruleStatuses = CollectionFactory.create();
    public FunctionalList<ObloStatus> obloStatuses = CollectionFactory.create();
    /**
     * The status collections; setStatusNameCount, removeFromZoneCache and setGatewayConfig change
     * the statuses inside them as well as the flat lists.
     */
    public List<RuleStatusCollection> statusCollections = new ArrayList<>();
    public FunctionalList<LocalizedNotification> alarmNotifications = CollectionFactory.create();
    /**
     * The map passed to setPins, kept as it is; each key collection is also told its pinned status
     * there.
     */
    public Map<RuleStatusCollection, RuleStatus> statusPins = new LinkedHashMap<>();
    public FunctionalList<RuleStatus> miscStatuses = CollectionFactory.create();

    // ---------------------------------------------------------------- dashboard, cloud lists

    public FunctionalList<GatewayInfo> dashboardItems = CollectionFactory.create();
    /**
     * Serial of the gateway that dashboardItems belong to; setScenarioName empties the items when
     * a different serial arrives.
     */
    public String dashboardSerial;
    public List<Country> countries = new ArrayList<>();
    public List<MultipleAccountsUser> parentAccounts = new ArrayList<>();
    public List<MultipleAccountsUser> secondaryUsers = new ArrayList<>();
    public List<MultipleAccountsUser> sessions = new ArrayList<>();
    public List<BackupRestoreObject> backups = new ArrayList<>();
    /**
     * Gateway status histories keyed by the gateway key the caller passes; each setter replaces
     * the whole history stored for that key.
     */
    public final Map<String, FunctionalList<ObloDeviceHistory>> gatewayHistories = new LinkedHashMap<>();
    public ControllerInfo chartConfig;

    /**
     * The event-bus subscription opened in the constructor. dispose ends it when the instance is
     * replaced or reset, so a discarded cache stops writing into action sets.
     */
    public Disposable actionSetUpdates;

    public DeviceCacheManager() {
        // Every new instance subscribes to ResultEvent2 on the event bus and keeps only
        // ACTION_SET_DEVICE_UPDATED. An exception thrown by the handler reaches the error
        // callback, which logs it; by Rx rules the subscription ends after that callback, so this
        // instance applies no further updates.
        actionSetUpdates = ResourceLoader.getInstance().observe(ResultEvent2.class)
                .filter(event -> event.getEventType() == RuleEvent.ACTION_SET_DEVICE_UPDATED)
                .subscribe(this::onActionSetDeviceUpdated, e -> logger.error("action set update failed", e));
    }

    // ================================================================ instance

    public static synchronized DeviceCacheManager getInstance() {
        // Lazy creation under the class lock. No user is read here; getOrCreateInstance starts
        // that read.
        if (instance == null) {
            instance = new DeviceCacheManager();
        }
        return instance;
    }

    /**
     * Creates the cache at start-up and loads the user stored in the database. isObloSynced turns
     * true once that read has finished, whether or not a user was found.
     */
    public static synchronized DeviceCacheManager getOrCreateInstance() {
        DeviceCacheManager cache = getInstance();
        // Only the first call starts the read. Later calls return the same instance at once, even
        // if the read is still running, so callers check isObloSynced.
        if (!cache.userLoadStarted) {
            cache.userLoadStarted = true;
            cache.loadCachedUser();
        }
        return cache;
    }

    /**
     * A fresh, empty cache (after logout). It counts as synced: there is no stored user to wait for.
     */
    public static synchronized void createInstance() {
        // The old instance's subscription is disposed first; otherwise both the old and the new
        // cache would handle each action-set event.
        dispose(instance);
        instance = new DeviceCacheManager();
        // Marking the load as started keeps getOrCreateInstance from filling the fresh cache with
        // the user stored in the database.
        instance.userLoadStarted = true;
        instance.obloSynced = true;
    }

    public static synchronized void resetInstance() {
        dispose(instance);
        // The next getInstance builds a new cache, and a following getOrCreateInstance reads the
        // stored user again.
        instance = null;
    }

    public static void dispose(DeviceCacheManager cache) {
        // Null-safe, because resetInstance and createInstance pass the current instance, which may
        // not exist yet.
        if (cache != null && cache.actionSetUpdates != null) {
            cache.actionSetUpdates.dispose();
        }
    }

    public void loadCachedUser() {
        try {
            // The result comes back through onCachedUsers or onCachedUsersFailed, and each of them
            // sets obloSynced. A RuntimeException thrown while subscribing sets it here, so
            // isObloSynced still turns true.
            GatewayManager.getInstance().subscribeToUsers(this::onCachedUsers, this::onCachedUsersFailed);
        } catch (RuntimeException e) {
            logger.error("loadCachedUser failed", e);
            obloSynced = true;
        }
    }

    public void onCachedUsers(List<? extends AccountSummary> users) {
        // Only the first stored account is used, and only while no user is set, so a user set by
        // login before the read finished is not overwritten.
        if (users != null && !users.isEmpty() && obloUser == null) {
            obloUser = new User(users.get(0));
        }
        // Set even for a null or empty list: an empty database still ends the wait.
        obloSynced = true;
    }

    public void onCachedUsersFailed(Throwable e) {
        logger.error("Reading the cached user failed", e);
        obloSynced = true;
    }

    public boolean isObloSynced() {
        return obloSynced;
    }

    public boolean hasStore() {
        return obloUser != null && activeGateway != null;
    }

    // ================================================================ user

    public User getUserObject() {
        return obloUser;
    }

    public User getUser() {
        return obloUser;
    }

    public User getCurrentUser() {
        return obloUser;
    }

    public User getCurrentHome() {
        return obloUser;
    }

    public void setObloUser(User user) {
        // Example: old id 5 and new id 5 gives false; old id 5 and new id 7, or a null user on
        // either side, gives true. When both users exist, the new user's id must not be null.
        userChanged = obloUser == null || user == null || !user.getId().equals(obloUser.getId());
        obloUser = user;
        // A user set directly also counts as loaded, so screens waiting on isObloSynced can go on.
        obloSynced = true;
    }

    /**
     * The user built from a login answer; its gateways are the account's gateways, and the secret
     * the user logged in with is kept for the next session.
     */
    public void storeLoggedInUser(com.smarthome.stratus.rest.entity.User restUser, String secureId) {
        User user = transformer.fillDevice(new User(), restUser, true);
        user.setSecureId(secureId);
        // Without an active gateway, the user keeps the gateway objects built from the login
        // answer.
        if (activeGateway != null) {
            // The connected gateway object stays the active one, updated from the login answer.
            FunctionalList<Gateway> gateways = user.getGateways();
            // Gateways are matched by serial number. The fresh entry's data is merged into the
            // active object, which then takes the entry's place in the list, so anything holding
            // activeGateway keeps seeing the current object.
            for (int i = 0; i < gateways.size(); i++) {
                if (activeGateway.getSerialNumber().equals(gateways.get(i).getSerialNumber())) {
                    activeGateway.updateFromCloud(gateways.get(i));
                    gateways.set(i, activeGateway);
                }
            }
        }
        // setObloUser runs before the store, so userChanged compares the new user against the user
        // cached before this login.
        setObloUser(user);
        user.refreshGatewayStatus();
        // The user is written to the database only after its gateway list and status are final.
        GatewayManager.getInstance().storeUser(user);
    }

    public void storeLoggedInUserWithSso(com.smarthome.stratus.rest.entity.User restUser, String secureId,
                                         String accessToken, String refreshToken) {
        // Null tokens become empty strings before storeLoggedInUser runs, so the cached fields are
        // never null.
        ssoAccessToken = accessToken == null ? "" : accessToken;
        ssoRefreshToken = refreshToken == null ? "" : refreshToken;
        storeLoggedInUser(restUser, secureId);
        // Has to come after storeLoggedInUser, because obloUser only then refers to the user built
        // from this login.
        obloUser.setSsoCredentials(obloUser.getUrl(), ssoRefreshToken);
    }

    /**
     * Profile data fetched again: the cached user takes the new profile, its gateways, secret and
     * lock are kept.
     */
    public void updateOblo(com.smarthome.stratus.rest.entity.User restUser) {
        if (restUser == null) {
            return;
        }
        User user = transformer.fillDevice(new User(), restUser, false);
        // Without a cached user, the new user keeps the gateways, secret and lock state that
        // fillDevice gave it.
        if (obloUser != null) {
            user.replaceGateways(obloUser.getGateways());
            user.setSecureId(obloUser.getSecureId());
            user.setLocked(obloUser.isLocked());
        }
        // Unlike setObloUser, this leaves userChanged and obloSynced as they were.
        obloUser = user;
        obloUser.notifyChange();
    }

    public boolean isUserChanged() {
        return userChanged;
    }

    public void setUserNameRemote(String userName) {
        remoteUserName = userName;
    }

    /**
     * What was typed on the login screen, for the support dialog when no user is cached yet.
     */
    public void setAddressAndName(String email, String password) {
        loginEmail = email;
        loginPassword = password;
    }

    public String getOhmAddress() {
        return loginEmail;
    }

    public String getRoomName() {
        return loginPassword;
    }

    public String getAccessToken() {
        return ssoAccessToken;
    }

    public String getTokenValue() {
        return ssoRefreshToken;
    }

    public SessionInfo getSession() {
        // Null before any user is cached. Each call builds a new SessionInfo from the user's
        // getPassword value.
        if (obloUser == null) {
            return null;
        }
        return new SessionInfo(obloUser.getPassword());
    }

    /**
     * The REST session of the logged-in user (the session id the login answered with).
     */
    public static class SessionInfo {
        /**
         * Holds the value exactly as passed; SessionInfo does not check it.
         */
        public final String token;

        public SessionInfo(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUserName(Boolean actionGroup) {
        actionGroupRule = actionGroup;
    }

    public void setStoreIndex(int ruleId) {
        selectedRuleId = ruleId;
    }

    public int getCommandCount() {
        return selectedRuleId;
    }

    public void setSelectedZone(Integer zoneId) {
        selectedZoneId = zoneId;
    }

    public Integer getSelectedZoneId() {
        return selectedZoneId;
    }

    // ================================================================ gateways

    public FunctionalList<Gateway> getGatewayList() {
        // A missing user or gateway list gives a new empty list, so additions to it are not kept
        // in the cache.
        if (obloUser == null || obloUser.getGateways() == null) {
            return CollectionFactory.create();
        }
        return obloUser.getGateways();
    }

    public Single<FunctionalList<Gateway>> getGatewayListObservable() {
        // The list is read when the Single is subscribed, not when this method is called.
        return Single.fromCallable(this::getGatewayList);
    }

    public FunctionalList<Gateway> getCachedGateways() {
        return getGatewayList();
    }

    public Gateway getGatewayById(String serialNumber) {
        return obloUser == null ? null : obloUser.findGateway(serialNumber);
    }

    public Gateway getActiveGateway() {
        return activeGateway;
    }

    public Gateway getCurrentGateway() {
        return activeGateway;
    }

    /**
     * The gateway a connection is being made to. Data of another gateway is dropped.
     */
    public void setActiveGatewayValue(Gateway gateway) {
        // Example: active serial A and new serial B clears all synchronized data first. The same
        // serial, or null on either side, keeps the data. A non-null active gateway must have a
        // serial number.
        if (activeGateway != null && gateway != null
                && !activeGateway.getSerialNumber().equals(gateway.getSerialNumber())) {
            clearGatewayData();
        }
        activeGateway = gateway;
    }

    /**
     * A gateway handed over as the active one; the rule editor's status pick hands null, which
     * leaves the connected gateway active (its categories, time ranges and events read it).
     */
    public void setActiveGatewayRef(Gateway gateway) {
        // Unlike setActiveGatewayValue, this never clears the cached data, even when the serial
        // changes.
        if (gateway != null) {
            activeGateway = gateway;
        }
    }

    /**
     * The connection to the active gateway is up: it and only it is marked active on the user.
     */
    public void activeGatewayConnected(ConnectionMode mode) {
        if (activeGateway == null) {
            return;
        }
        if (obloUser != null) {
            // With a user, the user marks which gateway is active; without one, only the gateway
            // object itself is activated.
            obloUser.activateGateway(activeGateway, mode);
        } else {
            activeGateway.activate(mode);
        }
        // Any mode other than LOCAL leaves localFlag false. remoteFlag is not changed here.
        localFlag = mode == ConnectionMode.LOCAL;
        connectedFlag = true;
    }

    public void clearActiveGatewayFlags() {
        if (activeGateway != null) {
            // The gateway object stays active; only its connection state and the two flags are
            // reset.
            activeGateway.disconnect();
        }
        connectedFlag = false;
        localFlag = false;
    }

    /**
     * The connection to the gateway is lost: it is disconnected and no gateway is active.
     */
    public void clearActiveGateway() {
        // The order matters: the flags step disconnects the gateway object while activeGateway
        // still refers to it, then the reference is dropped and the synchronized data cleared.
        clearActiveGatewayFlags();
        activeGateway = null;
        clearGatewayData();
    }

    public void flushActiveGateway() {
        // Like clearActiveGateway, but the gateway object is not disconnected and connectedFlag
        // and localFlag keep their values.
        activeGateway = null;
        clearGatewayData();
    }

    public void detachGatewayObservers() {
        if (obloUser != null) {
            obloUser.deleteObservers();
            // Gateways lose their observers only when a user exists, because getGatewayList is
            // otherwise empty anyway.
            for (Gateway gateway : getGatewayList()) {
                gateway.deleteObservers();
            }
        }
    }

    public void setActiveGatewayInfo(Gateway gateway) {
        if (gateway == null) {
            return;
        }
        if (obloUser != null) {
            obloUser.updateGateway(gateway);
        }
        // The active object is updated on its own because it need not be the same instance as the
        // user's list entry.
        if (activeGateway != null && activeGateway.getSerialNumber().equals(gateway.getSerialNumber())) {
            activeGateway.updateFromCloud(gateway);
        }
    }

    public void addNewGateway(Gateway gateway) {
        if (obloUser != null && gateway != null) {
            obloUser.addGateway(gateway);
        }
    }

    public void updateGateway(Gateway gateway) {
        if (obloUser != null && gateway != null) {
            obloUser.updateGateway(gateway);
            obloUser.notifyChange();
        }
    }

    /**
     * The account's gateway list from the cloud: known gateways are updated, new ones added and
     * gateways no longer listed removed.
     */
    public void updateGateways(List<com.smarthome.stratus.rest.entity.Gateway> cloudGateways) {
        if (obloUser == null) {
            return;
        }
        FunctionalList<Gateway> fresh = transformer.transformToObloGatewayList2(cloudGateways);
        List<String> serials = new ArrayList<>();
        // The serials from the cloud decide. A known serial is updated, an unknown one is added,
        // and afterwards each cached gateway whose serial is absent is deleted. Example: cached A
        // and B, cloud B and C, leaves B updated, C added and A deleted.
        for (Gateway gateway : fresh) {
            serials.add(gateway.getSerialNumber());
            if (obloUser.findGateway(gateway.getSerialNumber()) != null) {
                obloUser.updateGateway(gateway);
            } else {
                obloUser.addGateway(gateway);
            }
        }
        // Iterates over a copy because deleteGateway changes the user's list during the loop.
        for (Gateway gateway : new ArrayList<>(obloUser.getGateways())) {
            if (!serials.contains(gateway.getSerialNumber())) {
                obloUser.deleteGateway(gateway.getSerialNumber());
            }
        }
        // Status is refreshed and observers notified once, after all additions and deletions.
        obloUser.refreshGatewayStatus();
        obloUser.notifyChange();
    }

    public void deleteGateway(String serialNumber) {
        if (obloUser != null) {
            obloUser.deleteGateway(serialNumber);
        }
    }

    public void removeGatewayIfActive(String serialNumber) {
        if (activeGateway != null && activeGateway.getSerialNumber().equals(serialNumber)) {
            // The controller is told to disconnect while the cache still names this gateway as
            // active; only then is the cache cleared.
            GatewayController.getInstance().disconnectActiveGateway();
            clearActiveGateway();
        }
    }

    /**
     * SSDP rescans: every gateway is offline locally until it answers again.
     */
    public void setLocalConnectionOffline() {
        // Only the local status is set; the gateways' remote status is not touched.
        for (Gateway gateway : getGatewayList()) {
            gateway.setLocalStatus(OnlineState.OFFLINE);
        }
    }

    public void resetGatewayConnectionStatus() {
        if (obloUser != null) {
            obloUser.refreshGatewayStatus();
        }
    }

    public boolean isLocalConnected() {
        // All three conditions are needed: an active gateway, an open connection and the local
        // mode.
        return activeGateway != null && connectedFlag && localFlag;
    }

    public void setConnectedFlag(boolean connected) {
        connectedFlag = connected;
    }

    public void setLocalFlag(boolean local) {
        localFlag = local;
    }

    public void setRemoteFlag(boolean remote) {
        remoteFlag = remote;
    }

    public void setGatewayBusy(boolean busy) {
        gatewayBusy = busy;
    }

    public void setTimeZone(String timeZone) {
        if (activeGateway != null) {
            activeGateway.setTimeZone(timeZone);
        }
    }

    public boolean isTimezoneSet() {
        // A null or empty time zone counts as not set.
        return activeGateway != null && activeGateway.getTimeZone() != null && !activeGateway.getTimeZone().isEmpty();
    }

    /** Filled in place: a screen opened before the gateway answered holds this list. */
    public void setAvailableTimezones(List<String> zones) {
        timeZones.clear();
        // A null list leaves the shared list empty.
        if (zones != null) timeZones.addAll(zones);
    }

    public List<String> getTimeZones() {
        return timeZones;
    }

    public int getOhmVersionAsInt() {
        return versionAsInt(activeGateway == null ? null : activeGateway.getOhmVersion());
    }

    public int getHubVersionAsInt() {
        return getOhmVersionAsInt();
    }

    /**
     * "4.1.6" gives 416; text that is not a version gives 0.
     */
    public static int versionAsInt(String version) {
        if (version == null) {
            return 0;
        }
        // Every non-digit is dropped and the remaining digits are read as one number: "v10.2"
        // gives 102, "abc" gives 0.
        String digits = version.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            // At most the first nine digits are parsed, and nine digits always fit in an int;
            // "1234567890123" gives 123456789.
            return Integer.parseInt(digits.length() > 9 ? digits.substring(0, 9) : digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setSyncCounter(int commands, boolean full) {
        syncCounter = commands;
        fullSync = full;
    }

    public void setNetworkTimeout(long timeout, boolean fromGateway) {
        // Only the timeout is stored; getLastNetworkTimeout reads it back.
        lastNetworkTimeout = timeout;
    }

    public long getLastNetworkTimeout() {
        return lastNetworkTimeout;
    }

    /** The gateway's PIN protection state; one the gateway told is stored and announced (the app's PIN settings follow it). */
    public void pinCodeStateChanged(boolean state, String timestamp, boolean fromGateway) {
        pinCodeState = state;
        pinCodeTimestamp = timestamp;
        // A state that came from the app is only cached. One from the gateway is also saved in the
        // database and announced as PIN_CODE_STATE_CHANGED.
        if (fromGateway) {
            GatewayManager.getInstance().setPinCodeState(state, timestamp);
            GatewayController.getInstance().notifyPinCodeState(app.gateway.model.PinCodeEvent.PIN_CODE_STATE_CHANGED, state, timestamp);
        }
    }

    /**
     * The PIN protection state changed on the gateway; the event carries when.
     */
    public void setRoomName(String pinStateTimestamp) {
        pinCodeTimestamp = pinStateTimestamp;
    }

    public void setPinName(String name) {
        pinName = name;
    }

    /**
     * The gateway's lock state ("80000000" is locked) and how long it stays locked.
     */
    public void setDeviceEnableState(String statusHex, int duration) {
        lockStatus = statusHex;
        lockDuration = duration;
    }

    /** The gateway offers a firmware for confirmation: the active gateway's upgrade (version, notes) is available. */
    public void setFirmwareInfo(FirmwareUpgradeConfirmationEvt event) {
        // The offered version is kept even when no gateway is active.
        firmwareVersionOffered = event.getSoftwareVersion();
        if (activeGateway != null) {
            // The active gateway's upgrade record takes the version as its title and the English
            // and German notes when the event has them; setting its value to TRUE marks the
            // upgrade as available.
            app.model2.DeviceParcel upgrade = activeGateway.getFirmwareUpgrade();
            upgrade.setTitle(event.getSoftwareVersion());
            if (event.getSoftwareDescription() != null) {
                upgrade.getSettings().setEnglish(event.getSoftwareDescription().getEnglish());
                upgrade.getSettings().setGerman(event.getSoftwareDescription().getGerman());
            }
            upgrade.setValue(Boolean.TRUE);
        }
    }

    public void setFirmwareInfoOsm(FirmwareUpgradeResponse response) {
        // Only the offered version is kept; unlike setFirmwareInfo, the active gateway's upgrade
        // record is not changed.
        firmwareVersionOffered = response.getSoftwareVersion();
    }

    public void setGatewaySubscriptionInfo(SubscriptionOptions options) {
        subscriptionOptions = options;
        // The options are kept even without an active gateway; the subscription, lock mode and
        // device and rule limits are copied only onto an active one.
        if (activeGateway != null && options != null) {
            activeGateway.setSubscription(options.getSubscription());
            activeGateway.setSubscriptionLockMode(options.getMode());
            activeGateway.setDevicesLimit(options.getDevices());
            activeGateway.setRulesLimit(options.getRules());
        }
    }

    public void setGatewayInfoFromSync(GatewayStatusResponse response) {
        if (response == null) {
            return;
        }
        if (activeGateway != null) {
            activeGateway.updateFromDetails(new app.smarthome.model.PlatformInfo(response));
            // the scenario module's (OSM) major version is the version of the gateway's scenario controller
            String osm = response.getGateway().getOsmVersion();
            // Example: "3.2.1" gives 3 and "12rc" gives 12; a null version or one that does not
            // start with a digit gives 0.
            activeGateway.setScenarioControllerService(osm != null && osm.matches("\\d+.*") ? Integer.parseInt(osm.split("\\D")[0]) : 0);
            activeGateway.setTimeZone(response.getTimezone());
            activeGateway.setNodeCount(response.getOperationMode());
        }
        // Busy and lock state are taken from the answer even when no gateway is active, and the
        // answer is stored as platform info either way.
        gatewayBusy = response.isBusy();
        lockStatus = response.getLockStatusHex();
        GatewayManager.getInstance().setPlatformInfo(response);
        // Only an answer that carries subscription options replaces the stored ones.
        if (response.getSubscriptionOptions() != null) {
            setGatewaySubscriptionInfo(response.getSubscriptionOptions());
        }
    }

    /**
     * Drops everything the last synchronization stored for the active gateway.
     */
    public void clearGatewayData() {
        // The collections are cleared in place, so lists handed out earlier become empty as well.
        // Pending device ids, edited zones, recordings, service timestamps, time zones, pinned
        // statuses, gateway histories and the dashboard serial are kept.
        devices.clear();
        controllers.clear();
        buses.clear();
        alarmControllers.clear();
        controllerDevices.clear();
        zoneMembers.clear();
        rules.clear();
        actionSets.clear();
        ruleStatuses.clear();
        obloStatuses.clear();
        statusCollections.clear();
        alarmNotifications.clear();
        supportedControllers.clear();
        availableControllers.clear();
        activityEvents.clear();
        alarmEvents.clear();
        dashboardItems.clear();
    }

    /**
     * Same as clearGatewayData; the overload with a device id and a zone id moves one device into
     * a zone instead.
     */
    public void removeFromAllDevices() {
        clearGatewayData();
    }

    // ================================================================ devices

    public ObloDevice getDeviceByIdOrNull(Integer deviceId) {
        return deviceId == null ? null : devices.get(deviceId);
    }

    public ObloDevice getDeviceByIdOrNull(String deviceId) {
        // Text that is not a whole number gives a null id, and so no device.
        return getDeviceByIdOrNull(parseId(deviceId));
    }

    public ObloDevice findDevice(Integer deviceId) {
        return getDeviceByIdOrNull(deviceId);
    }

    public ObloDevice getDevice(Integer deviceId) {
        ObloDevice device = getDeviceByIdOrNull(deviceId);
        // Devices are searched before zone controllers.
        return device != null ? device : getControllerById(deviceId);
    }

    public ObloDevice getControllerById(Integer controllerId) {
        return controllerId == null ? null : controllers.get(controllerId);
    }

    public ObloDevice getControllerById(String controllerId) {
        return getControllerById(parseId(controllerId));
    }

    public ObloDevice findController(Integer controllerId) {
        return getControllerById(controllerId);
    }

    /**
     * A device or a zone controller with this id, whichever is cached.
     */
    public ObloDevice getControllerByIdBoxed(Integer id) {
        if (id == null) {
            return null;
        }
        ObloDevice device = controllers.get(id);
        // The reverse order of getDevice: when both maps hold the id, the zone controller is
        // returned.
        return device != null ? device : devices.get(id);
    }

    public ObloDevice getControllerByIdBoxed(String id) {
        return getControllerByIdBoxed(parseId(id));
    }

    /**
     * The zone controller that stands for the zone with this id.
     */
    public ObloDevice getControllerByZoneId(Integer zoneId) {
        if (zoneId == null) {
            return null;
        }
        for (ObloDevice controller : controllers.values()) {
            // A controller matches when its sort order (the zone it sits in) or its own id equals
            // the zone id; the first match in the map's insertion order is returned.
            if (zoneId.equals(controller.getSortOrder()) || zoneId.equals(controller.getDeviceId())) {
                return controller;
            }
        }
        return null;
    }

    public Single<ObloDevice> getDeviceByZoneId(Integer deviceId) {
        return Single.fromCallable(() -> {
            ObloDevice device = getDevice(deviceId);
            // The error is raised only when the Single is subscribed, and it fails the Single with
            // IllegalArgumentException.
            if (device == null) {
                throw new IllegalArgumentException("No device with id " + deviceId);
            }
            return device;
        });
    }

    public static Integer parseId(String id) {
        try {
            // Surrounding spaces are trimmed: " 12 " gives 12, while "12a" and null give null.
            return id == null ? null : Integer.valueOf(id.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public FunctionalList<ObloDevice> getDevicesObservable() {
        // A copy of the values, so callers can sort or extend the list without changing the map.
        return CollectionFactory.fromList(new ArrayList<>(devices.values()));
    }

    public FunctionalList<ObloDevice> getDevicesRx() {
        return getDevicesObservable();
    }

    public FunctionalList<ObloDevice> getDevicesAllRx() {
        FunctionalList<ObloDevice> all = getDevicesObservable();
        // Devices come first, then zone controllers, each in its map's insertion order.
        all.addAll(controllers.values());
        return all;
    }

    /** The devices in no zone (default sort order, no group): those the "All devices" row lists. */
    public FunctionalList<ObloDevice> getUnsortedDevices() {
        // A device with a null sort order, or with any group id, is left out even if it is
        // otherwise unsorted.
        return getDevicesObservable().filter(device -> ObloDevice.DEFAULT_SORT_ORDER.equals(device.getSortOrder()) && device.getGroupIds().isEmpty());
    }

    public FunctionalList<ObloDevice> getControllers() {
        return CollectionFactory.fromList(new ArrayList<>(controllers.values()));
    }

    public Single<FunctionalList<ObloDevice>> getControllersRx() {
        return Single.fromCallable(this::getControllers);
    }

    /**
     * The device list; with sorted set, in the devices' own order (zone, then name).
     */
    public Single<FunctionalList<ObloDevice>> observeDevices(boolean sorted) {
        return Single.fromCallable(() -> {
            FunctionalList<ObloDevice> list = getDevicesObservable();
            if (sorted) {
                // Without sorting the list keeps the map's insertion order.
                Collections.sort(list);
            }
            return list;
        });
    }

    /**
     * The devices (or, with controllers set, the zone controllers) that offer the device type.
     */
    public Single<FunctionalList<ObloDevice>> observeDevicesOfType(DeviceType type, boolean controllersOnly) {
        return Single.fromCallable(() -> {
            FunctionalList<ObloDevice> result = CollectionFactory.create();
            for (ObloDevice device : controllersOnly ? controllers.values() : devices.values()) {
                // Devices without a type list are skipped.
                if (device.getDeviceTypes() != null && device.getDeviceTypes().contains(type)) {
                    result.add(device);
                }
            }
            return result;
        });
    }

    public FunctionalList<ObloDevice> getVelriLiaByIds(Integer zoneId) {
        FunctionalList<ObloDevice> result = CollectionFactory.create();
        for (ObloDevice device : devices.values()) {
            // A device belongs to the zone when the zone is its sort order or one of its group
            // ids; a null zone id matches nothing.
            if (zoneId != null && (zoneId.equals(device.getSortOrder()) || device.getGroupIds().contains(zoneId))) {
                result.add(device);
            }
        }
        return result;
    }

    public List<Integer> getDeviceIds() {
        // A copy, so later additions or clearPending do not change the list the caller holds.
        return new ArrayList<>(pendingDeviceIds);
    }

    public void clearPending() {
        pendingDeviceIds.clear();
    }

    /**
     * Devices just included; their details are requested and they are configured next.
     */
    public void addCommands(List<Integer> deviceIds) {
        for (Integer id : deviceIds) {
            // Duplicates are skipped, and ids keep the order in which they first arrived.
            if (!pendingDeviceIds.contains(id)) {
                pendingDeviceIds.add(id);
            }
        }
    }

    public boolean containsDeviceId(ZoneMember member) {
        return member != null && member.getId() != null && devices.containsKey(member.getId());
    }

    /**
     * The zone controllers answered during synchronization: the controllers are rebuilt from
     * them, and the list is kept for storing in the database.
     */
    public void setAllDeviceListAndInit(List<DeviceResponse> list) {
        // The map is emptied first, so controllers missing from the answer disappear. Apart from
        // an id repeated in the list, addDeviceFromDbEvent then finds no earlier copy, so no zone
        // data is carried over and no ZONE_CONTROLLER_ADDED event is posted; the zones come from
        // applyZonesToDevices below.
        controllers.clear();
        if (list != null) {
            for (DeviceResponse response : list) {
                addDeviceFromDbEvent(response);
            }
        }
        applyZonesToDevices(); // the zone layout lists each controller in its zone
        // The raw answer, null included, goes to the database layer.
        GatewayManager.getInstance().setDevices(list);
    }

    /**
     * The detailed device list answered during synchronization: the devices are rebuilt from it,
     * and the list is kept for storing in the database.
     */
    public void setAllDeviceListEvent(List<DeviceResponse> list) {
        // The map is emptied first, so each device takes its zone from zoneMembers through
        // placeInZone. The zone layout therefore has to be cached before this call for devices to
        // land in their zones.
        devices.clear();
        addMultipleDevices(list);
        GatewayManager.getInstance().setSensors(list);
    }

    /**
     * Devices read back from the database.
     */
    public void setAllDeviceListFromDb(List<DeviceWithServices> list) {
        devices.clear();
        for (ObloDevice device : DeviceWithServices.toDeviceDtos(list)) {
            // With no former copy the zone comes from zoneMembers, so the zone members have to be
            // loaded from the database first.
            placeInZone(device, null);
            devices.put(device.getDeviceId(), device);
        }
    }

    /**
     * Zone controllers read back from the database.
     */
    public void setAllVelriLiaFromDb(List<DeviceWithServices> list) {
        controllers.clear();
        for (ObloDevice controller : DeviceWithServices.toDeviceDtos(list)) {
            // Flagged as controllers, as addDeviceFromDbEvent also does for controllers from the
            // gateway.
            controller.setController(true);
            controllers.put(controller.getDeviceId(), controller);
        }
    }

    public void addMultipleDevices(List<DeviceResponse> list) {
        if (list == null) {
            return;
        }
        for (DeviceResponse response : list) {
            addDeviceFromEvent(response);
        }
    }

    /**
     * A device's details. A device already cached keeps its zone and labels.
     */
    public void addDeviceFromEvent(DeviceResponse response) {
        // Answers without an id are ignored.
        if (response == null || response.getId() == null) {
            return;
        }
        ObloDevice device = transformer.toObloDevice(response);
        // The former copy is read before put replaces it, so its zone, group ids and labels can
        // carry over.
        placeInZone(device, devices.get(response.getId()));
        devices.put(device.getDeviceId(), device);
        // Its details have arrived, so the device no longer waits in pendingDeviceIds.
        pendingDeviceIds.remove(device.getDeviceId());
    }

    /**
     * A zone controller's details (the gateway sends them without a manufacturer).
     */
    public void addDeviceFromDbEvent(DeviceResponse response) {
        if (response == null || response.getId() == null) {
            return;
        }
        ObloDevice controller = transformer.toObloDevice(response);
        ObloDevice old = controllers.get(response.getId());
        // A controller already cached keeps its zone, zone name and controller type from the
        // earlier copy.
        if (old != null) {
            controller.setSortOrder(old.getSortOrder());
            controller.setSortName(old.getSortName());
            controller.setControllerType(old.getControllerType());
        }
        controller.setController(true);
        controllers.put(controller.getDeviceId(), controller);
        if (old != null && old.getClassName() == null) {
            // the details of a controller just created (zone_ctrl_created): the lists can show it now
            new app.events.ZoneEvent(app.gateway.model.ZoneEvent.ZONE_CONTROLLER_ADDED, controller.getDeviceId()).post();
        }
    }

    /**
     * The device keeps the zone and labels of its former copy, or takes the zone it is a member of.
     */
    public void placeInZone(ObloDevice device, ObloDevice old) {
        // A former copy wins over the zone layout and also hands over its group ids and labels.
        if (old != null) {
            device.setSortOrder(old.getSortOrder());
            device.setSortName(old.getSortName());
            device.setGroupIds(old.getGroupIds());
            device.setLabels(old.getLabels());
            return;
        }
        ZoneMember member = zoneMembers.get(device.getDeviceId());
        // A member without a parent zone, or a device with no member entry, keeps the sort order
        // the transformer gave it.
        if (member != null && member.getParentZoneId() != null) {
            device.setSortOrder(member.getParentZoneId());
            device.setSortName(member.getParentZoneName());
        }
    }

    public void setBusesInfo(List<DeviceResponse> list) {
        buses.clear();
        if (list != null) {
            for (DeviceResponse response : list) {
                ObloDevice bus = transformer.toObloDevice(response);
                // Buses are not placed in zones, and no earlier copy is kept.
                buses.put(bus.getDeviceId(), bus);
            }
        }
        GatewayManager.getInstance().setSwitches(list);
    }

    public void setBusesInfoFromDb(List<DeviceWithServices> list) {
        buses.clear();
        for (ObloDevice bus : DeviceWithServices.toDeviceDtos(list)) {
            buses.put(bus.getDeviceId(), bus);
        }
    }

    /**
     * Removes the device and returns its name (null when it was not cached).
     */
    public String removeDevice(Integer deviceId) {
        ObloDevice device = devices.remove(deviceId);
        if (device == null) {
            // Zone controllers are searched only when no device had the id.
            device = controllers.remove(deviceId);
        }
        // Removed from the pending list whether or not the device was cached.
        pendingDeviceIds.remove(deviceId);
        return device == null ? null : device.getDeviceName();
    }

    public String removeDevice(String deviceId) {
        return removeDevice(parseId(deviceId));
    }

    /**
     * Backup or restore running on the gateway: its devices are dropped until it syncs again.
     */
    public void deleteDeviceFromGateway(String gatewaySecureId) {
        // Clears when the secure id matches the active gateway's, and also when no gateway is
        // active or the id is null. Buses, zones and rules stay.
        if (activeGateway == null || gatewaySecureId == null || gatewaySecureId.equals(activeGateway.getSecureId())) {
            devices.clear();
            controllers.clear();
        }
    }

    public void changeDeviceName(Integer deviceId, String name) {
        ObloDevice device = getDevice(deviceId);
        if (device != null) {
            device.setDeviceName(name);
        }
    }

    /**
     * The device's firmware changed: its details are outdated until they are fetched again.
     */
    public void setDeviceName(Integer deviceId, String serviceName) {
        ObloDevice device = getDevice(deviceId);
        if (device != null) {
            device.setNeedsRefresh(true);
        }
    }

    public void setDeviceActive(Integer deviceId, boolean hidden) {
        ObloDevice device = getDevice(deviceId);
        if (device != null) {
            device.setHidden(hidden);
            device.setEnabled(hidden); // the flag the device lists read, as the device record's device_hidden fills it
        }
    }

    public void updateDeviceStatus(Integer deviceId, Integer status) {
        ObloDevice device = getDevice(deviceId);
        if (device != null) {
            device.setStatus(status);
        }
    }

    public void setDeviceLevel(Integer deviceId, int reason) {
        ObloDevice device = getDevice(deviceId);
        if (device != null) {
            device.setStatusInfo(reason);
        }
    }

    /**
     * Writes a property value into the cached device. Returns whether the value changed.
     */
    public boolean updateDeviceProperty(Integer deviceId, String serviceName, String propertyName, ServiceValue value) {
        return updateProperty(getDeviceByIdOrNull(deviceId), serviceName, propertyName, value);
    }

    public boolean updateZoneControllerProperty(Integer deviceId, String serviceName, String propertyName, ServiceValue value) {
        return updateProperty(getControllerById(deviceId), serviceName, propertyName, value);
    }

    public boolean updateProperty(ObloDevice device, String serviceName, String propertyName, ServiceValue value) {
        if (device == null || device.getServices() == null) {
            return false;
        }
        // The path goes device, then service by name, then property by name; any missing step
        // returns false and changes nothing.
        Service2 service = device.getServices().get(serviceName);
        if (service == null || service.getPropertyMap() == null) {
            return false;
        }
        DeviceProperty property = service.getPropertyMap().get(propertyName);
        if (property == null) {
            return false;
        }
        // Equal values, or null on both sides, count as no change and return false. Example:
        // stored 20 and new 20 gives false; stored 20 and new 21 stores 21 and gives true.
        if (value == null ? property.getValue() == null : value.equals(property.getValue())) {
            return false;
        }
        property.setValue(value);
        return true;
    }

    /**
     * Remembers when a service of a device last reported a change.
     */
    public void onServiceTimestampUpdated(DevicePropertyChangedEvt event) {
        // Example: device 12 and service "Switch" give the key "12:Switch"; a later event for the
        // same pair overwrites the time.
        serviceTimestamps.put(event.getDeviceId() + ":" + event.getServiceName(), System.currentTimeMillis());
    }

    public Long getServiceTimestamp(Integer deviceId, String serviceName) {
        return serviceTimestamps.get(deviceId + ":" + serviceName);
    }

    /**
     * A property changed on the gateway: a zone controller's copy of the same device service (the
     * controller presets) is updated too.
     */
    public void onDevicePropertyChanged(DevicePropertyChangedEvt event) {
        for (ObloDevice controller : controllers.values()) {
            // Only controllers whose id equals the event's device id are updated here; the devices
            // map is not touched.
            if (event.getDeviceId() != null && event.getDeviceId().equals(controller.getDeviceId())) {
                updateProperty(controller, event.getServiceName(), event.getPropertyName(), event.getPropertyValue());
            }
        }
    }

    /**
     * The capability the device reports for a service ("0" when unknown).
     */
    public String getServiceCapability(Integer deviceId, String serviceName) {
        // Controllers are searched before devices, as in getControllerByIdBoxed.
        ObloDevice device = getControllerByIdBoxed(deviceId);
        if (device == null || device.getServices() == null) {
            return "0";
        }
        Service2 service = device.getServices().get(serviceName);
        if (service == null || service.getType() == null) {
            return "0";
        }
        return service.getType();
    }

    public void setCurrentTimeout(Integer deviceId) {
        currentTimeoutDeviceId = deviceId;
    }

    /**
     * The camera's clips (one page) and the marker of the next page: the camera view is told they
     * are stored (EVENTS_WAS_STORED, the marker as its message).
     */
    public void setRecordingsList(List<ClipRecord> list, String source) {
        // A null list gives an empty list; the marker is stored and posted even then.
        recordings = list == null ? new ArrayList<>() : transformer.transformMqttRecordings(list);
        recordingsSource = source;
        SessionResultEvent stored = new SessionResultEvent(EventStorageEvent.EVENTS_WAS_STORED);
        stored.setMessage(source);
        stored.post();
    }

    // ---------------------------------------------------------------- device types

    public FluentSeq<DeviceType> getDeviceTypesAll() {
        return collectTypes(devices.values());
    }

    public FluentSeq<DeviceType> getDeviceTypesForTriggers(Collection<ObloDevice> candidates) {
        return collectTypes(candidates);
    }

    public FluentSeq<DeviceType> getDeviceTypesForActuators(Collection<ActionSetDevice> actionSetDevices,
                                                            Collection<ObloDevice> candidates) {
        return collectTypes(candidates);
    }

    public FluentSeq<DeviceType> collectTypes(Collection<ObloDevice> source) {
        List<DeviceType> types = new ArrayList<>();
        for (ObloDevice device : source) {
            if (device.getDeviceTypes() == null) {
                continue;
            }
            for (DeviceType type : device.getDeviceTypes()) {
                // Types are collected in first-seen order without duplicates; devices without a
                // type list add nothing.
                if (!types.contains(type)) {
                    types.add(type);
                }
            }
        }
        return CollectionFactory.fromList(types);
    }

    // ---------------------------------------------------------------- histories

    public FunctionalList<ObloDeviceHistory> getDeviceListByType(int deviceId) {
        // A zone controller wins over a device with the same id. The result is a new list, so
        // changing it does not change the device's histories.
        ObloDevice device = getControllerByIdBoxed(deviceId);
        FunctionalList<ObloDeviceHistory> result = CollectionFactory.create();
        if (device != null && device.getHistories() != null) {
            result.addAll(device.getHistories());
        }
        return result;
    }

    public FunctionalList<ObloDeviceHistory> getZoneStatusList(int deviceId) {
        return getDeviceListByType(deviceId);
    }

    public FunctionalList<ObloDeviceHistory> getDeviceHistories(int deviceId) {
        return getDeviceListByType(deviceId);
    }

    public void storeHistories(int deviceId, List<ObloDeviceHistory> histories, String serviceName) {
        ObloDevice device = getControllerByIdBoxed(deviceId);
        // A missing device, or null or empty histories, leaves the stored histories as they are.
        if (device != null && histories != null && !histories.isEmpty()) {
            device.updateHistories(CollectionFactory.fromList(histories), serviceName);
        }
    }

    /**
     * A device's history fetched from the cloud, for one service.
     */
    public void setDeviceStatusFromDb(int deviceId, List<HistoryValues> response, String serviceName) {
        storeHistories(deviceId, transformer.toStateList(response, serviceName, false), serviceName);
    }

    /**
     * A device's history in a custom date range, for one service.
     */
    public void setDeviceStatusList(int deviceId, List<DeviceHistoryProperties> response, String serviceName) {
        storeHistories(deviceId, transformer.toStateMapList(response, serviceName, false), serviceName);
    }

    /**
     * A device's status history in a custom date range.
     */
    public void setGatewayStatusFromList(int deviceId, List<DeviceHistoryProperties> response) {
        storeHistories(deviceId, transformer.toStateMapList(response, "DeviceStatus", false), "DeviceStatus");
    }

    /**
     * A device's status history.
     */
    public void setDeviceStatus(int deviceId, List<HistoryValues> response) {
        storeHistories(deviceId, transformer.toStateList(response, "DeviceStatus", false), "DeviceStatus");
    }

    public void setZoneStatus(Integer deviceId, ObloDeviceHistory history, String serviceName) {
        List<ObloDeviceHistory> one = new ArrayList<>();
        one.add(history);
        storeHistories(deviceId, one, serviceName);
    }

    /**
     * The gateway's status history in a custom date range.
     */
    public void setGatewayStatus(String gatewayKey, List<DeviceHistoryProperties> response) {
        // The whole history stored under the key is replaced.
        gatewayHistories.put(gatewayKey, transformer.toStateMapList(response, "GatewayStatus", false));
    }

    /**
     * The gateway's status history.
     */
    public void setZoneMembersFull(String gatewayKey, List<HistoryValues> response) {
        gatewayHistories.put(gatewayKey, transformer.toStateList(response, "GatewayStatus", false));
    }

    public FunctionalList<ObloDeviceHistory> getGatewayStatusList(String gatewayKey) {
        FunctionalList<ObloDeviceHistory> list = gatewayHistories.get(gatewayKey);
        return list != null ? list : CollectionFactory.create();
    }

    /**
     * The chart shown last, handed to the full-screen chart.
     */
    public void setListener(ControllerInfo config) {
        chartConfig = config;
    }

    public ControllerInfo getFavoriteRules() {
        return chartConfig;
    }

    // ================================================================ zone controllers

    public FunctionalList<ControllerDevice> getAllVelriLiaRx() {
        // A snapshot copy; later changes to controllerDevices do not show in it.
        return CollectionFactory.fromList(new ArrayList<>(controllerDevices));
    }

    /**
     * The member devices of the zone controllers, with their enabled flags.
     */
    public void setAlarmList(List<ControllerDevice> list) {
        controllerDevices.clear();
        if (list != null) {
            controllerDevices.addAll(list);
        }
    }

    /**
     * A suggested controller's row was opened (dismissible: its Add and Dismiss show); the zone's
     * offered controller of that type keeps it. state is the row's bound position (its zone's id).
     */
    public void updateControllerState(int state, AvailableController controller) {
        if (controller == null) {
            return;
        }
        // The zone is found by the controller's parent zone id, and each of its offered
        // controllers with the same type takes the dismissible flag.
        ZoneMember zone = zoneMembers.get(controller.getParentZoneId());
        if (zone != null && zone.getAvailableControllers() != null) {
            for (AvailableController available : zone.getAvailableControllers()) {
                if (available.getType() != null && available.getType().equals(controller.getType())) {
                    available.setDismissible(controller.isDismissible());
                }
            }
        }
    }

    public void addZoneController(Integer id, String name, Integer type, Integer zoneId) {
        ObloDevice controller = controllers.get(id);
        // A controller not yet cached is created with only its id and controller flag, then takes
        // the name, type and zone below.
        if (controller == null) {
            controller = new ObloDevice();
            controller.setDeviceId(id);
            controller.setController(true);
            controllers.put(id, controller);
        }
        controller.setDeviceName(name);
        controller.setControllerType(type);
        controller.setSortOrder(zoneId);
        ZoneMember zone = zoneMembers.get(zoneId);
        if (zone != null) {
            controller.setSortName(zone.getName());
            if (zone.getAvailableControllers() != null) {
                zone.getAvailableControllers().removeIf(offered -> java.util.Objects.equals(offered.getType(), type)); // it has one now
            }
        }
    }

    public void removeZoneController(Integer id) {
        controllers.remove(id);
    }

    public void removeZoneController(String id) {
        removeZoneController(parseId(id));
    }

    public void removeZoneControllerAsMember(Integer id) {
        for (Iterator<ControllerDevice> it = controllerDevices.iterator(); it.hasNext(); ) {
            // Removal goes through the iterator so the list can shrink while it is walked.
            if (id != null && id.equals(it.next().getId())) {
                it.remove();
            }
        }
        // The entry also leaves zoneMembers, but stays in controllers; removeZoneController
        // removes it there.
        zoneMembers.remove(id);
    }

    public void removeZoneControllerAsMember(String id) {
        removeZoneControllerAsMember(parseId(id));
    }

    public void changeZoneControllerName(Integer id, String name) {
        ObloDevice controller = controllers.get(id);
        if (controller != null) {
            controller.setDeviceName(name);
        }
    }

    public List<AlarmController> getAlarmList() {
        return alarmControllers;
    }

    public void setAlarmControllerList(List<ServiceGroupResponse> list) {
        alarmControllers.clear();
        if (list != null) {
            for (ServiceGroupResponse response : list) {
                alarmControllers.add(transformer.toMetaInfo(response));
            }
        }
        // The raw list, null included, goes to the database layer.
        GatewayManager.getInstance().setMqttDevices(list);
    }

    public void setAlarmControllerListFromDb(List<DeviceWithServices> list) {
        alarmControllers.clear();
        alarmControllers.addAll(DeviceWithServices.toWrapperDtos(list));
    }

    /**
     * One alarm controller's details: the cached entry with that id is replaced.
     */
    public void onAlarmEvent(ServiceGroupResponse response) {
        AlarmController controller = transformer.toMetaInfo(response);
        for (int i = 0; i < alarmControllers.size(); i++) {
            // Matched by id, and the first match is replaced in place; an unknown id is appended.
            // Cached entries must have a non-null id.
            if (alarmControllers.get(i).getId().equals(controller.getId())) {
                alarmControllers.set(i, controller);
                return;
            }
        }
        alarmControllers.add(controller);
    }

    public void updateAlarmFlags(Integer zoneId, Boolean selected) {
        for (ControllerDevice device : controllerDevices) {
            // Every member device with that id takes the flag; a null zone id matches nothing.
            if (zoneId != null && zoneId.equals(device.getId())) {
                device.setEnabled(selected);
            }
        }
    }

    /**
     * The controller types the gateway supports; an answer from the gateway is also kept for
     * storing in the database.
     */
    public void setSupportedControllers(List<SupportedController2> list, boolean fromGateway) {
        supportedControllers.clear();
        if (list != null) {
            supportedControllers.addAll(list);
        }
        if (fromGateway) {
            GatewayManager.getInstance().setSupportedControllers(list);
        }
    }

    public void setOhmStatuses(List<SupportedController2> list, boolean fromGateway) {
        setSupportedControllers(list, fromGateway);
    }

    /**
     * Stores the controllers a zone can take. Returns whether the list changed.
     */
    public boolean setAvailableControllersForZone(int zoneId, List<ZoneControllerType> list) {
        List<ZoneControllerType> fresh = list == null ? new ArrayList<>() : new ArrayList<>(list);
        // put returns the previous list, which is compared type by type in order. Example: old [A,
        // B] and new [B, A] counts as changed; no old list and an empty new one counts as
        // unchanged.
        List<ZoneControllerType> old = availableControllers.put(zoneId, fresh);
        if (old == null) {
            return !fresh.isEmpty();
        }
        if (old.size() != fresh.size()) {
            return true;
        }
        for (int i = 0; i < old.size(); i++) {
            if (!java.util.Objects.equals(old.get(i).getType(), fresh.get(i).getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The controllers that can be added to the zone (with settingsEntry, also those already there).
     */
    public FunctionalList<AvailableController> getZoneMembersFiltered(int zoneId, boolean settingsEntry) {
        FunctionalList<AvailableController> result = CollectionFactory.create();
        ZoneMember zone = zoneMembers.get(zoneId);
        if (zone == null || zone.getAvailableControllers() == null) {
            return result;
        }
        for (AvailableController controller : zone.getAvailableControllers()) {
            // Outside the settings only dismissible suggestions are listed.
            if (settingsEntry || controller.isDismissible()) {
                result.add(controller);
            }
        }
        setZoneRemoteTriggers(result); // the levels the gateway suggests each type at
        return result;
    }

    /**
     * Drops from the suggestions the controllers the user dismissed on this gateway (as stored in
     * the database), then calls back with whether that could be done.
     */
    public void setRulesWithCallback(List<AvailableController> suggestions, GatewayManager.ResultCallback<Boolean> callback) {
        if (obloUser == null || activeGateway == null) {
            // Without a user or an active gateway the callback gets false at once and the
            // suggestions stay as they are.
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        GatewayManager.getInstance().getDismissedControllers(obloUser.getUserId(), activeGateway.getGatewayId(), dismissed -> {
            for (ObloDismissedController controller : dismissed) {
                // A suggestion is dropped when both its zone and its type match a dismissed entry.
                // The list passed in is changed in place, and the callback runs after the loop.
                suggestions.removeIf(s -> java.util.Objects.equals(s.getParentZoneId(), controller.getParentZoneId())
                        && java.util.Objects.equals(s.getType(), controller.getControllerType()));
            }
            if (callback != null) {
                callback.onResult(true);
            }
        });
    }

    /**
     * Fills in the zone each dismissible controller is assigned to.
     */
    public void setZoneRemoteTriggers(List<AvailableController> controllersOfZone) {
        for (AvailableController controller : controllersOfZone) {
            for (SupportedController2 supported : supportedControllers) {
                if (supported.getType() != null && supported.getType().equals(controller.getType())) {
                    // Only suggestions whose type the gateway supports get levels; if several
                    // supported entries share a type, the last one wins.
                    controller.setAssignedZone(supported.getRecommendationLevels());
                }
            }
        }
    }

    public void setTriggersOhm(List<com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivitySmartEventItem> events) {
        activityEvents.clear();
        if (events != null) {
            activityEvents.addAll(transformer.toVelriLia(events));
        }
    }

    public List<ActivitySmartEventItem> getActivityEvents() {
        return activityEvents;
    }

    /**
     * The alarm smart controller's events of one alarm type (1 safety, 2 security, 3 malfunction).
     */
    public void setControllerStatusLists(List<AlarmSmartEventItem> events, int alarmType) {
        // Only zone, device, time and type are copied from each event.
        List<SmartEventRecord> records = new ArrayList<>();
        if (events != null) {
            for (AlarmSmartEventItem event : events) {
                SmartEventRecord record = new SmartEventRecord();
                record.setZoneId(event.getZoneId());
                record.setDeviceId(event.getDeviceId());
                record.setTime(event.getTime());
                record.setType(event.getType());
                records.add(record);
            }
        }
        // The list for this alarm type is replaced; the other types keep theirs.
        alarmEvents.put(alarmType, records);
    }

    public List<SmartEventRecord> getAlarmEvents(int alarmType) {
        List<SmartEventRecord> events = alarmEvents.get(alarmType);
        // A type never set gives a new empty list, which is not stored in the map.
        return events != null ? events : new ArrayList<>();
    }

    /**
     * The alarm smart controller's safety events (alarm type 1).
     */
    public List<SmartEventRecord> getSecondaryListRx() {
        return getAlarmEvents(1);
    }

    /**
     * Security events (alarm type 2).
     */
    public List<SmartEventRecord> getTertiaryListRx() {
        return getAlarmEvents(2);
    }

    /**
     * Malfunction events (alarm type 3).
     */
    public List<SmartEventRecord> getPrimaryListRx() {
        return getAlarmEvents(3);
    }

    // ================================================================ zones

    public MutableLookupMap<Integer, ZoneMember> getZoneMemberMap() {
        // These three getters return the same live map; a change made through any of them changes
        // the cache.
        return zoneMembers;
    }

    public MutableLookupMap<Integer, ZoneMember> getZoneMembersMap() {
        return zoneMembers;
    }

    public MutableLookupMap<Integer, ZoneMember> getZoneMembers() {
        return zoneMembers;
    }

    public FunctionalList<ZoneMember> getZoneMemberRx() {
        // A snapshot list; later changes to the map do not show in it.
        return CollectionFactory.fromList(new ArrayList<>(zoneMembers.values()));
    }

    public Single<FunctionalList<ZoneMember>> getZoneMembersRx() {
        return Single.fromCallable(this::getZoneMemberRx);
    }

    public Single<FunctionalList<ZoneMember>> getZoneMembersLazy() {
        // defer builds the snapshot when the Single is subscribed, not when this method is called.
        return Single.defer(() -> Single.just(getZoneMemberRx()));
    }

    public List<Integer> getZoneIds() {
        return new ArrayList<>(zoneMembers.keySet());
    }

    public ZoneMember getZoneMemberOrNew(Integer id) {
        // A null or unknown id gives a new member with an empty name; it is not put into the map.
        ZoneMember member = id == null ? null : zoneMembers.get(id);
        if (member == null) {
            member = new ZoneMember();
            member.setId(id);
            member.setName("");
        }
        return member;
    }

    public ZoneMember getLastZoneMember() {
        ZoneMember last = null;
        // Walks the whole map and returns its last entry in iteration order, or null when it is
        // empty.
        for (ZoneMember member : zoneMembers.values()) {
            last = member;
        }
        return last;
    }

    /**
     * The zones and sub-zones of the gateway's layout, as one map by id.
     */
    public void setZoneMembersOhm(List<ZoneLayout> layout) {
        zoneMembers.clear();
        if (layout != null) {
            for (ZoneLayout zone : layout) {
                // Top-level zones get no parent; addLayout then recurses into each sub-layout with
                // the current zone as parent.
                addLayout(zone, null);
            }
        }
        // Runs after the whole layout is in, so every member's parent zone is known when devices
        // and controllers take their zones.
        applyZonesToDevices();
    }

    public void addLayout(ZoneLayout zone, ZoneLayout parent) {
        // deep, as DeviceTreeUtils.buildTree makes them: each zone lists its members one level down
        ZoneMember member = new ZoneMember(zone, parent, true);
        // An id listed twice in the layout keeps the entry added last.
        zoneMembers.put(member.getId(), member);
        if (zone.getLayout() != null) {
            for (ZoneLayout child : zone.getLayout()) {
                addLayout(child, zone);
            }
        }
    }

    public void setZoneMembersFromDb(List<ZoneMember> members) {
        zoneMembers.clear();
        for (ZoneMember member : members) {
            zoneMembers.put(member.getId(), member);
        }
        applyZonesToDevices();
    }

    /**
     * Each device (or zone controller) whose id is a zone member (type 0: a device placed in a zone;
     * a controller is listed with its controller type) takes that zone as its sort key.
     */
    public void applyZonesToDevices() {
        for (ZoneMember member : zoneMembers.values()) {
            // Devices are checked before controllers.
            ObloDevice device = devices.containsKey(member.getId()) ? devices.get(member.getId()) : controllers.get(member.getId());
            // A member without a parent zone leaves the device's sort order unchanged.
            if (device != null && member.getParentZoneId() != null) {
                device.setSortOrder(member.getParentZoneId());
                device.setSortName(member.getParentZoneName());
            }
        }
    }

    public void addZoneMember(Integer parentId, String name, Integer id, Integer zType) {
        ZoneMember member = new ZoneMember();
        member.setId(id);
        member.setName(name);
        member.setZType(zType);
        // Type 3 marks a zone, the type removeZoneMember treats as a zone.
        member.setType(3);
        ZoneMember parent = parentId == null ? null : zoneMembers.get(parentId);
        // With a cached parent, the new zone copies the parent's zone data and is listed among its
        // children; an uncached parent id is still stored as the parent.
        if (parent != null) {
            member.copyParentZone(parent);
            parent.getChildZoneMembers().put(id, new ZoneMember(member, false)); // the parent lists it
        } else if (parentId != null) {
            member.setParentZoneId(parentId);
        }
        // An existing member with the same id is replaced.
        zoneMembers.put(id, member);
    }

    /**
     * Removes a member of the given type (0 device, 3 zone); devices of a removed zone become
     * unsorted.
     */
    public void removeZoneMember(Integer id, int type) {
        ZoneMember removed = zoneMembers.remove(id);
        for (ZoneMember member : zoneMembers.values()) {
            // The id is removed from every member's child list, whatever type it had.
            member.getChildZoneMembers().remove(id); // nor does its parent list it
        }
        // Only for a cached member of a type other than 0: devices filed under it fall back to the
        // default sort order, and members under it move to the default zone named "Unsorted".
        if (type != 0 && removed != null) {
            for (ObloDevice device : devices.values()) {
                if (id.equals(device.getSortOrder())) {
                    device.resetSortOrder();
                }
            }
            for (ZoneMember member : zoneMembers.values()) {
                if (id.equals(member.getParentZoneId())) {
                    member.setParentZoneId(ObloDevice.DEFAULT_SORT_ORDER);
                    member.setParentZoneName("Unsorted");
                }
            }
        }
    }

    public void removeZoneMember(String id, int type) {
        removeZoneMember(parseId(id), type);
    }

    public void changeZoneMemberName(Integer id, String name) {
        ZoneMember member = zoneMembers.get(id);
        if (member != null) {
            member.setName(name);
        }
        for (ZoneMember parent : zoneMembers.values()) {
            // The copy that a parent holds in its child list is renamed too.
            ZoneMember listed = parent.getChildZoneMembers().get(id);
            if (listed != null) {
                listed.setName(name); // as its parent lists it
            }
        }
    }

    public void updateZoneName(Integer id, String name) {
        changeZoneMemberName(id, name);
        for (ZoneMember member : zoneMembers.values()) {
            // Members inside the zone update their copy of the parent zone name; id must not be
            // null.
            if (id.equals(member.getParentZoneId())) {
                member.setParentZoneName(name);
            }
        }
    }

    public void updateZoneType(Integer id, Integer zType) {
        ZoneMember member = zoneMembers.get(id);
        if (member != null) {
            member.setZType(zType);
        }
        // Members inside the zone update their copy of the parent zone type.
        for (ZoneMember child : zoneMembers.values()) {
            if (id.equals(child.getParentZoneId())) {
                child.setParentZoneZType(zType);
            }
        }
    }

    /**
     * Devices moved into a zone.
     */
    public void setDeviceIds(List<Integer> deviceIds, Integer zoneId) {
        for (Integer id : deviceIds) {
            // Each device is moved through removeFromAllDevices, one at a time.
            removeFromAllDevices(id, zoneId);
        }
    }

    /**
     * A device added to a zone: it leaves its former zone and is filed under the new one.
     */
    public void removeFromAllDevices(Integer deviceId, Integer zoneId) {
        ZoneMember zone = zoneMembers.get(zoneId);
        ZoneMember member = zoneMembers.get(deviceId);
        // A device not yet a member is added as type 0 and named after the cached device, or with
        // an empty name.
        if (member == null) {
            member = new ZoneMember();
            member.setId(deviceId);
            member.setType(0);
            member.setZType(200); // a device, as the layout lists its devices (z_type 200-218)
            ObloDevice device = getDevice(deviceId);
            member.setName(device != null ? device.getDeviceName() : "");
            zoneMembers.put(deviceId, member);
        }
        // For an unknown zone only its id is recorded as the parent, and the device keeps its old
        // zone name.
        if (zone != null) {
            member.setParentZoneId(zone.getId());
            member.setParentZoneName(zone.getName());
            member.setParentZoneZType(zone.getZType());
        } else {
            member.setParentZoneId(zoneId);
        }
        // The device's sort order follows the member, so device lists and the zone tree agree.
        ObloDevice device = getDevice(deviceId);
        if (device != null) {
            device.setSortOrder(zoneId);
            device.setSortName(zone != null ? zone.getName() : device.getSortName());
        }
    }

    /**
     * A device removed from a zone becomes unsorted, if that zone was its zone.
     */
    public void updateDeviceZoneIfNeeded(Integer deviceId, Integer zoneId) {
        ObloDevice device = getDevice(deviceId);
        // Only a device still filed under that very zone is reset; one already moved elsewhere
        // keeps its new zone.
        if (device != null && zoneId != null && zoneId.equals(device.getSortOrder())) {
            device.resetSortOrder();
        }
        ZoneMember member = zoneMembers.get(deviceId);
        // The member moves to the default zone named "Unsorted" under the same condition.
        if (member != null && zoneId != null && zoneId.equals(member.getParentZoneId())) {
            member.setParentZoneId(ObloDevice.DEFAULT_SORT_ORDER);
            member.setParentZoneName("Unsorted");
        }
    }

    /**
     * The members of a zone (direct children).
     */
    public List<ZoneMember> getZoneMembersByZone(Integer zoneId) {
        List<ZoneMember> result = new ArrayList<>();
        for (ZoneMember member : zoneMembers.values()) {
            if (zoneId != null && zoneId.equals(member.getParentZoneId())) {
                result.add(member);
            }
        }
        return result;
    }

    /**
     * A zone controller's member selection changed: the same flag goes to the member devices.
     */
    public void propagateZoneState(ZoneMember zone) {
        for (ZoneMember member : zoneMembers.values()) {
            // Only direct children get the flag; deeper members are not changed.
            if (zone.getId() != null && zone.getId().equals(member.getParentZoneId())) {
                member.setSelected(zone.isSelected());
            }
        }
        ObloDevice device = getDevice(zone.getId());
        if (device != null) {
            // A null selection counts as not selected.
            device.setEnabledInController(Boolean.TRUE.equals(zone.isSelected()));
        }
    }

    /**
     * The member and the members below it whose selection would change to the given state.
     */
    public List<ZoneMember> collectZoneMembers(ZoneMember zone, Boolean selected) {
        List<ZoneMember> result = new ArrayList<>();
        result.add(zone);
        // Only members in editedZones are looked at, and only those whose selection differs; they
        // are changed here as a side effect. Example: zone 5 with edited children selected true
        // and false, and selected true, returns the zone and the second child. The zone's own flag
        // is left as it was.
        for (ZoneMember member : editedZones) {
            if (zone.getId() != null && zone.getId().equals(member.getParentZoneId())
                    && !java.util.Objects.equals(member.isSelected(), selected)) {
                member.setSelected(selected);
                result.add(member);
            }
        }
        // Replaced with the ids of the returned members, the zone's own id first.
        changedMemberIds.clear();
        for (ZoneMember member : result) {
            changedMemberIds.add(member.getId());
        }
        return result;
    }

    /**
     * The zone controller whose members are being configured (set when its configuration opens).
     */
    public Integer getCommandsToWait() {
        return currentTimeoutDeviceId;
    }

    public void clearCache() {
        // Empties only changedMemberIds; the rest of the cache is untouched.
        changedMemberIds.clear();
    }

    public void clearZones() {
        // Empties only the edit list; zoneMembers keeps the layout.
        editedZones.clear();
    }

    public void updateZoneMemberSet(ZoneMember member) {
        // contains relies on ZoneMember.equals to skip a member already in the list.
        if (!editedZones.contains(member)) {
            editedZones.add(member);
        }
    }

    public void storeZoneMember(ZoneMember member) {
        updateZoneMemberSet(member);
    }

    public void setScenarioList(List<ZoneMember> members) {
        editedZones.clear();
        editedZones.addAll(members);
    }

    public boolean isZoneActive(ZoneMember member) {
        // True when some edited member names this member as its parent.
        for (ZoneMember edited : editedZones) {
            if (member.getId() != null && member.getId().equals(edited.getParentZoneId())) {
                return true;
            }
        }
        return false;
    }

    // ================================================================ rules and action sets

    public ObloRule getRuleById(Integer ruleId) {
        return ruleId == null ? null : rules.get(ruleId);
    }

    public FunctionalList<ObloRule> getRulesRx() {
        return CollectionFactory.fromList(new ArrayList<>(rules.values()));
    }

    public boolean isRuleEnabled(int ruleId) {
        ObloRule rule = rules.get(ruleId);
        // A missing rule or a null active flag counts as disabled.
        return rule != null && Boolean.TRUE.equals(rule.isActive());
    }

    /**
     * The gateway's rule list (the rules' action sets follow per rule).
     */
    public void setRuleListAndSync(List<MqttRule> list, boolean fromGateway) {
        // Emptied first, so rules missing from the answer are gone. The action sets must already
        // be cached for attachActionSets to find them.
        rules.clear();
        if (fromGateway) {
            // Only gateway answers are stored, and null is passed on as it is.
            GatewayManager.getInstance().setRules(list);
        }
        if (list == null) {
            return;
        }
        for (ObloRule rule : transformer.transformMqttRules(list, this)) {
            attachActionSets(rule);
            rules.put(rule.getId(), rule);
        }
    }

    /**
     * One rule with its action sets.
     */
    public void updateRuleRecord(MqttRule mqttRule, List<Scene2> scenes) {
        ObloRule rule = transformer.transformMqttRule(mqttRule, scenes, this);
        // With scenes, each is stored under this rule's id through setActionSetInfo; without them,
        // the rule's action set ids are resolved against the sets already cached.
        if (scenes != null) {
            for (Scene2 scene : scenes) {
                setActionSetInfo(scene, mqttRule.getId());
            }
        } else {
            attachActionSets(rule);
        }
        rules.put(rule.getId(), rule);
    }

    public void setSceneRuleListener(MqttRule mqttRule) {
        updateRuleRecord(mqttRule, null);
    }

    public void attachActionSets(ObloRule rule) {
        // A rule without action set ids keeps its current list.
        if (rule.getActionSetIds() == null) {
            return;
        }
        FunctionalList<ActionSet> sets = CollectionFactory.create();
        for (Integer id : rule.getActionSetIds()) {
            ActionSet set = actionSets.get(id);
            // Ids whose set is not cached are skipped.
            if (set != null) {
                set.setRuleId(rule.getId()); // the rule's editor finds its action sets by it
                sets.add(set);
            }
        }
        rule.setActionSets(sets);
    }

    /**
     * A rule deleted on the gateway.
     */
    public void deleteZoneMemberCache(Integer ruleId) {
        ObloRule rule = rules.remove(ruleId);
        // The rule's action sets are removed from the cache together with the rule.
        if (rule != null && rule.getActionSetIds() != null) {
            for (Integer id : rule.getActionSetIds()) {
                actionSets.remove(id);
            }
        }
    }

    /**
     * A rule replaced: its old action sets are dropped; the new ones come with the rule details.
     */
    public void setVelriLia(List<Integer> actionSetIds) {
        if (actionSetIds != null) {
            // Rules still hold their own references to the removed sets until attachActionSets
            // runs for them.
            for (Integer id : actionSetIds) {
                actionSets.remove(id);
            }
        }
    }

    /**
     * A device removed: it goes from the rules' triggers (with controller set, also from the
     * action sets).
     */
    public void removeDeviceFromRules(Integer deviceId, boolean controller) {
        if (deviceId == null) {
            return;
        }
        for (ObloRule rule : rules.values()) {
            rule.removeBelviVexByValue(deviceId);
        }
        for (ActionSet set : actionSets.values()) {
            // Action sets lose the device only when controller is set; the device is matched by
            // id.
            if (controller && set.getActionSetDevices() != null) {
                set.getActionSetDevices().removeIf(d -> d.getDevice() != null && deviceId.equals(d.getDevice().getDeviceId()));
            }
        }
    }

    public void removeDeviceFromRules(String deviceId, boolean controller) {
        removeDeviceFromRules(parseId(deviceId), controller);
    }

    public ActionSet getActionSetById(Integer id) {
        return id == null ? null : actionSets.get(id);
    }

    /**
     * The action sets of a rule (empty when the rule is unknown).
     */
    public FunctionalList<ActionSet> getScenariosByZone(Integer ruleId) {
        FunctionalList<ActionSet> result = CollectionFactory.create();
        for (ActionSet set : actionSets.values()) {
            // Filtered by each set's own rule id, not by the rule's list of set ids.
            if (ruleId != null && ruleId.equals(set.getRuleId())) {
                result.add(set);
            }
        }
        return result;
    }

    public void setActionSetList(List<Scene2> scenes, boolean fromGateway) {
        // Emptied first; rules keep the set objects attached earlier until setActionSetInfo
        // re-attaches them.
        actionSets.clear();
        if (fromGateway) {
            GatewayManager.getInstance().setScenes(scenes);
        }
        if (scenes == null) {
            return;
        }
        for (Scene2 scene : scenes) {
            setActionSetInfo(scene, null);
        }
    }

    public void setActionSetInfo(Scene2 scene, Integer ruleId) {
        ActionSet set = transformer.toActionSet(scene, ruleId, this);
        ActionSet old = actionSets.get(set.getId());
        // A set stored without a rule id takes the rule id of its earlier copy.
        if (ruleId == null && old != null) {
            set.setRuleId(old.getRuleId());
        }
        actionSets.put(set.getId(), set);
        // Each rule that lists the set re-attaches all its sets and so picks up the new object; a
        // set still without a rule id takes the id of the first such rule.
        for (ObloRule rule : rules.values()) {
            if (rule.getActionSetIds() != null && rule.getActionSetIds().contains(set.getId())) {
                if (set.getRuleId() == null) {
                    set.setRuleId(rule.getId());
                }
                attachActionSets(rule);
            }
        }
    }

    /**
     * ACTION_SET_DEVICE_UPDATED: a device control changed a value while an action set was being
     * edited. startHour carries the action set id, endHour the device id, label the service,
     * tag the property, schedule the value and flags the control's priority.
     */
    public void onActionSetDeviceUpdated(ResultEvent2 event) {
        ActionSet set = getActionSetById(event.getStartHour());
        Integer deviceId = event.getEndHour();
        // Nothing happens for an unknown set, a missing device id or a set without devices.
        if (set == null || deviceId == null || set.getActionSetDevices() == null) {
            return;
        }
        for (ActionSetDevice device : set.getActionSetDevices()) {
            if (device.getDevice() == null || !deviceId.equals(device.getDevice().getDeviceId())) {
                continue;
            }
            boolean found = false;
            // Every setting with the same service and property takes the value; the event's label
            // and tag must not be null. A null or negative priority in the event leaves the stored
            // priority.
            for (ActionSetDeviceSettings setting : device.getSettings()) {
                if (event.getLabel().equals(setting.getServiceName()) && event.getTag().equals(setting.getProperty())) {
                    setting.setValue(event.getSchedule());
                    if (event.getFlags() != null && event.getFlags() >= 0) {
                        setting.setPriority(event.getFlags());
                    }
                    found = true;
                }
            }
            // Without a match a new setting is added, with priority -1 when the event carries
            // none; a negative priority is stored as it comes.
            if (!found) {
                device.getSettings().add(new ActionSetDeviceSettings(event.getLabel(), event.getTag(), event.getSchedule(),
                        event.getFlags() == null ? -1 : event.getFlags()));
            }
        }
    }

    // ---------------------------------------------------------------- statuses

    /**
     * The status collections (gateways from major version 4 on keep their statuses in collections),
     * as they are stored in and loaded from the database.
     */
    public List<RuleStatusCollection> getRuleStatuses() {
        return statusCollections;
    }

    public void setRuleStatuses(List<RuleStatusCollection> collections) {
        // Stored as a copy, so later changes to the caller's list do not reach the cache; null
        // becomes an empty list.
        statusCollections = collections == null ? new ArrayList<>() : new ArrayList<>(collections);
    }

    public FunctionalList<RuleStatus> getGatewayRx() {
        return ruleStatuses;
    }

    public FunctionalList<ObloStatus> getObloStatuses() {
        return obloStatuses;
    }

    public FunctionalList<ObloStatus> getActionSetsRx() {
        return obloStatuses;
    }

    /**
     * The statuses of gateways before major version 4, as loaded from the database.
     */
    public void setObloStatusList(List<? extends CollectionStatus> statuses) {
        // A new list replaces the old one, so lists handed out earlier keep the old statuses;
        // ruleStatuses is not touched.
        obloStatuses = CollectionFactory.create();
        if (statuses == null) {
            return;
        }
        for (CollectionStatus status : statuses) {
            ObloStatus copy = new ObloStatus(status.getName(), status.getState(), status.getResourceId());
            copy.setCollectionName(status.getCollectionName());
            copy.setStatusIndex(status.getStatusIndex());
            obloStatuses.add(copy);
        }
    }

    /**
     * The gateway's statuses (the user-defined home modes).
     */
    public void setStatusList(List<SceneStatus> list) {
        // Both lists are cleared in place and refilled in the same order, one entry each per
        // status.
        obloStatuses.clear();
        ruleStatuses.clear();
        if (list == null) {
            return;
        }
        for (SceneStatus status : list) {
            obloStatuses.add(new ObloStatus(status.getName(), status.getState(), status.getResourceId()));
            ruleStatuses.add(new RuleStatus(status.getName(), status.getState(), status.getResourceId()));
        }
    }

    /**
     * STATUS_CREATED.
     */
    public void setGatewayConfig(ObloStatus status) {
        obloStatuses.add(status);
        // The same status goes to both flat lists; it joins a collection only if one named
        // "miscellaneous" exists.
        ruleStatuses.add(new RuleStatus(status.getName(), status.getState(), status.getResourceId()));
        // a status the user creates (its resource id is its icon) joins the collection of the user's own statuses
        RuleStatusCollection own = getScenarioByName("miscellaneous");
        if (own != null) {
            CollectionStatus created = new CollectionStatus(status.getName(), status.getState(), status.getResourceId());
            created.setCollectionName(own.getName());
            own.getStatuses().add(created);
        }
    }

    /**
     * STATUS_CHANGED: the named status takes the state, in every list.
     */
    public void setStatusNameCount(String name, boolean state) {
        for (ObloStatus status : obloStatuses) {
            if (status.getName().equals(name)) {
                status.setState(state);
            }
        }
        for (RuleStatus status : ruleStatuses) {
            if (status.getName().equals(name)) {
                status.setState(state);
            }
        }
        for (RuleStatusCollection collection : statusCollections) {
            // an exclusive collection turns its others off only when one of its own is turned on
            boolean holds = collection.getStatuses().stream().anyMatch(status -> status.getName().equals(name));
            for (CollectionStatus status : collection.getStatuses()) {
                if (status.getName().equals(name)) {
                    status.setState(state);
                } else if (state && holds && Boolean.TRUE.equals(collection.exclusive)) {
                    status.setState(false);
                }
            }
        }
    }

    /**
     * STATUS_DELETED: the status leaves the rules.
     */
    public void deleteStatusFromRules(String statusName) {
        for (ObloRule rule : rules.values()) {
            if (rule.getStatuses() != null) {
                rule.getStatuses().removeIf(status -> status.getName().equals(statusName));
            }
        }
    }

    /**
     * STATUS_DELETED: the status leaves the status lists.
     */
    public void removeFromZoneCache(String statusName) {
        // Removed by exact name from both flat lists and from every collection.
        obloStatuses.removeIf(status -> status.getName().equals(statusName));
        ruleStatuses.removeIf(status -> status.getName().equals(statusName));
        for (RuleStatusCollection collection : statusCollections) {
            collection.getStatuses().removeIf(status -> status.getName().equals(statusName));
        }
    }

    public void setScenarioCollectionList(List<SceneInfo> list) {
        // Null gives an empty list. Each status is then given its collection's name.
        statusCollections = list == null ? new ArrayList<>() : new ArrayList<>(transformer.toScheduleList(list));
        for (RuleStatusCollection collection : statusCollections) {
            for (CollectionStatus status : collection.getStatuses()) {
                status.setCollectionName(collection.getName());
            }
        }
        // the screens that list statuses (the dashboard's strip, the rules) load them again
        new app.events.ProfileEvent(app.gateway.model.StatusEvent.STATUS_UPDATED, null, false).post();
    }

    public List<RuleStatusCollection> getScenarioList() {
        return statusCollections;
    }

    public List<RuleStatusCollection> getStatusCollections() {
        return statusCollections;
    }

    public RuleStatusCollection getScenarioByName(String name) {
        for (RuleStatusCollection collection : statusCollections) {
            // Exact, case-sensitive match; the first collection with that name wins.
            if (collection.getName().equals(name)) {
                return collection;
            }
        }
        return null;
    }

    public RuleStatusCollection getScenarioByNameFromStore(String name) {
        return getScenarioByName(name);
    }

    public boolean hasScenarioName(String name) {
        for (ObloRule rule : rules.values()) {
            // Rule names are compared ignoring case, and a null name matches nothing.
            if (name != null && name.equalsIgnoreCase(rule.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The statuses of the named collection.
     */
    public List<CollectionStatus> getScenarioListByName(String name) {
        RuleStatusCollection collection = getScenarioByName(name);
        // A copy of the statuses, or null for an unknown collection.
        return collection == null ? null : new ArrayList<>(collection.getStatuses());
    }

    public RuleStatus getOhmByName(String collectionName) {
        RuleStatusCollection collection = getScenarioByName(collectionName);
        return collection == null ? null : collection.getRuleStatus();
    }

    public CollectionStatus getStatusOptionByName(String statusName) {
        for (RuleStatusCollection collection : statusCollections) {
            for (CollectionStatus status : collection.getStatuses()) {
                if (status.getName().equals(statusName)) {
                    return status;
                }
            }
        }
        return null;
    }

    public void setPins(Map<RuleStatusCollection, RuleStatus> pins) {
        statusPins = pins;
        for (Map.Entry<RuleStatusCollection, RuleStatus> pin : pins.entrySet()) {
            // A collection is pinned when its value is non-null and unpinned otherwise; pins must
            // not be null.
            pin.getKey().setRuleStatus(pin.getValue() != null, pin.getValue());
        }
    }

    public void setScenarioCollectionsRx(List<RuleStatus> statuses) {
        // The list is wrapped as it is, not copied.
        miscStatuses = CollectionFactory.fromList(statuses);
    }

    // ---------------------------------------------------------------- alarm notifications

    public void setAlarmNotifications(List<AlarmNotification2> list, boolean fromGateway) {
        // Null gives an empty list; only gateway answers are stored in the database.
        alarmNotifications = list == null ? CollectionFactory.create() : transformer.toSceneNodeList(list);
        if (fromGateway) {
            GatewayManager.getInstance().setAlarmNotifications(list);
        }
    }

    public FunctionalList<LocalizedNotification> getScenarioRx() {
        return alarmNotifications;
    }

    public String findActionNameByKey(String key) {
        for (Country country : countries) {
            // Matches the two- or three-letter country code ignoring case; an unmatched or null
            // key comes back unchanged.
            if (key != null && (key.equalsIgnoreCase(country.alpha2Code) || key.equalsIgnoreCase(country.alpha3Code))) {
                return country.getName();
            }
        }
        return key;
    }

    // ================================================================ dashboard favourites

    /**
     * The dashboard data belongs to this gateway; the items of another gateway are dropped.
     */
    public void setScenarioName(String serialNumber) {
        // Example: from "A" to "B", or from "A" to null, the items are cleared; the first call,
        // with no serial known yet, keeps them.
        if (dashboardSerial != null && !dashboardSerial.equals(serialNumber)) {
            dashboardItems.clear();
        }
        dashboardSerial = serialNumber;
    }

    public void addActionSets(List<GatewayInfo> items) {
        // Copied into a new list, so later changes to the caller's list do not reach the cache.
        dashboardItems = CollectionFactory.fromList(new ArrayList<>(items));
    }

    public FunctionalList<GatewayInfo> getActionSetsObservable() {
        return dashboardItems;
    }

    public FunctionalList<GatewayInfo> getActionSetsByDeviceId(Integer deviceId) {
        FunctionalList<GatewayInfo> result = CollectionFactory.create();
        for (GatewayInfo item : dashboardItems) {
            if (deviceId != null && deviceId == item.getIdentifier()) {
                result.add(item);
            }
        }
        return result;
    }

    public FunctionalList<GatewayInfo> getFavorites() {
        return dashboardItems;
    }

    // ================================================================ cloud lists

    public void setCountryList(List<Country> list) {
        // Stored as a copy; null becomes an empty list.
        countries = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public List<Country> getUserZones() {
        return countries;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public List<Country> getCountryList() {
        return countries;
    }

    public void setTriggersB(List<UserAccount> accounts) {
        // Replaces the linked accounts with the transformer's conversion; the other account lists
        // are not touched.
        parentAccounts = transformer.toParentAccounts(accounts);
    }

    public List<MultipleAccountsUser> getTriggersB() {
        return parentAccounts;
    }

    public void setDevicesFromDb(List<SecondaryUser> list) {
        secondaryUsers = transformer.toSecondaryAccounts(list);
    }

    public List<MultipleAccountsUser> getSecondaryList() {
        return secondaryUsers;
    }


    public void setSecondaryRules(List<UserSession> list) {
        sessions = transformer.toSessionAccounts(list);
    }

    public List<MultipleAccountsUser> getTriggersA() {
        return sessions;
    }

    public void setBackups(List<GatewaySnapshot> list) {
        backups = transformer.toBackups(list);
    }

    public List<BackupRestoreObject> getBackups() {
        return backups;
    }

    public List<BackupRestoreObject> getZoneControllerIds() {
        return backups;
    }

    /**
     * The external (utility portal) credentials of the user changed.
     */
    public void updateGatewayCredentials(String first, String second) {
        if (obloUser != null) {
            obloUser.setExternalCredentials(first, second);
            // The changed user is saved to the database as well.
            GatewayManager.getInstance().updateUser(obloUser);
        }
    }

    /**
     * The e-mail notification flag of a contact of the user.
     */
    public void setZoneLock(app.model2.Contact contact, boolean enabled) {
        if (contact != null) {
            // Only the contact object changes; nothing is stored here.
            contact.setSendNotification(enabled);
        }
    }

    /**
     * The number of commands the active gateway still has pending.
     */
    public int getBrightness() {
        // 0 when no gateway is active.
        return activeGateway == null ? 0 : activeGateway.getPendingCount();
    }

    // ================================================================ camera commands

    /**
     * Asks the gateway for a camera's live or archive stream URL (answered as EVENT_LIVE_URL or
     * EVENT_ARCHIVE_URL).
     */
    public void sendRuleCommand(Integer deviceId, String cameraId, String serverId, String streamMode) {
        // The camera commands here pass their arguments unchanged to GatewayController; nothing is
        // cached until the answers arrive.
        GatewayController.getInstance().requestLiveOrArchiveUrl(deviceId, cameraId, serverId, streamMode);
    }

    /**
     * Asks the gateway for a camera token ("device" play token or "user" token).
     */
    public void sendCommandToController(Integer deviceId, String mediaDeviceId, String serverId, String tokenType,
                                        app.core.ValueListener<String> listener) {
        GatewayController.getInstance().getAccessToken(deviceId, mediaDeviceId, serverId, tokenType, listener);
    }

    /**
     * Requests the camera's stored clips (event snapshots) in a time range; -1, -1 is no range.
     */
    public void sendZoneCommand(Integer deviceId, String cameraId, String serverId, String type, JsonPayloadBuilder filter,
                                int start, int end, ServiceValue category, ServiceValue device, String storedEvents) {
        GatewayController.getInstance().addDevice(deviceId, cameraId, serverId, type, filter, start, end, category, device, storedEvents);
    }

    /**
     * Saves the current clip snapshot under a name.
     */
    public void sendDeviceCommand(Integer deviceId, String cameraId, String serverId, String name, String type) {
        GatewayController.getInstance().removeEvent(deviceId, cameraId, serverId, name, type);
    }

    /**
     * Asks the gateway for the camera's talk (push-to-talk) URL.
     */
    public void sendGatewayCommand(Integer deviceId, String cameraId, String serverId) {
        GatewayController.getInstance().requestPttUrl(deviceId, cameraId, serverId);
    }

    /**
     * Formats the camera's SD card.
     */
    public void setConnectionPin(Integer deviceId, String mediaDeviceId, String serverId, String action) {
        GatewayController.getInstance().requestSdCardFormat(deviceId, mediaDeviceId, serverId, action);
    }

    /**
     * The camera view closed: the clips listed for it are dropped.
     */
    public void clearDeletions() {
        // A new list replaces the old one, so a reference taken earlier keeps its clips.
        recordings = new ArrayList<>();
        recordingsSource = null;
    }

    public List<DeviceInfo2> getChildTriggersList() {
        return recordings;
    }

    public List<ActivitySmartEventItem> getTriggersList() {
        return activityEvents;
    }
}
