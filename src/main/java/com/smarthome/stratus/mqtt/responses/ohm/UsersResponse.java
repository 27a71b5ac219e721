/*
 * Returns the list read from params.users through getUsers; dispatch does nothing.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class UsersResponse implements ResponseHandler {
	@Expose
	@SerializedName("params")
	private final UsersParams params = new UsersParams();

	public static class UsersParams {
		@Expose
		@SerializedName("users")
		private final List<UserEntry> users = new ArrayList<>();

		public List<UserEntry> getUsers() {
			return users;
		}
	}

	@Override
	public void dispatch(ResponseListener listener) {
	}

	public List<UserEntry> getUsers() {
		return params.getUsers();
	}
}
