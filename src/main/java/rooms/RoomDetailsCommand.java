/*
 * Builds a "room_details" request for one room, sent as the numeric parameter room_id, and passes
 * ResponseBody to BaseCommand as the response class.
 */
package rooms;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "room_details"; its parameters are the constructor arguments.
 */
public class RoomDetailsCommand extends BaseCommand<ResponseBody> {
    public final int roomId;

    /**
     * roomId is assigned before buildParams, because buildParams reads it to add room_id.
     */
    public RoomDetailsCommand(int roomId) {
        super(CommandType.COMMAND, "room_details", ResponseBody.class);
        this.roomId = roomId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("room_id", roomId);
    }
}
