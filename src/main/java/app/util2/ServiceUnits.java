/*
 * Maps a device service property to its display unit, e.g. "%" for a dimmer level or "kWh" for
 * power consumption. A static table keyed by service type holds a list of property/unit entries
 * per type and is filled once by the static initializer. getUnit finds the device through
 * DeviceCacheManager, reads the named service's type, and scans that type's list for the property.
 * Any miss along the way yields an empty string.
 */
package app.util2;

import app.model2.Service2;
import app.model2.HomeDevice;
import app.DeviceCacheManager;

import java.util.ArrayList;
import java.util.List;

import app.maps.MapFactory;
import maps.MutableLookupMap;

public class ServiceUnits {

    /**
     * Keyed by Service2.getType(), not by the serviceId passed to getUnit. Each entry's
     * serviceName repeats the key, and getUnit does not read it.
     */
    public static MutableLookupMap<String, List<UnitEntry>> unitsByService = MapFactory.createMap();
    static { initUnits(); }

    /**
     * Returns "" when the device, the service or the type's table entry is missing, or when no
     * entry has that property. With brackets set, a found unit is wrapped, e.g. DimService Level
     * gives "[%]", but the empty result is never wrapped.
     */
    public static String getUnit(int deviceId, String serviceId, String property, boolean brackets){

        // Tries getControllerByIdBoxed first and falls back to getControllerById only when it
        // returns null. When the first lookup succeeds it is called twice.
        HomeDevice homeDevice = DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId) != null ?
                DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId) : DeviceCacheManager.getInstance().getControllerById(deviceId);

        String unit = "";
        if (homeDevice != null) {
            Service2 service = homeDevice.getServices().get(serviceId);
            if(service != null && unitsByService.containsKey(service.getType())) {
                // The loop does not stop at the first match, so if a property appeared twice in
                // one list, the last entry's unit would be returned.
                for(UnitEntry u : unitsByService.get(service.getType())) {
                    if(u.getProperty().equals(property)) {
                        unit = u.getUnit();
                        if (brackets) {
                            unit = "["+unit+"]";
                        }
                    }
                }
            }
        }
        return unit;
    }

    /**
     * Properties are matched with equals, exactly and case-sensitively, so the property strings
     * here must match those callers pass to getUnit. A new service type needs its own list put
     * under its type name.
     */
    public static void initUnits(){
        List<UnitEntry> powerList = new ArrayList<>();
        powerList.add(new UnitEntry("PowerConsumptionService","PowerConsumption","kWh"));
        powerList.add(new UnitEntry("PowerConsumptionService","RMSCurrent","A"));
        powerList.add(new UnitEntry("PowerConsumptionService","PowerConsumptionV","kWh"));
        powerList.add(new UnitEntry("PowerConsumptionService","Prop_ApparentPower","kVAh"));
        powerList.add(new UnitEntry("PowerConsumptionService","Voltage","V"));
        powerList.add(new UnitEntry("PowerConsumptionService","ReactivePower","kVAr"));
        powerList.add(new UnitEntry("PowerConsumptionService","ReactivePowerConsumption","kVArh"));
        powerList.add(new UnitEntry("PowerConsumptionService","ActivePower","W"));
        powerList.add(new UnitEntry("PowerConsumptionService","PowerConsumptionGenerated","kWh"));
        unitsByService.put("PowerConsumptionService", powerList);

        List<UnitEntry> dimableList = new ArrayList<>();
        dimableList.add(new UnitEntry("DimService","Level","%"));
        unitsByService.put("DimService", dimableList);

        List<UnitEntry> batteryList = new ArrayList<>();
        batteryList.add(new UnitEntry("BatteryService","Level","%"));
        unitsByService.put("BatteryService", batteryList);

        List<UnitEntry> dimableOutList = new ArrayList<>();
        dimableOutList.add(new UnitEntry("DimOutletService","Level","%"));
        unitsByService.put("DimOutletService", dimableOutList);

        List<UnitEntry> rollList = new ArrayList<>();
        rollList.add(new UnitEntry("RollerShutterService","Level","%"));
        // The same service can mix units: Level here is a percentage, while SlateAngle is in
        // degrees.
        rollList.add(new UnitEntry("RollerShutterService","SlateAngle","°"));
        unitsByService.put("RollerShutterService", rollList);

        List<UnitEntry> volList = new ArrayList<>();
        volList.add(new UnitEntry("VolumeService","Level","%"));
        unitsByService.put("VolumeService", volList);

        List<UnitEntry> lightColor = new ArrayList<>();
        lightColor.add(new UnitEntry("LightColorTemperatureService","Temperature","K"));
        unitsByService.put("LightColorTemperatureService", lightColor);

        List<UnitEntry> thermoSet = new ArrayList<>();
        // Both the target Value and the CurrentValue of a setpoint service report in degrees
        // Celsius.
        thermoSet.add(new UnitEntry("ThermostatSetpointService","Value","°C"));
        thermoSet.add(new UnitEntry("ThermostatSetpointService","CurrentValue","°C"));
        unitsByService.put("ThermostatSetpointService", thermoSet);

        List<UnitEntry> thermoList = new ArrayList<>();
        thermoList.add(new UnitEntry("ThermostatService","Value","°C"));
        unitsByService.put("ThermostatService", thermoList);

        List<UnitEntry> tempList = new ArrayList<>();
        tempList.add(new UnitEntry("TemperatureService","Value","°C"));
        unitsByService.put("TemperatureService", tempList);

        List<UnitEntry> lightList = new ArrayList<>();
        lightList.add(new UnitEntry("LightIntensityService","Intensity","%"));
        unitsByService.put("LightIntensityService", lightList);

        List<UnitEntry> weatherList = new ArrayList<>();
        weatherList.add(new UnitEntry("WeatherService","Temperature","°C"));
        weatherList.add(new UnitEntry("WeatherService","Humidity","%"));
        weatherList.add(new UnitEntry("WeatherService","Pressure","mbar"));
        weatherList.add(new UnitEntry("WeatherService","CloudCoverage","%"));
        unitsByService.put("WeatherService", weatherList);

        List<UnitEntry> windList = new ArrayList<>();
        windList.add(new UnitEntry("WindService","Speed","m/s"));
        unitsByService.put("WindService", windList);

        List<UnitEntry> metList = new ArrayList<>();
        metList.add(new UnitEntry("MeteringService","Consumption","kWh"));
        unitsByService.put("MeteringService", metList);

        List<UnitEntry> chartList = new ArrayList<>();
        chartList.add(new UnitEntry("ChartConfigurationService","DayThresholdHigh","kWh"));
        chartList.add(new UnitEntry("ChartConfigurationService","DayThresholdMedium","kWh"));
        chartList.add(new UnitEntry("ChartConfigurationService","MonthThresholdHigh","kWh"));
        chartList.add(new UnitEntry("ChartConfigurationService","MonthThresholdMedium","kWh"));
        unitsByService.put("ChartConfigurationService", chartList);

    }

    /**
     * Holds one service type/property/unit triple. getUnit reads property to match and unit to
     * return, both through the getters.
     */
    public static class UnitEntry {
        public String serviceName;
        public String property;
        public String unit;

        public UnitEntry(String serviceName, String property, String unit) {
            this.serviceName = serviceName;
            this.property = property;
            this.unit = unit;
        }

        public String getUnit(){
            return unit;
        }

        public String getProperty(){
            return property;
        }
    }
}
