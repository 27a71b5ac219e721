/*
 * Maps constants to service name strings returned by getServiceName. The names mix capitalised and
 * lower camel case, and several differ from their constant name (RECORDING_SERVICE gives
 * "VRecService"). Seven entries carry weekday names rather than service names. Strings are stored
 * exactly as written, so any comparison against them must match case.
 */
package app.gateway.model;

public enum ServiceType {
  
    COLOR_SERVICE("ColorService"),
    HUE_SERVICE("HueService"),
    OBLO_DIM_SERVICE("ObloDimService"),
    MEDIA_PLAYBACK_SERVICE("MediaPlaybackService"),
    VOCO_CONTENT_SERVICE("VocoContentService"),
    DIM_SERVICE("DimService"),
    LIGHT_SERVICE("LightService"),
    BASIC_SERVICE("BasicService"),
    MULTILEVEL_SWITCH_SERVICE("MultilevelSwitchService"),
    MEMORY_SERVICE_HEADER("TutkMemoryService"),
    TUTK_INFO_SERVICE("TutkInfoService"),
    SNAPSHOT_SERVICE("SnapshotService"),
    RECORDING_SERVICE("VRecService"),
    PTZ_PRESETS_SERVICE0("PtzPresetService0"),
    /**
     * These two names start in lower case and end with a 0 suffix, unlike most entries.
     */
    THERMOSTAT_SET_POINT_SERVICE("thermostatSetpointService0"),
    THERMOSTAT_MODE_SERVICE("thermostatModeService0"),
    ABSENCE_CONTROL_SERVICE("AbsenceControlService"),
    ABSENCE_EVENT_SERVICE("AbsenceEventService"),
    MONDAY("Monday"),
    TUESDAY("Tuesday"),
    WEDNESDAY("Wednesday"),
    THURSDAY("Thursday"),
    FRIDAY("Friday"),
    SATURDAY("Saturday"),
    SUNDAY("Sunday"),
    OUTLET_SERVICE("OutletService");
    
    private String mServiceName;
    
    ServiceType(final String serviceType) {
        this.mServiceName = serviceType;
    }

    public String getServiceName() {
        return mServiceName;
    }
}
