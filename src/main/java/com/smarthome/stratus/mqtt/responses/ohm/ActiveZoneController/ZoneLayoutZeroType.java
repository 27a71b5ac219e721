/*
 * A zone layout node built from child items and a name. Its type is fixed at 3 and its z_type at
 * 0, where the other top-level node classes use 2.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZoneLayoutZeroType {

	@Expose
    @SerializedName(value = "type")
	private final Integer type = 3;
	@Expose
    @SerializedName(value = "z_type")
	private final Integer zType = 0;
	@Expose
    @SerializedName(value = "layout")
	private final ArrayList<ZoneLayoutItem> layout;
	@Expose
    @SerializedName(value = "name")
	private final String name;	

	/**
	 * Only layout and name vary per instance; the two type codes come from the field initializers.
	 */
	public ZoneLayoutZeroType(ArrayList<ZoneLayoutItem> layout, String name) {
		this.layout = layout;
		this.name = name;
	}
	
}
