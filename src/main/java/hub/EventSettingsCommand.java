/*
 * Builds a "get_event_settings" request from a code string and a destination IP string, kept as
 * public fields and sent in params as "code" and "dest_ip"; the reply is read as UsersResponse.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.UsersResponse;

/**
 * Gateway command "get_event_settings"; its parameters are the constructor arguments.
 */
public class EventSettingsCommand extends BaseCommand<UsersResponse> {
    public final String code;
    public final String destinationIp;

    public EventSettingsCommand(String code, String destinationIp) {
        super(CommandType.COMMAND, "get_event_settings", UsersResponse.class);
        this.code = code;
        this.destinationIp = destinationIp;
        params.addString("code", code);
        params.addString("dest_ip", destinationIp);
    }
}
