package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * One alarm event, field for field the same as ActivitySmartEventItem but kept as a separate type.
 */
public class AlarmSmartEventItem {
	@SerializeOptions
    @SerializedAlias(value = "zone_id")
	Integer zoneId;
	@SerializeOptions
    @SerializedAlias(value = "device_id")
	Integer deviceId;
	/**
	 * Primitive long, so an unassigned time reads as 0. The boxed zone, device and type values
	 * read as null.
	 */
	@SerializeOptions
    @SerializedAlias(value = "time")
	long time;
	@SerializeOptions
    @SerializedAlias(value = "type")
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
