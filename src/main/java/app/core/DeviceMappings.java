/*
 * Translates a device's service records into device types, and lists which property names count as
 * a service's state. It uses three static lookup tables that are filled once when the class loads.
 * resolveDeviceTypes walks a list of services through addDeviceTypes. That method looks each
 * service type up in serviceTypes and, for OutletService only, also turns the selected option of
 * its DeviceType property into a type through dataPointTypes. hasServiceState reads serviceStates
 * on its own. All three tables are public, static and non-final, so every caller shares the same
 * entries.
 */
package app.core;

import app.maps.MapFactory;
import maps.MutableLookupMap;
import multimap.MultiValueMap;
import multimaps.MultiValueMaps;
import collections.CollectionFactory;
import sortablelist.FunctionalList;

import app.gateway.model.DeviceType;

import app.model2.DeviceProperty;
import app.model2.Service2;

import java.util.List;

/**
 * Maps service and data point names to device types.
 */
public class DeviceMappings {

	/**
	 * Service type string to device type. addDeviceTypes reads it with the exact string from
	 * Service2.getType(), so a type missing here adds nothing from this table.
	 */
	public static MutableLookupMap<String, DeviceType> serviceTypes = MapFactory.newMap();

	/**
	 * Data point name to device type, consulted only for OutletService services. Several names
	 * fold into one type; for example, DT_TV and DT_SPEAKER both give VOLUME.
	 */
	public static MutableLookupMap<String, DeviceType> dataPointTypes = MapFactory.newMap();

	/**
	 * Service type to the property names that carry its state. One key can hold several names,
	 * such as DoorLockService with State and DoorState, and hasServiceState tests membership in
	 * that group.
	 */
	public static MultiValueMap<String, String> serviceStates = MultiValueMaps.create();

	static {
		// The field initializers above run before this block in textual order, so the maps exist
		// when the fill methods call put. The three fills touch separate maps, so their order
		// among themselves does not matter.
		initServiceTypes();
		initServiceStates();
		initDataPointTypes();
	}

	/**
	 * Resolving device from {@link Service2}
	 *
	 * @param services List of services
	 * @return list of {@link DeviceType}, {@link DeviceType#UNKNOWN} if none matched
	 */
	public static FunctionalList<DeviceType> resolveDeviceTypes(FunctionalList<Service2> services) {
		// Each service can add zero, one or two types: one from serviceTypes and, for an outlet,
		// one more from its DeviceType option.
		FunctionalList<DeviceType> types = CollectionFactory.newList();
		services.forEach(service -> addDeviceTypes(types, service));

		// Reached when no service matched, including an empty input list. For example, a lone
		// BatteryService gives [BATTERY], while a lone service of an unlisted type gives
		// [UNKNOWN].
		if (types.size() == 0) {
			types.add(DeviceType.UNKNOWN);
		}

		return types;
	}

	/**
	 * Keys are the option strings an outlet's DeviceType property can select. Lighting, shutter,
	 * climate, media, camera, alarm and lock names are grouped onto the matching device types.
	 */
	public static void initDataPointTypes() {
		dataPointTypes.put("DT_LAMP", DeviceType.LIGHT);
		dataPointTypes.put("DT_LIGHT", DeviceType.LIGHT);

		dataPointTypes.put("DT_CURTAIN", DeviceType.ROLLER_SHUTTER);
		dataPointTypes.put("DT_GARAGE_DOOR", DeviceType.ROLLER_SHUTTER);
		dataPointTypes.put("DT_SHUTTER", DeviceType.ROLLER_SHUTTER);

		dataPointTypes.put("DT_AIR_CONDITIONER", DeviceType.FAN);
		dataPointTypes.put("DT_FAN", DeviceType.FAN);

		dataPointTypes.put("DT_AIR_FRESHENER", DeviceType.AIR_QUALITY);
		dataPointTypes.put("DT_AIR_PURIFIER", DeviceType.AIR_QUALITY);

		dataPointTypes.put("DT_RADIATOR", DeviceType.THERMOSTAT);
		dataPointTypes.put("DT_THERMOSTAT", DeviceType.THERMOSTAT);
		dataPointTypes.put("DT_WATER_HEATER", DeviceType.THERMOSTAT);

		dataPointTypes.put("DT_SPEAKER", DeviceType.VOLUME);
		dataPointTypes.put("DT_TV", DeviceType.VOLUME);
		dataPointTypes.put("DT_STREAMING_DEVICE", DeviceType.VOLUME);
		dataPointTypes.put("DT_SCREEN", DeviceType.VOLUME);
		dataPointTypes.put("DT_GAME_CONSOLE", DeviceType.VOLUME);
		dataPointTypes.put("DT_STB", DeviceType.VOLUME);

		dataPointTypes.put("DT_CAMERA", DeviceType.CAMERA);

		dataPointTypes.put("DT_SECURITY_SYSTEM", DeviceType.ALARM);
		dataPointTypes.put("DT_LOCK", DeviceType.ACCESS_CONTROL_DEVICE);
	}

	/**
	 * Both long-form service names and short endpoint names are listed, so hasServiceState accepts
	 * either form of a service type. A key used several times gathers every name put for it.
	 */
	public static void initServiceStates() {
		serviceStates.put("BinarySwitchService", "State");
		serviceStates.put("binary0", "State");
		serviceStates.put("binary1", "State");
		serviceStates.put("binary2", "State");
		serviceStates.put("binary3", "State");
		serviceStates.put("binary4", "State");
		serviceStates.put("binary5", "State");
		serviceStates.put("binary6", "State");
		serviceStates.put("ColorService", "RGB");
		serviceStates.put("color0", "RGB");
		serviceStates.put("DimOutletService", "Level");
		serviceStates.put("DimService", "Level");
		serviceStates.put("dim0", "Level");
		serviceStates.put("DoorLockService", "State");
		serviceStates.put("DoorLockService", "DoorState");
		serviceStates.put("doorLock0", "DoorState");
		serviceStates.put("doorLock0", "State");
		serviceStates.put("HueService", "HueLevel");
		serviceStates.put("LightService", "State");
		serviceStates.put("light0", "State");
		serviceStates.put("light1", "State");
		serviceStates.put("light2", "State");
		serviceStates.put("multilevel0", "Level");

		serviceStates.put("OutletService", "State");
		serviceStates.put("OutletService1", "State");
		serviceStates.put("outlet0", "State");
		serviceStates.put("outlet1", "State");
		serviceStates.put("outlet2", "State");

		serviceStates.put("RollerShutterService", "Level");
		serviceStates.put("ThermostatService", "Value");
		// A second put for the same key adds to the group, so ThermostatService accepts either
		// Value or CurrentValue as its state.
		serviceStates.put("ThermostatService", "CurrentValue");
		serviceStates.put("ThermostatService_Endpoint_2", "Value");
		serviceStates.put("ThermostatService_Endpoint_3", "Value");
		serviceStates.put("ThermostatSetpointService", "Value");
		serviceStates.put("ThermostatSetpointService", "CurrentValue");
		serviceStates.put("ThermostatSetpointService", "Type");
		serviceStates.put("thermostatSetpoint0", "Value");
		serviceStates.put("thermostatSetpoint0", "CurrentValue");
		serviceStates.put("thermostatSetpoint0", "Type");

		serviceStates.put("VolumeService", "Level");

		serviceStates.put("AlarmService", "AlarmStatus");
		serviceStates.put("AlarmService0", "AlarmStatus");
		serviceStates.put("alarm0", "AlarmStatus");
		serviceStates.put("Alarm1", "AlarmStatus");
		serviceStates.put("Alarm2", "AlarmStatus");

		serviceStates.put("ContactService", "State");
		serviceStates.put("reedContact", "State");
		serviceStates.put("reedContact0", "State");

		serviceStates.put("FloodService", "Detected");
		serviceStates.put("flood0", "Detected");
		serviceStates.put("FloodService_Endpoint_2", "Detected");
		serviceStates.put("FloodService_Endpoint_3", "Detected");
		serviceStates.put("water2", "Detected");
		serviceStates.put("water0", "Detected");
		serviceStates.put("water3", "Detected");

		serviceStates.put("GasService", "Detected");
		serviceStates.put("co0", "Detected");
		serviceStates.put("co2", "Detected");
		serviceStates.put("co22", "Detected");
		serviceStates.put("co3", "Detected");
		serviceStates.put("GasService_Endpoint_2", "Detected");
		serviceStates.put("GasService_Endpoint_3", "Detected");

		serviceStates.put("HeatService", "Detected");
		serviceStates.put("HeatService_Endpoint_2", "Detected");
		serviceStates.put("HeatService_Endpoint_3", "Detected");
		serviceStates.put("heat2", "Detected");
		serviceStates.put("heat0", "Detected");
		serviceStates.put("heat3", "Detected");

		serviceStates.put("HumidityService", "Value");
		serviceStates.put("humidity0", "Value");
		serviceStates.put("humidity10", "Value");
		serviceStates.put("humidity8", "Value");

		serviceStates.put("LightIntensityService", "Intensity");
		serviceStates.put("lightIntensity0", "Intensity");

		serviceStates.put("MotionDetectionService", "MdEnabled");
		serviceStates.put("PirService", "State");
		serviceStates.put("pir0", "State");
		serviceStates.put("pir2", "State");
		serviceStates.put("pir3", "State");
		serviceStates.put("security0", "State");
		serviceStates.put("security2", "State");
		serviceStates.put("security3", "State");
		serviceStates.put("PirService_Endpoint_2", "State");
		serviceStates.put("PirService_Endpoint_3", "State");

		serviceStates.put("PressureService", "Value");

		serviceStates.put("PowerConsumptionService", "ActivePower");
		serviceStates.put("power0", "ActivePower");
		serviceStates.put("power1", "ActivePower");
		serviceStates.put("power2", "ActivePower");
		serviceStates.put("power3", "ActivePower");
		serviceStates.put("power4", "ActivePower");

		serviceStates.put("SmokeService", "Detected");
		serviceStates.put("smoke0", "Detected");
		serviceStates.put("smoke2", "Detected");
		serviceStates.put("smoke3", "Detected");
		serviceStates.put("SmokeService_Endpoint_2", "Detected");
		serviceStates.put("SmokeService_Endpoint_3", "Detected");

		serviceStates.put("TemperatureService", "Value");
		serviceStates.put("temperature0", "Value");
		serviceStates.put("temperature1", "Value");
		serviceStates.put("temperature2", "Value");
		serviceStates.put("temperature6", "Value");
		serviceStates.put("temperature9", "Value");
		serviceStates.put("roomTemperature0", "Value");
		serviceStates.put("TemperatureService_Endpoint_2", "Value");
		serviceStates.put("TemperatureService_Endpoint_3", "Value");

		serviceStates.put("WindService", "Speed");

		serviceStates.put("WeatherService", "Temperature");

		serviceStates.put("MediaPlaybackServiceUpnp", "State");

		serviceStates.put("TamperService", "Activated");
		serviceStates.put("tamper0", "Activated");

		serviceStates.put("S1", "ExecuteScene");
		serviceStates.put("S2", "ExecuteScene");
		serviceStates.put("S3", "ExecuteScene");
		serviceStates.put("S4", "ExecuteScene");

		serviceStates.put("SimpleAlertService", "PropAlertStartStop");
		serviceStates.put("AbsenceControlService", "Intrusion");
		serviceStates.put("SecurityAlarmEventService", "Reset");
		serviceStates.put("MalfunctionAlarmEventService", "Reset");
		serviceStates.put("SafetyAlarmEventService", "Reset");

		serviceStates.put("ActivityConfigZCService", "State");
		serviceStates.put("binarySensor1", "State");
		serviceStates.put("binarySensor2", "State");
		serviceStates.put("EnergyZCService", "BillingCyclePowerConsumption");
		serviceStates.put("LastEnergyAlarmReportedService", "AlarmType");
	}

	/**
	 * Some device types are reached from more than one service. ALARM comes from AlarmService,
	 * SimpleAlertService, WarningService and SecurityButtonService, and CAMERA from
	 * VideoStreamingService and MultimediaService.
	 */
	public static void initServiceTypes() {
		serviceTypes.put("DoorLockService", DeviceType.ACCESS_CONTROL_DEVICE);
		serviceTypes.put("LightService", DeviceType.LIGHT);
		serviceTypes.put("DimService", DeviceType.DIMMER);
		serviceTypes.put("HueService", DeviceType.HUE);
		serviceTypes.put("ColorService", DeviceType.HUE);
		serviceTypes.put("OutletService", DeviceType.OUTLET);
		serviceTypes.put("DimOutletService", DeviceType.DIM_OUTLET);
		serviceTypes.put("ThermostatService", DeviceType.THERMOSTAT);
		serviceTypes.put("ThermostatModeService", DeviceType.THERMOSTAT);
		serviceTypes.put("ButtonService", DeviceType.BUTTON);
		serviceTypes.put("IRBlasterService", DeviceType.BUTTON);
		serviceTypes.put("VolumeService", DeviceType.VOLUME);
		serviceTypes.put("TemperatureService", DeviceType.TEMPERATURE);
		serviceTypes.put("FallDetectionService", DeviceType.FALL_DETECTOR);
		serviceTypes.put("AirQualityService", DeviceType.AIR_QUALITY);
		serviceTypes.put("PressureService", DeviceType.PRESSURE);
		serviceTypes.put("GlassBreakService", DeviceType.GLASS_BREAK);
		serviceTypes.put("SmokeService", DeviceType.SMOKE);
		serviceTypes.put("FloodService", DeviceType.FLOOD);
		serviceTypes.put("ContactService", DeviceType.CONTACT);
		serviceTypes.put("HumidityService", DeviceType.HUMIDITY);
		serviceTypes.put("PirService", DeviceType.PIR);
		serviceTypes.put("LightIntensityService", DeviceType.LIGHT_INTENSITY);
		serviceTypes.put("SeismographService", DeviceType.SEISMOGRAPH);
		serviceTypes.put("BatteryService", DeviceType.BATTERY);
		serviceTypes.put("TamperService", DeviceType.TAMPER);
		serviceTypes.put("BinarySwitchService", DeviceType.BINARY_SWITCH);
		serviceTypes.put("MultilevelSwitchService", DeviceType.MULTILEVEL_SWITCH);
		serviceTypes.put("RollerShutterService", DeviceType.ROLLER_SHUTTER);
		serviceTypes.put("VideoStreamingService", DeviceType.CAMERA);
		serviceTypes.put("LightColorTemperatureService", DeviceType.LIGHT_COLOR_INTENSITY);
		serviceTypes.put("GasService", DeviceType.GAS);
		serviceTypes.put("AlarmService", DeviceType.ALARM);
		serviceTypes.put("SimpleAlertService", DeviceType.ALARM);
		// A service whose type is literally Unknown adds UNKNOWN through the ordinary lookup, so
		// UNKNOWN can sit next to real types in the result. The fallback in resolveDeviceTypes, by
		// contrast, applies only when nothing matched.
		serviceTypes.put("Unknown", DeviceType.UNKNOWN);
		serviceTypes.put("WeatherService", DeviceType.WEATHER);
		serviceTypes.put("MultimediaService", DeviceType.CAMERA);
		serviceTypes.put("WarningService", DeviceType.ALARM);
		serviceTypes.put("PowerConsumptionService", DeviceType.POWER_CONSUMPTION);
		serviceTypes.put("SecurityButtonService", DeviceType.ALARM);
		serviceTypes.put("FanService", DeviceType.FAN);
	}

	/**
	 * Returns true as soon as one property's name is among the state names registered for
	 * serviceType. For example, ThermostatService with a property named CurrentValue gives true.
	 * An unregistered type or an empty property list gives false.
	 */
	public static boolean hasServiceState(String serviceType, List<DeviceProperty> properties) {
		if (serviceStates.containsKey(serviceType)) {
			for (DeviceProperty deviceProperty : properties) {
				// The group is fetched again for each property, and only the property name is
				// compared, never its value.
				if (serviceStates.get(serviceType).contains(deviceProperty.getPropertyName())) {
					return true;
				}
			}
		}

		return false;
	}

	public static void addDeviceTypes(FunctionalList<DeviceType> types, Service2 service) {
		// Direct lookup by the service's type string; a null result adds nothing.
		DeviceType device = serviceTypes.get(service.getType());

		if (device != null) {
			types.add(device);
		}

		// getType() must be non-null here, since equals is called on it. Only outlets get this
		// second lookup, so an outlet can yield OUTLET plus a second type taken from its
		// DeviceType option.
		if (service.getType().equals("OutletService")) {
			if (service.getPropertyMap().containsKey("DeviceType")) {
				DeviceProperty property = service.getPropertyMap().get("DeviceType");
				// The property's value holds an index into its options list, and the option at
				// that index is the data point name. Example: options [DT_FAN, DT_LAMP] with index
				// 1 select DT_LAMP, so the outlet yields OUTLET, then LIGHT.
				int index = property.getValue().getIndex();
				// The bounds test keeps a negative or too-large index away from get. An option
				// name that is not in dataPointTypes is skipped without adding a type.
				if (index >= 0 && index < property.getOptions().size() && dataPointTypes.containsKey(property.getOptions().get(index).asString())) {

					DeviceType type = dataPointTypes.get(property.getOptions().get(index).asString());

					if (type != null) {
						types.add(type);
					}
				}
			}
		}
	}
}
