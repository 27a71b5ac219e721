/*
 * Passes the id of an updated device to onDeviceUpdatedEvent and shows it in toString.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_DEVICE_UPDATED")
public class DeviceUpdatedEvt extends BaseEvent {

  /**
   * Device id.
   */
  @Expose
  @SerializedName("device_id")
  private int deviceId;

  /**
   * deviceId is a primitive int, so a message without "device_id" sends 0 to the processor.
   */
  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceUpdatedEvent(deviceId);
  }

  @Override
  public String toString() {
    return "DeviceUpdatedEvt{" +
        "deviceId=" + deviceId +
        '}';
  }
}
