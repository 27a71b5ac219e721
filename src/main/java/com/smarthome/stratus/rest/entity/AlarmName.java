/*
 * Gson-mapped localized alarm name with its language and description, of which only the name has a
 * getter; toString lists all three under their JSON keys.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlarmName {
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("lang")
	private String language;
	@Expose
	@SerializedName("desc")
	private String description;

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "AlarmName{name='" + name + '\'' + ", lang='" + language + '\''
				+ ", desc='" + description + '\'' + '}';
	}
}
