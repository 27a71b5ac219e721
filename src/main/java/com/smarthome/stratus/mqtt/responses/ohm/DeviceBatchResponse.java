/*
 * Wraps the "object_list" array of DeviceResponse entries and hands the whole list to the
 * listener's onZoneConfigs on dispatch.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;

@Response(priority = 1)
public class DeviceBatchResponse implements ResponseHandler {

	@Expose
	@SerializedName("object_list")
	private final List<DeviceResponse> devices = new ArrayList<>();

	@Override
	public void dispatch(final ResponseListener listener) {
		listener.onZoneConfigs(devices);
	}

}
