package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import android.util.Log;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Response;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

/**
 * Handler for the devices payload. The list goes to onZoneRules unchanged, or null if it was never
 * assigned.
 */
@Response(priority = 1)
public class ControllerDevicesResponse implements ResponseHandler {

	public static final String TAG = ControllerDevice.class.getSimpleName();
    @SerializeOptions
    @SerializedAlias(value = "devices")
	private List<ControllerDevice> devices;

    @Override
    public void dispatch(final ResponseListener listener) {
        Log.d(TAG, "process: ");
        listener.onZoneRules(this.devices);
    }

}
