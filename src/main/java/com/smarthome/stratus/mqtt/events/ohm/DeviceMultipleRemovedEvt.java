/*
 * Carries the ids of several removed devices in one message and passes the list as it stands to
 * onDevicesMultiRemovedEvent.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

import java.util.List;

@Event(eventType = "EVENT_MULTIPLE_DEVICE_REMOVED")
public class DeviceMultipleRemovedEvt extends BaseEvent {

  /**
   * Ids of the removed devices.
   */
  @Expose
  @SerializedName("devices")
  private List<Integer> devices;

  /**
   * If the "devices" key is absent the list stays null, and null is what the processor receives;
   * toString then prints "devices=null".
   */
  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDevicesMultiRemovedEvent(devices);
  }

  @Override
  public String toString() {
    return "DeviceMultipleRemovedEvt{" +
        "devices=" + devices +
        '}';
  }
}
