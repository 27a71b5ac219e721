package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class FaultResponse implements ResponseHandler {

	@SerializeOptions
	@SerializedAlias("code")
	private Integer code;

	@SerializeOptions
	@SerializedAlias("message")
	private String message;

	/**
	 * code and message have no getters, and this dispatch calls nothing on the listener.
	 */
	@Override
	public void dispatch(ResponseListener listener) {
	}
}
