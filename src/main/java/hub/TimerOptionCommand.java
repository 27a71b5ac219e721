/*
 * Builds a "set_timer_option" request from a value, an option type string and an option number;
 * they are kept as public fields and added to params as "value", "type" and "option", in that
 * order.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "set_timer_option"; its parameters are the constructor arguments.
 */
public class TimerOptionCommand extends BaseCommand<ResponseBody> {
    public final int value;
    public final String optionType;
    public final int option;

    public TimerOptionCommand(int value, String optionType, int option) {
        super(CommandType.COMMAND, "set_timer_option", ResponseBody.class);
        this.value = value;
        this.optionType = optionType;
        this.option = option;
        params.addNumber("value", value);
        params.addString("type", optionType);
        params.addNumber("option", option);
    }
}
