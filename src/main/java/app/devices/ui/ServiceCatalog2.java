/*
 * Holds static lookup tables for device services: known property names, known service type names,
 * profile names, and display labels for service types and status keys. The labels are read from
 * the string resources of the application context. A static initializer fills all five collections
 * once, when the class is first used, so the application context must already be available at that
 * moment. After that, callers only query them, through membership checks on the sets and a status
 * lookup that falls back to the raw key.
 */
package app.devices.ui;

import app.res.StringIds2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import java.util.HashSet;
import java.util.LinkedHashMap;

public class ServiceCatalog2 {

    /**
     * Property names that callers treat as known; hasProperty and isUnknownProperty test
     * membership here. As a HashSet, adding the same name twice leaves one entry, and iteration
     * does not follow insertion order.
     */
    public static HashSet<String> propertyNames = new HashSet();
    /**
     * Maps a service type name to its localized display label, and iteration follows the order in
     * which initServiceLabels puts them. Its keys are a separate collection from serviceTypes.
     * HueService and unknown, for example, are keys here but absent from that set, while many
     * types in the set have no label here.
     */
    public static LinkedHashMap<String, String> serviceLabels = new LinkedHashMap();
    /**
     * Service type names accepted by isServiceType and isServiceTypeOutsideProfile.
     */
    public static HashSet<String> serviceTypes = new HashSet();
    /**
     * Profile names that isServiceTypeOutsideProfile excludes; initProfileNames adds a single
     * entry.
     */
    public static HashSet<String> profileNames = new HashSet();
    /**
     * Maps a lowercase status key to its localized label, in insertion order; it is read through
     * hasStatusLabel and getStatusLabel.
     */
    public static LinkedHashMap<String, String> statusLabels = new LinkedHashMap<String, String>();

    /**
     * True only for keys present in the map. A null key gives false, since LinkedHashMap accepts
     * null lookups.
     */
    public static boolean hasStatusLabel(String status) {
        return statusLabels.containsKey(status);
    }

    /**
     * Returns the localized label when the key is mapped, otherwise the key itself. An unmapped
     * status such as custom_mode is therefore shown as custom_mode rather than dropped, and a null
     * status, never a key, comes back as null.
     */
    public static String getStatusLabel(String status) {
        if (statusLabels.containsKey(status))
            return statusLabels.get(status);
        else
            return status;
    }

    static {
        // Static fields are initialized in textual order before this block runs, so every
        // collection exists when these calls fill it. Each label lookup calls
        // SmartHomeApplication.getAppContext() during class loading, so this class must not be
        // first touched before that context is available. The five methods fill separate
        // collections, so their order among themselves does not change the result.
        initServiceLabels();
        initPropertyNames();
        initProfileNames();
        initServiceTypes();
        initStatusLabels();
    }

    /**
     * Adds each known property name. The method is public and can be called again; the set ignores
     * names already present, so a repeat call changes nothing.
     */
    public static void initPropertyNames() {
        propertyNames.add("Unit");
        propertyNames.add("ZigBeeGroup");
        propertyNames.add("LastSeen");
        propertyNames.add("NetworkAddress");
        propertyNames.add("TimeInterval");
        propertyNames.add("Timestamp");
        propertyNames.add("StateCheck");
        propertyNames.add("Voltage");
        propertyNames.add("ReactivePower");
        propertyNames.add("PowerConsumptionV");
        propertyNames.add("LevelCheck");
        propertyNames.add("PowerFactor");
        propertyNames.add("RMSCurrent");
        propertyNames.add("AnnouncePeriod");
        propertyNames.add("Relative");
        propertyNames.add("DeviceInitialized");
        propertyNames.add("FirmwareVersion");
        propertyNames.add("Playback");
        propertyNames.add("SetpointHeat");
        propertyNames.add("SetpointCool");
        propertyNames.add("DimTransitionTime");
        propertyNames.add("TemperatureUnit");
        propertyNames.add("Precision");
        propertyNames.add("Configuration");
        propertyNames.add("Calibrate");
        propertyNames.add("SwitchType");
        propertyNames.add("LamelasPreviousPosition");
        propertyNames.add("CountdownTime");
        propertyNames.add("TransitionTime");
        propertyNames.add("BatteryQuantity");
        propertyNames.add("BatteryRatedVoltage");
        propertyNames.add("BatterySize");
        propertyNames.add("Type");
        propertyNames.add("Prop_ApparentPower");
        propertyNames.add("MinMeasuredValue");
        propertyNames.add("MaxMeasuredValue");
        propertyNames.add("ChangeAllowed");
        propertyNames.add("LimitValue");
        propertyNames.add("LimiterStatus");
        propertyNames.add("PropAlertMode");
        propertyNames.add("MeteringDeviceType");
        propertyNames.add("MeteringUnit");
        propertyNames.add("SetDefaultPosition");
        propertyNames.add("SecureClasses");

        propertyNames.add("CurrentValue");

        propertyNames.add("BoltState");
        propertyNames.add("RefreshState");
        propertyNames.add("LatchState");
        propertyNames.add("StateTimeout");
        propertyNames.add("OperationMode");
        propertyNames.add("PowerConsumptionUnit");

        propertyNames.add("Get");
        propertyNames.add("ReactivePowerConsumption");
        propertyNames.add("RingTimeout");
        propertyNames.add("Calibration");
        propertyNames.add("Time");
        propertyNames.add("DebouncePeriod");
        propertyNames.add("Noise");
        propertyNames.add("Light");
        propertyNames.add("Shutter");

        propertyNames.add("Intrusion");
        propertyNames.add("WarningDuration");
        propertyNames.add("WarningSirenLevel");
        propertyNames.add("WarningType");

        propertyNames.add("Toggle");
        propertyNames.add("MoveToDefaultPosition");
        propertyNames.add("StopLevelChange");
        propertyNames.add("MotorType");
        propertyNames.add("SupportedMode");
        propertyNames.add("Reverse");

        //Additional properties
        propertyNames.add("PowerConsumptionGenerated");
        propertyNames.add("Substance");
        propertyNames.add("Mode");
    }

    /**
     * Fills profileNames with its single entry; a repeat call leaves the set unchanged.
     */
    public static void initProfileNames() {
        profileNames.add("ThermostatProfileService1");
    }

    /**
     * Resolves each status key to a string through the application context's resources. The
     * strings are fetched once here, so a later locale change shows only after this method runs
     * again, which overwrites each key with a freshly fetched value.
     */
    public static void initStatusLabels() {
        statusLabels.put("armed", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusArmed));
        statusLabels.put("at_home", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusAtHome));
        statusLabels.put("cooling", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusCooling));
        statusLabels.put("heating", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusHeating));
        statusLabels.put("night", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusNight));
        statusLabels.put("partially_armed", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusPartiallyArmed));
        statusLabels.put("silence", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusSilence));
        statusLabels.put("sleep", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusSleep));
        statusLabels.put("sunrise", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusSunrise));
        statusLabels.put("sunset", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusSunset));
        statusLabels.put("vacation", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusVacation));
        statusLabels.put("weekend", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusWeekend));
        statusLabels.put("panic", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusPanic));

        statusLabels.put("disarmed", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusDisarmed));
        statusLabels.put("away", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusAway));

        statusLabels.put("day", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusDay));
        statusLabels.put("off", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.statusOff));

        // The manage_statuses entry sits among the status keys, so hasStatusLabel returns true for
        // it, and code iterating statusLabels meets it after every other key put here.
        statusLabels.put("manage_statuses", SmartHomeApplication.getAppContext().getString(StringIds2.manageStatuses));

    }

    /**
     * Puts one localized label per service type key. A repeat call overwrites each label with a
     * newly fetched string without changing the order of keys, because LinkedHashMap keeps each
     * key's first insertion position.
     */
    public static void initServiceLabels() {
        serviceLabels.put("LightService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceLight));
        serviceLabels.put("DimService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceDim));
        serviceLabels.put("HueService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceHue));
        serviceLabels.put("OutletService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceOutlet));
        serviceLabels.put("DimOutletService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceDimOutlet));
        serviceLabels.put("ThermostatService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceThermostat));
        serviceLabels.put("ButtonService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceButton));
        serviceLabels.put("VolumeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceVolume));
        serviceLabels.put("TemperatureService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceTemperature));
        serviceLabels.put("SmokeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceSmoke));
        serviceLabels.put("FloodService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceFlood));
        serviceLabels.put("ContactService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceContact));
        serviceLabels.put("HumidityService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceHumidity));
        serviceLabels.put("PirService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.servicePir));
        serviceLabels.put("LightIntensityService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceLightIntensity));
        serviceLabels.put("SeismographService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceSeismograph));
        serviceLabels.put("BatteryService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceBattery));
        serviceLabels.put("TamperService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceTamper));
        serviceLabels.put("BinarySwitchService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceBinarySwitch));
        serviceLabels.put("MultilevelSwitchService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceMultiLevelSwitch));
        serviceLabels.put("RollerShutterService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceRollerShutter));
        serviceLabels.put("TZ68ConfigurationService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceTz68Configuration));
        serviceLabels.put("AlarmService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceAlarm));
        serviceLabels.put("JmIpCamService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceJmIpCam));
        serviceLabels.put("LightColorTemperatureService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceLightColorTemperature));
        serviceLabels.put("GasService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceGas));
        serviceLabels.put("DoorLockService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceDoorLock));
        serviceLabels.put("AbsenceControlService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceAbsenceControl));
        serviceLabels.put("WarningService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceWarning));
        serviceLabels.put("unknown", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceUnknown));
        serviceLabels.put("ThermostatFanModeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceThermostatFanMode));
        serviceLabels.put("ThermostatModeService", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.serviceThermostatMode));

        // Context.getString(id) returns the same text as the getResources().getString(id) calls
        // above.
        serviceLabels.put("FanService", SmartHomeApplication.getAppContext().getString(StringIds2.serviceFan));
        serviceLabels.put("PowerConsumptionService", SmartHomeApplication.getAppContext().getString(StringIds2.servicePowerConsumption));

    }

    /**
     * Registers each recognized service type name, with ButtonService1 and ButtonService2 as
     * entries separate from ButtonService. Membership is an exact, case-sensitive string match.
     */
    public static void initServiceTypes() {
        serviceTypes.add("AlarmService");
        serviceTypes.add("BatteryService");
        serviceTypes.add("BinarySwitchService");
        serviceTypes.add("ButtonService");
        serviceTypes.add("ButtonService1");
        serviceTypes.add("ButtonService2");
        serviceTypes.add("ContactService");
        serviceTypes.add("DimOutletService");
        serviceTypes.add("DimService");
        serviceTypes.add("FileOptionService");
        serviceTypes.add("FloodService");
        serviceTypes.add("GasService");
        serviceTypes.add("HeatService");
        serviceTypes.add("HumidityService");
        serviceTypes.add("ImgService");
        serviceTypes.add("TZ68ConfigurationService");
        serviceTypes.add("LightColorTemperatureService");
        serviceTypes.add("LightIntensityService");
        serviceTypes.add("LightService");
        serviceTypes.add("MediaPlaybackService");
        serviceTypes.add("MovementService");
        serviceTypes.add("MultilevelSwitchService");
        serviceTypes.add("ObloSmartOutletService");
        serviceTypes.add("OutletService");
        serviceTypes.add("PirService");
        serviceTypes.add("PowerConsumptionService");
        serviceTypes.add("PowerLimitService");
        serviceTypes.add("RepeaterService");
        serviceTypes.add("RollerShutterService");
        serviceTypes.add("SeismographService");
        serviceTypes.add("SmokeService");
        serviceTypes.add("TamperService");
        serviceTypes.add("TemperatureService");
        serviceTypes.add("ThermostatService");
        serviceTypes.add("ThermostatSetpointService");
        serviceTypes.add("VocoContentService");
        serviceTypes.add("VolumeService");
        serviceTypes.add("WarningConfigurationService");
        serviceTypes.add("WarningService");

        serviceTypes.add("SimpleAlertTypeService");
        serviceTypes.add("SimpleAlertStartStopService");
        serviceTypes.add("SimpleAlertService");

        serviceTypes.add("MeteringService");
        serviceTypes.add("DoorLockService");
        serviceTypes.add("ThermostatOperatingStateService");
        serviceTypes.add("WeatherService");
        serviceTypes.add("WindService");
        serviceTypes.add("DoorbellService");
        serviceTypes.add("AbsenceControlService");
        serviceTypes.add("ThermostatModeService");
        serviceTypes.add("ThermostatFanModeService");
        serviceTypes.add("FallDetectionService");

        serviceTypes.add("AirQualityService");
        serviceTypes.add("PressureService");
        serviceTypes.add("PressureInfoService");
        serviceTypes.add("GlassBreakService");
        serviceTypes.add("SecurityButtonService");
        serviceTypes.add("FanService");
        serviceTypes.add("EnergyZCService");
        serviceTypes.add("EnergyAlarmService");
        serviceTypes.add("PowerLevelService");
        serviceTypes.add("TemperatureMeasurementService");
        serviceTypes.add("EnergyStatsService");
    }

    /**
     * Exact-match membership test against propertyNames; a null property gives false because
     * HashSet permits null lookups.
     */
    public static boolean hasProperty(String property){
        return propertyNames.contains(property);
    }

    /**
     * Always the negation of hasProperty. For example, Voltage gives false, while a name not added
     * in initPropertyNames gives true, and so does null.
     */
    public static boolean isUnknownProperty(String property){
        return !propertyNames.contains(property);
    }

    /**
     * Exact-match test against serviceTypes; a name that has a label in serviceLabels does not
     * pass for that reason.
     */
    public static boolean isServiceType(String serviceName){
        return serviceTypes.contains(serviceName);
    }

    /**
     * True only when the type is known and the profile name is not in profileNames. For example,
     * (LightService, ThermostatProfileService1) gives false, (LightService, null) gives true, and
     * HueService with any profile gives false because HueService is not in serviceTypes.
     */
    public static boolean isServiceTypeOutsideProfile(String serviceType, String profileName){
        return serviceTypes.contains(serviceType) && !profileNames.contains(profileName);
    }

}
