/*
 * Describes a controller type that can be offered for a zone, tied to the parent zone's id and
 * name. It is built from a ZoneControllerType together with the ZoneLayout that lists it, from
 * plain values, or empty and filled by setters. The assigned recommendation level and the
 * dismissible flag start as null and false and are filled in later through setters.
 */
package app.model2;

import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.RecommendationLevels;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneControllerType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayout;

public class AvailableController {

    /*
        ATTRIBUTES
     */

    public Integer type;
    public Integer parentZoneId;
    public String parentZoneName;
    /**
     * Has no getter or setter here and no constructor sets it, so it stays null unless assigned
     * directly; toString prints it under the key z_type.
     */
    public Integer zType;
    public RecommendationLevels assignedZone;
    public boolean dismissible = false;

    /*
        GETTERS
     */

    public Integer getParentZoneId() {
        return parentZoneId;
    }

    public String getParentZoneName() {
        return parentZoneName;
    }

    public RecommendationLevels getAssignedZone() { return assignedZone; }

    public Integer getType() {
        return type;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    /*
        SETTERS
     */

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setParentZoneId(Integer parentZoneId) {
        this.parentZoneId = parentZoneId;
    }

    public void setParentZoneName(String parentZoneName) {
        this.parentZoneName = parentZoneName;
    }

    public void setAssignedZone(RecommendationLevels assignedZone) { this.assignedZone = assignedZone; }

    public void setType(Integer type) {
        this.type = type;
    }

    /*
        GENERAL
     */
    @Override
    public String toString() {
        return "ObloAvailableController{" +
                "type=" + type +
                ", z_type=" + zType +
                ", parentZoneId=" + parentZoneId +
                ", parentZoneName='" + parentZoneName + '\'' +
                '}';
    }

    /*
        CONSTRUCTIONS
     */

    public AvailableController(ZoneControllerType zoneControllerType, ZoneLayout zoneLayout){
        // Only the controller type and the layout's id and name are copied; zType, assignedZone
        // and dismissible keep their defaults.
        this.type = zoneControllerType.getType();
        this.parentZoneId = zoneLayout.getId();
        this.parentZoneName = zoneLayout.getName();
    }

    /**
     * parentZoneId is a primitive int autoboxed into the Integer field, so null cannot be passed
     * for it here.
     */
    public AvailableController(Integer type, int parentZoneId, String parentZoneName) {
        this.type = type;
        this.parentZoneName = parentZoneName;
        this.parentZoneId = parentZoneId;
    }

    public AvailableController(){

    }
}
