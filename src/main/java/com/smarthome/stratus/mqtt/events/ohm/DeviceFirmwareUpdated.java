package com.smarthome.stratus.mqtt.events.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_DEVICE_FIRMWARE_UPDATED")
public class DeviceFirmwareUpdated extends BaseEvent {

  @SerializeOptions
  @SerializedAlias("device_id")
  private int deviceId;

  @SerializeOptions
  @SerializedAlias("firmware")
  private String firmware;

  @Override
  public void process(EventProcessor eventProcessor) {
    // Forwards the firmware string with the id; toString leaves firmware out, so it does not show
    // in that output.
    eventProcessor.onDeviceFirmwareUpdatedEvent(deviceId, firmware);
  }

  @Override
  public String toString() {
    return "DeviceFirmwareUpdated{" +
        "deviceId=" + deviceId +
        '}';
  }
}
