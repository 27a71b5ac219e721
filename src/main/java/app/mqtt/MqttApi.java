package app.mqtt;

import app.json.JsonPayloadBuilder;
import app.json.ServiceValue;
import devicecommands.SetLearningModeCommand;
import app.messaging.Command;
import app.messaging.MqttConnection;
import app.messenger.MessengerCallback;
import response.ResponseBody;
import app.mqtt.scene.CreateRuleResponse;
import app.mqtt.scene.MqttFullRule;
import app.mqtt.scene.ReplaceRuleResponse;
import app.mqtt.scene.RulesListResponse;
import app.mqtt.scene.UpdateRuleResponse;
import app.scene.mqtt.AlarmTableResponse;
import app.scene.mqtt.CollectionsResponse;
import app.scene.mqtt.SceneResponse;
import app.scene.mqtt.ScenesResponse;
import app.scene.mqtt.StatusesResponse;
import security.SecurityStateResponse;
import app.timezone.AvailableTimezonesHolder;

import com.smarthome.stratus.mqtt.commands.BusType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivityEventsResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.AlarmEventsResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ApplicableZcResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ControllerDevicesResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.LayoutResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.SupportedControllersResponse;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterAssociation;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterAssociationsResponse;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterConfigResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ClipPageResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceBatchResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceListResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceSetResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ErrorResponse;
import com.smarthome.stratus.mqtt.responses.ohm.FaultResponse;
import com.smarthome.stratus.mqtt.responses.ohm.GeneralStatusResponse;
import com.smarthome.stratus.mqtt.responses.ohm.NetworkTimeoutResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ObjectListResponse;
import com.smarthome.stratus.mqtt.responses.ohm.SchedulesResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupListResponse;
import com.smarthome.stratus.mqtt.responses.ohm.StateResponse;
import com.smarthome.stratus.mqtt.responses.ohm.UserCodesResponse;
import com.smarthome.stratus.mqtt.responses.ohm.UsersResponse;
import com.smarthome.stratus.mqtt.responses.gateway.FirmwareUpgradeResponse;
import com.smarthome.stratus.mqtt.responses.gateway.GatewayStatusResponse;
import com.smarthome.stratus.mqtt.responses.gateway.LockStatusResponse;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;

import java.util.List;
import java.util.Map;

/**
 * Every method except registerListener returns a Command typed by its response class, and the
 * MqttConnection contract applies alongside. Parameter order differs between similar calls, so
 * check each signature before moving arguments around.
 */
public interface MqttApi extends MqttConnection {
    /**
     * deviceId is boxed here, so null compiles, unlike the int ids taken by most device calls.
     */
    Command<ResponseBody> requestDeviceInfo(Integer deviceId, String type);
    Command<ResponseBody> requestMeterReading(int deviceId);
    Command<ScenesResponse> requestScenes();
    Command<CollectionsResponse> requestCollections();
    Command<StatusesResponse> requestStatuses();
    Command<ResponseBody> postSchedule(int deviceId, int startTime, String sceneId, int duration, String startDate, String endDate);
    Command<SecurityStateResponse> requestSecurityState();
    Command<DeviceBatchResponse> requestDeviceBatch(List<Integer> deviceIds);
    Command<RulesListResponse> requestRulesList();
    Command<ResponseBody> sendDeviceCommand(int deviceId, String commandName, String clusterId, ServiceValue payload);
    /**
     * The order is key, busType, address, value, while sendBusRequest takes busType, address, key,
     * value. A mix-up among the three Strings still compiles.
     */
    Command<ResponseBody> sendBusCommand(String key, BusType busType, String address, String value);
    /**
     * Takes the same parameters as requestAdapterAssociation. This one yields the whole
     * associations response, that one a single AdapterAssociation.
     */
    Command<AdapterAssociationsResponse> requestAdapterAssociations(String key, int index, String value);
    Command<ResponseBody> modifyUserByGateway(String key, String value, String data);
    Command<ResponseBody> updateDeviceUser(int deviceId, Integer userId, String name);
    /**
     * The device id comes first here; setEnabledForDevice takes the same pair with the boolean
     * first.
     */
    Command<ResponseBody> setDeviceState(int actuatorId, boolean enabled);
    Command<ResponseBody> requestHeatingStatus(int deviceId, Integer userId);
    Command<ResponseBody> requestProfile(String key);
    Command<AdapterAssociation> requestAdapterAssociation(String key, int index, String value);
    /**
     * The key comes first here; setModeEnabled puts the boolean first.
     */
    Command<ResponseBody> setFeatureEnabled(String key, boolean enabled);
    Command<ResponseBody> sendBusRequest(BusType busType, String address, String key, String value);
    Command<ResponseBody> setSsidName(int deviceId, String name);
    Command<ResponseBody> setChannelState(int deviceId, int channel, boolean enabled);
    Command<NetworkTimeoutResponse> requestNetworkTimeout(int deviceId);
    Command<GatewayStatusResponse> requestGatewayStatus();
    Command<ResponseBody> updateDeviceDetails(int deviceId, String name, String type, String location, String value);
    Command<ResponseBody> requestDeviceStatus(int deviceId);
    Command<ResponseBody> requestHumidityStatus(int deviceId);
    Command<SceneResponse> requestScene(int sceneId);
    Command<ResponseBody> patchAlarmSystemState(int deviceId, String cmd, String action, String value);
    Command<ResponseBody> setDeviceValue(int deviceId, String key, int value);
    Command<AdapterConfigResponse> requestAdapterConfig(int adapterId, String type, String name, String address, String value);
    Command<ResponseBody> sendPayload(Object payload);
    /**
     * Takes the same parameter list as addTimeRange, so the method name alone decides update
     * versus add.
     */
    Command<ResponseBody> updateTimeRange(int deviceId, int dayIndex, String startTime, String endTime, int value);
    Command<ResponseBody> setDeviceLevel(int deviceId, int level);
    Command<ResponseBody> setDeviceIcon(int deviceId, String icon);
    Command<ResponseBody> setDeviceLabel(int deviceId, int index, String label);
    Command<FirmwareUpgradeResponse> requestFirmwareUpgrade();
    Command<DeviceResponse> requestDevice(int deviceId);
    /**
     * Takes the same full rule as createRule; only the response type differs.
     */
    Command<ReplaceRuleResponse> replaceRule(MqttFullRule rule);
    Command<ResponseBody> setDeviceAttribute(int deviceId, String key, int value);
    /**
     * This takes thirteen parameters, most of them Strings. A positional slip among the tag
     * arguments compiles without complaint.
     */
    Command<ResponseBody> configureBusDevice(BusType busType, String sensorRef, String alarmRef, String powerTag, String layoutTag, String metricsTag, String resultTag, String gridTag, String statusTag, String stateTag, int source, int index, List<String> batchRefs);
    /**
     * faultPayload comes before okPayload; both are ServiceValue, so swapping them still compiles.
     */
    Command<FaultResponse> requestFault(int alarmId, String statusKey, String userId, String status, JsonPayloadBuilder payloadBuilder, int adapterId, int operationId, ServiceValue faultPayload, ServiceValue okPayload, String extra);
    Command<ResponseBody> sendServiceValues(String key, String name, Object payload, Map<String, ServiceValue> values);
    Command<ResponseBody> requestPinPayload(int deviceId, int pinNumber);
    Command<ResponseBody> sendSecurityState(int alarmId, String alarmsTag, String loginTag, String password);
    Command<ResponseBody> sendDeleteZone(int zoneId, String name);
    Command<ResponseBody> setUserOption(int userId, String option, boolean enabled);
    Command<AlarmTableResponse> requestAlarmTable();
    Command<ResponseBody> setModeEnabled(boolean enabled, String mode);
    Command<ResponseBody> updateDeviceSettings(int deviceId, String key, String value, String extra);
    Command<DeviceListResponse> requestDeviceList();
    Command<ResponseBody> refreshDevice(int deviceId);
    /**
     * The device id is a String here, unlike the int ids used elsewhere in this interface.
     */
    Command<StateResponse> requestState(String deviceId);
    Command<AvailableTimezonesHolder> requestAvailableTimezones();
    Command<ObjectListResponse> requestObjectList();
    Command<GeneralStatusResponse> requestGeneralStatus();
    Command<UpdateRuleResponse> requestRuleUpdate(int ruleId);
    Command<ResponseBody> sendKey(String key);
    Command<ErrorResponse> requestError(String key);
    Command<SupportedControllersResponse> requestSupportedControllers();
    Command<UsersResponse> requestUsers();
    Command<ResponseBody> updateUserByGateway(String key, String value);
    Command<ResponseBody> setDeviceProperty(int deviceId, String key, String value);
    Command<DeviceSetResponse> requestDeviceSet(String key, String value);
    Command<ResponseBody> setDeviceIndex(int deviceId, int index);
    Command<ResponseBody> requestLevelSensorStatus(int deviceId);
    Command<ClipPageResponse> requestClipPage(String pageKey);
    Command<ResponseBody> addTimeRange(int deviceId, int dayIndex, String startTime, String endTime, int value);
    Command<ApplicableZcResponse> requestApplicableVelriLia(int deviceId);
    Command<ResponseBody> setSystemMode(boolean mode);
    /**
     * count is boxed, so null compiles.
     */
    Command<ActivityEventsResponse> requestActivityEvents(Integer count, String type, String startDate);
    Command<ResponseBody> updateGroupByAdapter(int groupId, String name, Map<String, Boolean> flags);
    Command<ResponseBody> sendTimestamp(long timestamp);
    Command<ResponseBody> createScene(int id, int deviceId, String name, String value);
    Command<ControllerDevicesResponse> requestControllerDevices(int controllerId);
    Command<ResponseBody> sendDevicePower(int deviceId, boolean on);
    Command<ResponseBody> requestCurrentTime();
    Command<ResponseBody> setEnabledForDevice(boolean enabled, int deviceId);
    Command<ResponseBody> performInitialConnect();
    /**
     * Key first, then value; setKeyState takes the same pair in the opposite order.
     */
    Command<ResponseBody> setFlag(String key, boolean value);
    Command<ServiceGroupListResponse> requestServiceGroupList();
    Command<CreateRuleResponse> createRule(MqttFullRule rule);
    Command<ResponseBody> sendLearningMode(SetLearningModeCommand.Params params);
    Command<ResponseBody> setKeyState(boolean state, String key);
    Command<ResponseBody> setDeviceEnabled(boolean enabled, int deviceId, String name);
    Command<LockStatusResponse> requestLockStatus();
    Command<ResponseBody> sendToDevices(List<Integer> deviceIds, int value);
    Command<ResponseBody> sendValue(String value);
    Command<LayoutResponse> requestLayout(int layoutId, int deviceId, int page);
    Command<SubscriptionOptions> requestSubscriptionOptions();
    /**
     * alarmId is boxed, so null compiles; setActiveZone takes the same boxed id.
     */
    Command<AlarmEventsResponse> requestAlarmEvents(Integer alarmId, String statusKey);
    Command<SchedulesResponse> requestSchedules(int deviceId);
    Command<ResponseBody> sendBusMessage(BusType busType, String address, String key, String value, String extra);
    Command<ResponseBody> sendDeleteScene(int sceneId, String name);
    Command<ResponseBody> updateEntry(Integer id, String key, String value);
    Command<ResponseBody> selectDevice(int deviceId);
    Command<ResponseBody> setActiveZone(Integer alarmId, String alarmStatus);
    Command<UserCodesResponse> requestUserCodes();
    Command<ResponseBody> modifyName(String key, String value);
    /**
     * This returns void, unlike every other method here.
     */
    void registerListener(MessengerCallback callback);
    Command<ResponseBody> startBusDiscovery(BusType busType);
    Command<ResponseBody> setKeyValue(String key, int value);
    Command<ResponseBody> createSensorLayout(int zoneId, String name);
}
