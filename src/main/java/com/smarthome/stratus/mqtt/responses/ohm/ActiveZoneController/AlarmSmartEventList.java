/*
 * Gson model for the "params" block of an alarm-events message: the event items and a group
 * number, both readable through getters.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlarmSmartEventList{
    @Expose
    @SerializedName(value = "events")
    List<AlarmSmartEventItem> events;
    @Expose
    @SerializedName(value = "group")
    int group;

   public List<AlarmSmartEventItem> getEvents(){
        return this.events;
    }

   public int getGroup(){
	   return this.group;
   }
	@Override
	public String toString() {
		// events is dereferenced directly, so it must be non-null for toString to succeed.
		return "MqttAlarmSmartEventList{" + "group = " + this.group + ", events = " + this.events.toString() + "}";
	}
}
