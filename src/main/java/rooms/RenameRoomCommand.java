/*
 * Builds a "rename_room" request with a numeric room_id and a string name, and passes ResponseBody
 * to BaseCommand as the response class.
 */
package rooms;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "rename_room"; its parameters are the constructor arguments.
 */
public class RenameRoomCommand extends BaseCommand<ResponseBody> {
    public final int roomId;
    public final String name;

    /**
     * roomId and name are assigned before buildParams, which reads both of them to fill params.
     */
    public RenameRoomCommand(int roomId, String name) {
        super(CommandType.COMMAND, "rename_room", ResponseBody.class);
        this.roomId = roomId;
        this.name = name;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("room_id", roomId);
        params.addString("name", name);
    }
}
