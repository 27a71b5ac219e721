/*
 * Builds a "get_pin_code_state" request with no parameters and no buildParams method, and passes
 * PinUserStateResponse to BaseCommand as the response class.
 */
package settings;

import app.mqtt.pincode.PinUserStateResponse;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

/**
 * Gateway command "get_pin_code_state"; it takes no parameters.
 */
public class PinCodeStateCommand extends BaseCommand<PinUserStateResponse> {

    public PinCodeStateCommand() {
        super(CommandType.COMMAND, "get_pin_code_state", PinUserStateResponse.class);
    }
}
