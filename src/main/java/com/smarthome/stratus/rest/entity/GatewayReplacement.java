package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Request body for replacing a failed gateway with a new one. failedSerialNumber and
 * newSerialNumber map to "failedGtwSN" and "newGtwSN", and restorePointId maps to "restorePoint".
 * It has setters only, and the boxed flags stay null until set.
 */
public class GatewayReplacement {
	@SerializeOptions
	@SerializedAlias("failedGtwSN")
	private String failedSerialNumber;
	@SerializeOptions
	@SerializedAlias("newGtwSN")
	private String newSerialNumber;
	@SerializeOptions
	@SerializedAlias("restorePoint")
	private String restorePointId;
	@SerializeOptions
	@SerializedAlias("userId")
	private String userId;
	@SerializeOptions
	@SerializedAlias("automaticFactoryReset")
	private Boolean automaticFactoryReset;
	@SerializeOptions
	@SerializedAlias("userStartedReplace")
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
	 * Uses longer labels than the JSON keys, such as failedGatewaySerialNumber for "failedGtwSN".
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
