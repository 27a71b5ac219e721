/*
 * Reads the "general" object of a status reply and exposes its list of supported connections;
 * dispatch does nothing.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

@Response(priority = 1)
public class GeneralStatusResponse implements ResponseHandler {

	@Expose
	@SerializedName("general")
	private GeneralInfo general;

	@Override
	public void dispatch(ResponseListener listener) {
	}

	/**
	 * Throws NullPointerException when the JSON had no "general" object, because general has no
	 * initializer.
	 */
	public List<String> getSupportedConnections() {
		return general.getSupportedConnections();
	}

	public class GeneralInfo {

		@Expose
		@SerializedName("supported_connections")
		protected List<String> supportedConnections;

		@Expose
		@SerializedName("online_status")
		protected String onlineStatus;

		public List<String> getSupportedConnections() {
			return supportedConnections;
		}
	}
}
