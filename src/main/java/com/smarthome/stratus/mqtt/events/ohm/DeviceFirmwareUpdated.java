/*
 * Announces a firmware change for a device and forwards the device id and firmware text to
 * onDeviceFirmwareUpdatedEvent.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_DEVICE_FIRMWARE_UPDATED")
public class DeviceFirmwareUpdated extends BaseEvent {

  @Expose
  @SerializedName("device_id")
  private int deviceId;

  @Expose
  @SerializedName("firmware")
  private String firmware;

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceFirmwareUpdatedEvent(deviceId, firmware);
  }

  /**
   * Prints only the device id; the firmware string is left out of the log text.
   */
  @Override
  public String toString() {
    return "DeviceFirmwareUpdated{" +
        "deviceId=" + deviceId +
        '}';
  }
}
