/*
 * Receives gateway responses through the ResponseListener callbacks and writes each payload into
 * the DeviceCacheManager singleton, which holds the shared state; the handler itself keeps only a
 * logger. Several callbacks then ask GatewayController for more data, forming request chains: zone
 * states lead to a detailed device list request, zone infos to action sets, an action set list to
 * rules, and zone layouts to a detailed request. Others announce a change by posting a ZoneEvent,
 * ResultEvent2, DeviceStateEvent or SensorStateEvent after the cache has been updated, so
 * listeners of those events read the stored values. Active-gateway lookups go through
 * getActiveGatewayId, which returns null when none is set.
 */
package app.gateway2;

import app.DeviceCacheManager;

import app.automation.ObloRule;

import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivitySmartEventList;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.AlarmSmartEventList;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ControllerDevice;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.SupportedController2;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneControllerType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayout;
import com.smarthome.stratus.mqtt.responses.ohm.ClipRecord;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupResponse;
import com.smarthome.stratus.mqtt.responses.gateway.FirmwareUpgradeResponse;
import com.smarthome.stratus.mqtt.responses.gateway.GatewayStatusResponse;
import com.smarthome.stratus.mqtt.responses.gateway.LockStatusResponse;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;

import app.database.GatewayManager;

import app.events.DeviceStateEvent;
import app.events.ResultEvent2;
import app.events.SensorStateEvent;
import app.events.ZoneEvent;

import logging.Logger2;

import app.gateway.model.ActivityEvent;
import app.gateway.model.AlarmEvent;
import app.gateway.model.RuleEvent;

import java.util.List;

import response.ResponseListener;

import app.mqtt.scene.MqttRule;

import app.scene.mqtt.AlarmNotification2;
import app.scene.mqtt.Scene2;
import app.scene.mqtt.SceneInfo;
import app.scene.mqtt.SceneStatus;

public class MqttResponseHandler implements ResponseListener {

    public final Logger2 logger = Logger2.forClass(MqttResponseHandler.class);

    /**
     * Static so that onRoomItems can pass it as a method reference over a rule's action set ids;
     * each id is sent to GatewayController as a scene request, and nothing is returned here.
     */
    public static void notifyRuleStatus(Integer ruleId) {
        GatewayController.getInstance()
                .getScenes(ruleId);
    }

    @Override
    public void onZoneStates(List<DeviceResponse> list) {
        logger.verbose("setDeviceList: ");
        // Replaces the full device list in the cache and initializes it, then asks the gateway for
        // the detailed device list as the next step.
        DeviceCacheManager.getInstance()
                .setAllDeviceListAndInit(list);
        GatewayController.getInstance()
                .getDeviceDetailedList2();
    }

    @Override
    public void onActiveZones(List<DeviceResponse> list) {
        logger.verbose("setSpecificDeviceList: ");
        // Adds the given devices to what the cache already holds, instead of replacing the whole
        // list as onZoneStates does.
        DeviceCacheManager.getInstance().addMultipleDevices(list);
    }

    @Override
    public void onRecordingList(List<ClipRecord> list, String source) {
        logger.verbose("setRecordingsList: ");
        DeviceCacheManager.getInstance()
                .setRecordingsList(list, source);
    }

    @Override
    public void onActiveZoneInfo(DeviceResponse deviceResponse) {
        logger.verbose("setDeviceDetailed: ");
        // Set to true only on the branch where the manufacturer is null, and passed on to
        // GatewayManager.updateDevice.
        boolean fromBackUp = false;
        DeviceCacheManager deviceCacheManager = DeviceCacheManager.getInstance();
        // A response with a manufacturer is stored as a live device event; one without is stored
        // through the database path and announced as an updated zone controller.
        if (deviceResponse.getManufacturer() != null) {
            // Looked up before addDeviceFromEvent runs, because the check must see the cache as it
            // was before this response is stored.
            boolean added = deviceCacheManager.getDeviceByIdOrNull(deviceResponse.getId()) == null;
            deviceCacheManager.addDeviceFromEvent(deviceResponse);
            // a device the cache did not hold has just been added to the gateway
            if (added) app.events.DeviceInfo2.newBuilder(app.gateway.model.DeviceEvent.DEVICE_ADDED).setDeviceId(deviceResponse.getId()).build().post();
        } else {
            deviceCacheManager.addDeviceFromDbEvent(deviceResponse);
            // The id is unboxed with intValue, so a response with a null id throws a
            // NullPointerException here.
            new ZoneEvent(app.gateway.model.ZoneEvent.ZONE_CONTROLLER_UPDATED, deviceResponse.getId().intValue()).post();
            fromBackUp = true;
        }

        // The cache has been updated by now on either branch; the persistent copy is updated only
        // when an active gateway exists, and is otherwise skipped after the warning logged by
        // getActiveGatewayId.
        String gatewayId = getActiveGatewayId();
        if (gatewayId != null) {
            GatewayManager.getInstance().updateDevice(gatewayId, deviceResponse, fromBackUp);
        }
    }

    /**
     * @return the id of the active gateway, or null if there is no active gateway
     */
    public final String getActiveGatewayId() {
        // Every call made while the cache holds no active gateway also logs a warning, so callers
        // need no logging of their own.
        if (DeviceCacheManager.getInstance()
                .getActiveGateway() != null) {
            return DeviceCacheManager.getInstance()
                    .getActiveGateway().getGatewayId();
        }

        logger.warning("There is no active gateway.");
        return null;
    }

    @Override
    public void onSceneSettings(SubscriptionOptions response) {
        logger.verbose("---> setGatewaySubscriptionInfo()");
        DeviceCacheManager.getInstance()
                .setGatewaySubscriptionInfo(response);
        logger.verbose("<--- setGatewaySubscriptionInfo() ");
    }

    @Override
    public void onOsmInfo(LockStatusResponse response) {
        logger.verbose("---> setGatewayLockStatusInfo() : " + response.toString());
        // When the status hex equals the fixed value below, compared without regard to case, the
        // active gateway is disconnected first; the enable state is still stored afterwards in
        // both cases. A null status hex throws here.
        if (response.getStatusHex()
                .equalsIgnoreCase("80000000")) {
            GatewayController.getInstance()
                    .disconnectActiveGateway();
        }
        // The duration is divided by 60.0 and rounded half up before the narrowing cast: for
        // example 150 gives 2.5 and becomes 3, while 89 gives about 1.48 and becomes 1.
        DeviceCacheManager.getInstance()
                .setDeviceEnableState(response.getStatusHex(), (int) Math.round(response.getDuration() / 60.0));
        logger.verbose("<--- setGatewayLockStatusInfo() ");
    }

    @Override
    public void onOsmSettings(FirmwareUpgradeResponse response) {
        logger.verbose("---> firmwareUpgradeResponse()");
        DeviceCacheManager.getInstance()
                .setFirmwareInfoOsm(response);
        logger.verbose("<--- firmwareUpgradeResponse() " + response.getStatus());
    }

    @Override
    public void onOsmStatus(GatewayStatusResponse response) {
        logger.verbose("---> setGatewayPlatformInfo()");
        DeviceCacheManager.getInstance()
                .setGatewayInfoFromSync(response);
        logger.verbose("<--- setGatewayPlatformInfo() ");
    }

    @Override
    public void onStatusWithMessage(boolean gatewayInfoResponse, String msg) {
        logger.verbose("---> setPinCodeState()" + gatewayInfoResponse);
        DeviceCacheManager.getInstance()
                .pinCodeStateChanged(gatewayInfoResponse, msg, true);
        logger.verbose("<--- setPinCodeState() ");
    }

    @Override
    public void onPlaylist(List<ZoneLayout> zoneControllerOhms) {
        logger.verbose("setZoneMembers: ");
        // Stores the layouts, asks for the detailed data, and posts ZONE_LAYOUT_CREATED right
        // after the request is sent, without waiting for its reply.
        DeviceCacheManager.getInstance()
                .setZoneMembersOhm(zoneControllerOhms);
        GatewayController.getInstance()
                .getVelriLiaDetailed();
        new ZoneEvent(app.gateway.model.ZoneEvent.ZONE_LAYOUT_CREATED).post();
    }

    @Override
    public void onSchedules(List<SupportedController2> supportedControllers) {
        // The list is logged with toString, so a null list throws before the cache is touched.
        logger.verbose("setSupportedControllers: " + supportedControllers.toString());
        DeviceCacheManager.getInstance()
                .setOhmStatuses(supportedControllers, true);
    }

    @Override
    public void onAvailableControllers(int zoneId, List<ZoneControllerType> controllers) {
        // The count in the log falls back to 0 for a null list, so this line does not throw on
        // null.
        logger.verbose("setAvailableControllersForZone: " + zoneId
                + ". Number of new controllers: " + (controllers == null ? 0 : controllers.size()));
        // The event is posted only when the cache returns true; a false return posts nothing.
        if (DeviceCacheManager.getInstance().setAvailableControllersForZone(zoneId, controllers)) {
            new ZoneEvent(app.gateway.model.ZoneEvent.AVAILABLE_CONTROLLERS_UPDATED).post();
        }
    }

    @Override
    public void onZoneAction(ServiceGroupResponse response) {
        logger.verbose("setAlarmControllerDetailed: ");
        DeviceCacheManager.getInstance()
                .onAlarmEvent(response);
    }

    @Override
    public void onZoneAlarms(List<ServiceGroupResponse> alarmControllerStatuses) {
        logger.verbose("setAlarmControllerList: ");
        DeviceCacheManager.getInstance()
                .setAlarmControllerList(alarmControllerStatuses);
    }

    @Override
    public void onNetworkTimeoutChanged(long timeout) {
        logger.verbose("onNetworkTimeoutChangedEvent: ");
        DeviceCacheManager.getInstance()
                .setNetworkTimeout(timeout, true);
    }

    @Override
    public void onZoneEvent(ActivitySmartEventList response) {
        // A null response is ignored without logging; otherwise the triggers are cached before
        // ACTIVITY_SMART_EVENT_LIST_OBTAINED is posted, so listeners find them stored.
        if (response != null) {
            logger.debug("setActivitySmartEventList: " + response.getEvents());
            DeviceCacheManager.getInstance()
                    .setTriggersOhm(response.getEvents());
            DeviceStateEvent.newBuilder(ActivityEvent.ACTIVITY_SMART_EVENT_LIST_OBTAINED).build().post();
        }
    }

    @Override
    public void onZoneSetup(AlarmSmartEventList response) {
        if (response != null) {
            logger.debug("setAlarmSmartEventList: " + response.getGroup());
            DeviceCacheManager.getInstance()
                    .setControllerStatusLists(response.getEvents(), response.getGroup());

            // The events are cached under their group whatever its value; the group then picks the
            // event: 1 safety, 2 security, 3 malfunction, and any other value, such as 0 or 4, the
            // unknown alarm event.
            switch (response.getGroup()) {
                case 1:
                    SensorStateEvent.newBuilder(AlarmEvent.SAFETY_ALARM_EVENTS_OBTAINED).build().post();
                    break;
                case 2:
                    SensorStateEvent.newBuilder(AlarmEvent.SECURITY_ALARM_EVENTS_OBTAINED).build().post();
                    break;
                case 3:
                    SensorStateEvent.newBuilder(AlarmEvent.MALFUNCTION_ALARM_EVENTS_OBTAINED).build().post();
                    break;
                default:
                    SensorStateEvent.newBuilder(AlarmEvent.UNKNOWN_ALARM_EVENTS_OBTAINED).build().post();
                    break;
            }
        }
    }

    @Override
    public void onZoneRules(List<ControllerDevice> alarmControllers) {
        logger.verbose("setZoneControllerDevices: ");
        DeviceCacheManager.getInstance()
                .setAlarmList(alarmControllers);
        // Posted after the list is stored, so listeners of CONTROLLER_DEVICE_LIST_UPDATED read the
        // new controller devices.
        new ZoneEvent(app.gateway.model.ZoneEvent.CONTROLLER_DEVICE_LIST_UPDATED).post();
    }

    @Override
    public void onHouseholdMembers(List<SceneStatus> memberResponses) {
        logger.verbose("setStatusList: ");
        DeviceCacheManager.getInstance()
                .setStatusList(memberResponses);
    }

    @Override
    public void onZoneConfigs(List<DeviceResponse> controllerResponses) {
        logger.verbose("setBusesList: ");
        DeviceCacheManager.getInstance()
                .setBusesInfo(controllerResponses);
    }

    @Override
    public void onZoneInfos(List<DeviceResponse> response) {
        logger.verbose("setDeviceList: ");
        // Stores the device list through the event path, which differs from the initializing call
        // used by onZoneStates, then requests action sets as the next step.
        DeviceCacheManager.getInstance()
                .setAllDeviceListEvent(response);
        GatewayController.getInstance()
                .getActionSets2();
    }

    @Override
    public void onCategories(List<AlarmNotification2> response) {
        logger.verbose("setAlarmNotificationsList: ");
        DeviceCacheManager.getInstance()
                .setAlarmNotifications(response, true);
    }

    @Override
    public void onNames(List<String> response) {
        logger.verbose("setTimeZonesList: ");
        DeviceCacheManager.getInstance()
                .setAvailableTimezones(response);
    }

    @Override
    public void onItems(List<Scene2> page) {
        logger.verbose("---> setActionSetList()");
        // The action sets are stored before rules are requested, so the rule request follows the
        // list being in the cache.
        DeviceCacheManager.getInstance()
                .setActionSetList(page, true);
        GatewayController.getInstance()
                .getRules2();
        logger.verbose("<--- setActionSetList() ");
    }

    @Override
    public void onDeviceList(List<SceneInfo> list) {
        logger.verbose("setScenarioCollectionList: ");
        DeviceCacheManager.getInstance()
                .setScenarioCollectionList(list);
    }

    @Override
    public void onRoomList(List<MqttRule> ruleItem) {
        logger.verbose("---> setRuleList()");
        DeviceCacheManager.getInstance()
                .setRuleListAndSync(ruleItem, true);
        logger.verbose("<--- setRuleList() ");
    }

    @Override
    public void onRoomItems(MqttRule rule, List<Scene2> actionSets) {
        logger.verbose("---> setRuleInfo()");
        // A null rule is ignored entirely, including the closing log line.
        if (rule != null) {
            DeviceCacheManager.getInstance()
                    .updateRuleRecord(rule, actionSets);
            // Listeners are told the rule changed as soon as the cache record is updated, before
            // any of the scene requests below are issued.
            new ResultEvent2(RuleEvent.RULE_UPDATED, rule.getId()).post();
            // The active gateway is read without a null check, so this path needs an active
            // gateway in the cache.
            int majorVersion = DeviceCacheManager.getInstance().getActiveGateway().getMajorVersion();
            ObloRule localRule = DeviceCacheManager.getInstance().getRuleById(rule.getId());
            // Scene requests follow only when the rule is cached and the gateway's major version
            // is 4 or more; for example version 3 posts RULE_UPDATED but requests nothing, while
            // version 4 requests one scene per action set id of the cached rule.
            if (localRule != null && majorVersion >= 4) {
                localRule.getActionSetIds()
                        .forEach(MqttResponseHandler::notifyRuleStatus);
            }
            logger.verbose("<--- setRuleInfo() ");
        }
    }

    @Override
    public void onItemUpdated(Scene2 dto, Integer roomId) {
        // A null dto only logs; otherwise the scene is stored together with the room id.
        if (dto != null) {
            logger.verbose("---> setActionSetInfo()" + dto.getSceneId());
            DeviceCacheManager.getInstance()
                    .setActionSetInfo(dto, roomId);

            logger.verbose("<--- setActionSetInfo()");
        } else {
            logger.verbose("<--- setActionSetInfo() is null");
        }
    }

    @Override
    public void onRoomInfo(MqttRule addRuleResponseInfo) {
        DeviceCacheManager.getInstance()
                .setSceneRuleListener(addRuleResponseInfo);
        // The id is unboxed for the event, so a null id throws after the cache has already been
        // given the rule.
        new ResultEvent2(RuleEvent.RULE_CREATED_RESPONSE, addRuleResponseInfo.getId().intValue()).post();
    }

    @Override
    public void onRoomDetail(MqttRule ruleResponse) {
        // Unlike onRoomInfo, the cache is not touched; only RULE_REPLACED_RESPONSE is posted with
        // the rule id.
        new ResultEvent2(RuleEvent.RULE_REPLACED_RESPONSE, ruleResponse.getId().intValue()).post();
    }
}
