package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.ArrayList;

/**
 * Layout node whose z_type is fixed at 0, where ZoneLayoutDefault and ZoneLayoutSecondary send 2.
 */
public class ZoneLayoutZeroType {

	@SerializeOptions
    @SerializedAlias(value = "type")
	private final Integer type = 3;
	@SerializeOptions
    @SerializedAlias(value = "z_type")
	private final Integer zType = 0;
	@SerializeOptions
    @SerializedAlias(value = "layout")
	private final ArrayList<ZoneLayoutItem> layout;
	@SerializeOptions
    @SerializedAlias(value = "name")
	private final String name;	

	public ZoneLayoutZeroType(ArrayList<ZoneLayoutItem> layout, String name) {
		this.layout = layout;
		this.name = name;
	}
	
}
