/*
 * Carries a device's visibility change: the id and a boolean taken from "visibility_flag" are
 * passed to onDeviceHiddenEvent. The id setter lets other code change which device the event
 * refers to before it is processed.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_DEVICE_HIDDEN")
public class DeviceHiddenEvt extends BaseEvent {

  @SerializedName("device_id")
  @Expose
  private Integer deviceId;

  /**
   * A primitive boolean, so a missing "visibility_flag" reads as false.
   */
  @SerializedName("visibility_flag")
  @Expose
  private boolean isHidden;

  public Integer getDeviceId() {
    return deviceId;
  }

  public boolean isHidden() {
    return isHidden;
  }

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceHiddenEvent(deviceId, isHidden);
  }

  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }

  @Override
  public String toString() {
    return "DeviceHiddenEvt{" +
        "deviceId=" + deviceId +
        ", isHidden=" + isHidden +
        '}';
  }
}
