package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

public class ApplicableZcResponse implements ResponseHandler {
	@SerializeOptions
    @SerializedAlias(value = "applicable_zc")
	private List<ZoneControllerType> applicableZc;

	@Override
	public void dispatch(final ResponseListener listener) {
	}

	/**
	 * The caller supplies the group number because the payload holds only the list. dispatch
	 * passes nothing on.
	 */
	public void dispatchGroup(final int group, final ResponseListener listener) {
		listener.onGroupItems(group, this.applicableZc);
	}
}
