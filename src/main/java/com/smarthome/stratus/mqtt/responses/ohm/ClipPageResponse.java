package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

@Response(priority = 1)
public class ClipPageResponse implements ResponseHandler {

	/**
	 * Has no default, so both values reach the listener as null when not set.
	 */
	@SerializeOptions
	@SerializedAlias("items")
	private List<ClipRecord> items;

	@SerializeOptions
	@SerializedAlias("next_page_marker")
	private String nextPageMarker;

	@Override
	public void dispatch(final ResponseListener listener) {
		listener.onZoneListWithName(items, nextPageMarker);
	}
}
