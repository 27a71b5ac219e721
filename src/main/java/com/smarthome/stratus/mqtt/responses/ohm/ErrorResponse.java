/*
 * Maps a code and a message from the JSON, but has no getters and its dispatch does nothing, so
 * these values are not passed on from here.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class ErrorResponse implements ResponseHandler {

	@Expose
	@SerializedName("code")
	private Integer code;

	@Expose
	@SerializedName("message")
	private String message;

	@Override
	public void dispatch(ResponseListener listener) {
	}
}
