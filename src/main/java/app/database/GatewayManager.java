/*
 * Keeps one process-wide object that owns the Room database, its DAOs and three repositories, and
 * moves gateway data between MQTT responses, the database and DeviceCacheManager. Incoming data is
 * staged in public fields through the setters. storeActiveGatewayData then wipes the active
 * gateway's cached rows, writes the staged data together with what DeviceCacheManager holds, and
 * clears the staged fields. loadActiveGatewayData runs the reverse path: it reads each table for
 * one serial number and pushes the rows into DeviceCacheManager through the handle* methods.
 * Single edits are built as Completable chains and handed to RxRunner with on* callbacks, while
 * methods that return a Completable leave subscribing to the caller.
 */
package app.database;

import androidx.core.util.Pair;
import androidx.room.Room;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

import app.DeviceCacheManager;

import app.bootstrap.NetworkWatcher;

import app.cache.dao.AddressDao;
import app.cache.dao.AlarmNotificationDao;
import app.cache.dao.ContactDao;
import app.cache.dao.DismissedControllerDao;
import app.cache.dao.StatusDao2;
import app.cache.dao.GatewayDao;
import app.cache.dao.GroupDao;
import app.cache.dao.PushNotificationDao;
import app.cache.dao.CollectionDao;
import app.cache.dao.StatusDao;
import app.cache.dao.SupportedControllerDao;
import app.cache.dao.UserDao;

import app.zone.dao.ZoneMemberDao;

import app.smarthome.model.Address;
import app.smarthome.model.Contact;
import app.smarthome.model.DismissedController;
import app.smarthome.model.Controller;
import app.smarthome.model.FlaggedValue;
import app.smarthome.model.GatewaySummary;
import app.smarthome.model.Group;
import app.smarthome.model.PlatformInfo;
import app.smarthome.model.ZoneEntry;
import app.smarthome.model.Zone;
import app.smarthome.model.Device2;
import app.smarthome.model.AccountSummary;

import app.model.ZoneMemberEntity;

import app.model2.Favorite;
import app.model2.Gateway;
import app.model2.ObloDismissedController;
import app.model2.User;
import app.model2.ZoneMember;

import app.automation.ObloStatus;

import app.scene.mqtt.AlarmNotification2;
import app.scene.mqtt.AlarmText;
import app.scene.mqtt.Scene2;

import app.mqtt.scene.MqttRule;

import logging.Logger2;

import sortablelist.FunctionalList;

import com.telnovel.smarthome.data.cache.database.ObloRoomDatabase;
import com.telnovel.smarthome.data.cache.database.entities.SupportedController;
import com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotification;
import com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotificationDesc;
import com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotificationWithDescriptions;
import com.telnovel.smarthome.data.util.JNIBridge;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.SupportedController2;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupResponse;
import com.smarthome.stratus.mqtt.responses.gateway.GatewayStatusResponse;
import com.smarthome.stratus.rest.entity.ServiceLocation;

import java.util.ArrayList;
import java.util.List;

public class GatewayManager implements DatabaseTerminator.DismissedControllersListener {
    /**
     * Assigned only in createInstance. A second createInstance call replaces it with a new object
     * backed by a newly built database.
     */
    public static GatewayManager instance;
    /**
     * The fields from here through platformInfo, plus scenes, devices, sensors, switches and
     * mqttRules, are staged by the setters and read by storeActiveGatewayData and its helpers.
     * clearCachedData sets them back to null after a successful store.
     */
    public List<SupportedController2> supportedControllers;
    public List<ServiceGroupResponse> mqttDevices;
    public List<AlarmNotification2> alarmNotifications;
    /**
     * Boxed, so it is null before setPinCodeState runs and after clearCachedData.
     * handleStorePlatformInfo writes it into the gateway row's lock value together with
     * pinCodeTimestamp, even when it is null.
     */
    public Boolean pinCodeState;
    public String pinCodeTimestamp;
    public GatewayStatusResponse platformInfo;
    public ObloRoomDatabase database;
    /**
     * Each DAO field is filled once in createInstance from the same ObloRoomDatabase. favoriteDao
     * is typed StatusDao and statusDao is typed StatusDao2, while ruleStatusDao comes from the
     * collectionDao() accessor.
     */
    public StatusDao favoriteDao;
    public UserDao userDao;
    public GatewayDao gatewayDao;
    public AddressDao addressDao;
    public ContactDao contactDao;
    public GroupDao groupDao;
    public StatusDao2 statusDao;
    public CollectionDao ruleStatusDao;
    public DismissedControllerDao dismissedControllerDao;
    public PushNotificationDao pushNotificationDao;
    public ZoneMemberDao zoneMemberDao;
    public SupportedControllerDao supportedControllerDao;
    public AlarmNotificationDao alarmNotificationDao;
    /**
     * The repositories are built on the same database object as the DAOs. deleteGatewayCache,
     * storeActiveGatewayData and loadActiveGatewayData reach the device, scene and rule tables
     * only through them.
     */
    public SceneRepository sceneRepository;
    public DeviceRepository deviceRepository;
    public RuleRepository ruleRepository;
    /**
     * Receives this object when it is constructed. onControllersRead is this class's
     * DatabaseTerminator.DismissedControllersListener callback.
     */
    public DatabaseTerminator syncHelper;
    /**
     * Runs every fire-and-forget chain in this class. runCompletable takes both a success and an
     * error callback, and runCompletableWithError takes only an error callback, so operations run
     * that way report nothing on success.
     */
    public RxRunner subscriber;
    public PushNotificationRepository statusTracker;
    public List<Scene2> scenes;
    public List<DeviceResponse> devices;
    public List<DeviceResponse> sensors;
    public List<DeviceResponse> switches;
    public List<MqttRule> mqttRules;
    /**
     * Stays null until createInstance assigns it, so every method that logs depends on the object
     * having been built through createInstance.
     */
    public Logger2 logger = null;
    /**
     * Filled by handlePreloadedGateways with the list object the DAO returned, read by isPreloaded
     * and emptied by doAfterLogout. It is null before the first preload completes and again after
     * logout.
     */
    public List<GatewaySummary> preloadedGateways = null;

    /**
     * equals is called on the gateway's serial. A null serialNumber argument therefore gives
     * false, while a gateway whose own serialNumber is null throws NullPointerException.
     */
    public static boolean matchesSerialNumber(String serialNumber, GatewaySummary obloGateway) {
        return obloGateway.serialNumber.equals(serialNumber);
    }

    /**
     * createInstance assigns the static field before it wires anything else. A call made during
     * creation, such as the one that builds statusTracker, therefore gets the same object back
     * instead of starting a second build.
     */
    public static GatewayManager getInstance() {
        if (instance != null) {
            return instance;
        }
        return createInstance();
    }

    /**
     * The order matters. The logger comes first because the following steps log. Then comes the
     * database, then the DAOs and repositories taken from it, and then DatabaseTerminator, which
     * receives this object and is told to run terminateDatabase at once. Calling this method again
     * builds a fresh database and DAO set, and the old object is dropped from the static field.
     */
    public static GatewayManager createInstance() {
        instance = new GatewayManager();
        instance.logger = Logger2.forClass(GatewayManager.class);
        instance.subscriber = new RxRunner();
        // Room's builder is given the application context from NetworkWatcher and the database
        // name SmartHomeDatabase. Every DAO and repository below comes from this single database
        // object.
        instance.database = Room.databaseBuilder(NetworkWatcher.getAppContext(),
                ObloRoomDatabase.class, "SmartHomeDatabase").build();
        instance.logger.debug("Created room database");
        instance.favoriteDao = instance.database.favoriteDao();
        instance.userDao = instance.database.userDao();
        instance.gatewayDao = instance.database.gatewayDao();
        instance.addressDao = instance.database.addressDao();
        instance.contactDao = instance.database.contactDao();
        instance.groupDao = instance.database.groupDao();
        instance.dismissedControllerDao = instance.database.dismissedControllerDao();
        instance.pushNotificationDao = instance.database.pushNotificationDao();
        instance.statusDao = instance.database.statusDao();
        instance.ruleStatusDao = instance.database.collectionDao();
        instance.zoneMemberDao = instance.database.zoneMemberDao();
        instance.supportedControllerDao = instance.database.supportedControllerDao();
        instance.alarmNotificationDao = instance.database.alarmNotificationDao();
        instance.deviceRepository = new DeviceRepository(instance.database);
        instance.sceneRepository = new SceneRepository(instance.database);
        instance.ruleRepository = new RuleRepository(instance.database);
        instance.syncHelper = new DatabaseTerminator(NetworkWatcher.getAppContext(), instance);
        // This runs after all DAO and repository fields are assigned, so a callback into this
        // object such as onControllersRead finds dismissedControllerDao and subscriber ready.
        // statusTracker is still null at this moment and is only assigned on the next step.
        instance.syncHelper.terminateDatabase();
        // getInstance returns the object assigned at the top of this method, so this is the same
        // pushNotificationDao that was set above.
        instance.statusTracker = new PushNotificationRepository(GatewayManager.getInstance().pushNotificationDao);
        return instance;
    }

    /**
     * Each setter keeps the caller's list reference. storeActiveGatewayData reads the list fields
     * while it builds its chain, so a list set after that point is not written by that run.
     */
    public void setScenes(List<Scene2> scenes) {
        this.scenes = scenes;
    }

    public void setAlarmNotifications(List<AlarmNotification2> alarmNotifications) {
        this.alarmNotifications = alarmNotifications;
    }

    public void setRules(List<MqttRule> mqttRules) {
        this.mqttRules = mqttRules;
    }

    public void setSupportedControllers(List<SupportedController2> supportedControllers) {
        this.supportedControllers = supportedControllers;
    }

    public void setMqttDevices(List<ServiceGroupResponse> mqttDevices) {
        this.mqttDevices = mqttDevices;
    }

    /**
     * Read when handleStorePlatformInfo runs, not when the store chain is built, and wrapped in a
     * new PlatformInfo even when it is null.
     */
    public void setPlatformInfo(GatewayStatusResponse mqttGatewayInfo) {
        this.platformInfo = mqttGatewayInfo;
    }

    /**
     * Both values are kept as a pair and later written together by handleStorePlatformInfo.
     * Loading the pin code state back from the database goes straight to DeviceCacheManager and
     * does not touch these fields.
     */
    public void setPinCodeState(boolean isPinCodeState, String timeStamp) {
        logger.debug("setPinCodeStateForStoring: state = " + isPinCodeState + ", timestamp: " + timeStamp);
        this.pinCodeState = isPinCodeState;
        this.pinCodeTimestamp = timeStamp;
    }

    /**
     * storeActiveGatewayData passes devices, sensors and switches to storeDevices with the codes
     * 1, 0 and 2. loadActiveGatewayData reads those same three codes back through getDevices.
     */
    public void setDevices(List<DeviceResponse> devices) {
        this.devices = devices;
    }

    public void setSensors(List<DeviceResponse> sensors) {
        this.sensors = sensors;
    }

    public void setSwitches(List<DeviceResponse> switches) {
        this.switches = switches;
    }

    /**
     * Each list is emptied with clear() and then dropped. The setters keep the caller's list
     * reference rather than a copy, so any other holder of the same list also sees it emptied.
     * Every list except supportedControllers must be non-null here. A null one throws
     * NullPointerException, and the fields after it are left untouched.
     */
    public final void clearCachedData() {
        scenes.clear();
        scenes = null;

        devices.clear();
        devices = null;

        sensors.clear();
        sensors = null;

        switches.clear();
        switches = null;

        mqttRules.clear();
        mqttRules = null;

        if (supportedControllers != null) {
            supportedControllers.clear();
        }
        supportedControllers = null;

        mqttDevices.clear();
        mqttDevices = null;

        alarmNotifications.clear();
        alarmNotifications = null;

        // These fields are only nulled. Unless setPinCodeState and setPlatformInfo run again, a
        // later handleStorePlatformInfo writes null-based lock and platform values.
        platformInfo = null;
        pinCodeState = null;
        pinCodeTimestamp = null;
    }

    /**
     * The on* handlers are the Action and Consumer bodies passed to RxRunner. They declare throws
     * Throwable to match RxJava 3's functional interfaces. Except for the dismissed-controller
     * handlers, which also call a ResultCallback, they only log.
     */
    public final void onDeleteAllFavoritesSuccess() throws Throwable {
        logger.debug("deleteAllFavorites OK");
    }

    public final void onDeleteAllFavoritesFailed(Throwable e) throws Throwable {
        logger.error("deleteAllFavorites failed.", e);
    }

    public final void onDeleteAllFavoritesForGatewaySuccess() throws Throwable {
        logger.debug("deleteAllFavoritesForGateway OK");
    }

    public final void onDeleteAllFavoritesForGatewayFailed(Throwable e) throws Throwable {
        logger.error("deleteAllFavoritesForGateway failed.", e);
    }

    /**
     * Only the first row's cached flag is checked. When it is not set, Completable.complete() is returned and
     * no cache table is touched.
     */
    public final CompletableSource clearCachedGatewayIfPresent(String serialNumber, List<app.smarthome.model.Gateway> db) throws Throwable {
        if (!db.isEmpty() && db.get(0).cached) {
            logger.debug("Deleted cached data for gateway: " + serialNumber);
            // The deletion is returned as the flatMap result, so deleteGateway runs its following
            // gatewayDao step only after the cache rows are gone.
            return deleteGatewayCache(serialNumber);
        }
        return Completable.complete();
    }

    public Completable getAlarmNotificationsCompletable(String gatewaySN) {
        // Reads this gateway's notifications together with their descriptions and passes the
        // result to handleAlarmNotifications. That handler fills DeviceCacheManager and never
        // fails the chain.
        return alarmNotificationDao.getAlarmNotificationsWithDescriptions(gatewaySN).flatMapCompletable(db -> handleAlarmNotifications(db));
    }

    public final void onDeviceRemovedEverywhere(Integer itemID) throws Throwable {
        logger.debug("removed all instances of a devices with id=" + itemID);
    }

    public final void onRemoveDeviceFromEverywhereFailed(Throwable e) throws Throwable {
        logger.error("removeDeviceFromEverywhere failed.", e);
    }

    public final void onDeleteRootZoneSuccess() throws Throwable {
        logger.debug("deleteRootZone successful!");
    }

    public final void onDeleteRootZoneFailed(Throwable e) throws Throwable {
        logger.error("deleteRootZone failed.", e);
    }

    public final void onUpdateSceneFailed(Throwable e) throws Throwable {
        logger.error("updateScene failed.", e);
    }

    public void updateScene(String gatewaySn, Scene2 scene) {
        // Writes one scene through SceneRepository. Success is not reported, and a failure goes to
        // onUpdateSceneFailed.
        subscriber.runCompletableWithError(sceneRepository.storeScene(gatewaySn, scene), e -> onUpdateSceneFailed(e));
    }

    public final void onAddZoneMemberFailed(Throwable e) throws Throwable {
        logger.error("addZoneMember failed.", e);
    }

    public void addZoneMember(ZoneMember zoneMember, String gatewaySn) {
        // Wraps the single member and its gateway serial into one ZoneMemberEntity before the
        // insert.
        subscriber.runCompletableWithError(zoneMemberDao.insertZoneMembers(new ZoneMemberEntity(zoneMember, gatewaySn)),
                e -> onAddZoneMemberFailed(e));
    }

    public final void onUpdateDeviceStatusFailed(Throwable e) throws Throwable {
        logger.error("updateDeviceStatus failed.", e);
    }

    public final void onUpdateDeviceFailed(Throwable e) throws Throwable {
        logger.error("updateDevice failed.", e);
    }

    public final void onUpdateDeviceSuccess() throws Throwable {
        logger.debug("updateDevice successful!");
    }

    public final void onRemoveZoneMembersSuccess() throws Throwable {
        logger.debug("removed zone members.");
    }

    public final void onRemoveZoneMembersFailed(Throwable e) throws Throwable {
        logger.error("removeZoneMembers failed.", e);
    }

    public final void onAddGatewaysFailed(StringBuilder sb, String user, Throwable throwable) throws Throwable {
        logger.error("Fail to add new gateways: " + sb + " for userId=" + user, throwable);
    }

    public final void onUpdateDeviceNameFailed(Throwable e) throws Throwable {
        logger.error("updateDeviceName failed.", e);
    }

    public final void onUpdateUserSuccess() throws Throwable {
        logger.debug("updateUser: OK.");
    }

    public final void onUpdateUserFailed(Throwable e) throws Throwable {
        logger.error("updateUser failed.", e);
    }

    public final void onUpdateZoneMemberNameFailed(Throwable e) throws Throwable {
        logger.error("updateZoneMemberName failed.", e);
    }

    public final void onUpdateZoneMemberZTypeFailed(Throwable e) throws Throwable {
        logger.error("updateZoneMemberZType failed.", e);
    }

    public final void onDeleteScenesFailed(Throwable e) throws Throwable {
        logger.error("deleteScenes failed.", e);
    }

    public final void onAddNewStatusFailed(Throwable e) throws Throwable {
        logger.error("addNewStatus failed.", e);
    }

    public final void onDeleteDevicesSuccess() throws Throwable {
        logger.debug("deleteDevices OK");
    }

    public final void onDeleteDevicesFailed(Throwable e) throws Throwable {
        logger.error("deleteDevices failed.", e);
    }

    public final void onDeleteStatusFailed(Throwable e) throws Throwable {
        logger.error("deleteStatus failed.", e);
    }

    public final void onUpdateDevicePropertySuccess() throws Throwable {
        logger.debug("updateDeviceProperty OK.");
    }

    public final void onUpdateDevicePropertyFailed(Throwable e) throws Throwable {
        logger.error("updateDeviceProperty failed.", e);
    }

    public final void onUpdateRuleStatusFailed(Throwable e) throws Throwable {
        logger.error("updateRuleStatus failed.", e);
    }

    public final void onUpdateRuleFailed(Throwable e) throws Throwable {
        logger.error("updateRule failed.", e);
    }

    public final void onDeleteRuleFailed(Throwable e) throws Throwable {
        logger.error("deleteRule failed.", e);
    }

    public final void onGatewaysAdded(StringBuilder sb, String user) throws Throwable {
        logger.debug("Added new Gateways: " + sb + " for userId=" + user);
    }

    public final void onGatewayAdded(Gateway gateway, String user) throws Throwable {
        logger.debug("Added new Gateway for serialNumber=" + gateway.getSerialNumber() + " and userId=" + user);
    }

    public final void onAddGatewayFailed(Gateway gateway, String user, Throwable e) throws Throwable {
        logger.error("Fail to sdd new gateway for serialNumber=" + gateway.getSerialNumber() + " and userId=" + user, e);
    }

    public final void onFavoritesAdded() throws Throwable {
        logger.debug("addFavoritesToDatabase OK");
    }

    public final void onAddFavoritesFailed(Throwable e) throws Throwable {
        logger.error("addFavoritesToDatabase failed.", e);
    }

    public final void onStoreUserSuccess() throws Throwable {
        logger.debug("Successfully inserted user");
    }

    public final void onStoreUserFailed(Throwable e) throws Throwable {
        logger.error("Fail to insert user. " + e);
    }

    public final void onDeleteUserSuccess() throws Throwable {
        logger.debug("Successfully deleted user");
    }

    public final void onDeleteUserFailed(Throwable e) throws Throwable {
        logger.error("Fail to delete user. ", e);
    }

    public final void onUpdateUserPasswordFailed(Throwable e) throws Throwable {
        logger.error("Fail to update password.", e);
    }

    public final void onStoreDismissedControllersFailed(Throwable e) throws Throwable {
        logger.error("", e);
    }

    public void deleteAllFavorites() {
        // Starts the unfiltered delete at once through RxRunner. deleteAllFavoritesCompletable
        // below builds the same delete without subscribing.
        subscriber.runCompletable(favoriteDao.deleteAll(), () -> onDeleteAllFavoritesSuccess(),
                e -> onDeleteAllFavoritesFailed(e));
    }

    public Completable deleteAllFavoritesCompletable() {
        // This log is written when the Completable is built, which can be before the caller
        // subscribes and the delete actually runs.
        logger.debug("Deleting all Favorites.");
        return favoriteDao.deleteAll();
    }

    public void deleteAllFavoritesForGateway(String gatewaySn) {
        // Same as deleteAllFavorites, but limited to one serial through deleteByGateway.
        subscriber.runCompletable(favoriteDao.deleteByGateway(gatewaySn), () -> onDeleteAllFavoritesForGatewaySuccess(),
                e -> onDeleteAllFavoritesForGatewayFailed(e));
    }

    public void addFavorites(FunctionalList<Favorite> mqttFavourites) {
        // Controller.fromList converts the favourites while the chain is being built, before
        // anything is inserted.
        subscriber.runCompletable(favoriteDao.insert(Controller.fromList(mqttFavourites)), () -> onFavoritesAdded(),
                e -> onAddFavoritesFailed(e));
    }

    public void addGatewaysToDatabase(String user, List<Gateway> obloGateways) {
        // The guard also protects the trimming below. With no gateways the builder would be empty,
        // and setLength(-2) would throw StringIndexOutOfBoundsException.
        if (obloGateways == null || obloGateways.isEmpty()) {
            logger.warning("addGatewaysToDatabase can not proceed. Input parameter obloGateways is either null or empty.");
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (Gateway obloGateway : obloGateways) {
            builder.append(obloGateway.getSerialNumber());
            builder.append(", ");
        }
        // Drops the trailing separator. For serials A1 and B2 the builder holds "A1, B2, " and
        // becomes "A1, B2". The text is used only by the two log callbacks.
        builder.setLength(builder.length() - 2);
        // Every gateway is converted with the same user id, and all of them go to the database in
        // one insertAll call.
        app.smarthome.model.Gateway[] dbGateways = app.smarthome.model.Gateway.fromList(obloGateways, user);
        subscriber.runCompletable(gatewayDao.insertAll(dbGateways), () -> onGatewaysAdded(builder, user),
                e -> onAddGatewaysFailed(builder, user, e));
    }

    public void addNewGateway(String userID, Gateway gateway) {
        // Single-gateway form of addGatewaysToDatabase. Both callbacks read
        // gateway.getSerialNumber(), so gateway must be non-null by the time they run.
        subscriber.runCompletable(gatewayDao.insertAll(new app.smarthome.model.Gateway(gateway, userID)),
                () -> onGatewayAdded(gateway, userID), e -> onAddGatewayFailed(gateway, userID, e));
    }

    public void updateUserPassword(String userId, String passwordToStore) {
        logger.debug("updateUserPassword: ");
        // Only an error callback is given, so a successful call leaves nothing in the log beyond
        // the entry line.
        subscriber.runCompletableWithError(userDao.deleteByGatewaySnAndType(passwordToStore, userId),
                e -> onUpdateUserPasswordFailed(e));
    }

    public void updateUser(User obloUser) {
        logger.debug("updateUser: ");
        // Three steps run in order: the user's name, birth date and gender fields are updated,
        // every address for the user id is removed, and the new addresses are inserted.
        // Address.fromList runs while the chain is built. andThen stops at the first error, and
        // steps that already finished are not undone by this chain.
        subscriber.runCompletable(
                userDao.updateControllerLevels(obloUser.getFirstName(), obloUser.getLastName(), obloUser.getMiddleName(), obloUser.getDateOfBirth(), obloUser.getGender())
                        .andThen(addressDao.deleteByUserId(obloUser.getId()))
                        .andThen(addressDao.insertAddresses(Address.fromList(obloUser.getAddresses(), obloUser.getId()))),
                () -> onUpdateUserSuccess(), e -> onUpdateUserFailed(e));
    }

    public void updateUserContact(User obloUser) {
        // Replaces the user's contacts. All contact rows for the user id are deleted first, and
        // then the current contact list is inserted.
        subscriber.runCompletable(
                contactDao.deleteByUser(obloUser.getId())
                        .andThen(contactDao.insert(Contact.fromList(obloUser.getContacts(), obloUser.getId()))),
                () -> onUpdateUserContactSuccess(obloUser), e -> onUpdateUserContactFailed(e));
    }

    public final void onUpdateUserContactSuccess(User user) throws Throwable {
        logger.debug("updateUserContact: " + user.getId());
    }

    public final void onUpdateUserContactFailed(Throwable e) throws Throwable {
        logger.error("updateUserContact failed.", e);
    }

    public void deleteUser(String id, String gatewaySn) {
        logger.debug("deleteUser: ");
        // The user-side rows go first: the user row, then the addresses, contacts and groups for
        // the id.
        Completable userCleanup = userDao.deleteByGatewaySn(id)
                .andThen(addressDao.deleteByUserId(id))
                .andThen(contactDao.deleteByUser(id))
                .andThen(groupDao.deleteByUser(id));
        // With a null gatewaySn, gatewayDao.deleteByGateway receives the user id alone. Otherwise
        // deleteByKey receives both the user id and the serial.
        Completable gatewayCleanup = gatewaySn == null ? gatewayDao.deleteByGateway(id) : gatewayDao.deleteByKey(id, gatewaySn);
        // The gateway cleanup starts only after every user-side delete has succeeded. Any error
        // skips the remaining steps and reaches onDeleteUserFailed.
        subscriber.runCompletable(userCleanup.andThen(gatewayCleanup), () -> onDeleteUserSuccess(), e -> onDeleteUserFailed(e));
    }

    public Completable deleteUserCompletable(String userId) {
        logger.debug("deleteUserCompletable userId: userId");
        // Same sequence as deleteUser called with a null gatewaySn, returned unsubscribed so the
        // caller can compose it.
        return userDao.deleteByGatewaySn(userId)
                .andThen(addressDao.deleteByUserId(userId))
                .andThen(contactDao.deleteByUser(userId))
                .andThen(groupDao.deleteByUser(userId))
                .andThen(gatewayDao.deleteByGateway(userId));
    }

    public void updateGatewayDevicesInfoDialogFlag(String gatewaySn, boolean flag) {
        subscriber.runCompletable(gatewayDao.updateEnabled(gatewaySn, flag),
                () -> onUpdateGatewayDevicesInfoDialogFlagSuccess(), e -> onUpdateGatewayDevicesInfoDialogFlagFailed(e));
    }

    public final void onUpdateGatewayDevicesInfoDialogFlagSuccess() throws Throwable {
        logger.debug("updateGatewayDevicesInfoDialogFlag: OK.");
    }

    public final void onUpdateGatewayDevicesInfoDialogFlagFailed(Throwable e) throws Throwable {
        logger.error("updateGatewayDevicesInfoDialogFlag failed.", e);
    }

    public void updateGatewayAddress(ServiceLocation serviceLocation) {
        logger.debug("updateGatewayAddress: ");
        // getAddress() is dereferenced while the chain is built, so a ServiceLocation without an
        // address throws here instead of reaching onUpdateGatewayAddressFailed. The arguments go
        // in the order address, city, zip, country, serial.
        subscriber.runCompletable(gatewayDao.updateFavorite(serviceLocation.getAddress().toString(), serviceLocation.getCity(),
                        serviceLocation.getZip(), serviceLocation.getCountry(), serviceLocation.getSerialNumber()),
                () -> onUpdateGatewayAddressSuccess(), e -> onUpdateGatewayAddressFailed(e));
    }

    public final void onUpdateGatewayAddressSuccess() throws Throwable {
        logger.debug("updateGatewayAddress: OK.");
    }

    public final void onUpdateGatewayAddressFailed(Throwable e) throws Throwable {
        logger.error("Fail updateGatewayAddress.", e);
    }

    public void deleteGatewayAddress(String gatewaySn) {
        // Uses the same DAO call as updateGatewayAddress, with empty text for the four address
        // parts and the serial last.
        subscriber.runCompletable(gatewayDao.updateFavorite("", "", "", "", gatewaySn),
                () -> onDeleteGatewayAddressSuccess(), e -> onDeleteGatewayAddressFailed(e));
    }

    public void updateGatewaySubscriptionLockMode(String gatewaySn, Integer lockMode) {
        // When the serial is null, isGatewaySnValid only logs it. No callback runs and nothing is
        // written.
        if (isGatewaySnValid(gatewaySn, "updateGatewaySubscriptionLockMode")) {
            subscriber.runCompletableWithError(gatewayDao.updateService(gatewaySn, lockMode),
                    e -> onUpdateGatewaySubscriptionLockModeFailed(e));
        }
    }

    public final void onUpdateGatewaySubscriptionLockModeFailed(Throwable e) throws Throwable {
        logger.error("updateGatewaySubscriptionLockMode failed.", e);
    }

    public final void onDeleteGatewayAddressSuccess() throws Throwable {
        logger.debug("deleteGatewayAddress: OK.");
    }

    public final void onDeleteGatewayAddressFailed(Throwable e) throws Throwable {
        logger.error("deleteGatewayAddress failed.", e);
    }

    public Completable loadActiveGatewayData(String gatewaySN, boolean isUsingRuleStatus) {
        logger.debug("loadActiveGatewayDataCompletable, gatewaySN: " + gatewaySN);
        // The steps run strictly one after another, and the first error ends the chain. A missing
        // user, active gateway or stored gateway row in loadPlatformInfo stops every later load.
        // An empty network-timeout or pin-code lookup fails the whole call after the earlier data
        // has already reached DeviceCacheManager. loadPlatformInfo and loadDeviceCollections read
        // DeviceCacheManager as soon as this method is called.
        return loadPlatformInfo()
                .andThen(loadDeviceCollections(gatewaySN, isUsingRuleStatus)) // RuleStatus or ObloStatus
                .andThen(loadZoneMembers(gatewaySN))
                .andThen(deviceRepository.getDevices(gatewaySN, 1))
                .andThen(deviceRepository.getDevices(gatewaySN, 0))
                .andThen(deviceRepository.getDevices(gatewaySN, 2))
                .andThen(sceneRepository.fetchScenes(gatewaySN))
                .andThen(ruleRepository.fetchRules(gatewaySN))
                .andThen(loadSupportedControllers(gatewaySN))
                .andThen(deviceRepository.getDevices(gatewaySN, 3))
                .andThen(getAlarmNotificationsCompletable(gatewaySN))
                .andThen(loadNetworkTimeout(gatewaySN))
                .andThen(loadPinCodeState(gatewaySN));
    }

    public Completable storeActiveGatewayData(boolean useRuleStatuses) {
        // Both preconditions are checked when this method is called. A failure is returned as an
        // error Completable and is never thrown.
        DeviceCacheManager cache = DeviceCacheManager.getInstance();
        Gateway activeGateway = cache.getActiveGateway();
        if (activeGateway == null) {
            return Completable.error(new Exception("Active Gateway is null."));
        } else {
            String gatewaySn = activeGateway.getSerialNumber();
            User obloUser = cache.getUserObject();

            if (obloUser == null || obloUser.getId() == null || obloUser.getId().isEmpty()) {
                return Completable.error(new Exception("Oblo User is either null or not valid."));
            } else {
                // Chosen once while the chain is built. With rule statuses, the same list is
                // written twice: as Zone rows in ruleStatusDao and as Device2 rows in statusDao.
                // Otherwise only the ObloStatus rows go to statusDao. In both cases the
                // conversions run here.
                Completable statusesCompletable = useRuleStatuses
                        ? ruleStatusDao.insertEntries(Zone.fromList(cache.getRuleStatuses(), gatewaySn))
                            .andThen(statusDao.insert(Device2.ofZoneList(cache.getRuleStatuses(), gatewaySn)))
                        : statusDao.insert(Device2.ofDeviceList(cache.getObloStatuses(), gatewaySn));
                logger.debug("storeActiveGatewayDataCompletable");
                // Old rows for this serial are removed first, so stale rows do not mix with the
                // new ones. Every staged list is read now. A null alarmNotifications list fails
                // only when its step is reached, after the earlier writes have run.
                // clearCachedData runs only on completion, so after a failure the staged data
                // stays, while after a success the setters must be called again before the next
                // store.
                return deleteGatewayCache(gatewaySn) // Deleting previous contents of the database
                        .andThen(storePlatformInfo(gatewaySn, obloUser.getId()))
                        .andThen(statusesCompletable)
                        .andThen(storeZoneMembers(gatewaySn))
                        .andThen(deviceRepository.storeDevices(devices, gatewaySn, 1))
                        .andThen(deviceRepository.storeDevices(sensors, gatewaySn, 0))
                        .andThen(deviceRepository.storeDevices(switches, gatewaySn, 2))
                        .andThen(sceneRepository.storeScenes(scenes, gatewaySn))
                        .andThen(ruleRepository.storeRules(mqttRules, gatewaySn))
                        .andThen(storeSupportedControllers(gatewaySn))
                        .andThen(deviceRepository.storeAlarmControllers(mqttDevices, gatewaySn))
                        .andThen(storeAlarmNotifications(alarmNotifications, gatewaySn))
                        .andThen(loadCachedSyncedGateways(obloUser.getId()))
                        .doOnComplete(this::clearCachedData);
            }
        }
    }

    /**
     * Deletes only the per-gateway tables that storeActiveGatewayData fills, and the gateway,
     * user, address and contact rows stay. Alarm descriptions are removed before the alarm
     * notifications. Every step is passed gatewaySn, even where the DAO method name mentions a
     * user id or a name.
     */
    public final Completable deleteGatewayCache(String gatewaySn) {
        logger.debug("deleting GatewayCache for gateway SN: " + gatewaySn + "...");
        return statusDao.deleteByGateway(gatewaySn)
                .andThen(ruleStatusDao.deleteByUserId(gatewaySn))
                .andThen(zoneMemberDao.deleteByGatewaySn(gatewaySn))
                .andThen(deviceRepository.removeDevicesForGateway(gatewaySn))
                .andThen(sceneRepository.deleteByGateway(gatewaySn))
                .andThen(ruleRepository.deleteRulesByGateway(gatewaySn))
                .andThen(supportedControllerDao.deleteByName(gatewaySn))
                .andThen(alarmNotificationDao.deleteDescriptionsByGateway(gatewaySn))
                .andThen(alarmNotificationDao.deleteAlarmNotificationsByGateway(gatewaySn));
    }

    /**
     * Unfiltered counterpart of deleteGatewayCache. It covers the same tables in the same order,
     * descriptions before notifications.
     */
    public Completable deleteGatewayCacheForAll() {
        logger.debug("deleting GatewayCache for all gateways...");
        return statusDao.deleteAll()
                .andThen(ruleStatusDao.deleteAll())
                .andThen(zoneMemberDao.deleteAll())
                .andThen(deviceRepository.deleteAll())
                .andThen(sceneRepository.deleteAll())
                .andThen(ruleRepository.deleteAll())
                .andThen(supportedControllerDao.deleteAll())
                .andThen(alarmNotificationDao.deleteAllDescriptions())
                .andThen(alarmNotificationDao.deleteAllAlarmNotifications());
    }

    public void deleteGateway(String userId, String gatewaySn) {
        // Reads the gateway rows for serial and user first, because clearCachedGatewayIfPresent
        // uses the first row's cached flag to decide whether the cache rows go.
        // gatewayDao.updateName then runs with the user id and serial, whether or not the cache
        // was cleared.
        subscriber.runCompletable(gatewayDao.getAllByGateway(gatewaySn, userId)
                        .flatMapCompletable(db -> clearCachedGatewayIfPresent(gatewaySn, db))
                        .andThen(gatewayDao.updateName(userId, gatewaySn)),
                () -> onGatewayDeleted(gatewaySn), e -> onDeleteGatewayFailed(e));
    }

    public final void onGatewayDeleted(String gatewaySn) throws Throwable {
        logger.debug("Deleted Gateway: " + gatewaySn);
    }

    public final void onDeleteGatewayFailed(Throwable e) throws Throwable {
        logger.error("Fail to delete gateway.", e);
    }

    public Completable loadZoneMembers(String gatewaySn) {
        // Each loader below reads one table for the serial and passes the result to a handle*
        // method. That method decides whether a null or empty result fails the chain.
        return zoneMemberDao.getByGatewaySn(gatewaySn).flatMapCompletable(db -> handleZoneMembers(gatewaySn, db));
    }

    public Completable loadNetworkTimeout(String gatewaySn) {
        return gatewayDao.getIds(gatewaySn).flatMapCompletable(db -> handleNetworkTimeout(db));
    }

    public Completable loadPinCodeState(String gatewaySn) {
        return gatewayDao.getFavoritesByType(gatewaySn).flatMapCompletable(db -> handlePinCodeState(gatewaySn, db));
    }

    public final Completable loadPlatformInfo() {
        // The user and the active gateway are looked up when this method is called, not when the
        // result is subscribed. The user check comes first, so when both are missing the error
        // names the user.
        logger.debug("loadPlatformInfo");
        DeviceCacheManager cache = DeviceCacheManager.getInstance();
        User user = DeviceCacheManager.getInstance().getUserObject();

        if (user == null || user.getId() == null || user.getId().isEmpty()) {
            return Completable.error(new Exception("Oblo User is either null or not valid."));
        } else {
            Gateway activeGateway = cache.getActiveGateway();
            if (activeGateway == null) {
                logger.error("loadPlatformInfo failed. Active Gateway is null.");
                return Completable.error(new Exception("Active Gateway is null."));
            }
            logger.debug("loadPlatformInfo for gateway SN: " + activeGateway.getSerialNumber() + " and user ID: " + user.getId());
            return gatewayDao.getAllByGateway(activeGateway.getSerialNumber(), user.getId())
                    .flatMapCompletable(db -> handlePlatformInfo(activeGateway, user, db));
        }
    }

    public void preloadCachedSyncedGateways(String userId) {
        // Loads the user's preloaded gateway list in the background. Only a failure is reported.
        subscriber.runCompletableWithError(loadCachedSyncedGateways(userId),
                e -> onPreloadCachedSyncedGatewaysFailed(userId, e));
    }

    public final void onPreloadCachedSyncedGatewaysFailed(String userId, Throwable e) throws Throwable {
        logger.error("preloadCachedSyncedGateways failed for user: " + userId, e);
    }

    public final Completable loadCachedSyncedGateways(String userId) {
        // The GatewaySummary rows that gatewayDao.getFavorites returns for the user replace
        // preloadedGateways as a whole.
        return gatewayDao.getFavorites(userId).flatMapCompletable(db -> handlePreloadedGateways(db));
    }

    /**
     * Both branches read only rows for gatewaySn. The ObloStatus branch reads the status table and
     * keeps the rows whose gateway column (Device2.userId) holds gatewaySn.
     */
    public Completable loadDeviceCollections(String gatewaySn, boolean useRuleStatuses) {
        DeviceCacheManager cache = DeviceCacheManager.getInstance();
        Completable collectionsCompletable;
        if (useRuleStatuses) {
            collectionsCompletable = ruleStatusDao.getEntriesByKey(gatewaySn).flatMapCompletable(db -> handleCollectionsRuleStatus(cache, db));
        } else {
            // removeIf filters the DAO's list in place, so the handler receives that same list
            // holding only this gateway's rows. For example, rows tagged SN1, SN2, SN1 with
            // gatewaySn SN1 leave two rows. A null gatewaySn throws inside the filter and fails
            // the chain.
            collectionsCompletable = statusDao.getAll().doOnSuccess(db -> db.removeIf(status -> !gatewaySn.equals(status.userId)))
                    .flatMapCompletable(db -> handleCollectionsObloStatus(cache, db));
        }
        return collectionsCompletable;
    }

    public Completable loadSupportedControllers(String gatewaySn) {
        logger.debug("getSupportedControllersCompletable entered.");
        return supportedControllerDao.getByName(gatewaySn).flatMapCompletable(db -> handleSupportedControllers(db));
    }

    /**
     * Null or empty controllers are not an error; the result is Completable.complete() with a warning. This
     * differs from storeAlarmNotifications, which treats a null list as an error.
     */
    public Completable storeSupportedControllers(String gatewaySN) {
        if (supportedControllers == null || supportedControllers.isEmpty()) {
            logger.warning("No controllers for storing available.");
            return Completable.complete();
        }

        logger.debug("storing Supported Controllers");

        // The supportedControllers field is read when this method is called. The rows are built by
        // fromResponses with the serial passed in.
        return supportedControllerDao.insert(SupportedController.fromResponses(supportedControllers, gatewaySN));
    }

    public void storeUser(User obloUser) {
        logger.debug("storeUser: ");
        // Replaces the user, gateway, address, contact and group rows, table by table, with rows
        // built from obloUser. Each deleteAll is unfiltered, so after success no rows of an
        // earlier user remain. Gateway rows written by handleStorePlatformInfo are removed as well
        // and rebuilt from obloUser.getGateways(). Every insert list is converted while the chain
        // is built.
        subscriber.runCompletable(
                userDao.deleteAll()
                        .andThen(userDao.insertAll(new app.smarthome.model.User(obloUser)))
                        .andThen(gatewayDao.deleteAll())
                        .andThen(gatewayDao.insertAll(app.smarthome.model.Gateway.fromList(obloUser.getGateways(), obloUser.getId())))
                        .andThen(addressDao.deleteAll())
                        .andThen(addressDao.insertAddresses(Address.fromList(obloUser.getAddresses(), obloUser.getId())))
                        .andThen(contactDao.deleteAll())
                        .andThen(contactDao.insert(Contact.fromList(obloUser.getContacts(), obloUser.getId())))
                        .andThen(groupDao.deleteAll())
                        .andThen(groupDao.insert(Group.fromNames(obloUser.getGroups(), obloUser.getId()))),
                () -> onStoreUserSuccess(), e -> onStoreUserFailed(e));
    }

    public Completable storePlatformInfo(String gatewaySn, String userId) {
        logger.debug("storePlatformInfo. gatewaySN =" + gatewaySn + " userId=" + userId);
        // Looks up the stored gateway row for serial and user and lets handleStorePlatformInfo
        // merge the staged platform data into it.
        return gatewayDao.getAllByGateway(gatewaySn, userId).flatMapCompletable(db -> handleStorePlatformInfo(gatewaySn, userId, db));
    }

    public void storeSessionId(String sessionId) {
        // The session id goes through JNIBridge.encryptJNI with the application context before the
        // DAO receives it. The success callback does not log it.
        subscriber.runCompletable(userDao.getSupportedControllers(JNIBridge.encryptJNI(NetworkWatcher.getAppContext(), sessionId)),
                () -> onSessionIdStored(sessionId), e -> onStoreSessionIdFailed(e));
    }

    public final void onSessionIdStored(String sessionId) throws Throwable {
        logger.debug("Stored SessionId.");
    }

    public final void onStoreSessionIdFailed(Throwable e) throws Throwable {
        logger.error("Fail to store Session ID", e);
    }

    public final Completable storeZoneMembers(String gatewaySn) {
        logger.debug("storeZoneMembers, gwSerial: " + gatewaySn);
        // The members come from DeviceCacheManager's zone member map, not from a staged field, so
        // clearCachedData does not touch them. An empty map gives a zero-length insert.
        ZoneMemberEntity[] zoneMemberArray = ZoneMemberEntity.fromZoneMembers(
                DeviceCacheManager.getInstance().getZoneMembersMap().values(), gatewaySn);
        logger.debug("storeZoneMembers, gwSerial: " + gatewaySn + ", zoneMembers length: " + zoneMemberArray.length);
        return zoneMemberDao.insertZoneMembers(zoneMemberArray);
    }

    @Override
    public void onControllersRead(List<DismissedController> dismissedControllers) {
        // Listener callback from DatabaseTerminator. The list is copied into an array for the DAO
        // insert.
        subscriber.runCompletable(dismissedControllerDao.insert(dismissedControllers.toArray(new DismissedController[0])),
                () -> onDismissedControllersStored(), e -> onStoreDismissedControllersFailed(e));
    }

    public final void onDismissedControllersStored() throws Throwable {
        logger.debug("");
    }

    public boolean isPreloaded(String serialNumber) {
        // Returns false until loadCachedSyncedGateways has filled the list, and again after
        // doAfterLogout.
        if (preloadedGateways != null) {
            return preloadedGateways.stream().anyMatch(gateway -> matchesSerialNumber(serialNumber, gateway));
        }
        return false;
    }

    public void doAfterLogout() {
        // The list is cleared in place as well as dropped, so any other reference to the same list
        // object also becomes empty.
        List<GatewaySummary> gateways = preloadedGateways;
        if (gateways != null) {
            gateways.clear();
            preloadedGateways = null;
        } else {
            logger.warning("doAfterLogout: preloadedGateway already null.");
        }
    }

    public PushNotificationRepository getStatusTracker() {
        return statusTracker;
    }

    /**
     * A null list is returned as Completable.error with a Throwable, so storeActiveGatewayData takes that
     * result when no alarm notifications were set. An empty list is not an error and leads to an
     * insert with no rows. Each description entry is keyed by AlarmNotification.composeKey from
     * the gateway serial and the alarm id.
     */
    public Completable storeAlarmNotifications(List<AlarmNotification2> mqttAlarmNotifications, String gatewaySN) {
        if (mqttAlarmNotifications == null) {
            logger.debug("storeAlarmNotificationCompletable can not proceed. mqttAlarmNotifications is null.");
            return Completable.error(new Throwable("mqttAlarmNotifications is null."));
        }

        logger.debug("storing Alarm Notifications");
        List<Pair<String, List<AlarmText>>> dataArray = new ArrayList<>();
        // Each notification becomes a pair of its composed key and its alarm texts, which is the
        // input for the description rows.
        for (AlarmNotification2 alarmNotification : mqttAlarmNotifications) {
            String alarmKey = AlarmNotification.composeKey(gatewaySN, alarmNotification.getAlarmId());
            dataArray.add(new Pair<>(alarmKey, alarmNotification.getAlarms()));
        }

        // fromResponses is evaluated twice, once for this size check and once for the insert. With
        // no descriptions, only the notifications are inserted. Otherwise the notifications go in
        // first and the descriptions after them.
        if (AlarmNotificationDesc.fromResponses(dataArray).length == 0) {
            return alarmNotificationDao.insertAlarmNotifications(AlarmNotification.fromResponses(mqttAlarmNotifications, gatewaySN));
        }
        return alarmNotificationDao.insertAlarmNotifications(AlarmNotification.fromResponses(mqttAlarmNotifications, gatewaySN))
                .andThen(alarmNotificationDao.insertDescriptions(AlarmNotificationDesc.fromResponses(dataArray)));
    }

    public void removeZoneMembers(String serialNo, List<Integer> deviceIds) {
        if (isGatewaySnValid(serialNo, "removeZoneMembers")) {
            // Device functions are removed before the zone member rows with the same ids. A null
            // serial is only logged.
            subscriber.runCompletable(deviceRepository.removeDevicesOfFunctions(serialNo, deviceIds)
                            .andThen(zoneMemberDao.deleteByIds(serialNo, deviceIds)),
                    () -> onRemoveZoneMembersSuccess(), e -> onRemoveZoneMembersFailed(e));
        }
    }

    public void updateRuleStatus(String gatewaySn, Integer ruleId, Boolean ruleStatus) {
        // The rule edits here pass only an error callback, so success is silent.
        subscriber.runCompletableWithError(ruleRepository.setRuleActive(gatewaySn, ruleId, ruleStatus),
                throwable -> onUpdateRuleStatusFailed(throwable));
    }

    public void updateRule(String gatewaySn, MqttRule rule) {
        logger.debug("updating Rule.");
        subscriber.runCompletableWithError(ruleRepository.storeRule(gatewaySn, rule),
                throwable -> onUpdateRuleFailed(throwable));
    }

    public void deleteRule(String gatewaySn, Integer ruleId) {
        logger.debug("deleting Rule " + ruleId);
        subscriber.runCompletableWithError(ruleRepository.deleteRule(gatewaySn, ruleId),
                throwable -> onDeleteRuleFailed(throwable));
    }

    public void removeDeviceFromEverywhere(String gatewaySn, Integer itemID) {
        if (isGatewaySnValid(gatewaySn, "removeDeviceFromEverywhere")) {
            // Runs in order: rule triggers, scene device entries, the zone member, then device
            // functions. The first error skips the remaining steps.
            subscriber.runCompletable(ruleRepository.deleteRuleTriggers(gatewaySn, itemID)
                            .andThen(sceneRepository.deleteSceneDevices(gatewaySn, itemID))
                            .andThen(zoneMemberDao.deleteById(itemID))
                            .andThen(deviceRepository.removeDevicesOfFunction(gatewaySn, itemID)),
                    () -> onDeviceRemovedEverywhere(itemID), e -> onRemoveDeviceFromEverywhereFailed(e));
        }
    }

    public void updateZoneMemberName(Integer zoneMemberId, String gatewaySn, String zoneMemberName) {
        logger.debug("Updating zone member name to " + zoneMemberName);
        // Both zone member updates pass the serial and the member id to the DAO and report only
        // failures.
        subscriber.runCompletableWithError(zoneMemberDao.updateName(gatewaySn, zoneMemberId, zoneMemberName),
                e -> onUpdateZoneMemberNameFailed(e));
    }

    public void updateZoneMemberZType(Integer zoneMemberId, String gatewaySn, Integer zType) {
        logger.debug("Updating zone member Z-type to " + zType);
        subscriber.runCompletableWithError(zoneMemberDao.updateZType(gatewaySn, zoneMemberId, zType),
                e -> onUpdateZoneMemberZTypeFailed(e));
    }

    public void deleteScenes(String gatewaySN, List<Integer> sceneIds) {
        logger.debug("deleting Scenes.");
        subscriber.runCompletableWithError(sceneRepository.deleteScenesByIds(gatewaySN, sceneIds),
                throwable -> onDeleteScenesFailed(throwable));
    }

    public void addNewStatus(String gatewaySn, ObloStatus obloStatus, String userId) {
        if (isGatewaySnValid(gatewaySn, "addNewStatus")) {
            // Builds one Device2 from the status, carrying both userId and gatewaySn.
            subscriber.runCompletableWithError(statusDao.insert(Device2.ofDevice(obloStatus, userId, gatewaySn)),
                    e -> onAddNewStatusFailed(e));
        }
    }

    public void addDismissedController(ObloDismissedController dismissedController, String userId, String gatewaySn,
                                       ResultCallback<Boolean> resultHandler) {
        // One-element array for the DAO insert, which receives an array here just as in
        // onControllersRead.
        DismissedController[] controllers = new DismissedController[1];
        Integer zoneId = dismissedController.getParentZoneId();
        Integer controllerType = dismissedController.getControllerType();
        // Replace any existing entry for this controller before inserting it again
        Completable deleteExisting = dismissedControllerDao.delete(zoneId, controllerType, userId, gatewaySn);
        // The entity is built now but written only when the chain runs, and andThen keeps the
        // delete ahead of the insert.
        controllers[0] = new DismissedController(userId, gatewaySn, zoneId, controllerType);
        // resultHandler receives TRUE when both steps succeed, and FALSE on the first error.
        subscriber.runCompletable(deleteExisting.andThen(dismissedControllerDao.insert(controllers)),
                () -> onAddDismissedControllerSuccess(resultHandler), e -> onAddDismissedControllerFailed(resultHandler, e));
    }

    public final void onAddDismissedControllerSuccess(ResultCallback<Boolean> resultHandler) throws Throwable {
        logger.debug("addDismissedController OK");
        resultHandler.onResult(Boolean.TRUE);
    }

    public final void onAddDismissedControllerFailed(ResultCallback<Boolean> resultHandler, Throwable e) throws Throwable {
        logger.error("addDismissedController failed", e);
        resultHandler.onResult(Boolean.FALSE);
    }

    public void deleteDismissedController(int zoneId, int controllerType, String userId, String gatewaySn, ResultCallback<Boolean> resultHandler) {
        logger.debug("deleteDismissedController: ");
        // resultHandler receives TRUE or FALSE through the two callbacks below.
        subscriber.runCompletable(dismissedControllerDao.delete(zoneId, controllerType, userId, gatewaySn),
                () -> onDeleteDismissedControllerSuccess(resultHandler), e -> onDeleteDismissedControllerFailed(resultHandler, e));
    }

    public final void onDeleteDismissedControllerSuccess(ResultCallback<Boolean> deletionHandler) throws Throwable {
        logger.debug("deleteDismissedController OK");
        deletionHandler.onResult(Boolean.TRUE);
    }

    public final void onDeleteDismissedControllerFailed(ResultCallback<Boolean> deletionHandler, Throwable e) throws Throwable {
        logger.error("deleteDismissedController failed", e);
        deletionHandler.onResult(Boolean.FALSE);
    }

    public void deleteRootZone(String gatewaySn) {
        // Removes devices for the serial with code 1, then calls zoneMemberDao.deleteAll, which
        // takes no serial.
        subscriber.runCompletable(deviceRepository.removeDevices(gatewaySn, 1).andThen(zoneMemberDao.deleteAll()),
                () -> onDeleteRootZoneSuccess(), e -> onDeleteRootZoneFailed(e));
    }

    public void updateDevice(String gatewaySN, DeviceResponse deviceResponse, boolean isHidden) {
        logger.debug("Updating device " + deviceResponse.getDeviceName());
        // isHidden is passed as 1 when true and 0 when false. For example, updateDevice(sn, d,
        // true) calls storeDevice with 1.
        subscriber.runCompletable(deviceRepository.storeDevice(gatewaySN, deviceResponse, isHidden ? 1 : 0),
                () -> onUpdateDeviceSuccess(), e -> onUpdateDeviceFailed(e));
    }

    public void updateDeviceFirmwareVersion(Integer deviceId, String gatewaySn, String deviceVersion) {
        logger.debug("Updating device firmware version to " + deviceVersion);
        // The version string goes through updateDeviceState. Only failures are reported.
        subscriber.runCompletableWithError(deviceRepository.updateDeviceState(deviceId, gatewaySn, deviceVersion),
                e -> onUpdateDeviceFirmwareVersionFailed(e));
    }

    public final void onUpdateDeviceFirmwareVersionFailed(Throwable e) throws Throwable {
        logger.error("updateDeviceFirmwareVersion failed.", e);
    }

    public void updateDeviceName(String gatewaySn, Integer deviceId, String deviceName) {
        logger.debug("Updating device name name to " + deviceName);
        subscriber.runCompletableWithError(deviceRepository.updateDeviceName(deviceId, gatewaySn, deviceName),
                e -> onUpdateDeviceNameFailed(e));
    }

    public void updateDeviceHiddenStatus(Integer deviceId, String gatewaySn, Boolean isHiddenFlag) {
        logger.debug("Updating device hidden status to " + isHiddenFlag);
        // isHiddenFlag is passed to updateDeviceEnabled unchanged.
        subscriber.runCompletableWithError(deviceRepository.updateDeviceEnabled(deviceId, gatewaySn, isHiddenFlag),
                e -> onUpdateDeviceHiddenStatusFailed(e));
    }

    public void updateDeviceStatus(String gatewaySn, Integer deviceId, Integer deviceStatus, Integer batteryLevel) {
        // The entry log is written even when the serial check then stops the call.
        logger.debug("Updating device status.");
        if (isGatewaySnValid(gatewaySn, "updateDeviceStatus")) {
            subscriber.runCompletableWithError(deviceRepository.updateDeviceStatus(gatewaySn, deviceId, deviceStatus, batteryLevel),
                    e -> onUpdateDeviceStatusFailed(e));
        }
    }

    public void updateGateway(Gateway gateway, String userId) {
        logger.debug("updateGateway: name=" + gateway.getName() + ",sn=" + gateway.getSerialNumber() + ", userID=" + userId);
        // Reads the stored row for serial and user, so that handleGatewayUpdate can carry its
        // cached fields over. When no row is stored, onUpdateGatewayFailed is called.
        subscriber.runCompletable(gatewayDao.getAllByGateway(gateway.getSerialNumber(), userId)
                        .flatMapCompletable(db -> handleGatewayUpdate(gateway, userId, db)),
                () -> onUpdateGatewaySuccess(), e -> onUpdateGatewayFailed(e));
    }

    public final void onUpdateGatewaySuccess() throws Throwable {
        logger.debug("updateGateway successfully.");
    }

    public final void onUpdateGatewayFailed(Throwable e) throws Throwable {
        logger.error("Fail updateGateway.", e);
    }

    public final void onUpdateDeviceHiddenStatusFailed(Throwable e) throws Throwable {
        logger.error("updateDeviceHiddenStatus failed.", e);
    }

    /**
     * The option value is always written. The service value is written only when newServiceValue
     * is non-null; otherwise Completable.complete() stands in its place in the chain.
     */
    public void updateDeviceProperty(String gatewaySn, Integer deviceId, String propertyName, String property, String serviceValue, String newServiceValue) {
        // With a null serial nothing is written and no callback runs.
        if (isGatewaySnValid(gatewaySn, "updateDeviceProperty")) {
            Completable optionUpdate = deviceRepository.updateOptionValue(gatewaySn, deviceId, propertyName, property, serviceValue);
            Completable serviceUpdate = newServiceValue == null
                    ? Completable.complete()
                    : deviceRepository.updateServiceValue(gatewaySn, deviceId, propertyName, newServiceValue);
            subscriber.runCompletable(optionUpdate.andThen(serviceUpdate),
                    () -> onUpdateDevicePropertySuccess(), e -> onUpdateDevicePropertyFailed(e));
        }
    }

    /**
     * Only the first row is used. A null or empty result is reported as Completable.error, which gives
     * loadActiveGatewayData that result at this step even though all earlier steps were set up.
     */
    public final CompletableSource handlePinCodeState(String gatewaySn, List<FlaggedValue> db) throws Throwable {
        if (db == null || db.isEmpty()) {
            logger.error("loadPinCodeStateCompletable Failed!");
            return Completable.error(new Throwable("Pin Code state not found for gateway: " + gatewaySn));
        }
        FlaggedValue pinCodeState = db.get(0);
        // The value goes straight to DeviceCacheManager. This class's staged pinCodeState and
        // pinCodeTimestamp are not changed by loading.
        DeviceCacheManager.getInstance().pinCodeStateChanged(pinCodeState.flag, pinCodeState.value, false);
        logger.debug("loadPinCodeStateCompletable OK: state =" + pinCodeState.flag + ", timestamp = " + pinCodeState.value);
        return Completable.complete();
    }

    public final CompletableSource handleNetworkTimeout(List<Long> db) throws Throwable {
        if (db == null || db.isEmpty()) {
            logger.error("loadNetworkTimeoutCompletable Failed!");
            return Completable.error(new Throwable("NetworkTimeout not found for gateway."));
        } else {
            // The first element is the timeout, and any later elements are ignored. An empty list
            // fails loadActiveGatewayData before loadPinCodeState runs.
            DeviceCacheManager.getInstance().setNetworkTimeout(db.get(0), false);
            logger.debug("loadNetworkTimeoutCompletable OK.timeout=" + db.get(0));
            return Completable.complete();
        }
    }

    /**
     * The stored row for gateway and user wins. When no row exists, a new entity is built from the
     * active gateway. If neither exists, the result is Completable.error with a Throwable. In every
     * non-error case the entity is marked cached, which makes clearCachedGatewayIfPresent delete
     * this gateway's cache on a later deleteGateway.
     */
    public final CompletableSource handleStorePlatformInfo(String gatewaySn, String userId, List<app.smarthome.model.Gateway> db) throws Throwable {
        app.smarthome.model.Gateway g;
        Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
        if (db != null && !db.isEmpty()) {
            g = db.get(0);
            logger.debug("storePlatformInfo gateway for sn: " + gatewaySn + " found in database: .");
        } else if (activeGateway != null) {
            logger.debug("No Gateway is found for the serial number: " + gatewaySn + " and user.id: " + userId);
            g = new app.smarthome.model.Gateway(activeGateway, userId);
        } else {
            g = null;
        }
        if (g == null) {
            logger.error("storePlatformInfo Failed.");
            return Completable.error(new Throwable("Database read failure: Neither gateway entry is found in the database nor activeGateway is set."));
        } else {
            // The staged fields are read here, when the step runs. A null platformInfo is wrapped
            // as it is.
            g.platformInfo = new PlatformInfo(platformInfo);
            // pendingSync takes DeviceCacheManager's last network timeout at the moment this step
            // runs.
            g.pendingSync = DeviceCacheManager.getInstance().getLastNetworkTimeout();
            g.lock = new FlaggedValue(pinCodeState, pinCodeTimestamp);
            g.cached = Boolean.TRUE;
            // The counts come only from the active gateway. When the row came from the database
            // and no gateway is active, the stored counts are kept.
            if (activeGateway != null) {
                g.rulesCount = activeGateway.getNodeCount();
                g.devicesCount = activeGateway.getPendingCount();
            }
            logger.debug("updating gateway info.");
            return gatewayDao.delete(g);
        }
    }

    public final CompletableSource handleCollectionsObloStatus(DeviceCacheManager cache, List<Device2> db) throws Throwable {
        // Replaces DeviceCacheManager's ObloStatus list with the already filtered rows, converted
        // by Device2.toDeviceList.
        cache.setObloStatusList(Device2.toDeviceList(db));
        logger.debug("getCollectionsObservable OK. ObloStatus.");
        return Completable.complete();
    }

    public final CompletableSource handleCollectionsRuleStatus(DeviceCacheManager cache, List db) throws Throwable {
        // The raw List is converted by ZoneEntry.toApiList and replaces the rule statuses in
        // DeviceCacheManager.
        cache.setRuleStatuses(ZoneEntry.toApiList(db));
        logger.debug("getCollectionsObservable OK. RuleStatus.");
        return Completable.complete();
    }

    public final CompletableSource handlePreloadedGateways(List<GatewaySummary> db) throws Throwable {
        logger.debug("preloadCachedSyncedGateways found " + (db != null ? db.size() : 0) + " gateways.");
        // Keeps the DAO's list object itself, even when it is null. doAfterLogout later clears
        // this same object.
        preloadedGateways = db;
        return Completable.complete();
    }

    public final void handleDismissedControllers(ResultCallback<List<ObloDismissedController>> resultHandler, List<DismissedController> controllers) throws Throwable {
        logger.debug("getDismissedControllers OK.");
        List<ObloDismissedController> dismissedControllers = new ArrayList<>();
        // Only zoneId and controllerType are copied into the result objects.
        for (DismissedController dismissedController : controllers) {
            dismissedControllers.add(new ObloDismissedController(dismissedController.zoneId, dismissedController.controllerType));
        }
        resultHandler.onResult(dismissedControllers);
    }

    /**
     * A null result still replaces the cached controllers, with an empty list, so stale
     * controllers from another gateway are not kept. This handler always returns Completable.complete().
     */
    public final CompletableSource handleSupportedControllers(List<SupportedController> db) throws Throwable {
        logger.debug("getSupportedControllersCompletable result.");
        if (db == null) {
            logger.warning("getSupportedControllersCompletable: supportedController is null!");
            DeviceCacheManager.getInstance().setSupportedControllers(new ArrayList<>(), false);
        } else {
            logger.debug("getSupportedControllersCompletable OK, size = " + db.size());
            DeviceCacheManager.getInstance().setSupportedControllers(EntityConverter.unwrapAll(db), false);
        }
        return Completable.complete();
    }

    public final CompletableSource handleZoneMembers(String gatewaySn, List<ZoneMemberEntity> db) throws Throwable {
        // Unlike the supported-controller and alarm handlers, a null result fails the chain. An
        // empty list leaves DeviceCacheManager's current members in place instead of clearing
        // them.
        if (db == null) {
            logger.error("getZoneMembersCompletable gatewaySn:" + gatewaySn + "  Failed");
            return Completable.error(new Throwable("Failed to load zoneMembers from Database."));
        } else {
            if (!db.isEmpty()) {
                DeviceCacheManager.getInstance().setZoneMembersFromDb(ZoneMemberEntity.toZoneMembers(db));
                logger.debug("getZoneMembersCompletable for gatewaySn: " + gatewaySn + " is OK.");
            } else {
                logger.warning("getZoneMembersCompletable for gatewaySn:" + gatewaySn + "  failed: zoneMembers is empty.");
            }
            return Completable.complete();
        }
    }

    /**
     * As with supported controllers, a null result sets an empty list, and this handler always
     * returns Completable.complete().
     */
    public final CompletableSource handleAlarmNotifications(List<AlarmNotificationWithDescriptions> db) throws Throwable {
        if (db == null) {
            logger.warning("getAlarmNotificationCompletable: (alarmNotification is null!");
            DeviceCacheManager.getInstance().setAlarmNotifications(new ArrayList<>(), false);
        } else {
            logger.debug("getAlarmNotificationCompletable OK, size = " + db.size());
            DeviceCacheManager.getInstance().setAlarmNotifications(EntityConverter.unwrapAll(db), false);
        }
        return Completable.complete();
    }

    public final CompletableSource handlePlatformInfo(Gateway activeGateway, User obloUser, List<app.smarthome.model.Gateway> db) throws Throwable {
        // The first row's platform info is applied to the active gateway object itself through
        // updateFromDetails. An empty result here is the first failure point of
        // loadActiveGatewayData, so nothing after it loads.
        if (db != null && !db.isEmpty()) {
            app.smarthome.model.Gateway g = db.get(0);
            logger.debug("loadPlatformInfo OK. Platform Info: " + g.platformInfo);
            activeGateway.updateFromDetails(g.platformInfo);
            return Completable.complete();
        }
        logger.error("loadPlatformInfo Failed");
        return Completable.error(new Throwable("Database read failure: No Gateway is found for the serial number: " + activeGateway.getSerialNumber() + " and user.id: " + obloUser.getId()));
    }

    /**
     * The entity is rebuilt from the staging gateway, but cached, platformInfo and lock are
     * carried over from the stored row. Without this, an update would lose what
     * handleStorePlatformInfo wrote. networkTimeout, nodeCount and pendingCount are not copied and
     * take whatever the app.smarthome.model.Gateway constructor sets. Only the first matching row is used; an
     * empty or null result is returned as Completable.error with a Throwable.
     */
    public final CompletableSource handleGatewayUpdate(Gateway stagingGateway, String userId, List<app.smarthome.model.Gateway> db) throws Throwable {
        if (db == null || db.isEmpty()) {
            return Completable.error(new Throwable("Gateway " + stagingGateway.getName() + ",sn=" + stagingGateway.getSerialNumber() + " not found in the database!"));
        } else {
            app.smarthome.model.Gateway stored = db.get(0);
            // One-element array for the DAO call, as in addDismissedController.
            app.smarthome.model.Gateway[] updated = new app.smarthome.model.Gateway[1];
            app.smarthome.model.Gateway g = new app.smarthome.model.Gateway(stagingGateway, userId);
            g.cached = stored.cached;
            g.platformInfo = stored.platformInfo;
            g.lock = stored.lock;
            updated[0] = g;
            return gatewayDao.delete(updated);
        }
    }

    public void getDismissedControllers(String userId, String gatewaySn, ResultCallback<List<ObloDismissedController>> resultHandler) {
        // Each DAO emission is converted and delivered. A failure delivers an empty list, so
        // callers cannot tell a failure from having no dismissed controllers.
        subscriber.runObservable(dismissedControllerDao.getByUserAndGateway(userId, gatewaySn),
                input -> handleDismissedControllers(resultHandler, input),
                input -> onGetDismissedControllersFailed(resultHandler, input));
    }

    public final void onGetDismissedControllersFailed(ResultCallback<List<ObloDismissedController>> resultHandler, Throwable e) throws Throwable {
        logger.debug("getDismissedControllers failed.", e);
        resultHandler.onResult(new ArrayList<>());
    }

    public void subscribeToUsers(Consumer<List<AccountSummary>> usersHandler, Consumer<? super Throwable> onErrorConsumer) {
        // Uses the same DAO source as getUsers, but subscribes here through RxRunner with the
        // caller's handlers.
        subscriber.runObservable(userDao.getAllSupportedControllers(), usersHandler, onErrorConsumer);
    }

    public Single<List<AccountSummary>> getUsers() {
        return userDao.getAllSupportedControllers();
    }

    public void deleteDevices(String gatewaySN, List<Integer> deviceIds) {
        if (isGatewaySnValid(gatewaySN, "deleteDevices")) {
            // Removes device functions, then zone members whose id is in deviceIds, then zone
            // members whose parent id is in deviceIds. For example, ids [5] also remove the
            // members listed under parent 5.
            subscriber.runCompletable(deviceRepository.removeDevicesOfFunctions(gatewaySN, deviceIds)
                            .andThen(zoneMemberDao.deleteByIds(gatewaySN, deviceIds))
                            .andThen(zoneMemberDao.deleteByParentIds(gatewaySN, deviceIds)),
                    () -> onDeleteDevicesSuccess(), e -> onDeleteDevicesFailed(e));
        }
    }

    public void deleteStatus(String gatewaySN, String statusName) {
        if (isGatewaySnValid(gatewaySN, "deleteStatus")) {
            // Removes the status row by name, then removes the same status name from scenes
            // through deleteScenarioStatus.
            subscriber.runCompletableWithError(statusDao.deleteByGatewayAndName(gatewaySN, statusName)
                            .andThen(sceneRepository.deleteScenarioStatus(gatewaySN, statusName)),
                    e -> onDeleteStatusFailed(e));
        }
    }

    public final boolean isGatewaySnValid(String gatewaySn, String callerName) {
        // Only null is rejected, and an empty serial passes. callerName is used only in the log
        // message.
        if (gatewaySn == null) {
            logger.error(callerName + " can not proceed, because  gatewaySn is null.");
            return false;
        }
        return true;
    }

    /**
     * Used by the dismissed-controller methods to hand back a Boolean outcome or the controller
     * list.
     */
    public interface ResultCallback<T> {
        void onResult(T obj);
    }

}
