/*
 * Holds one action set of a rule: scalar settings such as delay, active flag and notification
 * values, plus four lists of devices, statuses, notifications and alarms, which getItems merges
 * into one ordered list of ActionSetItem values. The three ways of copying differ in depth. The
 * copy constructor clones every element through the add methods into fresh lists. clone and
 * copyFrom hand over the same list objects, so a change to a list through one set shows up in the
 * other. The list setters also store the given list itself rather than a copy.
 */
package app.automation;

import java.util.ArrayList;
import java.util.Collections;

import collections.CollectionFactory;
import logging.Logger2;
import sortablelist.FunctionalList;

public class ActionSet implements Cloneable {
    /**
     * Created per instance, so toString prints it along with the data fields.
     */
    public Logger2 mLogger = Logger2.forClass(ActionSet.class);

    public Boolean active;
    public Integer delay;
    public Integer pushNotification;
    public Integer ruleId;
    public Integer id;
    public String name;
    public Integer notification;
    public Integer alarmNotification;
    public FunctionalList<ActionSetDevice> actionSetDevices;
    public FunctionalList<RuleStatus> statuses;
    public FunctionalList<ActionSetNotification> notifications;
    public FunctionalList<ActionSetAlarm> alarmNotifications;

    /**
     * Fresh lists are created before the loops below because the add methods append to them; other
     * and each of its four lists must be non-null.
     */
    public ActionSet(ActionSet other) {
        actionSetDevices = CollectionFactory.newList();
        statuses = CollectionFactory.newList();
        notifications = CollectionFactory.newList();
        alarmNotifications = CollectionFactory.newList();
        
        this.active = other.active;
        this.delay = other.delay;
        this.pushNotification = other.pushNotification;
        this.ruleId = other.ruleId;
        this.id = other.id;
        this.name = other.name;
        this.notification = other.notification;
        this.alarmNotification = other.alarmNotification;
        // Each element goes through an add method, which appends the element's clone, so the new
        // set gets separate element objects as well as separate lists.
        other.actionSetDevices.forEach(this::addActionSetDevice);
        other.statuses.forEach(this::addStatus);
        other.notifications.forEach(this::addNotification);
        other.alarmNotifications.forEach(this::addAlarmNotification);
    }

    /**
     * Orders devices by ascending id; a null id on the first argument throws NullPointerException.
     */
    public static int compareDevicesById(ActionSetDevice o1, ActionSetDevice o2) {
        return o1.getId().compareTo(o2.getId());
    }

    /**
     * The arguments are swapped in the compare, so notifications sort by descending type string;
     * for example type "b" comes before "a".
     */
    public static int compareNotificationsByType(ActionSetNotification o1, ActionSetNotification o2) {
        return o2.getType().compareTo(o1.getType());
    }

    public ActionSet(Integer id, String name) {
        this.actionSetDevices = CollectionFactory.newList();
        this.statuses = CollectionFactory.newList();
        this.notifications = CollectionFactory.newList();
        this.alarmNotifications = CollectionFactory.newList();
        
        this.id = id;
        this.name = name;
    }

    /**
     * All scalar fields stay null; only the four lists are created.
     */
    public ActionSet() {
        actionSetDevices = CollectionFactory.newList();
        statuses = CollectionFactory.newList();
        notifications = CollectionFactory.newList();
        alarmNotifications = CollectionFactory.newList();
    }

     public FunctionalList<ActionSetAlarm> getAlarmNotifications() {
        return alarmNotifications;
    }

    public Integer getDelay() {
        return delay;
    }

    /**
     * Converts delay, in milliseconds, to text; for example 5400000 gives " 1 h 30 min ". delay
     * must be non-null, or unboxing throws NullPointerException.
     */
    public String formatDelay() {
        int seconds = (delay / 1000) % 60;
        int minutes = (delay / (60 * 1000)) % 60;
        // Hours wrap at 24 and days counts whole days; days is only used for the one-day case just
        // below.
        int hours =   (delay / (60 * 60 * 1000)) % 24;
        int days = (delay / (60 * 60 * 1000)) / 24;
        // Exactly one day with no hours left, e.g. delay 86400000, gives hours 0 and days 1, so it
        // is shown as " 24 h " instead of empty text.
        if (days == 1 && hours == 0) {
            hours = 24;
        }
        // The text starts with a space and each part ends with one; a delay under one second, such
        // as 0 or 999, returns just " ".
        String tmp = " ";
        if (hours != 0) {
            tmp = tmp + hours + " h ";
        }
        if (minutes != 0) {
            tmp = tmp + minutes + " min ";
        }
        if (seconds != 0) {
            tmp = tmp + seconds + " sec ";
        }

        return tmp;
    }

    public FunctionalList<ActionSetDevice> getDevices() {
        return actionSetDevices;
    }

    /**
     * Stores the given list itself, as the other list setters do, so later changes to that list
     * are seen here.
     */
    public void setDevices(FunctionalList<ActionSetDevice> devices) {
        this.actionSetDevices = devices;
    }

    public void setAlarms(FunctionalList<ActionSetAlarm> alarms) {
        this.alarmNotifications = alarms;
    }

    /**
     * The device actions of the action set.
     */
    public FunctionalList<ActionSetDevice> getActions() {
        return actionSetDevices;
    }

    public FunctionalList<ActionSetDevice> getActionSetDevices() {
        return actionSetDevices;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getNotification() {
        return notification;
    }

    public FunctionalList<ActionSetNotification> getNotifications() {
        return notifications;
    }

    public Integer getPushNotification() {
        return pushNotification;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public FunctionalList<RuleStatus> getStatuses() {
        return statuses;
    }

    /**
     * Each add method appends the result of the element's clone rather than the argument; a null
     * argument throws NullPointerException.
     */
    public final void addActionSetDevice(ActionSetDevice actionSetDevice) {
        actionSetDevices.add(actionSetDevice.clone());
    }

    public final void addStatus(RuleStatus status) {
        statuses.add(status.clone());
    }

    public final void addNotification(ActionSetNotification actionSetNotification) {
        notifications.add(actionSetNotification.clone());
    }

    public final void addAlarmNotification(ActionSetAlarm actionSetAlarm) {
        alarmNotifications.add(actionSetAlarm.clone());
    }

    public void setActionSetDevices(FunctionalList<ActionSetDevice> actionSetDevices) {
        this.actionSetDevices = actionSetDevices;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAlarmNotification(Integer alarmNotification) {
        this.alarmNotification = alarmNotification;
    }

    public void setAlarmNotifications(FunctionalList<ActionSetAlarm> alarmNotifications) {
        this.alarmNotifications = alarmNotifications;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotification(Integer notification) {
        this.notification = notification;
    }

    public void setNotifications(FunctionalList<ActionSetNotification> notifications) {
        this.notifications = notifications;
    }

    public void setPushNotification(Integer pushNotification) {
        this.pushNotification = pushNotification;
    }

    public void setRuleId(Integer ruleId) {
        // Logs every rule id change, including those made by copyFrom and clone.
        mLogger.debug("setRuleId: " + ruleId);
        this.ruleId = ruleId;
    }

    public void setStatuses(FunctionalList<RuleStatus> statuses) {
        this.statuses = statuses;
    }

    /**
     * Copies the scalar fields and takes over other's four list objects without copying them, so
     * both sets then share their lists.
     */
    public void copyFrom(ActionSet other) {
        this.setRuleId(other.getRuleId());
        this.setActive(other.getActive());
        this.setDelay(other.getDelay());
        this.setId(other.getId());
        this.setName(other.getName());
        this.setNotification(other.getNotification());
        this.setPushNotification(other.getPushNotification());
        this.setAlarmNotification(other.getAlarmNotification());
        this.setActionSetDevices(other.getActionSetDevices());
        this.setNotifications(other.getNotifications());
        this.setAlarmNotifications(other.getAlarmNotifications());
        this.setStatuses(other.getStatuses());
    }

    @Override
    public String toString() {
        return "ActionSet{" +
                "mLogger=" + mLogger +
                ", active=" + active +
                ", delay=" + delay +
                ", pushNotification=" + pushNotification +
                ", ruleId=" + ruleId +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", notification=" + notification +
                ", alarmNotification=" + alarmNotification +
                ", actionSetDevices=" + actionSetDevices +
                ", statuses=" + statuses +
                ", notifications=" + notifications +
                ", alarmNotifications=" + alarmNotifications +
                '}';
    }

    /**
     * Unlike the copy constructor, the new set receives the same four list objects, so adding to a
     * list through either set changes both; setRuleId also logs here.
     */
    public ActionSet clone() {
        ActionSet actionSet = new ActionSet();
        actionSet.setRuleId(ruleId);
        actionSet.setActive(active);
        actionSet.setDelay(delay);
        actionSet.setId(id);
        actionSet.setName(name);
        actionSet.setNotification(notification);
        actionSet.setPushNotification(pushNotification);
        actionSet.setAlarmNotification(alarmNotification);
        actionSet.setActionSetDevices(actionSetDevices);
        actionSet.setNotifications(notifications);
        actionSet.setAlarmNotifications(alarmNotifications);
        actionSet.setStatuses(statuses);

        return actionSet;
    }

    /**
     * Builds one list in a fixed order: devices sorted by id, then notifications sorted by
     * descending type, then alarms and statuses in their stored order; a null list is skipped.
     */
    public ArrayList<ActionSetItem> getItems() {
        ArrayList<ActionSetItem> items = new ArrayList<>();
        if (getActionSetDevices() != null) {
            // Sorts the stored device list in place, so the set's own order changes, and so does
            // the order seen by any set sharing this list through clone or copyFrom.
            Collections.sort(getActionSetDevices(), (o1, o2) -> compareDevicesById(o1, o2));
            items.addAll(getActionSetDevices());
        }
        if (getNotifications() != null) {
            // tempNotifications is the stored list, not a copy, so this sort also reorders the
            // set's notifications.
            FunctionalList<ActionSetNotification> tempNotifications = getNotifications();
            Collections.sort(tempNotifications, (o1, o2) -> compareNotificationsByType(o1, o2));
            items.addAll(tempNotifications);
        }
        if (getAlarmNotifications() != null) {
            items.addAll(getAlarmNotifications());
        }
        if (getStatuses() != null) {
            items.addAll(getStatuses());
        }
        return items;
    }

    public Boolean getActive() {
        return active;
    }

    public Integer getAlarmNotification() {
        return alarmNotification;
    }
}
