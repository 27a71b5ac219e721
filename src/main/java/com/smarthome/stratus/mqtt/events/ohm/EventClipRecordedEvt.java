/*
 * Reports that a media device recorded an event clip, carrying a numeric device id plus string ids
 * for the media device, its group and the event. process passes all four to onEventClipRecorded in
 * that order.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_MEDIA_DEVICE_EVENT_CLIP_RECORDED")
public class EventClipRecordedEvt extends BaseEvent {

  @Expose
  @SerializedName("device_id")
  private int mDeviceID;

  @Expose
  @SerializedName("md_id")
  private String mMediaDeviceID;

  @Expose
  @SerializedName("md_gid")
  private String mMediaDeviceGroupID;

  @Expose
  @SerializedName("event_id")
  private String mEventID;

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onEventClipRecorded(mDeviceID, mMediaDeviceID, mMediaDeviceGroupID, mEventID);
  }

  @Override
  public String toString() {
    // Labels each value with its JSON key rather than its field name, so log lines match the
    // incoming message.
    return "EventClipRecordedEvt{" +
        "device_id=" + mDeviceID +
        ", md_id=" + mMediaDeviceID +
        ", md_gid=" + mMediaDeviceGroupID +
        ", event_id=" + mEventID +
        '}';
  }
}
