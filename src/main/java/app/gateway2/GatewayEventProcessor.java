/*
 * Receives gateway and cloud callbacks through the EventProcessor interface and turns each one
 * into local effects: updates to the DeviceCacheManager singleton, persistence through
 * GatewayManager, follow-up requests through GatewayController, and app events posted to
 * listeners. Many handlers work in the order cache update, event post, database write, so
 * listeners see the cache already changed. State shared between handlers lives in those
 * singletons. The class itself keeps only a logger and an ObloTransformer that converts cloud
 * gateway entities. Gateway-level handlers depend on an active gateway, and getActiveGatewayId
 * supplies its serial number to database calls. Several callbacks are only logged.
 */
package app.gateway2;

import app.DeviceCacheManager;

import app.async.ResultObserver;

import app.cloud.requests.GatewayListRequest;

import app.database.GatewayManager;

import app.events.ConfigEvent;
import app.events.DeviceIdEvent;
import app.events.DeviceInfo2;
import app.events.EntityEvent;
import app.events.GatewayEvent;
import app.events.IdListEvent;
import app.events.NamedEvent;
import app.events.PingEvent;
import app.events.DorneRenEvent;
import app.events.ProfileEvent;
import app.events.ResultEvent;
import app.events.ResultEvent2;
import app.events.SessionEvent;
import app.events.SingleIdEvent;
import app.events.TimerEvent;
import app.events.TimestampEvent;

import app.gateway.model.BackupEvent;
import app.gateway.model.DeviceEvent;
import app.gateway.model.EventChangeEvent;
import app.gateway.model.EventSubscriptionEvent;
import app.gateway.model.FavoriteType;
import app.gateway.model.FirmwareEvent;
import app.gateway.model.GatewayNotificationStatus;
import app.gateway.model.GatewayState;
import app.gateway.model.InclusionState;
import app.gateway.model.LearnModeState;
import app.gateway.model.LearningEvent;
import app.gateway.model.LinkingEvent;
import app.gateway.model.LocalModeEvent;
import app.gateway.model.NetworkEvent;
import app.gateway.model.NetworkEvent2;
import app.gateway.model.PinCodeEvent;
import app.gateway.model.PinUserEvent;
import app.gateway.model.RuleEvent;
import app.gateway.model.RuleExecutionEvent;
import app.gateway.model.StatusEvent;
import app.gateway.model.UserEvent;
import app.gateway.model.ZoneEvent;

import app.json.JsonParser;
import app.json.ServiceValue;

import app.model2.AccessSchedule;
import app.model2.BackupRestoreObject;
import app.model2.Gateway;
import app.model2.GatewayInfo;
import app.model2.ObloDevice;
import app.model2.ZoneMember;

import app.automation.ObloRule;
import app.automation.ObloStatus;

import com.smarthome.stratus.mqtt.events.EventProcessor;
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
import com.smarthome.stratus.mqtt.events.ohm.NetworkStateChangedEvt;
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
import com.smarthome.stratus.rest.entity.Favorite;

import logging.Logger2;

import sortablelist.FunctionalList;

import collections.CollectionFactory;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class GatewayEventProcessor implements EventProcessor {

	/**
	 * Logger used by the handlers for one line per incoming event, and for error lines when no
	 * active gateway is available.
	 */
	public Logger2 log = Logger2.forClass(GatewayEventProcessor.class);

	/**
	 * Converts cloud gateway entities into app Gateway models. onGatewayAddedEvent and
	 * onGatewayUpdateEvent reach it from their anonymous observers through getCache.
	 */
	public ObloTransformer cache = new ObloTransformer();

	/**
	 * Returns the transformer of the given processor. The observers created in the gateway
	 * handlers pass GatewayEventProcessor.this, so they use the transformer of the enclosing
	 * instance.
	 */
	public static ObloTransformer getCache(GatewayEventProcessor processor) {
		return processor.cache;
	}

	/**
	 * Applies a zone rename to one device. If the device's sort order equals the zone id, only its
	 * sort name changes. Otherwise, if the zone id is among its group ids, the label holding the
	 * zone's currently cached name is replaced by the new name. For example, zone 7 cached as
	 * "Kitchen" and renamed "Cook" turns label "Kitchen" into "Cook". Devices matching neither
	 * case are left unchanged.
	 */
	public static void applyZoneNameChange(ZoneNameChangedEvt event, ObloDevice device) {
		if (device.getSortOrder().equals(
				event.getId())) {
			device.setSortName(event.getName());
		} else {
			if (device.getGroupIds().contains(event.getId())) {
				// The old name is read from the zone member cache at this point.
				// onZoneNameChangedEvent calls updateZoneName only after every device has passed
				// through here.
				device.removeLabel(DeviceCacheManager.getInstance().getZoneMemberOrNew(event.getId()).getName());
				device.addLabel(event.getName());
			}
		}
	}

	/**
	 * Posts an entity event for the notification: UPDATED when isUpdated is true, CREATED
	 * otherwise. A null notification posts nothing and is only logged as an error.
	 */
	@Override
	public void alarmNotificationUpdate(AlarmNotification2 alarmNotification, boolean isUpdated) {
		if (alarmNotification != null) {
			if (isUpdated) {
				new EntityEvent(alarmNotification, EventChangeEvent.UPDATED_EVENT).post();
			} else {
				new EntityEvent(alarmNotification, EventChangeEvent.CREATED_EVENT).post();
			}
		} else {
			log.error("alarmNotificationUpdate " + alarmNotification);
		}
	}

	/**
	 * Forwards the subscribe and unsubscribe id lists as separate IdListEvents. A null or empty
	 * list posts no event for that direction, so both, one or neither event may be posted.
	 */
	@Override
	public void announcementChanged(AnnouncementChangedEvent announcementChangedEvent) {
		if ((announcementChangedEvent.getSubscribeList() != null)
				&& (announcementChangedEvent.getSubscribeList().size() > 0)) {
			new IdListEvent(EventSubscriptionEvent.SUBSCRIBE_EVENT, announcementChangedEvent.getSubscribeList()).post();
		}
		if ((announcementChangedEvent.getUnsubscribeList() != null)
				&& (announcementChangedEvent.getUnsubscribeList().size() > 0)) {
			new IdListEvent(EventSubscriptionEvent.UNSUBSCRIBE_EVENT, announcementChangedEvent.getUnsubscribeList())
					.post();
		} else {
			log.debug("announcementChanged: " + announcementChangedEvent.toString());
		}
	}

	/**
	 * Returns the serial number of the active gateway, or null with a warning when there is none.
	 * Several handlers pass this result straight to GatewayManager, so those database calls may
	 * receive a null gateway id. onDeviceHiddenEvent checks for null first.
	 */
	public final String getActiveGatewayId() {
		if (DeviceCacheManager.getInstance().getActiveGateway() != null) {
			return DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber();
		} else {
			log.warning("No active gateway!");
			return null;
		}
	}

	/**
	 * Notify all clients on new Z-Wave network state: open/close of
	 * for inclusion/exclusion
	 */
	public final void sendNetworkState(InclusionState state) {
		log.verbose("sendEventObloNetwork: ");
		// NETWORK_CLOSED is the default, so any state other than the two open states, such as
		// IDLE, is reported as a closed network. A null state makes the enum switch throw
		// NullPointerException.
		NetworkEvent2 networkState = NetworkEvent2.NETWORK_CLOSED;
		switch (state) {
			case INCLUSION_OPEN:
				networkState = NetworkEvent2.NETWORK_OPENED_INCLUSION;
				break;
			case EXCLUSION_OPEN:
				networkState = NetworkEvent2.NETWORK_OPENED_EXCLUSION;
				break;
		}
		new SessionEvent(networkState).post();
	}

	/**
	 * Maps a numeric learning-mode state to a local mode event: 0 started, 1 finished, 2
	 * completed. Any other value, such as -1 or 3, becomes LM_NOT_POSSIBLE, so a PingEvent is
	 * posted for every input.
	 */
	public final void sendLearningMode(int state) {
		LocalModeEvent localMode;
		switch (state) {
			case 0:
				localMode = LocalModeEvent.LM_STARTED;
				break;
			case 1:
				localMode = LocalModeEvent.LM_FINISHED;
				break;
			case 2:
				localMode = LocalModeEvent.LM_COMPLETED;
				break;
			default:
				localMode = LocalModeEvent.LM_NOT_POSSIBLE;
				break;
		}
		new PingEvent(localMode).post();
	}

	/**
	 * Posts a failed learning event carrying the device id and the reported status.
	 * learningSuccessful and onLearningModeStarted build the same event type with the success or
	 * started constant instead.
	 */
	@Override
	public void learningFailed(LearningFailed evt) {
		log.info("learningFailed, status: " + evt);
		app.events.LearningEvent event = new app.events.LearningEvent(LearningEvent.LEARNING_FAILED);
		event.setDeviceId(evt.getDeviceId());
		event.setStatus(evt.getStatus());
		event.post();
	}

	@Override
	public void learningSuccessful(LearnSuccessful evt) {
		log.info("learningSuccessful: " + evt);
		app.events.LearningEvent event = new app.events.LearningEvent(LearningEvent.LEARNING_SUCCESSFUL);
		event.setDeviceId(evt.getDeviceId());
		event.post();
	}

	/**
	 * Posts a configuration event for each known backup or restore status string. Strings match
	 * exactly and case-sensitively, and an unrecognised status posts nothing.
	 */
	@Override
	public void onBackupRestoreProgress(BackupRestoreProgressEvt evt) {
		log.info("onBackupRestoreProgress " + evt.getStatus());
		Gateway gateway = DeviceCacheManager.getInstance().getActiveGateway();
		// The active gateway is marked as having a backup in progress before the status is
		// examined. This call needs an active gateway, because a null one throws
		// NullPointerException here.
		gateway.setBackupInProgress(true);
		switch (evt.getStatus()) {
			case "backupStarted":
				new ConfigEvent(BackupEvent.BACKUP_STARTED).post();
				break;
			case "backupFailed":
				new ConfigEvent(BackupEvent.BACKUP_FAILED).post();
				break;
			case "backupCompleted":
				new ConfigEvent(BackupEvent.BACKUP_COMPLETED).post();
				break;
			case "restorePointDownloading":
				new ConfigEvent(BackupEvent.RESTORE_DOWNLOADING).post();
				break;
			case "restorePointInstalling":
				new ConfigEvent(BackupEvent.RESTORE_INSTALLING).post();
				break;
			case "restoreCompleted":
				new ConfigEvent(BackupEvent.RESTORE_COMPLETED).post();
				break;
			case "restoreFailed":
				new ConfigEvent(BackupEvent.RESTORE_FAILED).post();
				break;
		}

	}

	/**
	 * Records the automatic-backup setting on the cached gateway with the given id, then posts the
	 * change with the gateway id and flag. The gateway must be known to the cache, since the
	 * lookup result is used directly.
	 */
	@Override
	public void onBackupRestoreStateEnabledEvent(String gatewayId, boolean enabled) {
		log.info("onBackupRestoreStateEnabledEvent " + gatewayId + "  " + enabled);
		DeviceCacheManager.getInstance().getGatewayById(gatewayId).setAutomaticallyBackup(enabled);

		new ConfigEvent(BackupEvent.BACKUP_RESTORE_AUTOMATIC_STATE_CHANGED, gatewayId, enabled).post();
	}

	/**
	 * Only cloud statuses 0 and 1 reconnect the notifier through GatewayController; other values
	 * are only logged. The switch unboxes the Integer, so a null status throws
	 * NullPointerException.
	 */
	@Override
	public void onCloudStatusChangedEvent(Integer pCloudStatus) {
		log.info("onCloudStatusChangedEvent: " + pCloudStatus);
		switch (pCloudStatus) {
			case 0:
			case 1:
				GatewayController.getInstance().connectNotifier();
				break;
		}
	}

	/**
	 * Reports a PIN code added for a user as a PIN_USER_CODE_UPDATED event carrying the user id
	 * and code. onCodeAdditionFailed posts the failure variant, which carries only the error code.
	 */
	@Override
	public void onCodeAdded(final int userId, final String pinCode) {
		log.info("onCodeAdded: ");
		DorneRenEvent event = new DorneRenEvent(PinUserEvent.PIN_USER_CODE_UPDATED);
		event.setUserId(userId);
		event.setPinCode(pinCode);
		event.post();
	}

	@Override
	public void onCodeAdditionFailed(int errorCode) {
		log.info("onCodeAdditionFailed: ");
		DorneRenEvent event = new DorneRenEvent(PinUserEvent.PIN_USER_CODE_UPDATE_FAILED);
		event.setErrorCode(errorCode);
		event.post();
	}

	/**
	 * No event is posted here. The handler only asks GatewayController for the device's full
	 * details, as onDeviceUpdatedEvent and onZoneCtrlUpdatedEvent also do.
	 */
	@Override
	public void onDeviceAddedEvent(final int deviceId) {
		log.info("DEVICE ADDED: " + deviceId);
		GatewayController.getInstance().getDeviceDetailed(deviceId);
	}

	@Override
	public void onDeviceAddedToRoomEvent(final DeviceAddedToRoomEvt event) {
		log.info("DEVICE ADDED TO ROOM: " + event.getRoomId() + "deviceId = " + event.getDeviceId());
	}

	/**
	 * The cache is updated through removeFromAllDevices with the device and parent ids before
	 * DEVICE_ADDED_TO_ZONE is posted, so listeners read the state after the move.
	 */
	@Override
	public void onDeviceAddedToZoneEvent(final DeviceAddedToZoneEvt event) {
		log.info("DEVICE ADDED TO ZONE: " + event.getId());
		DeviceCacheManager.getInstance().removeFromAllDevices(event.getId(), event.getParentId());
		new app.events.ZoneEvent(ZoneEvent.DEVICE_ADDED_TO_ZONE).post();
	}

	@Override
	public void onDeviceAddingEvent(final int deviceId, final String deviceName, final String commandClasses) {
		DeviceInfo2.newBuilder(DeviceEvent.DEVICE_ADDING).setDeviceId(deviceId).setDeviceName(commandClasses).build().post();
	}

	/**
	 * Forwards the failure's device id, error code and message unchanged in one
	 * DEVICE_ADDING_FAILED event.
	 */
	@Override
	public void onDeviceAddingFailed(DeviceAddingFailed failedEvent) {
		log.info("DEVICE ADDING FAILED: ");
		DeviceInfo2.newBuilder(DeviceEvent.DEVICE_ADDING_FAILED).setDeviceId(failedEvent.getDeviceId())
				.setErrorCode(failedEvent.getErrorCode()).setErrorMessage(failedEvent.getErrorMessage()).build().post();
	}

	@Override
	public void onDeviceAlreadyExistsEvent(int pDeviceId) {
		log.info("DEVICE ALREADY EXISTS ");
		DeviceInfo2.newBuilder(DeviceEvent.DEVICE_ALREADY_EXISTS).setDeviceId(pDeviceId).build().post();
	}

	@Override
	public void onDeviceAuthorizationFailed(String deviceId) {
		log.info("onDeviceAuthorizationFailed: ");
	}

	/**
	 * Stores the reported service name through setDeviceName, then posts DEVICE_UPDATED, which
	 * carries only the device id.
	 */
	@Override
	public void onDeviceFirmwareUpdatedEvent(final int deviceId, final String serviceName) {
		log.verbose("onDeviceFirmwareUpdatedEvent: " + deviceId);
		DeviceCacheManager.getInstance().setDeviceName(deviceId, serviceName);
		DeviceInfo2.newBuilder(DeviceEvent.DEVICE_UPDATED).setDeviceId(deviceId).build().post();
	}

	/**
	 * Updates the cache flag, then writes the hidden status to the database only when an active
	 * gateway id exists. EVENT_DEVICE_HIDDEN is posted in every case, and it carries no device id
	 * or flag.
	 */
	@Override
	public void onDeviceHiddenEvent(int deviceId, boolean hidden) {
		log.info("EVENT_DEVICE_HIDDEN: deviceId: " + deviceId + " is " + hidden);
		DeviceCacheManager.getInstance().setDeviceActive(deviceId, hidden);
		String gatewayId = getActiveGatewayId();
		if (gatewayId != null) {
			GatewayManager.getInstance().updateDeviceHiddenStatus(deviceId, gatewayId, hidden);
		}
		DeviceInfo2.newBuilder(DeviceEvent.EVENT_DEVICE_HIDDEN).build().post();
	}

	@Override
	public void onDevicePropertyChangedEvent(DevicePropertyChangedEvt deviceEvent) {
		log.info("CHANGE_DEVICE_PROPERTY: " + deviceEvent.toString());
		// updateDeviceProperty reports whether the cache accepted the value. Only then is
		// DEVICE_PROPERTY_CHANGED posted, with the property name in the label field and the value
		// in the model field.
		if (DeviceCacheManager.getInstance()
				.updateDeviceProperty(deviceEvent.getDeviceId(), deviceEvent.getServiceName(),
						deviceEvent.getPropertyName(), deviceEvent.getPropertyValue())) {
			log.info("DEVICE_PROPERTY_UPDATED: " + deviceEvent);
			// The timestamp string is parsed with Long.parseLong. A null or non-numeric timestamp
			// throws NumberFormatException before the event is posted and before the later steps
			// run.
			DeviceInfo2.newBuilder(DeviceEvent.DEVICE_PROPERTY_CHANGED).setDeviceId(deviceEvent.getDeviceId())
					.setServiceName(deviceEvent.getServiceName()).setLabel(deviceEvent.getPropertyName())
					.setModel(deviceEvent.getPropertyValue()).setTimestamp(Long.parseLong(deviceEvent.getTimestamp())).build().post();
		}
		// These cache callbacks and the database write below run whether or not the cache accepted
		// the property update above.
		DeviceCacheManager.getInstance().onServiceTimestampUpdated(deviceEvent);
		DeviceCacheManager.getInstance().onDevicePropertyChanged(deviceEvent);

		// The value is stored in its string form together with the raw timestamp string. The
		// gateway id is null when no gateway is active.
		GatewayManager.getInstance()
				.updateDeviceProperty(getActiveGatewayId(), deviceEvent.getDeviceId(), deviceEvent.getServiceName(),
						deviceEvent.getPropertyName(), deviceEvent.getPropertyValue().asString(),
						deviceEvent.getTimestamp());
	}

	@Override
	public void onDeviceRemovedEvent(int pDeviceId) {
		log.info("DEVICE REMOVED: ");
		ObloDevice device = null;
		// The device leaves zone membership with 0 as the second argument, whereas
		// onZoneRemovedEvent passes 3 for zones.
		DeviceCacheManager.getInstance().removeZoneMember(pDeviceId, 0);
		String ClassName = "";
		// The class name is read here, before removeDevice below drops the device from the cache.
		// An unknown device leaves the class name as the empty string.
		if (DeviceCacheManager.getInstance().getDeviceByIdOrNull(pDeviceId) != null) {
			device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(pDeviceId);
			if (device != null) {
				ClassName = device.getClassName();
			}
		}
		// false is passed for a plain device, whereas onZoneCtrlRemovedEvent passes true for zone
		// controllers.
		DeviceCacheManager.getInstance().removeDeviceFromRules(pDeviceId, false);
		// removeDevice returns the removed device's name, and that name goes into the posted
		// event.
		String name = DeviceCacheManager.getInstance().removeDevice(pDeviceId);
		DeviceInfo2.newBuilder(DeviceEvent.DEVICE_REMOVED).setDeviceId(pDeviceId).setName(name).setClassName(ClassName)
				.build().post();
		// The database removal runs only after listeners have been notified.
		GatewayManager.getInstance().removeDeviceFromEverywhere(getActiveGatewayId(), pDeviceId);
	}

	@Override
	public void onDeviceRemovedFromRoomEvent(final DeviceRemovedFromRoomEvt event) {
		log.info("DEVICE REMOVED FROM ROOM: " + event.getRoomId());
	}

	/**
	 * Delegates to updateDeviceZoneIfNeeded with the device and zone ids. Unlike the added-to-zone
	 * handler, it posts no event.
	 */
	@Override
	public void onDeviceRemovedFromZoneEvent(final DeviceRemovedFromZoneEvt event) {
		log.info("DEVICE REMOVED FROM ZONE: " + event.getId());
		DeviceCacheManager.getInstance().updateDeviceZoneIfNeeded(event.getId(), event.getZoneId());
	}

	/**
	 * The cache is renamed before DEVICE_NAME_CHANGED is posted, so listeners that read the device
	 * by id see the new name. The event itself carries only the id.
	 */
	@Override
	public void onDeviceRenamedEvent(final DeviceRenamedEvt pDeviceRenamed) {
		log.info("DEVICE RENAMED: ");
		DeviceCacheManager.getInstance().changeDeviceName(pDeviceRenamed.getDeviceId(), pDeviceRenamed.getDeviceName());
		DeviceInfo2.newBuilder(DeviceEvent.DEVICE_NAME_CHANGED).setDeviceId(pDeviceRenamed.getDeviceId()).build()
				.post();
		GatewayManager.getInstance().updateDeviceName(getActiveGatewayId(), pDeviceRenamed.getDeviceId(),
				pDeviceRenamed.getDeviceName());
	}

	/**
	 * Maps the replace status string: "0" started, "1" finished, "3" match, "4" mismatch. Every
	 * other value, including "2", becomes DEVICE_REPLACE_FAILED. A null status throws
	 * NullPointerException from the string switch.
	 */
	@Override
	public void onDeviceReplaceEvent(DeviceReplaceEvt deviceReplaceEvt) {
		log.info("DEVICE REPLACE: " + deviceReplaceEvt.getDeviceId());
		DeviceEvent event;
		switch (deviceReplaceEvt.getStatus()) {
			case "0":
				event = DeviceEvent.DEVICE_REPLACE_STARTED;
				break;
			case "1":
				event = DeviceEvent.DEVICE_REPLACE_FINISHED;
				break;
			case "3":
				event = DeviceEvent.DEVICE_REPLACE_MATCH;
				break;
			case "4":
				event = DeviceEvent.DEVICE_REPLACE_MISMATCH;
				break;
			default:
				event = DeviceEvent.DEVICE_REPLACE_FAILED;
				break;
		}
		DeviceInfo2.newBuilder(event).setDeviceId(deviceReplaceEvt.getDeviceId()).build().post();
	}

	/**
	 * A null reason is replaced by -1 for the cached level and for the posted event, but the
	 * database receives the reason unchanged, null included. getStatusInfo is already dereferenced
	 * while logging, so it must not be null.
	 */
	@Override
	public void onDeviceStatusChangedEvent(DeviceStatusChangedEvt deviceStatusChangedEvt) {
		log.info("CHANGE DEVICE STATUS: deviceId = " + deviceStatusChangedEvt.getDeviceId() + ", status="
				+ deviceStatusChangedEvt.getStatus() + ", reason: " + deviceStatusChangedEvt.getStatusInfo().getReason());
		DeviceCacheManager.getInstance().updateDeviceStatus(deviceStatusChangedEvt.getDeviceId(),
				deviceStatusChangedEvt.getStatus());
		DeviceCacheManager.getInstance().setDeviceLevel(deviceStatusChangedEvt.getDeviceId(),
				deviceStatusChangedEvt.getStatusInfo().getReason() != null ? deviceStatusChangedEvt.getStatusInfo()
						.getReason() : -1);
		// The status number travels in the event's device-name field as a string; for example,
		// status 2 becomes "2". The timestamp string is parsed to a long.
		DeviceInfo2.newBuilder(DeviceEvent.DEVICE_STATUS_CHANGED).setDeviceId(deviceStatusChangedEvt.getDeviceId())
				.setDeviceName(String.valueOf(deviceStatusChangedEvt.getStatus()))
				.setReason(deviceStatusChangedEvt.getStatusInfo().getReason() != null
						? deviceStatusChangedEvt.getStatusInfo().getReason() : -1)
				.setTimestamp(Long.parseLong(deviceStatusChangedEvt.getTimestamp())).build().post();
		GatewayManager.getInstance().updateDeviceStatus(getActiveGatewayId(), deviceStatusChangedEvt.getDeviceId(),
				deviceStatusChangedEvt.getStatus(), deviceStatusChangedEvt.getStatusInfo().getReason());
	}

	@Override
	public void onDeviceUpdatedEvent(final int deviceId) {
		log.info("DEVICE UPDATED: " + deviceId);
		GatewayController.getInstance().getDeviceDetailed(deviceId);
	}

	/**
	 * Assigns the whole id list to the parent zone in one cache call, then posts
	 * DEVICES_ADDED_TO_ZONE with the parent zone id as its state.
	 */
	@Override
	public void onDevicesAddedToZoneEvent(final DevicesAddedToZoneEvt event) {
		log.info("DEVICES ADDED TO ZONE: " + event.getIdList().toString());
		DeviceCacheManager.getInstance().setDeviceIds(event.getIdList(), event.getParentZoneId());
		app.events.ZoneEvent ev = new app.events.ZoneEvent(ZoneEvent.DEVICES_ADDED_TO_ZONE);
		ev.setState(event.getParentZoneId());
		ev.post();
	}

	/**
	 * Removes each device from zone membership and from the cache, and posts one DEVICE_REMOVED
	 * per id with a null name. It then deletes all of them from the database in one batch. An
	 * empty list posts nothing but still reaches deleteDevices, and a null element throws on
	 * unboxing.
	 */
	@Override
	public void onDevicesMultiRemovedEvent(final List<Integer> pDevices) {
		for (int id : pDevices) {
			DeviceCacheManager.getInstance().removeZoneMember(id, 0);
			DeviceCacheManager.getInstance().removeDevice(id);
			DeviceInfo2.newBuilder(DeviceEvent.DEVICE_REMOVED).setDeviceId(id).setName(null).build().post();
		}
		GatewayManager.getInstance().deleteDevices(getActiveGatewayId(), pDevices);
	}

	@Override
	public void onEventClipRecorded(final int mediaId, final String vendorId, final String productId,
									final String serialNum) {
		log.info("EVENT CLIP RECORDED: " + mediaId + "  " + vendorId + "  " + productId + "  " + serialNum);
	}

	/**
	 * Translates firmware progress into gateway events. Any status without its own case is
	 * reported as DECLINED.
	 */
	@Override
	public void onFirmwareProgressEvent(FirmwareProgressEvt firmwareProgressEvt) {
		log.info("FIRMWARE UPGRADE STATUS: ");
		FirmwareEvent status;
		log.debug("onFirmwareProgressEvent: " + firmwareProgressEvt.toString());
		switch (firmwareProgressEvt.getStatus()) {
			case DELIVERING:
				status = FirmwareEvent.FIRMWARE_PROGRESS_DELIVERING;
				break;
			case DECLINED:
				status = FirmwareEvent.FIRMWARE_PROGRESS_DECLINED;
				break;
			case ACCEPTED:
				status = FirmwareEvent.FIRMWARE_PROGRESS_ACCEPTED;
				break;
			case DELIVERED:
				status = FirmwareEvent.FIRMWARE_PROGRESS_DELIVERED;
				break;
			case INSTALLING:
				status = FirmwareEvent.FIRMWARE_PROGRESS_INSTALLING;
				// Installing also sets the cache's connected flag to true before the event is
				// posted.
				DeviceCacheManager.getInstance().setConnectedFlag(true);
				break;
			case INSTALLED:
				status = FirmwareEvent.FIRMWARE_PROGRESS_INSTALLED;
				break;
			default:
				status = FirmwareEvent.FIRMWARE_PROGRESS_DECLINED;
				break;
		}
		new GatewayEvent(status).post();
	}

	/**
	 * Stores the confirmation in the cache; no event is posted for it.
	 */
	@Override
	public void onFirmwareUpgradeConfirmationEvent(FirmwareUpgradeConfirmationEvt event) {
		log.info("FIRMWARE UPGRADE CONFIRMATION: ");
		DeviceCacheManager.getInstance().setFirmwareInfo(event);
		log.debug("onFirmwareUpgradeConfirmationEvent: " + event.toString());
	}

	@Override
	public void onFloorAddedEvent(int floorId) {
		log.info("FLOOR ADDED: " + floorId);
	}

	@Override
	public void onFloorNameChangedEvent(FloorNameChangedEvt pFloorNameChangedEvent) {
		log.info("FLOOR NAME CHANGED: " + pFloorNameChangedEvent.getFloorName());
	}

	@Override
	public void onFloorRemovedEvent(int pFloorNumber) {
		log.info("ROOM REMOVED: ");
	}

	/**
	 * The event's gateway is converted only after a fresh gateway list request succeeds. The
	 * converted gateway comes from the event rather than from the returned list. On error the
	 * request is disposed and nothing is posted.
	 */
	@Override
	public void onGatewayAddedEvent(final com.smarthome.stratus.rest.entity.Gateway gateway) {
		log.debug("onGatewayAddedEvent: " + gateway);

		final GatewayListRequest request = new GatewayListRequest(false);
		request.subscribe(new ResultObserver<FunctionalList<Gateway>>() {

			@Override
			public void onResult(FunctionalList<Gateway> object) {
				Gateway g = getCache(GatewayEventProcessor.this).transformToObloGateway2(gateway);
				// The connected flag is set before GW_LIST_CHANGED is posted with the converted
				// gateway.
				DeviceCacheManager.getInstance().setConnectedFlag(true);
				new ResultEvent(GatewayState.GW_LIST_CHANGED, g).post();
			}

			@Override
			public void onError(Throwable e) {
				request.dispose();
			}
		});
	}

	/**
	 * Stores the busy flag in the cache without posting an event.
	 */
	@Override
	public void onGatewayBusyStatusChangedEvent(GatewayBusyStatusEvt event) {
		log.info("onGatewayBusyStatusChangedEvent: " + event.isBusy());
		DeviceCacheManager.getInstance().setGatewayBusy(event.isBusy());
	}

	/**
	 * Posts GW_DELETED with no gateway attached once a gateway list refresh succeeds. On error
	 * only the request is disposed. onGatewayRemovedEvent delegates here, so both callbacks behave
	 * alike.
	 */
	@Override
	public void onGatewayDeletedEvent() {
		log.debug("onGatewayDeletedEvent");

		final GatewayListRequest request = new GatewayListRequest(false);
		request.subscribe(new ResultObserver<FunctionalList<Gateway>>() {
			@Override
			public void onError(Throwable e) {
				request.dispose();
			}

			@Override
			public void onResult(FunctionalList<Gateway> object) {
				new ResultEvent(GatewayState.GW_DELETED, null).post();
			}
		});
	}

	/**
	 * Passes the lock status and duration to the cache; no event is posted.
	 */
	@Override
	public void onGatewayLockedEvent(GatewayLockedEvt event) {
		log.verbose("onGatewayLockedEvent " + event.toString());
		DeviceCacheManager.getInstance().setDeviceEnableState(event.getStatus(), event.getDuration());
	}

	@Override
	public void onGatewayRemovedEvent() {
		log.debug("onGatewayRemovedEvent");
		onGatewayDeletedEvent();
	}

	/**
	 * Replace gateway handlers
	 */
	@Override
	public void onGatewayReplaceFinished(GatewayReplaceFinishedEvent event) {
		log.info("onGatewayReplaceFinished: ");
	}

	@Override
	public void onGatewayReplaceStarted(GatewayReplaceStartedEvent event) {
		log.info("onGatewayReplaceStarted: ");
	}

	@Override
	public void onGatewayReplaceUpdated(GatewayReplaceUpdatedEvent event) {
		log.info("onGatewayReplaceUpdated: ");
	}

	@Override
	public void onGatewaySoftwareVersionEvent(String controller) {

	}

	/**
	 * Posts a TimerEvent with the ENABLED notification status when the gateway is online and
	 * DISABLED otherwise.
	 */
	@Override
	public void onGatewayStatusChanged(boolean isOnline) {
		new TimerEvent(isOnline ? GatewayNotificationStatus.GATEWAY_NOTIFICATION_STATUS_ENABLED
				: GatewayNotificationStatus.GATEWAY_NOTIFICATION_STATUS_DISABLED).post();
	}

	/**
	 * Passes the raw status to GatewayController and leaves the reaction to it.
	 */
	@Override
	public void onGatewayStatusChangedEvent(Integer pGatewayStatus) {
		log.info("onGatewayStatusChangedEvent: " + pGatewayStatus);
		GatewayController.getInstance().onGatewayStatusChanged(pGatewayStatus);
	}

	@Override
	public void onGatewayTimeZoneChanged(String timeZone) {
		DeviceCacheManager.getInstance().setTimeZone(timeZone);
	}

	/**
	 * After a successful gateway list refresh, applies the event's gateway to the cache. A null
	 * gateway makes the result a no-op.
	 */
	@Override
	public void onGatewayUpdateEvent(final com.smarthome.stratus.rest.entity.Gateway gateway) {
		log.debug("onGatewayUpdateEvent: " + gateway);
		final GatewayListRequest request = new GatewayListRequest(false);
		request.subscribe(new ResultObserver<FunctionalList<Gateway>>() {
			@Override
			public void onResult(FunctionalList<Gateway> object) {
				if (gateway != null) {
					// The backup flag is copied onto the active gateway only when the serial
					// numbers match, so an update for another gateway leaves that flag alone.
					if (DeviceCacheManager.getInstance().getActiveGateway() != null && DeviceCacheManager
							.getInstance().getActiveGateway().getSerialNumber().equals(gateway.getSerialNumber())) {
						DeviceCacheManager.getInstance().getActiveGateway()
								.setBackupInProgress(gateway.getBackupRestoreInProgress());
					}
					// While a backup or restore is running, deleteDeviceFromGateway is called with
					// the gateway's secure id.
					if (gateway.getBackupRestoreInProgress()) {
						DeviceCacheManager.getInstance().deleteDeviceFromGateway(gateway.getSecureId());
					}
					Gateway g = getCache(GatewayEventProcessor.this).transformToObloGateway2(gateway);
					// The converted gateway is stored as active-gateway info and posted as
					// GW_UPDATED whether or not its serial matched the active one above.
					DeviceCacheManager.getInstance().setActiveGatewayInfo(g);
					new ResultEvent(GatewayState.GW_UPDATED, g).post();
				}
			}

			@Override
			public void onError(Throwable e) {
				request.dispose();
			}
		});
	}

	/**
	 * Maps IR learning stages: 0 failed, 1 in progress, 255 finished. Any other value, such as 2,
	 * becomes LM_NONE. The device name travels with the state.
	 */
	@Override
	public void onIRBlasterLearnStatus(int stage, String deviceName) {
		LearnModeState status;
		switch (stage) {
			case 0:
				status = LearnModeState.LM_FAILED;
				break;
			case 1:
				status = LearnModeState.LM_IN_PROGRESS;
				break;
			case 255:
				status = LearnModeState.LM_FINISHED;
				break;
			default:
				status = LearnModeState.LM_NONE;
				break;
		}
		new NamedEvent(status, deviceName).post();
	}

	/**
	 * Logs the raw state and leaves the mapping to sendLearningMode.
	 */
	@Override
	public void onLearningModeEvent(int state) {
		log.debug("onLearningModeEvent: " + state);
		sendLearningMode(state);
	}

	/**
	 * Posts a learning-started event carrying the device id and the timeout taken from the
	 * incoming event.
	 */
	@Override
	public void onLearningModeStarted(LearningStarted evt) {
		log.info("onLearningModeStarted, timeout: " + evt);
		app.events.LearningEvent event = new app.events.LearningEvent(LearningEvent.LEARNING_STARTED);
		event.setDeviceId(evt.getDeviceId());
		event.setTimeout(evt.getTimeout());
		event.post();
	}

	/**
	 * Each of the three linked-account handlers posts a SingleIdEvent with the account id and the
	 * matching UserEvent constant.
	 */
	@Override
	public void onLinkedAccountCreated(String id) {
		new SingleIdEvent(UserEvent.LINKED_ACCOUNT_CREATED, id).post();
	}

	@Override
	public void onLinkedAccountDeleted(String accountId) {
		new SingleIdEvent(UserEvent.LINKED_ACCOUNT_DELETED, accountId).post();
	}

	@Override
	public void onLinkedAccountVerified(String accountId) {
		new SingleIdEvent(UserEvent.LINKED_ACCOUNT_VERIFIED, accountId).post();
	}

	/**
	 * Wraps the Long error code, passed unchanged, in a LINKING_ERROR event.
	 */
	@Override
	public void onLinkingError(Long errorCode) {
		log.info("onLinkingError: ");
		app.events.LinkingEvent event = new app.events.LinkingEvent(LinkingEvent.LINKING_ERROR);
		event.setErrorCode(errorCode);
		event.post();

	}

	@Override
	public void onLogoutEvt(String username) {
		// The event names the session logged out. Logout is signalled only for this app's
		// session, with an empty id.
		if (username.equalsIgnoreCase(app.api.SessionUtil.getSessionId())) {
			new SingleIdEvent(UserEvent.USER_LOGOUT, "").post();
		}
	}

	/**
	 * Media attach callbacks are only logged; no cache change or event follows.
	 */
	@Override
	public void onMediaDeviceAttachedEvent(final int mediaId, final String descr, final String vendorId,
										   final String prodId) {
		log.info("MEDIA DEVICE ATTACHED: " + mediaId + "  " + descr + "  " + vendorId + "  " + prodId);
	}

	@Override
	public void onMediaDeviceAttachingEvent(final int mediaId) {
		log.info("MEDIA DEVICE ATTACHING: " + mediaId);
	}

	/**
	 * Unlike the attach callbacks, a media error is posted as MEDIA_DEVICE_ERROR with the
	 * controller id, code and text.
	 */
	@Override
	public void onMediaDeviceError(final int controllerId, final int errorCode, final String errorString) {
		log.info("MEDIA DEVICE ERROR: " + controllerId + "  " + errorCode + "  " + errorString);
		DeviceInfo2.newBuilder(DeviceEvent.MEDIA_DEVICE_ERROR).setDeviceId(controllerId).setErrorCode(errorCode)
				.setErrorMessage(errorString).build().post();

	}

	/**
	 * Registers the ids in the cache through addCommands, then requests detailed data for the
	 * whole list in one call.
	 */
	@Override
	public void onMultipleDeviceAddedEvent(List<Integer> devices) {
		DeviceCacheManager.getInstance().addCommands(devices);
		GatewayController.getInstance().getDeviceListDetailed(devices);
	}

	/**
	 * Only a state equal to NetworkStateChangedEvt.OPEN counts as open inclusion. Every other
	 * string becomes IDLE, which sendNetworkState reports as a closed network. A null state throws
	 * NullPointerException.
	 */
	@Override
	public void onNetworkStateChangedEvent(final String state) {
		sendNetworkState(state.equals(NetworkStateChangedEvt.OPEN) ? InclusionState.INCLUSION_OPEN : InclusionState.IDLE);
	}

	/**
	 * Stores the timeout in the cache with the flag set to true, then posts it in the event's
	 * timestamp field; for example, a timeout of 60 is carried as timestamp 60.
	 */
	@Override
	public void onNetworkTimeoutChangedEvent(final long timeout) {
		log.info("NETWORK TIMEOUT " + timeout);
		DeviceCacheManager.getInstance().setNetworkTimeout(timeout, true);
		TimestampEvent.newBuilder(NetworkEvent.NETWORK_TIMEOUT_CHANGED).setTimestamp(timeout).build().post();
	}

	/**
	 * The mode value is stored through setNodeCount on the active gateway, which must exist. The
	 * posted event carries no gateway.
	 */
	@Override
	public void onOperationModeChangedEvent(int pOperationMode) {
		DeviceCacheManager.getInstance().getActiveGateway().setNodeCount(pOperationMode);
		new ResultEvent(GatewayState.OPERATION_MODE_CHANGED).post();
	}

	/**
	 * Both PIN handlers go through notifyPinCodeState. A PIN change passes false as the state and
	 * the new PIN as the message, while a state change passes the reported state and message.
	 */
	@Override
	public void onPinChangedEvent(String newPin) {
		GatewayController.getInstance().notifyPinCodeState(PinCodeEvent.PIN_CODE_CHANGED, false, newPin);
	}

	@Override
	public void onPinCodeStateChangedEvent(boolean newState, String message) {
		GatewayController.getInstance().notifyPinCodeState(PinCodeEvent.PIN_CODE_STATE_CHANGED, newState, message);
	}

	/**
	 * getPrivilegedModeByMe separates changes started by this client from changes made by others.
	 * The Boolean is unboxed, so a null value throws NullPointerException, and an active gateway
	 * is required.
	 */
	@Override
	public void onPrivilegedModeEvent(Boolean pActive) {
		if (!DeviceCacheManager.getInstance().getActiveGateway().getPrivilegedModeByMe()) {
			// For changes by others, the flag is stored and an activated or deactivated event is
			// posted with the gateway. On deactivation, a gateway synchronization is also started
			// with true.
			DeviceCacheManager.getInstance().getActiveGateway().setPrivilegedModeByOthers(pActive);
			new ResultEvent(pActive ? GatewayState.PRIVILEGED_MODE_ACTIVATED
					: GatewayState.PRIVILEGED_MODE_DEACTIVATED,
					DeviceCacheManager.getInstance().getActiveGateway()).post();
			if (!pActive) {
				GatewayController.getInstance().startGatewaySynchronization(true);
			}
		} else {
			// For this client's own change, a deactivation only clears the by-me flag, and an
			// activation posts nothing.
			if (!pActive) {
				DeviceCacheManager.getInstance().getActiveGateway().setPrivilegedModeByMe(false);
			}
		}
	}

	/**
	 * Unlike onDevicePropertyChangedEvent, this posts PROPERTY_CHANGED without touching the cache
	 * or the database.
	 */
	@Override
	public void onPropertyChangedEvent(PropertyChangedEvt deviceEvent) {
		log.info("PROPERTY_CHANGED: " + deviceEvent.toString());
		DeviceInfo2.newBuilder(DeviceEvent.PROPERTY_CHANGED).setDeviceId(deviceEvent.getDeviceId())
				.setServiceName(deviceEvent.getServiceName()).setLabel(deviceEvent.getPropertyName())
				.setModel(deviceEvent.getPropertyValue()).build().post();
	}

	@Override
	public void onRdaDeviceAddingFailed() {
		log.info("onRdaDeviceAddingFailed: ");
		DeviceInfo2.newBuilder(DeviceEvent.RDA_DEVICE_ADDING_FAILED).build().post();
	}

	/**
	 * Removes every entry whose backup id equals backupId from the list returned by
	 * getZoneControllerIds, so duplicates are all dropped. BACKUP_REMOVED is posted even when
	 * nothing matched.
	 */
	@Override
	public void onRemoveBackupRestore(String backupId) {
		log.info("onRemoveBackupRestore " + backupId);
		List<BackupRestoreObject> esList = DeviceCacheManager.getInstance().getZoneControllerIds();
		Iterator<BackupRestoreObject> iterator = esList.iterator();
		// Removal goes through the iterator, which avoids ConcurrentModificationException during
		// the loop. An entry with a null backup id throws NullPointerException at the comparison.
		while (iterator.hasNext()) {
			BackupRestoreObject temp = iterator.next();
			if (temp.getBackupId().equals(backupId)) {
				iterator.remove();
			}
		}
		new ConfigEvent(BackupEvent.BACKUP_REMOVED).post();
	}

	@Override
	public void onRemoveFailedDeviceEvent(RemoveFailedDeviceEvt removeFailedDeviceEvt) {
		log.info("REMOVE FAILED DEVICE: ");
		DeviceEvent event = DeviceEvent.DEVICE_REMOVE_FAILED;
		String name = "";
		ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(removeFailedDeviceEvt.getDeviceId());
		// Only status "1" counts as removed, which also takes the device out of the cache. Any
		// other status posts DEVICE_REMOVE_FAILED with an empty name. The class is read before the
		// removal, as for a removed device.
		if (removeFailedDeviceEvt.getStatus().equals("1")) {
			event = DeviceEvent.DEVICE_REMOVED;
			name = DeviceCacheManager.getInstance().removeDevice(removeFailedDeviceEvt.getDeviceId());
		}
		DeviceInfo2.newBuilder(event).setDeviceId(removeFailedDeviceEvt.getDeviceId()).setName(name)
				.setClassName(device == null ? "" : device.getClassName()).build().post();
	}

	/**
	 * Stores the new status in the cache and posts FAILED_DEVICE_REPLACED with only the device id.
	 * It then writes the status to the database with a null reason.
	 */
	@Override
	public void onReplaceFailedDeviceEvent(ReplaceFailedDeviceEvt replaceFailedDeviceEvt) {
		log.info("REPLACE FAILED DEVICE: ");
		DeviceCacheManager.getInstance().updateDeviceStatus(replaceFailedDeviceEvt.getDeviceId(),
				replaceFailedDeviceEvt.getStatus());
		DeviceInfo2.newBuilder(DeviceEvent.FAILED_DEVICE_REPLACED).setDeviceId(replaceFailedDeviceEvt.getDeviceId())
				.build().post();
		GatewayManager.getInstance().updateDeviceStatus(getActiveGatewayId(), replaceFailedDeviceEvt.getDeviceId(),
				replaceFailedDeviceEvt.getStatus(), null);
	}

	@Override
	public void onRestorePointAdded() {
		log.info("onRestorePointAdded DEPRECATED");
	}

	/**
	 * Floor and room callbacks are only logged; no cache change or event follows.
	 */
	@Override
	public void onRoomAddedEvent(final RoomAddedEvt pRoomAddedEvent) {
		log.info("ROOM ADDED: " + pRoomAddedEvent.getRoomId());
	}

	@Override
	public void onRoomNameChangedEvent(final RoomNameChangedEvt pRoomNameChangedEvent) {
		log.info("ROOM NAME CHANGED: " + pRoomNameChangedEvent.getRoomId());
	}

	@Override
	public void onRoomRemovedEvent(final RoomRemovedEvt pRoomRemovedEvent) {
		log.info("ROOM REMOVED: " + pRoomRemovedEvent.getRoomId());
	}

	/**
	 * Any status other than exactly "DISABLED" marks the rule active, so "ENABLED" and "disabled"
	 * both give true. An unknown rule id skips the cache and the database, but
	 * RULE_EXECUTION_CHANGED is still posted with the raw status. A null status throws
	 * NullPointerException.
	 */
	@Override
	public void onRuleStatusChangedEvent(int ruleId, String status) {
		log.debug("onRuleStatusChangedEvent: ");
		ObloRule rule = DeviceCacheManager.getInstance().getRuleById(ruleId);
		if (rule != null) {
			boolean active = !status.equals("DISABLED");
			rule.setActive(active);
			Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
			// Without an active gateway, only an error is logged, while the cached rule has
			// already been changed.
			if (activeGateway != null) {
				GatewayManager.getInstance().updateRuleStatus(activeGateway.getSerialNumber(), ruleId, active);
			} else {
				log.error("onRuleStatusChangedEvent failed to update Database");
			}
		}
		new DeviceIdEvent(RuleExecutionEvent.RULE_EXECUTION_CHANGED, ruleId, status).post();
	}

	/**
	 * The scene controller version is read from the active gateway before the switch and decides
	 * which rule events are handled, so an active gateway is required.
	 */
	@Override
	public void onScenarioChangedEvent(ScenarioChangeType pEventType, int pScenarioId) {
		this.log.info("SCENARIO CHANGED : " + pEventType);

		int sceneControllerVersion = DeviceCacheManager.getInstance().getActiveGateway().getScenarioControllerService();
		Log.i("RULE REWORK", "sceneControllerVersion: " + sceneControllerVersion);

		switch (pEventType) {
			case RULE_CREATED: {
				// handled here only for scene controllers older than version 4
				if ((sceneControllerVersion < 4)) {
					Log.i("RULE REWORK", "onScenarioChangedEvent: " + pEventType + " " + sceneControllerVersion);
					GatewayController.getInstance().getRule(pScenarioId);
					new ResultEvent2(RuleEvent.RULE_CREATED, pScenarioId).post();
				}
				break;
			}
			case RULE_UPDATED:
				// scene controller versions 4 to 6 skip this update
				if ((sceneControllerVersion >= 4) && (sceneControllerVersion < 7)) {
					break;
				}
				// Versions below 4 and versions 7 and above reach this line; for example, both 3
				// and 7 fetch the rule again.
				Log.i("RULE REWORK", "onScenarioChangedEvent: " + pEventType + " " + sceneControllerVersion);
				GatewayController.getInstance().getRule(pScenarioId);
				break;
			// Name updates and finished creations fetch the rule again for any version.
			case RULE_NAME_UPDATED:
			case RULE_CREATION_FINISHED:
				Log.i("RULE REWORK", "onScenarioChangedEvent: " + pEventType + " " + sceneControllerVersion);
				GatewayController.getInstance().getRule(pScenarioId);
				break;

			case RULE_DELETED:
				Log.i("RULE REWORK", "onScenarioChangedEvent: " + pEventType + " " + sceneControllerVersion);
				// deleteZoneMemberCache is called with the scenario id before RULE_DELETED is
				// posted.
				DeviceCacheManager.getInstance().deleteZoneMemberCache(pScenarioId);
				new ResultEvent2(RuleEvent.RULE_DELETED, pScenarioId).post();
				break;
			case RULE_REPLACE_FINISHED:
				Log.i("RULE REWORK", "onScenarioChangedEvent: " + pEventType + " " + sceneControllerVersion);

				// The cached rule is read before getRule fetches it again, so setVelriLia receives
				// the action set ids cached at this point. An unknown id skips that call but still
				// fetches the rule and posts RULE_REPLACED.
				ObloRule newRule = DeviceCacheManager.getInstance().getRuleById(pScenarioId);

				if (newRule != null) {
					DeviceCacheManager.getInstance().setVelriLia(newRule.getActionSetIds());
				}
				GatewayController.getInstance().getRule(pScenarioId);
				new ResultEvent2(RuleEvent.RULE_REPLACED, pScenarioId).post();
			case UNKNOWN:
				this.log.debug("onScenarioChangedEvent: UNKNOWN");
				break;
			case SCENE_UPDATED:
				// handled here only for scene controllers older than version 4
				if ((sceneControllerVersion < 4)) {
					Log.i("RULE REWORK", "onScenarioChangedEvent: " + pEventType + " " + sceneControllerVersion);
					GatewayController.getInstance().getScenes(pScenarioId);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Updates the cache through setStatusNameCount, then posts STATUS_CHANGED with the name and
	 * state.
	 */
	@Override
	public void onScenarioStatusChangedEvent(String name, boolean state) {
		log.info("CHANGE SCENARIO STATUS : " + name + " " + state);
		DeviceCacheManager.getInstance().setStatusNameCount(name, state);
		new ProfileEvent(StatusEvent.STATUS_CHANGED, name, state).post();
	}

	/**
	 * Builds an AccessSchedule from the schedule id and the start and stop times, and posts it for
	 * the user as PIN_USER_SCHEDULE_UPDATED.
	 */
	@Override
	public void onScheduleAdded(ScheduleAddedEvt scheduleAddedEvt) {
		log.info("onScheduleAdded: ");
		DorneRenEvent event = new DorneRenEvent(PinUserEvent.PIN_USER_SCHEDULE_UPDATED);
		event.setUserId(scheduleAddedEvt.getUserId());
		event.setPinSchedule(
				new AccessSchedule(scheduleAddedEvt.getScheduleId(), scheduleAddedEvt.getStartTime(), scheduleAddedEvt.getStopTime()));
		event.post();
	}

	@Override
	public void onScheduleAdditionFailed(int errorCode) {
		log.info("onScheduleAdditionFailed: ");
		DorneRenEvent event = new DorneRenEvent(PinUserEvent.PIN_USER_SCHEDULE_UPDATE_FAILED);
		event.setErrorCode(errorCode);
		event.post();
	}

	/**
	 * A new status starts with state false. It is stored in the cache, posted with its collection
	 * name and id, and then written to the database under the active gateway id.
	 */
	@Override
	public void onStatusCreatedEvent(String collectionName, int collectionId, String statusName) {
		log.info("STATUS CREATED: collectionName = " + collectionName + "; resourceId = " + collectionId
				+ "; statusName = " + statusName);

		ObloStatus status = new ObloStatus(statusName, false, collectionId);

		DeviceCacheManager.getInstance().setGatewayConfig(status);
		new ProfileEvent(StatusEvent.STATUS_CREATED, statusName, false, collectionName, collectionId).post();
		GatewayManager.getInstance().addNewStatus(getActiveGatewayId(), status, collectionName);
	}

	/**
	 * Removes the status from the rules and from the zone cache before the STATUS_DELETED event is
	 * posted and the database delete runs.
	 */
	@Override
	public void onStatusDeletedEvent(String statusName) {
		log.info("STATUS DELETED: statusName = " + statusName);
		DeviceCacheManager.getInstance().deleteStatusFromRules(statusName);
		DeviceCacheManager.getInstance().removeFromZoneCache(statusName);
		new ProfileEvent(StatusEvent.STATUS_DELETED, statusName).post();
		GatewayManager.getInstance().deleteStatus(getActiveGatewayId(), statusName);
	}

	/**
	 * Posts STATUS_UPDATED with the name and state only. The cache and the database are not
	 * touched, and the ids are only logged.
	 */
	@Override
	public void onStatusUpdatedEvent(int id, boolean state, int deviceId, String statusName) {
		log.info("STATUS UPDATED: collectionId = " + id + "; status state = " + state + "; status id = "
				+ deviceId + "; status name = " + statusName);
		new ProfileEvent(StatusEvent.STATUS_UPDATED, statusName, state).post();
	}

	/**
	 * Modes 1 and 2 lock the active gateway: the mode is stored on it, GW_IS_SUSPENDED is posted
	 * with it, and the mode is persisted. Any other mode, such as 0, fetches the subscriptions
	 * again through GatewayController instead.
	 */
	@Override
	public void onSubscriptionParamsChangedEvent(SubscriptionParamsChangedEvt subscriptionParamsChangedEvt) {
		log.info("SUBSCRIPTION PARAMS CHANGED: ");
		switch (subscriptionParamsChangedEvt.getMode()) {
			case 1:
			case 2:
				DeviceCacheManager.getInstance().getActiveGateway()
						.setSubscriptionLockMode(subscriptionParamsChangedEvt.getMode());
				new ResultEvent(GatewayState.GW_IS_SUSPENDED, DeviceCacheManager.getInstance().getActiveGateway())
						.post();
				GatewayManager.getInstance()
						.updateGatewaySubscriptionLockMode(getActiveGatewayId(), subscriptionParamsChangedEvt.getMode());
				break;
			default:
				GatewayController.getInstance().getSubscriptions();
				break;
		}
	}

	@Override
	public void onSystemResetEvt(String gatewayId) {
		// Posts SYSTEM_RESET carrying the active gateway, which is null when none is set.
		new ResultEvent(GatewayState.SYSTEM_RESET, DeviceCacheManager.getInstance().getActiveGateway()).post();
	}

	/**
	 * Only the key "user_data" is handled. Each item's JSON becomes a GatewayInfo holding the
	 * favorite id, type and service name, plus the event's serial number. The resulting list goes
	 * to addActionSets and DASHBOARD_UPDATED is posted; an empty item list still posts the event.
	 */
	@Override
	public void onUdsDataChanged(UdsDataChanged event) {
		if (event.getKey().equals("user_data")) {
			log.info("onDashboardDataChangedEvent ");
			DeviceCacheManager.getInstance().setScenarioName(event.getSerialNumber());
			JsonParser parser = new JsonParser();
			CollectionFactory<GatewayInfo> profileList = CollectionFactory.create();
			for (ServiceValue path : event.getValue().getItems()) {
				GatewayInfo obloProfile = new GatewayInfo();
				// Each of these three setters parses the same item JSON into a Favorite again,
				// taking the id, type and service name of that one item.
				obloProfile.setIdentifier(parser.parse(path.getJson(), Favorite.class).getFavoriteId());
				obloProfile.setPort(parser.parse(path.getJson(), Favorite.class).getType());
				obloProfile.setModel(parser.parse(path.getJson(), Favorite.class).getServiceName());
				obloProfile.setSerialNumber(event.getSerialNumber());

				// Map ruleId to Rule Name
				if (obloProfile.getPort() == FavoriteType.FAVORITE_TYPE_RULE.getValue()) {
					obloProfile.setAddress(
							(DeviceCacheManager.getInstance().getRuleById(obloProfile.getIdentifier()) != null)
									&& (DeviceCacheManager.getInstance().getRuleById(
									obloProfile.getIdentifier()).getName() != null) ? DeviceCacheManager.getInstance()
									.getRuleById(obloProfile.getIdentifier()).getName() : "");
				} else {
					// Other favorites are looked up as devices first and as controllers second.
					// For example, an id known only as a controller takes the controller's device
					// name, and an unknown id gets "".
					ObloDevice tmp = null;
					if (DeviceCacheManager.getInstance().getDeviceByIdOrNull(obloProfile.getIdentifier()) != null) {
						tmp = DeviceCacheManager.getInstance().getDeviceByIdOrNull(obloProfile.getIdentifier());
					} else {
						tmp = DeviceCacheManager.getInstance().getControllerById(obloProfile.getIdentifier());
					}
					obloProfile
							.setAddress((tmp != null) ? tmp
									.getDeviceName() : "");
				}
				profileList.add(obloProfile);
			}
			DeviceCacheManager.getInstance().addActionSets(profileList);
			DeviceInfo2.newBuilder(DeviceEvent.DASHBOARD_UPDATED).build().post();
		}
	}

	/**
	 * The int parameter userName is used as the user id, together with the user type, in a
	 * PIN_USER_SCHEDULE_TYPE_UPDATED event.
	 */
	@Override
	public void onUserAdded(int userName, int userType) {
		log.info("onUserAdded: ");
		DorneRenEvent event = new DorneRenEvent(PinUserEvent.PIN_USER_SCHEDULE_TYPE_UPDATED);
		event.setUserId(userName);
		event.setUserType(userType);
		event.post();
	}

	/**
	 * Handler for onUserAdditionFailed callback
	 */
	@Override
	public void onUserAdditionFailed(int errorCode) {
		log.info("onUserAdditionFailed: ");
		DorneRenEvent event = new DorneRenEvent(PinUserEvent.PIN_USER_SCHEDULE_TYPE_UPDATE_FAILED);
		event.setErrorCode(errorCode);
		event.post();
	}

	@Override
	public void onUserDeleted(String message) {
		// Posts USER_DELETED with the message as its id.
		new SingleIdEvent(UserEvent.USER_DELETED, message).post();
	}

	/**
	 * Posts USER_LINKED with the account fields from the callback, code 0, and deviceExists as the
	 * valid flag.
	 */
	@Override
	public void onUserLinked(String amxId, String userName, String password, String rdaUser, boolean deviceExists) {
		log.info("onUserLinked: ");
		app.events.LinkingEvent event = new app.events.LinkingEvent(LinkingEvent.USER_LINKED);
		event.setAdapterId(amxId);
		event.setAssociationId(userName);
		event.setUserId(password);
		event.setRdaUser(rdaUser);
		event.setCode(0);
		event.setValid(deviceExists);
		event.post();
	}

	/**
	 * Handler for onLinkingStarted callback
	 */
	@Override
	public void onUserLinkingStarted() {
		log.info("onUserLinkingStarted: ");
		app.events.LinkingEvent event = new app.events.LinkingEvent(LinkingEvent.LINKING_STARTED);
		event.post();
	}

	/**
	 * Adds the zone to the cache with its parent, name, id and type before ZONE_CREATED is posted
	 * with the zone id as its state.
	 */
	@Override
	public void onZoneAddedEvent(final ZoneAddedEvt pZoneAdded) {
		log.info("ZONE ADDED: " + pZoneAdded.getId());
		DeviceCacheManager.getInstance().addZoneMember(pZoneAdded.getParentId(), pZoneAdded.getName(), pZoneAdded.getId(),
				pZoneAdded.getZType());
		app.events.ZoneEvent ev = new app.events.ZoneEvent(ZoneEvent.ZONE_CREATED);
		ev.setState(pZoneAdded.getId());
		ev.post();
	}

	/**
	 * A busy controller posts CONTROLLER_BUSY with its id. A null event or a controller that is
	 * not busy posts nothing.
	 */
	@Override
	public void onZoneControllerBusyEvent(ZoneCtrlBusyEvt evt) {
		log.info("onZoneControllerBusyEvent: " + evt);
		if ((evt != null) && (evt.isBusy())) {
			DeviceInfo2.newBuilder(DeviceEvent.CONTROLLER_BUSY).setDeviceId(evt.getZoneControllerId()).build().post();
		}
	}

	@Override
	public void onZoneControllerDeviceEnabledEvent(ZoneControllerDeviceEnabledEvt evt) {
		log.info("ZONE CONTROLLER DEVICE ENABLED: " + evt.getDeviceId());
		// The zone member must already be in the map, since the lookup result is used directly.
		ZoneMember member = DeviceCacheManager.getInstance().getZoneMemberMap().get(evt.getDeviceId());
		member.setSelected(evt.getEnabled());
		// The selected flag is propagated through propagateZoneState, and alarm flags are updated
		// only for members of type 0. The event carries the controller id, the device id and the
		// flag.
		DeviceCacheManager.getInstance().propagateZoneState(member);
		if (member.getType() == 0) {
			DeviceCacheManager.getInstance().updateAlarmFlags(member.getId(), member.isSelected());
		}
		new app.events.ZoneEvent(ZoneEvent.ZONE_CONTROLLER_DEVICE_ENABLED, evt.getZoneControllerId(),
				evt.getDeviceId(), evt.getEnabled()).post();
	}

	@Override
	public void onZoneControllerPropertyChangedEvent(ZoneControllerPropertyChangedEvt zoneControllerPropertyChangedEvt) {
		log.info("CHANGE_DEVICE_PROPERTY: " + zoneControllerPropertyChangedEvt.toString());
		// Follows the same flow as device properties but through updateZoneControllerProperty. The
		// event and the database write, which uses a null timestamp, happen only when the cache
		// accepted the value.
		if (DeviceCacheManager.getInstance().updateZoneControllerProperty(zoneControllerPropertyChangedEvt.getDeviceId(),
				zoneControllerPropertyChangedEvt.getServiceName(), zoneControllerPropertyChangedEvt.getPropertyName(),
				zoneControllerPropertyChangedEvt.getPropertyValue())) {
			DeviceInfo2.newBuilder(DeviceEvent.DEVICE_PROPERTY_CHANGED)
					.setDeviceId(zoneControllerPropertyChangedEvt.getDeviceId())
					.setServiceName(zoneControllerPropertyChangedEvt.getServiceName())
					.setLabel(zoneControllerPropertyChangedEvt.getPropertyName())
					.setModel(zoneControllerPropertyChangedEvt.getPropertyValue()).build().post();
			GatewayManager.getInstance().updateDeviceProperty(getActiveGatewayId(),
					zoneControllerPropertyChangedEvt.getDeviceId(), zoneControllerPropertyChangedEvt.getServiceName(),
					zoneControllerPropertyChangedEvt.getPropertyName(),
					zoneControllerPropertyChangedEvt.getPropertyValue().asString(), null);
		}
	}

	@Override
	public void onZoneCtrlAddedEvent(final ZoneCtrlAddedEvt event) {
		log.info("ZONE CONTROLLER ADDED: " + event.getId());
		// Registers the controller in the cache from the event fields, then requests its full
		// details.
		DeviceCacheManager.getInstance().addZoneController(event.getId(), event.getName(), event.getType(), event.getZoneId());
		GatewayController.getInstance().getDeviceDetailed(event.getId());
	}

	@Override
	public void onZoneCtrlDisabledEvent(final ZoneCtrlDisabledEvt event) {
		log.info("ZONE CONTROLLER DISABLED: " + event.getId());
	}

	@Override
	public void onZoneCtrlEnabledEvent(final ZoneCtrlEnabledEvt event) {
		log.info("ZONE CONTROLLER ENABLED: " + event.getId());
	}

	/**
	 * Renames both the zone member entry and the zone controller entry in the cache, then posts
	 * ZONE_CONTROLLER_NAME_CHANGED with the id.
	 */
	@Override
	public void onZoneCtrlNameChangedEvent(final ZoneCtrlNameChangedEvt event) {
		log.info("ZONE CONTROLLER NAME CHANGED: " + event.getId());
		DeviceCacheManager.getInstance().changeZoneMemberName(event.getId(), event.getName());
		DeviceCacheManager.getInstance().changeZoneControllerName(event.getId(), event.getName());
		new app.events.ZoneEvent(ZoneEvent.ZONE_CONTROLLER_NAME_CHANGED, event.getId()).post();
	}

	@Override
	public void onZoneCtrlRemovedEvent(final ZoneCtrlRemovedEvt event) {
		log.info("ZONE CONTROLLER REMOVED: " + event.getId());
		DeviceCacheManager cache = DeviceCacheManager.getInstance();

		// The removal order is: rules first, with true for a controller; then membership; then the
		// controller itself. The database is updated only with an active gateway, and
		// ZONE_CONTROLLER_DELETED is posted either way.
		cache.removeDeviceFromRules(event.getId(), true);
		cache.removeZoneControllerAsMember(event.getId());
		cache.removeZoneController(event.getId());

		if (cache.getActiveGateway() != null) {
			GatewayManager.getInstance().removeDeviceFromEverywhere(cache.getActiveGateway().getSerialNumber(), event.getId());
		} else {
			log.error("onZoneCtrlRemovedEvent failed to update database. mActiveGateway is null.");
		}

		new app.events.ZoneEvent(ZoneEvent.ZONE_CONTROLLER_DELETED, event.getId()).post();
	}

	@Override
	public void onZoneCtrlUpdatedEvent(final ZoneCtrlUpdatedEvt event) {
		log.info("ZONE CONTROLLER UPDATED: " + event.getId());
		GatewayController.getInstance().getDeviceDetailed(event.getId());
	}

	@Override
	public void onZoneCtrlsRemovedEvent(final ZoneCtrlsRemovedEvt event) {
		log.info("ZONE CONTROLLERS REMOVED: " + event.getControllersIdList());
		DeviceCacheManager cache = DeviceCacheManager.getInstance();
		// For each id, the controller's membership is removed first and then the controller
		// itself. The database then removes all of them as zone members in one call. Unlike the
		// single removal, no event is posted.
		for (Integer id : event.getControllersIdList()) {
			cache.removeZoneControllerAsMember(id);
			cache.removeZoneController(id);
		}
		if (cache.getActiveGateway() != null) {
			GatewayManager.getInstance().removeZoneMembers(cache.getActiveGateway().getSerialNumber(), event.getControllersIdList());
		} else {
			log.error("onZoneCtrlsRemovedEvent: failed to remove controllers from database. mActiveGateway is null.");
		}

	}

	@Override
	public void onZoneMemberAddedEvent(final ZoneMemberAddedEvt pZoneMemberAdded) {
	}

	@Override
	public void onZoneMemberRemovedEvent(final ZoneMemberRemovedEvt pZoneMemberRemoved) {
	}

	@Override
	public void onZoneNameChangedEvent(final ZoneNameChangedEvt event) {
		log.info("ZONE NAME CHANGED: " + event.getId());
		// Every cached device gets the rename through applyZoneNameChange before updateZoneName
		// runs, and only then is ZONE_NAME_UPDATED posted.
		DeviceCacheManager.getInstance().getDevicesObservable()
				.forEach(device -> applyZoneNameChange(event, device));
		DeviceCacheManager.getInstance().updateZoneName(event.getId(), event.getName());
		new app.events.ZoneEvent(ZoneEvent.ZONE_NAME_UPDATED).post();
	}

	@Override
	public void onZoneRemovedEvent(final ZoneRemovedEvt event) {
		log.info("ZONE REMOVED: " + event.getId());
		// The zone member is removed with 3 as the second argument, where device removals pass 0.
		// deleteRootZone is then called for the active gateway and ZONE_DELETED is posted.
		DeviceCacheManager.getInstance().removeZoneMember(event.getId(), 3);
		GatewayManager.getInstance().deleteRootZone(getActiveGatewayId());
		new app.events.ZoneEvent(ZoneEvent.ZONE_DELETED).post();
	}

	@Override
	public void onZoneTypeChangedEvent(final ZoneTypeChangedEvt event) {
		log.info("ZONE TYPE CHANGED: " + event.getId());
		// Stores the new type in the cache before posting ZONE_TYPE_UPDATED.
		DeviceCacheManager.getInstance().updateZoneType(event.getId(), event.getType());
		new app.events.ZoneEvent(ZoneEvent.ZONE_TYPE_UPDATED).post();
	}

	@Override
	public void onZwaveNwkStatusChangedEvent(int status) {
		log.info("ZWAVE NWK STATUS CHANGED: " + status);
		// Only a status equal to the ordinal of EXCLUSION_OPEN is acted on. Indexing values() with
		// that status yields EXCLUSION_OPEN, so NETWORK_OPENED_EXCLUSION is posted, and the check
		// keeps the index within the enum. Other statuses are only logged.
		if (status == InclusionState.EXCLUSION_OPEN.ordinal()) {
			sendNetworkState(InclusionState.values()[status]);
		}
	}

	@Override
	public void onBackupRestoreProgress() {
		log.info("onBackupRestoreProgress DEPRECATED");
	}
}
