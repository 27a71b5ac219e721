/*
 * Gson-mapped user codes nested as params, then codes: a list of groups, each with an id and a
 * list of typed code entries. getCodes returns the group list, and dispatch does nothing.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class UserCodesResponse implements ResponseHandler {
	@Expose
	@SerializedName("params")
	private final CodesParams params = new CodesParams();

	public static class CodesParams {
		@Expose
		@SerializedName("codes")
		private final List<UserCodeGroup> codes = new ArrayList<>();

		public List<UserCodeGroup> getCodes() {
			return codes;
		}
	}

	public static class UserCodeGroup {
		@Expose
		@SerializedName("id")
		private int id;

		@Expose
		@SerializedName("userCode")
		private final List<UserCodeEntry> userCodes = new ArrayList<>();

		public List<UserCodeEntry> getUserCodes() {
			return userCodes;
		}
	}

	public static class UserCodeEntry {
		@Expose
		@SerializedName("type")
		private int type;

		@Expose
		@SerializedName("code")
		private String code;

		public String getCode() {
			return code;
		}
	}

	@Override
	public void dispatch(ResponseListener listener) {
	}

	public List<UserCodeGroup> getCodes() {
		return params.getCodes();
	}
}
