/*
 * Collects ObloDevice entries by integer id under a group name that defaults to "Unknown". The map
 * is created in the constructor and handed out directly by getZonesById, so callers and putZone
 * share the same map.
 */
package app.model2;

import app.maps.MapFactory;
import maps.MutableLookupMap;

public class DeviceGroup {
    public String groupName;
    public MutableLookupMap<Integer,ObloDevice> zonesById;

    public DeviceGroup() {
        this.groupName = "Unknown";
        this.zonesById = MapFactory.create();
    }


    public String getGroupName() {
        return groupName;
    }


    public MutableLookupMap<Integer,ObloDevice> getZonesById() {
        return zonesById;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public void putZone(int id, ObloDevice zone){
        this.zonesById.put(id,zone);
    }
}
