/*
 * Holds the "object_list" array as DeviceResponse entries and, on dispatch, passes that list to
 * the listener's onActiveZones callback.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Response;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;

@Response(priority = 1)
public class ObjectListResponse implements ResponseHandler {
    /**
     * Initialized to an empty ArrayList, so if "object_list" is missing the listener receives an
     * empty list.
     */
    @SerializedName(value = "object_list")
    @Expose
    private final List<DeviceResponse> objects = new ArrayList<>();

    @Override
    public void dispatch(final ResponseListener listener) {
        listener.onActiveZones(this.objects);
    }
}
