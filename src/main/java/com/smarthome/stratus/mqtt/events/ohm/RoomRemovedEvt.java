/*
 * Carries a room removal keyed by floor_id and room_id, and process passes the whole object to the
 * processor's room-removed handler. Its shape matches the room-added event except for the event
 * type string, the handler it calls and the toString label.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_ROOM_REMOVED")
public class RoomRemovedEvt extends BaseEvent {
    /**
     * An absent id key leaves 0 in the int field.
     */
    @Expose
    @SerializedName("floor_id")
    private int floorId;
    @Expose
    @SerializedName("room_id")
    private int roomId;

    public int getFloorId() {
        return floorId;
    }

    public int getRoomId() {
        return roomId;
    }

    @Override
    public void process(EventProcessor processor) {
        processor.onRoomRemovedEvent(this);
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "RoomRemovedEvt{" +
                "floorId=" + floorId +
                ", roomId=" + roomId +
                '}';
    }
}
