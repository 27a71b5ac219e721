package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.List;

/**
 * Alarm events for one group. Unlike the activity list, it exposes the group through getGroup.
 */
public class AlarmSmartEventList{
    @SerializeOptions
    @SerializedAlias(value = "events")
    List<AlarmSmartEventItem> events;
    @SerializeOptions
    @SerializedAlias(value = "group")
    int group;

   public List<AlarmSmartEventItem> getEvents(){
        return this.events;
    }

   public int getGroup(){
	   return this.group;
   }
	/**
	 * Requires events to be set, since this dereferences the list.
	 */
	@Override
	public String toString() {
		return "MqttAlarmSmartEventList{" + "group = " + this.group + ", events = " + this.events.toString() + "}";
	}
}
