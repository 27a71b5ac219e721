/*
 * Holds the "ctrl" array as SupportedController2 entries and, on dispatch, hands that list to the
 * listener's onSchedules callback without logging.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

public class SupportedControllersResponse implements ResponseHandler {

    @Expose
    @SerializedName(value = "ctrl")
    private List<SupportedController2> controllers;

    @Override
    public void dispatch(final ResponseListener listener) {
        // The listener receives null if the "ctrl" key was missing.
        listener.onSchedules(this.controllers);
    }

    @Override
    public String toString() {
        return "SupportedControllers {" +
                "controllers = '" + this.controllers + '\'' +
                '}';
    }
}
