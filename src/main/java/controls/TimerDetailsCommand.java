/*
 * Builds the gateway "timer_details" command for one timer; the constructor stores the timer id
 * before calling buildParams, so the single parameter timer_id carries the given id.
 */
package controls;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "timer_details"; its parameters are the constructor arguments.
 */
public class TimerDetailsCommand extends BaseCommand<ResponseBody> {
    public final int timerId;

    public TimerDetailsCommand(int timerId) {
        super(CommandType.COMMAND, "timer_details", ResponseBody.class);
        this.timerId = timerId;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("timer_id", timerId);
    }
}
