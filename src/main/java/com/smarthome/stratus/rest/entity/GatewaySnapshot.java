package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.List;

/**
 * Snapshot record of a gateway. firmwareVersion maps to "currentFWVersion", id to "_id" and
 * restoreHistory to "restore_history". id, timeStamp and restoreHistory have getters only.
 */
public class GatewaySnapshot {
    @SerializeOptions
    @SerializedAlias("userId")
    private String userId;
    @SerializeOptions
    @SerializedAlias("serialNumber")
    private String serialNumber;
    @SerializeOptions
    @SerializedAlias("type")
    private String type;
    @SerializeOptions
    @SerializedAlias("snapshotName")
    private String snapshotName;
    @SerializeOptions
    @SerializedAlias("currentFWVersion")
    private String firmwareVersion;
    @SerializeOptions
    @SerializedAlias("timeStamp")
    private String timeStamp;
    @SerializeOptions
    @SerializedAlias("_id")
    private String id;
    @SerializeOptions
    @SerializedAlias("restore_history")
    private List<RestoreHistoryEntry> restoreHistory;

    public String getId() {
        return id;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this snapshot too.
     */
    public List<RestoreHistoryEntry> getRestoreHistory() {
        return restoreHistory;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSnapshotName() {
        return snapshotName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSnapshotName(String snapshotName) {
        this.snapshotName = snapshotName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
