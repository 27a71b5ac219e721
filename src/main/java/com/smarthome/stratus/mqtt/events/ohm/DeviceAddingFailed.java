/*
 * Reports that adding a device failed, carrying the device id, a numeric error from the "error"
 * key and a text reason from the "reason" key. process passes the whole event, so the handler
 * pulls these details through the getters.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_ADDING_DEVICE_FAILED")
public class DeviceAddingFailed extends BaseEvent {

  @Expose
  @SerializedName("device_id")
  private int deviceId;

  /**
   * Filled from the JSON key "reason" and returned by getErrorMessage.
   */
  @Expose
  @SerializedName("reason")
  private String errorMesage;

  @Expose
  @SerializedName("error")
  private int errorCode;

  public int getDeviceId() {
    return deviceId;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMesage;
  }

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceAddingFailed(this);
  }

  @Override
  public String toString() {
    return "DeviceAddingFailed{" +
        "deviceId=" + deviceId +
        ", errorMesage='" + errorMesage + '\'' +
        ", errorCode=" + errorCode +
        '}';
  }
}
