package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;

@Response(priority = 1)
public class DeviceListResponse implements ResponseHandler {

	/**
	 * Starts empty, so the listener gets an empty list, not null, when nothing fills it.
	 */
	@SerializeOptions
	@SerializedAlias("object_list")
	private final List<DeviceResponse> devices = new ArrayList<>();

	@Override
	public void dispatch(final ResponseListener listener) {
		// Passes this instance's own list, so changes made by the listener change this response.
		listener.onZoneStates(devices);
	}

}
