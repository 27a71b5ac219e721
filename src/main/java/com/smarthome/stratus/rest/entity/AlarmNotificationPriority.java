/*
 * Gson-mapped priority of an alarm, with a numeric code, a color string, a name and a description;
 * only color and name have getters, and toString shows all four under their JSON keys.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlarmNotificationPriority {
	@Expose
	@SerializedName("alarmPriorityColor")
	private String color;
	/**
	 * Primitive, so a missing alarmPriorityCode key leaves 0.
	 */
	@Expose
	@SerializedName("alarmPriorityCode")
	private int code;
	@Expose
	@SerializedName("alarmPriorityDescription")
	private String description;
	@Expose
	@SerializedName("alarmPriorityName")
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
