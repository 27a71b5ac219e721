package com.smarthome.stratus.mqtt.events.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * The event type string and the flag's payload key are the same word, isAutomaticallyBackup.
 */
@Event(eventType = "isAutomaticallyBackup")
public class BackupRestoreAutomaticStateEvent extends BaseEvent {
  
  @SerializeOptions
  @SerializedAlias("serialNumber")
  private String serialNumber;

  @SerializeOptions
  @SerializedAlias("isAutomaticallyBackup")
  private Boolean isAutomaticallyBackup;
  
  @Override
  public void process(EventProcessor eventProcessor) {
    // The boxed Boolean is passed through unchanged, so an unset flag arrives as null.
    eventProcessor.onBackupRestoreStateEnabledEvent(serialNumber, isAutomaticallyBackup);
  }
}
