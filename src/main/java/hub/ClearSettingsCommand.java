/*
 * Builds a "clear_settings" request: the constructor keeps the boxed timer id and the info text as
 * public fields and adds them to the inherited params under "timer_id" and "info", with
 * ResponseBody as reply type.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "clear_settings"; its parameters are the constructor arguments.
 */
public class ClearSettingsCommand extends BaseCommand<ResponseBody> {
    public final Integer timerId;
    public final String additionalInfo;

    public ClearSettingsCommand(Integer timerId, String additionalInfo) {
        super(CommandType.COMMAND, "clear_settings", ResponseBody.class);
        this.timerId = timerId;
        this.additionalInfo = additionalInfo;
        params.addNumber("timer_id", timerId);
        params.addString("info", additionalInfo);
    }
}
