/*
 * Holds the "devices" array as ControllerDevice entries. On dispatch it logs a debug line and
 * passes the list to the listener's onZoneRules callback.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Response;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

@Response(priority = 1)
public class ControllerDevicesResponse implements ResponseHandler {

	/**
	 * Using ControllerDevice's simple name means these lines are logged under "ControllerDevice",
	 * not under this class's name.
	 */
	public static final String TAG = ControllerDevice.class.getSimpleName();
    @Expose
    @SerializedName(value = "devices")
	private List<ControllerDevice> devices;

    @Override
    public void dispatch(final ResponseListener listener) {
        Log.d(TAG, "process: ");
        listener.onZoneRules(this.devices);
    }

}
