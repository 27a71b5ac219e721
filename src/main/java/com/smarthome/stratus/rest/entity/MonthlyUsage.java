package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Usage for one month. Every field, quantity included, is kept as a String, so callers parse
 * numbers themselves. It has getters only.
 */
public class MonthlyUsage {
	@SerializeOptions
	@SerializedAlias("month")
	private String month;
	@SerializeOptions
	@SerializedAlias("year")
	private String year;
	@SerializeOptions
	@SerializedAlias("fromTime")
	private String fromTime;
	@SerializeOptions
	@SerializedAlias("toTime")
	private String toTime;
	@SerializeOptions
	@SerializedAlias("quantity")
	private String quantity;

	public String getFromTime() {
		return fromTime;
	}

	public String getMonth() {
		return month;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getToTime() {
		return toTime;
	}

	public String getYear() {
		return year;
	}
}
