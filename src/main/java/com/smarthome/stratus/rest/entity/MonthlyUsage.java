/*
 * Read-only Gson-mapped usage record for one month, with month, year, period bounds and quantity
 * all kept as strings, so callers parse any numbers themselves.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthlyUsage {
	@Expose
	@SerializedName("month")
	private String month;
	@Expose
	@SerializedName("year")
	private String year;
	@Expose
	@SerializedName("fromTime")
	private String fromTime;
	@Expose
	@SerializedName("toTime")
	private String toTime;
	@Expose
	@SerializedName("quantity")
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
