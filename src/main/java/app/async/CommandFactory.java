/*
 * Builds cloud request and event-subscription task objects from a string key, so a caller names a
 * command and passes its arguments by position instead of constructing the concrete class. The
 * constructor fills two lookup maps with lambdas. One holds ObservableTask factories used by
 * createRequest; the other holds SubscribableTask factories used by createAuthRequest. Each lambda
 * hands its argument array to a static builder that casts each slot and calls one request
 * constructor. An unknown key returns null rather than throwing; getInstance lazily creates one
 * shared factory, and a third map holds prebuilt objects under two cache keys.
 */
package app.async;

import android.location.Location;

import app.cloud.requests.ActivitySmartEventsSubscription;
import app.cloud.requests.AddGatewayToUserRequest;
import app.cloud.requests.AddGatewayWithAddressRequest;
import app.cloud.requests.AddSecondaryUserRequest;
import app.cloud.requests.AddSupportUserRequest;
import app.cloud.requests.AlarmEventsSubscription;
import app.cloud.requests.AlarmSmartEventsSubscription;
import app.cloud.requests.AlarmTypeListRequest;
import app.cloud.requests.AlexaAuthCodeRequest;
import app.cloud.requests.AlexaLinkingStatusRequest;
import app.cloud.requests.AlexaUrlsRequest;
import app.cloud.requests.BackupRestoreEventsSubscription;
import app.cloud.requests.BackupRestoreListRequest;
import app.cloud.requests.BusesListRequest;
import app.cloud.requests.CameraSessionRequest;
import app.cloud.requests.CancelAlleVelPairingRequest;
import app.cloud.requests.ChangeCloudUrlRequest;
import app.cloud.requests.CloudStatusCodeRequest;
import app.cloud.requests.CloudStatusRequest;
import app.cloud.requests.ConsumptionRequest;
import app.cloud.requests.ControllerListByTypeRequest;
import app.cloud.requests.ControllerListFromZoneRequest;
import app.cloud.requests.ControllerRequest;
import app.cloud.requests.CountryListRequest;
import app.cloud.requests.CreateBackupRequest;
import app.cloud.requests.CreateUserRequest;
import app.cloud.requests.CreateLorneFenRequest;
import app.cloud.requests.CustomDeviceHistoryRequest;
import app.cloud.requests.CustomDeviceStatusHistoryRequest;
import app.cloud.requests.CustomGatewayStatusHistoryRequest;
import app.cloud.requests.DashboardDataRequest;
import app.cloud.requests.DatabaseEventsSubscription;
import app.cloud.requests.DeactivateGatewayRequest;
import app.cloud.requests.DeleteBackupRequest;
import app.cloud.requests.DeleteGateway;
import app.cloud.requests.DeleteGatewayAddress;
import app.cloud.requests.DeleteSecondaryUser;
import app.cloud.requests.DeleteUserAccount;
import app.cloud.requests.DeviceCountRequest;
import app.cloud.requests.DeviceEventsSubscription;
import app.cloud.requests.DeviceHistoryRequest;
import app.cloud.requests.DeviceSettingsRequest;
import app.cloud.requests.DeviceStatusHistoryRequest;
import app.cloud.requests.DeviceSubscriptionRequest;
import app.cloud.requests.EnableEmailNotifications;
import app.cloud.requests.ExportUserData;
import app.cloud.requests.ExportUserDataRequest;
import app.cloud.requests.ExternalUserInfoRequest;
import app.cloud.requests.ExternalUserInvoiceRequest;
import app.cloud.requests.ExternalUserInvoicesRequest;
import app.cloud.requests.FbcTopicsEventsSubscription;
import app.cloud.requests.FetchUserDetails;
import app.cloud.requests.ForceLogout;
import app.cloud.requests.ForgotPassword;
import app.cloud.requests.ForgotPin;
import app.cloud.requests.GatewayEventsSubscription;
import app.cloud.requests.GatewayFirmwareEventsSubscription;
import app.cloud.requests.GatewayListRequest;
import app.cloud.requests.GatewayNetworkEventsSubscription;
import app.cloud.requests.GatewayNotificationStatusEventsSubscription;
import app.cloud.requests.GatewayNotificationStatusRequest;
import app.cloud.requests.GatewayStatusHistoryRequest;
import app.cloud.requests.GeolocationAddressRequest;
import app.cloud.requests.GetAlarmNotificationGroupByList;
import app.cloud.requests.GetAlarmNotificationList;
import app.cloud.requests.GetUserLicenceKey;
import app.cloud.requests.GetLorneFenCreationAvailability;
import app.cloud.requests.GetWhiteListStatus;
import app.cloud.requests.GoogleAuthCodeRequest;
import app.cloud.requests.GoogleParamsRequest;
import app.cloud.requests.IrblLearningModeEventsSubscription;
import app.cloud.requests.LayoutEventsSubscription;
import app.cloud.requests.LearningEventsSubscription;
import app.cloud.requests.LoadContactList;
import app.cloud.requests.LoadDeviceList;
import app.cloud.requests.LoadSecondaryUserList;
import app.cloud.requests.LoggedInUsersRequest;
import app.cloud.requests.Logout;
import app.cloud.requests.LogoutAllUsers;
import app.cloud.requests.LogoutOneUser;
import app.cloud.requests.LoginOffline;
import app.cloud.requests.LoginUser;
import app.cloud.requests.MediaEventsSubscription;
import app.cloud.requests.MqttEventsSubscription;
import app.cloud.requests.NetworkEventsSubscription;
import app.cloud.requests.NetworkTimeoutEventsSubscription;
import app.cloud.requests.NodeWhiteListRequest;
import app.cloud.requests.NotReactedCountRequest;
import app.cloud.requests.OboLearningModeEventSubscription;
import app.cloud.requests.OwnerStatusRequest;
import app.cloud.requests.ParentAccountListRequest;
import app.cloud.requests.PinCodeEventSubscription;
import app.cloud.requests.DorneRenEventsSubscription;
import app.cloud.requests.PpToSEventsSubscription;
import app.cloud.requests.RdsLinkingEventsSubscription;
import app.cloud.requests.RenameGatewayRequest;
import app.cloud.requests.ReplaceGatewayRequest;
import app.cloud.requests.ResendOtpForSecondaryUserRequest;
import app.cloud.requests.ResumeLoginRequest;
import app.cloud.requests.RestoreBackupRequest;
import app.cloud.requests.RuleEventsSubscription;
import app.cloud.requests.RuleExecutionEventsSubscription;
import app.cloud.requests.ScenarioEventsSubscription;
import app.cloud.requests.SecondaryAccountListRequest;
import app.cloud.requests.SessionEventsSubscription;
import app.cloud.requests.SetAutomaticBackupRequest;
import app.cloud.requests.SetDashboardDataRequest;
import app.cloud.requests.SetGatewayNotificationStatusRequest;
import app.cloud.requests.SetReactForAlarmNotificationRequest;
import app.cloud.requests.SetUdsDataRequest;
import app.cloud.requests.SsdpEventsSubscription;
import app.cloud.requests.SubscriptionRequest;
import app.cloud.requests.SyncGatewayAddress;
import app.cloud.requests.TopicsForUserRequest;
import app.cloud.requests.UdsDataRequest;
import app.cloud.requests.UnlinkAlexa;
import app.cloud.requests.UpdateGatewayAddress;
import app.cloud.requests.UpdateUser;
import app.cloud.requests.UpdateUserPassword;
import app.cloud.requests.UserEventsSubscription;
import app.cloud.requests.ValidateExternalUserId;
import app.cloud.requests.ValidateUser;
import app.cloud.requests.VerifySecondaryUser;
import app.cloud.requests.WiseWhiteListRequest;
import app.cloud.requests.ZoneEventsSubscription;

import app.json.JsonPayloadBuilder;
import app.gateway.model.DeviceType;
import app.model2.User;

import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.ServiceLocation;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance owns its own maps, so a factory created with new does not see entries added to the
 * one returned by getInstance, and the reverse.
 */
public final class CommandFactory {

    /**
     * Holds the shared factory created by the first getInstance call. It is public and not final,
     * so any code can replace it or set it to null; the next getInstance call then builds a fresh
     * factory.
     */
    public static CommandFactory instance;
    /**
     * Maps each key to the factory that createRequest uses. Keys are compared exactly and
     * case-sensitively, and this file mixes snake_case and CamelCase keys, so a caller must pass a
     * key exactly as it is registered here. The field reference is final, but the HashMap itself
     * is public and mutable, so other code can add or replace factories after construction.
     */
    public final Map<String, ObservableTask.ObservableTaskFactory<? extends BaseTask>> requestFactories = new HashMap<>();
    /**
     * Maps each key to the factory that createAuthRequest uses. createRequest cannot see a key
     * registered only here, and the reverse also holds, so the map a key is put into decides which
     * create method can build it.
     */
    public final Map<String, SubscribableTask.TaskFactory<? extends BaseTask>> authFactories = new HashMap<>();
    /**
     * Holds objects, not factories. Each value is created once in the constructor and shared by
     * every reader, and because the value type is Object each reader must cast it.
     */
    public final Map<String, Object> cache = new HashMap<>();

    /**
     * Registers every key once per instance. Each put stores a lambda, so no request object is
     * built here, and every later create call yields a new task. A second put with an existing key
     * in the same map would silently replace the earlier factory.
     */
    public CommandFactory() {
        //region REQUEST FACTORIES
        requestFactories.put("forgot_password", args -> forgotPassword(args));

        requestFactories.put("forgot_pin", args -> forgotPin(args));

        // This key is CamelCase while its neighbours are snake_case; lookups must match it
        // exactly, so "add_gateway_to_user" returns null.
        requestFactories.put("AddGatewayToUser", args -> addGatewayToUser(args));

        requestFactories.put("add_gateway_with_address", args -> addGatewayWithAddress(args));

        requestFactories.put("get_geolocation_address", args -> getGeolocationAddress(args));

        requestFactories.put("get_parent_account_list", args -> getParentAccountList(args));

        requestFactories.put("get_secondary_account_list", args -> getSecondaryAccountList(args));

        requestFactories.put("get_logged_in_users", args -> getLoggedInUsers(args));

        requestFactories.put("logout_one_user", args -> logoutOneUser(args));

        requestFactories.put("logout_all_users", args -> logoutAllUsers(args));

        // The factory builds a GatewayListRequest from one Boolean; what that request does with
        // the flag is decided inside that class.
        requestFactories.put("get_and_update_gateway_list", args -> getAndUpdateGatewayList(args));

        requestFactories.put("delete_gateway_address", args -> deleteGatewayAddress(args));

        requestFactories.put("sync_gateway_address", args -> syncGatewayAddress(args));

        requestFactories.put("update_gateway_address", args -> updateGatewayAddress(args));

        requestFactories.put("rename_gateway", args -> renameGateway(args));

        requestFactories.put("delete_gateway", args -> deleteGateway(args));

        requestFactories.put("deactivate_gateway", args -> deactivateGateway(args));

        requestFactories.put("add_secondary_user", args -> addSecondaryUser(args));

        requestFactories.put("delete_secondary_user", args -> deleteSecondaryUser(args));

        requestFactories.put("add_user_for_support", args -> addUserForSupport(args));

        requestFactories.put("verify_secondary_user", args -> verifySecondaryUser(args));

        requestFactories.put("resend_otp_for_secondary_user", args -> resendOtpForSecondaryUser(args));

        requestFactories.put("update_user_password", args -> updateUserPassword(args));

        requestFactories.put("fetch_user_details", args -> fetchUserDetails(args));

        requestFactories.put("get_list_of_countries", args -> getListOfCountries(args));

        requestFactories.put("update_user", args -> updateUser(args));

        requestFactories.put("delete_user_account", args -> deleteUserAccount(args));

        requestFactories.put("validate_user", args -> validateUser(args));

        requestFactories.put("create_user", args -> createUser(args));

        requestFactories.put("export_user_data", args -> exportUserData(args));

        requestFactories.put("get_alarm_notification_list", args -> getAlarmNotificationList(args));

        requestFactories.put("get_alarm_notification_group_by_list", args -> getAlarmNotificationGroupByList(args));

        requestFactories.put("set_react_for_alarm_notification", args -> setReactForAlarmNotification(args));

        requestFactories.put("get_gateway_notification_status", args -> getGatewayNotificationStatus(args));

        requestFactories.put("set_gateway_notification_status", args -> setGatewayNotificationStatus(args));

        requestFactories.put("get_alarm_type_list", args -> getAlarmTypeList(args));

        requestFactories.put("get_not_reacted", args -> getNotReacted(args));

        requestFactories.put("get_white_list_status", args -> getWhiteListStatus(args));

        requestFactories.put("get_is_node_in_white_list", args -> getIsNodeInWhiteList(args));

        requestFactories.put("check_if_wise_devices_are_in_white_list", args -> checkIfWiseDevicesAreInWhiteList(args));

        requestFactories.put("get_user_licence_key", args -> getUserLicenceKey(args));

        // The key and the builder method use different words, so the way to find this key's
        // builder is to follow the lambda, not to search by name.
        requestFactories.put("create_virtual_gateway", args -> createLorneFen(args));

        requestFactories.put("get_virtual_gateway_creation_availability", args -> getLorneFenCreationAvailability(args));

        requestFactories.put("cancel_wise_device_pairing", args -> cancelAlleVelPairing(args));

        requestFactories.put("force_logout", args -> forceLogout(args));

        // Needs two arguments, a String and a Boolean; see the logout builder.
        requestFactories.put("logout", args -> logout(args));

        //endregion

        //region AUTH REQUEST FACTORIES

        authFactories.put("login", args -> login(args));

        // Registered in authFactories, so it must be built with createAuthRequest;
        // createRequest("resume_login") returns null.
        authFactories.put("resume_login", args -> resumeLogin(args));

        // Sits among the auth keys but goes into requestFactories, so it is built with
        // createRequest; createAuthRequest("login_offline") finds nothing and returns null.
        requestFactories.put("login_offline", args -> loginOffline(args));

        // Uses LoginUser, like the "login" key, but reaches a different constructor: four strings
        // here, against two strings and a Boolean there. The two argument lists cannot be swapped.
        authFactories.put("login_third_party", args -> loginThirdParty(args));

        requestFactories.put("change_cloud_url", args -> changeCloudUrl(args));

        // The backup keys from here to "create_new_backup" all go into requestFactories and are
        // built with createRequest.
        requestFactories.put("set_automatic_backup", args -> setAutomaticBackup(args));

        requestFactories.put("get_backup_restore_list", args -> getBackupRestoreList(args));

        requestFactories.put("restore_backup", args -> restoreBackup(args));

        requestFactories.put("delete_backup", args -> deleteBackup(args));

        requestFactories.put("create_new_backup", args -> createNewBackup(args));

        //endregion

        //region AUTH REQUEST FACTORIES
        authFactories.put("replace_gateway", args -> replaceGateway(args));

        // Builds a CloudStatusRequest, a different class from the CloudStatusCodeRequest behind
        // "cloud_status", and it sits in the other map. The two keys are not alternatives for the
        // same call.
        authFactories.put("check_replace_gateway", args -> checkReplaceGateway(args));

        // From here most keys return to requestFactories, even though the auth region continues
        // around them.
        requestFactories.put("set_dashboard_data", args -> setDashboardData(args));

        requestFactories.put("set_uds_data", args -> setUdsData(args));

        requestFactories.put("get_dashboard_data", args -> getDashboardData(args));

        requestFactories.put("get_uds_data", args -> getUdsData(args));

        requestFactories.put("get_topics_for_user", args -> getTopicsForUser(args));

        requestFactories.put("get_camera_session_id", args -> getCameraSessionId(args));

        requestFactories.put("get_device_history", args -> getDeviceHistory(args));

        // Unlike the history keys around it, this one is in authFactories, so only
        // createAuthRequest can build it.
        authFactories.put("get_custom_device_history", args -> getCustomDeviceHistory(args));

        requestFactories.put("get_device_status_history", args -> getDeviceStatusHistory(args));

        requestFactories.put("get_gateway_status_history", args -> getGatewayStatusHistory(args));

        requestFactories.put("get_custom_device_status_history", args -> getCustomDeviceStatusHistory(args));

        requestFactories.put("get_custom_gateway_status_history", args -> getCustomGatewayStatusHistory(args));

        requestFactories.put("get_subscription", args -> getSubscription(args));

        requestFactories.put("get_export_user_data", args -> getExportUserData(args));

        requestFactories.put("enable_email_notifications", args -> enableEmailNotifications(args));

        requestFactories.put("validate_external_user_id", args -> validateExternalUserId(args));

        requestFactories.put("get_external_user_info", args -> getExternalUserInfo(args));

        requestFactories.put("get_external_user_invoices", args -> getExternalUserInvoices(args));

        requestFactories.put("get_external_user_invoice", args -> getExternalUserInvoice(args));

        requestFactories.put("get_consumption", args -> getConsumption(args));

        requestFactories.put("get_alexa_urls", args -> getAlexaUrls(args));

        requestFactories.put("get_alexa_auth_code", args -> getAlexaAuthCode(args));

        requestFactories.put("get_alexa_linking_status", args -> getAlexaLinkingStatus(args));

        requestFactories.put("unlink_alexa", args -> unlinkAlexa(args));

        requestFactories.put("get_google_auth_code", args -> getGoogleAuthCode(args));

        requestFactories.put("get_google_params", args -> getGoogleParams(args));

        // Builds its task with no arguments, so createRequest("cloud_status") with nothing else is
        // enough.
        requestFactories.put("cloud_status", args -> cloudStatus(args));

        //endregion

        //region SUBSCRIBE FOR EVENTS FACTORIES

        requestFactories.put("subs_gtw_ntw_events", args -> subscribeToGatewayNetworkEvents(args));

        // The two short keys above use abbreviations, while the rest of this group uses full
        // CamelCase names; each must be passed exactly as written.
        requestFactories.put("subs_gtw_fmw_events", args -> subscribeToGatewayFirmwareEvents(args));

        // From here on, the subscription keys build their tasks without reading any argument,
        // except SubscribeToSessionEvents, which needs a consumer in args[0].
        requestFactories.put("SubscribeToDeviceEvents", args -> subscribeToDeviceEvents(args));

        requestFactories.put("SubscribeToLayoutEvents", args -> subscribeToLayoutEvents(args));

        requestFactories.put("SubscribeToGatewayEvents", args -> subscribeToGatewayEvents(args));

        requestFactories.put("SubscribeToSSDPEvents", args -> subscribeToSsdpEvents(args));

        requestFactories.put("SubscribeToNetworkEvents", args -> subscribeToNetworkEvents(args));

        requestFactories.put("SubscribeToPPToSEvents", args -> subscribeToPptosEvents(args));

        requestFactories.put("SubscribeToMediaEvents", args -> subscribeToMediaEvents(args));

        requestFactories.put("SubscribeToRuleEvents", args -> subscribeToRuleEvents(args));

        requestFactories.put("SubscribeToScenarioEvents", args -> subscribeToScenarioEvents(args));

        requestFactories.put("SubscribeToRuleExecutionEvents", args -> subscribeToRuleExecutionEvents(args));

        requestFactories.put("SubscribeToMQTTEvents", args -> subscribeToMqttEvents(args));

        requestFactories.put("SubscribeToObloLearningModeEvent", args -> subscribeToObloLearningModeEvent(args));

        requestFactories.put("SubscribeToPinCodeEvent", args -> subscribeToPinCodeEvent(args));

        // Lookup matches this key letter for letter as written here, and the same holds for
        // SubscribeToFbcTopicstEvents below. A caller who spells either key any other way gets
        // null from createRequest.
        requestFactories.put("SubsribeToIRBLearningModeEvents", args -> subscribeToIrbLearningModeEvents(args));

        requestFactories.put("SubscribeToUserEvents", args -> subscribeToUserEvents(args));

        requestFactories.put("SubscribeToGatewayNotificationStatusEvents", args -> subscribeToGatewayNotificationStatusEvents(args));

        requestFactories.put("SubscribeToZoneEvents", args -> subscribeToZoneEvents(args));

        requestFactories.put("SubscribeToAlarmSmartEvents", args -> subscribeToAlarmSmartEvents(args));

        requestFactories.put("SubscribeToActivitySmartEvents", args -> subscribeToActivitySmartEvents(args));

        requestFactories.put("SubscribeToBackupRestoreEvents", args -> subscribeToBackupRestoreEvents(args));

        requestFactories.put("SubscribeToFbcTopicstEvents", args -> subscribeToFbcTopicsEvents(args));

        requestFactories.put("SubscribeToAlarmEvents", args -> subscribeToAlarmEvents(args));

        // The only subscription key that needs an argument; see subscribeToSessionEvents.
        requestFactories.put("SubscribeToSessionEvents", args -> subscribeToSessionEvents(args));

        requestFactories.put("SubscribeToNetworkTimeoutEvents", args -> subscribeToNetworkTimeoutEvents(args));

        requestFactories.put("SubscribeToLearningEvents", args -> subscribeToLearningEvents(args));

        requestFactories.put("SubscribeToRdsLinkingEvents", args -> subscribeToRdsLinkingEvents(args));

        requestFactories.put("SubscribeToDorneRenEvents", args -> subscribeToDorneRenEvents(args));

        requestFactories.put("SubscribeToDatabaseEvents", args -> subscribeToDatabaseEvents(args));

        //endregion

        //region AUTH SUBSCRIBE FACTORIES

        authFactories.put("get_gateways", args -> getGateways(args));

        // Every key in this group goes into authFactories and builds a SubscribableTask, so all of
        // them must be created with createAuthRequest.
        authFactories.put("GetDeviceList", args -> getDeviceList(args));

        // Takes no arguments, so createAuthRequest with only this key is enough.
        authFactories.put("GetVelriLiaAsDevicesList", args -> getVelriLiaAsDevicesList(args));

        authFactories.put("GetControllerListFromZone", args -> getControllerListFromZone(args));

        authFactories.put("GetDeviceListByType", args -> getDeviceListByType(args));

        authFactories.put("GetControllerListByType", args -> getControllerListByType(args));

        authFactories.put("GetVelriLiaAsMembersList", args -> getVelriLiaAsMembersList(args));

        authFactories.put("GetZoneList", args -> getZoneList(args));

        authFactories.put("GetBusesList", args -> getBusesList(args));

        authFactories.put("GetObloDevice", args -> getObloDevice(args));

        // Needs an Integer in args[0]; calling it with no extra argument throws when the task is
        // created, not when the key is looked up.
        authFactories.put("GetController", args -> getController(args));

        //endregion

        //region EXTERNAL CACHE OBJECTS

        cache.put("load_gtw_cache_from_db", new ObloSensorSeekBarBase());

        // Each cache key gets its own new instance, so the load entry and the store entry are two
        // separate objects, not one shared object.
        cache.put("store_gtw_cache_to_db", new ObloSensorSeekBarBase());

        //endregion
    }

    /**
     * Looks up type in requestFactories and, if it is found, calls the factory with the varargs
     * array. For example, createRequest("rename_gateway", "a", "b") passes args = {"a", "b"} to
     * renameGateway, which returns a new RenameGatewayRequest("a", "b"). With no extra arguments,
     * args is an empty array, which the no-argument builders ignore. If a caller passes (Object[])
     * null, builders that index args throw NullPointerException.
     */
    public <T> ObservableTask<T> createRequest(String type, Object... args) {
        // The raw type drops the wildcard, so create can be called and its result cast to the
        // caller's T.
        ObservableTask.ObservableTaskFactory factory = requestFactories.get(type);
        // An unregistered key, or a key registered only in authFactories, ends here with null
        // instead of an exception, so callers must check the result.
        if (factory == null) return null;
        // Unchecked cast: the call site chooses T and nothing checks it at runtime, so a wrong T
        // only shows up as a ClassCastException where the task's results are later used as T.
        // Argument errors show up here instead: too few args throws
        // ArrayIndexOutOfBoundsException, and a slot of the wrong type throws ClassCastException
        // from the builder.
        return (ObservableTask<T>) factory.create(args);
    }

    /**
     * Same lookup as createRequest, but against authFactories only; neither method ever falls back
     * on the other's map.
     */
    public <T> SubscribableTask<T> createAuthRequest(String type, Object... args) {
        SubscribableTask.TaskFactory factory = authFactories.get(type);
        if (factory == null) return null;
        return (SubscribableTask<T>) factory.create(args);
    }

    //STATIC METHODS

    public static CommandFactory getInstance() {
        // The first call builds the factory and all its maps; later calls return the same object
        // until instance is reassigned.
        if (instance == null)
            instance = new CommandFactory();
        return instance;
    }

    /**
     * From here on, each builder indexes args by position and casts each slot to the constructor's
     * parameter type. Casting a null slot succeeds and passes null through, a shorter array throws
     * ArrayIndexOutOfBoundsException, and a slot of another type throws ClassCastException. For
     * example, createRequest("forgot_password", "x") fails on args[1] before any request exists.
     * The builders are public and static, so they can also be called directly with an array.
     */
    public static ObservableTask forgotPassword(Object[] args) {
        return new ForgotPassword((String) args[0], (String) args[1]);
    }

    public static ObservableTask forgotPin(Object[] args) {
        return new ForgotPin((String) args[0]);
    }

    /**
     * Needs four strings in args[0] to args[3]. All four are cast to String, so a number in any
     * slot fails even if the request could use it.
     */
    public static ObservableTask addGatewayToUser(Object[] args) {
        return new AddGatewayToUserRequest((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
    }

    /**
     * Expects a ServiceLocation in args[0]; a subclass passes the cast, and any other type throws
     * ClassCastException.
     */
    public static ObservableTask addGatewayWithAddress(Object[] args) {
        return new AddGatewayWithAddressRequest((ServiceLocation) args[0]);
    }

    /**
     * args[0] must be an android.location.Location or a subclass of it.
     */
    public static ObservableTask getGeolocationAddress(Object[] args) {
        return new GeolocationAddressRequest((Location) args[0]);
    }

    /**
     * Ignores args entirely, so any array works, even an empty one; the same holds for every
     * builder below whose constructor call takes no arguments.
     */
    public static ObservableTask getParentAccountList(Object[] args) {
        return new ParentAccountListRequest();
    }

    public static ObservableTask getSecondaryAccountList(Object[] args) {
        return new SecondaryAccountListRequest();
    }

    public static ObservableTask getLoggedInUsers(Object[] args) {
        return new LoggedInUsersRequest();
    }

    /**
     * Reads only args[0]; any further slots are ignored.
     */
    public static ObservableTask logoutOneUser(Object[] args) {
        return new LogoutOneUser((String) args[0]);
    }

    public static ObservableTask logoutAllUsers(Object[] args) {
        return new LogoutAllUsers();
    }

    /**
     * args[0] is cast to Boolean. createRequest("get_and_update_gateway_list", true) autoboxes
     * true to Boolean and passes, while the String "true" throws ClassCastException; it is not
     * parsed.
     */
    public static ObservableTask getAndUpdateGatewayList(Object[] args) {
        return new GatewayListRequest((Boolean) args[0]);
    }

    public static ObservableTask deleteGatewayAddress(Object[] args) {
        return new DeleteGatewayAddress((String) args[0]);
    }

    public static ObservableTask syncGatewayAddress(Object[] args) {
        return new SyncGatewayAddress((String) args[0]);
    }

    /**
     * Same ServiceLocation cast as addGatewayWithAddress, but it builds an UpdateGatewayAddress.
     */
    public static ObservableTask updateGatewayAddress(Object[] args) {
        return new UpdateGatewayAddress((ServiceLocation) args[0]);
    }

    /**
     * Two strings, args[0] then args[1], passed unchanged to the constructor.
     */
    public static ObservableTask renameGateway(Object[] args) {
        return new RenameGatewayRequest((String) args[0], (String) args[1]);
    }

    public static ObservableTask deleteGateway(Object[] args) {
        return new DeleteGateway((String) args[0], (String) args[1]);
    }

    public static ObservableTask deactivateGateway(Object[] args) {
        return new DeactivateGatewayRequest((String) args[0], (String) args[1]);
    }

    public static ObservableTask addSecondaryUser(Object[] args) {
        return new AddSecondaryUserRequest((String) args[0]);
    }

    public static ObservableTask deleteSecondaryUser(Object[] args) {
        return new DeleteSecondaryUser((String) args[0]);
    }

    /**
     * Two strings, in the order the AddSupportUserRequest constructor declares.
     */
    public static ObservableTask addUserForSupport(Object[] args) {
        return new AddSupportUserRequest((String) args[0], (String) args[1]);
    }

    public static ObservableTask verifySecondaryUser(Object[] args) {
        return new VerifySecondaryUser((String) args[0], (String) args[1]);
    }

    public static ObservableTask resendOtpForSecondaryUser(Object[] args) {
        return new ResendOtpForSecondaryUserRequest((String) args[0]);
    }

    /**
     * Three string slots. The constructor fixes their order, and nothing here checks that the
     * values are non-empty.
     */
    public static ObservableTask updateUserPassword(Object[] args) {
        return new UpdateUserPassword((String) args[0], (String) args[1], (String) args[2]);
    }

    public static ObservableTask fetchUserDetails(Object[] args) {
        return new FetchUserDetails();
    }

    public static ObservableTask getListOfCountries(Object[] args) {
        return new CountryListRequest();
    }

    /**
     * args[0] must be an app.model2.User instance; updateUser, deleteUserAccount and createUser
     * all read it from the same slot.
     */
    public static ObservableTask updateUser(Object[] args) {
        return new UpdateUser((User) args[0]);
    }

    public static ObservableTask deleteUserAccount(Object[] args) {
        return new DeleteUserAccount((User) args[0]);
    }

    public static ObservableTask validateUser(Object[] args) {
        return new ValidateUser((String) args[0]);
    }

    public static ObservableTask createUser(Object[] args) {
        return new CreateUserRequest((User) args[0]);
    }

    public static ObservableTask exportUserData(Object[] args) {
        return new ExportUserData((String) args[0]);
    }

    /**
     * Mixed types: args[0] is a String, args[1] and args[2] are Integer, and args[3] is an
     * AlarmFilter. Int literals in the varargs call box to Integer, so
     * createRequest("get_alarm_notification_list", "g", 0, 50, filter) works, while 0L would box
     * to Long and fail the cast.
     */
    public static ObservableTask getAlarmNotificationList(Object[] args) {
        return new GetAlarmNotificationList((String) args[0], (Integer) args[1], (Integer) args[2], (AlarmFilter) args[3]);
    }

    /**
     * args[3] is cast to the concrete HashMap class, so another Map implementation, such as a
     * TreeMap, throws ClassCastException. The first three slots are Integer, Integer and Boolean.
     */
    public static ObservableTask getAlarmNotificationGroupByList(Object[] args) {
        return new GetAlarmNotificationGroupByList((Integer) args[0], (Integer) args[1], (Boolean) args[2], (HashMap) args[3]);
    }

    public static ObservableTask setReactForAlarmNotification(Object[] args) {
        return new SetReactForAlarmNotificationRequest((String) args[0], (String) args[1], (String) args[2]);
    }

    public static ObservableTask getGatewayNotificationStatus(Object[] args) {
        return new GatewayNotificationStatusRequest((String) args[0]);
    }

    /**
     * A Boolean first, then two strings; putting the flag last fails the cast at args[0].
     */
    public static ObservableTask setGatewayNotificationStatus(Object[] args) {
        return new SetGatewayNotificationStatusRequest((Boolean) args[0], (String) args[1], (String) args[2]);
    }

    public static ObservableTask getAlarmTypeList(Object[] args) {
        return new AlarmTypeListRequest();
    }

    public static ObservableTask getNotReacted(Object[] args) {
        return new NotReactedCountRequest();
    }

    public static ObservableTask getWhiteListStatus(Object[] args) {
        return new GetWhiteListStatus((String) args[0]);
    }

    public static ObservableTask getIsNodeInWhiteList(Object[] args) {
        return new NodeWhiteListRequest((String) args[0], (String) args[1]);
    }

    /**
     * Three strings; only their types are checked here.
     */
    public static ObservableTask checkIfWiseDevicesAreInWhiteList(Object[] args) {
        return new WiseWhiteListRequest((String) args[0], (String) args[1], (String) args[2]);
    }

    public static ObservableTask getUserLicenceKey(Object[] args) {
        return new GetUserLicenceKey((String) args[0], (String) args[1], (String) args[2]);
    }

    /**
     * Reached through the "create_virtual_gateway" key; takes one string.
     */
    public static ObservableTask createLorneFen(Object[] args) {
        return new CreateLorneFenRequest((String) args[0]);
    }

    public static ObservableTask getLorneFenCreationAvailability(Object[] args) {
        return new GetLorneFenCreationAvailability();
    }

    public static ObservableTask cancelAlleVelPairing(Object[] args) {
        return new CancelAlleVelPairingRequest((String) args[0]);
    }

    public static ObservableTask forceLogout(Object[] args) {
        return new ForceLogout();
    }

    /**
     * args[0] is a String and args[1] a Boolean, so createRequest("logout", s, false) works;
     * calling it with only the string throws ArrayIndexOutOfBoundsException.
     */
    public static ObservableTask logout(Object[] args) {
        return new Logout((String) args[0], (Boolean) args[1]);
    }

    /**
     * Returns SubscribableTask so it fits authFactories; the args are String, String and Boolean.
     */
    public static SubscribableTask login(Object[] args) {
        return new LoginUser((String) args[0], (String) args[1], (Boolean)args[2]);
    }

    /**
     * Two strings; like login, it can only be reached through createAuthRequest.
     */
    public static SubscribableTask resumeLogin(Object[] args) {
        return new ResumeLoginRequest((String) args[0], (String) args[1]);
    }

    /**
     * Takes no arguments, and its key is in requestFactories although it sits among the login
     * builders.
     */
    public static ObservableTask loginOffline(Object[] args) {
        return new LoginOffline();
    }

    /**
     * Four strings, which select the four-string LoginUser constructor.
     */
    public static SubscribableTask loginThirdParty(Object[] args) {
        return new LoginUser((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
    }

    /**
     * Five slots: a Boolean in args[0] and strings in args[1] to args[4].
     */
    public static ObservableTask changeCloudUrl(Object[] args) {
        return new ChangeCloudUrlRequest((Boolean)args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4]);
    }

    /**
     * String, String, then a Boolean in args[2].
     */
    public static ObservableTask setAutomaticBackup(Object[] args) {
        return new SetAutomaticBackupRequest((String) args[0], (String) args[1], (Boolean) args[2]);
    }

    public static ObservableTask getBackupRestoreList(Object[] args) {
        return new BackupRestoreListRequest((String) args[0], (String) args[1]);
    }

    public static ObservableTask restoreBackup(Object[] args) {
        return new RestoreBackupRequest((String) args[0]);
    }

    public static ObservableTask deleteBackup(Object[] args) {
        return new DeleteBackupRequest((String) args[0]);
    }

    /**
     * Five strings in args[0] to args[4].
     */
    public static ObservableTask createNewBackup(Object[] args) {
        return new CreateBackupRequest((String) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4]);
    }

    /**
     * Six slots: strings in args[0] to args[3], then two Booleans. Both flags must be present, or
     * reading args[5] throws ArrayIndexOutOfBoundsException.
     */
    public static SubscribableTask replaceGateway(Object[] args) {
        return new ReplaceGatewayRequest((String) args[0], (String) args[1], (String) args[2], (String) args[3],
                (Boolean) args[4], (Boolean) args[5]);
    }

    /**
     * Takes one string in args[0] and returns the CloudStatusRequest as a SubscribableTask.
     */
    public static SubscribableTask checkReplaceGateway(Object[] args) {
        return new CloudStatusRequest((String) args[0]);
    }

    /**
     * args[2] must be a JsonPayloadBuilder; a String holding JSON fails the cast.
     */
    public static ObservableTask setDashboardData(Object[] args) {
        return new SetDashboardDataRequest((String) args[0], (String) args[1], (JsonPayloadBuilder) args[2]);
    }

    /**
     * Four strings, while getUdsData reads three, so the set and get builders do not share one
     * argument layout.
     */
    public static ObservableTask setUdsData(Object[] args) {
        return new SetUdsDataRequest((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
    }

    /**
     * Two strings; compare setDashboardData, which also needs a JsonPayloadBuilder in a third
     * slot.
     */
    public static ObservableTask getDashboardData(Object[] args) {
        return new DashboardDataRequest((String) args[0], (String) args[1]);
    }

    public static ObservableTask getUdsData(Object[] args) {
        return new UdsDataRequest((String) args[0], (String) args[1], (String) args[2]);
    }

    public static ObservableTask getTopicsForUser(Object[] args) {
        return new TopicsForUserRequest((String) args[0]);
    }

    /**
     * An Integer, then a String; an int literal works through autoboxing.
     */
    public static ObservableTask getCameraSessionId(Object[] args) {
        return new CameraSessionRequest((Integer) args[0], (String) args[1]);
    }

    /**
     * An Integer in args[0] and four strings after it.
     */
    public static ObservableTask getDeviceHistory(Object[] args) {
        return new DeviceHistoryRequest((Integer) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4]);
    }

    /**
     * Six slots, with Long values at args[3] and args[4]. A plain int there boxes to Integer and
     * fails the Long cast, so pass 1000L, not 1000. Its key is in authFactories, so it is built
     * with createAuthRequest.
     */
    public static SubscribableTask getCustomDeviceHistory(Object[] args) {
        return new CustomDeviceHistoryRequest((Integer) args[0], (String) args[1], (String) args[2], (Long) args[3], (Long) args[4], (String) args[5]);
    }

    /**
     * An Integer, then two strings.
     */
    public static ObservableTask getDeviceStatusHistory(Object[] args) {
        return new DeviceStatusHistoryRequest((Integer) args[0], (String) args[1], (String) args[2]);
    }

    public static ObservableTask getGatewayStatusHistory(Object[] args) {
        return new GatewayStatusHistoryRequest((String) args[0], (String) args[1]);
    }

    /**
     * String, Integer, Long, Long. Here the Integer comes second, unlike getDeviceStatusHistory,
     * where it comes first.
     */
    public static ObservableTask getCustomDeviceStatusHistory(Object[] args) {
        return new CustomDeviceStatusHistoryRequest((String) args[0], (Integer) args[1], (Long) args[2], (Long) args[3]);
    }

    /**
     * A String, then two Long values; int literals in those slots throw ClassCastException.
     */
    public static ObservableTask getCustomGatewayStatusHistory(Object[] args) {
        return new CustomGatewayStatusHistoryRequest((String) args[0], (Long) args[1], (Long) args[2]);
    }

    public static ObservableTask getSubscription(Object[] args) {
        return new SubscriptionRequest((String) args[0], (String) args[1]);
    }

    public static ObservableTask getExportUserData(Object[] args) {
        return new ExportUserDataRequest((String) args[0]);
    }

    /**
     * Seven slots: strings at args[0] to args[3] and at args[5], Booleans at args[4] and args[6].
     */
    public static ObservableTask enableEmailNotifications(Object[] args) {
        return new EnableEmailNotifications((String) args[0], (String) args[1], (String) args[2], (String) args[3],
                (Boolean) args[4], (String) args[5], (Boolean) args[6]);
    }

    public static ObservableTask validateExternalUserId(Object[] args) {
        return new ValidateExternalUserId((String) args[0], (String) args[1]);
    }

    public static ObservableTask getExternalUserInfo(Object[] args) {
        return new ExternalUserInfoRequest((String) args[0]);
    }

    public static ObservableTask getExternalUserInvoices(Object[] args) {
        return new ExternalUserInvoicesRequest((String) args[0]);
    }

    public static ObservableTask getExternalUserInvoice(Object[] args) {
        // Four strings, in constructor order.
        return new ExternalUserInvoiceRequest((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
    }

    public static ObservableTask getConsumption(Object[] args) {
        return new ConsumptionRequest((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
    }

    public static ObservableTask getAlexaUrls(Object[] args) {
        return new AlexaUrlsRequest((String) args[0]);
    }

    public static ObservableTask getAlexaAuthCode(Object[] args) {
        return new AlexaAuthCodeRequest((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
    }

    public static ObservableTask getAlexaLinkingStatus(Object[] args) {
        return new AlexaLinkingStatusRequest((String) args[0], (String) args[1], (String) args[2]);
    }

    public static ObservableTask unlinkAlexa(Object[] args) {
        return new UnlinkAlexa((String) args[0], (String) args[1], (String) args[2]);
    }

    /**
     * Five strings in args[0] to args[4].
     */
    public static ObservableTask getGoogleAuthCode(Object[] args) {
        return new GoogleAuthCodeRequest((String) args[0], (String) args[1], (String) args[2],
                (String) args[3], (String) args[4]);
    }

    public static ObservableTask getGoogleParams(Object[] args) {
        return new GoogleParamsRequest((String) args[0]);
    }

    /**
     * Takes no arguments; it builds a different class from the CloudStatusRequest that
     * checkReplaceGateway returns.
     */
    public static ObservableTask cloudStatus(Object[] args) {
        return new CloudStatusCodeRequest();
    }

    /**
     * Every subscription builder below ignores args, except subscribeToSessionEvents.
     */
    public static ObservableTask subscribeToGatewayNetworkEvents(Object[] args) {
        return new GatewayNetworkEventsSubscription();
    }

    public static ObservableTask subscribeToGatewayFirmwareEvents(Object[] args) {
        return new GatewayFirmwareEventsSubscription();
    }

    public static ObservableTask subscribeToDeviceEvents(Object[] args) {
        return new DeviceEventsSubscription();
    }

    public static ObservableTask subscribeToLayoutEvents(Object[] args) {
        return new LayoutEventsSubscription();
    }

    public static ObservableTask subscribeToGatewayEvents(Object[] args) {
        return new GatewayEventsSubscription();
    }

    public static ObservableTask subscribeToSsdpEvents(Object[] args) {
        return new SsdpEventsSubscription();
    }

    public static ObservableTask subscribeToNetworkEvents(Object[] args) {
        return new NetworkEventsSubscription();
    }

    public static ObservableTask subscribeToPptosEvents(Object[] args) {
        return new PpToSEventsSubscription();
    }

    public static ObservableTask subscribeToMediaEvents(Object[] args) {
        return new MediaEventsSubscription();
    }

    public static ObservableTask subscribeToRuleEvents(Object[] args) {
        return new RuleEventsSubscription();
    }

    public static ObservableTask subscribeToScenarioEvents(Object[] args) {
        return new ScenarioEventsSubscription();
    }

    public static ObservableTask subscribeToRuleExecutionEvents(Object[] args) {
        return new RuleExecutionEventsSubscription();
    }

    public static ObservableTask subscribeToMqttEvents(Object[] args) {
        return new MqttEventsSubscription();
    }

    public static ObservableTask subscribeToObloLearningModeEvent(Object[] args) {
        return new OboLearningModeEventSubscription();
    }

    public static ObservableTask subscribeToPinCodeEvent(Object[] args) {
        return new PinCodeEventSubscription();
    }

    public static ObservableTask subscribeToIrbLearningModeEvents(Object[] args) {
        return new IrblLearningModeEventsSubscription();
    }

    public static ObservableTask subscribeToUserEvents(Object[] args) {
        return new UserEventsSubscription();
    }

    public static ObservableTask subscribeToGatewayNotificationStatusEvents(Object[] args) {
        return new GatewayNotificationStatusEventsSubscription();
    }

    public static ObservableTask subscribeToZoneEvents(Object[] args) {
        return new ZoneEventsSubscription();
    }

    public static ObservableTask subscribeToAlarmSmartEvents(Object[] args) {
        return new AlarmSmartEventsSubscription();
    }

    public static ObservableTask subscribeToActivitySmartEvents(Object[] args) {
        return new ActivitySmartEventsSubscription();
    }

    public static ObservableTask subscribeToBackupRestoreEvents(Object[] args) {
        return new BackupRestoreEventsSubscription();
    }

    public static ObservableTask subscribeToFbcTopicsEvents(Object[] args) {
        return new FbcTopicsEventsSubscription();
    }

    public static ObservableTask subscribeToAlarmEvents(Object[] args) {
        return new AlarmEventsSubscription();
    }

    /**
     * The only subscription builder that reads args: args[0] must implement
     * SessionEventsSubscription.SessionEventConsumer. createRequest("SubscribeToSessionEvents")
     * with no argument throws ArrayIndexOutOfBoundsException.
     */
    public static ObservableTask subscribeToSessionEvents(Object[] args) {
        return new SessionEventsSubscription((SessionEventsSubscription.SessionEventConsumer )args[0]);
    }

    public static ObservableTask subscribeToNetworkTimeoutEvents(Object[] args) {
        return new NetworkTimeoutEventsSubscription();
    }

    public static ObservableTask subscribeToLearningEvents(Object[] args) {
        return new LearningEventsSubscription();
    }

    public static ObservableTask subscribeToRdsLinkingEvents(Object[] args) {
        return new RdsLinkingEventsSubscription();
    }

    public static ObservableTask subscribeToDorneRenEvents(Object[] args) {
        return new DorneRenEventsSubscription();
    }

    public static ObservableTask subscribeToDatabaseEvents(Object[] args) {
        return new DatabaseEventsSubscription();
    }

    /**
     * Registered as "get_gateways" in authFactories; takes no arguments.
     */
    public static SubscribableTask getGateways(Object[] args) {
        return new OwnerStatusRequest();
    }

    /**
     * Reads a Boolean from args[0].
     */
    public static SubscribableTask getDeviceList(Object[] args) {
        return new DeviceSubscriptionRequest((Boolean) args[0]);
    }

    public static SubscribableTask getVelriLiaAsDevicesList(Object[] args) {
        return new LoadDeviceList();
    }

    /**
     * Reads an Integer from args[0]; an int literal autoboxes.
     */
    public static SubscribableTask getControllerListFromZone(Object[] args) {
        return new ControllerListFromZoneRequest((Integer) args[0]);
    }

    /**
     * A DeviceType in args[0] and a Boolean in args[1].
     */
    public static SubscribableTask getDeviceListByType(Object[] args) {
        return new DeviceSettingsRequest((DeviceType) args[0], (Boolean) args[1]);
    }

    public static SubscribableTask getControllerListByType(Object[] args) {
        return new ControllerListByTypeRequest((DeviceType) args[0]);
    }

    public static SubscribableTask getVelriLiaAsMembersList(Object[] args) {
        return new LoadContactList();
    }

    public static SubscribableTask getZoneList(Object[] args) {
        return new LoadSecondaryUserList();
    }

    public static SubscribableTask getBusesList(Object[] args) {
        return new BusesListRequest();
    }

    /**
     * Registered under "GetObloDevice"; args[0] must be an Integer.
     */
    public static SubscribableTask getObloDevice(Object[] args) {
        return new DeviceCountRequest((Integer) args[0]);
    }

    /**
     * Reads an Integer from args[0]; with an empty args array this throws
     * ArrayIndexOutOfBoundsException.
     */
    public static SubscribableTask getController(Object[] args) {
        return new ControllerRequest((Integer) args[0]);
    }
}
