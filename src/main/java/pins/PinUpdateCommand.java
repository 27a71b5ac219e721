/*
 * Builds the gateway command "pin_update" with a ResponseBody reply type, carrying a code id, a
 * name and a code as params.
 */
package pins;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "pin_update"; its parameters are the constructor arguments.
 */
public class PinUpdateCommand extends BaseCommand<ResponseBody> {
    public final Integer codeId;
    public final String name;
    public final String code;

    public PinUpdateCommand(Integer codeId, String name, String code) {
        super(CommandType.COMMAND, "pin_update", ResponseBody.class);
        this.codeId = codeId;
        this.name = name;
        this.code = code;
        buildParams();
    }

    public void buildParams() {
        // The boxed code id goes in as a number, and the name and code go in as strings.
        params.addNumber("code_id", codeId);
        params.addString("name", name);
        params.addString("code", code);
    }
}
