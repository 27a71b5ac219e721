/*
 * Turns each MqttApi call into a Command that pairs a request object with the CommandSender meant
 * to carry it. The senders live in fields: onConnected builds the OSM, OHM, OMB and OGB senders
 * from the gateway serial number and connection, onConnected2 builds the Stratus sender on the
 * messenger, and disconnect nulls the OHM, OSM, OMB and Stratus fields. Most methods read
 * ohmChannel or osmChannel when called, so a Command built before those callbacks or after
 * disconnect holds a null sender. Multimedia and RDS requests go through routeCommand, which picks
 * the Stratus sender, the OHM sender or none, and in its OHM branch rebuilds that sender after
 * wrapping it.
 */
package app.messenger;

import app.scene.mqtt.AlarmTableResponse;
import com.smarthome.stratus.mqtt.responses.gateway.LockStatusResponse;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;
import com.smarthome.stratus.mqtt.responses.ohm.UsersResponse;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterAssociationsResponse;
import com.smarthome.stratus.mqtt.responses.ohm.SchedulesResponse;
import hub.SettingStateCommand;
import hub.AdapterAssociationsCommand;
import hub.SetStatusCommand;
import hub.SmartEventsCommand;
import hub.LockStatusCommand;
import hub.DeleteActionSetCommand;
import hub.RefreshCommand;
import hub.RuleDetailsCommand;
import hub.ClearSettingsCommand;
import hub.SubscriptionsCommand;
import hub.EventSettingsCommand;
import hub.DeleteScenarioCommand;
import hub.DeleteAlarmDeviceCommand;
import hub.DeleteEventsCommand;
import hub.DeviceParamCommand;
import hub.DeleteStatusCommand;
import hub.TimerOptionCommand;
import hub.DeviceOptionCommand;
import hub.DeviceOptionStateCommand;
import hub.DeviceLocationCommand;
import hub.PermissionsCommand;
import hub.OpenNetworkCommand;
import hub.CollectionOptionCommand;
import alarm.AlarmArmedCommand;
import alarm.ConfigSnapshotCommand;

import android.content.Context;

import cameras.CameraListCommand;

import codes.CodeUpdateCommand;
import codes.HeatingModeCommand;

import com.smarthome.stratus.mqtt.commands.BusType;
import com.smarthome.stratus.mqtt.message.ModuleId;
import com.smarthome.stratus.mqtt.message.Tag;
import com.smarthome.stratus.mqtt.net.connection.BaseConnection;
import com.smarthome.stratus.mqtt.net.messanger.BaseMessenger;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterAssociation;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterConfigResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ClipPageResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceListResponse;
import com.smarthome.stratus.mqtt.responses.ohm.FaultResponse;
import com.smarthome.stratus.mqtt.responses.ohm.GeneralStatusResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ObjectListResponse;
import com.smarthome.stratus.mqtt.responses.ohm.StateResponse;
import com.smarthome.stratus.mqtt.responses.ohm.UserCodesResponse;
import com.smarthome.utils.logger.Logger;

import controls.DimmerCommand;
import controls.ListenerCommand;
import controls.PowerStateCommand;
import controls.TimerDetailsCommand;
import controls.ZoneStatusCommand;

import custom.CustomMessageCommand;

import devicecommands.DeviceCommand;

import devices.ActuatorStatusCommand;
import devices.CommandListCommand;
import devices.DeviceNameCommand;
import devices.HeatingStatusCommand;
import devices.LightCommandListCommand;
import devices.LightStatusCommand;
import devices.MeterReadingCommand;
import app.devices.command.SetObjectVisibilityFlagCommand;

import entities.BlindUpdateCommand;
import entities.CameraSnapshotCommand;
import entities.DeviceMetaCommand;
import entities.DeviceStateCommand;
import entities.EntityUpdateCommand;
import entities.ScheduleUpdateCommand;

import gateway.GatewayType;

import hub.BusCommand;
import hub.DoorLockCommand;
import hub.FirmwareInfoCommand;
import hub.HubStatusCommand;
import hub.TimestampSyncCommand;
import hub.ZoneListCommand;

import app.json.ServiceValue;

import app.messaging.Command;
import app.messaging.CommandSender;
import app.messaging.MqttSession;

import app.mqtt.MqttApi;

import multimedia.DeviceRenameCommand;
import multimedia.ProfileUpdateCommand;
import multimedia.RoomUpdateCommand;
import multimedia.SceneUpdateCommand;
import multimedia.SensorHistoryCommand;
import multimedia.TimerUpdateCommand;

import network.LoginCommand;
import network.NetworkInfoCommand;
import network.SecurityStateCommand;
import network.UserEnabledCommand;

import objects.DevicesByIdsCommand;

import osm.OsmListCommand;
import osm.OsmStatusCommand;

import pins.DeviceInfoCommand;
import pins.PinRemovalCommand;
import pins.PinUpdateCommand;

import profile.EnergyReportCommand;
import profile.UserProfileCommand;

import rds.DeviceGroupCommand;
import rds.EnergyMeterCommand;
import rds.GatewayInfoCommand;
import rds.PairingCommand;
import rds.PasswordChangeCommand;
import rds.PresenceStatusCommand;

import response.ResponseBody;

import rooms.ActuatorEnabledCommand;
import rooms.AlarmHistoryCommand;
import rooms.RenameRoomCommand;
import rooms.RoomDetailsCommand;
import rooms.RoomStatusCommand;
import rooms.CreateRuleCommand;
import rooms.UpdateRuleCommand;
import rooms.SceneEnabledCommand;
import rooms.SensorInfoCommand;
import rooms.ZoneDetailsCommand;

import app.mqtt.scene.RulesListResponse;

import app.scene.mqtt.CollectionsResponse;
import app.scene.mqtt.SceneResponse;
import app.scene.mqtt.ScenesResponse;


import sensors.LightDetailsCommand;
import sensors.SensorReadingsCommand;

import settings.ConnectCommand;
import settings.DeviceCountCommand;
import settings.DeviceListCommand;
import settings.NetworkSettingsCommand;
import settings.NotificationsEnabledCommand;
import settings.TimerListCommand;

import system.SystemModeCommand;

import app.timezone.AvailableTimezonesHolder;

import zones.ActiveZoneCommand;
import zones.AlarmDetailsCommand;
import zones.CameraStreamCommand;
import zones.ChannelUpdateCommand;
import app.devices.command.DeleteDeviceCommand;
import zones.DevicesBatchCommand;
import zones.LightUpdateCommand;
import zones.OutputStateCommand;
import zones.RawPayloadCommand;
import app.zones.commands.RemoveDeviceFromZoneCommand;
import zones.SceneDetailsCommand;
import zones.ZoneLayoutQueryCommand;
import zones.SceneScheduleCommand;
import zones.SensorStatusCommand;
import zones.ShutterUpdateCommand;
import zones.ThermostatStateCommand;
import app.zones.commands.UpdateZoneCommand;

import zonesettings.ZoneSettingsCommand;

import zonestates.ZoneStateCommand;

import app.json.JsonPayloadBuilder;
import app.mqtt.scene.CreateRuleResponse;
import app.mqtt.scene.MqttFullRule;
import app.mqtt.scene.UpdateRuleResponse;
import app.scene.mqtt.StatusesResponse;
import com.smarthome.stratus.mqtt.responses.gateway.FirmwareUpgradeResponse;
import com.smarthome.stratus.mqtt.responses.gateway.GatewayStatusResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivityEventsResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.AlarmEventsResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.LayoutResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.SupportedControllersResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceSetResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupListResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ErrorResponse;
import app.zones.commands.AddDeviceToZoneCommand;
import app.zones.commands.CreateZoneCtrlCommand;
import app.zones.commands.DeleteZoneCtrlCommand;
import app.zones.commands.GetApplicableZoneCtrlsCommand;
import app.zones.commands.GetCtrlDevicesCommand;
import app.zones.commands.GetSupportedZoneCtrlsCommand;
import app.zones.commands.ServiceEventListQuery;
import app.zones.commands.ServiceEventListQueryV2;
import app.commands.FormatSdCardCommand;
import app.commands.GetExternalRouteCommand;
import app.commands.GetMediaDeviceConfigCommand;
import app.commands.GetRecordingsCommand;
import app.commands.GetTokenCommand;
import app.commands.PushToTalkCommand;
import devicecommands.ForceDeleteZwaveNodeCommand;
import devicecommands.SetLearningModeCommand;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ApplicableZcResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ControllerDevicesResponse;
import app.mqtt.pincode.PinUserStateResponse;
import settings.PinCodeStateCommand;
import settings.BusListCommand;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceBatchResponse;
import com.smarthome.stratus.mqtt.responses.ohm.NetworkTimeoutResponse;
import rooms.DeleteRuleCommand;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseMessenger for the gateway, connection and messenger fields and for the connect and
 * disconnect helpers that the lifecycle methods and channel factories below call.
 */
public class StratusMessenger extends BaseMessenger implements MqttApi {

    /**
     * Used for debug traces of the lifecycle callbacks and verbose traces of channel creation.
     */
    public final Logger logger = Logger.create(StratusMessenger.class);

    /**
     * Sender for the OHM module and the target of most command factories here. createOhmChannel
     * replaces it on each onConnected and again after every OHM fallback in routeCommand, and
     * disconnect nulls it.
     */
    public CommandSender ohmChannel = null;

    /**
     * Sender for the OSM module, used by zone settings, energy report, alarm arming, OSM list and
     * status, config snapshot, user profile, lock status and subscriptions.
     */
    public CommandSender osmChannel = null;

    /**
     * Sender for the OMB module, built in onConnected and nulled by disconnect.
     */
    public CommandSender ombChannel = null;

    /**
     * Sender for the OGB module, built in onConnected alongside the other module senders.
     */
    public CommandSender ogbChannel = null;

    /**
     * Sender built on the inherited messenger rather than on the gateway connection. routeCommand
     * prefers it while that messenger reports connected.
     */
    public CommandSender stratusChannel = null;

    /**
     * Hands all credentials straight to BaseMessenger. Every sender field starts null and stays
     * null until the matching connection callback runs.
     */
    public StratusMessenger(Context context, String authToken, String password, String authUserId) {
        super(context, authToken, password, authUserId);
    }


    /**
     * Builds the four gateway-module senders. Each factory calls gateway.getSerialNumber(), so the
     * base class must already hold a gateway here, or this throws a NullPointerException.
     */
    @Override
    public void onConnected() {
        logger.debug("onConnected: ");
        createOsmChannel();
        createOhmChannel();
        createOmbChannel();
        createOgbChannel();
    }

    /**
     * Second connection callback, for the messenger link. Only the Stratus sender depends on it,
     * so the gateway senders and the Stratus sender are created at separate times.
     */
    @Override
    public void onConnected2() {
        logger.debug("onNotifierConnected: ");
        createStratusChannel();
    }

    /**
     * Does nothing; every sender field keeps whatever it held when the error arrived.
     */
    @Override
    public void onConnectionError() {
    }

    /**
     * Nulls the sender fields before disconnectMessenger. Command factories called afterwards
     * therefore wrap a null sender instead of a sender from the closed session.
     */
    @Override
    public void disconnect() {
        logger.debug("disconnect: ");
        ohmChannel = null;
        osmChannel = null;
        ombChannel = null;
        stratusChannel = null;
        disconnectMessenger();
    }

    /**
     * Reflects only the messenger link behind the Stratus sender, not the gateway connection used
     * by the OHM and OSM senders.
     */
    @Override
    public boolean isReady() {
        return messenger.isConnected();
    }

    /**
     * Negates the inherited isConnected(), a different call from the messenger.isConnected() used
     * by isReady.
     */
    @Override
    public boolean isClosed(){
        return !isConnected();
    }

    /**
     * Connects the account notifier (no gateway); reconfigure connects the gateway messenger.
     */
    @Override
    public void connect(BaseConnection.Configuration configuration) {
        connectMqttNotifier(configuration);
    }


    /**
     * Only records the client id as the account id; this method itself sends no request.
     */
    @Override
    public void subscribe(String clientId) {
        setAccountId(clientId);
    }


    /**
     * Rule creation and rule updates take the same MqttFullRule input but map to different commands
     * and response types.
     */
    @Override
    public Command<CreateRuleResponse> createRule(MqttFullRule rule) {
        // The whole rule object goes into the command, and the Command is tied to whatever
        // ohmChannel holds at this moment.
        CreateRuleCommand request = new CreateRuleCommand(rule);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<UpdateRuleResponse> updateRule(MqttFullRule rule) {
        UpdateRuleCommand command = new UpdateRuleCommand(rule);
        return new Command<>(command, ohmChannel);
    }

    /**
     * Reply typed ErrorResponse; sendScenarioRemoval builds the same DeleteDeviceCommand class
     * from its own id.
     */
    @Override
    public Command<ErrorResponse> deleteDevice(int deviceId) {
        DeleteDeviceCommand request = new DeleteDeviceCommand(deviceId);
        return new Command<>(request, ohmChannel);
    }

    /**
     * Device ids travel as one string rather than a list. The multimedia tag sends this through
     * routeCommand, so it may go over Stratus, over OHM or with no sender.
     */
    @Override
    public Command<ResponseBody> sendRoomUpdate(int roomId, String roomName, String roomIcon, String deviceIds, String groupId) {
        RoomUpdateCommand request = new RoomUpdateCommand(roomId, roomName, roomIcon, deviceIds, groupId);
        return routeCommand(request, Tag.forMultimedia());
    }

    /**
     * Unlike the room and scene updates around it, this is sent directly to the OSM module.
     * transmitterId is an Integer, so null can be passed through to ZoneSettingsCommand.
     */
    @Override
    public Command<ResponseBody> sendZoneUpdate(int zoneId, Integer transmitterId, String zoneName) {
        ZoneSettingsCommand request = new ZoneSettingsCommand(zoneId, transmitterId, zoneName);
        return new Command<>(request, osmChannel);
    }

    /**
     * Routed the same way as sendRoomUpdate; this command carries no group id.
     */
    @Override
    public Command<ResponseBody> sendSceneUpdate(int sceneId, String sceneName, String sceneIcon, String deviceIds) {
        SceneUpdateCommand request = new SceneUpdateCommand(sceneId, sceneName, sceneIcon, deviceIds);
        return routeCommand(request, Tag.forMultimedia());
    }


    /**
     * sourceId travels inside the command only. routeCommand picks the sender from channel state,
     * not from this id.
     */
    @Override
    public Command<ResponseBody> sendDeviceRename(int deviceId, String name, String sourceId) {
        DeviceRenameCommand request = new DeviceRenameCommand(deviceId, name, sourceId);
        return routeCommand(request, Tag.forMultimedia());
    }

    /**
     * Entity, device and source ids are passed as strings and routed with the multimedia tag.
     */
    @Override
    public Command<ResponseBody> sendProfileUpdate(int profileId, String entityId, String deviceId, String sourceId) {
        ProfileUpdateCommand request = new ProfileUpdateCommand(profileId, entityId, deviceId, sourceId);
        return routeCommand(request, Tag.forMultimedia());
    }

    /**
     * command and scheduledAt are forwarded as opaque strings; nothing here parses or validates
     * them.
     */
    @Override
    public Command<ResponseBody> sendTimerUpdate(int timerId, String command, String scheduledAt, String referenceId) {
        TimerUpdateCommand request = new TimerUpdateCommand(timerId, command, scheduledAt, referenceId);
        return routeCommand(request, Tag.forMultimedia());
    }

    /**
     * Unlike the timer and scene updates, this is sent directly on the OHM channel with no routing
     * tag.
     */
    @Override
    public Command<ResponseBody> sendScheduleUpdate(int taskId, int recurrence, String humanTime, int sceneId, String referenceId, String referenceName) {
        ScheduleUpdateCommand request = new ScheduleUpdateCommand(taskId, recurrence, humanTime, sceneId, referenceId, referenceName);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ClipPageResponse> sendAlarmUpdate(int alarmId, String sceneName, String enableAt, String disableAt, JsonPayloadBuilder intervals,
                                                 int armedBeforeAlarm, int captureFrames, ServiceValue inputIds,
                                                 ServiceValue cameraIds, String referenceName) {
        // Forwards all ten arguments, including the JSON interval builder and the input and camera
        // ServiceValues, into one GetRecordingsCommand. It then routes that command with the
        // multimedia tag, and the reply is typed ClipPageResponse.
        GetRecordingsCommand request = new GetRecordingsCommand(alarmId, sceneName, enableAt, disableAt, intervals, armedBeforeAlarm, captureFrames,
                inputIds, cameraIds, referenceName);
        return routeCommand(request, Tag.forMultimedia());
    }

    @Override
    public Command<ResponseBody> sendPowerState(boolean isPowerOn, int deviceId) {
        // Carries the on/off flag with the device id in one command to OHM.
        PowerStateCommand request = new PowerStateCommand(isPowerOn, deviceId);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendPairingRequest(String source_id, String deviceId, String rfCode) {
        // One of the RDS-tagged requests, so the sender is chosen in routeCommand.
        PairingCommand request = new PairingCommand(source_id, deviceId, rfCode);
        return routeCommand(request, Tag.forRds());
    }

    @Override
    public Command<CollectionsResponse> requestNetworkSettings() {
        // Takes no arguments; the reply is typed CollectionsResponse.
        var request = new NetworkSettingsCommand();
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestNetworkInfo(String source_id) {
        // source_id only fills the command. Unlike the RDS requests, this one is not routed and
        // always targets ohmChannel.
        var request = new NetworkInfoCommand(source_id);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestDimmerLevel(int deviceId, int level) {
        // Uses the two-argument DimmerCommand; sendDimmerUpdate uses the four-argument form with a
        // source id and a name.
        var request = new DimmerCommand(Integer.valueOf(deviceId), Integer.valueOf(level));
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> renameRoom(int roomId, String name) {
        // Direct OHM rename. sendRoomUpdate is the routed alternative that also carries an icon,
        // device ids and a group id.
        RenameRoomCommand request = new RenameRoomCommand(roomId, name);
        return new Command<>(request, ohmChannel);
    }


    @Override
    public Command<NetworkTimeoutResponse> requestFirmwareInfo() {
        // Takes no arguments; the reply is typed NetworkTimeoutResponse.
        FirmwareInfoCommand request = new FirmwareInfoCommand();
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestPairedDevice(int pairMode, int deviceType) {
        // Builds a RemoveDeviceFromZoneCommand from the pair mode and device type and sends it on
        // OHM.
        RemoveDeviceFromZoneCommand request = new RemoveDeviceFromZoneCommand(pairMode, deviceType);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> renameDevice(int deviceId, String deviceName){
        // Delegates to sendChannelUpdate with null group actions, so the device id is sent as the
        // channel id of an UpdateZoneCtrlCommand.
        return sendChannelUpdate(deviceId, deviceName, null);
    }

    @Override
    public Command<AvailableTimezonesHolder> requestEnergyReport() {
        EnergyReportCommand command = new EnergyReportCommand();
        // Sent to the OSM module; the reply is typed AvailableTimezonesHolder.
        return new Command<>(command, osmChannel);
    }

    @Override
    public Command<SupportedControllersResponse> requestLightStatus() {
        // Takes no arguments; the reply is typed SupportedControllersResponse, the same type
        // requestSupportedZoneControllers uses.
        LightStatusCommand command = new LightStatusCommand();
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ServiceGroupListResponse> requestHeatingStatus(){
        // Takes no arguments; the reply is typed ServiceGroupListResponse.
        HeatingStatusCommand command = new HeatingStatusCommand();
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<StatusesResponse> requestTimerList(){
        // Takes no arguments; the reply is typed StatusesResponse.
        TimerListCommand command = new TimerListCommand();
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<SceneResponse> requestSceneDetails(int sceneId){
        // Builds the fully qualified api.scenes request class from the scene id; the reply is
        // typed SceneResponse.
        api.scenes.GetSceneInfoRequest request = new api.scenes.GetSceneInfoRequest(sceneId);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<AdapterConfigResponse> requestEnergyMeter(String serialNumber) {
        // RDS-routed. serialNumber only fills the command; the gateway serial in the OHM sender's
        // tag is separate.
        EnergyMeterCommand request = new EnergyMeterCommand(serialNumber);
        return routeCommand(request, Tag.forRds());
    }

    @Override
    public Command<ResponseBody> onConnect() {
        // A command factory, distinct from the onConnected lifecycle callback. It wraps a fresh
        // ConnectCommand for OHM.
        var command = new ConnectCommand();
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<SchedulesResponse> requestDeviceState(String deviceId, int groupId, String sourceId) {
        // Device id and source id are strings and group id is an int; the reply is typed
        // SchedulesResponse.
        var command = new DeviceStateCommand(deviceId, groupId, sourceId);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<DeviceListResponse> requestCameraList() {
        // Takes no arguments; the reply is typed DeviceListResponse.
        CameraListCommand command = new CameraListCommand();
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendPasswordChange(String login, String password) {
        // RDS-routed. When Stratus is down and a non-local gateway exists, the OHM sender used
        // here is replaced right after wrapping.
        PasswordChangeCommand request = new PasswordChangeCommand(login, password);
        return routeCommand(request, Tag.forRds());
    }

    @Override
    public Command<ResponseBody> sendSignedCommand(BusType busType, String deviceId, String username, String sourceIp, String secretKey) {
        // Builds one BusCommand through the builder. The bus type chooses the builder, and the
        // device id, username and two further credential fields are set on it.
        BusCommand message = new BusCommand.Builder(busType).withDeviceId(deviceId).withUsername(username).withPassword(sourceIp).withSecretKey(secretKey).build();
        return new Command<>(message, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendTokenCommand(BusType busType) {
        // The narrowest BusCommand here: only the bus type is set.
        BusCommand message = new BusCommand.Builder(busType).build();
        return new Command<>(message, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendAuthenticatedCommand(String system, BusType busType, String username, String token) {
        // The system string becomes the device class, and the token is set through withPassword
        // together with the username.
        BusCommand message = new BusCommand.Builder(busType)
                .withDeviceClass(system)
                .withUsername(username)
                .withPassword(token)
                .build();

        return new Command<>(message, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendCredentialsCommand(BusType busType, String deviceId, String username, String password) {
        // Same builder chain of device id, username and password as the other credential senders,
        // without a secret key.
        BusCommand message = new BusCommand.Builder(busType)
                .withDeviceId(deviceId)
                .withUsername(username)
                .withPassword(password)
                .build();
        return new Command<>(message, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendCodeUpdate(int codeId, String device) {
        // codeId is a primitive int here, so it cannot be null.
        CodeUpdateCommand command = new CodeUpdateCommand(codeId, device);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendPinRemoval(Integer codeId, String device) {
        // codeId is an Integer, so null can reach PinRemovalCommand, unlike in sendCodeUpdate.
        PinRemovalCommand command = new PinRemovalCommand(codeId, device);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendPinUpdate(Integer codeId, String name, String code){
        // Name and code are forwarded as given, with the Integer id, to one command on OHM.
        PinUpdateCommand command = new PinUpdateCommand(codeId, name, code);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<StateResponse> requestGatewayInfo(String serialNumber) {
        // RDS-routed; the reply is typed StateResponse.
        GatewayInfoCommand command = new GatewayInfoCommand(serialNumber);
        return routeCommand(command, Tag.forRds());
    }

    @Override
    public Command<ResponseBody> sendListener(ListenerCommand.UpdatePeriod updatePeriod) {
        // The period is the enum nested in ListenerCommand, so callers can only pass one of its
        // constants.
        ListenerCommand command = new ListenerCommand(updatePeriod);
        return new Command<>(command, ohmChannel);
    }


    @Override
    public Command<ResponseBody> sendDeviceConfig(int deviceId, String variableName, int value) {
        // Uses the three-argument UpdateZoneCommand with a device id, variable name and value.
        // updateZone uses the same class with a zone id, name and type.
        UpdateZoneCommand command = new UpdateZoneCommand(deviceId, variableName, value);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<LayoutResponse> requestZoneLayout(int layoutId, int filter, int depth){
        // Layout id, filter and depth are forwarded unchanged; the reply is typed LayoutResponse.
        ZoneLayoutQueryCommand command = new ZoneLayoutQueryCommand(layoutId, filter, depth);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestSceneSchedule(){
        // Takes no arguments and sends on OHM.
        SceneScheduleCommand command = new SceneScheduleCommand();
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<AdapterAssociation> requestDeviceGroup(String sourceId) {
        // RDS-routed; the reply is typed AdapterAssociation.
        DeviceGroupCommand request = new DeviceGroupCommand(sourceId);
        return routeCommand(request, Tag.forRds());
    }

    @Override
    public Command<ResponseBody> requestSensorStatus(int deviceId){
        // Sends the device id alone on OHM.
        SensorStatusCommand request = new SensorStatusCommand(deviceId);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestZoneStatus(int groupId){
        // Sends the group id alone on OHM.
        ZoneStatusCommand request = new ZoneStatusCommand(groupId);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestZoneDetails(int groupId, Integer zoneId){
        // zoneId is an Integer, so callers can pass null alongside the group id.
        ZoneDetailsCommand request = new ZoneDetailsCommand(groupId, zoneId);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<GeneralStatusResponse> requestSensorHistory(int objectId, String from, String to, String interval, String aggregation) {
        // The from, to, interval and aggregation strings pass through unparsed. The request is
        // multimedia-routed, and the reply is typed GeneralStatusResponse.
        SensorHistoryCommand request = new SensorHistoryCommand(objectId, from, to, interval, aggregation);
        return routeCommand(request, Tag.forMultimedia());
    }

    @Override
    public Command<ResponseBody> setObjectVisibilityFlag(int deviceId, boolean visibilityFlag) {
        // The boolean flag is carried with the device id in one command to OHM.
        var command = new SetObjectVisibilityFlagCommand(deviceId, visibilityFlag);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestTimerDetails(int timerId){
        // Sends the timer id alone on OHM.
        TimerDetailsCommand request = new TimerDetailsCommand(timerId);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> setSystemMode(boolean isArmed){
        // Carries only the armed flag and goes to OHM; setAlarmArmed adds a token and goes to OSM.
        SystemModeCommand command = new SystemModeCommand(isArmed);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestRoomDetails(int roomId){
        // Sends the room id alone on OHM.
        RoomDetailsCommand request = new RoomDetailsCommand(roomId);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> setAlarmArmed(boolean isArmed, String token){
        // One of the OSM-bound requests, carrying the armed flag with a token.
        AlarmArmedCommand request = new AlarmArmedCommand(isArmed, token);
        return new Command<>(request, osmChannel);
    }

    @Override
    public Command<ResponseBody> setNotificationsEnabled(String userId, boolean flag){
        // The user id is a string and is sent with the flag on OHM.
        NotificationsEnabledCommand request = new NotificationsEnabledCommand(userId, flag);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestDeviceList(String userId){
        // Sends the user id on OHM; the reply is typed ResponseBody.
        DeviceListCommand command = new DeviceListCommand(userId);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> setOutputState(int outputId, int groupId, boolean isActive){
        // Output id, group id and active flag are carried together in one command.
        OutputStateCommand request = new OutputStateCommand(outputId, groupId, isActive);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<UserCodesResponse> requestCameraSnapshot(String sourceId, int cameraId, String pin){
        // The pin is forwarded into the command with the source and camera ids; the reply is typed
        // UserCodesResponse.
        CameraSnapshotCommand request = new CameraSnapshotCommand(sourceId, cameraId, pin);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ActivityEventsResponse> requestCameraStream(Integer sourceId, String name, String filter){
        CameraStreamCommand request = new CameraStreamCommand(sourceId, name);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestSecurityState(){
        // Takes no arguments and sends on OHM.
        SecurityStateCommand command = new SecurityStateCommand();
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestPresenceStatus() {
        // RDS-routed and takes no arguments.
        PresenceStatusCommand request = new PresenceStatusCommand();
        return routeCommand(request, Tag.forRds());
    }

    @Override
    public Command<ResponseBody> requestDeviceMeta(String sourceId, String deviceId) {
        // Source id and device id are both strings forwarded as given.
        var command = new DeviceMetaCommand(sourceId, deviceId);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<DeviceResponse> requestActuatorStatus(int groupId) {
        // The reply is typed DeviceResponse.
        ActuatorStatusCommand request = new ActuatorStatusCommand(groupId);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<SceneResponse> requestSensorReadings(int deviceId){
        // The reply is typed SceneResponse, the same type requestSceneDetails uses.
        SensorReadingsCommand request = new SensorReadingsCommand(deviceId);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestHubStatus() {
        // Takes no arguments and sends on OHM.
        HubStatusCommand command = new HubStatusCommand();
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> createZone(int zoneId, String zoneName, int zoneType) {
        // a new zone (name, type) under the given one: the zone screens' "add" (ZonePresenter.addZone)
        app.zones.commands.CreateZoneCommand command = new app.zones.commands.CreateZoneCommand(zoneId, zoneName, zoneType);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendBlindUpdate(int deviceId, int zoneId, String entityId, String deviceName, int tiltPosition) {
        // Same argument shape as sendEntityUpdate; here the last int is a tilt position.
        BlindUpdateCommand request = new BlindUpdateCommand(deviceId, zoneId, entityId, deviceName, tiltPosition);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendEntityUpdate(int deviceId, int zoneId, String entityId, String deviceName, int position) {
        // Same argument shape as sendBlindUpdate; here the last int is a position.
        EntityUpdateCommand request = new EntityUpdateCommand(deviceId, zoneId, entityId, deviceName, position);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendDimmerUpdate(int deviceId, int level, String sourceId, String name) {
        // Four-argument DimmerCommand that also carries the source id and name.
        var command = new DimmerCommand(Integer.valueOf(deviceId), Integer.valueOf(level), sourceId, name);
        return new Command<>(command, ohmChannel);
    }


    @Override
    public Command<ResponseBody> sendLoginRequest(String login, String passwordHash) {
        // The password argument is forwarded as given; nothing here hashes or checks it.
        LoginCommand command = new LoginCommand(login, passwordHash);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> updateRuleState(int ruleId, boolean active) {
        // This and the other rule requests use fully qualified app.rule classes and all target
        // OHM.
        app.rule.UpdateRuleStateRequest command = new app.rule.UpdateRuleStateRequest(ruleId, active);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> setSceneEnabled(int sceneId, String sceneName, boolean isEnabled){
        // Scene id, name and enabled flag are carried together in one command.
        SceneEnabledCommand command = new SceneEnabledCommand(sceneId, sceneName, isEnabled);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> setUserEnabled(String userId, boolean isEnabled){
        // The user id is a string, unlike the int ids used by the scene and rule toggles.
        UserEnabledCommand command = new UserEnabledCommand(userId, isEnabled);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> setDeviceName(int deviceId, String name){
        // Sends a SetDeviceNameCommand, a different command from the one renameDevice produces.
        app.devices.command.SetDeviceNameCommand command = new app.devices.command.SetDeviceNameCommand(deviceId, name);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> setDoorLocked(boolean locked, String sceneId){
        // The scene id is a string here and is forwarded with the lock flag.
        DoorLockCommand command = new DoorLockCommand(locked, sceneId);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestZoneList(){
        // Takes no arguments and sends on OHM.
        ZoneListCommand command = new ZoneListCommand();
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendCommand(int deviceId, String deviceName, String status, ServiceValue params) {
        // params is one ServiceValue forwarded alongside the device id, name and status string.
        DeviceCommand request = new DeviceCommand(deviceId, deviceName, status, params);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendCustomMessage(String source, String destination, Object message, Map<String, ServiceValue> requiredVariables) {
        // message is an untyped Object and requiredVariables maps names to ServiceValues; both go
        // to CustomMessageCommand as given.
        CustomMessageCommand command = new CustomMessageCommand(source, destination, message, requiredVariables);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendRawPayload(Object payload) {
        // The payload is an untyped Object handed to RawPayloadCommand unchanged.
        RawPayloadCommand request = new RawPayloadCommand(payload);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> setHeatingMode(boolean enabled, int mode, String timeSlots) {
        // Time slots travel as a single string with the enabled flag and mode.
        HeatingModeCommand request = new HeatingModeCommand(enabled, mode, timeSlots);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestThermostatState(int roomId, int temperature) {
        // Room id and temperature are both plain ints forwarded unchanged.
        ThermostatStateCommand request = new ThermostatStateCommand(roomId, temperature);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendChannelUpdate(int channelId, String channelName, Map<String, Boolean> groupActions) {
        // groupActions may be null, as renameDevice passes it.
        var command = new app.zones.commands.UpdateZoneCtrlCommand(channelId, channelName, groupActions);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<DeviceSetResponse> requestCommandList() {
        // Takes no arguments; the reply is typed DeviceSetResponse.
        CommandListCommand request = new CommandListCommand();
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<FaultResponse> requestLightCommandList(int deviceId) {
        // The reply is typed FaultResponse.
        var request = new LightCommandListCommand(deviceId);
        return new Command<>(request, ohmChannel);
    }

    public Command<ResponseBody> sendSetting(int groupId, int deviceId, String entityId, Map<String, Boolean> options) {
        var command = new LightUpdateCommand(groupId, deviceId, entityId, options);
        return new Command<>(command, ohmChannel);
    }


    @Override
    public Command<ResponseBody> requestSensorInfo(int groupId) {
        // Sends the group id alone on OHM.
        SensorInfoCommand request = new SensorInfoCommand(groupId);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestDevicesBatch(List<Integer> groupId, int zoneId) {
        // The list parameter groupId is handed with zoneId to DevicesBatchCommand.
        var command = new DevicesBatchCommand(groupId, zoneId);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ObjectListResponse> requestDevicesByIds(List<Integer> groupId) {
        // The id list is wrapped as given; the reply is typed ObjectListResponse.
        var command = new DevicesByIdsCommand(groupId);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestRoomStatus(int roomId) {
        // Sends the room id alone on OHM.
        var command = new RoomStatusCommand(roomId);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendLightUpdate(int deviceId, int level, String alert) {
        // Delegates to sendSetting with a null options map.
        return sendSetting(deviceId, level, alert, null);
    }
    @Override
    public Command<ResponseBody> requestDeviceCount(String userId, int zoneId) {
        // The user id is a string and the zone id an int, sent together.
        DeviceCountCommand command = new DeviceCountCommand(userId, zoneId);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestMeterReading(int deviceId) {
        // Sends the device id alone on OHM.
        MeterReadingCommand command = new MeterReadingCommand(deviceId);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<RulesListResponse> requestAlarmHistory() {
        // Takes no arguments; the reply is typed RulesListResponse.
        AlarmHistoryCommand request = new AlarmHistoryCommand();
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestZoneState(int groupId, String sensorCodes) {
        // Sensor codes travel as one string alongside the group id.
        var command = new ZoneStateCommand(groupId, sensorCodes);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestActiveZone(Integer streamId, String token) {
        // streamId is an Integer, so null can reach ActiveZoneCommand with the token.
        ActiveZoneCommand request = new ActiveZoneCommand(streamId, token);
        return new Command<>(request, ohmChannel);
    }

    @Override
    public Command<AlarmEventsResponse> requestAlarmDetails(int alarmId) {
        // The reply is typed AlarmEventsResponse, the same type requestAlarmEvents uses.
        AlarmDetailsCommand request = new AlarmDetailsCommand(alarmId);
        return new Command<>(request, ohmChannel);
    }


    @Override
    public Command<ResponseBody> sendDeviceUpdatePayload(
            BusType busType, String name, String login, String deviceId, String deviceName, String username,
            String password, String imageUrl, String macAddress, String secondPassword, int uniqueId,
            int firmwareVersion, List<String> userCodes
    ) {
        // The widest BusCommand here. Each of the twelve values after the bus type goes to its own
        // builder setter, including the user code list.
        BusCommand message = new BusCommand.Builder(busType)
                .withName(name)
                .withLogin(login)
                .withDeviceId(deviceId)
                .withDeviceName(deviceName)
                .withUsername(username)
                .withPassword(password)
                .withImageUrl(imageUrl)
                .withMacAddress(macAddress)
                .withSecondPassword(secondPassword)
                .withUniqueId(uniqueId)
                .withFirmwareVersion(firmwareVersion)
                .withUserCodes(userCodes)
                .build();
        return new Command<>(message, ohmChannel);
    }


    @Override
    public Command<ScenesResponse> requestLightDetails() {
        // Takes no arguments; the reply is typed ScenesResponse.
        var command = new LightDetailsCommand();
        return new Command<>(command, ohmChannel);
    }

    @Override
    public void reconfigure(BaseConnection.Configuration config) {
        // Gateway-side counterpart of connect. It calls connectMessenger where connect calls
        // connectMqttNotifier.
        connectMessenger(config);
    }


    @Override
    public Command<ResponseBody> requestDeviceInfo(Integer deviceId, String entityId) {
        // deviceId is an Integer and is forwarded with the entity id.
        DeviceInfoCommand command = new DeviceInfoCommand(deviceId, entityId);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestTimestampSync(long timestamp) {
        // The long timestamp is forwarded without conversion.
        var command = new TimestampSyncCommand(timestamp);
        return new Command<>(command, ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestOsmList() {
        // This and the next three requests all target the OSM module.
        OsmListCommand command = new OsmListCommand();
        return new Command<>(command, osmChannel);
    }

    @Override
    public Command<FirmwareUpgradeResponse> requestConfigSnapshot() {
        // The reply is typed FirmwareUpgradeResponse.
        ConfigSnapshotCommand command = new ConfigSnapshotCommand();
        return new Command<>(command, osmChannel);
    }

    @Override
    public Command<GatewayStatusResponse> requestOsmStatus() {
        // The reply is typed GatewayStatusResponse.
        OsmStatusCommand command = new OsmStatusCommand();
        return new Command<>(command, osmChannel);
    }

    @Override
    public Command<ResponseBody> requestUserProfile(String timeZoneId) {
        // The time zone id string is the only argument and is sent to OSM.
        var command = new UserProfileCommand(timeZoneId);
        return new Command<>(command, osmChannel);
    }

    @Override
    public Command<ResponseBody> deleteZoneController(int zoneCtrlId) {
        // Builds the command inline; the controller id is its only field.
        return new Command<>(new DeleteZoneCtrlCommand(zoneCtrlId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> deleteZone(int zoneId) {
        // Uses the fully qualified app.zones.commands.DeleteZoneCommand.
        return new Command<>(new app.zones.commands.DeleteZoneCommand(zoneId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> updateRuleCategory(int ruleId, int category) {
        // Rule id and category are plain ints forwarded unchanged.
        return new Command<>(new app.rule.UpdateRuleCategoryRequest(ruleId, category), ohmChannel);
    }

    @Override
    public Command<ResponseBody> playRule(int ruleId) {
        // Sends the rule id alone on OHM.
        return new Command<>(new app.rule.PlayRuleRequest(ruleId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> createZoneController(int zoneId, int type, String name, Map<String, Boolean> services) {
        // services maps names to flags and is passed as given with the zone id, type and name.
        return new Command<>(new CreateZoneCtrlCommand(zoneId, type, name, services), ohmChannel);
    }

    @Override
    public Command<ControllerDevicesResponse> requestControllerDevices(int controllerId) {
        // The reply is typed ControllerDevicesResponse.
        return new Command<>(new GetCtrlDevicesCommand(controllerId), ohmChannel);
    }

    @Override
    public Command<SupportedControllersResponse> requestSupportedZoneControllers() {
        // Takes no arguments and sends on OHM.
        return new Command<>(new GetSupportedZoneCtrlsCommand(), ohmChannel);
    }

    @Override
    public Command<ApplicableZcResponse> requestApplicableZoneControllers(int targetId) {
        // The reply is typed ApplicableZcResponse.
        return new Command<>(new GetApplicableZoneCtrlsCommand(targetId), ohmChannel);
    }

    @Override
    public Command<ActivityEventsResponse> requestActivityEvents(Integer destClass, String serviceName) {
        // Same arguments as requestAlarmEvents; this one uses ServiceEventListQuery and an
        // ActivityEventsResponse reply.
        return new Command<>(new ServiceEventListQuery(destClass, serviceName), ohmChannel);
    }

    @Override
    public Command<AlarmEventsResponse> requestAlarmEvents(Integer destClass, String serviceName) {
        // Uses ServiceEventListQueryV2 with the same arguments; the reply is typed
        // AlarmEventsResponse.
        return new Command<>(new ServiceEventListQueryV2(destClass, serviceName), ohmChannel);
    }

    @Override
    public Command<ResponseBody> addDeviceToZone(int deviceId, int zoneId) {
        // Device id and zone id are forwarded unchanged.
        return new Command<>(new AddDeviceToZoneCommand(deviceId, zoneId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestExternalRoute(int deviceId, String mediaDeviceId, String mediaDeviceGroupId, String routeType) {
        // The four media-device requests below share deviceId, mediaDeviceId and
        // mediaDeviceGroupId and differ in their trailing string and command class.
        return new Command<>(new GetExternalRouteCommand(deviceId, mediaDeviceId, mediaDeviceGroupId, routeType), ohmChannel);
    }

    @Override
    public Command<ResponseBody> formatSdCard(int deviceId, String mediaDeviceId, String mediaDeviceGroupId, String action) {
        // The action string is the only extra argument.
        return new Command<>(new FormatSdCardCommand(deviceId, mediaDeviceId, mediaDeviceGroupId, action), ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestPushToTalk(int deviceId, String mediaDeviceId, String mediaDeviceGroupId) {
        // Carries only the three shared media-device ids.
        return new Command<>(new PushToTalkCommand(deviceId, mediaDeviceId, mediaDeviceGroupId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestToken(int deviceId, String mediaDeviceId, String mediaDeviceGroupId, String tokenType) {
        // The token type string is the only extra argument.
        return new Command<>(new GetTokenCommand(deviceId, mediaDeviceId, mediaDeviceGroupId, tokenType), ohmChannel);
    }

    @Override
    public Command<GeneralStatusResponse> requestMediaDeviceConfig(int deviceId, String id, String groupId, String name, String modelName) {
        // Adds a name and model name to the ids; the reply is typed GeneralStatusResponse.
        return new Command<>(new GetMediaDeviceConfigCommand(deviceId, id, groupId, name, modelName), ohmChannel);
    }

    @Override
    public Command<ResponseBody> forceRemoveZwaveDevice(Integer deviceId) {
        // deviceId is an Integer, so null can reach ForceDeleteZwaveNodeCommand.
        return new Command<>(new ForceDeleteZwaveNodeCommand(deviceId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendLearningMode(SetLearningModeCommand.LearningMode mode) {
        // The mode is the enum nested in SetLearningModeCommand.
        return new Command<>(new SetLearningModeCommand(mode), ohmChannel);
    }

    @Override
    public Command<PinUserStateResponse> requestPinCodeState() {
        // The reply is typed PinUserStateResponse.
        return new Command<>(new PinCodeStateCommand(), ohmChannel);
    }

    @Override
    public Command<DeviceBatchResponse> requestBuses() {
        // The reply is typed DeviceBatchResponse.
        return new Command<>(new BusListCommand(), ohmChannel);
    }

    @Override
    public Command<ResponseBody> deleteRule(int ruleId) {
        // Sends the rule id alone on OHM.
        return new Command<>(new DeleteRuleCommand(ruleId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestSettingState(int id, String group) {
        // The id and group string are forwarded unchanged.
        return new Command<>(new SettingStateCommand(id, group), ohmChannel);
    }

    @Override
    public Command<AdapterAssociationsResponse> requestAdapterAssociations() {
        // RDS-routed and takes no arguments.
        return routeCommand(new AdapterAssociationsCommand(), Tag.forRds());
    }

    @Override
    public Command<ResponseBody> setStatus(String statusName, int statusIndex) {
        // The status name and index are forwarded together.
        return new Command<>(new SetStatusCommand(statusName, statusIndex), ohmChannel);
    }

    @Override
    public Command<AlarmTableResponse> requestSmartEvents() {
        // The reply is typed AlarmTableResponse.
        return new Command<>(new SmartEventsCommand(), ohmChannel);
    }

    @Override
    public Command<LockStatusResponse> requestLockStatus() {
        // Sent to the OSM module; the reply is typed LockStatusResponse.
        return new Command<>(new LockStatusCommand(), osmChannel);
    }

    @Override
    public Command<ResponseBody> requestAccessSchedules(String actionSetCode) {
        // Builds a DeleteActionSetCommand from the action set code and sends it on OHM.
        return new Command<>(new DeleteActionSetCommand(actionSetCode), ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestRefresh() {
        // Takes no arguments and sends on OHM.
        return new Command<>(new RefreshCommand(), ohmChannel);
    }

    @Override
    public Command<UpdateRuleResponse> requestRuleDetails(int ruleId) {
        // The reply is typed UpdateRuleResponse, the same type updateRule uses.
        return new Command<>(new app.rule.GetRuleInfoRequest(ruleId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendSettingsClear(Integer timerId, String additionalInfo) {
        // timerId is an Integer, so null can be passed with the extra info string.
        return new Command<>(new ClearSettingsCommand(timerId, additionalInfo), ohmChannel);
    }

    @Override
    public Command<SubscriptionOptions> requestSubscriptions() {
        // Sent to the OSM module; the reply is typed SubscriptionOptions.
        return new Command<>(new SubscriptionsCommand(), osmChannel);
    }

    @Override
    public Command<UsersResponse> requestEventSettings(String code, String destinationIp) {
        // The reply is typed UsersResponse.
        return new Command<>(new EventSettingsCommand(code, destinationIp), ohmChannel);
    }

    @Override
    public Command<ErrorResponse> sendScenarioRemoval(Integer scenarioId) {
        // Uses the same DeleteDeviceCommand class as deleteDevice, with the Integer id unboxed or
        // passed as the constructor accepts.
        return new Command<>(new DeleteDeviceCommand(scenarioId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendAlarmRemoval(Integer alarmId) {
        // Wraps the fully qualified DeleteFailedZwaveNodeCommand built from the given id.
        return new Command<>(new devicecommands.DeleteFailedZwaveNodeCommand(alarmId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> sendEventRemoval(int zoneControllerId, String dateFrom, String hourFrom, String dateTill, String hourTill) {
        // Start and end each come as separate date and hour strings, forwarded unparsed.
        return new Command<>(new DeleteEventsCommand(zoneControllerId, dateFrom, hourFrom, dateTill, hourTill), ohmChannel);
    }

    @Override
    public Command<ResponseBody> updateRuleInfo(Integer ruleId, String ruleName, Boolean active) {
        // ruleId and active are boxed types, so either can be null when passed through.
        return new Command<>(new app.rule.UpdateRuleInfoRequest(ruleId, ruleName, active), ohmChannel);
    }

    @Override
    public Command<ResponseBody> deleteStatus(String statusName) {
        // Sends the status name alone on OHM.
        return new Command<>(new DeleteStatusCommand(statusName), ohmChannel);
    }

    @Override
    public Command<ResponseBody> updateZone(int zoneId, String name, int type) {
        // a zone's new name and type: the zone screens' rename and room edit (ZonePresenter.sendZoneRequest)
        return new Command<>(new UpdateZoneCommand(zoneId, name, type), ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestDeviceOption(int deviceId) {
        // Sends the device id alone on OHM.
        return new Command<>(new DeviceOptionCommand(deviceId), ohmChannel);
    }

    @Override
    public Command<FaultResponse> replaceDevice(int deviceId) {
        // The reply is typed FaultResponse.
        return new Command<>(new app.devices.command.ReplaceDeviceCommand(deviceId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> setDeviceArea(int deviceId, String areaId) {
        // Builds a DeviceLocationCommand from the device id and area id.
        return new Command<>(new DeviceLocationCommand(deviceId, areaId), ohmChannel);
    }

    @Override
    public Command<ResponseBody> updateDeviceProperty(Integer deviceId, String attribute, String value) {
        // Builds a PermissionsCommand from the device id, attribute name and value.
        return new Command<>(new PermissionsCommand(deviceId, attribute, value), ohmChannel);
    }

    @Override
    public Command<ResponseBody> requestNetworkOpen() {
        // Takes no arguments and sends on OHM.
        return new Command<>(new OpenNetworkCommand(), ohmChannel);
    }

    @Override
    public Command<ResponseBody> setCollectionOption(int pinMode, int collectionType) {
        // Pin mode and collection type are forwarded unchanged.
        return new Command<>(new CollectionOptionCommand(pinMode, collectionType), ohmChannel);
    }

    @Override
    public void setCallback(MessengerCallback callback) {
        // Registers the callback through the base class's setListener.
        setListener(callback);
    }

    /**
     * Replaces any existing OHM sender with a new one whose Tag holds only the gateway serial and
     * the OHM module, so a source set earlier through setSource does not carry over. Its last
     * constructor flag is true, unlike the other module factories.
     */
    public final void createOhmChannel() {
        this.ohmChannel = new CommandSender(
                Tag.empty()
                        .withGateway(super.gateway.getSerialNumber())
                        .withModule(ModuleId.OHM),
                super.connection, true, true
        );
        logger.verbose("created OHM ");
    }

    /**
     * Same shape as createOhmChannel, for the OSM module, with the last flag false.
     */
    public final void createOsmChannel() {
        this.osmChannel = new CommandSender(
                Tag.empty()
                        .withGateway(super.gateway.getSerialNumber())
                        .withModule(ModuleId.OSM),
                super.connection, true, false
        );
        logger.verbose("created OSM ");
    }

    /**
     * Same shape as createOsmChannel, for the OMB module.
     */
    public final void createOmbChannel() {
        this.ombChannel = new CommandSender(
                Tag.empty()
                        .withGateway(super.gateway.getSerialNumber())
                        .withModule(ModuleId.OMB),
                super.connection, true, false
        );
        logger.verbose("created OMB() ");
    }

    /**
     * Same shape as createOsmChannel, for the OGB module.
     */
    public final void createOgbChannel() {
        this.ogbChannel = new CommandSender(
                Tag.empty()
                        .withGateway(super.gateway.getSerialNumber())
                        .withModule(ModuleId.OGB),
                super.connection, true, false
        );
        logger.verbose("created OGB() ");
    }

    /**
     * Uses the one-argument CommandSender constructor over the messenger, so no gateway Tag is
     * attached here; routeCommand supplies the source on each call.
     */
    public final void createStratusChannel() {
        this.stratusChannel = new CommandSender(super.messenger);
        logger.verbose("created StratusCommunication");
    }

    /**
     * Sends through the Stratus channel when it is connected, otherwise through the OHM channel
     * (no channel for a local gateway), after which the OHM channel is recreated.
     */
    public final Command routeCommand(MqttSession message, Tag tag) {
        // Both checks are needed: the field can be non-null while the messenger reports
        // disconnected, and then the gateway path below is tried.
        if (this.stratusChannel != null && super.messenger.isConnected()) {
            // Applies this request's Tag to the single Stratus sender before wrapping it; every
            // routed call sets it again.
            stratusChannel.setSource(tag);
            return new Command<>(message, this.stratusChannel);
        }
        // Without a gateway there is no OHM path, and createOhmChannel would throw on
        // gateway.getSerialNumber(). That case falls through to a Command with a null sender.
        if (super.gateway != null) {
            CommandSender channel = this.ohmChannel;
            // A local gateway gets a Command with no sender, and the OHM sender is neither tagged
            // nor rebuilt.
            if (channel != null && channel.getGatewayType() == GatewayType.GW_LOCAL) {
                return new Command<>(message, null);
            }
            // ohmChannel is null before onConnected and after disconnect. In that case the Command
            // below carries a null sender, yet a new OHM sender is still built.
            if (this.ohmChannel != null) {
                this.ohmChannel.setSource(tag);
            }
            // The Command keeps the sender object that was just tagged. Example:
            // sendPasswordChange with Stratus down and a non-local gateway returns a Command on
            // the old OHM sender tagged for RDS, and ohmChannel then points at a new sender.
            Command command = new Command<>(message, this.ohmChannel);
            // Because the rebuild happens after wrapping, later direct OHM calls such as
            // renameRoom use a sender without the multimedia or RDS source set above.
            this.createOhmChannel();

            return command;
        }
        // Reached only when the Stratus sender is unusable and no gateway is set.
        return new Command<>(message, null);
    }

}
