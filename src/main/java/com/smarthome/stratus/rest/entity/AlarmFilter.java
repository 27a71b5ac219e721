/*
 * Immutable alarm filter serialized by Gson that selects by time, priority codes, gateways, alert
 * types and reaction state; the constructor stores the given lists themselves, so later changes to
 * them show up in the JSON.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlarmFilter {
	@Expose
	@SerializedName("time")
	private final int time;
	@Expose
	@SerializedName("priorityCode")
	private final ArrayList<Integer> priorityCodes;
	@Expose
	@SerializedName("gateway")
	private final ArrayList<String> gateways;
	@Expose
	@SerializedName("alertType")
	private final ArrayList<Integer> alertTypes;
	@SerializedName("isReacted")
	private final Boolean reacted;

	public AlarmFilter(int time,ArrayList<Integer> priorityCodes, ArrayList<String> gateways,ArrayList<Integer> alertTypes,Boolean reacted) {
		this.time = time;
		this.priorityCodes = priorityCodes;
		this.gateways = gateways;
		this.alertTypes = alertTypes;
		this.reacted = reacted;
	}
}
