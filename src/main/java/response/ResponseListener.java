/*
 * Lists the callbacks that a ResponseHandler's dispatch can hand parsed data to, one method per
 * kind of data, from zone and room lists to scene items and status and settings types. An
 * implementer must supply every method.
 */
package response;

import com.smarthome.stratus.mqtt.responses.gateway.FirmwareUpgradeResponse;
import com.smarthome.stratus.mqtt.responses.gateway.GatewayStatusResponse;
import com.smarthome.stratus.mqtt.responses.gateway.LockStatusResponse;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivitySmartEventList;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.AlarmSmartEventList;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ControllerDevice;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.SupportedController2;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneControllerType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayout;
import com.smarthome.stratus.mqtt.responses.ohm.ClipRecord;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupResponse;

import app.mqtt.scene.MqttRule;
import app.scene.mqtt.AlarmNotification2;
import app.scene.mqtt.Scene2;
import app.scene.mqtt.SceneInfo;
import app.scene.mqtt.SceneStatus;

import java.util.List;

public interface ResponseListener {
  void onActiveZones(List<DeviceResponse> activeZones);

  void onZoneInfos(List<DeviceResponse> zoneInfos);

  void onZoneStates(List<DeviceResponse> zoneStates);

  void onZoneConfigs(List<DeviceResponse> zoneConfigs);

  /**
   * Takes ServiceGroupResponse entries, unlike the zone list callbacks above, which take
   * DeviceResponse.
   */
  void onZoneAlarms(List<ServiceGroupResponse> zoneActions);

  void onZoneAction(ServiceGroupResponse serviceGroup);

  /**
   * Receives a whole AlarmSmartEventList rather than a java.util.List.
   */
  void onZoneSetup(AlarmSmartEventList zoneAlarms);

  void onZoneEvent(ActivitySmartEventList zoneEvents);

  void onZoneRules(List<ControllerDevice> rules);

  /**
   * Rooms arrive as MqttRule values, the same type that onRoomInfo and onRoomDetail take.
   */
  void onRoomList(List<MqttRule> rooms);

  void onRoomInfo(MqttRule room);

  void onRoomDetail(MqttRule room);

  void onStatusWithMessage(boolean status, String info);

  /**
   * profileType comes with the list as a separate string.
   */
  void onRecordingList(List<ClipRecord> deviceStateList, String profileType);

  void onActiveZoneInfo(DeviceResponse zoneInfo);

  void onSceneSettings(SubscriptionOptions settings);

  void onPlaylist(List<ZoneLayout> playlists);

  /**
   * timestamp is a primitive long, so it can never be null.
   */
  void onNetworkTimeoutChanged(long timestamp);

  void onSchedules(List<SupportedController2> scheduleList);

  void onHouseholdMembers(List<SceneStatus> members);

  /**
   * Delivers a room together with its Scene2 items in one call.
   */
  void onRoomItems(MqttRule room, List<Scene2> roomItems);

  void onDeviceList(List<SceneInfo> deviceList);

  void onItems(List<Scene2> sceneItems);

  /**
   * groupId is a boxed Integer and can hold null, while onAvailableControllers takes a primitive
   * int.
   */
  void onItemUpdated(Scene2 sceneItem, Integer groupId);

  void onNames(List<String> names);

  void onAvailableControllers(int groupId, List<ZoneControllerType> groupItems);

  void onCategories(List<AlarmNotification2> categories);

  void onOsmInfo(LockStatusResponse osmInfo);

  void onOsmStatus(GatewayStatusResponse osmStatus);

  void onOsmSettings(FirmwareUpgradeResponse swPackage);
}
