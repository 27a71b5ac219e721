/*
 * Gson-mapped list of schedule entries nested under "params"; getSchedules reaches through
 * ScheduleParams to return it, and dispatch does nothing. Each entry carries ids and keeps its
 * start and stop times as strings.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class SchedulesResponse implements ResponseHandler {
	@Expose
	@SerializedName("params")
	protected ScheduleParams params = new ScheduleParams();

	public List<ScheduleEntry> getSchedules() {
		return params.getSchedules();
	}

	@Override
	public void dispatch(ResponseListener listener) {

	}

	public class ScheduleEntry {
		@Expose
		@SerializedName("scheduleId")
		protected int scheduleId;

		@Expose
		@SerializedName("userId")
		protected int userId;

		@Expose
		@SerializedName("startTime")
		protected String startTime;

		@Expose
		@SerializedName("stopTime")
		protected String stopTime;

		public int getScheduleId() {
			return scheduleId;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getStopTime() {
			return stopTime;
		}
	}

	public class ScheduleParams {
		@Expose
		@SerializedName("schedules")
		protected List<ScheduleEntry> schedules = new ArrayList<>();

		public List<ScheduleEntry> getSchedules() {
			return schedules;
		}
	}

}
