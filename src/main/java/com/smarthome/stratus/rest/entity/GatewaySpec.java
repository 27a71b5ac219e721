package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Serial number plus language, sent under "serialNumber" and "lang". Both are fixed once
 * constructed.
 */
public class GatewaySpec {

	@SerializeOptions
	@SerializedAlias("serialNumber")
	private String serialNumber;
	@SerializeOptions
	@SerializedAlias("lang")
	private String language;

	public GatewaySpec(String serialNumber, String language) {
		this.serialNumber = serialNumber;
		this.language = language;
	}

	@Override
	public String toString() {
		return "GatewaySpec{" + "serialNumber='" + serialNumber + '\''
				+ ", lang='" + language + '\'' + '}';
	}
}
