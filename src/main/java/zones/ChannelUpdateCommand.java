/*
 * Builds the "channel_update" gateway command. The channel id and name go in as plain params. The
 * map of group actions is copied entry by entry into a nested JSON object of booleans under
 * "group_actions".
 */
package zones;

import app.json.JsonObject;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import java.util.Map;
import response.ResponseBody;

/**
 * Gateway command "channel_update"; its parameters are the constructor arguments.
 */
public class ChannelUpdateCommand extends BaseCommand<ResponseBody> {
    public final int channelId;
    public final String channelName;
    public final Map<String, Boolean> groupActions;

    public ChannelUpdateCommand(int channelId, String channelName, Map<String, Boolean> groupActions) {
        super(CommandType.COMMAND, "channel_update", ResponseBody.class);
        this.channelId = channelId;
        this.channelName = channelName;
        this.groupActions = groupActions;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("channel_id", channelId);
        params.addString("channel_name", channelName);
        JsonObject groupActionsValues = new JsonObject();
        // A null map still gives an empty "group_actions" object, so the key is always added to
        // params. For example, {lights=true} becomes {"lights":true}, with entries in the map's
        // own iteration order.
        if (groupActions != null) {
            for (Map.Entry<String, Boolean> entry : groupActions.entrySet()) {
                groupActionsValues.addBoolean(entry.getKey(), entry.getValue());
            }
        }
        params.add("group_actions", groupActionsValues);
    }
}
