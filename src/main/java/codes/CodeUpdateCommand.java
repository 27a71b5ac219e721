/*
 * Gateway request "code_update" that sends a code id and a device string, with a ResponseBody
 * reply.
 */
package codes;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "code_update"; its parameters are the constructor arguments.
 */
public class CodeUpdateCommand extends BaseCommand<ResponseBody> {
    public final int codeId;
    public final String device;

    public CodeUpdateCommand(int codeId, String device) {
        super(CommandType.COMMAND, "code_update", ResponseBody.class);
        this.codeId = codeId;
        this.device = device;
        // Runs after both fields are set, since buildParams reads them; called earlier, it would
        // send code_id 0 and a null device.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("code_id", codeId);
        params.addString("device", device);
    }
}
