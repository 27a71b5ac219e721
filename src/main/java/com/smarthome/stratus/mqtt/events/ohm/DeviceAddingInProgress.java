/*
 * Signals progress while a device is being added, forwarding the device id, the MAC address text
 * and a status string to onDeviceAddingEvent in that argument order.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_ADDING_DEVICE_IN_PROGRESS")
public class DeviceAddingInProgress extends BaseEvent {

  /**
   * Read from the JSON key "mac_adress"; the serialized name, not the field name, must match the
   * incoming message.
   */
  @Expose
  @SerializedName("mac_adress")
  private String macAdresss;

  @Expose
  @SerializedName("device_id")
  private int deviceId;

  @Expose
  @SerializedName("status")
  private String status;

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceAddingEvent(deviceId, macAdresss, status);
  }

  @Override
  public String toString() {
    return "DeviceAddedEvt{" +
        "deviceId=" + deviceId +
        '}';
  }
}
