package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.ArrayList;

/**
 * Layout node with type fixed at 3 and z_type fixed at 2. Only layout and name vary per instance.
 */
public class ZoneLayoutDefault {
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

	public ZoneLayoutDefault(ArrayList<ZoneLayoutItem> layout, String name) {
		this.layout = layout;
		this.name = name;
	}
}
