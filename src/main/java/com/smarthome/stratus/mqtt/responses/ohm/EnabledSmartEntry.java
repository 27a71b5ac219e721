package com.smarthome.stratus.mqtt.responses.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

public class EnabledSmartEntry {

	@SerializeOptions
	@SerializedAlias("name")
	String name;

	/**
	 * False when enabled is not set.
	 */
	@SerializeOptions
	@SerializedAlias("enabled")
	private boolean enabled;

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * The label reads MqttEnabledSmart, not the class name. Search logs by that label.
	 */
	@Override
	public String toString() {
		return "MqttEnabledSmart{" +
				"name: " + name +
				", enabled: " + enabled +
				'}';
	}
}
