package com.smarthome.stratus.mqtt.responses.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class UserCodesResponse implements ResponseHandler {
	/**
	 * Shape is params.codes[].userCode[]. Each level starts empty, so traversing it never meets a
	 * null list unless the deserializer sets one.
	 */
	@SerializeOptions
	@SerializedAlias("params")
	private final CodesParams params = new CodesParams();

	public static class CodesParams {
		@SerializeOptions
		@SerializedAlias("codes")
		private final List<UserCodeGroup> codes = new ArrayList<>();

		public List<UserCodeGroup> getCodes() {
			return codes;
		}
	}

	public static class UserCodeGroup {
		@SerializeOptions
		@SerializedAlias("id")
		private int id;

		@SerializeOptions
		@SerializedAlias("userCode")
		private final List<UserCodeEntry> userCodes = new ArrayList<>();

		public List<UserCodeEntry> getUserCodes() {
			return userCodes;
		}
	}

	public static class UserCodeEntry {
		@SerializeOptions
		@SerializedAlias("type")
		private int type;

		@SerializeOptions
		@SerializedAlias("code")
		private String code;

		public String getCode() {
			return code;
		}
	}

	/**
	 * Calls nothing on the listener. Callers read the codes through getCodes, which returns the
	 * live nested list.
	 */
	@Override
	public void dispatch(ResponseListener listener) {
	}

	public List<UserCodeGroup> getCodes() {
		return params.getCodes();
	}
}
