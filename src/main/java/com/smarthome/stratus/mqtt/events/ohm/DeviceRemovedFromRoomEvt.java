/*
 * Mirrors the add-to-room event for removal: floor, room and device ids are read as ints from
 * JSON, and the whole event goes to onDeviceRemovedFromRoomEvent, where the handler reads them
 * through the getters. The setters let code fill in or change the ids before the event is
 * processed.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_DEV_REMOVED_FROM_ROOM")
public class DeviceRemovedFromRoomEvt extends BaseEvent {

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

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.onDeviceRemovedFromRoomEvent(this);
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

  /**
   * Lists floor, room and device in that order, the same layout as the add-to-room event's
   * toString.
   */
  @Override
  public String toString() {
    return "DeviceRemovedFromRoomEvt{" +
        "floorId=" + floorId +
        ", roomId=" + roomId +
        ", deviceId=" + deviceId +
        '}';
  }
}
