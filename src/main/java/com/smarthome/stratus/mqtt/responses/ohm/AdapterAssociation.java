package com.smarthome.stratus.mqtt.responses.ohm;

import android.util.Log;

import com.smarthome.stratus.mqtt.annotations.Response;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class AdapterAssociation implements ResponseHandler {
	public static final String logTag = "t";

	@SerializeOptions
	@SerializedAlias("adapter_id")
	private String adapterId;

	@SerializeOptions
	@SerializedAlias("association_id")
	private String associationId;

	@SerializeOptions
	@SerializedAlias("user_id")
	private String userId;

	/**
	 * False when valid is not set.
	 */
	@SerializeOptions
	@SerializedAlias("valid")
	private boolean valid;

	@SerializeOptions
	@SerializedAlias("rda_user")
	private String rdaUser;

	@Override
	public void dispatch(final ResponseListener listener) {
		Log.d(logTag, "process: ");
	}

	public String getAdapterId() {
		return adapterId;
	}

	public String getAssociationId() {
		return associationId;
	}

	public String getRdaUser() {
		return rdaUser;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isValid() {
		return valid;
	}
}
