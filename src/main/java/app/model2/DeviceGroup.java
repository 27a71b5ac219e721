package app.model2;

import app.maps.MapFactory;
import app.lookup.MutableLookupMap;

/**
 * a named group of zones keyed by id; a new group is named "Unknown" and has an empty map.
 */
public class DeviceGroup {
    public String groupName;
    public MutableLookupMap<Integer,ZoneDevice> zonesById;

    public DeviceGroup() {
        this.groupName = "Unknown";
        this.zonesById = MapFactory.create();
    }


    public String getGroupName() {
        return groupName;
    }


    public MutableLookupMap<Integer,ZoneDevice> getZonesById() {
        return zonesById;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public void putZone(int id, ZoneDevice zone){
        this.zonesById.put(id,zone);
    }
}
