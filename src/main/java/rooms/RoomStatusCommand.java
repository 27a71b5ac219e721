/*
 * Builds a "room_status" request for one room, sent as the numeric parameter room_id, and passes
 * ResponseBody to BaseCommand as the response class.
 */
package rooms;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "room_status"; its parameters are the constructor arguments.
 */
public class RoomStatusCommand extends BaseCommand<ResponseBody> {
    public final int roomId;

    /**
     * roomId is set before buildParams, because buildParams copies it into params.
     */
    public RoomStatusCommand(int roomId) {
        super(CommandType.COMMAND, "room_status", ResponseBody.class);
        this.roomId = roomId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("room_id", roomId);
    }
}
