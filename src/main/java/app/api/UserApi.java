/*
 * Declares the REST endpoints as Retrofit methods; given to ApiClient.createService, the interface
 * becomes a client whose OkHttp chain adds the Accept and extra headers, the sessionId header and
 * the session error handling. Every method wraps its result in Response, so an HTTP error status
 * arrives as an emitted value for the caller to check with code() or isSuccessful(), while
 * exceptions thrown by the interceptors, such as NoInternetException or ActionForbiddenException,
 * arrive through onError. Request and reply bodies go through the Gson converter that
 * buildRetrofit installs. Paths without a leading slash resolve under the base URL's path, and
 * paths with one resolve from the host root.
 */
package app.api;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import com.google.gson.JsonObject;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import app.model2.Country;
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
import app.model.request.ProfileDeletionRequest;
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

import okhttp3.ResponseBody;

/**
 * Contains all the required REST endpoints description for app user related requests.
 *
 */
public interface UserApi {
    /**
     * Sent with the sessionId header, because only URLs containing auth/login skip it; the
     * JsonObject reply leaves the caller to read fields by name.
     */
    @POST("auth/changePass")
    Observable<Response<JsonObject>> changePassword(@Body SecretCheckRequest passRequest);

    /**
     * The only path here containing auth/login, so the session interceptor sends it without a
     * sessionId header and skips the 401/403/404 retry; a 300 reply instead makes the interceptor
     * store the parsed error, clear the cookie jar and throw PPToSException. As a Single it emits
     * one Response or one error.
     */
    @POST("auth/login")
    Single<Response<LoginResponse>> login(@Body Credentials loginDetails);


    /**
     * Relative path, so it resolves under the base URL's path, unlike the slash-prefixed logoutAll
     * and logoutOne below: with a base path of /v1/ this becomes /v1/auth/logout, while logoutAll
     * becomes /auth/logoutAll.
     */
    @POST("auth/logout")
    Observable<Response<ResponseBody>> logout(@Body PushDevice unregisterDevice);

    /**
     * The ResponseBody reply is passed back unconverted, as the server's raw bytes.
     */
    @POST("/auth/logoutAll")
    Observable<Response<ResponseBody>> logoutAll(@Body SessionRequest sessionRequest);

    @POST("/auth/logoutOne")
    Observable<Response<ResponseBody>> logoutOne(@Body SessionRequest sessionRequest);

    /**
     * Gson turns the JSON array reply into a List of UserSession.
     */
    @POST("/auth/getLoggedInUsers")
    Observable<Response<List<UserSession>>> getLoggedInUsers(@Body PagedUserRequest pagedUserRequest);

    @POST("auth/forgotPass")
    Observable<Response<ResponseBody>> forgotPassword(@Body Email emailObject);

    @POST("/auth/resetPin")
    Observable<Response<JsonObject>> resetPin(@Body GatewaySpec restData);

    //region registration

    @GET("/crm/profile/{userId}")
    Observable<Response<User>> getProfile(@Path("userId") String userId);

    /**
     * Takes the same Credentials body type as login, but its URL lacks auth/login, so unlike login
     * it carries the sessionId header and gets the 401/403/404 retry.
     */
    @PUT("crm/profile/validate")
    Observable<Response<ResponseBody>> validateProfile(@Body Credentials loginDetails);

    @POST("crm/profile")
    Observable<Response<User>> saveProfile(@Body User userToSave);

    /**
     * updateProfileForUser and updateUser below both PUT to crm/profile/{userId}; they differ only
     * in the body type Gson writes, User here and ProfileDeletionRequest there.
     */
    @PUT("crm/profile/{userId}")
    Observable<Response<User>> updateProfileForUser(@Path("userId") String userId, @Body User userToUpdate);

    //endregion registration

    //region linked accounts

    @POST("crm/linked_accounts/resendOTP/{linkedAccountId}")
    Observable<Response<ResponseBody>> resendOtp(@Path("linkedAccountId") String accountId);

    /**
     * On a non-2xx status Retrofit leaves body() null and puts the server's reply in errorBody(),
     * so callers check isSuccessful() before reading the LinkedAccount.
     */
    @POST("crm/linked_accounts/create")
    Observable<Response<LinkedAccount>> createLinkedAccount(@Body UserPairing pairingData);

    @POST("crm/linked_accounts/verify")
    Observable<Response<ResponseBody>> verifyLinkedAccount(@Body OtpRequest confirmation);

    @POST("crm/linked_accounts/support")
    Observable<Response<JsonObject>> submitLinkedAccountSupport(@Body UserPairing support);

    /**
     * Deletion goes through POST with an IdRequest body rather than an HTTP DELETE.
     */
    @POST("crm/linked_accounts/delete")
    Observable<Response<OkStatus>> deleteLinkedAccount(@Body IdRequest id);

    @GET("crm/linked_accounts/getMySecondary/{userId}")
    Observable<Response<SecondaryUserList>> getMySecondaryLinkedAccounts(@Path("userId") String userId);

    /**
     * Mirrors getMySecondaryLinkedAccounts: both take the user ID as a path segment, but this
     * reply is read as a UserAccountList.
     */
    @GET("crm/linked_accounts/getWhereIAmSecondary/{userId}")
    Observable<Response<UserAccountList>> getLinkedAccountsWhereSecondary(@Path("userId") String userId);

    /*
     *  Profile
     */
    @PUT("crm/profile/{userId}")
    Observable<Response<User>> updateUser(@Path("userId") String userId, @Body ProfileDeletionRequest user);

    //endregion linked accounts

    //region automatric backup

    @POST("/backup/saveBackup")
    Observable<Response<ResponseBody>> saveBackup(@Body GatewaySnapshot backup);

    /**
     * Path parameters bind by name, not by argument order: the first argument fills {serialNumber}
     * and the second {userId}, so listBackups("S1", "U1") requests /backup/U1/list/S1.
     */
    @GET("/backup/{userId}/list/{serialNumber}")
    Observable<Response<List<GatewaySnapshot>>> listBackups(@Path("serialNumber") String gwSn, @Path("userId") String userId);

    @POST("/backup/restore/{backupId}")
    Observable<Response<ResponseBody>> restoreBackup(@Path("backupId") String backupId);

    /**
     * As above, names decide placement, so ("S1", "U1", req) posts the JSON body to
     * /backup/S1/automatically/U1.
     */
    @POST("/backup/{serialNumber}/automatically/{userId}")
    Observable<Response<JsonObject>> setAutomaticBackup(@Path("serialNumber") String gwSn, @Path("userId") String userId, @Body AutomaticBackupRequest request);

    @HTTP(hasBody = true, method = "DELETE", path = "/backup/delete/{backupId}")
    Observable<Response<ResponseBody>> deleteBackup(@Path("backupId") String backupId);

    //endregion automatric backup

    //region privacy

    @POST("/privacy/export")
    Observable<Response<JsonObject>> exportPrivacyData(@Body com.smarthome.stratus.rest.entity.UserIdRequest request);

    @GET("/privacy/user/{userId}")
    Observable<Response<JsonObject>> getPrivacyUser(@Path("userId") String userId);

    //endregion privacy

    @POST("/notifier/getGlobalTopics")
    Observable<Response<TopicsResponse>> getGlobalTopics();

    @POST("/notifier/getTopicsForUser")
    Observable<Response<TopicsResponse>> getTopicsForUser(@Body com.smarthome.stratus.rest.entity.UserIdRequest request);

    /**
     * A Gson JsonObject body is written out unchanged, so the caller builds the exact JSON fields.
     */
    @POST("/subs/deactivate")
    Observable<Response<ResponseBody>> deactivateSubscription(@Body JsonObject request);

    /**
     * contactMail is marked encoded, so its value is inserted as given and the caller must
     * percent-encode it, while username and gtwSn are encoded by Retrofit. A null value drops its
     * parameter from the query, and the trailing slash stays in the path.
     */
    @GET("/subs/licenceKeyForUser/")
    Observable<Response<LicenseInfo>> getLicenceKeyForUser(@Query("username") String username, @Query("gtwSn") String gwSn, @Query(value = "contactMail", encoded = true) String encodedEmail);

    @GET("/location/getGeoProfileById/{locationId}")
    Observable<Response<JsonObject>> getGeoProfileById(@Path("locationId") String locationId);

    @POST("/location/geolocation/create")
    Observable<Response<ResponseBody>> createGeolocation(@Body ServiceLocation geoLocation);

    /**
     * The element type is Object, so Gson builds maps for JSON objects, lists for arrays and
     * Double for every number, and callers must cast accordingly.
     */
    @POST("/alarm/notification_group_list")
    Observable<Response<ArrayList<Object>>> getNotificationGroupList(@Body GroupedQuery notificationFilterBody);

    @POST("/alarm/list")
    Observable<Response<ArrayList<AlarmTypesListResponse>>> getAlarmList();

    @POST("/alarm/notification_list")
    Observable<Response<DataListResponse>> getNotificationList(@Body OrderedQuery notificationFilterBody);

    /**
     * JsonElement accepts any reply shape: object, array or primitive.
     */
    @POST("/alarm/notification/react")
    Observable<Response<com.google.gson.JsonElement>> reactToNotification(@Body SasNotificationResponse sasNotificationResponse);

    /**
     * The reply must be a single JSON number, which Gson reads into an Integer.
     */
    @GET("/alarm/notification/getAllNotificationsNotReacted")
    Observable<Response<Integer>> getUnreactedNotificationCount();

    @GET("/ndm/config/checkIsWhiteListEnabled")
    Observable<Response<WhiteListStatus>> checkWhiteListEnabled(@QueryMap Map<String, String> params);


    /**
     * Query parameters follow argument order, so ("U", "S") requests
     * /subs/getSubForGateway/?userId=U&gtwSn=S.
     */
    @GET("/subs/getSubForGateway/")
    Observable<Response<JsonObject>> getSubscriptionForGateway(@Query("userId") String userId, @Query("gtwSn") String gatewaySerial);

    /**
     * Mixes a path segment with a query parameter: ("U1", "S1") requests
     * /uds/get/all/U1?serial_number=S1.
     */
    @GET("/uds/get/all/{userId}")
    Observable<Response<List<UdsObject>>> getAllUdsValues(@Path("userId") String userId, @Query("serial_number") String serialNumber);

    /**
     * Declared as Object, so Gson serializes the value by its runtime class; any type Gson can
     * write is accepted.
     */
    @POST("/uds/set")
    Observable<Response<ResponseBody>> setUdsValue(@Body Object udsValue);


    /**
     * The list is written as a JSON array, with each JsonObject element written unchanged.
     */
    @POST("crm/profile/{userId}/contact/notificationSettings")
    Observable<Response<ResponseBody>> updateNotificationSettings(@Path("userId") String userId, @Body List<JsonObject> settings);

    //region device

    @GET("/udm/device/list")
    Observable<Response<GatewaysList>> getDeviceList();

    /**
     * The int camera ID is sent as its decimal text, e.g. 42 becomes md_id=42.
     */
    @GET("/multimedia/user/getAccessToken")
    Observable<Response<CameraInfo>> getMultimediaAccessToken(@Query("md_id") int cameraId, @Query("md_gid") String appId);

    @HTTP(hasBody = true, method = "DELETE", path = "/location/geolocation/removeGwAddress/{serialNumber}")
    Observable<Response<ResponseBody>> removeGatewayAddress(@Path("serialNumber") String serialNumber, @Body okhttp3.RequestBody request);

    @GET("crm/countries/list")
    Observable<Response<List<Country>>> getCountries();

    @GET("/udm/settings/device/create/global")
    Observable<Response<LorneFenCreationAvailability>> createGlobalDeviceSettings();
    //endregion device

    @GET("/replace/gw/check/{serialNumber}")
    Single<Response<com.google.gson.JsonPrimitive>> checkGatewayReplacement(@Path("serialNumber") String serialNumber);

    /**
     * Returns a Single like checkGatewayReplacement above, whose reply is read as a bare JSON
     * primitive rather than an object.
     */
    @POST("/replace/gw/create")
    Single<Response<ResponseBody>> createGatewayReplacement(@Body GatewayReplacement replacement);

    //region alexa
    @GET("/alexa/get_lwa_url?platform=Android")
    Observable<Response<com.smarthome.stratus.rest.entity.response.AlexaResponse>> getLwaUrl(@Query("name") String name);

    /**
     * The fixed platform=Android query in the path is kept, and the annotated parameters are
     * appended after it in argument order:
     * ?platform=Android&authcode=A&serial_number=S&user_id=U&skill_name=N.
     */
    @GET("/alexa/get_amazon_auth_code?platform=Android")
    Observable<Response<JsonObject>> getAmazonAuthCode(@Query("authcode") String authcode, @Query("serial_number") String serialNr, @Query("user_id") String user_id, @Query("skill_name") String skillName);

    @GET("/alexa/get_linking_status")
    Observable<Response<JsonObject>> getAlexaLinkingStatus(@Query("serial_number") String serialNumber, @Query("user_id") String user_id, @Query("skill_name") String skillName);

    /**
     * Takes the same three query parameters as getAlexaLinkingStatus, but is sent as a DELETE with
     * no body.
     */
    @DELETE("/alexa/unlink_account")
    Observable<Response<JsonObject>> unlinkAlexaAccount(@Query("serial_number") String serialNumber, @Query("user_id") String user_id, @Query("skill_name") String skillName);

    //endregion alexa

    //region google
    @GET("/google/get_auth_code")
    Observable<Response<com.smarthome.stratus.rest.entity.response.GoogleResponse>> getGoogleAuthCode(@Query("serial_number") String serialNumber, @Query("user_id") String user_id, @Query("action_name") String actionName, @Query("redirect_uri") String redirectUri, @Query("scope") String scope);

    /**
     * Only the action name is sent; the reply shares the GoogleResponse type with
     * getGoogleAuthCode.
     */
    @GET("/google/get_action_params")
    Observable<Response<com.smarthome.stratus.rest.entity.response.GoogleResponse>> getGoogleActionParams(@Query("action_name") String actionName);
    //endregion google

    //region iNode
    @GET("/ndm/checkIsNodeWhiteListedByMAC")
    Observable<Response<com.smarthome.stratus.rest.entity.response.AuthStatus>> checkNodeWhiteListedByMac(@QueryMap Map<String, String> params);
    //endregion iNode

    //region Customer2Customer
    @GET("/c2c/customer/user/info")
    Observable<Response<PersonalDetails>> getCustomerUserInfo(@Query("externalId") String externalId);

    /**
     * Both values travel as percent-encoded query parameters, and a null value omits its
     * parameter.
     */
    @GET("/c2c/customer/user/verification")
    Observable<Response<ExternalIdInfo>> verifyUser(@Query("dateOfBirth") String birthday, @Query("externalId") String externalId);

    @GET("/c2c/customer/invoice/getInvoices")
    Observable<Response<List<Invoice>>> getInvoices(@Query("externalId") String externalId);

    /**
     * All four values are strings and Retrofit does no date formatting, so fromDate and toDate
     * must already be in the form the server expects.
     */
    @GET("/c2c/customer/consumption/getPowerConsumptionsByResolution")
    Observable<Response<ConsumptionResponse>> getPowerConsumptions(@Query("externalId") String externalId, @Query("fromDate") String fromDate, @Query("toDate") String toDate, @Query("resolution") String resolution);

    @GET("/c2c/customer/invoice/getPrintedDocument")
    Observable<Response<JsonObject>> getPrintedInvoiceDocument(@Query("invoiceNumber") String invoiceNumber
            , @Query("externalId") String externalId
            , @Query("encode") String encode
            , @Query("documentType") String documentType
    );

    //endregion Customer2Customer

    @POST("/node_history/node/{collectionName}/{serialNumber}:{deviceId}:{serviceName}")
    Single<Response<List<DeviceHistoryProperties>>> getNodeHistory(@Path("deviceId") int nodeId,
                                              @Path("serialNumber") String serialNumber,
                                              @Path("serviceName") String serviceName,
                                              @Path("collectionName") String collectionName,
                                              @Body CustomDateRange timestamp
    );

    /**
     * Three path values share one segment joined by colons and bind by name, so the argument order
     * (deviceId first) differs from the path's; like getNodeHistory above, (5, "S1", "svc", "col",
     * "T") requests /node_history/node/col/S1:5:svc/last/T. Each value is percent-encoded on its
     * own.
     */
    @GET("/node_history/node/{collectionName}/{serialNumber}:{deviceId}:{serviceName}/last/{timePeriod}")
    Observable<Response<List<HistoryValues>>> getPowerHistory(@Path("deviceId") int nodeId,
                                                          @Path("serialNumber") String serialNumber,
                                                          @Path("serviceName") String serviceName,
                                                          @Path("collectionName") String collectionName,
                                                          @Path("timePeriod") String timeperiod);



    /**
     * POST variant taking a CustomDateRange body; here the serial number comes first in both the
     * argument list and the path.
     */
    @POST("/node_history/node_status/{serialNumber}:{deviceId}")
    Observable<Response<List<DeviceHistoryProperties>>> getNodeStatus(@Path("serialNumber") String serialNumber,
                                                                 @Path("deviceId") int deviceId,
                                                                 @Body CustomDateRange timestamp
    );

    /**
     * deviceId is the first argument here but the second in getNodeStatus; binding by name puts
     * both calls' values in the right place.
     */
    @GET("/node_history/node_status/{serialNumber}:{deviceId}/last/{timePeriod}")
    Observable<Response<List<HistoryValues>>> getNodeStatusHistory(@Path("deviceId") int deviceId,
                                                                  @Path("serialNumber") String serialNumber,
                                                                  @Path("timePeriod") String timeperiod);

    /**
     * Gateway-level counterpart of getNodeStatus, keyed by serial number alone.
     */
    @POST("/node_history/gateway_status/{serialNumber}")
    Observable<Response<List<DeviceHistoryProperties>>> getGatewayStatus(@Path("serialNumber") String serialNumber,
                                                                  @Body CustomDateRange timestamp
    );

    @GET("/node_history/gateway_status/{serialNumber}/last/{timePeriod}")
    Observable<Response<List<HistoryValues>>> getGatewayStatusHistory(@Path("serialNumber") String serialNumber,
                                                               @Path("timePeriod") String timeperiod);

    @DELETE("/wise/cancelpairing/{serialNumber}")
    Observable<Response<ResponseBody>> cancelWisePairing(@Path("serialNumber") String serialNumber);

    @POST("/wise/authorize")
    Observable<Response<ResponseBody>> authorizeWise(@Body GatewayDeviceRequest request);

    @GET("/alarm/gtw/checkOOnotifications/{serialNumber}")
    Observable<Response<JsonObject>> checkOutOfOrderNotifications(@Path("serialNumber") String gateway);

    @POST("/alarm/gtw/enableOOnotifications")
    Observable<Response<ResponseBody>> enableOutOfOrderNotifications(@Body DeviceActivationRequest request);

    /**
     * Posts a free-form JsonObject and reads a JsonObject back.
     */
    @POST("/location/geolocation/get")
    Observable<Response<JsonObject>> updateLocationState(@Body JsonObject request);

    @GET("/udm/device/getGwAddress/{serialNumber}")
    Observable<Response<String>> getDeviceAddress(@Path("serialNumber") String gatewaySerial);

    /**
     * Assign, rename and unassign share the serial-in-path pattern and all take an JsonObject body. Only
     * unassign returns no Gateway.
     */
    @PUT("/udm/device/{serialNumber}/assign")
    Observable<Response<Gateway>> assignDevice(@Path("serialNumber") String deviceSerial, @Body JsonObject request);

    @PUT("/udm/device/{serialNumber}/rename")
    Observable<Response<Gateway>> renameDevice(@Path("serialNumber") String deviceSerial, @Body JsonObject request);

    @PUT("/udm/device/{serialNumber}/unassign")
    Observable<Response<ResponseBody>> unassignDevice(@Path("serialNumber") String deviceSerial, @Body JsonObject request);

    /**
     * GET with no path, query or body parameters; the reply is a single JSON number read into an
     * Integer and delivered by a Single.
     */
    @GET("/udm/device/findBySerialNumber")
    Single<Response<Integer>> findBySerialNumber();

    /**
     * Posts a CreatorRequest and maps the reply to an ImportResult; on a non-2xx status body() is
     * null and errorBody() holds the server's reply.
     */
    @POST("/udm/device/upload/one/vg")
    Observable<Response<ImportResult>> uploadDevice(@Body CreatorRequest uploadRequest);

}
