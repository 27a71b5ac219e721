/*
 * Carries a newly created alarm notification for a user. The data key is deserialized into an
 * AlarmNotification2, and process passes it to the shared alarmNotificationUpdate handler with
 * false. The updated event passes true, so the flag tells the handler which of the two arrived.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "user-alarm-notification-created")
public class UserAlarmNotificationCreated extends BaseEvent {

    @Expose
    @SerializedName("data")
    private com.smarthome.stratus.rest.entity.AlarmNotification2 notification;

    @Expose
    @SerializedName("service")
    private String service;

    /**
     * service and userId are read from the payload but not passed on by process. They are
     * reachable only through the getters.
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
        processor.alarmNotificationUpdate(getNotification(), false);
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
