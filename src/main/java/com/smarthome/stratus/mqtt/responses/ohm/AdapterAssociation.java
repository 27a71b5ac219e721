/*
 * Gson-mapped record of one adapter association: adapter, association and user ids, a validity
 * flag and an rda_user value, all read through getters with no setters.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import android.util.Log;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class AdapterAssociation implements ResponseHandler {
	public static final String logTag = "t";

	@Expose
	@SerializedName("adapter_id")
	private String adapterId;

	@Expose
	@SerializedName("association_id")
	private String associationId;

	@Expose
	@SerializedName("user_id")
	private String userId;

	@Expose
	@SerializedName("valid")
	private boolean valid;

	@Expose
	@SerializedName("rda_user")
	private String rdaUser;

	/**
	 * The listener is ignored and only a debug line is logged, so dispatching this response
	 * produces no callback.
	 */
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
