package com.smarthome.stratus.mqtt.responses.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

public class ClipRecord {
	@SerializeOptions
	@SerializedAlias("id")
	private String recordId;

	/**
	 * Filled from "clip", or from "rec_id" when that alternate key is used.
	 */
	@SerializeOptions
	@SerializedAlias(value = "clip", alternate = {"rec_id"})
	private String clipId;

	@SerializeOptions
	@SerializedAlias("_id")
	private String documentId;

	@SerializeOptions
	@SerializedAlias("time")
	private String time;

	/**
	 * Filled from "clip_duration", or from "duration" when that alternate key is used. Null when
	 * neither is set.
	 */
	@SerializeOptions
	@SerializedAlias(value = "clip_duration", alternate = {"duration"})
	private Integer clipDuration;

	@SerializeOptions
	@SerializedAlias("type")
	private String type;

	@SerializeOptions
	@SerializedAlias("source_type")
	private String sourceType;

	@SerializeOptions
	@SerializedAlias("source_id")
	private String sourceId;

	@SerializeOptions
	@SerializedAlias("device_id")
	private String deviceId;

	@SerializeOptions
	@SerializedAlias("device_type")
	private String deviceType;

	@SerializeOptions
	@SerializedAlias("user")
	private String user;

	@SerializeOptions
	@SerializedAlias("chain_id")
	private String chainId;

	@SerializeOptions
	@SerializedAlias("preview")
	private String preview;

	@SerializeOptions
	@SerializedAlias("status")
	private String status;

	@SerializeOptions
	@SerializedAlias("delivered")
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
	 * Removes every '.' before parsing, so "12.345" gives 12345. Digit counts are not aligned:
	 * "5.1" gives 51, but "5.10" gives 510. Throws NullPointerException when time is null, and
	 * NumberFormatException when other characters remain or the value exceeds long.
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
