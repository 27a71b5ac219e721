package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Priority block of an alarm. Each field maps to a key prefixed "alarmPriority", such as code to
 * "alarmPriorityCode". Only color and name have getters.
 */
public class AlarmNotificationPriority {
	@SerializeOptions
	@SerializedAlias("alarmPriorityColor")
	private String color;
	@SerializeOptions
	@SerializedAlias("alarmPriorityCode")
	private int code;
	@SerializeOptions
	@SerializedAlias("alarmPriorityDescription")
	private String description;
	@SerializeOptions
	@SerializedAlias("alarmPriorityName")
	private String name;

	public String getColor() {
		return color;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "AlarmNotificationPriority{" +
				"alarmPriorityColor='" + color + '\'' +
				", alarmPriorityCode=" + code +
				", alarmPriorityDescription='" + description + '\'' +
				", alarmPriorityName='" + name + '\'' +
				'}';
	}
}
