/*
 * Builds the gateway command "room_update" with a ResponseBody reply type; the room id, name,
 * icon, device ids and group id given to the constructor become its params.
 */
package multimedia;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "room_update"; its parameters are the constructor arguments.
 */
public class RoomUpdateCommand extends BaseCommand<ResponseBody> {
    public final int roomId;
    public final String roomName;
    public final String roomIcon;
    /**
     * The device ids travel as one string, not a list, and the caller builds that string.
     */
    public final String deviceIds;
    public final String groupId;

    public RoomUpdateCommand(int roomId, String roomName, String roomIcon, String deviceIds, String groupId) {
        super(CommandType.COMMAND, "room_update", ResponseBody.class);
        this.roomId = roomId;
        this.roomName = roomName;
        this.roomIcon = roomIcon;
        this.deviceIds = deviceIds;
        this.groupId = groupId;
        // Must follow the field assignments, since buildParams reads them.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("room_id", roomId);
        params.addString("room_name", roomName);
        params.addString("room_icon", roomIcon);
        params.addString("device_ids", deviceIds);
        params.addString("group_id", groupId);
    }
}
