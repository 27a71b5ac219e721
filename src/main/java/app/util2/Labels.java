/*
 * Builds one process-wide table that maps internal property, command and field names to display
 * text from the app's string resources, and answers lookups against it. The static block fills the
 * table when the class is first initialized by calling loadLabels. loadLabels reads each string
 * through the context returned by SmartHomeApplication.getAppContext, so that context must exist
 * before anything touches this class. translate consults the table and, when a name has no entry,
 * returns the name unchanged, so callers always get some text to show. The table and the loader
 * are both public and static, so any code can read, add to or refill the shared map.
 */
package app.util2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import app.maps.MapFactory;
import maps.MutableLookupMap;
import app.res.StringIds2;

/**
 * Has only static members: a table, its initializer, a lookup and a loader. No instance is ever
 * needed, and every caller in the process works against the same single table.
 */
public class Labels {

    /**
     * Holds the one shared table, created by MapFactory.create. Keys are the raw names that
     * callers pass to translate, and values are already-resolved strings, not resource IDs. The
     * field is public, static and not final, so other code can add or overwrite entries, or assign
     * a different map. translate reads whatever map is stored here at the moment it is called.
     */
    public static MutableLookupMap<String, String> translations = MapFactory.create();

    static {
        // Runs once, during class initialization. Java runs static field initializers and static
        // blocks in textual order, so this block sees the map already created by the declaration
        // above it. Placed before that declaration, it would call put on a null field. If
        // loadLabels throws here, for example because a resource lookup fails, class
        // initialization ends in an ExceptionInInitializerError, and later uses of Labels in the
        // same process fail as well.
        loadLabels();
    }

    /**
     * Returns the display text for name, or name itself when the table has no such key. For
     * example, translate("Status") gives the text stored under stringIdState, and translate("Foo")
     * gives back "Foo". Matching is on the exact string, so "status", "STATUS" or "Status " with a
     * trailing space all fall through and come back unchanged.
     */
    public static String translate(String name) {
        // The presence check comes before get so that an unknown name falls back to the input, not
        // to whatever get yields for a missing key. The test is on the key, not on the value.
        // Entries put by loadLabels hold strings from Resources.getString, which throws on a
        // missing ID instead of returning null, so those values are never null.
        return translations.containsKey(name) ? translations.get(name) : name;
    }

    /**
     * Puts one entry per statement, reading each value from resources at the moment it runs. The
     * text therefore reflects the configuration of the application context at that time. The
     * static block calls this only once, so stored text stays as it was first read unless this
     * method is called again. Each call fetches every string anew and puts it under the same key.
     * If any resource ID cannot be resolved, getString throws, and the statements after it never
     * run.
     */
    public static void loadLabels() {
        // Each statement here has the same shape: the key is a name exactly as it reaches
        // translate from elsewhere, and the value is fetched through the application context's
        // Resources. Adding a label means adding one more put, since translate needs no other
        // registration.
        translations.put("CurrentValue", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCurrentValue));
        // Keys are compared character for character. Only a name arriving exactly as SlateAngle,
        // with this capitalization, gets this text; any other spelling is shown raw.
        translations.put("SlateAngle", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSlateAngle));
        // stringIdState backs several keys: State here, and later Status, NotificationState and
        // AlarmStatus. It is also the second half of the joined NWiState text. Changing that one
        // resource changes all of those labels at once.
        translations.put("State", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdState));
        // Level and LevelCheck later use separate resource IDs, so their texts can differ even
        // though one key contains the other.
        translations.put("Level", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLevel));
        translations.put("DeviceInitialized", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDeviceInitialized));
        translations.put("ActivePower", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdActivePower));
        // PowerConsumption and PowerConsumptionV read different resource IDs. The suffix makes
        // them two distinct keys with independent text.
        translations.put("PowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPowerConsumption));
        translations.put("PowerConsumptionV", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPowerConsumptionV));
        translations.put("PowerFactor", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPowerFactor));
        // The key's casing, RMSCurrent, follows the incoming name rather than the resource ID's
        // casing, stringIdRmsCurrent. Only the key's exact form matters for lookups.
        translations.put("RMSCurrent", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRmsCurrent));
        translations.put("ReactivePower", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdReactivePower));
        translations.put("Voltage", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdVoltage));
        translations.put("PowerConsumptionGenerated", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPowerConsumptionGenerated));
        // NodeID ends in uppercase "ID", and matching is case-sensitive, so a name such as NodeId
        // would not find this entry. LargestNodeID later is a separate key with its own resource.
        translations.put("NodeID", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNodeId));
        translations.put("IpAddress", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdIpAddress));
        // MAC and the later MacAddress key both read stringIdMacAddress. Either incoming name
        // shows the same text, and they differ only as keys.
        translations.put("MAC", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMacAddress));
        translations.put("Content", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdContent));
        translations.put("Source", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSource));
        // Alarm and alarm are added as two keys with the same resource. Lookups are exact, so each
        // capitalization that can arrive needs its own entry.
        translations.put("Alarm", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlarm));
        translations.put("alarm", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlarm));
        // Radio and radio form another case pair sharing one resource. Without the lowercase
        // entry, translate("radio") would return "radio" unchanged.
        translations.put("Radio", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRadio));
        translations.put("radio", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRadio));
        // Only the lowercase form speech is registered. translate("Speech") therefore finds no
        // entry and returns "Speech" as it came in.
        translations.put("speech", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSpeech));
        translations.put("Critical", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCritical));
        translations.put("Activated", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdActivated));
        translations.put("Detected", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDetected));
        // TextToSpeech has its own resource ID, separate from the one used by speech. The two keys
        // can show different text.
        translations.put("TextToSpeech", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTextToSpeech));
        // stringIdValue is reused by LimitValue and ParamSetting further down. All three keys
        // display identical text. ParamValue, by contrast, reads its own stringIdParamValue.
        translations.put("Value", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdValue));
        translations.put("Unit", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUnit));
        translations.put("LastSeen", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLastSeen));
        // Group and the later GroupId share stringIdGroup, so a group name and a group identifier
        // get the same label.
        translations.put("Group", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdGroup));
        // TransitionTime reads its own resource and does not share stringIdTime, which only the
        // Time and NotificationTime keys use.
        translations.put("TransitionTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTransitionTime));
        translations.put("Functionality", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFunctionality));
        translations.put("AnnouncePeriod", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAnnouncePeriod));
        translations.put("HueLevel", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdHueLevel));
        translations.put("SaturationLevel", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSaturationLevel));
        translations.put("TimeInterval", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTimeInterval));
        // Timestamp is distinct from the later LQITimestamp, RouteTimestamp and RebootTimestamp
        // keys, which each read their own resource IDs.
        translations.put("Timestamp", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTimestamp));
        // Status maps to stringIdState, not to a status-specific resource. translate("Status") and
        // translate("State") return the same text.
        translations.put("Status", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdState));
        // StateCheck reads its own resource, so its text does not follow changes to stringIdState.
        translations.put("StateCheck", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdStateCheck));
        translations.put("Intensity", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdIntensity));
        translations.put("NetworkAddress", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNetworkAddress));
        // Count, the later Cnt and TotalCount each read a different resource ID, so these three
        // keys can show three different texts.
        translations.put("Count", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCount));
        translations.put("Absolute", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAbsolute));
        translations.put("Humidity", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdHumidity));
        translations.put("Relative", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRelative));
        // ProductID, ManufacturerID and ProductTypeID all end in uppercase "ID". Names arriving
        // with "Id" in other casings would not match them.
        translations.put("ProductID", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdProductId));
        translations.put("ManufacturerID", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdManufacturerId));
        translations.put("ProductTypeID", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdProductTypeId));
        // BasicClass, GenericClass and SpecificClass each read their own resource; none of them is
        // shared with another key.
        translations.put("BasicClass", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBasicClass));
        translations.put("GenericClass", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdGenericClass));
        translations.put("SpecificClass", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSpecificClass));
        translations.put("SupportedClasses", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSupportedClasses));
        translations.put("LevelCheck", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLevelCheck));
        // Nodes is a separate key from NodeID. Matching is whole-string, so neither entry is used
        // for the other name.
        translations.put("Nodes", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNodes));
        translations.put("Interval", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdInterval));
        translations.put("Listening", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdListening));
        // IntervalCheck, Interval, TimeInterval, ReportInterval and RouteRefreshInterval are all
        // separate keys with separate resources. A name is never matched by a key it merely
        // contains.
        translations.put("IntervalCheck", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdIntervalCheck));
        translations.put("SecureClasses", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSecureClasses));
        translations.put("Controller", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdController));
        // The Mode-prefixed keys from here through ModeFullPower each read their own resource.
        // Three of those resources are reused later: FullPower, EnergyCool and EnergyHeat point at
        // stringIdModeFullPower, stringIdModeEnergyCool and stringIdModeEnergyHeat.
        translations.put("ModeOff", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeOff));
        // stringIdModeHeat is also read for SetpointHeat. So translate("ModeHeat") and
        // translate("SetpointHeat") return the same string. Heat, by contrast, reads stringIdHeat.
        translations.put("ModeHeat", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeHeat));
        // stringIdModeCool likewise serves SetpointCool. The bare Cool key reads stringIdCool
        // instead, so its text can differ from both.
        translations.put("ModeCool", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeCool));
        translations.put("ModeAuto", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeAuto));
        translations.put("ModeAuxiliary", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeAuxiliary));
        translations.put("ModeResume", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeResume));
        translations.put("ModeFan", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeFan));
        translations.put("ModeFurnace", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeFurnace));
        translations.put("ModeDry", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeDry));
        translations.put("ModeMoist", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeMoist));
        translations.put("ModeAutoChangeover", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeAutoChangeover));
        translations.put("ModeEnergyHeat", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeEnergyHeat));
        translations.put("ModeEnergyCool", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeEnergyCool));
        translations.put("ModeAway", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeAway));
        // ModeFullPower and the later FullPower key share one resource. The prefixed and
        // unprefixed names therefore look identical on screen.
        translations.put("ModeFullPower", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeFullPower));
        // SetpointHeat does not have a setpoint-specific resource. It reuses stringIdModeHeat, so
        // a heat setpoint and the heat mode share one label.
        translations.put("SetpointHeat", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeHeat));
        // SetpointCool mirrors SetpointHeat and reuses stringIdModeCool.
        translations.put("SetpointCool", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeCool));
        translations.put("Precision", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPrecision));
        translations.put("NotificationEvent", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNotificationEvent));
        // The Notification keys here reuse generic resources: NotificationState reads
        // stringIdState, NotificationType reads stringIdType and NotificationTime reads
        // stringIdTime. NotificationEvent is the one that reads its own ID.
        translations.put("NotificationState", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdState));
        translations.put("NotificationType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdType));
        translations.put("NotificationTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTime));
        // SensorType also reads stringIdType. Together with NotificationType, Type and AlarmType,
        // four keys show this same text.
        translations.put("SensorType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdType));
        // SensorValue has a resource of its own and does not share stringIdValue with Value,
        // LimitValue and ParamSetting.
        translations.put("SensorValue", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSensorValue));
        // stringIdSensorUnit is reused by MemUnit later, so a memory unit and a sensor unit are
        // shown with the same label.
        translations.put("SensorUnit", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSensorUnit));
        translations.put("StopLevelChange", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdStopLevelChange));
        translations.put("MoveToDefaultPosition", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMoveToDefaultPosition));
        // Calibrate and the later Calibration key share stringIdCalibrate, so both spellings of
        // the name resolve to one text.
        translations.put("Calibrate", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCalibrate));
        translations.put("OperatingMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOperatingMode));
        translations.put("OperatingDetection", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOperatingDetection));
        translations.put("OperatingTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOperatingTime));
        translations.put("SetDefaultPosition", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSetDefaultPosition));
        translations.put("SwitchType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSwitchType));
        // The key LamelasPreviousPosition is taken exactly as it stands. Any other spelling of the
        // incoming name gets no translation.
        translations.put("LamelasPreviousPosition", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLamelasPreviousPosition));
        translations.put("CountdownTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCountdownTime));
        translations.put("DimmerSwitchType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDimmerSwitchType));
        // NewPassword and Password read different resources. The prefix makes them separate keys
        // with independent text.
        translations.put("NewPassword", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNewPassword));
        translations.put("Username", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUsername));
        translations.put("Password", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPassword));
        // The key ChnNum is short while its resource ID is stringIdChannelNumber. What decides a
        // match is the key text ChnNum, not the ID's name. Channel later reads a separate
        // resource.
        translations.put("ChnNum", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdChannelNumber));
        // ActiveChn and ActiveStream read different resources, as do StreamType and StreamStatus
        // later on.
        translations.put("ActiveChn", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdActiveChannel));
        translations.put("ActiveStream", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdActiveStream));
        translations.put("StreamType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdStreamType));
        // CamName reads stringIdCameraName, while CameraId later reads stringIdCameraId, so the
        // two camera-related keys do not share text.
        translations.put("CamName", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCameraName));
        // stringIdTrackMd backs both TrackMd and the later MdSnapshot key. The two incoming names
        // therefore display the same string.
        translations.put("TrackMd", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTrackMd));
        translations.put("MdBuzzer", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMdBuzzer));
        translations.put("MdRec", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMdRec));
        translations.put("MdPreRec", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMdPreRec));
        // Cnt keeps its own resource ID, stringIdCnt, separate from the ones used by Count and
        // TotalCount.
        translations.put("Cnt", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCnt));
        translations.put("Period", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPeriod));
        translations.put("MemSize", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMemSize));
        translations.put("MemFree", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMemFree));
        translations.put("MemUsed", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMemUsed));
        // MemUnit reads stringIdSensorUnit rather than a memory-specific resource, so it matches
        // whatever SensorUnit shows.
        translations.put("MemUnit", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSensorUnit));
        // ImgWidth here and ImgHight below are keyed independently. Each must arrive with exactly
        // the spelling used in its put to be translated.
        translations.put("ImgWidth", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdImgWidth));
        // The key ImgHight and the resource ID stringIdImgHeight are spelled differently. Lookups
        // use the key, so only a name arriving as ImgHight receives this text.
        translations.put("ImgHight", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdImgHeight));
        translations.put("ImgRes", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdImgRes));
        // stringIdFormat is shared by ImgFormat, VideoFormat and AudioFormat. All three keys show
        // the same word, and the media kind is not part of the displayed value.
        translations.put("ImgFormat", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFormat));
        translations.put("FrameRate", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFrameRate));
        // VideoFormat reads the same stringIdFormat as ImgFormat, while VideoQuality and
        // VideoStandard have their own resources.
        translations.put("VideoFormat", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFormat));
        translations.put("VideoQuality", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdVideoQuality));
        translations.put("BitRate", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBitRate));
        translations.put("VideoStandard", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdVideoStandard));
        translations.put("SampleRate", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSampleRate));
        // AudioFormat is the third key on stringIdFormat. Changing that resource relabels image,
        // video and audio format fields together.
        translations.put("AudioFormat", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFormat));
        translations.put("BitWidth", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBitWidth));
        translations.put("SoundMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSoundMode));
        // RecEnabled reads the generic stringIdEnabled, which MdEnabled also uses, so both flags
        // carry the same label text.
        translations.put("RecEnabled", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdEnabled));
        translations.put("RecAudio", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRecAudio));
        translations.put("RecType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRecType));
        translations.put("FileDuration", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFileDuration));
        // MoveDir and the later Direction key both read stringIdDirection and display identically.
        translations.put("MoveDir", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDirection));
        translations.put("Speed", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSpeed));
        translations.put("PtzVal", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPtzVal));
        translations.put("Zoom", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdZoom));
        // MdEnabled shares stringIdEnabled with RecEnabled. MdSensitivity next to it has its own
        // resource.
        translations.put("MdEnabled", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdEnabled));
        translations.put("MdSensitivity", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMdSensitivity));
        // The Prop_ prefix, underscore included, is part of the key. A name arriving without the
        // prefix, such as ApparentPower, is not matched by this entry.
        translations.put("Prop_ApparentPower", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdApparentPower));
        translations.put("Prop_CommandRetransmitCount", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCommandRetransmitCount));
        translations.put("Prop_CommandTimeout", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCommandTimeout));
        // OhnModeEnable is used as the key exactly as written; it reads its own resource.
        translations.put("OhnModeEnable", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOhnModeEnable));
        translations.put("ReportInterval", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdReportInterval));
        // AlarmStatus reads stringIdState, the same resource as State and Status. Alarm-related
        // status fields therefore show the generic state label.
        translations.put("AlarmStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdState));
        translations.put("UnsolicitedReportTemperatureThreshold", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUnsolicitedReportTemperatureThreshold));
        translations.put("TemperatureReportWakeup", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTemperatureReportWakeup));
        translations.put("TemperatureCorrection", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTemperatureCorrection));
        translations.put("SirenTriggeringMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSirenTriggeringMode));
        translations.put("AutoOff", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAutoOff));
        // stringIdOperationMode also backs RGBOperationMode later. OperatingMode, spelled
        // differently, reads stringIdOperatingMode, so it is a separate key with separate text.
        translations.put("OperationMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOperationMode));
        translations.put("Temperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTemperature));
        translations.put("Direction", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDirection));
        translations.put("File", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFile));
        translations.put("DevId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDevId));
        translations.put("IpPort", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdIpPort));
        // MdSnapshot reuses stringIdTrackMd. translate("MdSnapshot") and translate("TrackMd")
        // produce the same string.
        translations.put("MdSnapshot", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTrackMd));
        translations.put("ImgQuality", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdImgQuality));
        // The key TempeartureOffset and the resource ID stringIdTemperatureOffset are spelled
        // differently. A name must arrive exactly as TempeartureOffset to get this text.
        translations.put("TempeartureOffset", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTemperatureOffset));
        translations.put("VStreamConfig", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdVStreamConfig));
        // The key CombustableGas differs in spelling from the ID stringIdCombustibleGas. As with
        // every key here, the key spelling is what lookups compare.
        translations.put("CombustableGas", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCombustibleGas));
        translations.put("BatteryRatedVoltage", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBatteryRatedVoltage));
        translations.put("BatteryQuantity", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBatteryQuantity));
        translations.put("BatterySize", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBatterySize));
        // The bare Time key reads stringIdTime, the same resource as NotificationTime.
        translations.put("Time", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTime));
        // Type reads stringIdType. That one resource also serves NotificationType, SensorType and
        // AlarmType.
        translations.put("Type", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdType));
        translations.put("MinMeasuredValue", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMinMeasuredValue));
        translations.put("MaxMeasuredValue", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMaxMeasuredValue));
        // GroupId reads stringIdGroup, the same as Group, so the identifier field shows the group
        // label.
        translations.put("GroupId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdGroup));
        translations.put("FirmwareVersion", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFirmwareVersion));
        translations.put("ManufacturerName", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdManufacturerName));
        translations.put("ModelIdentifier", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModelIdentifier));
        translations.put("ChangeAllowed", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdChangeAllowed));
        // LimitValue reuses stringIdValue. LimiterStatus below reads its own resource.
        translations.put("LimitValue", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdValue));
        translations.put("LimiterStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLimiterStatus));
        translations.put("RGBActiveColor", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRgbActiveColor));
        translations.put("RGBNeutralColor", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRgbNeutralColor));
        // RGBOperationMode shares stringIdOperationMode with OperationMode. RGBActiveColor and
        // RGBNeutralColor above read their own resources.
        translations.put("RGBOperationMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOperationMode));
        translations.put("LEDOffColor", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLedOffColor));
        translations.put("LEDOnColor", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLedOnColor));
        translations.put("TransmitPower", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTransmitPower));
        // WarningDuration reads the generic stringIdDuration, which IdentifyDuratino also reads
        // later, so both keys show the same text.
        translations.put("WarningDuration", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDuration));
        translations.put("WarningSirenLevel", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdWarningSirenLevel));
        translations.put("WarningStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdWarningStatus));
        translations.put("WarningType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdWarningType));
        translations.put("ParamNo", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdParamNo));
        translations.put("ParamSize", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdParamSize));
        translations.put("SetParam", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSetParam));
        translations.put("GetParam", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdGetParam));
        // ParamSetting reads stringIdValue, whereas ParamValue later reads stringIdParamValue.
        // These two similar names can therefore show different words.
        translations.put("ParamSetting", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdValue));
        translations.put("AlarmI2Type", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlarmI2Type));
        translations.put("AlarmI3Type", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlarmI3Type));
        translations.put("AlarmE2InitSetting", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlarmE2InitSetting));
        translations.put("AlarmE3InitSetting", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlarmE3InitSetting));
        translations.put("AlarmSettingCheck", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlarmSettingCheck));
        // Button1 through Button4 each read their own numbered resource. The lowercase button1
        // through button4 below reuse the same four IDs.
        translations.put("Button1", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdButton1));
        translations.put("Button2", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdButton2));
        translations.put("Button3", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdButton3));
        translations.put("Button4", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdButton4));
        // The lowercase button keys repeat the capitalized ones with identical resources. Since
        // matching is case-sensitive, translate("button1") needs this entry to avoid returning the
        // raw name.
        translations.put("button1", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdButton1));
        translations.put("button2", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdButton2));
        translations.put("button3", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdButton3));
        translations.put("button4", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdButton4));
        // Route, RoutingInfo, GetRoutingInfo, RefreshRoutingInformation and RoutingList are all
        // distinct keys. Later, RouteRefreshInterval, RouteDiscInitiated and RouteTimestamp are
        // distinct keys too.
        translations.put("Route", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRoute));
        translations.put("DeviceType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDeviceType));
        translations.put("MaxLightLevel", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMaxLightLevel));
        translations.put("MinLightLevel", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMinLightLevel));
        translations.put("Overheat", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOverheat));
        translations.put("BindSyncEnabled", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBindSyncEnabled));
        translations.put("RoutingInfo", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRoutingInfo));
        translations.put("GetRoutingInfo", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdGetRoutingInfo));
        translations.put("RefreshRoutingInformation", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRefreshRoutingInformation));
        translations.put("RoutingList", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRoutingList));
        translations.put("LinkSpeed", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLinkSpeed));
        // The key IdentifyDuratino is kept exactly as spelled and reads stringIdDuration, shared
        // with WarningDuration. Identify, further down, reads a different resource.
        translations.put("IdentifyDuratino", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDuration));
        translations.put("RefreshDeviceState", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRefreshDeviceState));
        // Heat and Cool read stringIdHeat and stringIdCool, not the ModeHeat and ModeCool
        // resources. So translate("Heat") and translate("ModeHeat") can differ.
        translations.put("Heat", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdHeat));
        translations.put("Cool", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCool));
        // The PropAlert keys have no underscore after Prop, unlike the Prop_ keys earlier. The two
        // prefix styles are separate strings and both must match exactly.
        translations.put("PropAlertStartStop", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlertStartStop));
        translations.put("PropAlertType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlertType));
        translations.put("PropAlertMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlertMode));
        translations.put("Notification", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNotification));
        translations.put("Emergency", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdEmergency));
        translations.put("Warning", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdWarning));
        translations.put("Sound", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSound));
        translations.put("MeteringDeviceType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMeteringDeviceType));
        translations.put("MeteringUnit", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMeteringUnit));
        translations.put("CameraId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCameraId));
        translations.put("ServerId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdServerId));
        // NewFirmwareAvailable, AvailableVersion, WhatIsNew and the Upgrade keys that follow each
        // read their own resource; none is shared.
        translations.put("NewFirmwareAvailable", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNewFirmwareAvailable));
        translations.put("AvailableVersion", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAvailableVersion));
        translations.put("WhatIsNew", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdWhatIsNew));
        translations.put("UpgradeState", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUpgradeState));
        translations.put("UpgradeTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUpgradeTime));
        translations.put("UpgradeProgress", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUpgradeProgress));
        translations.put("ApplyUpdate", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdApplyUpdate));
        // Only the lowercase lifeline key exists, so a name arriving as Lifeline is returned
        // unchanged by translate.
        translations.put("lifeline", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLifeline));
        translations.put("ControllerCapability", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdControllerCapability));
        // APIVersion is keyed with an uppercase prefix while its resource ID is
        // stringIdApiVersion. ProtocolVersion and FirmwareVersion elsewhere have separate
        // resources.
        translations.put("APIVersion", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdApiVersion));
        translations.put("SecureInclusion", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSecureInclusion));
        // HomeID uses uppercase "ID", following the incoming name; a HomeId spelling would not
        // match.
        translations.put("HomeID", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdHomeId));
        translations.put("ControllerState", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdControllerState));
        translations.put("NetworkKey", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNetworkKey));
        translations.put("TcAlwaysOpen", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTcAlwaysOpen));
        translations.put("TxPower", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTxPower));
        // MacAddress reads stringIdMacAddress, as MAC does, so the short and the long name share
        // one text.
        translations.put("MacAddress", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMacAddress));
        translations.put("InsecureRejoin", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdInsecureRejoin));
        translations.put("RouteRefreshInterval", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRouteRefreshInterval));
        // accessEvents and securityEvents start with a lowercase letter and are registered only in
        // that form.
        translations.put("accessEvents", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAccessEvents));
        translations.put("securityEvents", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSecurityEvents));
        translations.put("BoltState", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBoltState));
        translations.put("RefreshState", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRefreshState));
        translations.put("DoorState", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDoorState));
        translations.put("LatchState", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLatchState));
        translations.put("StateTimeout", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdStateTimeout));
        // ThermostatMode reads the generic stringIdMode, as do RecMode and Mode later, so all
        // three keys show one label.
        translations.put("ThermostatMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMode));
        translations.put("ThermostatKeypadLockout", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdThermostatKeypadLockout));
        translations.put("CommandCode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCommandCode));
        // DeviceID here and DeviceId later are two keys that differ only in case, and both read
        // stringIdDeviceId. Each casing that can arrive needs its own entry.
        translations.put("DeviceID", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDeviceId));
        // Keys may contain spaces. The three acceleration axes are separate keys that all read
        // stringIdAcceleration, so translate("Acceleration X axis") and translate("Acceleration Z
        // axis") return the same text, and the axis letter does not survive translation.
        translations.put("Acceleration X axis", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAcceleration));
        translations.put("Acceleration Y axis", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAcceleration));
        translations.put("Acceleration Z axis", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAcceleration));
        // Device1 through Device5 each read their own numbered resource. The plain Device key
        // later reads stringIdDevice.
        translations.put("Device1", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDevice1));
        translations.put("Device2", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDevice2));
        translations.put("Device3", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDevice3));
        translations.put("Device4", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDevice4));
        translations.put("Device5", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDevice5));
        // LearnMode reads its own resource and is unrelated to the Mode entry, since keys match
        // whole strings only.
        translations.put("LearnMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLearnMode));
        translations.put("MemCritical", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMemCritical));
        translations.put("VideoProfile", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdVideoProfile));
        translations.put("DirectValveControl", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDirectValveControl));
        translations.put("MediaDeviceId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMediaDeviceId));
        translations.put("LightId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLightId));
        // UserId, UserButton, MaxUserCount and GetUsers each read a separate resource, as do the
        // code and schedule keys that follow.
        translations.put("UserId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUserId));
        translations.put("UserButton", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUserButton));
        translations.put("MaxUserCount", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMaxUserCount));
        translations.put("GetUsers", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdGetUsers));
        translations.put("SupportedCodes", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSupportedCodes));
        translations.put("GetCodes", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdGetCodes));
        translations.put("MaxScheduleCount", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMaxScheduleCount));
        translations.put("GetSchedules", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdGetSchedules));
        translations.put("Goto", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdGoto));
        // RecMode reads stringIdMode, shared with ThermostatMode and Mode. RecType, RecAudio and
        // RecEnabled keep different resources.
        translations.put("RecMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMode));
        translations.put("Latitude", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLatitude));
        translations.put("Longitude", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLongitude));
        translations.put("CloudCoverage", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCloudCoverage));
        translations.put("Sunrise", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSunrise));
        translations.put("Sunset", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSunset));
        translations.put("Summary", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSummary));
        translations.put("Pressure", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPressure));
        translations.put("Leak", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLeak));
        translations.put("RefreshPeriod", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRefreshPeriod));
        translations.put("City", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCity));
        translations.put("Country", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCountry));
        translations.put("RingTimeout", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRingTimeout));
        translations.put("OnlyWhile", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOnlyWhile));
        translations.put("DescriptionLocation", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDescriptionLocation));
        // Calibration reuses stringIdCalibrate from the Calibrate key, so either name yields the
        // same string.
        translations.put("Calibration", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCalibrate));
        translations.put("Command", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCommand));
        translations.put("FanMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFanMode));
        translations.put("DebouncePeriod", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDebouncePeriod));
        translations.put("PlaybackURI", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPlaybackUri));
        translations.put("Morning", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMorning));
        translations.put("Sleep", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSleep));
        translations.put("Day", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDay));
        translations.put("Evening", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdEvening));
        translations.put("Running", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRunning));
        translations.put("Album", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAlbum));
        translations.put("Author", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAuthor));
        translations.put("Previous", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPrevious));
        translations.put("Next", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNext));
        translations.put("Mute", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMute));
        translations.put("Playlist", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPlaylist));
        // Channel reads stringIdChannel, separate from ChnNum's stringIdChannelNumber and
        // ActiveChn's stringIdActiveChannel.
        translations.put("Channel", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdChannel));
        translations.put("Depth", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDepth));
        // LQIValue and the later LQITimestamp and LastMessageLQI are three distinct keys with
        // three resources.
        translations.put("LQIValue", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLqiValue));
        translations.put("BlueOnOff", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBlueOnOff));
        translations.put("CloseShade", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCloseShade));
        translations.put("OpenShade", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOpenShade));
        translations.put("PowerConsumptionUnit", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPowerConsumptionUnit));
        translations.put("Vibration", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdVibration));
        translations.put("RGBWValue", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRgbwValue));
        translations.put("ReactivePowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdReactivePowerConsumption));
        translations.put("CreatedId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCreatedId));
        translations.put("LearnedKeys", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLearnedKeys));
        translations.put("SavedKeys", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSavedKeys));
        // stringIdName is reused by SceneName later, so a scene's name field shows the generic
        // name label.
        translations.put("Name", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdName));
        translations.put("Set", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSet));
        translations.put("Keys", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdKeys));
        // This key contains a space, "No Routing". A caller passing NoRouting without the space
        // would not match it.
        translations.put("No Routing", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNoRouting));
        translations.put("ExecuteScene", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdExecuteScene));
        translations.put("DoorLockReportedState", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDoorLockReportedState));
        translations.put("DoorLockReportedType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDoorLockReportedType));
        translations.put("ConnectionType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdConnectionType));
        translations.put("FirmwareNumber", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFirmwareNumber));
        translations.put("ProtocolVersion", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdProtocolVersion));
        translations.put("SleepingTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSleepingTime));
        translations.put("VerificationStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdVerificationStatus));
        translations.put("BootCount", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBootCount));
        translations.put("UpTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUpTime));
        translations.put("StatePin", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdStatePin));
        translations.put("InclusionState", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdInclusionState));
        // Lock and the later Locked key both read stringIdLock; Unlock reads its own resource.
        translations.put("Lock", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLock));
        translations.put("Unlock", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUnlock));
        translations.put("Toggle", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdToggle));
        translations.put("Play", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPlay));
        translations.put("Pause", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPause));
        translations.put("Stop", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdStop));
        // Mode is the third key on stringIdMode, after ThermostatMode and RecMode.
        translations.put("Mode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMode));
        translations.put("Reversal", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdReversal));
        translations.put("Arm", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdArm));
        translations.put("LQITimestamp", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLqiTimestamp));
        translations.put("RouteTimestamp", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRouteTimestamp));
        translations.put("LedDecorationBtnColor", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLedDecorationBtnColor));
        translations.put("InvertLogic", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdInvertLogic));
        translations.put("ShadeType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdShadeType));
        translations.put("LinkQuality", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLinkQuality));
        translations.put("MotorType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMotorType));
        translations.put("SupportedMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSupportedMode));
        translations.put("ClearTrigger", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdClearTrigger));
        translations.put("ScanTrigger", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdScanTrigger));
        translations.put("AntiMildew", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAntiMildew));
        translations.put("IFeel", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdIFeel));
        translations.put("FollowMe", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFollowMe));
        translations.put("Capacity", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCapacity));
        translations.put("Orientation", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOrientation));
        translations.put("Position", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdPosition));
        translations.put("Reverse", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdReverse));
        translations.put("Code", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCode));
        translations.put("Description", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDescription));
        translations.put("Role", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRole));
        translations.put("Identifier", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdIdentifier));
        translations.put("Auto", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAuto));
        // FullPower, EnergyCool and EnergyHeat reuse the Mode-prefixed resources. With or without
        // the Mode prefix, these names display the same text.
        translations.put("FullPower", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeFullPower));
        translations.put("EnergyCool", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeEnergyCool));
        translations.put("EnergyHeat", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdModeEnergyHeat));
        translations.put("LastBackup", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLastBackup));
        translations.put("ParamName", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdParamName));
        translations.put("ParamType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdParamType));
        // ParamValue has its own resource, unlike ParamSetting, which reads stringIdValue.
        // ParamName and ParamType above also read their own IDs.
        translations.put("ParamValue", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdParamValue));
        translations.put("Refresh", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRefresh));
        translations.put("Identify", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdIdentify));
        translations.put("IconId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdIconId));
        translations.put("Label", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLabel));
        translations.put("Severity", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSeverity));
        translations.put("Location", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLocation));
        translations.put("StreamStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdStreamStatus));
        translations.put("SquawkMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSquawkMode));
        translations.put("SquawkStatus", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSquawkStatus));
        translations.put("ForceDisableAutoMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdForceDisableAutoMode));
        translations.put("WhiteColorTemperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdWhiteColorTemperature));
        translations.put("LEDStripType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLedStripType));
        // From here some entries call getString on the context directly instead of going through
        // getResources. Android's Context.getString(int) returns the same string as
        // getResources().getString(int), so both forms put identical values. This key is the
        // lowercase timeout and has no capitalized twin.
        translations.put("timeout", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdTimeout));
        // backupRestoreTimeout is lowerCamel and is registered only in that form.
        translations.put("backupRestoreTimeout", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdBackupRestoreTimeout));
        // The value is two resources joined with no separator, stringIdNwi followed by
        // stringIdState. Any space between the parts must already be inside one of the resource
        // texts. For example, resource texts "A " and "B" would store "A B", while "A" and "B"
        // would store "AB".
        translations.put("NWiState", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdNwi) + SmartHomeApplication.getAppContext().getString(StringIds2.stringIdState));
        // OnTime reads its own resource, separate from the preset start-time keys further on.
        translations.put("OnTime", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdOnTime));
        translations.put("RebootEnabled", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdRebootEnabled));
        translations.put("RebootTimestamp", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdRebootTimestamp));
        // TotalStorage and UsedStorage read separate resources. RefreshStorageInfo is another
        // distinct key.
        translations.put("TotalStorage", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdTotalStorage));
        translations.put("UnitType", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdUnitType));
        translations.put("UsedStorage", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdUsedStorage));
        translations.put("MoveDuration", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMoveDuration));
        translations.put("RefreshStorageInfo", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdRefreshStorageInfo));
        translations.put("RemoteId", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdRemoteId));
        translations.put("Config", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdConfig));
        // Locked switches back to the getResources form, which gives the same result as the direct
        // getString calls around it. It shares stringIdLock with Lock.
        translations.put("Locked", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLock));
        translations.put("Device", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDevice));
        translations.put("DailyPowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDailyPowerConsumption));
        translations.put("BillingCyclePowerConsumption", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBillingCyclePowerConsumption));
        // DeviceId reads stringIdDeviceId again; with DeviceID earlier, both casings resolve to
        // one text.
        translations.put("DeviceId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDeviceId));
        translations.put("ResetTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdResetTime));
        translations.put("TotalCount", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdTotalCount));
        translations.put("ZoneId", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdZoneId));
        translations.put("RecordScene", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdRecordScene));
        // SceneName reads stringIdName, the same as Name. SceneSetTime and RecordScene have their
        // own resources.
        translations.put("SceneName", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdName));
        translations.put("SceneSetTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdSceneSetTime));
        translations.put("LongPress", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLongPress));
        translations.put("ShortPress", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdShortPress));
        translations.put("Objects", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdObjects));
        translations.put("DimStep", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDimStep));
        translations.put("DimThreshold", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDimThreshold));
        // Each preset key reads its own resource: four start times and four temperatures, one each
        // for night, evening, day and morning. None is shared with the Morning, Day or Evening
        // keys earlier.
        translations.put("NightPresetStartTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNightPresetStartTime));
        translations.put("EveningPresetStartTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdEveningPresetStartTime));
        translations.put("DayPresetStartTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDayPresetStartTime));
        translations.put("MorningPresetStartTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMorningPresetStartTime));
        translations.put("NightPresetTemperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNightPresetTemperature));
        translations.put("EveningPresetTemperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdEveningPresetTemperature));
        translations.put("DayPresetTemperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDayPresetTemperature));
        translations.put("MorningPresetTemperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMorningPresetTemperature));
        // ThermostatActiveMode reads its own resource, unlike ThermostatMode, which reads the
        // generic stringIdMode.
        translations.put("ThermostatActiveMode", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdThermostatActiveMode));
        translations.put("ThermostatActiveTimeframeIndex", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdThermostatActiveTimeframeIndex));
        translations.put("ThermostatOffModeTemperature", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdThermostatOffModeTemperature));
        translations.put("ActivityDayStartTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdActivityDayStartTime));
        translations.put("ActivityNightStartTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdActivityNightStartTime));
        translations.put("InactivityTime", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdInactivityTime));
        translations.put("NightTimeMaxActivities", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNightTimeMaxActivities));
        translations.put("NightTimeMonitoring", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNightTimeMonitoring));
        translations.put("WakeUpMonitoring", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdWakeUpMonitoring));
        translations.put("InactivityReason", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdInactivityReason));
        translations.put("NightTimeActivities", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNightTimeActivities));
        translations.put("Conditions", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdConditions));
        translations.put("Reset", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdReset));
        translations.put("Intrusion", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdIntrusion));
        translations.put("Light", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLight));
        translations.put("Noise", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNoise));
        translations.put("Shutter", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdShutter));
        translations.put("Automatic", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdAutomatic));
        // The alarm-enabled and threshold keys in this run each read their own resource, so none
        // of them shares text with another key.
        translations.put("DailyPowerConsumptionAlarmEnabled", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDailyPowerConsumptionAlarmEnabled));
        translations.put("ActivePowerAlarmEnabled", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdActivePowerAlarmEnabled));
        translations.put("VoltageAlarmEnabled", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdVoltageAlarmEnabled));
        translations.put("OvervoltageThreshold", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOvervoltageThreshold));
        translations.put("BillingCyclePowerConsumptionThreshold", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBillingCyclePowerConsumptionThreshold));
        translations.put("BillingCycleStartDay", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBillingCycleStartDay));
        translations.put("ActivePowerThreshold", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdActivePowerThreshold));
        translations.put("UndervoltageThreshold", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdUndervoltageThreshold));
        translations.put("BillingCyclePowerConsumptionAlarmEnabled", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBillingCyclePowerConsumptionAlarmEnabled));
        translations.put("DailyPowerConsumptionThreshold", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDailyPowerConsumptionThreshold));
        // AlarmType reads stringIdType, the fourth key on that resource after NotificationType,
        // SensorType and Type.
        translations.put("AlarmType", SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdType));
        // DevStatus, DevStatusId and DevStatusType are three separate keys, each with its own
        // resource.
        translations.put("DevStatus", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdDevStatus));
        translations.put("DevStatusId", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdDevStatusId));
        translations.put("DevStatusType", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdDevStatusType));
        translations.put("PrevKnownDevProblem", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdPrevKnownDevProblem));
        translations.put("SyncDevices", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdSyncDevices));
        translations.put("Substance", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdSubstance));
        translations.put("Serial", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdSerial));
        translations.put("Reliable", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdReliable));
        translations.put("RadiatorCovered", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdRadiatorCovered));
        translations.put("ExternalMeasuredRoomTemp", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdExternalMeasuredRoomTemp));
        translations.put("MountingModeActive", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMountingModeActive));
        translations.put("OpenWindowDetection", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdOpenWindowDetection));
        // The key PIHeatingDemand uses an uppercase PI prefix, while its ID is
        // stringIdPiHeatingDemand. Only the key's spelling affects matching.
        translations.put("PIHeatingDemand", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdPiHeatingDemand));
        translations.put("AdaptationRunStatus", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdAdaptationRunStatus));
        // DisableAutoMode and the earlier ForceDisableAutoMode are distinct keys with distinct
        // resources; neither is matched by the other name.
        translations.put("DisableAutoMode", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdDisableAutoMode));
        translations.put("ThresholdDelay", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdThresholdDelay));
        translations.put("ThresholdLevel", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdThresholdLevel));
        translations.put("MandatoryUpdate", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMandatoryUpdate));
        translations.put("SwitchActions", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdSwitchActions));
        // The network counter keys below use uppercase acronyms such as APS, NWK, RSSI and LQI
        // exactly as the incoming names spell them, while their resource IDs use mixed case.
        translations.put("APSTxUcastRetry", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdApsTxUcastRetry));
        translations.put("MacRxUcast", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMacRxUcast));
        translations.put("APSUnauthorizedKey", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdApsUnauthorizedKey));
        translations.put("RelayedUcast", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdRelayedUcast));
        translations.put("APSDecryptFailures", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdApsDecryptFailures));
        translations.put("APSTxUcastSuccess", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdApsTxUcastSuccess));
        translations.put("NumberOfResets", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdNumberOfResets));
        translations.put("PacketValidateDropCount", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdPacketValidateDropCount));
        translations.put("NWKDecryptFailures", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdNwkDecryptFailures));
        // NWKFCFailure and APSFCFailure are separate keys with separate resources, even though
        // they share the FCFailure ending.
        translations.put("NWKFCFailure", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdNwkFcFailure));
        translations.put("LastMessageRSSI", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdLastMessageRssi));
        translations.put("NeighborStale", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdNeighborStale));
        translations.put("JoinIndication", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdJoinIndication));
        translations.put("MacTxUcastFail", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMacTxUcastFail));
        translations.put("ChildMoved", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdChildMoved));
        translations.put("NeighborRemoved", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdNeighborRemoved));
        translations.put("MacTxUcast", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMacTxUcast));
        translations.put("MacTxBcast", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMacTxBcast));
        translations.put("APSTxBcast", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdApsTxBcast));
        translations.put("CheckState", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdCheckState));
        translations.put("PersistentMemoryWrites", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdPersistentMemoryWrites));
        translations.put("AverageMACRetryPerAPSMessageSent", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdAverageMacRetryPerApsMessageSent));
        translations.put("RouteDiscInitiated", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdRouteDiscInitiated));
        translations.put("LastMessageLQI", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdLastMessageLqi));
        translations.put("MacRxBcast", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMacRxBcast));
        translations.put("PacketBufferAllocateFailures", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdPacketBufferAllocateFailures));
        translations.put("APSTxUcastFail", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdApsTxUcastFail));
        translations.put("MacTxUcastRetry", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMacTxUcastRetry));
        // The key PhytoMACqueueLimitReached is used exactly as written, including its mixed
        // casing; its resource is stringIdPhyToMacQueueLimitReached.
        translations.put("PhytoMACqueueLimitReached", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdPhyToMacQueueLimitReached));
        translations.put("APSRxUcast", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdApsRxUcast));
        translations.put("APSRxBcast", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdApsRxBcast));
        translations.put("APSFCFailure", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdApsFcFailure));
        translations.put("NeighborAdded", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdNeighborAdded));
        // SnapshotURI uses uppercase URI, as does PlaybackURI earlier; each reads its own
        // resource.
        translations.put("SnapshotURI", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdSnapshotUri));
        translations.put("RefreshBatteryInfo", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdRefreshBatteryInfo));
        translations.put("HealingState", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdHealingState));
        translations.put("HealingProgress", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdHealingProgress));
        // LargestNodeID is a separate key from NodeID, with its own resource.
        translations.put("LargestNodeID", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdLargestNodeId));
        translations.put("FabricId", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdFabricId));
        translations.put("InclusionPeriod", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdInclusionPeriod));
        translations.put("OfflinePeriod", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdOfflinePeriod));
        // PowerGeneratedToday and the earlier PowerConsumptionGenerated read different resources
        // and are unrelated keys.
        translations.put("PowerGeneratedToday", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdPowerGeneratedToday));
        // The four Day and Month threshold keys each read their own resource, so medium and high
        // thresholds can carry different text.
        translations.put("DayThresholdMedium", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdDayThresholdMedium));
        translations.put("DayThresholdHigh", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdDayThresholdHigh));
        translations.put("MonthThresholdMedium", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMonthThresholdMedium));
        translations.put("MonthThresholdHigh", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdMonthThresholdHigh));
        // Each Inverter key reads its own resource; InverterSerials is separate from the plain
        // Serial key.
        translations.put("InverterProducing", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdInverterProducing));
        translations.put("InverterAlarmCount", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdInverterAlarmCount));
        translations.put("InverterLatestAlarmCode", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdInverterLatestAlarmCode));
        translations.put("InverterLatestAlarmMessage", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdInverterLatestAlarmMessage));
        translations.put("InverterSerials", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdInverterSerials));
        // This is the final entry. To add another label, append a put with a StringIds2 field
        // here; translate will find it as soon as loadLabels has run.
        translations.put("CurrentMonth", SmartHomeApplication.getAppContext().getString(StringIds2.stringIdCurrentMonth));
    }
}
