package com.smarthome.stratus.mqtt.events.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_MEDIA_DEVICE_EVENT_CLIP_RECORDED")
public class EventClipRecordedEvt extends BaseEvent {

  @SerializeOptions
  @SerializedAlias("device_id")
  private int mDeviceID;

  @SerializeOptions
  @SerializedAlias("md_id")
  private String mMediaDeviceID;

  @SerializeOptions
  @SerializedAlias("md_gid")
  private String mMediaDeviceGroupID;

  @SerializeOptions
  @SerializedAlias("event_id")
  private String mEventID;

  @Override
  public void process(EventProcessor eventProcessor) {
    // Argument order is device id, media device id, media device group id, event id; the last
    // three are Strings and go through unparsed.
    eventProcessor.onEventClipRecorded(mDeviceID, mMediaDeviceID, mMediaDeviceGroupID, mEventID);
  }

  @Override
  public String toString() {
    // Labels use the payload keys, not the field names, so the output reads like the incoming
    // message.
    return "EventClipRecordedEvt{" +
        "device_id=" + mDeviceID +
        ", md_id=" + mMediaDeviceID +
        ", md_gid=" + mMediaDeviceGroupID +
        ", event_id=" + mEventID +
        '}';
  }
}
