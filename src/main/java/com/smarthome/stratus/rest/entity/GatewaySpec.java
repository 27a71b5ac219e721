/*
 * Immutable pair of a gateway serial number and a language code, set by the constructor and
 * serialized under the keys serialNumber and lang.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GatewaySpec {

	@Expose
	@SerializedName("serialNumber")
	private String serialNumber;
	@Expose
	@SerializedName("lang")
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
