/*
 * Reports whether automatic backup is on for a device identified by serial number, and passes both
 * values straight to the processor when handled.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "isAutomaticallyBackup")
public class BackupRestoreAutomaticStateEvent extends BaseEvent {
  
  @Expose
  @SerializedName("serialNumber")
  private String serialNumber;

  /**
   * A boxed Boolean, so an absent key reaches the processor as null rather than false.
   */
  @Expose
  @SerializedName("isAutomaticallyBackup")
  private Boolean isAutomaticallyBackup;
  
  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onBackupRestoreStateEnabledEvent(serialNumber, isAutomaticallyBackup);
  }
}
