/*
 * Metadata for one backup snapshot: firmware version, snapshot name, serial number, timestamp,
 * type, backup id, owning user and the list of BackupEntry items it holds. Values arrive through
 * setters, and both setId and setBackupId write the same backupId field. Serial number and user id
 * can be set but have no getters.
 */
package app.model2;

import java.util.List;

public class BackupRestoreObject {

    public String firmwareVersion;
    public String snapshotName;
    public String serialNumber;
    public String timestamp;
    public String type;
    public String backupId;
    public String userId;
    public List<BackupEntry> entries;

    public String getBackupId() {
        return backupId;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public List<BackupEntry> getEntries() {
        return entries;
    }

    public String getSnapshotName() {
        return snapshotName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * Delegates to setBackupId; there is no separate id field, so whichever of the two setters
     * runs last decides the value.
     */
    public void setId(String backupId) {
        setBackupId(backupId);
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getEntries.
     */
    public void setEntries(List<BackupEntry> entries) {
        this.entries = entries;
    }

    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }

    public void setSnapshotName(String snapshotName) {
        this.snapshotName = snapshotName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
       this.type = type;
    }

    public void setUserId(String userId) { this.userId = userId; }

    @Override
    public String toString() {
        // Prints firmwareVersion under the key currentFWVersion and leaves the entries out.
        return "ObloBackupRestoreObject{" +
                "userId='" + userId + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", type='" + type + '\'' +
                ", snapshotName='" + snapshotName + '\'' +
                ", currentFWVersion='" + firmwareVersion + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", backupId='" + backupId +
                '}';
    }
}
