/*
 * Carries a device's new name with its id; process passes the whole event to onDeviceRenamedEvent
 * so the handler reads both through the getters.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_DEVICE_RENAMED")
public class DeviceRenamedEvt extends BaseEvent {

  @Expose
  @SerializedName("device_id")
  private int deviceId;

  /**
   * Read from "device_name"; it is null when the key is absent, and toString then prints it quoted
   * as 'null'.
   */
  @Expose
  @SerializedName("device_name")
  private String deviceName;

  public int getDeviceId() {
    return deviceId;
  }

  public String getDeviceName() {
    return deviceName;
  }

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceRenamedEvent(this);
  }

  /**
   * The setters allow an event to be built or altered in code before it is processed.
   */
  public void setDeviceId(int deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  @Override
  public String toString() {
    return "DeviceRenamedEvt{" +
        "deviceId=" + deviceId +
        ", deviceName='" + deviceName + '\'' +
        '}';
  }
}
