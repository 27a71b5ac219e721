/*
 * Gson-mapped gateway backup snapshot with the owner, serial number, type, name, firmware version,
 * a timestamp string and the history of restores made from it. Callers can set the descriptive
 * fields, while the id, the timestamp and the restore history come only from deserialized JSON,
 * having getters but no setters.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GatewaySnapshot {
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("serialNumber")
    private String serialNumber;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("snapshotName")
    private String snapshotName;
    /**
     * Java name firmwareVersion for the JSON key currentFWVersion.
     */
    @Expose
    @SerializedName("currentFWVersion")
    private String firmwareVersion;
    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("restore_history")
    private List<RestoreHistoryEntry> restoreHistory;

    public String getId() {
        return id;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Returns the deserialized list itself, or null when restore_history was absent from the JSON.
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
