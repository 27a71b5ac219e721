/*
 * Converts Retrofit responses from the REST service into domain values, or raises a
 * StratusHttpException built from the response. An HTTP status outside the success range always
 * raises it, and most methods also raise it for a body that Values.isNonNull rejects. The caller
 * runs the call and passes the Response to the matching method. Methods on typed bodies return the
 * body or one of its lists, while methods on raw Gson JsonObjects read fields by key into new
 * objects. The history helpers tag each element with a collection name and put in a single
 * placeholder element when the list is empty.
 */
package app.network.parser;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonElement;

import retrofit2.Response;

import com.google.gson.JsonSyntaxException;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;
import com.smarthome.stratus.rest.entity.AlarmNotification2;
import com.smarthome.stratus.rest.entity.DeviceHistoryProperties;
import com.smarthome.stratus.rest.entity.Gateway;
import com.smarthome.stratus.rest.entity.GatewaySnapshot;
import com.smarthome.stratus.rest.entity.HistoryValues;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.entity.StreetAddress;
import com.smarthome.stratus.rest.entity.UdsObject;
import com.smarthome.stratus.rest.entity.User;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;
import com.smarthome.stratus.rest.entity.response.AuthStatus;
import com.smarthome.stratus.rest.entity.response.ConsumptionResponse;
import com.smarthome.stratus.rest.entity.response.DataListResponse;
import com.smarthome.stratus.rest.entity.response.ExternalIdInfo;
import com.smarthome.stratus.rest.entity.response.GatewaysList;
import com.smarthome.stratus.rest.entity.response.Invoice;
import com.smarthome.stratus.rest.entity.response.InvoiceInfo;
import com.smarthome.stratus.rest.entity.response.LicenseInfo;
import com.smarthome.stratus.rest.entity.response.LinkedAccount;
import com.smarthome.stratus.rest.entity.response.LoginResponse;
import com.smarthome.stratus.rest.entity.response.MessageResponse;
import com.smarthome.stratus.rest.entity.response.OkStatus;
import com.smarthome.stratus.rest.entity.response.PersonalDetails;
import com.smarthome.stratus.rest.entity.response.TopicsResponse;
import com.smarthome.stratus.rest.entity.response.WhiteListStatus;
import com.smarthome.stratus.rest.exception.StratusHttpException;
import com.smarthome.utils.logger.Logger;

import model.account.SecondaryUser;
import model.account.SecondaryUserList;
import model.account.UserAccount;
import model.account.UserAccountList;
import model.account.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import app.network.security.Values;

import app.model2.Country;

public class ResponseParser {
    /**
     * Only parseResponseBody writes to this logger, and only when Gson reports malformed JSON.
     */
    public final Logger logger = Logger.create(ResponseParser.class);

    public AuthStatus parseAuthStatus(Response<AuthStatus> response) throws StratusHttpException {
        // Standard guard used by most methods here: a failed status and a missing body are both
        // reported the same way, through the exception wrapping the response.
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    /**
     * Accepts either a JSON object or a JSON array. An object is deserialized whole. An array is
     * searched for its first element that has a "message" key, and only that text is kept. If no
     * element matches, or Gson reports malformed JSON, an empty AlarmNotification2 is returned
     * instead of an exception.
     */
    public AlarmNotification2 parseResponseBody(Response<JsonElement> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        // Default result, returned unchanged when the array holds no "message" element or
        // deserialization fails.
        AlarmNotification2 body = new AlarmNotification2();
        JsonElement json = response.body();
        try {
            if (json instanceof JsonObject) {
                body = new Gson().fromJson(json.getAsJsonObject(), AlarmNotification2.class);
            } else {
                for (JsonElement each : json.getAsJsonArray()) {
                    if (each.getAsJsonObject().has("message")) {
                        // Only the message text is copied into the fresh notification. For
                        // example, [{"x":1},{"message":"m"}] yields a notification whose message
                        // is "m" and whose other fields are left at their defaults.
                        body.setMessage(new Gson().fromJson(each.getAsJsonObject(), MessageResponse.class).getMessage());
                        return body;
                    }
                }
            }
        } catch (JsonSyntaxException ex) {
            logger.error(">>>>>>>>>>>>>>>>>>>>>>>>>>>> ERROR PARSING RESPONSE <<<<<<<<<<<<<<<<<<<<<<<<<<<", ex);
        }
        return body;
    }

    public DataListResponse parseDataListResponse(Response<DataListResponse> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    public ArrayList<Object> getPayloadList(Response<ArrayList<Object>> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    /**
     * Checks the status only, so an empty or absent body still counts as success. The result is
     * always TRUE; a failure is reported only by the exception.
     */
    public Boolean checkRawSuccess(Response<ResponseBody> response) throws StratusHttpException {
        if (!response.isSuccessful())
            throw new StratusHttpException(response);
        return Boolean.TRUE;
    }

    public Integer getIntegerPayload(Response<Integer> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    public LinkedAccount parseLinkedAccount(Response<LinkedAccount> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    /**
     * A successful body without an "_id" key is treated like an HTTP failure, so callers always
     * get an id string or an exception.
     */
    public String getIdFromResponse(Response<JsonObject> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()) || !response.body().has("_id"))
            throw new StratusHttpException(response);
        return response.body().get("_id").getAsString();
    }

    /**
     * The wrapper object is discarded and only its topics list is returned.
     */
    public ArrayList<String> getStringList(Response<TopicsResponse> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body().getTopics();
    }

    public ArrayList<AlarmTypesListResponse> parseAlarmTypes(Response<ArrayList<AlarmTypesListResponse>> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    public List<UdsObject> parseUdsObjects(Response<List<UdsObject>> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    /**
     * The user comes from the body, but the session id comes from the "sessionId" response header.
     * OkHttp returns null for a missing header, so the session id is then null.
     */
    public User parseSession(Response<LoginResponse> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        User user = response.body().getUser();
        user.setSessionId(response.headers().get("sessionId"));
        return user;
    }

    public WhiteListStatus parseWhiteListStatus(Response<WhiteListStatus> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    public List<Invoice> parseInvoices(Response<List<Invoice>> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    public LicenseInfo parseLicenseInfo(Response<LicenseInfo> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    /**
     * Returns the HTTP status code, not the body. Because failed statuses throw, the value is
     * always a success code such as 200 or 204.
     */
    public Integer getErrorCode(Response<Integer> response) throws StratusHttpException {
        if (!response.isSuccessful())
            throw new StratusHttpException(response);
        return response.code();
    }

    public List<GatewaySnapshot> parseGatewaySnapshots(Response<List<GatewaySnapshot>> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    public ConsumptionResponse parseConsumption(Response<ConsumptionResponse> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    public OkStatus parseOkStatus(Response<OkStatus> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    public ExternalIdInfo parseExternalIdInfo(Response<ExternalIdInfo> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    public PersonalDetails parsePersonalDetails(Response<PersonalDetails> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    public ServiceLocation parseShortAddress(Response<JsonObject> response) throws StratusHttpException {
        if (response.isSuccessful()) {
            ServiceLocation origin = new ServiceLocation();
            StreetAddress address = new StreetAddress();
            JsonObject json = response.body();
            if (json != null) {
                origin.setCountry(json.get("state") == null ? "" : json.get("state").getAsString());
                address.setLine1(json.get("street") == null ? "" : json.get("street").getAsString());
                origin.setAddress(address);
                origin.setCity(json.get("city") == null ? "" : json.get("city").getAsString());
                origin.setZip(json.get("zip") == null ? "" : json.get("zip").getAsString());
                return origin;
            }
        }
        // Reached both for a failed status and for a successful response with a null body.
        throw new StratusHttpException(response);
    }

    public List<UserSession> parseUserSessions(Response<List<UserSession>> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    /**
     * Returns only the data list of the account wrapper.
     */
    public List<UserAccount> getListFromPayload(Response<UserAccountList> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body().getData();
    }

    public List<Country> parseDocuments(Response<List<Country>> response) throws IOException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    /**
     * Expects both "documentFile" and "documentName" keys. The file value is stored as the invoice
     * number and the name is stored as the PDF name.
     */
    public InvoiceInfo parseDocument(Response<JsonObject> response) throws IOException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        InvoiceInfo invoice = new InvoiceInfo();
        JsonObject json = response.body();
        invoice.setInvoiceNumber(json.get("documentFile").getAsString());
        invoice.setPdfName(json.get("documentName").getAsString());
        return invoice;
    }

    /**
     * Checks the status only. OkHttp's string() reads the whole body and closes it, so the body
     * cannot be read a second time afterwards.
     */
    public String readBodyString(Response<ResponseBody> response) throws IOException {
        if (!response.isSuccessful())
            throw new StratusHttpException(response);
        return response.body().string();
    }

    public List<SecondaryUser> parseSecondaryUsers(Response<SecondaryUserList> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body().getData();
    }

    /**
     * Two-level check: the HTTP status must succeed, and the JSON must contain "success" set to
     * true. A null body, a missing key and a false value all throw. The method never returns
     * false.
     */
    public Boolean isSuccess(Response<JsonObject> response) throws IOException {
        if (!response.isSuccessful())
            throw new StratusHttpException(response);
        JsonObject json = response.body();
        if (json == null || !json.has("success") || !json.get("success").getAsBoolean())
            throw new StratusHttpException(response);
        return Boolean.TRUE;
    }

    /**
     * Expects the "isAutomaticallyBackup" key in the body and returns its boolean value.
     */
    public Boolean isAutomaticBackup(Response<JsonObject> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body().get("isAutomaticallyBackup").getAsBoolean();
    }

    /**
     * Same status-only check as checkRawSuccess: the body is ignored and the result is always
     * TRUE.
     */
    public Boolean checkOkResponse(Response<ResponseBody> response) throws StratusHttpException {
        if (!response.isSuccessful())
            throw new StratusHttpException(response);
        return Boolean.TRUE;
    }

    public List<HistoryValues> parseHistoryValues(Response<List<HistoryValues>> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    /**
     * Runs no null-body check. Every entry is stamped with collectionName in place. When
     * Values.isNotEmpty rejects the body, a one-element list is built instead. For example, "temp"
     * with [] gives [HistoryValues(null, "temp")], so the caller still receives an entry naming
     * the collection.
     */
    public List<HistoryValues> appendToEntityList(Response<List<HistoryValues>> response, String collectionName) throws StratusHttpException {
        if (!response.isSuccessful())
            throw new StratusHttpException(response);
        List<HistoryValues> values = response.body();
        if (Values.isNotEmpty(values))
            for (HistoryValues each : values)
                each.setCollectionName(collectionName);
        else {
            values = new ArrayList<>();
            values.add(new HistoryValues(null, collectionName));
        }
        return values;
    }

    public List<DeviceHistoryProperties> parseDeviceHistoryProperties(Response<List<DeviceHistoryProperties>> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    /**
     * Same tagging as appendToEntityList but for property lists. An empty result becomes a single
     * DeviceHistoryProperties(null, null, collectionName) placeholder.
     */
    public List<DeviceHistoryProperties> appendToNameList(Response<List<DeviceHistoryProperties>> response, String collectionName) throws StratusHttpException {
        if (!response.isSuccessful())
            throw new StratusHttpException(response);
        List<DeviceHistoryProperties> properties = response.body();
        if (Values.isNotEmpty(properties))
            for (DeviceHistoryProperties each : properties)
                each.setCollectionName(collectionName);
        else {
            properties = new ArrayList<>();
            properties.add(new DeviceHistoryProperties(null, null, collectionName));
        }
        return properties;
    }

    public Gateway parseGateway(Response<Gateway> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body();
    }

    /**
     * Strict counterpart of parseShortAddress. It requires "country", "city", "zip" and a nested
     * "address" object with both "line1" and "line2", and it applies no empty-string defaults.
     */
    public ServiceLocation parseFullAddress(Response<JsonObject> response) throws StratusHttpException {
        if (response.isSuccessful()) {
            ServiceLocation location = new ServiceLocation();
            StreetAddress address = new StreetAddress();
            JsonObject json = response.body();
            if (json != null) {
                location.setCountry(json.get("country").getAsString());
                JsonObject addrObj = json.get("address").getAsJsonObject();
                address.setLine1(addrObj.get("line1").getAsString());
                address.setLine2(addrObj.get("line2").getAsString());
                location.setAddress(address);
                location.setCity(json.get("city").getAsString());
                location.setZip(json.get("zip").getAsString());
                return location;
            }
        }
        throw new StratusHttpException(response);
    }

    /**
     * The body is a bare JSON value such as true, not an object.
     */
    public Boolean parseBooleanValue(Response<JsonPrimitive> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body().getAsBoolean();
    }

    /**
     * Returns only the data list of the gateways wrapper.
     */
    public List<Gateway> parseGatewayList(Response<GatewaysList> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body().getData();
    }

    /**
     * Expects an "enabled" key in the body and returns its boolean value.
     */
    public boolean isEnabled(Response<JsonObject> response) throws StratusHttpException {
        if (!response.isSuccessful() || !Values.isNonNull(response.body()))
            throw new StratusHttpException(response);
        return response.body().get("enabled").getAsBoolean();
    }

    /**
     * Maps the licence JSON onto SubscriptionOptions: "lockMode" as an int becomes the mode,
     * "subscriptionId" and "licenceKey" are copied as strings, and the device count is read from
     * the nested "planOptions" object. A null body falls through to the exception.
     */
    public SubscriptionOptions parseOsmLicense(Response<JsonObject> response) throws StratusHttpException {
        if(response.isSuccessful()){
            SubscriptionOptions options = new SubscriptionOptions();
            JsonObject json = response.body();
            if(json !=null){
                options.setMode(json.get("lockMode").getAsInt());
                options.setSubscription(json.get("subscriptionId").getAsString());
                options.setLicenceKey(json.get("licenceKey").getAsString());
                options.setDevices(json.getAsJsonObject("planOptions").get("devices").getAsInt());
                return options;
            }
        }
        throw new StratusHttpException(response);
    }
}
