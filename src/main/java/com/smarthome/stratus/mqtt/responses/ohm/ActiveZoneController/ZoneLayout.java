/*
 * One node of a recursive zone tree read by Gson. Each node has an id, a name and several type
 * codes, plus a "layout" list of child nodes of the same class and an "avel_ctrl" list of
 * controller types.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZoneLayout {
	@Expose
    @SerializedName(value = "id")
	private Integer id;
	@Expose
    @SerializedName(value = "name")
	private String name;
	@Expose
    @SerializedName(value = "type")
	private Integer type;
	@Expose
    @SerializedName(value = "controller_type")
	private Integer controllerType;
	@Expose
    @SerializedName(value = "z_type")
	private Integer zType;
	/**
	 * Children use this same class, so a tree of any depth parses into nested lists; a leaf whose
	 * JSON omits the key has null here rather than an empty list.
	 */
	@Expose
    @SerializedName(value = "layout")
	private List<ZoneLayout> layout;
	/**
	 * Stays null when "avel_ctrl" is absent, so callers must check for null before iterating.
	 */
	@Expose
    @SerializedName(value = "avel_ctrl")
	private List<ZoneControllerType> avelCtrl;

	public List<ZoneControllerType> getAvelCtrl() {
		return this.avelCtrl;
	}



	public List<ZoneLayout> getLayout() {
		return this.layout;
	}

	/** The child nodes; the same list as {@link #getLayout()}. */
	public List<ZoneLayout> getChildren() {
		return this.layout;
	}

	/** The same list as {@link #getAvelCtrl()}. */
	public List<ZoneControllerType> getControllerTypes() {
		return this.avelCtrl;
	}


	
	public Integer getControllerType() {
		return this.controllerType;
	}

	public Integer getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public Integer getType() {
		return this.type;
	}

	public Integer getZType() {
		return this.zType;
	}
}
