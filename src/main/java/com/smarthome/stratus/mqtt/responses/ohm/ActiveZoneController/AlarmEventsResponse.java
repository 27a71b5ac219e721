/*
 * Holds the "params" block of an alarm-events message as an AlarmSmartEventList. On dispatch it
 * logs a debug line and passes that list to the listener's onZoneSetup callback.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Response;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class AlarmEventsResponse implements ResponseHandler {

	/**
	 * The tag is taken from ControllerDevice's simple name, so this class logs under
	 * "ControllerDevice".
	 */
	public static final String TAG = ControllerDevice.class.getSimpleName();
    @Expose
	@SerializedName(value = "params")
	private AlarmSmartEventList params;

    @Override
    public void dispatch(final ResponseListener listener) {
        Log.d(TAG, "process: ");
        listener.onZoneSetup(this.params);
    }

}
