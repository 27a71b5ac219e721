package com.smarthome.stratus.mqtt.events.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * The event type is notifyUserAboutError, and the device id here is a String, unlike the numeric
 * ids elsewhere in this package.
 */
@Event(eventType = "notifyUserAboutError")
public class DeviceAuthorizationFailedEvt extends BaseEvent {

  @SerializeOptions
  @SerializedAlias("deviceId")
  protected String deviceId;

  public String getDeviceId() {
    return deviceId;
  }

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceAuthorizationFailed(deviceId);
  }

}
