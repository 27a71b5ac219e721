package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.List;

/**
 * Layout tree as received. Each node's layout list holds child ZoneLayout nodes of the same shape,
 * to any depth.
 */
public class ZoneLayout {
	@SerializeOptions
    @SerializedAlias(value = "id")
	private Integer id;
	@SerializeOptions
    @SerializedAlias(value = "name")
	private String name;
	@SerializeOptions
    @SerializedAlias(value = "type")
	private Integer type;
	@SerializeOptions
    @SerializedAlias(value = "controller_type")
	private Integer controllerType;
	@SerializeOptions
    @SerializedAlias(value = "z_type")
	private Integer zType;
	@SerializeOptions
    @SerializedAlias(value = "layout")
	private List<ZoneLayout> layout;
	/**
	 * Controller types available for this node. getAvelCtrl returns the stored list itself, so
	 * changes through it affect this node.
	 */
	@SerializeOptions
    @SerializedAlias(value = "avel_ctrl")
	private List<ZoneControllerType> avelCtrl;

	public List<ZoneControllerType> getAvelCtrl() {
		return this.avelCtrl;
	}



	public List<ZoneLayout> getLayout() {
		return this.layout;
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

	/**
	 * Every getter returns a boxed value, so callers must handle null for any field that was never
	 * assigned.
	 */
	public Integer getZType() {
		return this.zType;
	}
}
