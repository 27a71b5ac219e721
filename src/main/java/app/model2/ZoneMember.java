/*
 * One node of the zone tree: a zone or trigger with its id, name and type codes, the parent zone
 * it sits under, extra custom zones it also belongs to, child members by id, and the controllers
 * that can be offered for it. It is built from a ZoneLayout, with at most one level of children,
 * as a copy of another member, or from a trigger DeviceModel. Parent data arrives through
 * applyParentZone or copyParentZone. For a member of type 0 under a secondary zone, these methods
 * record that zone as a custom zone and leave the parent unchanged. getDismissibleControllers asks
 * DeviceCacheManager to fill in assigned zones while they are still missing.
 */
package app.model2;

import app.DeviceCacheManager;
import app.core.DeviceTreeUtils;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneControllerType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayout;
import app.model.DeviceModel;
import app.maps.MapFactory;
import maps.MutableLookupMap;

import java.util.ArrayList;
import java.util.List;

public class ZoneMember {

    public Integer id;
    public String name;
    public Integer type;
    public Integer zType;

    /**
     * Until a parent is applied, a member falls under ObloDevice.DEFAULT_SORT_ORDER with the name
     * "Unsorted".
     */
    public Integer parentZoneId = ObloDevice.DEFAULT_SORT_ORDER;
    public String parentZoneName = "Unsorted";
    public Integer parentZoneZType;
    /**
     * Ids and names are deduplicated separately, so two secondary zones sharing one name give two
     * ids but only one name.
     */
    public List<Integer> customZoneIds = new ArrayList<>();
    public List<String> customZoneNames = new ArrayList<>();

    public Integer controllerType;

    /**
     * Keyed by child zone id; filled only by the deep ZoneLayout constructor, the deep copy or
     * setChildZoneMembers.
     */
    public MutableLookupMap<Integer, ZoneMember> childZoneMembers = MapFactory.create();
    /**
     * Stays null when the source lists no controller types, so callers must check before using it.
     */
    public List<AvailableController> availableControllers;
    public List<AvailableController> dismissibleControllers;

    public Boolean isSelected = false;
    public Boolean isFake = false;

    public ZoneMember() {}

    public void setName(String name) {
        this.name = name;
    }
    public void setParentZoneId(Integer parentZoneId) {
        this.parentZoneId = parentZoneId;
    }

    public void setParentZoneName(String parentZoneName) {
        this.parentZoneName = parentZoneName;
    }

    public void setParentZoneZType(Integer parentZoneZType) {
        this.parentZoneZType = parentZoneZType;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public void setZType(Integer type) {
        this.zType = type;
    }

    /**
     * Takes parent data from another ZoneMember. getType() == 0 unboxes type, so type must be set
     * first or this throws NullPointerException. For example, a type-0 member given a secondary
     * zone with id 7 and name "Patio" gains 7 and "Patio" in its custom lists and keeps its old
     * parent. Any other case overwrites parentZoneId, parentZoneName and parentZoneZType.
     */
    public void copyParentZone(ZoneMember zoneMember) {
        // secondary zones are collected as custom zones
        if (getType() == 0 && DeviceTreeUtils.isSecondaryType(zoneMember.getZType())) {
            addCustomZoneId(zoneMember.getId());
            addCustomZoneName(zoneMember.getName());
        } else {
            parentZoneId = zoneMember.getId();
            parentZoneName = zoneMember.getName();
            parentZoneZType = zoneMember.getZType();
        }
    }

    /**
     * Same rule as copyParentZone but taken from a ZoneLayout. A null parentZone changes nothing,
     * so the "Unsorted" defaults remain, and getType is only unboxed once parentZone is known to
     * be non-null.
     */
    public void applyParentZone(ZoneLayout parentZone) {
        if (parentZone != null && getType() == 0 && DeviceTreeUtils.isSecondaryType(parentZone.getZType())) {
            addCustomZoneId(parentZone.getId());
            addCustomZoneName(parentZone.getName());
        } else if (parentZone != null){
            parentZoneId = parentZone.getId();
            parentZoneName = parentZone.getName();
            parentZoneZType = parentZone.getZType();
        }
    }

    public void addCustomZoneId(Integer customZoneId){
        // Skips ids already present, so repeated calls with the same zone add it once.
        if(!customZoneIds.contains(customZoneId)){
            customZoneIds.add(customZoneId);
        }
    }

    public void addCustomZoneName(String customZoneName){
        if(!customZoneNames.contains(customZoneName)){
            customZoneNames.add(customZoneName);
        }
    }

    public List<AvailableController> getAvailableControllers() {
        return availableControllers;
    }

    public MutableLookupMap<Integer, ZoneMember> getChildZoneMembers() {
        return childZoneMembers;
    }

    public Integer getControllerType() {
        return controllerType;
    }

    public List<Integer> getCustomZoneIds() { return customZoneIds; }

    public List<String> getCustomZoneNames() { return customZoneNames; }

    /**
     * Only the first entry is tested; once it has an assigned zone, the list is returned with no
     * lookup. setZoneRemoteTriggers is handed the stored list itself rather than a copy.
     */
    public List<AvailableController> getDismissibleControllers() {
        // resolve the assigned zones while they are still missing
        if(dismissibleControllers != null &&
                dismissibleControllers.size() > 0 &&
                dismissibleControllers.get(0).getAssignedZone() == null){
            DeviceCacheManager.getInstance().setZoneRemoteTriggers(dismissibleControllers);
        }

        return dismissibleControllers;
    }

    /**
     * Returns the raw name with no fallback, so it can be null.
     */
    public String getDisplayName() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getParentZoneId() {
        return parentZoneId;
    }

    public String getParentZoneName() {
        return parentZoneName;
    }
    public Integer getParentZoneZType() {
        return parentZoneZType;
    }

    public Integer getType() {
        return type;
    }

    public Integer getZType() {
        return zType;
    }

    public Boolean isFake() {
        return isFake;
    }

    public Boolean isSelected() {
        return isSelected;
    }

    /**
     * Passing an Integer selects List.remove(Object), which removes the value instead of the
     * element at that index; for example, removing 2 from [5, 2] leaves [5].
     */
    public void removeCustomZoneId(Integer id) {
        if(customZoneIds.contains(id)){
            customZoneIds.remove(id);
        }
    }

    public void markFake() {
        isFake = true;
    }

    public void setAvailableControllers(List<AvailableController> availableControllers) {
        this.availableControllers = availableControllers;
    }

    public void setChildZoneMembers(MutableLookupMap<Integer, ZoneMember> childZoneMembers) {
        this.childZoneMembers = childZoneMembers;
    }

    public void setControllerType(Integer controllerType) {
        this.controllerType = controllerType;
    }

    public void setDismissibleControllers(List<AvailableController> dismissibleControllers) {
        this.dismissibleControllers = dismissibleControllers;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ObloZoneMember{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", z_type=" + zType +
                ", parentZoneId=" + parentZoneId +
                ", parentZoneName='" + parentZoneName + '\'' +
                ", parentZoneZType=" + parentZoneZType +
                ", customZonesIds=" + customZoneIds +
                ", customZonesNames=" + customZoneNames +
                ", controllerType=" + controllerType +
                ", childZoneMembers=" + childZoneMembers +
                ", availableControllers=" + availableControllers +
                ", dismissibleControllers=" + dismissibleControllers +
                ", isSelected=" + isSelected +
                ", isFake=" + isFake +
                '}';
    }

    /**
     * Copies the layout's own fields and then applies the parent. With deep set, each child layout
     * becomes a ZoneMember whose parent is this layout and whose deep flag is false, so only one
     * level of children is built. Each listed controller type yields two separate
     * AvailableController objects, one in each list, so changing a dismissible entry leaves the
     * available one unchanged.
     */
    public ZoneMember(ZoneLayout zoneLayout, ZoneLayout parentZone, boolean deep){
        id = zoneLayout.getId();
        name = zoneLayout.getName();
        type = zoneLayout.getType();
        zType = zoneLayout.getZType();
        controllerType = zoneLayout.getControllerType();

        // Must run after type is assigned, because applyParentZone reads getType().
        applyParentZone(parentZone);

        List<ZoneLayout> childZones = zoneLayout.getLayout();
        if(deep &&
                childZones != null &&
                !childZones.isEmpty()){
            for (ZoneLayout childZone : childZones){
               ZoneMember newChild = new ZoneMember(childZone, zoneLayout, false);
               childZoneMembers.put(childZone.getId(), newChild);
            }
        }

        List<ZoneControllerType> availableControllerTypes = zoneLayout.getAvelCtrl();
        if(availableControllerTypes != null &&
                !availableControllerTypes.isEmpty()){
            availableControllers = new ArrayList<>();
            dismissibleControllers = new ArrayList<>();
            for(ZoneControllerType zoneControllerType : availableControllerTypes){
                availableControllers.add(new AvailableController(zoneControllerType, zoneLayout));
                dismissibleControllers.add(new AvailableController(zoneControllerType, zoneLayout));
            }
        }
    }

    /**
     * Copies another member. Child members are copied only when deep is true; otherwise the empty
     * map from the field initializer stays. The controller lists are new lists holding the same
     * AvailableController objects, so adding or removing entries is independent but changes to an
     * entry are shared.
     */
    public ZoneMember(ZoneMember zoneMember, boolean deep){
        id = zoneMember.getId();
        name = zoneMember.getName();
        type = zoneMember.getType();
        zType = zoneMember.getZType();
        parentZoneId = zoneMember.getParentZoneId();
        parentZoneZType = zoneMember.getParentZoneZType();
        controllerType = zoneMember.getControllerType();
        parentZoneName = zoneMember.getParentZoneName();
        isSelected = zoneMember.isSelected();
        isFake = zoneMember.isFake();

        if(deep){
            childZoneMembers = zoneMember.getChildZoneMembers().copy();
        }

        if(zoneMember.availableControllers != null){
            availableControllers = new ArrayList<>(zoneMember.availableControllers);
        }

        if(zoneMember.dismissibleControllers != null){
            dismissibleControllers = new ArrayList<>(zoneMember.dismissibleControllers);
        }

        // new lists, so adding or removing a custom zone on the copy leaves the source as it is.
        customZoneIds = new ArrayList<>(zoneMember.getCustomZoneIds());
        customZoneNames = new ArrayList<>(zoneMember.getCustomZoneNames());
    }

    /**
     * Builds a member from a trigger DeviceModel by reusing its fields as zone data: typeId
     * becomes id, locationId the type, stateId the zType, index the parent id and groupId the
     * controller type. parentZoneName keeps "Unsorted".
     */
    public ZoneMember(DeviceModel triggerDevice) {
        id = triggerDevice.typeId;
        name = triggerDevice.name;
        type = triggerDevice.locationId;
        zType = triggerDevice.stateId;
        parentZoneId = triggerDevice.index;
        controllerType = triggerDevice.groupId;

        // Each linked id becomes one AvailableController that points back to this trigger as its
        // parent. Unlike the layout constructor, the same object goes into both lists, so changing
        // it through one list changes it in the other.
        List<Integer> triggerControllerTypes = triggerDevice.parseLinkedIds();
        if(triggerControllerTypes != null &&
                !triggerControllerTypes.isEmpty()){
            availableControllers = new ArrayList<>();
            dismissibleControllers = new ArrayList<>();
            // The loop variable type hides the field of the same name, so inside the loop it means
            // the linked id.
            for(Integer type : triggerControllerTypes){
                AvailableController ac = new AvailableController();

                ac.setType(type);
                ac.setParentZoneId(id);
                ac.setParentZoneName(name);

                availableControllers.add(ac);
                dismissibleControllers.add(ac);
            }
        }
    }
}
