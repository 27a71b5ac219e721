/*
 * Gson model for the "params" block of an activity-events message: the event items plus a group
 * number, which only toString reads.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivitySmartEventList{
	@Expose
    @SerializedName(value = "events")
	List<ActivitySmartEventItem> events;
	@Expose
    @SerializedName(value = "group")
	int group;

   public List<ActivitySmartEventItem> getEvents(){
        return events;
    }

	@Override
	public String toString() {
		return "MqttActivitySmartEventList{" +
				"group = " + group +
				", events = " + events.toString() +
				"}";
	}
}
