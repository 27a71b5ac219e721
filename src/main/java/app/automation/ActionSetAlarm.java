/*
 * Observable alarm entry of an action set with a time, a name, an id and a type. Each setter marks
 * the object changed and notifies its observers with itself, while the four-argument constructor
 * sets the fields without notifying.
 */
package app.automation;

import java.util.Observable;

public class ActionSetAlarm extends Observable implements ActionSetItem {
    public Integer time;
    public String name;
    public Integer id;
    public Integer type;

    public ActionSetAlarm() {
    }

    /**
     * Fills a fresh instance through the setters; it has no observers yet, so those notifications
     * reach nobody.
     */
    public ActionSetAlarm clone() {
        ActionSetAlarm actionSet = new ActionSetAlarm();
        actionSet.setTime(time);
        actionSet.setId(id);
        actionSet.setType(type);
        actionSet.setName(name);

        return actionSet;
    }

    public Integer getTime() {
        return time;
    }

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Equal when the times match, ignoring name, id and type; a non-alarm argument throws
     * ClassCastException, and a null time on either side throws NullPointerException.
     */
    public boolean equals(Object o) {
        ActionSetAlarm alarm = (ActionSetAlarm)o;
        return time.intValue() == alarm.getTime().intValue();
    }

    public void setTime(Integer time) {
        this.time = time;
        setChanged();
        notifyObservers(this);
    }

    public void setId(Integer id) {
        this.id = id;
        setChanged();
        notifyObservers(this);
    }

    public void setType(Integer type) {
        this.type = type;
        setChanged();
        notifyObservers(this);
    }

    public void setName(String name) {
        this.name = name;
        setChanged();
        notifyObservers(this);
    }

    public ActionSetAlarm(Integer time, String name, Integer id, Integer type){
        this.time = time;
        this.name = name;
        this.id = id;
        this.type = type;
    }
}
