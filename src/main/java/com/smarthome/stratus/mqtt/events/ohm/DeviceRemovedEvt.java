/*
 * Forwards the id of a removed device to onDeviceRemovedEvent and prints it in toString.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_DEVICE_REMOVED")
public class DeviceRemovedEvt extends BaseEvent {

  /**
   * A primitive int, so a message without "device_id" yields 0, and 0 is what the processor
   * receives.
   */
  @Expose
  @SerializedName("device_id")
  private int deviceId;

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceRemovedEvent(deviceId);
  }

  @Override
  public String toString() {
    return "DeviceRemovedEvt{" +
        "deviceId=" + deviceId +
        '}';
  }
}
