/*
 * Reports progress of a restore point operation as a restore point id and a free-form status
 * string, both read from JSON by Gson and not checked here; process notifies the EventProcessor
 * twice.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * This event is fired to report the progress of a restore point operation.
 */
@Event(eventType = "backupRestoreProgress")
public class BackupRestoreProgressEvt extends BaseEvent {

    @Expose
    @SerializedName("restorePointId")
    private String restorePointId;

    @Expose
    @SerializedName("status")
    private String status;

    public String getRestorePointId() {
        return restorePointId;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        // Both overloads are called, first the one that takes this event with its id and status,
        // then the no-argument one; swapping them changes which handler sees the update first.
        eventProcessor.onBackupRestoreProgress(this);
        eventProcessor.onBackupRestoreProgress();
    }

    public void setRestorePointId(String restorePointId) {
        this.restorePointId = restorePointId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BackupRestoreProgressEvt {" +
                "restorePointId = '" + restorePointId + '\'' +
                ", status = '" + status +
                "', timestamp = '" + getTimestamp() + '\'' +
                '}';
    }
}
