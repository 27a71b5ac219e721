/*
 * A zone layout item built in code, with child items of its own class, a name and a caller-chosen
 * z_type. Its type is always 3.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZoneLayoutItem {
	@Expose
    @SerializedName(value = "type")
	private final Integer type = 3;
	@Expose
    @SerializedName(value = "layout")
	private final ArrayList<ZoneLayoutItem> layout;
	@Expose
    @SerializedName(value = "name")
	private final String name;
	@Expose
    @SerializedName(value = "z_type")
	private final Integer zType;

	/**
	 * The children list is kept by reference, and passing null is stored as is.
	 */
	public ZoneLayoutItem(ArrayList<ZoneLayoutItem> layout, String name, Integer z_type) {
		this.layout = layout;
		this.name   = name;
		this.zType  = z_type;
	}
}
