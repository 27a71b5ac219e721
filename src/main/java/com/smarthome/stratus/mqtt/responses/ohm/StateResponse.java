/*
 * Holds a single state string from the JSON; dispatch only writes a debug log and makes no
 * listener call, so callers read getState directly.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import android.util.Log;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class StateResponse implements ResponseHandler {
	public static final String logTag = "s";

	@Expose
	@SerializedName("state")
	private String state;

	@Override
	public void dispatch(final ResponseListener listener) {
		Log.d(logTag, "process: ");
	}

	public String getState() {
		return state;
	}
}
