/*
 * Builds a "get_setting_state" request from an int id and a group string, stored as public fields
 * and sent in params as "id" and "group"; reply type is ResponseBody.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "get_setting_state"; its parameters are the constructor arguments.
 */
public class SettingStateCommand extends BaseCommand<ResponseBody> {
    public final int id;
    public final String group;

    public SettingStateCommand(int id, String group) {
        super(CommandType.COMMAND, "get_setting_state", ResponseBody.class);
        this.id = id;
        this.group = group;
        params.addNumber("id", id);
        params.addString("group", group);
    }
}
