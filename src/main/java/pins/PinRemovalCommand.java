/*
 * Builds the gateway command "pin_removal" with a ResponseBody reply type, carrying a code id and
 * a device string as params.
 */
package pins;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "pin_removal"; its parameters are the constructor arguments.
 */
public class PinRemovalCommand extends BaseCommand<ResponseBody> {
    public final Integer codeId;
    public final String device;

    public PinRemovalCommand(Integer codeId, String device) {
        super(CommandType.COMMAND, "pin_removal", ResponseBody.class);
        this.codeId = codeId;
        this.device = device;
        // Runs after both fields are set, since buildParams reads them.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("code_id", codeId);
        params.addString("device", device);
    }
}
