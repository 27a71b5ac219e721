package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

@Response(priority = 1)
public class GeneralStatusResponse implements ResponseHandler {

	/**
	 * No default. getSupportedConnections throws when general is not set.
	 */
	@SerializeOptions
	@SerializedAlias("general")
	private GeneralInfo general;

	@Override
	public void dispatch(ResponseListener listener) {
	}

	public List<String> getSupportedConnections() {
		return general.getSupportedConnections();
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing GeneralStatusResponse.
	 */
	public class GeneralInfo {

		@SerializeOptions
		@SerializedAlias("supported_connections")
		protected List<String> supportedConnections;

		@SerializeOptions
		@SerializedAlias("online_status")
		protected String onlineStatus;

		public List<String> getSupportedConnections() {
			return supportedConnections;
		}
	}
}
