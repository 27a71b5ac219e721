/*
 * Mutable, Gson-mapped configuration entry with a name, description, numeric type, string value,
 * read-only flag and a list of ServiceValue options; setters let code build or edit entries,
 * although description has no setter.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.json.ServiceValue;

import java.util.ArrayList;
import java.util.List;

public class ConfigItem {
	@Expose
	@SerializedName("name")
	private String name = "";
	@Expose
	@SerializedName("desc")
	private String description = "";
	@Expose
	@SerializedName("type")
	private Integer type = 5;
	@Expose
	@SerializedName("value")
	private String value = "";
	@Expose
	@SerializedName("readonly")
	private Boolean readonly = true;
	@Expose
	@SerializedName("options")
	private List<ServiceValue> options = new ArrayList<>();

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public List<ServiceValue> getOptions() {
		return options;
	}

	public Boolean getReadonly() {
		return readonly;
	}

	public Integer getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOptions(List<ServiceValue> options) {
		this.options = options;
	}

	public void setReadonly(Boolean readonly) {
		this.readonly = readonly;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
