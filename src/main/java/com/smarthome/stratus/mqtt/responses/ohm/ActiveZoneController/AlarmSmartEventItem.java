/*
 * One entry of an alarm-events list, read by Gson from zone_id, device_id, time and type. It has
 * the same shape as the activity event item.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlarmSmartEventItem {
	@Expose
    @SerializedName(value = "zone_id")
	Integer zoneId;
	@Expose
    @SerializedName(value = "device_id")
	Integer deviceId;
	/**
	 * Being a primitive long, a missing "time" key reads as 0, while the Integer fields return
	 * null.
	 */
	@Expose
    @SerializedName(value = "time")
	long time;
	@Expose
    @SerializedName(value = "type")
	Integer type;


    public Integer getDeviceId() {
        return this.deviceId;
    }

    public long getTime() {
        return this.time;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getZoneId() {
        return this.zoneId;
    }

	@Override
	public String toString() {
		return "MqttAlarmSmartEventItem{" + "zone_id = " + this.zoneId + ", device_id = " + this.deviceId + ", time = " + this.time + ", type = " + this.type + "}";
	}
}
