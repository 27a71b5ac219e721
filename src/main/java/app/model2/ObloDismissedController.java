/*
 * Plain holder of two nullable Integers, a parent zone id and a controller type, set through the
 * two-argument constructor or the public fields.
 */
package app.model2;

public class
ObloDismissedController {

    public Integer parentZoneId;

    public Integer controllerType;

    public Integer getControllerType() {
        return controllerType;
    }

    public Integer getParentZoneId() {
        return parentZoneId;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "ObloDismissedController{" +
                "parentZoneId = '" + parentZoneId + '\'' +
                ", \ncontrollerType = '" + controllerType + '\'' +
                '}';
    }

    public ObloDismissedController() {
        super();
    }

    public ObloDismissedController(Integer parentZoneId, Integer controllerType) {
        super();
        this.parentZoneId = parentZoneId;
        this.controllerType = controllerType;
    }
}
