package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Wraps a single controller type code. It is used by ApplicableZcResponse and by ZoneLayout's
 * avel_ctrl list.
 */
public class ZoneControllerType {
	@SerializedAlias(value = "type")
	@SerializeOptions
	private Integer type;

	public Integer getType() {
		return this.type;
	}
	
}
