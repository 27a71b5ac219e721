/*
 * Request body describing a gateway replacement: the failed and new gateway serial numbers, a
 * restore point id, the user and two flags. It has only setters, so its contents are read back
 * only through Gson serialization or toString.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GatewayReplacement {
	@Expose
	@SerializedName("failedGtwSN")
	private String failedSerialNumber;
	@Expose
	@SerializedName("newGtwSN")
	private String newSerialNumber;
	@Expose
	@SerializedName("restorePoint")
	private String restorePointId;
	@Expose
	@SerializedName("userId")
	private String userId;
	/**
	 * Boolean wrappers left null are dropped from Gson's output unless nulls are serialized, so an
	 * unset flag sends no key at all.
	 */
	@Expose
	@SerializedName("automaticFactoryReset")
	private Boolean automaticFactoryReset;
	@Expose
	@SerializedName("userStartedReplace")
	private Boolean userStartedReplace;

	public void setAutomaticFactoryReset(Boolean automaticFactoryReset) {
		this.automaticFactoryReset = automaticFactoryReset;
	}

	public void setFailedSerialNumber(String failedSerialNumber) {
		this.failedSerialNumber = failedSerialNumber;
	}

	public void setNewSerialNumber(String newSerialNumber) {
		this.newSerialNumber = newSerialNumber;
	}

	public void setRestorePointId(String restorePointId) {
		this.restorePointId = restorePointId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserStartedReplace(Boolean userStartedReplace) {
		this.userStartedReplace = userStartedReplace;
	}

	/**
	 * Labels the serial numbers failedGatewaySerialNumber and newGatewaySerialNumber instead of
	 * their JSON keys.
	 */
	@Override
	public String toString() {
		return "GatewayReplaceObject{"
				+ "failedGatewaySerialNumber='" + failedSerialNumber + '\''
				+ ", newGatewaySerialNumber='" + newSerialNumber + '\''
				+ ", restorePointId='" + restorePointId + '\''
				+ ", userId='" + userId + '\''
				+ ", automaticFactoryReset=" + automaticFactoryReset
				+ ", userStartedReplace=" + userStartedReplace
				+ '}';
	}
}
