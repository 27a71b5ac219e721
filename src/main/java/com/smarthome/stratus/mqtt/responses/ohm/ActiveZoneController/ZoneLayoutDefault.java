/*
 * A zone layout node built in code from a list of ZoneLayoutItem children and a name. Its type is
 * fixed at 3 and its z_type at 2.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZoneLayoutDefault {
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

	public ZoneLayoutDefault(ArrayList<ZoneLayoutItem> layout, String name) {
		this.layout = layout;
		this.name = name;
	}
}
