/*
 * One page of recording clips plus the marker for the next page, both passed unchanged to the
 * listener's onRecordingList on dispatch.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

@Response(priority = 1)
public class ClipPageResponse implements ResponseHandler {

	@Expose
	@SerializedName("items")
	private List<ClipRecord> items;

	@Expose
	@SerializedName("next_page_marker")
	private String nextPageMarker;

	@Override
	public void dispatch(final ResponseListener listener) {
		listener.onRecordingList(items, nextPageMarker);
	}
}
