/*
 * Carries the "applicable_zc" list of controller types. It reaches the listener only through
 * dispatchGroup, together with a group number the caller supplies.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

public class ApplicableZcResponse implements ResponseHandler {
	@Expose
    @SerializedName(value = "applicable_zc")
	private List<ZoneControllerType> applicableZc;

	/**
	 * Leaves the listener uncalled; the controller types are passed on only by dispatchGroup.
	 */
	@Override
	public void dispatch(final ResponseListener listener) {
	}

	/**
	 * The group does not come from this payload, so the caller must provide it alongside the
	 * parsed list.
	 */
	public void dispatchGroup(final int group, final ResponseListener listener) {
		listener.onAvailableControllers(group, this.applicableZc);
	}
}
