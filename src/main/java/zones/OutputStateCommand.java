/*
 * Builds the "output_state" gateway command from an output id, a group id and an on/off flag,
 * written in that order as two numbers and a boolean.
 */
package zones;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "output_state"; its parameters are the constructor arguments.
 */
public class OutputStateCommand extends BaseCommand<ResponseBody> {
    public final int outputId;
    public final int groupId;
    public final boolean isActive;

    public OutputStateCommand(int outputId, int groupId, boolean isActive) {
        super(CommandType.COMMAND, "output_state", ResponseBody.class);
        this.outputId = outputId;
        this.groupId = groupId;
        this.isActive = isActive;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("output_id", outputId);
        params.addNumber("group_id", groupId);
        // The flag goes out through addBoolean as a JSON boolean, not as 0 or 1.
        params.addBoolean("is_active", isActive);
    }
}
