/*
 * Converts between the cloud's REST and MQTT response objects and the app's own model objects,
 * with one small mapper method per type pair and list variants that loop over the single-item
 * mappers. Rules are built by transformMqttRule, which pulls in device triggers, scheduled and
 * active-time triggers, statuses and, when scenes are given, action sets. Device-linked parts are
 * resolved against a DeviceCacheManager, some through the passed instance and some through the
 * shared getInstance(). User and gateway data go both ways: fillDevice and transformToObloGateway2
 * fill app objects, and toUserEntity and toGatewayEntity write them back with the same field
 * pairings reversed. Device history is decoded by toFeatureStatus from JSON objects keyed by
 * timestamp. The class holds no mutable state, so its calls need no order, but results depend on
 * what the device cache holds when they run.
 */
package app.gateway2;

import app.DeviceCacheManager;
import app.automation.ActionSet;
import app.automation.ActionSetAlarm;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.automation.ActionSetNotification;
import app.automation.CollectionStatus;
import app.automation.ActiveTime;
import app.automation.BelviVex;
import app.automation.EventTimeRepeating;
import app.automation.LocalizedNotification;
import app.automation.LocalizedText;
import app.automation.ObloRule;
import app.automation.RuleStatus;
import app.automation.RuleStatusCollection;
import app.automation.TimeTrigger2;
import app.automation.Trigger;
import app.gateway.model.AccountRole;
import app.gateway.model.ConnectionMode;
import app.gateway.model.OnlineState;
import app.json.JsonObject;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.AccessSchedule;
import app.model2.ActivityEvent;
import app.model2.ActivitySmartEventItem;
import app.model2.AdditionalProperties;
import app.model2.Address;
import app.model2.AlarmController;
import app.model2.BackupEntry;
import app.model2.BackupRestoreObject;
import app.model2.Contact;
import app.model2.Country;
import app.model2.DeviceInfo2;
import app.model2.DeviceProperty;
import app.model2.FirmwareUpgradeInfo;
import app.model2.Gateway;
import app.model2.MultipleAccountsUser;
import app.model2.ObloDevice;
import app.model2.ObloDeviceHistory;
import app.model2.ObloDeviceHistoryValue;
import app.model2.PinUser;
import app.model2.RdaInfo;
import app.model2.RdaProfile;
import app.model2.Service2;
import app.model2.SoftwareDescription;
import app.model2.Translation;
import app.model2.User;
import app.mqtt.scene.MqttRule;
import app.scene.mqtt.AlarmNotification2;
import app.scene.mqtt.AlarmText;
import app.scene.mqtt.DeviceSettings;
import app.scene.mqtt.PropertyValue;
import app.scene.mqtt.Scene2;
import app.scene.mqtt.SceneAlarm;
import app.scene.mqtt.SceneInfo;
import app.scene.mqtt.SceneNotification2;
import app.scene.mqtt.SceneStatus;
import country.CountryInfo;
import country.TranslationInfo;
import gateway.GatewayType;
import collections.CollectionFactory;
import logging.Logger2;
import maps.MutableLookupMap;
import app.maps.MapFactory;
import model.account.SecondaryUser;
import model.account.UserAccount;
import model.account.UserSession;
import sortablelist.FunctionalList;

import com.smarthome.stratus.mqtt.events.osm.FirmwareUpgradeConfirmationEvt;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterAssociation;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterAssociationsResponse;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterConfigResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ClipRecord;
import com.smarthome.stratus.mqtt.responses.ohm.ConfigItem;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;
import com.smarthome.stratus.mqtt.responses.ohm.MqttService;
import com.smarthome.stratus.mqtt.responses.ohm.SchedulesResponse;
import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupResponse;
import com.smarthome.stratus.mqtt.responses.ohm.UserEntry;
import com.smarthome.stratus.mqtt.responses.ohm.UsersResponse;
import com.smarthome.stratus.mqtt.responses.scene.trigger.ActiveTimeTrigger;
import com.smarthome.stratus.mqtt.responses.scene.trigger.EventSourceTrigger;
import com.smarthome.stratus.mqtt.responses.scene.trigger.RepeatingDays;
import com.smarthome.stratus.mqtt.responses.scene.trigger.ScheduledTimeTrigger;
import com.smarthome.stratus.mqtt.responses.scene.trigger.TriggerTime2;
import com.smarthome.stratus.mqtt.responses.gateway.FirmwareUpgradeResponse;
import com.smarthome.stratus.rest.entity.DeviceHistoryProperties;
import com.smarthome.stratus.rest.entity.GatewaySnapshot;
import com.smarthome.stratus.rest.entity.HistoryValues;
import com.smarthome.stratus.rest.entity.RestoreHistoryEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ObloTransformer {

	public final Logger2 log = Logger2.forClass(ObloTransformer.class);

	public final String triggerLabel = "Device trigger";

	/**
	 * Compares by int value, so two distinct Integer objects with equal values match; both
	 * arguments must be non-null because each is unboxed.
	 */
	public static boolean sameInteger(Integer sourceId, Integer destinationId) {
		return destinationId.intValue() == sourceId.intValue();
	}

	/**
	 * Matches a scene to an already built action set by id value; toSceneDevices uses it to drop
	 * scenes whose id was already seen.
	 */
	public static boolean sameDeviceId(Scene2 sourceId, ActionSet destinationId) {
		return destinationId.getId().intValue() == sourceId.getSceneId().intValue();
	}

	/**
	 * Builds an RdaProfile from one association and stamps the given storage id on it;
	 * toTriggerList maps every association through this.
	 */
	public static RdaProfile toIndexedTrigger(int storageId, AdapterAssociation source) {
		return new RdaProfile(source.getAdapterId(), source.getAssociationId(), source.getUserId(),
				source.getRdaUser(), storageId, source.isValid());
	}

	public final LocalizedText toObloObject(AlarmText source) {
		return new LocalizedText(source.getDescription(), source.getLanguage(), source.getName());
	}

	/**
	 * Decodes each JSON object into one history value, keeping input order. There is no null check
	 * here, so each item goes straight to toFeatureStatus.
	 */
	public final FunctionalList<ObloDeviceHistoryValue> toFeatureStatusList(List<JsonObject> source,
			boolean legacyRounding, boolean forceRound) {

		CollectionFactory<ObloDeviceHistoryValue> target = CollectionFactory.newList();
		for (JsonObject item : source) {
			target.add(toFeatureStatus(item, legacyRounding, forceRound));
		}
		return target;
	}

	public final FunctionalList<LocalizedText> toObloObjectList(List<AlarmText> source) {
		CollectionFactory<LocalizedText> target = CollectionFactory.newList();
		for (AlarmText item : source) {
			target.add(toObloObject(item));
		}
		return target;
	}

	public final FunctionalList<ObloDeviceHistoryValue> toFilteredStatusList(List<ServiceValue> source,
			boolean legacyRounding, boolean forceRound) {

		CollectionFactory<ObloDeviceHistoryValue> target = CollectionFactory.newList();
		/**
		 * Get rid of nulls
		 */
		for (ServiceValue rawJson : source) {
			if (!rawJson.isNull()) {
				// Each non-null value is unwrapped to its JSON object before decoding, so the
				// output can be shorter than the input.
				target.add(toFeatureStatus(rawJson.getJson(), legacyRounding, forceRound));
			}
		}

		return target;
	}

	/**
	 * Builds one LocalizedNotification per alarm notification, with its alarm texts converted
	 * through toObloObjectList.
	 */
	public FunctionalList<LocalizedNotification> toSceneNodeList(List<AlarmNotification2> source) {
		CollectionFactory<LocalizedNotification> collection = CollectionFactory.newList();
		for (AlarmNotification2 item : source) {
			collection.add(toSceneNode(item));
		}
		return collection;
	}



	/**
	 * Copies a REST gateway into a new app gateway. The connection status text goes through
	 * toConnectionType into both the current and the initial cloud status, so both start equal.
	 */
	public app.model2.Gateway transformToObloGateway2(com.smarthome.stratus.rest.entity.Gateway gw) {
		log.verbose("---> transformToObloGateway() " + gw.getName());
		app.model2.Gateway source = new app.model2.Gateway();
		source.setGatewayId(gw.getId());
		source.setCreated(gw.getCreated());
		source.setCloudStatus(toConnectionType(gw.getConnectionStatus()));
		source.setInitialCloudStatus(toConnectionType(gw.getConnectionStatus()));
		source.setCurrentFwModel(gw.getCurrentFWModel());
		source.setCurrentFwVersion(gw.getCurrentFWVersion());
		source.setHardwareId(gw.getHardwareId());
		source.setModel(gw.getModel());
		source.setInstallationInProgress(gw.getInstallationInProgress());
		source.setInstallations(gw.getInstallations());
		source.setManufacturer(gw.getManufacturer());
		source.setType(gw.getType());
		source.setSecureId(gw.getSecureId());
		source.setSerialNumber(gw.getSerialNumber());
		source.setOui(gw.getOui());
		source.setUserId(gw.getUserId());
		source.setStaging(gw.getStaging());
		source.setName(gw.getName());
		source.setReplacementInProgress(gw.getReplacementInProgress());
		source.setAutomaticallyBackup(gw.getAutomaticallyBackup());
		source.setCloudSubscriptionLockMode(gw.getSubscriptionLockMode());
		// Operation mode is kept in nodeCount and bridge connection type in pendingCount;
		// toGatewayEntity reads them back from those same fields, so the two methods must change
		// together.
		source.setNodeCount(gw.getOperationMode());
		source.setPendingCount(gw.getBridgeConnectionType());
		log.verbose("<--- transformToObloGateway() ");
		return source;
	}

	/**
	 * Used by fillDevice when gateways are requested; keeps input order and needs a non-null list.
	 */
	public FunctionalList<app.model2.Gateway> transformToObloGatewayList2(List<com.smarthome.stratus.rest.entity.Gateway> source) {
		log.verbose("---> transformToObloGatewayList()");
		CollectionFactory<app.model2.Gateway> collection = new CollectionFactory<>();
		for (com.smarthome.stratus.rest.entity.Gateway input : source) {
			collection.add(transformToObloGateway2(input));
		}
		log.verbose("<--- transformToObloGatewayList() ");
		return collection;
	}

	/**
	 * Builds a RuleStatusCollection from scene info, converting its statuses through
	 * toActionSetStatuses into CollectionStatus objects.
	 */
	public final RuleStatusCollection toSchedule(SceneInfo source) {
		return new RuleStatusCollection(source.getName(), source.getExclusive(), source.getEditable(),
				source.getAutomatic(), source.getSceneId(), toActionSetStatuses(source.getStatuses()));
	}

	public ObloDevice toObloDevice(DeviceResponse source) {
		ObloDevice target = new ObloDevice();
		target.setClassName(source.getClassName());
		target.setDeviceModelName(source.getModelName());
		target.setDeviceManufacturer(source.getManufacturer());
		// The class name fills both className and deviceType.
		target.setDeviceType(source.getClassName());
		target.setDeviceName(source.getDeviceName());
		target.setFirmwareVersion(source.getFirmwareVersion());
		target.setDeviceId(source.getId());
		target.setStatus(source.getStatus());
		// Services are keyed by service name through toZoneMap, and each service carries its
		// config items keyed by item name.
		target.setServices(toZoneMap(source.getServices()));
		target.setBusId(source.getBusId());
		// Missing status info becomes -1; otherwise the reason code is copied.
		target.setStatusInfo(source.getStatusInfo() != null ? source.getStatusInfo().getReason() : -1);
		// The enabled flag takes the response's hidden flag as it is, with no negation.
		target.setEnabled(source.isHidden());
		target.setCapabilities(source.getServiceStates());
		// Called only after every field, services included, has been set on the device.
		ObloDevice.linkServiceRelations(target);
		return target;
	}

	/**
	 * Transform {@link RestoreHistoryEntry} to {@link BackupEntry}
	 * 
	 * @param source
	 * @return
	 */
	public final List<app.model2.BackupEntry> toLinkList(List<RestoreHistoryEntry> source) {
		// Copies id, status and timestamp of each restore-history entry in order; toBackups uses
		// this for each snapshot. The list must be non-null.
		List<app.model2.BackupEntry> target = new ArrayList<app.model2.BackupEntry>();
		for (RestoreHistoryEntry item : source) {
			app.model2.BackupEntry input = new app.model2.BackupEntry();
			input.setId(item.getId());
			input.setStatus(item.getStatus());
			input.setTimestamp(item.getTimestamp());
			target.add(input);
		}
		return target;
	}

	public final BelviVex toSceneBelviVex(EventSourceTrigger source, DeviceCacheManager devices) {

		// Existence is checked through the shared DeviceCacheManager instance, not the devices
		// argument. When that instance knows neither a device nor a controller with the event
		// source id, null is returned and toDeviceTriggers drops the trigger.
		if ((DeviceCacheManager.getInstance().findDevice(source.getEventSource()) == null)
				&& (DeviceCacheManager.getInstance().findController(source.getEventSource()) == null)) {
			return null;
		}

		BelviVex target = new BelviVex();
		target.setId(source.getId());
		target.setDelay(source.getDelay());
		target.setCompareType(source.getCompareType());
		target.setEventSource(source.getEventSource());
		target.setPropertyName(source.getPropertyName());
		target.setServiceName(source.getServiceName());
		target.setValue(source.getValue());
		// Starts as a device trigger; the lookups below may switch it to SMART and back.
		target.setType(Trigger.TriggerType.DEVICE);


		// Type and name come from the passed cache. If it knows neither id, the trigger keeps type
		// DEVICE and the default name below.
		ObloDevice controller = devices.getControllerById(source.getEventSource());

		ObloDevice device = devices.getDeviceByIdOrNull(source.getEventSource());

		String name = "Device trigger";

		if (controller != null) {
			/**
			 * This is a smart event trigger
			 */
			target.setType(Trigger.TriggerType.SMART);
			name = controller.getDeviceName();
		}
		
		// Checked after the controller, so when an id matches both a controller and a device, the
		// device wins with type DEVICE and the device's name.
		if (device != null) {
			target.setType(Trigger.TriggerType.DEVICE);
			name = device.getDeviceName();
		}
		target.setDeviceName(name);
		return target;
	}

	public final Translation toRuleAction(
			TranslationInfo source) {

		// Copies each language field one to one; toCountries needs a non-null translation for
		// every country since these getters run without a check.
		Translation target = new Translation();
		target.setBr(source.getBr());
		target.setPt(source.getPt());
		target.setNl(source.getNl());
		target.setHr(source.getHr());
		target.setFa(source.getFa());
		target.setDe(source.getDe());
		target.setEs(source.getEs());
		target.setFr(source.getFr());
		target.setJa(source.getJa());
		target.setIt(source.getIt());
		return target;
	}

	public final FunctionalList<BelviVex> toDeviceTriggers(List<EventSourceTrigger> source,
			DeviceCacheManager devices) {

		CollectionFactory<BelviVex> triggers = CollectionFactory.newList();
		// Each event trigger is converted twice, once to test for null and once for the object
		// added, so the kept trigger is the second result. Triggers whose event source the shared
		// cache does not know are left out.
		for (EventSourceTrigger item : source) {
			if (toSceneBelviVex(item, devices) != null) {
				triggers.add(toSceneBelviVex(item, devices));
			}
		}
		return triggers;
	}

	/**
	 * Fills the given user in place from the REST user and returns that same object. The address
	 * and contact lists must be non-null because they are iterated.
	 */
	public User fillDevice(User user,
			com.smarthome.stratus.rest.entity.User source, boolean fillGateways) {
		user.setAddresses(toLocationEntries(source.getAddress()));
		user.setContacts(toRoomEntries(source.getContact()));
		user.setCreated(source.getCreated());
		user.setId(source.getId());
		user.setFirstName(source.getFirstName());
		user.setLastName(source.getLastName());
		user.setGender(source.getGender());
		user.setGroups(source.getGroups());
		user.setUserName(source.getUsername());
		// The username fills both the user name and the email.
		user.setEmail(source.getUsername());
		// Pairings here do not follow names: the REST password goes to phoneNumber and the session
		// id to password. toUserEntity reverses exactly these pairings, so a change here needs the
		// matching change there.
		user.setPhoneNumber(source.getPassword());
		user.setMiddleName(source.getMiddleName());
		user.setDateOfBirth(source.getBirthDate());
		user.setPassword(source.getSessionId());
		// Without auth data the nickname keeps whatever value the user object already had.
		if (source.getAuth() != null) {
			user.setNickname(source.getAuth().getExternalId());
		}
		// Gateways are converted only on request; otherwise the user's existing gateway list is
		// left untouched.
		if (fillGateways) {
			user.setGateways(transformToObloGatewayList2(source.getDevices()));
		}
		user.setPreferredLanguage(source.getPreferredLanguage());
		return user;
	}


	/**
	 * Transform {@link AdapterAssociationsResponse} to {@link List<RdaProfile>}
	 * 
	 * @param source
	 * @return
	 */
	public List<RdaProfile> toTriggerList(
			AdapterAssociationsResponse source, int storageId) {

		// A null response gives an empty list rather than null, and every association gets the
		// same storage id.
		List<RdaProfile> target = CollectionFactory.newList();

		if (source != null) {
			target.addAll(source.getAssociations().stream().map(item -> toIndexedTrigger(storageId, item))
					.collect(Collectors.toList()));
		}
		return target;
	}

	/**
	 * Transform {@link Address} to
	 * {@link com.smarthome.stratus.rest.entity.Address}
	 * 
	 * @param source
	 * @return
	 */
	public final com.smarthome.stratus.rest.entity.Address toEndpoint(Address source) {
		// Street becomes address, the primary flag becomes billing and the active flag becomes
		// shipping. toLocationEntry, going the other way, does not set primary or active.
		com.smarthome.stratus.rest.entity.Address target = new com.smarthome.stratus.rest.entity.Address();
		target.setAddress(source.getStreet());
		target.setCity(source.getCity());
		target.setCountry(source.getCountry());
		target.setState(source.getState());
		target.setZip(source.getZip());
		target.setBilling(source.isPrimary());
		target.setShipping(source.isActive());
		return target;
	}

	/**
	 * Transform the first {@link SchedulesResponse.ScheduleEntry} to {@link AccessSchedule}
	 * 
	 * @param source
	 * @return
	 */
	public AccessSchedule toFirstEntry(SchedulesResponse source) {
		// Only the first schedule entry is used; any further entries are ignored.
		List<SchedulesResponse.ScheduleEntry> schedules = source.getSchedules();
		
		if(schedules == null || schedules.isEmpty()) {
			// A null or empty schedule list gives an AccessSchedule with id -1 and empty start and
			// stop times instead of null.
			return new AccessSchedule(-1, "", "");
		}
		
		SchedulesResponse.ScheduleEntry entry = schedules.get(0);
		return new AccessSchedule(entry.getScheduleId(), entry.getStartTime(), entry.getStopTime());
	}

	/**
	 * Transform {@link List<Address>} to
	 * {@link List<com.smarthome.stratus.rest.entity.Address>}
	 * 
	 * @param source
	 * @return
	 */
	public final List<com.smarthome.stratus.rest.entity.Address> toEndpointList(List<Address> source) {
		// Maps each app address in order; the list must be non-null.
		List<com.smarthome.stratus.rest.entity.Address> target = new ArrayList<com.smarthome.stratus.rest.entity.Address>();
		for (Address item : source) {
			target.add(toEndpoint(item));
		}
		return target;
	}


	public List<PinUser> toMemberList(
			UsersResponse source) {

		// A null response or null user list gives an empty list.
		List<PinUser> target = CollectionFactory.newList();

		if (source != null && source.getUsers() != null) {
			for (UserEntry entry : source.getUsers()) {
				// The entry type is parsed as an int, so a non-numeric or null type throws
				// NumberFormatException and ends the whole conversion.
				target.add(new PinUser(entry.getTitle(), Integer.parseInt(entry.getType()), entry.getId()));
			}
		}

		return target;
	}

	/**
	 * Transform {@link Contact} to
	 * {@link com.smarthome.stratus.rest.entity.Contact}
	 * 
	 * @param source
	 * @return
	 */
	public final com.smarthome.stratus.rest.entity.Contact toEntityRoom(Contact source) {
		// Copies all six contact fields; toRoomEntry does the reverse.
		com.smarthome.stratus.rest.entity.Contact target = new com.smarthome.stratus.rest.entity.Contact();
		target.setContact(source.getContact());
		target.setContactType(source.getContactType());
		target.setId(source.getId());
		target.setDefault(source.isDefault());
		target.setLabel(source.getLabel());
		target.setSendNotification(source.isSendNotification());
		return target;
	}

	/**
	 * Transform {@link ConfigItem} to {@link DeviceProperty}
	 * 
	 * @param source
	 * @return
	 */
	public final DeviceProperty toNamedOutlet(String serviceID, ConfigItem source) {
		// Builds one property of a service: the service name is stamped on it and the raw value is
		// wrapped in a PrimitiveValue.
		DeviceProperty target = new DeviceProperty();
		target.setName(source.getName());
		target.setDesc(source.getDescription());
		target.setOptions(source.getOptions());
		target.setReadonly(source.getReadonly());
		target.setType(source.getType());
		target.setValue(new PrimitiveValue(source.getValue()));
		target.setServiceName(serviceID);
		return target;
	}

	/**
	 * Transform {@link List<Contact>} to
	 * {@link List<com.smarthome.stratus.rest.entity.Contact>}
	 * 
	 * @param source
	 * @return
	 */
	public final List<com.smarthome.stratus.rest.entity.Contact> toEntityRoomList(List<Contact> source) {
		List<com.smarthome.stratus.rest.entity.Contact> target = new ArrayList<com.smarthome.stratus.rest.entity.Contact>();
		for (Contact item : source) {
			target.add(toEntityRoom(item));
		}
		return target;
	}

	public final MutableLookupMap<String, DeviceProperty> toOutletMap(String serviceID, List<ConfigItem> source) {
		MapFactory<String, DeviceProperty> collection = MapFactory.newMap();
		for (ConfigItem item : source) {
			// Keys each property by its config item name; toZone calls this with the service's own
			// name as serviceID.
			collection.put(item.getName(), toNamedOutlet(serviceID, item));
		}
		return collection;
	}

	/**
	 * Transform each {@link app.model2.Gateway} back to
	 * {@link com.smarthome.stratus.rest.entity.Gateway}
	 */
	public final List<com.smarthome.stratus.rest.entity.Gateway> collectTransformed(FunctionalList<app.model2.Gateway> data) {
		// Converts each app gateway through addTransformed, which appends toGatewayEntity's
		// result, so order is kept.
		List<com.smarthome.stratus.rest.entity.Gateway> target = new ArrayList<com.smarthome.stratus.rest.entity.Gateway>();
		data.forEach(item -> addTransformed(target, item));
		return target;
	}


	public RdaInfo toRuleFromRecord(
			AdapterConfigResponse source) {

		// The configuration must be non-null because its getters are called directly. The user,
		// linking and device info sections may each be null; a missing section leaves the matching
		// RdaInfo fields unset.
		com.smarthome.stratus.mqtt.responses.ohm.AdapterConfigResponse.AdapterConfiguration config = source.getConfiguration();
		com.smarthome.stratus.mqtt.responses.ohm.AdapterConfigResponse.AdapterDeviceInfo deviceInfo = source
				.getConfiguration().getDeviceInfo();
		com.smarthome.stratus.mqtt.responses.ohm.AdapterConfigResponse.AdapterLinkingInfo linkInfo = source
				.getConfiguration().getLinkingInfo();
		com.smarthome.stratus.mqtt.responses.ohm.AdapterConfigResponse.AdapterUserInfo userInfo = source
				.getConfiguration().getUserInfo();

		// The six capability flags are passed in constructor order, followed by the adapter id.
		RdaInfo target = new RdaInfo(
				config.isLinkUser(),
				config.isCreateUser(),
				config.isProvisionDevice(),
				config.isAssignDevice(),
				config.isWebhookAvailable(),
				config.isPollingRequired(),
				source.getAdapterId());

		if (userInfo != null) {
			target.setUserInfoDefinition(userInfo.getDefinition());
			target.setThirdPartyUserInfo(userInfo.getThirdPartyUserInfo());
		}
		if (linkInfo != null) {
			target.setBaseUrl(linkInfo.getYaleAuthUrl());
			target.setBasePath(linkInfo.getAuthorizationPath());
			target.setRedirectUrl(linkInfo.getCloudUrl());
			target.setRedirectUrlPath(linkInfo.getLinkUserWebhookPath());
			target.setClientId(linkInfo.getClientId());
		}
		if (deviceInfo != null) {
			target.setDeviceInfoDefinition(deviceInfo.getDefinition());
		}
		return target;
	}


	/**
	 * Transform {@link AdapterAssociation} to {@link RdaProfile}
	 * 
	 * @param source
	 * @return
	 */
	public RdaProfile toTriggerWithIndex(
			AdapterAssociation source, Integer storageId) {
		// Builds the same profile as toIndexedTrigger, with the storage id taken as an Integer.
		return new RdaProfile(source.getAdapterId(), source.getAssociationId(), source.getUserId(),
				source.getRdaUser(), storageId, source.isValid());
	}

	/**
	 * Transform {@link List<ClipRecord>} to {@link List<DeviceInfo2>}
	 * 
	 * @param recordings
	 * @return
	 */
	public List<DeviceInfo2> transformMqttRecordings(List<ClipRecord> recordings) {
		List<DeviceInfo2> result = new ArrayList<DeviceInfo2>();
		if(recordings != null) {
			for(ClipRecord item : recordings) {
				// Clips without a duration or a clip id are skipped, and a null list gives an
				// empty result.
				if((item.getClipDuration() != null) && (item.getClipId() != null)) {
					DeviceInfo2 deviceInfo = new DeviceInfo2();
					// Clip fields go into DeviceInfo2 fields of other names: duration into code,
					// record id into label, document id into note, clip id into name, and so on.
					// Anything reading these objects needs the same pairings.
					deviceInfo.setCode(item.getClipDuration());
					deviceInfo.setLabel(item.getRecordId());
					deviceInfo.setNote(item.getDocumentId());
					deviceInfo.setVendor(item.getType());
					deviceInfo.setCreatedAt(item.getTimeAsLong());
					deviceInfo.setModel(item.getPreview());
					deviceInfo.setName(item.getClipId());
					deviceInfo.setVersion(item.getChainId());
					deviceInfo.setEnabled(item.isDelivered());
					deviceInfo.setAddress(item.getDeviceId());
					deviceInfo.setLocation(item.getSourceType());
					deviceInfo.setOwnerId(item.getDeviceType());
					deviceInfo.setCategory(item.getSourceId());
					deviceInfo.setSerial(item.getStatus());
					result.add(deviceInfo);
				}
			}
		}
		log.debug("transformMqttRecordingsList size = " + result.size());
		return result;
	}

	/**
	 * Copies the seven weekday flags; both scheduled and active-time triggers use it, and the
	 * source must be non-null.
	 */
	public final EventTimeRepeating toTimeRange(RepeatingDays source) {
		EventTimeRepeating target = new EventTimeRepeating();
		target.setFriday(source.getFriday());
		target.setMonday(source.getMonday());
		target.setSaturday(source.getSaturday());
		target.setSunday(source.getSunday());
		target.setTuesday(source.getTuesday());
		target.setThursday(source.getThursday());
		target.setWednesday(source.getWednesday());
		return target;
	}


	public ObloRule transformMqttRule(MqttRule source, List<Scene2> scenes, DeviceCacheManager devices) {
		ObloRule target = new ObloRule();
		// A null rule gives a reset ObloRule rather than null.
		if (source != null) {
			log.debug("transformMqttRule");
			target.setActive(source.getActive());
			target.setId(source.getId());
			target.setName(source.getName());
			// Device triggers whose event source the cache does not know are dropped here.
			target.setDeviceTriggers(toDeviceTriggers(source.getEventTriggers(), devices));
			target.setRuleLogic(source.getRuleLogic());
			// Scene ids are deduplicated, keeping the order of first occurrence.
			target.setActionSetIds(distinctIntegers(source.getScenes()));
			target.setTimestamp(source.getTimestamp());
			target.setStatuses(toScheduleSlots2(source.getStatuses()));
			target.setTimeTriggers(toTimeTriggers(source.getTimeTriggers()));
			// Active-time triggers are appended to the list just set from scheduled triggers, so
			// scheduled ones come first; this works only if getTimeTriggers returns that same
			// mutable list.
			target.getTimeTriggers().addAll(toTimeActions(source.getActiveTimeTriggers()));
			// Action sets are built only when scenes are passed.
			if (scenes != null) {
				log.debug("transformMqttRule: sceneObjects:" + scenes.size());
				target.setActionSets(toSceneDevices(scenes, source.getId(), devices));
			}
			target.setCategory(source.getCategory());
			log.debug("transformMqttRule: ");
		} else {
			target.reset();
		}

		return target;
	}


	public FunctionalList<ObloRule> transformMqttRules(List<MqttRule> source, DeviceCacheManager devices) {
		CollectionFactory<ObloRule> target = CollectionFactory.newList();
		for (MqttRule item : source) {
			// Scenes are passed as null, so this path never sets action sets on the rules.
			target.add(transformMqttRule(item, null, devices));
		}
		return target;
	}


	public final RuleStatus toScheduleSlot2(SceneStatus source) {
		return new RuleStatus(source.getName(), source.getState(), source.getResourceId());
	}


	public FunctionalList<RuleStatus> toScheduleSlots2(List<SceneStatus> source) {
		CollectionFactory<RuleStatus> target = CollectionFactory.newList();
		for (SceneStatus item : source) {
			target.add(toScheduleSlot2(item));
		}
		return target;
	}


	public FunctionalList<RuleStatusCollection> toScheduleList(List<SceneInfo> source) {
		CollectionFactory<RuleStatusCollection> target = CollectionFactory.newList();
		for (SceneInfo item : source) {
			target.add(toSchedule(item));
		}
		return target;
	}

	public final ActionSetDevice toLinkedDevice(DeviceSettings source, DeviceCacheManager devices) {

		ActionSetDevice target = null;

		// A device hit is replaced by a controller hit with the same id, so controllers take
		// priority here. An id known to neither gives null, and no settings are converted.
		if (devices.getDeviceByIdOrNull(source.getDeviceId()) != null) {
			target = new ActionSetDevice(source.getDeviceId(),
					devices.getDeviceByIdOrNull(source.getDeviceId()));
		}

		if ((devices.getControllerById(source.getDeviceId()) != null)) {
			target = new ActionSetDevice(source.getDeviceId(),
					devices.getControllerById(source.getDeviceId()));
		}
		if (target != null) {
			// Settings are converted with the device id so each can look up its service type in
			// the cache.
			target.setSettings(toDeviceParams(source.getDeviceId(), source.getSettings()));
		}
		return target;
	}

	public final FunctionalList<ActionSetDevice> toLinkedDevices(List<DeviceSettings> sourceList,
			DeviceCacheManager devices) {
		CollectionFactory<ActionSetDevice> target = CollectionFactory.newList();
		for (DeviceSettings source : sourceList) {
			// As in toDeviceTriggers, each kept entry is converted twice and the second result is
			// added; entries whose id the cache does not know are dropped.
			if (toLinkedDevice(source, devices) != null) {
				target.add(toLinkedDevice(source, devices));
			}
		}
		return target;
	}


	/**
	 * Transform {@link PropertyValue} to {@link ActionSetDeviceSettings}
	 * 
	 * @param source
	 * @return
	 */
	public final ActionSetDeviceSettings toDeviceParam(
			Integer deviceId, PropertyValue source) {

		// The service type comes from the shared cache instance, not from a passed cache. A null
		// value is replaced by the string "0" before wrapping.
		String serviceType = DeviceCacheManager.getInstance().getServiceCapability(deviceId,
				source.getServiceName());
		return new ActionSetDeviceSettings(
				source.getServiceName(),
				serviceType,
				source.getProperty(),
				new PrimitiveValue(source.getValue() != null ? source.getValue() : "0"));
	}

	/**
	 * Transform {@link List<PropertyValue>} to
	 * {@link List<ActionSetDeviceSettings>}
	 * 
	 * @param source
	 * @return
	 */
	public final FunctionalList<ActionSetDeviceSettings> toDeviceParams(
			Integer deviceId, List<PropertyValue> source) {
		// Each property is converted with the same device id; order is kept and the list must be
		// non-null.
		CollectionFactory<ActionSetDeviceSettings> target = CollectionFactory.newList();
		for (PropertyValue item : source) {
			target.add(toDeviceParam(deviceId, item));
		}
		return target;
	}

	/**
	 * Transform {@link SceneNotification2} to {@link ActionSetNotification}
	 * 
	 * @param source
	 * @return
	 */
	public final ActionSetNotification toSceneState(SceneNotification2 source) {
		// The notification id becomes the id of the action set notification.
		ActionSetNotification target = new ActionSetNotification();
		target.setDestination(source.getDestination());
		target.setId(source.getNotificationId());
		target.setType(source.getType());
		target.setDescription(source.getDescription());
		return target;
	}

	public final Service2 toZone(MqttService source) {
		Service2 target = new Service2();
		target.setName(source.getName());
		target.setType(source.getType());
		target.setCategory(source.getCategory());
		// Properties are built with this service's name as their owner, so each DeviceProperty
		// carries it.
		target.setPropertyMap(toOutletMap(source.getName(), source.getPropertyList()));
		return target;
	}

	public final MutableLookupMap<String, Service2> toZoneMap(List<MqttService> source) {
		MapFactory<String, Service2> collection = MapFactory.newMap();
		for (MqttService item : source) {
			collection.put(item.getName(), toZone(item));
		}
		return collection;
	}

	/**
	 * Same fields as toScheduleSlot2 but builds a CollectionStatus; toSchedule uses this one,
	 * while rules and action sets use RuleStatus.
	 */
	public final CollectionStatus toActionSetStatus(SceneStatus source) {
		return new CollectionStatus(source.getName(), source.getState(), source.getResourceId());
	}

	public FunctionalList<CollectionStatus> toActionSetStatuses(List<SceneStatus> source) {
		CollectionFactory<CollectionStatus> target = CollectionFactory.newList();
		for (SceneStatus item : source) {
			target.add(toActionSetStatus(item));
		}
		return target;
	}

	/**
	 * Copies the ids, skipping those already added
	 */
	public final FunctionalList<Integer> distinctIntegers(List<Integer> source) {
		CollectionFactory<Integer> target = CollectionFactory.newList();
		for (Integer item : source) {
			// A linear search per item keeps the first occurrence of each value and the input
			// order: 3, 5, 3, 7 gives 3, 5, 7. The cost grows with the square of the list length.
			if (target.firstOrNull(other -> sameInteger(item, other)) == null) {
				target.add(item);
			}
		}
		return target;
	}

	public final TimeTrigger2 toTimeTrigger(ScheduledTimeTrigger source) {
		TimeTrigger2 target = new TimeTrigger2();
		target.setHour(source.getHour());
		target.setSecond(source.getSecond());
		// Repeating must be non-null, since toTimeRange reads it without a check.
		target.setRepeating(toTimeRange(source.getRepeating()));
		target.setDay(source.getDay());
		target.setActive(source.getActive());
		target.setMinute(source.getMinute());
		target.setYear(source.getYear());
		target.setMonth(source.getMonth());
		target.setId(source.getId());
		target.setType(Trigger.TriggerType.TIME);
		// The time text is day-month-year hour:minute:second without zero padding, so hour 7,
		// minute 5 and second 0 end in "7:5:0". If day, month or year is missing, fixed constants
		// are used for all three, while the time part still comes from the source.
		target.setTime(source.getDay() != null && source.getMonth() != null && source.getYear() != null
				? String.format("%d-%d-%d %d:%d:%d", source.getDay(), source.getMonth(), source.getYear(),
						source.getHour(), source.getMinute(), source.getSecond())
				: String.format("%d-%d-%d %d:%d:%d", 12, 4, 2014,
						source.getHour(), source.getMinute(), source.getSecond()));
		return target;
	}

	public final FunctionalList<TimeTrigger2> toTimeTriggers(List<ScheduledTimeTrigger> source) {
		CollectionFactory<TimeTrigger2> target = CollectionFactory.newList();
		for (ScheduledTimeTrigger item : source) {
			target.add(toTimeTrigger(item));
		}
		return target;
	}

	/**
	 * The list is untyped: for PARENT its elements are read as UserAccount, and for any other
	 * role, null included, as SecondaryUser. A mismatch fails with ClassCastException while
	 * iterating.
	 */
	public List<MultipleAccountsUser> toAccounts(List source, AccountRole role) {
		if (role == AccountRole.PARENT) {
			return toParentAccounts(source);
		}
		return toSecondaryAccounts(source);
	}

	/**
	 * Builds a REST user from an app user and turns several empty strings into null. Each field
	 * tested with equals must be non-null, or the call throws.
	 */
	public com.smarthome.stratus.rest.entity.User toUserEntity(User user, boolean fillGateways) {
		com.smarthome.stratus.rest.entity.User target = new com.smarthome.stratus.rest.entity.User();
		target.setAddress(toEndpointList(user.getAddresses()));
		target.setContact(toEntityRoomList(user.getContacts()));
		target.setCreated(user.getCreated().equals("") ? null : user.getCreated());
		target.setId(user.getId().equals("") ? null : user.getId());
		target.setFirstName(user.getFirstName().equals("") ? null : user.getFirstName());
		target.setLastName(user.getLastName().equals("") ? null : user.getLastName());
		target.setGender(user.getGender());
		target.setGroups(user.getGroups());
		target.setUsername(user.getUserName().equals("") ? null : user.getUserName());
		target.setMiddleName(user.getMiddleName());
		target.setPreferredLanguage(user.getPreferredLanguage().equals("") ? null : user.getPreferredLanguage());
		target.setBirthDate(user.getDateOfBirth());
		target.setExternalId(user.getNickname().equals("") ? null : user.getNickname());
		// Without the flag, devices is set to null explicitly rather than left at its default.
		if (fillGateways) {
			target.setDevices(collectTransformed(user.getGateways()));
		} else {
			target.setDevices(null);
		}
		// Reverses fillDevice: password goes back to sessionId and phoneNumber to password.
		target.setSessionId(user.getPassword());
		target.setPassword(user.getPhoneNumber().equals("") ? null : user.getPhoneNumber());
		return target;
	}

	public final void addTransformed(List<com.smarthome.stratus.rest.entity.Gateway> target, app.model2.Gateway gateway) {
		target.add(toGatewayEntity(gateway));
	}

	/**
	 * Each account gets role PARENT, a freshly filled parent user with gateways, and a null
	 * secondary user and label. A null list gives an empty list.
	 */
	public final List<MultipleAccountsUser> toParentAccounts(List<UserAccount> source) {
		List<MultipleAccountsUser> target = new ArrayList<MultipleAccountsUser>();
		if (source != null) {
			for (UserAccount item : source) {
				MultipleAccountsUser account = new MultipleAccountsUser();
				account.setRole(AccountRole.PARENT);
				account.setAccountId(item.getId());
				account.setSecondaryUser(null);
				account.setVerified(item.isVerified());
				User user = new User();
				fillDevice(user, item.getUser(), true);
				account.setParentUser(user);
				account.setSecondaryLabel(null);
				target.add(account);
			}
		}
		return target;
	}

	/**
	 * Maps rounded legacy status values: 0-2 to 2, 4, 5 and 10 to 0, 7 to 1
	 */
	public final Object mapRoundedFloat(Object value) {
		// The argument must be a non-null Float, since it is cast and unboxed. Rounding is
		// half-up: 6.6 rounds to 7 and returns 1.0F, and 2.4 rounds to 2 and returns 2.0F. A value
		// rounding to any unlisted number comes back as the original unrounded object, so 3.2
		// stays 3.2.
		int rounded = Math.round((Float) value);
		switch (rounded) {
		case 0:
		case 1:
		case 2:
			return 2.0F;
		case 4:
		case 5:
		case 10:
			return 0.0F;
		case 7:
			return 1.0F;
		default:
			return value;
		}
	}

	/**
	 * Mirrors toParentAccounts with role SECONDARY: the filled user goes into secondaryUser, the
	 * parent fields stay null, and the support flag is copied.
	 */
	public final List<MultipleAccountsUser> toSecondaryAccounts(List<SecondaryUser> source) {
		List<MultipleAccountsUser> target = new ArrayList<MultipleAccountsUser>();
		if (source != null) {
			for (SecondaryUser item : source) {
				MultipleAccountsUser account = new MultipleAccountsUser();
				account.setRole(AccountRole.SECONDARY);
				account.setAccountId(item.getId());
				account.setParentUser(null);
				account.setVerified(item.isVerified());
				account.setSupport(item.isSupport());
				User user = new User();
				fillDevice(user, item.getUser(), true);
				account.setParentLabel(null);
				account.setSecondaryUser(user);
				target.add(account);
			}
		}
		return target;
	}

	public final AdditionalProperties toStringValues(JsonObject source) {
		AdditionalProperties target = new AdditionalProperties();
		if (source != null) {
			for (Map.Entry<String, ServiceValue> entry : source.entrySet()) {
				// Each entry overwrites the reason, so only the last entry in iteration order is
				// kept. Every value must be a PrimitiveValue or the cast throws, and a null object
				// gives empty properties.
				target.setReason(((PrimitiveValue) entry.getValue()).getStringValue());
			}
		}
		return target;
	}

	/**
	 * The country code becomes alpha2Code and the dial code becomes callingCodes; the list must be
	 * non-null.
	 */
	public List<Country> toCountries(List<CountryInfo> source) {
		List<Country> target = new ArrayList<Country>();
		for (CountryInfo item : source) {
			Country country = new Country();
			country.setName(item.getName());
			country.setAlpha2Code(item.getCode());
			country.setCallingCodes(item.getDialCode());
			country.setTranslation(toRuleAction(item.getTranslation()));
			target.add(country);
		}
		return target;
	}

	public List<BackupRestoreObject> toBackups(List<GatewaySnapshot> source) {
		List<BackupRestoreObject> target = new ArrayList<BackupRestoreObject>();
		for (GatewaySnapshot item : source) {
			BackupRestoreObject backup = new BackupRestoreObject();
			backup.setType(item.getType());
			backup.setId(item.getId());
			// The snapshot id fills both id and backupId.
			backup.setBackupId(item.getId());
			backup.setFirmwareVersion(item.getFirmwareVersion());
			backup.setTimestamp(item.getTimeStamp());
			backup.setSnapshotName(item.getSnapshotName());
			backup.setSerialNumber(item.getSerialNumber());
			backup.setEntries(toLinkList(item.getRestoreHistory()));
			target.add(backup);
		}
		return target;
	}

	/**
	 * The current user is read before the null check, so a cache without a current user throws
	 * even for a null list. For each session the token, device-model and device-type lists are
	 * read by the same index, one account per token; the other lists must be at least as long as
	 * the token list. One User object (the session's profile) is shared by all accounts of a
	 * session.
	 */
	public List<MultipleAccountsUser> toSessionAccounts(List<UserSession> source) {
		List<MultipleAccountsUser> target = new ArrayList<MultipleAccountsUser>();
		// The app's own session id is kept in the current user's password (see fillDevice).
		String currentSessionId = DeviceCacheManager.getInstance().getCurrentUser().getPassword();
		if (source != null) {
			for (UserSession item : source) {
				User user = new User();
				fillDevice(user, item.getUser(), true);
				for (int i = 0; i < item.getSessionTokens().size(); i++) {
					MultipleAccountsUser account = new MultipleAccountsUser();
					account.setSessionUser(user);
					// Tokens are compared with equals, so a null token in the list throws.
					account.setCurrent(item.getSessionTokens().get(i).equals(currentSessionId));
					account.setUserName(user.getLoginName());
					account.setSessionToken(item.getSessionTokens().get(i));
					account.setDeviceModel(item.getDeviceModels().get(i));
					account.setDeviceType(item.getDeviceTypes().get(i));
					target.add(account);
				}
			}
		}
		return target;
	}

	/**
	 * Only OFFLINE maps to "offline"; every other state, null included, maps to "online". Paired
	 * with toConnectionType, "Online" read in comes back out as "online".
	 */
	public final String toConnectionStatus(OnlineState source) {
		return source == OnlineState.OFFLINE ? "offline" : "online";
	}

	/**
	 * Only CLOUD gives GW_CLOUD; anything else, null included, gives GW_LOCAL.
	 */
	public GatewayType toGatewayType(ConnectionMode source) {
		if (source == ConnectionMode.CLOUD) {
			return GatewayType.GW_CLOUD;
		}
		return GatewayType.GW_LOCAL;
	}

	public com.smarthome.stratus.rest.entity.Gateway toGatewayEntity(app.model2.Gateway gw) {
		// Writes an app gateway back to REST form, reading nodeCount into operationMode and
		// pendingCount into bridgeConnectionType as transformToObloGateway2 stored them. The
		// replacement flag, subscription lock mode and initial cloud status are not written.
		log.verbose("---> transformToObloGateway() " + gw.getName());
		com.smarthome.stratus.rest.entity.Gateway target = new com.smarthome.stratus.rest.entity.Gateway();
		target.setId(gw.getGatewayId());
		target.setCreated(gw.getCreated());
		target.setConnectionStatus(toConnectionStatus(gw.getCloudStatus()));
		target.setCurrentFWModel(gw.getCurrentFwModel());
		target.setCurrentFWVersion(gw.getCurrentFwVersion());
		target.setHardwareId(gw.getHardwareId());
		target.setModel(gw.getModel());
		target.setInstallationInProgress(gw.getInstallationInProgress());
		target.setInstallations(gw.getInstallations());
		target.setManufacturer(gw.getManufacturer());
		target.setType(gw.getType());
		target.setSecureId(gw.getSecureId());
		target.setSerialNumber(gw.getSerialNumber());
		target.setOui(gw.getOui());
		target.setUserId(gw.getUserId());
		target.setStaging(gw.getStaging());
		target.setName(gw.getName());
		target.setBridgeConnectionType(gw.getPendingCount());
		target.setOperationMode(gw.getNodeCount());
		target.setAutomaticallyBackup(gw.getAutomaticallyBackup());
		log.verbose("<--- transformToObloGateway() ");
		return target;
	}

	/**
	 * A confirmation event always yields pending false and upgraded true, with the other fields
	 * copied; toFirmwareUpgrade instead takes both flags from the response.
	 */
	public FirmwareUpgradeInfo toConfirmedFirmwareUpgrade(FirmwareUpgradeConfirmationEvt evt) {
		FirmwareUpgradeInfo target = new FirmwareUpgradeInfo();
		target.setCampaignId(evt.getCampaignId());
		target.setPending(Boolean.FALSE);
		target.setSoftwareVersion(evt.getSoftwareVersion());
		target.setUpgraded(Boolean.TRUE);
		target.setSoftwareDescription(toSoftwareDescription(evt.getSoftwareDescription()));
		return target;
	}

	/**
	 * Builds an action set for one scene and stamps the rule id on it. Devices unknown to the
	 * cache are dropped and alarms accept a null list, but the notification and status lists must
	 * be non-null.
	 */
	public ActionSet toActionSet(Scene2 source, Integer ruleId, DeviceCacheManager devices) {
		ActionSet target = new ActionSet(source.getSceneId(), source.getName());
		target.setActive(source.getActive());
		target.setDelay(source.getDelay());
		target.setDevices(toLinkedDevices(source.getDevices(), devices));
		target.setAlarms(toAlarms(source.getAlarms()));
		target.setStatuses(toScheduleSlots2(source.getStatuses()));
		target.setNotifications(toLevelEntries(source.getNotifications()));
		target.setRuleId(ruleId);
		return target;
	}

	public FirmwareUpgradeInfo toFirmwareUpgrade(FirmwareUpgradeResponse source) {
		FirmwareUpgradeInfo target = new FirmwareUpgradeInfo();
		target.setCampaignId(source.getCampaignId());
		target.setPending(source.getCampaignInProgress());
		target.setSoftwareVersion(source.getSoftwareVersion());
		target.setUpgraded(source.getStatus());
		target.setSoftwareDescription(toSoftwareDescription(source.getSoftwareDescription()));
		return target;
	}

	public ActionSetAlarm toAlarm(SceneAlarm source) {
		return new ActionSetAlarm(source.getAlarmId(), source.getShortDescription(), source.getEntryId(), source.getPriority());
	}

	public final SoftwareDescription toSoftwareDescription(com.smarthome.stratus.mqtt.responses.gateway.SoftwareDescription source) {
		SoftwareDescription target = new SoftwareDescription();
		// A null description gives an empty SoftwareDescription rather than null, so firmware info
		// always carries one.
		if (source != null) {
			target.setGerman(source.getGerman());
			target.setEnglish(source.getEnglish());
		}
		return target;
	}

	public FunctionalList<ActionSetAlarm> toAlarms(List<SceneAlarm> source) {
		CollectionFactory<ActionSetAlarm> target = CollectionFactory.newList();
		// Unlike most list mappers here, a null list gives an empty result.
		if (source != null) {
			for (SceneAlarm item : source) {
				target.add(toAlarm(item));
			}
		}
		return target;
	}

	/**
	 * Transform {@link com.smarthome.stratus.rest.entity.Address} to
	 * {@link Address}
	 * 
	 * @param source
	 * @return
	 */
	public final Address toLocationEntry(com.smarthome.stratus.rest.entity.Address source) {
		// Only street, city, country, state and zip are set; the primary and active flags are not
		// read back.
		Address target = new Address();
		target.setStreet(source.getAddress());
		target.setCity(source.getCity());
		target.setCountry(source.getCountry());
		target.setState(source.getState());
		target.setZip(source.getZip());
		return target;
	}

	/**
	 * Transform each {@link Scene2} to an {@link ActionSet}, skipping scenes whose
	 * id was already added
	 */
	public FunctionalList<ActionSet> toSceneDevices(List<Scene2> source, Integer ruleId, DeviceCacheManager devices) {
		CollectionFactory<ActionSet> target = CollectionFactory.newList();
		for (Scene2 item : source) {
			// A scene whose id matches an action set already built is skipped, so the first scene
			// with a given id wins and order is kept.
			if (target.firstOrNull(actionSet -> sameDeviceId(item, actionSet)) == null) {
				target.add(toActionSet(item, ruleId, devices));
			}
		}
		return target;
	}

	public final List<Address> toLocationEntries(List<com.smarthome.stratus.rest.entity.Address> source) {
		// Used by fillDevice; the list must be non-null.
		List<Address> target = new ArrayList<Address>();
		for (com.smarthome.stratus.rest.entity.Address item : source) {
			target.add(toLocationEntry(item));
		}
		return target;
	}

	/**
	 * Transform {@link List<SceneNotification2>} to {@link List<ActionSetNotification>}
	 * 
	 * @param source
	 * @return
	 */
	public final FunctionalList<ActionSetNotification> toLevelEntries(List<SceneNotification2> source) {
		// Keeps order; the list must be non-null.
		CollectionFactory<ActionSetNotification> target = CollectionFactory.newList();
		for (SceneNotification2 item : source) {
			target.add(toSceneState(item));
		}
		return target;
	}

	/**
	 * Maps the cloud connection status text to {@link OnlineState}
	 */
	public final OnlineState toConnectionType(String source) {
		OnlineState target = OnlineState.OFFLINE;
		log.verbose("---> transformToObloConnectionType()");
		// The match ignores case, so "ONLINE" and "online" both give ONLINE, while null and any
		// other text give OFFLINE.
		if (source != null && source.equalsIgnoreCase("online")) {
			target = OnlineState.ONLINE;
		}
		log.verbose("<--- transformToObloConnectionType() " + target);
		return target;
	}

	public final ActiveTime toDelayTrigger(TriggerTime2 source) {
		// Copies the six time fields; toTimeRangeAction calls it for both the start and the end
		// time.
		ActiveTime target = new ActiveTime();
		target.setSecond(source.getSecond());
		target.setMinute(source.getMinute());
		target.setHour(source.getHour());
		target.setDay(source.getDay());
		target.setMonth(source.getMonth());
		target.setYear(source.getYear());
		return target;
	}

	/**
	 * Transform {@link com.smarthome.stratus.rest.entity.Contact} to
	 * {@link Contact}
	 * 
	 * @param source
	 * @return
	 */
	public final Contact toRoomEntry(com.smarthome.stratus.rest.entity.Contact source) {
		Contact target = new Contact();
		target.setContact(source.getContact());
		target.setContactType(source.getContactType());
		target.setId(source.getId());
		target.setDefault(source.getDefault());
		target.setLabel(source.getLabel());
		target.setSendNotification(source.getSendNotification());
		return target;
	}

	/**
	 * Transform {@link ActiveTimeTrigger} to {@link TimeTrigger2}
	 * 
	 * @param source
	 * @return
	 */
	public final TimeTrigger2 toTimeRangeAction(ActiveTimeTrigger source) {
		TimeTrigger2 target = new TimeTrigger2();
		// Active-time triggers are marked active unconditionally.
		target.setActive(true);
		target.setType(Trigger.TriggerType.TIME);
		target.setId(source.getId());
		target.setStartTime(toDelayTrigger(source.getStartTriggerTime()));
		target.setEndTime(toDelayTrigger(source.getEndTriggerTime()));
		target.setRepeating(toTimeRange(source.getRepeating()));
		// Start and end text use the same day-month-year hour:minute:second layout as
		// toTimeTrigger and are read from the converted times, so both trigger times must be
		// non-null.
		target.setActiveTimeStart(String.format("%d-%d-%d %d:%d:%d", target.getStartTime().getDay(),
				target.getStartTime().getMonth(),
				target.getStartTime().getYear(),
				target.getStartTime().getHour(),
				target.getStartTime().getMinute(),
				target.getStartTime().getSecond()));
		target.setActiveTimeEnd(String.format("%d-%d-%d %d:%d:%d", target.getEndTime().getDay(),
				target.getEndTime().getMonth(),
				target.getEndTime().getYear(),
				target.getEndTime().getHour(),
				target.getEndTime().getMinute(),
				target.getEndTime().getSecond()));
		return target;
	}

	/**
	 * Transform {@link List<com.smarthome.stratus.rest.entity.Contact>} to
	 * {@link List<Contact>}
	 * 
	 * @param source
	 * @return
	 */
	public final List<Contact> toRoomEntries(List<com.smarthome.stratus.rest.entity.Contact> source) {
		List<Contact> target = new ArrayList<Contact>();
		for (com.smarthome.stratus.rest.entity.Contact item : source) {
			target.add(toRoomEntry(item));
		}
		return target;
	}

	/**
	 * Transform {@link ActiveTimeTrigger} to {@link TimeTrigger2}
	 * 
	 * @param source
	 * @return
	 */
	public final FunctionalList<TimeTrigger2> toTimeActions(List<ActiveTimeTrigger> source) {
		// Keeps order; the list must be non-null, as transformMqttRule passes it straight in.
		CollectionFactory<TimeTrigger2> target = CollectionFactory.newList();
		for (ActiveTimeTrigger item : source) {
			target.add(toTimeRangeAction(item));
		}
		return target;
	}

	public FunctionalList<ObloDeviceHistory> toStateList(List<HistoryValues> source, String serviceName,
			boolean forceRound) {

		CollectionFactory<ObloDeviceHistory> collection = CollectionFactory.newList();
		// A null or empty list gives an empty collection; each item becomes one history entry for
		// the given service name.
		if (source != null && source.size() > 0) {
			for (HistoryValues item : source) {
				collection.add(toStateEntry(serviceName, item, forceRound));
			}
		}

		return collection;
	}

	public List<ActivitySmartEventItem> toVelriLia(
			List<com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivitySmartEventItem> source) {
		// Copies zone id, device id, time and type of each smart event item; toActivityItems
		// copies the same four fields into ActivityEvent.
		List<ActivitySmartEventItem> target = new ArrayList<ActivitySmartEventItem>();
		for (com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivitySmartEventItem item : source) {
			ActivitySmartEventItem child = new ActivitySmartEventItem();
			child.setZoneId(item.getZoneId());
			child.setDeviceId(item.getDeviceId());
			child.setTime(item.getTime());
			child.setType(item.getType());
			target.add(child);
		}
		return target;
	}


	public FunctionalList<ObloDeviceHistory> toStateMapList(List<DeviceHistoryProperties> source,
			String serviceName, boolean forceRound) {

		// Like toStateList, but for DeviceHistoryProperties, whose value lists may hold nulls that
		// are skipped.
		CollectionFactory<ObloDeviceHistory> collection = CollectionFactory.newList();
		if (source != null && source.size() > 0) {
			for (DeviceHistoryProperties item : source) {
				collection.add(toStateEntryAlt(serviceName, item, forceRound));
			}
		}

		return collection;
	}


	public AlarmController toMetaInfo(ServiceGroupResponse source) {
		AlarmController target = new AlarmController();
		target.setClassName(source.getClassName());
		target.setId(source.getId());
		target.setServiceList(source.getServices());
		target.setStatus(source.getStatus());
		return target;
	}


	public ObloDeviceHistory toStateEntry(String serviceName, HistoryValues source, boolean forceRound) {

		ObloDeviceHistory target = new ObloDeviceHistory();

		// A full value list takes precedence; legacy rounding is on only when the service name is
		// exactly DeviceStatus.
		if (source.getValues() != null) {
			FunctionalList<ObloDeviceHistoryValue> values = toFeatureStatusList(source.getValues(),
					serviceName.equals("DeviceStatus"),
					forceRound);
			target.setServiceName(serviceName);
			target.setCollectionName(source.getCollectionName());
			target.setValues(values);
		} else if (source.getLast() != null) {
			// Without a value list, the single last value is used, giving a one-item list.
			target.setServiceName(serviceName);
			target.setCollectionName(source.getCollectionName());
			List<ObloDeviceHistoryValue> values = CollectionFactory.newList();
			values.add(toFeatureStatus(source.getLast(),
					serviceName.equals("DeviceStatus"),
					forceRound));

			target.setValues(values);
		} else {
			// With neither, a new entry built from null, the collection name and an empty string
			// replaces the object made above.
			target = new ObloDeviceHistory(null, source.getCollectionName(), "");
		}

		return target;
	}

	public List<ActivityEvent> toActivityItems(
			List<com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivitySmartEventItem> source) {
		List<ActivityEvent> target = new ArrayList<ActivityEvent>();
		for (com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivitySmartEventItem item : source) {
			ActivityEvent child = new ActivityEvent();
			child.setZoneId(item.getZoneId());
			child.setDeviceId(item.getDeviceId());
			child.setTime(item.getTime());
			child.setType(item.getType());
			target.add(child);
		}
		return target;
	}


	public ObloDeviceHistory toStateEntryAlt(String serviceName, DeviceHistoryProperties source,
			boolean forceRound) {

		ObloDeviceHistory target = new ObloDeviceHistory();

		// Nulls in the value list are skipped via toFilteredStatusList, and additional properties
		// are reduced to one reason string. There is no fallback to a last value here.
		if (source.getValues() != null) {
			FunctionalList<ObloDeviceHistoryValue> values = toFilteredStatusList(source.getValues(),
					serviceName.equals("DeviceStatus"),
					forceRound);
			target.setServiceName(serviceName);
			target.setCollectionName(source.getCollectionName());
			target.setValues(values);
			target.setAdditionalProperties(toStringValues(source.getAdditionalProperties()));

		} else {
			target = new ObloDeviceHistory(null, source.getCollectionName(), "");
		}

		return target;
	}

	public final LocalizedNotification toSceneNode(AlarmNotification2 input) {
		return new LocalizedNotification(input.getAlarmId(), toObloObjectList(input.getAlarms()),
				input.getNotificationId());
	}

	public final ObloDeviceHistoryValue toFeatureStatus(JsonObject input, boolean legacyRounding,
			boolean unsigned) {
		// Reads an object whose keys are timestamps. Each entry overwrites both the timestamp and
		// the value, so only the last entry in iteration order survives. An empty object gives
		// timestamp 0 and a null value.
		long counter = 0L;
		Object temp = null;
		ObloDeviceHistoryValue output = new ObloDeviceHistoryValue();
		for (Map.Entry<String, ServiceValue> entry : input.entrySet()) {
			// A key that is not a whole number throws NumberFormatException, since this parse sits
			// outside the try below.
			counter = Long.valueOf(entry.getKey());
			// Every value must be a PrimitiveValue or the cast throws.
			PrimitiveValue item = (PrimitiveValue) entry.getValue();

			if (item.isBoolean()) {
				// Boolean values are kept as they are and skip the float handling.
				temp = item.getValue();
				continue;
			}

			if (item.isString()) {
				try {
					// With the unsigned flag the sign is dropped, so "-3.5" gives 3.5.
					if (unsigned) {
						Float value = Math.abs(Float.parseFloat(item.getStringValue()));
						temp = Float.valueOf(value);
					} else {
						temp = Float.valueOf(item.getStringValue());
					}
				} catch (NumberFormatException ex) {
					// A string that is not a number becomes Boolean.valueOf of it: true for "true"
					// in any case, false for anything else.
					temp = Boolean.valueOf(item.getStringValue());
				}
			} else {
				Float value = unsigned ? Math.abs(item.getFloatValue()) : item.getFloatValue();
				temp = Float.valueOf(value);
			}
		}
		output.setTimeStamp(counter);
		// Legacy rounding needs a Float here, since mapRoundedFloat casts it. For example, key
		// "42" with value "6.6" and legacy rounding gives timestamp 42 and value 1.0F.
		output.setValue(legacyRounding ? mapRoundedFloat(temp) : temp);
		return output;
	}
}
