/*
 * Holds the "params" object of an activity-events message, read by Gson as an
 * ActivitySmartEventList. On dispatch it logs a debug line and passes that list unchanged to the
 * listener's onZoneEvent callback.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Response;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class ActivityEventsResponse implements ResponseHandler {

	public static final String TAG = "h";
	@SerializedName(value = "params")
    @Expose
	private ActivitySmartEventList params;

    @Override
    public void dispatch(final ResponseListener listener) {
        Log.d(TAG, "process: ");
        // If the message had no "params" key, the field stays null and the listener receives null.
        listener.onZoneEvent(this.params);
    }


}
