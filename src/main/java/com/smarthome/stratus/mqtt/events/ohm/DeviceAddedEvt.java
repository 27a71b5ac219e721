/*
 * Maps the device-added message to onDeviceAddedEvent, passing only the numeric device id, and
 * prints that id in toString for logging.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Emitted when device was successfully added. The event contains device id.
 */
@Event(eventType = "EVENT_DEVICE_ADDED")
public class DeviceAddedEvt extends BaseEvent {

  /**
   * Device id.
   */
  @Expose
  @SerializedName("device_id")
  private int deviceId;

  /**
   * Sends deviceId as a primitive int, so a message missing "device_id" reaches the processor as 0
   * rather than null.
   */
  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceAddedEvent(deviceId);
  }

  @Override
  public String toString() {
    return "DeviceAddedEvt{" +
        "deviceId=" + deviceId +
        '}';
  }
}
