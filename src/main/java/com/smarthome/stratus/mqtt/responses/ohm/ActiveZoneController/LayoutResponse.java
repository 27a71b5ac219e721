/*
 * Holds the top-level "layout" array of ZoneLayout nodes, each of which can nest further nodes. On
 * dispatch it logs a debug line and passes the list to the listener's onPlaylist callback.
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
public class LayoutResponse implements ResponseHandler {

	public static final String TAG = "q";
    @Expose
	@SerializedName(value = "layout")
	private List<ZoneLayout> layout;

    @Override
    public void dispatch(final ResponseListener listener) {
        Log.d(TAG, "process: ");
        listener.onPlaylist(this.layout);
    }

}
