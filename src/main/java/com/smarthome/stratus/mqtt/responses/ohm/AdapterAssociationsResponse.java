/*
 * Holds the AdapterAssociation entries read from the "params" array; dispatch does nothing, so
 * callers read getAssociations directly.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class AdapterAssociationsResponse implements ResponseHandler {

	@Expose
	@SerializedName("params")
	private final List<AdapterAssociation> associations = new ArrayList<>();

	@Override
	public void dispatch(ResponseListener listener) {
	}

	public List<AdapterAssociation> getAssociations() {
		return associations;
	}

}
