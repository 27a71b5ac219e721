/*
 * Gson-mapped description of one recorded clip: ids, source and device details, timing, preview,
 * status and a delivered flag, all read through getters.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClipRecord {
	@Expose
	@SerializedName("id")
	private String recordId;

	/**
	 * Filled from either "clip" or "rec_id"; if both keys appear, Gson keeps whichever it reads
	 * last.
	 */
	@Expose
	@SerializedName(value = "clip", alternate = {"rec_id"})
	private String clipId;

	@Expose
	@SerializedName("_id")
	private String documentId;

	@Expose
	@SerializedName("time")
	private String time;

	@Expose
	@SerializedName(value = "clip_duration", alternate = {"duration"})
	private Integer clipDuration;

	@Expose
	@SerializedName("type")
	private String type;

	@Expose
	@SerializedName("source_type")
	private String sourceType;

	@Expose
	@SerializedName("source_id")
	private String sourceId;

	@Expose
	@SerializedName("device_id")
	private String deviceId;

	@Expose
	@SerializedName("device_type")
	private String deviceType;

	@Expose
	@SerializedName("user")
	private String user;

	@Expose
	@SerializedName("chain_id")
	private String chainId;

	@Expose
	@SerializedName("preview")
	private String preview;

	@Expose
	@SerializedName("status")
	private String status;

	@Expose
	@SerializedName("delivered")
	private boolean delivered;

	public String getChainId() {
		return chainId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public Integer getClipDuration() {
		return clipDuration;
	}

	public String getDocumentId() {
		return documentId;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getPreview() {
		return preview;
	}

	public String getType() {
		return type;
	}

	public String getClipId() {
		return clipId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getSourceType() {
		return sourceType;
	}

	/**
	 * Removes every dot and parses the remaining digits, so "12.5" gives 125 but "12.50" gives
	 * 1250; the digit count after the dot changes the scale. Throws if time is null or holds other
	 * non-digit characters.
	 */
	public Long getTimeAsLong() {
		return Long.valueOf(time.replace(".", ""));
	}

	public String getStatus() {
		return status;
	}

	public boolean isDelivered() {
		return delivered;
	}
}
