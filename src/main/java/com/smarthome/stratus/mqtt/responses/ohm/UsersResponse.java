package com.smarthome.stratus.mqtt.responses.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * getUsers returns the live list inside params, which is empty by default.
 */
public class UsersResponse implements ResponseHandler {
	@SerializeOptions
	@SerializedAlias("params")
	private final UsersParams params = new UsersParams();

	public static class UsersParams {
		@SerializeOptions
		@SerializedAlias("users")
		private final List<UserInfo> users = new ArrayList<>();

		public List<UserInfo> getUsers() {
			return users;
		}
	}

	@Override
	public void dispatch(ResponseListener listener) {
	}

	public List<UserInfo> getUsers() {
		return params.getUsers();
	}
}
