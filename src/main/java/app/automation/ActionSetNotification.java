/*
 * Notification entry of an action set, with two descriptions, a destination, an id and a type
 * string; ActionSet sorts these by descending type when it builds its item list.
 */
package app.automation;

public class ActionSetNotification implements ActionSetItem, Cloneable {
    public String description;
    public String destination;
    public Integer id;
    public String shortDescription;
    public String type;

    /**
     * Copies all five fields into a new instance; they are immutable strings and an Integer, so
     * the copy does not share mutable state.
     */
    public ActionSetNotification clone() {
        ActionSetNotification actionSetNotification = new ActionSetNotification();
        actionSetNotification.setDescription(description);
        actionSetNotification.setDestination(destination);
        actionSetNotification.setId(id);
        actionSetNotification.setShortDescription(shortDescription);
        actionSetNotification.setType(type);

        return actionSetNotification;
    }

    public String getDescription() {
        return description;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * True only when both ids are non-null and equal, whatever the other fields hold; the argument
     * is cast without a type check, so another type throws ClassCastException.
     */
    public boolean equals(Object o) {
        if (id != null) {
            ActionSetNotification device = (ActionSetNotification) o;
            if (device.getId() != null && id.intValue() == device.getId().intValue()) {
                return true;
            }
        }
        return false;
    }

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String toString() {
        return "ActionSetNotification{" +
                "desc='" + description + '\'' +
                ", destination='" + destination + '\'' +
                ", id=" + id +
                ", shortDesc='" + shortDescription + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
