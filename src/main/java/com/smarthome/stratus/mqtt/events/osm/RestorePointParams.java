/*
 * Holds the restore point record nested under params in AddedRestorePointEvt: Gson maps each JSON
 * key onto a string field, the getters and setters expose the fields without conversion, and
 * toString prints them under their JSON key names. Every field is a String, so no value is parsed
 * or checked here, and any key missing from the message leaves its field null.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestorePointParams {
    /**
     * Mapped from the key __v; the Java name version is what the getter and setter use.
     */
    @Expose
    @SerializedName("__v")
    private String version;

    /**
     * The record id comes from the key _id; BackupRestoreProgressEvt carries its own
     * restorePointId as a separate field.
     */
    @Expose
    @SerializedName("_id")
    private String restorePointId;

    @Expose
    @SerializedName("currentFwVersion")
    private String currentFwVersion;

    /**
     * Read from the snake_case key restore_history, unlike the camelCase keys around it.
     */
    @Expose
    @SerializedName("restore_history")
    private String restoreHistory;

    @Expose
    @SerializedName("serialNumber")
    private String serialNumber;

    @Expose
    @SerializedName("snapshotName")
    private String snapshotName;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * This timeStamp belongs to the restore point record and is distinct from the event-level
     * timestamp that AddedRestorePointEvt prints from its base class.
     */
    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("userId")
    private String userId;

    public String getCurrentFwVersion() {
        return currentFwVersion;
    }

    public String getRestoreHistory() {
        return restoreHistory;
    }

    public String getRestorePointId() {
        return restorePointId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSnapshotName() {
        return snapshotName;
    }

    public String getStatus() {
        return status;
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

    public String getVersion() {
        return version;
    }

    public void setCurrentFwVersion(String currentFwVersion) {
        this.currentFwVersion = currentFwVersion;
    }

    public void setRestoreHistory(String restoreHistory) {
        this.restoreHistory = restoreHistory;
    }

    public void setRestorePointId(String restorePointId) {
        this.restorePointId = restorePointId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSnapshotName(String snapshotName) {
        this.snapshotName = snapshotName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Labels each value with its JSON key, such as _id and __v, rather than its Java field
        // name, so log output can be matched against raw messages.
        return "RestorePointParams {" +
                "_id = '" + restorePointId + '\'' +
                ", serialNumber = '" + serialNumber + '\'' +
                ", currentFwVersion = '" + currentFwVersion + '\'' +
                ", type = '" + type + '\'' +
                ", snapshotName = '" + snapshotName + '\'' +
                ", userId = '" + userId + '\'' +
                ", timestamp = '" + timeStamp + '\'' +
                ", status = '" + status + '\'' +
                ", restore_history = '" + restoreHistory + '\'' +
                ", __v = '" + version + '\'' +
                '}';
    }
}
