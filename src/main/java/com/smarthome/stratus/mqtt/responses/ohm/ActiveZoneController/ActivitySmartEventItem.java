/*
 * One entry of an activity-events list, read by Gson from the keys zone_id, device_id, time and
 * type, and exposed read-only through getters.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivitySmartEventItem {
	@Expose
    @SerializedName(value = "zone_id")
	Integer zoneId;
	@Expose
    @SerializedName(value = "device_id")
	Integer deviceId;
	/**
	 * This is a primitive long, so a missing "time" key leaves 0, while the Integer fields stay
	 * null when their keys are absent.
	 */
	@Expose
    @SerializedName(value = "time")
	long time;
	@Expose
    @SerializedName(value = "type")
	Integer type;


    public Integer getDeviceId() {
        return deviceId;
    }

    public long getTime() {
        return time;
    }

    public Integer getType() {
        return type;
    }

    public Integer getZoneId() {
        return zoneId;
    }

	@Override
	public String toString() {
		return "MqttActivitySmartEventItem{" +
				"zone_id = " + zoneId +
				", device_id = " + deviceId +
				", time = " + time +
				", type = " + type +
				"}";
	}
}
