/*
 * Builds the gateway command that sets the alarm's armed state. The constructor sets both fields
 * before it calls buildParams, which writes them as the boolean is_armed and the string token, so
 * the parameters are complete once construction ends.
 */
package alarm;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "alarm_armed"; its parameters are the constructor arguments.
 */
public class AlarmArmedCommand extends BaseCommand<ResponseBody> {
    public final boolean isArmed;
    public final String token;

    public AlarmArmedCommand(boolean isArmed, String token) {
        super(CommandType.COMMAND, "alarm_armed", ResponseBody.class);
        this.isArmed = isArmed;
        this.token = token;
        buildParams();
    }

    public void buildParams() {
        params.addBoolean("is_armed", isArmed);
        params.addString("token", token);
    }
}
