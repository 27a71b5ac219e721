/*
 * Carries an update to an existing alarm notification. It has the same fields, getters and setters
 * as the created event and calls the same alarmNotificationUpdate handler. It differs in its event
 * type string and in passing true as the second argument.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "user-alarm-notification-updated")
public class UserAlarmNotificationUpdate extends BaseEvent {

    /**
     * The data key becomes an AlarmNotification2. If the key is missing, process hands the
     * processor null.
     */
    @Expose
    @SerializedName("data")
    private com.smarthome.stratus.rest.entity.AlarmNotification2 notification;

    @Expose
    @SerializedName("service")
    private String service;

    /**
     * userId is a String here, unlike the int user id of the schedule event.
     */
    @Expose
    @SerializedName("userId")
    private String userId;

    public com.smarthome.stratus.rest.entity.AlarmNotification2 getNotification() {
        return notification;
    }

    public String getService() {
        return service;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void process(EventProcessor processor) {
        processor.alarmNotificationUpdate(getNotification(), true);
    }

    public void setNotification(com.smarthome.stratus.rest.entity.AlarmNotification2 notification) {
        this.notification = notification;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
