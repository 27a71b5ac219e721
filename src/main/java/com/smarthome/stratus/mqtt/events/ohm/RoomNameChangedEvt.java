/*
 * Carries a room rename. The floor_id, room_id and name keys fill floorId, roomId and roomName.
 * process hands the whole object to the processor's rename handler, which reads the values through
 * the getters.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_ROOM_NAME_CHANGED")
public class RoomNameChangedEvt extends BaseEvent {
    @Expose
    @SerializedName("floor_id")
    private int floorId;
    @Expose
    @SerializedName("room_id")
    private int roomId;
    /**
     * The JSON key is name, not room_name. roomName stays null when the key is missing, while the
     * two int ids fall back to 0.
     */
    @Expose
    @SerializedName("name")
    private String roomName;

    public int getFloorId() {
        return floorId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    @Override
    public void process(EventProcessor processor) {
        processor.onRoomNameChangedEvent(this);
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        // roomName is wrapped in single quotes, so an empty name prints as '' and a null one as
        // 'null'.
        return "RoomNameChangedEvt{" +
                "floorId=" + floorId +
                ", roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                '}';
    }
}
