/*
 * Two-line street address, both lines defaulting to an empty string; line2 lacks @Expose.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreetAddress {
	@Expose
	@SerializedName("line1")
	String line1 = "";
	@SerializedName("line2")
	String line2 = "";

	public String getLine1() {
		return line1;
	}

	public void setLine1(String line1) {
		this.line1 = line1;
	}

	public void setLine2(String line2) {
		this.line2 = line2;
	}

	/**
	 * Joins line1 and line2 with ", ", or gives line1 alone when line2 is empty; line2 must not be
	 * null.
	 */
	@Override
	public String toString() {
		return line1 + (line2.isEmpty() ? "" : ", " + line2);
	}
}
