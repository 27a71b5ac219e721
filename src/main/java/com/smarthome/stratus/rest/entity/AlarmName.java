package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * One localized alarm name; "lang" and "desc" fill language and description.
 */
public class AlarmName {
	@SerializeOptions
	@SerializedAlias("name")
	private String name;
	@SerializeOptions
	@SerializedAlias("lang")
	private String language;
	@SerializeOptions
	@SerializedAlias("desc")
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
