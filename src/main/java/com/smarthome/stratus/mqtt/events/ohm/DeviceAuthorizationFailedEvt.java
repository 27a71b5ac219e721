/*
 * Tagged with the event type "notifyUserAboutError", it carries a device id as a string and passes
 * it to onDeviceAuthorizationFailed when processed.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "notifyUserAboutError")
public class DeviceAuthorizationFailedEvt extends BaseEvent {

  /**
   * A protected String, unlike the int ids of the sibling events, so it is null when the key is
   * missing.
   */
  @Expose
  @SerializedName("deviceId")
  protected String deviceId;

  public String getDeviceId() {
    return deviceId;
  }

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceAuthorizationFailed(deviceId);
  }

}
