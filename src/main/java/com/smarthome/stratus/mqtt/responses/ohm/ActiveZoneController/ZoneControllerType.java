/*
 * Gson wrapper for a single Integer "type" value, which is null when the key is absent.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZoneControllerType {
	@SerializedName(value = "type")
	@Expose
	private Integer type;

	public Integer getType() {
		return this.type;
	}
	
}
