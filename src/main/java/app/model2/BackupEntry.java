/*
 * Holds one backup entry's id, status and timestamp as strings, written through setters; only the
 * timestamp has a getter.
 */
package app.model2;

public class BackupEntry {

    public String id;
    public String status;
    public String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // The label printed is "ObloBackupRestoreObject", the same one the backup class uses, and
        // the id appears under the key _id.
        return "ObloBackupRestoreObject{" +
                "_id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", timestamp='" + timestamp +
                '}';
    }
}
