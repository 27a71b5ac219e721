/*
 * A zone layout node with the same shape and fixed values as ZoneLayoutDefault: type 3 and z_type
 * 2, with the children and name taken from the constructor.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZoneLayoutSecondary {
	@Expose
    @SerializedName(value = "type")
	private final Integer type = 3;
	@Expose
    @SerializedName(value = "z_type")
	private final Integer zType = 2;
	@Expose
    @SerializedName(value = "layout")
	private final ArrayList<ZoneLayoutItem> layout;
	@Expose
    @SerializedName(value = "name")
	private final String name;

	/**
	 * Stores the caller's list directly, so later changes to that list show up in this node.
	 */
	public ZoneLayoutSecondary(ArrayList<ZoneLayoutItem> layout, String name) {
		this.layout = layout;
		this.name = name;
	}
}
