/*
 * Holds zone members in two lists and two integer-keyed maps, with helpers to empty them. clearAll
 * empties all four collections. The two clearZoneMembers methods keep the collections and only
 * empty each member's child map.
 */
package app.model2;

import app.maps.MapFactory;
import maps.MutableLookupMap;

import java.util.ArrayList;
import java.util.List;

public class ZoneRegistry {

    public MutableLookupMap<Integer, ZoneMember> zoneMembersById = MapFactory.create();
    public MutableLookupMap<Integer, ZoneMember> zoneMembersByParent = MapFactory.create();

    public List<ZoneMember> zoneMembers = new ArrayList<>();
    public List<ZoneMember> zoneList = new ArrayList<>();

    public ZoneRegistry(){
        // The field initializers already created both maps; these lines replace them with new
        // empty ones.
        super();
        zoneMembersById = MapFactory.create();
        zoneMembersByParent = MapFactory.create();
    }

    public void clearAll() {
        zoneMembers.clear();
        zoneList.clear();
        zoneMembersById.clear();
        zoneMembersByParent.clear();
    }

    public List<ZoneMember> getZoneList() {
        // Copies zoneMembers, not the zoneList field, so adding to or removing from the result
        // changes neither list.
        return new ArrayList<>(zoneMembers);
    }

    public void clearZoneMembersById() {
        for(ZoneMember zoneMember : zoneMembersById.values()){
            zoneMember.getChildZoneMembers().clear();
        }
    }

    public void clearZoneMembersByParent() {
        for(ZoneMember zoneMember : zoneMembers){
            zoneMember.getChildZoneMembers().clear();
        }
    }

}
