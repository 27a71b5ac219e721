/*
 * Turns the already-exists message into a call to onDeviceAlreadyExistsEvent with the device id,
 * and shows that id in toString.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Emitted when the device already exists. The event contains device id.
 */
@Event(eventType = "EVENT_DEVICE_ALREADY_EXISTS")
public class DeviceAlreadyExistsEvt extends BaseEvent {

  /**
   * A primitive int read from "device_id", so it is 0 when the key is absent.
   */
  @Expose
  @SerializedName("device_id")
  private int deviceId;

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceAlreadyExistsEvent(deviceId);
  }

  @Override
  public String toString() {
    return "DeviceAlreadyExistsEvt{" +
        "deviceId=" + deviceId +
        '}';
  }
}
