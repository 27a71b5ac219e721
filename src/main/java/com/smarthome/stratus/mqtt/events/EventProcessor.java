/*
 * Callback interface for gateway events. MqttManager passes an implementation to each parsed
 * event's process method, which calls the callback for that event. Some callbacks take the whole
 * event object, others only a few extracted values. The interface has no default methods, so an
 * implementation must supply every callback, including the deprecated room, floor and no-argument
 * backup ones.
 */
package com.smarthome.stratus.mqtt.events;

import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.DeviceAddedToZoneEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.DeviceRemovedFromZoneEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.DevicesAddedToZoneEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneAddedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneCtrlAddedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneCtrlBusyEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneCtrlDisabledEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneCtrlEnabledEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneCtrlNameChangedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneCtrlRemovedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneCtrlUpdatedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneCtrlsRemovedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneMemberAddedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneMemberRemovedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneNameChangedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneRemovedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt.ZoneTypeChangedEvt;
import com.smarthome.stratus.mqtt.events.ohm.AnnouncementChangedEvent;
import com.smarthome.stratus.mqtt.events.ohm.DeviceAddedToRoomEvt;
import com.smarthome.stratus.mqtt.events.ohm.DeviceAddingFailed;
import com.smarthome.stratus.mqtt.events.ohm.DevicePropertyChangedEvt;
import com.smarthome.stratus.mqtt.events.ohm.DeviceRemovedFromRoomEvt;
import com.smarthome.stratus.mqtt.events.ohm.DeviceRenamedEvt;
import com.smarthome.stratus.mqtt.events.ohm.DeviceReplaceEvt;
import com.smarthome.stratus.mqtt.events.ohm.DeviceStatusChangedEvt;
import com.smarthome.stratus.mqtt.events.ohm.FloorNameChangedEvt;
import com.smarthome.stratus.mqtt.events.ohm.LearnSuccessful;
import com.smarthome.stratus.mqtt.events.ohm.LearningFailed;
import com.smarthome.stratus.mqtt.events.ohm.LearningStarted;
import com.smarthome.stratus.mqtt.events.ohm.PropertyChangedEvt;
import com.smarthome.stratus.mqtt.events.ohm.RemoveFailedDeviceEvt;
import com.smarthome.stratus.mqtt.events.ohm.ReplaceFailedDeviceEvt;
import com.smarthome.stratus.mqtt.events.ohm.RoomAddedEvt;
import com.smarthome.stratus.mqtt.events.ohm.RoomNameChangedEvt;
import com.smarthome.stratus.mqtt.events.ohm.RoomRemovedEvt;
import com.smarthome.stratus.mqtt.events.ohm.ScheduleAddedEvt;
import com.smarthome.stratus.mqtt.events.ohm.SubscriptionParamsChangedEvt;
import com.smarthome.stratus.mqtt.events.ohm.UdsDataChanged;
import com.smarthome.stratus.mqtt.events.ohm.ZoneControllerDeviceEnabledEvt;
import com.smarthome.stratus.mqtt.events.ohm.ZoneControllerPropertyChangedEvt;
import com.smarthome.stratus.mqtt.events.osm.BackupRestoreProgressEvt;
import com.smarthome.stratus.mqtt.events.osm.FirmwareProgressEvt;
import com.smarthome.stratus.mqtt.events.osm.FirmwareUpgradeConfirmationEvt;
import com.smarthome.stratus.mqtt.events.osm.GatewayBusyStatusEvt;
import com.smarthome.stratus.mqtt.events.osm.GatewayLockedEvt;
import com.smarthome.stratus.mqtt.events.scene.ScenarioChangeType;
import com.smarthome.stratus.mqtt.events.svc.GatewayReplaceFinishedEvent;
import com.smarthome.stratus.mqtt.events.svc.GatewayReplaceStartedEvent;
import com.smarthome.stratus.mqtt.events.svc.GatewayReplaceUpdatedEvent;
import com.smarthome.stratus.rest.entity.AlarmNotification2;
import com.smarthome.stratus.rest.entity.Gateway;

import java.util.List;

public interface EventProcessor {

    /**
     * Receives the alarm notification entity together with a separate siren flag.
     */
    void alarmNotificationUpdate(AlarmNotification2 notification, boolean siren);

    /**
     * Overloads the callback below; both must be implemented, even though this no-argument form is
     * deprecated.
     */
    @Deprecated
    void onBackupRestoreProgress();

    void onBackupRestoreProgress(BackupRestoreProgressEvt event);


    void onRemoveBackupRestore(String taskId);

    void onBackupRestoreStateEnabledEvent(String state, boolean enabled);

    /**
     * FW upgrade is progress
     */
    void onFirmwareProgressEvent(FirmwareProgressEvt event);

    /**
     * FW upgrade completed waiting user to confirm
     */
    void onFirmwareUpgradeConfirmationEvent(FirmwareUpgradeConfirmationEvt evt);

    /**
     * Takes a boxed Integer rather than an int, as the cloud variant below does; unboxing a null
     * status in an implementation throws NullPointerException.
     */
    void onGatewayStatusChangedEvent(Integer status);

    void onCloudStatusChangedEvent(Integer status);

    /**
     * User ids differ in type: int for a failed addition and for an addition, String for a
     * deletion.
     */
    void onUserAdditionFailed(int userId);

    void onUserAdded(int id, int type);

    void onUserDeleted(String id);

    void onZwaveNwkStatusChangedEvent(int state);

    void onNetworkStateChangedEvent(String knxState);

    void onNetworkTimeoutChangedEvent(long knxTimeout);

    void onRuleStatusChangedEvent(int ruleId, String ruleState);

    /**
     * Status ids are typed String here and in onStatusDeletedEvent, but int in
     * onStatusUpdatedEvent.
     */
    void onStatusCreatedEvent(String id, int configuration, String name);

    void onStatusDeletedEvent(String statusId);

    void onStatusUpdatedEvent(int id, boolean isConfigured, int state, String custom);

    /**
     * ScenarioChangeType gives the kind of change for the scenario with this int id.
     */
    void onScenarioChangedEvent(ScenarioChangeType type, int id);


    /**
     * Device ids are plain ints in these callbacks; the richer changes below arrive as whole event
     * objects.
     */
    void onDeviceAddedEvent(int deviceId);

    void onDeviceAlreadyExistsEvent(int deviceId);

    void onDeviceUpdatedEvent(int deviceId);

    void onDeviceStatusChangedEvent(DeviceStatusChangedEvt event);

    void onDevicePropertyChangedEvent(DevicePropertyChangedEvt event);

    void onDeviceRenamedEvent(DeviceRenamedEvt event);

    /**
     * The deprecated room callbacks must still be implemented; the zone callbacks next to them
     * take zone event objects.
     */
    @Deprecated
    void onDeviceAddedToRoomEvent(DeviceAddedToRoomEvt event);

    void onDeviceAddedToZoneEvent(DeviceAddedToZoneEvt event);

    /**
     * Plural form of the callback above, for several devices in one event.
     */
    void onDevicesAddedToZoneEvent(DevicesAddedToZoneEvt event);

    @Deprecated
    void onDeviceRemovedFromRoomEvent(DeviceRemovedFromRoomEvt event);

    void onDeviceRemovedFromZoneEvent(DeviceRemovedFromZoneEvt event);

    void onDeviceRemovedEvent(int deviceId);

    /**
     * Several removed ids arrive as one list, despite the singular parameter name.
     */
    void onDevicesMultiRemovedEvent(List<Integer> deviceId);

    void onGatewayLockedEvent(GatewayLockedEvt event);



    /**
     * The floor callbacks are all deprecated but still abstract, so each implementation must
     * supply them.
     */
    @Deprecated
    void onFloorAddedEvent(int floorId);

    @Deprecated
    void onFloorNameChangedEvent(FloorNameChangedEvt event);

    @Deprecated
    void onFloorRemovedEvent(int floorId);

    void onScheduleAdded(ScheduleAddedEvt event);

    /**
     * Success gets the schedule event object; failure gets only an int code.
     */
    void onScheduleAdditionFailed(int code);


    void onCodeAdditionFailed(int code);

    /**
     * The code is an int and its index a String.
     */
    void onCodeAdded(int code, String index);

    /**
     * Both gateway callbacks receive the full Gateway entity rather than an id.
     */
    void onGatewayUpdateEvent(Gateway updatedGateway);

    void onGatewayAddedEvent(Gateway newGateway);

    void onGatewaySoftwareVersionEvent(String version);

    void onIRBlasterLearnStatus(int deviceId, String status);


    void onDeviceFirmwareUpdatedEvent(int deviceId, String firmware);


    /**
     * Deprecated like the room callbacks above; the event object carries the room data.
     */
    @Deprecated
    void onRoomAddedEvent(RoomAddedEvt event);

    @Deprecated
    void onRoomNameChangedEvent(RoomNameChangedEvt event);

    @Deprecated
    void onRoomRemovedEvent(RoomRemovedEvt event);

    /**
     * Here the scenario id is a String, while onScenarioChangedEvent takes an int id.
     */
    void onScenarioStatusChangedEvent(String scenarioId, boolean enabled);

    void onGatewayBusyStatusChangedEvent(GatewayBusyStatusEvt evt);

    /**
     * Learning mode arrives as an int here, while the start of learning comes as a LearningStarted
     * object below.
     */
    void onLearningModeEvent(int mode);

    void onLearningModeStarted(LearningStarted learningStarted);


    void onSubscriptionParamsChangedEvent(SubscriptionParamsChangedEvt event);

    /**
     * Both gateway-gone callbacks take no arguments; they are separate methods, so an
     * implementation must handle each one.
     */
    void onGatewayRemovedEvent();

    void onGatewayDeletedEvent();


    void onPropertyChangedEvent(PropertyChangedEvt event);

    void onGatewayTimeZoneChanged(String timeZoneName);

    /**
     * Each zone and zone-controller callback receives its own event type, one per kind of change.
     */
    void onZoneAddedEvent(ZoneAddedEvt event);

    void onZoneRemovedEvent(ZoneRemovedEvt event);

    void onZoneNameChangedEvent(ZoneNameChangedEvt event);

    void onZoneMemberAddedEvent(ZoneMemberAddedEvt event);

    void onZoneMemberRemovedEvent(ZoneMemberRemovedEvt event);

    void onZoneCtrlAddedEvent(ZoneCtrlAddedEvt event);

    void onZoneCtrlRemovedEvent(ZoneCtrlRemovedEvt event);

    void onZoneCtrlUpdatedEvent(ZoneCtrlUpdatedEvt event);

    void onZoneTypeChangedEvent(ZoneTypeChangedEvt event);

    void onZoneCtrlEnabledEvent(ZoneCtrlEnabledEvt event);

    void onZoneCtrlDisabledEvent(ZoneCtrlDisabledEvt event);

    void onZoneControllerBusyEvent(ZoneCtrlBusyEvt event);

    void onZoneControllerDeviceEnabledEvent(ZoneControllerDeviceEnabledEvt event);

    void onZoneControllerPropertyChangedEvent(ZoneControllerPropertyChangedEvt event);

    void onZoneCtrlNameChangedEvent(ZoneCtrlNameChangedEvt event);

    void onZoneCtrlsRemovedEvent(ZoneCtrlsRemovedEvt event);

    /**
     * Several added devices arrive as one list of ids, beside the single-id onDeviceAddedEvent.
     */
    void onMultipleDeviceAddedEvent(List<Integer> deviceIds);

    void onDeviceReplaceEvent(DeviceReplaceEvt deviceReplaceEvt);

    void onReplaceFailedDeviceEvent(ReplaceFailedDeviceEvt event);

    void onRemoveFailedDeviceEvent(RemoveFailedDeviceEvt event);

    /**
     * learningFailed and learningSuccessful lack the on prefix but are callbacks like the rest.
     */
    void learningFailed(LearningFailed learningFailed);

    void learningSuccessful(LearnSuccessful learningSuccessful);

    void onDeviceAddingFailed(DeviceAddingFailed deviceAddingFailed);


    /**
     * Takes a boxed Boolean; unboxing null in an implementation throws NullPointerException.
     */
    void onPrivilegedModeEvent(Boolean active);

    /**
     * Takes a boxed Long timestamp, with the same null caveat as onPrivilegedModeEvent.
     */
    void onLinkingError(Long timestamp);

    void onUserLinkingStarted();

    /**
     * Receives the token pair together with the serial, the name and an admin flag in one call.
     */
    void onUserLinked(String token, String refreshToken, String serial, String name, boolean admin);

    void onLinkedAccountDeleted(String id);

    void onLinkedAccountCreated(String errorDesc);

    /**
     * The hide flag tells whether the device becomes hidden or is shown again.
     */
    void onDeviceHiddenEvent(int deviceId, boolean hide);

    void onLinkedAccountVerified(String id);

    void onLogoutEvt(String id);

    void onSystemResetEvt(String id);

    /**
     * Gives both a clip path and an image path for the sensor's event.
     */
    void onEventClipRecorded(int sensorId, String eventType, String clipPath, String imagePath);

    void announcementChanged(AnnouncementChangedEvent evt);

    /**
     * Takes a boolean connection flag, separate from the Integer status of
     * onGatewayStatusChangedEvent.
     */
    void onGatewayStatusChanged(boolean isConnected);

    /**
     * Identifies the device by an int id plus MAC address and protocol strings.
     */
    void onDeviceAddingEvent(int deviceId, String macAddress, String deviceProtocol);

    /**
     * Media device was attached to gateway
     */
    void onMediaDeviceAttachedEvent(int deviceId, String deviceName, String deviceProtocol, String address);

    /**
     * Device is being connected (in progress)
     */
    void onMediaDeviceAttachingEvent(int deviceId);

    /**
     * Unlike most device callbacks, this one takes the id as a String, not an int.
     */
    void onDeviceAuthorizationFailed(String deviceId);

    /**
     * Carries the pin-enabled flag and the pin value together.
     */
    void onPinCodeStateChangedEvent(boolean pinEnabled, String pin);

    void onRestorePointAdded();

    void onRdaDeviceAddingFailed();

    void onOperationModeChangedEvent(int opMode);
    /**
     * Media device has failed.
     */
    void onMediaDeviceError(int deviceId, int errorCode, String message);

    void onUdsDataChanged(UdsDataChanged udsDataChanged);

    void onPinChangedEvent(String pin);

    /**
     * Gateway replacement is reported through three separate callbacks for start, update and
     * finish, each with its own event object.
     */
    void onGatewayReplaceStarted(GatewayReplaceStartedEvent gatewayReplaceStartedEvent);

    void onGatewayReplaceFinished(GatewayReplaceFinishedEvent gatewayReplaceFinishedEvent);

    void onGatewayReplaceUpdated(GatewayReplaceUpdatedEvent gatewayReplaceUpdatedEvent);
}
