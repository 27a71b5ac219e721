package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.ArrayList;

/**
 * Filter sent as JSON. All fields are final and set only in the constructor. The lists are stored
 * as passed, so later changes by the caller show through.
 */
public class AlarmFilter {
	@SerializeOptions
	@SerializedAlias("time")
	private final int time;
	@SerializeOptions
	@SerializedAlias("priorityCode")
	private final ArrayList<Integer> priorityCodes;
	@SerializeOptions
	@SerializedAlias("gateway")
	private final ArrayList<String> gateways;
	@SerializeOptions
	@SerializedAlias("alertType")
	private final ArrayList<Integer> alertTypes;
	/**
	 * reacted has an alias but no SerializeOptions, unlike the other fields.
	 */
	@SerializedAlias("isReacted")
	private final Boolean reacted;

	public AlarmFilter(int time,ArrayList<Integer> priorityCodes, ArrayList<String> gateways,ArrayList<Integer> alertTypes,Boolean reacted) {
		this.time = time;
		this.priorityCodes = priorityCodes;
		this.gateways = gateways;
		this.alertTypes = alertTypes;
		this.reacted = reacted;
	}
}
