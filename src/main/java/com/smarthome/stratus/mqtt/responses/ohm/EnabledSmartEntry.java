/*
 * Gson-mapped name and enabled flag, read through getters; toString prints both under the label
 * MqttEnabledSmart.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnabledSmartEntry {

	@Expose
	@SerializedName("name")
	String name;

	@Expose
	@SerializedName("enabled")
	private boolean enabled;

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String toString() {
		return "MqttEnabledSmart{" +
				"name: " + name +
				", enabled: " + enabled +
				'}';
	}
}
