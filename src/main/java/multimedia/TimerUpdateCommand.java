/*
 * Builds the gateway command "timer_update" with a ResponseBody reply type; the timer id, command
 * text, schedule time and reference id become its params.
 */
package multimedia;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "timer_update"; its parameters are the constructor arguments.
 */
public class TimerUpdateCommand extends BaseCommand<ResponseBody> {
    public final int timerId;
    public final String command;
    /**
     * Kept as a string and sent unchanged under scheduled_at.
     */
    public final String scheduledAt;
    public final String referenceId;

    public TimerUpdateCommand(int timerId, String command, String scheduledAt, String referenceId) {
        super(CommandType.COMMAND, "timer_update", ResponseBody.class);
        this.timerId = timerId;
        this.command = command;
        this.scheduledAt = scheduledAt;
        this.referenceId = referenceId;
        // Comes after the assignments, so buildParams reads fields that are already set.
        buildParams();
    }

    public void buildParams() {
        params.addNumber("timer_id", timerId);
        params.addString("command", command);
        params.addString("scheduled_at", scheduledAt);
        params.addString("reference_id", referenceId);
    }
}
