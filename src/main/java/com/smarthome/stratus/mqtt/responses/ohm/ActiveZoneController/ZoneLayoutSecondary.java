package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.ArrayList;

/**
 * Same fields and fixed values as ZoneLayoutDefault (type 3, z_type 2). Only the class differs.
 */
public class ZoneLayoutSecondary {
	@SerializeOptions
    @SerializedAlias(value = "type")
	private final Integer type = 3;
	@SerializeOptions
    @SerializedAlias(value = "z_type")
	private final Integer zType = 2;
	@SerializeOptions
    @SerializedAlias(value = "layout")
	private final ArrayList<ZoneLayoutItem> layout;
	@SerializeOptions
    @SerializedAlias(value = "name")
	private final String name;

	public ZoneLayoutSecondary(ArrayList<ZoneLayoutItem> layout, String name) {
		this.layout = layout;
		this.name = name;
	}
}
