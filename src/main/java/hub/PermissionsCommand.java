/*
 * Builds a "set_permissions" request naming a device, an attribute and a value: the boxed device
 * id goes into params as "id", and the attribute and value, both strings, under "attribute" and
 * "value".
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "set_permissions"; its parameters are the constructor arguments.
 */
public class PermissionsCommand extends BaseCommand<ResponseBody> {
    public final Integer deviceId;
    public final String attribute;
    public final String value;

    public PermissionsCommand(Integer deviceId, String attribute, String value) {
        super(CommandType.COMMAND, "set_permissions", ResponseBody.class);
        this.deviceId = deviceId;
        this.attribute = attribute;
        this.value = value;
        params.addNumber("id", deviceId);
        params.addString("attribute", attribute);
        params.addString("value", value);
    }
}
