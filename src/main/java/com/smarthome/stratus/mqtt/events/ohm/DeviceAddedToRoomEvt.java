/*
 * Describes a device being placed in a room on a floor, with all three ids read as ints from JSON.
 * Unlike the events that carry only an id, process passes the event object itself, so the handler
 * reads floor, room and device through the getters. The setters let code build or adjust an event
 * before handing it on.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_DEV_ADDED_TO_ROOM")
public class DeviceAddedToRoomEvt extends BaseEvent {

  @Expose
  @SerializedName("floor_id")
  private int floorId;

  @Expose
  @SerializedName("room_id")
  private int roomId;

  @Expose
  @SerializedName("device_id")
  private int deviceId;

  public int getDeviceId() {
    return deviceId;
  }

  public int getFloorId() {
    return floorId;
  }

  public int getRoomId() {
    return roomId;
  }

  /**
   * Ids missing from the message stay 0, and the handler sees that 0 through the getters.
   */
  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceAddedToRoomEvent(this);
  }

  public void setDeviceId(int deviceId) {
    this.deviceId = deviceId;
  }

  public void setFloorId(int floorId) {
    this.floorId = floorId;
  }

  public void setRoomId(int roomId) {
    this.roomId = roomId;
  }

  @Override
  public String toString() {
    return "DeviceAddedToRoomEvt{" +
        "floorId=" + floorId +
        ", roomId=" + roomId +
        ", deviceId=" + deviceId +
        '}';
  }
}
