package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.List;

/**
 * Events for one group as delivered in an activity payload. group has no getter here.
 */
public class ActivitySmartEventList{
	@SerializeOptions
    @SerializedAlias(value = "events")
	List<ActivitySmartEventItem> events;
	@SerializeOptions
    @SerializedAlias(value = "group")
	int group;

   public List<ActivitySmartEventItem> getEvents(){
        return events;
    }

	/**
	 * Requires events to be set, since this dereferences the list.
	 */
	@Override
	public String toString() {
		return "MqttActivitySmartEventList{" +
				"group = " + group +
				", events = " + events.toString() +
				"}";
	}
}
