/*
 * Picks the one property that best represents a device by ranking named candidates against fixed
 * integer priorities, where the lower number wins. selectBestOption ranks the device's services
 * with servicePriority, then ranks the chosen service's properties with propertyPriority. Each
 * ranking runs through pickBest, which takes a filter and a scorer as method references. Both
 * static maps are filled once when the class loads and are public and mutable, so any change to
 * them alters every later ranking.
 */
package app.devices.ui;

import app.model2.DeviceProperty;
import app.model2.Named;
import app.model2.ObloDevice;
import app.model2.Service2;

import maps.MutableLookupMap;

import java.util.Collection;
import java.util.LinkedHashMap;

public class DevicePriorityTable
{
    /**
     * Holds priorities from 1 to 5. Names missing from the map score 5, so an entry of 5 ranks the
     * same as no entry at all.
     */
    public static LinkedHashMap<String, Integer> servicePriorities = new LinkedHashMap<>();
    public static LinkedHashMap<String, Integer> propertyPriorities = new LinkedHashMap<>();

    static {
        initServicePriorities();
        initPropertyPriorities();
    }

    public static DeviceProperty selectBestOption(ObloDevice device)
    {
        // Each service is filtered and scored by its label. The result is null only when no
        // service passes the filter.
        Named bestService = pickBest(device.getServices().values(), ServiceCatalog2::isServiceType,DevicePriorityTable::servicePriority);

        if (bestService == null)
            return null;

        // The cast requires every service in the device's map to be a Service2; any other Named
        // type throws ClassCastException.
        MutableLookupMap propertyMap = ((Service2)bestService).getPropertyMap();
        if (propertyMap != null) {
            // When no property passes the filter, the else branch returns whatever
            // propertyMap.get(0) yields instead of null.
            var bestProp = pickBest(propertyMap.values(), ServiceCatalog2::isUnknownProperty, DevicePriorityTable::propertyPriority);
            if(bestProp != null)
                return (DeviceProperty) bestProp;
            else
                return (DeviceProperty) propertyMap.get(0);
        }

        return null;
    }

    public static int propertyPriority(String name)
    {
        if(propertyPriorities.containsKey(name))
            return propertyPriorities.get(name);

        // This is also the worst score used in either table, so unlisted names tie with the
        // lowest-ranked listed ones.
        return 5;
    }

    public static int servicePriority(String name)
    {
        if(servicePriorities.containsKey(name))
            return servicePriorities.get(name);

        return 5;
    }

    // Lower score wins; among equal scores the last candidate is kept
    public static Named pickBest(Collection<? extends Named> candidates, StringFilter filter, StringScorer scorer)
    {
        Named overallBestCandidate = null;
        // This starting score does not affect the first candidate that passes the filter, because
        // that one is always taken while overallBestCandidate is null. For scores 2, 1, 1 the
        // first is kept, then the second because 1 is not above 2, then the third because 1 is not
        // above 1.
        int overallBestScore = 5;
        for(var sv: candidates)
        {
            if(!filter.matches(sv.getLabel()))
                continue;

            int currentScore = scorer.score(sv.getLabel());
            if(overallBestCandidate != null && currentScore > overallBestScore)
                continue;

            overallBestCandidate = sv;
            overallBestScore = currentScore;
        }

        // Null for an empty collection, or when the filter rejects every label.
        return overallBestCandidate;
    }

    /**
     * Single-method interfaces, so callers of pickBest can pass method references such as
     * DevicePriorityTable::servicePriority.
     */
    public interface StringFilter{
        boolean matches(String name);
    }

    public interface StringScorer{
        int score(String name);
    }

    /**
     * Three names share priority 1 here, so a service with several of them yields whichever comes
     * last in its property map's iteration.
     */
    public static void initPropertyPriorities(){
        propertyPriorities.put("Temperature",1);
        propertyPriorities.put("Summary", 2);
        propertyPriorities.put("State", 2);
        propertyPriorities.put("CloudCoverage",3);
        propertyPriorities.put("Pressure", 4);
        propertyPriorities.put("DoorState",4);
        propertyPriorities.put("Detected",4);
        propertyPriorities.put("Humidity",5);
        propertyPriorities.put("WarningStatus", 1);
        propertyPriorities.put("SquawkMode",5);
        propertyPriorities.put("SquawkStatus",5);
        propertyPriorities.put("PowerGeneratedToday", 1);
    }

    public static void initServicePriorities(){
        servicePriorities.put("AlarmService",1);
        servicePriorities.put("BatteryService",5);
        servicePriorities.put("BinarySwitchService",1);
        servicePriorities.put("ButtonService",2);
        servicePriorities.put("ContactService",2);
        servicePriorities.put("DimOutletService",2);
        servicePriorities.put("DimService",2);
        servicePriorities.put("FloodService",1);
        servicePriorities.put("GasService",1);
        servicePriorities.put("HumidityService",5);
        servicePriorities.put("LightColorTemperatureService",3);
        servicePriorities.put("LightIntensityService",5);
        servicePriorities.put("LightService",1);
        servicePriorities.put("MediaPlaybackService",3);
        servicePriorities.put("MultilevelSwitchService",4);
        servicePriorities.put("OutletService",1);
        servicePriorities.put("PirService",1);
        servicePriorities.put("PowerConsumptionService",4);
        servicePriorities.put("PowerLimitService",5);
        servicePriorities.put("RollerShutterService",1);
        servicePriorities.put("SeismographService",5);
        servicePriorities.put("SmokeService",1);
        servicePriorities.put("TamperService",5);
        servicePriorities.put("TemperatureService",4);
        servicePriorities.put("ThermostatService",2);
        servicePriorities.put("ThermostatSetpointService",2);
        servicePriorities.put("VolumeService",5);
        servicePriorities.put("WarningService",1);
        servicePriorities.put("SimpleAlertService",1);
        servicePriorities.put("MeteringService",5);
        servicePriorities.put("DoorLockService",1);
        servicePriorities.put("WeatherService",1);
        servicePriorities.put("WindService",2);
        servicePriorities.put("PressureService",2);
        servicePriorities.put("FallDetectionService",1);
        servicePriorities.put("SecurityButtonService",1);
        servicePriorities.put("FanService",1);
        servicePriorities.put("ThermostatOperatingStateService",4);
        servicePriorities.put("PowerLevelService",5);

    }
}
