/*
 * Event payload for the type string removeRestorePoint whose JSON key params is read as a single
 * string, the backup id, and passed to the processor's remove backup restore callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "removeRestorePoint")
public class RemoveBackupRestoreEvent extends BaseEvent
{
    @Expose
    @SerializedName("params")
    private String backupId;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onRemoveBackupRestore(this.backupId);
    }
}
