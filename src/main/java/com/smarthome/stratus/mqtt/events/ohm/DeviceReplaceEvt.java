/*
 * Reports a step of a device replacement as a status string with the device id, and hands the
 * whole event to onDeviceReplaceEvent. Because status is a String, comparing it with the public
 * string constants needs equals rather than ==.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_DEVICE_REPLACE")
public class DeviceReplaceEvt extends BaseEvent {
  public static final String REPLACE_START = "0";
  public static final String REPLACE_FINISHED = "1";
  public static final String REPLACE_FAILED = "2";

  public static final String REPLACE_DEVICE_MATCH = "3";
  public static final String REPLACE_DEVICE_DOESNT_MATCH = "4";

  @Expose
  @SerializedName("device_id")
  private int deviceId;

  /**
   * Kept as the raw string from "status" and null if the key is missing, so checks should call
   * equals on the constant rather than on this value.
   */
  @Expose
  @SerializedName("status")
  private String status;

  public int getDeviceId() {
    return deviceId;
  }

  public String getStatus() {
    return status;
  }

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceReplaceEvent(this);
  }

  @Override
  public String toString() {
    return "DeviceReplaceEvt{" +
        "deviceId=" + deviceId +
        ", status='" + status + '\'' +
        '}';
  }
}
