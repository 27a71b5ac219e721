package app.api;

import A8.i_2;

import P3.m_2;

import Rc.E_2;

import Uc.a_2;
import Uc.b_2;
import Uc.f_2;
import Uc.h_2;
import Uc.o_2;
import Uc.p_2;
import Uc.s_2;
import Uc.t_2;
import Uc.u_2;

import app.model.country.Country;
import app.model.request.AutomaticBackupRequest;
import app.model.request.CreatorRequest;
import app.model.request.Credentials;
import app.model.request.DeviceActivationRequest;
import app.model.request.GatewayDeviceRequest;
import app.model.request.GroupedQuery;
import app.model.request.IdRequest;
import app.model.request.OrderedQuery;
import app.model.request.OtpRequest;
import app.model.request.PagedUserRequest;
import app.model.request.ProfileUpdateRequest;
import app.model.request.PushDevice;
import app.model.request.SasNotificationResponse;
import app.model.request.SecretCheckRequest;
import app.model.request.SessionRequest;
import app.model.request.UserPairing;
import model.account.SecondaryUserList;
import model.account.UserAccountList;
import model.account.UserSession;

import com.smarthome.stratus.rest.entity.CustomDateRange;
import com.smarthome.stratus.rest.entity.DeviceHistoryProperties;
import com.smarthome.stratus.rest.entity.Email;
import com.smarthome.stratus.rest.entity.Gateway;
import com.smarthome.stratus.rest.entity.GatewayReplacement;
import com.smarthome.stratus.rest.entity.GatewaySnapshot;
import com.smarthome.stratus.rest.entity.GatewaySpec;
import com.smarthome.stratus.rest.entity.HistoryValues;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.entity.UdsObject;
import com.smarthome.stratus.rest.entity.User;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;
import com.smarthome.stratus.rest.entity.response.CameraInfo;
import com.smarthome.stratus.rest.entity.response.ConsumptionResponse;
import com.smarthome.stratus.rest.entity.response.DataListResponse;
import com.smarthome.stratus.rest.entity.response.ExternalIdInfo;
import com.smarthome.stratus.rest.entity.response.GatewaysList;
import com.smarthome.stratus.rest.entity.response.ImportResult;
import com.smarthome.stratus.rest.entity.response.Invoice;
import com.smarthome.stratus.rest.entity.response.LicenseInfo;
import com.smarthome.stratus.rest.entity.response.LinkedAccount;
import com.smarthome.stratus.rest.entity.response.LoginResponse;
import com.smarthome.stratus.rest.entity.response.OkStatus;
import com.smarthome.stratus.rest.entity.response.PersonalDetails;
import com.smarthome.stratus.rest.entity.response.TopicsResponse;
import com.smarthome.stratus.rest.entity.response.LorneFenCreationAvailability;
import com.smarthome.stratus.rest.entity.response.WhiteListStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.G_2;

/**
 * Contains all the required REST endpoints description for app user related requests.
 *
 */
public interface UserApi {
    /**
     * Paths are kept exactly as written. Without a leading slash they resolve below the base URL's
     * path. With one they replace that path, as in standard relative URL resolution.
     */
    @o_2("auth/changePass")
    i_2<E_2<m_2>> changePassword(@a_2 SecretCheckRequest passRequest);

    /**
     * SessionInterceptor recognises login by the substring "auth/login" in the URL. Login goes out
     * without sessionId, and a 300 status here raises PPToSException. Renaming this path changes
     * both.
     */
    @o_2("auth/login")
    A8.o_2<E_2<LoginResponse>> login(@a_2 Credentials loginDetails);


    /**
     * Other auth routes do not contain "auth/login", so they carry sessionId and get the
     * 401/403/404 retry.
     */
    @o_2("auth/logout")
    i_2<E_2<G_2>> logout(@a_2 PushDevice unregisterDevice);

    /**
     * This path has a leading slash, unlike auth/logout, so it resolves from the host root.
     */
    @o_2("/auth/logoutAll")
    i_2<E_2<G_2>> logoutAll(@a_2 SessionRequest sessionRequest);

    @o_2("/auth/logoutOne")
    i_2<E_2<G_2>> logoutOne(@a_2 SessionRequest sessionRequest);

    @o_2("/auth/getLoggedInUsers")
    i_2<E_2<List<UserSession>>> getLoggedInUsers(@a_2 PagedUserRequest pagedUserRequest);

    @o_2("auth/forgotPass")
    i_2<E_2<G_2>> forgotPassword(@a_2 Email emailObject);

    @o_2("/auth/resetPin")
    i_2<E_2<m_2>> resetPin(@a_2 GatewaySpec restData);

    //region registration

    @f_2("/crm/profile/{userId}")
    i_2<E_2<User>> getProfile(@s_2("userId") String userId);

    /**
     * Takes the same Credentials body as login, but this path is not the login route, so sessionId
     * is attached.
     */
    @p_2("crm/profile/validate")
    i_2<E_2<G_2>> validateProfile(@a_2 Credentials loginDetails);

    @o_2("crm/profile")
    i_2<E_2<User>> saveProfile(@a_2 User userToSave);

    /**
     * updateUser uses this same path with a ProfileUpdateRequest body. The two calls differ only
     * in body type.
     */
    @p_2("crm/profile/{userId}")
    i_2<E_2<User>> updateProfileForUser(@s_2("userId") String userId, @a_2 User userToUpdate);

    //endregion registration

    //region linked accounts

    @o_2("crm/linked_accounts/resendOTP/{linkedAccountId}")
    i_2<E_2<G_2>> resendOtp(@s_2("linkedAccountId") String accountId);

    @o_2("crm/linked_accounts/create")
    i_2<E_2<LinkedAccount>> createLinkedAccount(@a_2 UserPairing pairingData);

    @o_2("crm/linked_accounts/verify")
    i_2<E_2<G_2>> verifyLinkedAccount(@a_2 OtpRequest confirmation);

    @o_2("crm/linked_accounts/support")
    i_2<E_2<m_2>> submitLinkedAccountSupport(@a_2 UserPairing support);

    @o_2("crm/linked_accounts/delete")
    i_2<E_2<OkStatus>> deleteLinkedAccount(@a_2 IdRequest id);

    @f_2("crm/linked_accounts/getMySecondary/{userId}")
    i_2<E_2<SecondaryUserList>> getMySecondaryLinkedAccounts(@s_2("userId") String userId);

    @f_2("crm/linked_accounts/getWhereIAmSecondary/{userId}")
    i_2<E_2<UserAccountList>> getLinkedAccountsWhereSecondary(@s_2("userId") String userId);

    /*
     *  Profile
     */
    @p_2("crm/profile/{userId}")
    i_2<E_2<User>> updateUser(@s_2("userId") String userId, @a_2 ProfileUpdateRequest user);

    //endregion linked accounts

    //region automatric backup

    @o_2("/backup/saveBackup")
    i_2<E_2<G_2>> saveBackup(@a_2 GatewaySnapshot backup);

    /**
     * Placeholders are filled by name, not by position. gwSn goes to {serialNumber} even though
     * userId comes first in the path.
     */
    @f_2("/backup/{userId}/list/{serialNumber}")
    i_2<E_2<List<GatewaySnapshot>>> listBackups(@s_2("serialNumber") String gwSn, @s_2("userId") String userId);

    @o_2("/backup/restore/{backupId}")
    i_2<E_2<G_2>> restoreBackup(@s_2("backupId") String backupId);

    /**
     * Here the serial number comes first and the user ID second, the reverse of listBackups' path.
     */
    @o_2("/backup/{serialNumber}/automatically/{userId}")
    i_2<E_2<m_2>> setAutomaticBackup(@s_2("serialNumber") String gwSn, @s_2("userId") String userId, @a_2 AutomaticBackupRequest request);

    @h_2(hasBody = true, method = "DELETE", path = "/backup/delete/{backupId}")
    i_2<E_2<G_2>> deleteBackup(@s_2("backupId") String backupId);

    //endregion automatric backup

    //region privacy

    @o_2("/privacy/export")
    i_2<E_2<m_2>> exportPrivacyData(@a_2 com.smarthome.stratus.rest.entity.UserIdRequest request);

    @f_2("/privacy/user/{userId}")
    i_2<E_2<m_2>> getPrivacyUser(@s_2("userId") String userId);

    //endregion privacy

    @o_2("/notifier/getGlobalTopics")
    i_2<E_2<TopicsResponse>> getGlobalTopics();

    @o_2("/notifier/getTopicsForUser")
    i_2<E_2<TopicsResponse>> getTopicsForUser(@a_2 com.smarthome.stratus.rest.entity.UserIdRequest request);

    @o_2("/subs/deactivate")
    i_2<E_2<G_2>> deactivateSubscription(@a_2 m_2 request);

    /**
     * The trailing slash is part of the path. Callers pass contactMail already encoded, as encoded
     * = true and the encodedEmail name indicate.
     */
    @f_2("/subs/licenceKeyForUser/")
    i_2<E_2<LicenseInfo>> getLicenceKeyForUser(@t_2("username") String username, @t_2("gtwSn") String gwSn, @t_2(value = "contactMail", encoded = true) String encodedEmail);

    @f_2("/location/getGeoProfileById/{locationId}")
    i_2<E_2<m_2>> getGeoProfileById(@s_2("locationId") String locationId);

    @o_2("/location/geolocation/create")
    i_2<E_2<G_2>> createGeolocation(@a_2 ServiceLocation geoLocation);

    @o_2("/alarm/notification_group_list")
    i_2<E_2<ArrayList<Object>>> getNotificationGroupList(@a_2 GroupedQuery notificationFilterBody);

    @o_2("/alarm/list")
    i_2<E_2<ArrayList<AlarmTypesListResponse>>> getAlarmList();

    @o_2("/alarm/notification_list")
    i_2<E_2<DataListResponse>> getNotificationList(@a_2 OrderedQuery notificationFilterBody);

    @o_2("/alarm/notification/react")
    i_2<E_2<P3.k_2>> reactToNotification(@a_2 SasNotificationResponse sasNotificationResponse);

    /**
     * Answers with a bare Integer count.
     */
    @f_2("/alarm/notification/getAllNotificationsNotReacted")
    i_2<E_2<Integer>> getUnreactedNotificationCount();

    /**
     * Takes its parameters as a name-to-value map rather than named arguments.
     * checkNodeWhiteListedByMac does the same.
     */
    @f_2("/ndm/config/checkIsWhiteListEnabled")
    i_2<E_2<WhiteListStatus>> checkWhiteListEnabled(@u_2 Map<String, String> params);


    /**
     * The trailing slash is kept, as in getLicenceKeyForUser.
     */
    @f_2("/subs/getSubForGateway/")
    i_2<E_2<m_2>> getSubscriptionForGateway(@t_2("userId") String userId, @t_2("gtwSn") String gatewaySerial);

    /**
     * The user ID fills the path. The serial number is passed under the name serial_number.
     */
    @f_2("/uds/get/all/{userId}")
    i_2<E_2<List<UdsObject>>> getAllUdsValues(@s_2("userId") String userId, @t_2("serial_number") String serialNumber);

    @o_2("/uds/set")
    i_2<E_2<G_2>> setUdsValue(@a_2 Object udsValue);


    /**
     * The whole settings list is sent as the body of one request.
     */
    @o_2("crm/profile/{userId}/contact/notificationSettings")
    i_2<E_2<G_2>> updateNotificationSettings(@s_2("userId") String userId, @a_2 List<m_2> settings);

    //region device

    @f_2("/udm/device/list")
    i_2<E_2<GatewaysList>> getDeviceList();

    /**
     * cameraId is an int and is sent as its decimal text under md_id, so 42 becomes "42".
     */
    @f_2("/multimedia/user/getAccessToken")
    i_2<E_2<CameraInfo>> getMultimediaAccessToken(@t_2("md_id") int cameraId, @t_2("md_gid") String appId);

    /**
     * This DELETE carries a body. hasBody = true lets the request argument go with it.
     */
    @h_2(hasBody = true, method = "DELETE", path = "/location/geolocation/removeGwAddress/{serialNumber}")
    i_2<E_2<G_2>> removeGatewayAddress(@s_2("serialNumber") String serialNumber, @a_2 okhttp3.E_2 request);

    @f_2("crm/countries/list")
    i_2<E_2<List<Country>>> getCountries();

    @f_2("/udm/settings/device/create/global")
    i_2<E_2<LorneFenCreationAvailability>> createGlobalDeviceSettings();
    //endregion device

    @f_2("/replace/gw/check/{serialNumber}")
    A8.o_2<E_2<P3.o_2>> checkGatewayReplacement(@s_2("serialNumber") String serialNumber);

    @o_2("/replace/gw/create")
    A8.o_2<E_2<G_2>> createGatewayReplacement(@a_2 GatewayReplacement replacement);

    //region alexa
    @f_2("/alexa/get_lwa_url?platform=Android")
    i_2<E_2<com.smarthome.stratus.rest.entity.response.AlexaResponse>> getLwaUrl(@t_2("name") String name);

    /**
     * platform=Android is fixed in the path string, so every call sends it alongside the named
     * arguments.
     */
    @f_2("/alexa/get_amazon_auth_code?platform=Android")
    i_2<E_2<m_2>> getAmazonAuthCode(@t_2("authcode") String authcode, @t_2("serial_number") String serialNr, @t_2("user_id") String user_id, @t_2("skill_name") String skillName);

    @f_2("/alexa/get_linking_status")
    i_2<E_2<m_2>> getAlexaLinkingStatus(@t_2("serial_number") String serialNumber, @t_2("user_id") String user_id, @t_2("skill_name") String skillName);

    @b_2("/alexa/unlink_account")
    i_2<E_2<m_2>> unlinkAlexaAccount(@t_2("serial_number") String serialNumber, @t_2("user_id") String user_id, @t_2("skill_name") String skillName);

    //endregion alexa

    //region google
    @f_2("/google/get_auth_code")
    i_2<E_2<com.smarthome.stratus.rest.entity.response.GoogleResponse>> getGoogleAuthCode(@t_2("serial_number") String serialNumber, @t_2("user_id") String user_id, @t_2("action_name") String actionName, @t_2("redirect_uri") String redirectUri, @t_2("scope") String scope);

    @f_2("/google/get_action_params")
    i_2<E_2<com.smarthome.stratus.rest.entity.response.GoogleResponse>> getGoogleActionParams(@t_2("action_name") String actionName);
    //endregion google

    //region iNode
    @f_2("/ndm/checkIsNodeWhiteListedByMAC")
    i_2<E_2<com.smarthome.stratus.rest.entity.response.AuthStatus>> checkNodeWhiteListedByMac(@u_2 Map<String, String> params);
    //endregion iNode

    //region Customer2Customer
    @f_2("/c2c/customer/user/info")
    i_2<E_2<PersonalDetails>> getCustomerUserInfo(@t_2("externalId") String externalId);

    @f_2("/c2c/customer/user/verification")
    i_2<E_2<ExternalIdInfo>> verifyUser(@t_2("dateOfBirth") String birthday, @t_2("externalId") String externalId);

    @f_2("/c2c/customer/invoice/getInvoices")
    i_2<E_2<List<Invoice>>> getInvoices(@t_2("externalId") String externalId);

    @f_2("/c2c/customer/consumption/getPowerConsumptionsByResolution")
    i_2<E_2<ConsumptionResponse>> getPowerConsumptions(@t_2("externalId") String externalId, @t_2("fromDate") String fromDate, @t_2("toDate") String toDate, @t_2("resolution") String resolution);

    @f_2("/c2c/customer/invoice/getPrintedDocument")
    i_2<E_2<m_2>> getPrintedInvoiceDocument(@t_2("invoiceNumber") String invoiceNumber
            , @t_2("externalId") String externalId
            , @t_2("encode") String encode
            , @t_2("documentType") String documentType
    );

    //endregion Customer2Customer

    @o_2("/node_history/node/{collectionName}/{serialNumber}:{deviceId}:{serviceName}")
    A8.o_2<E_2<List<DeviceHistoryProperties>>> getNodeHistory(@s_2("deviceId") int nodeId,
                                              @s_2("serialNumber") String serialNumber,
                                              @s_2("serviceName") String serviceName,
                                              @s_2("collectionName") String collectionName,
                                              @a_2 CustomDateRange timestamp
    );

    /**
     * The device identifier joins three values with colons. Serial "S1", device 5 and service
     * "power" give S1:5:power, and timePeriod is the last segment. getNodeHistory builds the same
     * identifier with a date range body instead.
     */
    @f_2("/node_history/node/{collectionName}/{serialNumber}:{deviceId}:{serviceName}/last/{timePeriod}")
    i_2<E_2<List<HistoryValues>>> getPowerHistory(@s_2("deviceId") int nodeId,
                                                          @s_2("serialNumber") String serialNumber,
                                                          @s_2("serviceName") String serviceName,
                                                          @s_2("collectionName") String collectionName,
                                                          @s_2("timePeriod") String timeperiod);



    /**
     * The serial number comes before deviceId here, but getNodeStatusHistory takes deviceId first.
     * Match the arguments by name when calling.
     */
    @o_2("/node_history/node_status/{serialNumber}:{deviceId}")
    i_2<E_2<List<DeviceHistoryProperties>>> getNodeStatus(@s_2("serialNumber") String serialNumber,
                                                                 @s_2("deviceId") int deviceId,
                                                                 @a_2 CustomDateRange timestamp
    );

    /**
     * Appends /last/{timePeriod} to getNodeStatus' path and takes no date range body.
     */
    @f_2("/node_history/node_status/{serialNumber}:{deviceId}/last/{timePeriod}")
    i_2<E_2<List<HistoryValues>>> getNodeStatusHistory(@s_2("deviceId") int deviceId,
                                                                  @s_2("serialNumber") String serialNumber,
                                                                  @s_2("timePeriod") String timeperiod);

    /**
     * Gateway-level status has only the serial number in the path. The date range goes in the
     * body, as in getNodeStatus.
     */
    @o_2("/node_history/gateway_status/{serialNumber}")
    i_2<E_2<List<DeviceHistoryProperties>>> getGatewayStatus(@s_2("serialNumber") String serialNumber,
                                                                  @a_2 CustomDateRange timestamp
    );

    /**
     * Same last/{timePeriod} pattern for the gateway as a whole, with no device ID.
     */
    @f_2("/node_history/gateway_status/{serialNumber}/last/{timePeriod}")
    i_2<E_2<List<HistoryValues>>> getGatewayStatusHistory(@s_2("serialNumber") String serialNumber,
                                                               @s_2("timePeriod") String timeperiod);

    @Uc.b_2("/wise/cancelpairing/{serialNumber}")
    i_2<E_2<G_2>> cancelWisePairing(@s_2("serialNumber") String serialNumber);

    @o_2("/wise/authorize")
    i_2<E_2<G_2>> authorizeWise(@a_2 GatewayDeviceRequest request);

    @f_2("/alarm/gtw/checkOOnotifications/{serialNumber}")
    i_2<E_2<m_2>> checkOutOfOrderNotifications(@s_2("serialNumber") String gateway);

    @o_2("/alarm/gtw/enableOOnotifications")
    i_2<E_2<G_2>> enableOutOfOrderNotifications(@a_2 DeviceActivationRequest request);

    @o_2("/location/geolocation/get")
    i_2<E_2<m_2>> updateLocationState(@a_2 m_2 request);

    /**
     * Returns the address as a plain String.
     */
    @f_2("/udm/device/getGwAddress/{serialNumber}")
    i_2<E_2<String>> getDeviceAddress(@s_2("serialNumber") String gatewaySerial);

    /**
     * Assign, rename and unassign share the serial-in-path pattern and all take an m_2 body. Only
     * unassign returns no Gateway.
     */
    @p_2("/udm/device/{serialNumber}/assign")
    i_2<E_2<Gateway>> assignDevice(@s_2("serialNumber") String deviceSerial, @a_2 m_2 request);

    @p_2("/udm/device/{serialNumber}/rename")
    i_2<E_2<Gateway>> renameDevice(@s_2("serialNumber") String deviceSerial, @a_2 m_2 request);

    @p_2("/udm/device/{serialNumber}/unassign")
    i_2<E_2<G_2>> unassignDevice(@s_2("serialNumber") String deviceSerial, @a_2 m_2 request);

    @f_2("/udm/device/findBySerialNumber")
    A8.o_2<E_2<Integer>> findBySerialNumber();

    @o_2("/udm/device/upload/one/vg")
    i_2<E_2<ImportResult>> uploadDevice(@a_2 CreatorRequest uploadRequest);

}
