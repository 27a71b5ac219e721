/*
 * Carries a room-added notification. Gson fills floorId and roomId from the floor_id and room_id
 * keys. process then passes the whole object to the processor's room-added handler, which reads
 * the ids through the getters.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_ROOM_ADDED")
public class RoomAddedEvt extends BaseEvent {
    /**
     * Both ids are primitive ints, so a payload without the key leaves 0, which looks the same as
     * an explicit id of 0.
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
        processor.onRoomAddedEvent(this);
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "RoomAddedEvt{" +
                "floorId=" + floorId +
                ", roomId=" + roomId +
                '}';
    }
}
