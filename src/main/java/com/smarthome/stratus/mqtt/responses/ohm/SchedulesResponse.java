package com.smarthome.stratus.mqtt.responses.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class SchedulesResponse implements ResponseHandler {
	/**
	 * Not final, so params could be replaced with null, and getSchedules would then throw.
	 */
	@SerializeOptions
	@SerializedAlias("params")
	protected ScheduleParams params = new ScheduleParams();

	public List<ScheduleEntry> getSchedules() {
		return params.getSchedules();
	}

	@Override
	public void dispatch(ResponseListener listener) {

	}

	/**
	 * Non-static inner class, so each instance needs an enclosing SchedulesResponse. Start and
	 * stop times are kept as unparsed strings.
	 */
	public class ScheduleEntry {
		@SerializeOptions
		@SerializedAlias("scheduleId")
		protected int scheduleId;

		@SerializeOptions
		@SerializedAlias("userId")
		protected int userId;

		@SerializeOptions
		@SerializedAlias("startTime")
		protected String startTime;

		@SerializeOptions
		@SerializedAlias("stopTime")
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

	/**
	 * Non-static inner class. Its schedules list starts empty.
	 */
	public class ScheduleParams {
		@SerializeOptions
		@SerializedAlias("schedules")
		protected List<ScheduleEntry> schedules = new ArrayList<>();

		public List<ScheduleEntry> getSchedules() {
			return schedules;
		}
	}

}
