package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * One activity event. The package-private fields are filled from the payload and exposed through
 * getters only.
 */
public class ActivitySmartEventItem {
	@SerializeOptions
    @SerializedAlias(value = "zone_id")
	Integer zoneId;
	@SerializeOptions
    @SerializedAlias(value = "device_id")
	Integer deviceId;
	/**
	 * Primitive long, so an unassigned time reads as 0. The boxed ids and type read as null
	 * instead.
	 */
	@SerializeOptions
    @SerializedAlias(value = "time")
	long time;
	@SerializeOptions
    @SerializedAlias(value = "type")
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
