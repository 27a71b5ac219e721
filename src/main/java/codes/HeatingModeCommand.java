/*
 * Gateway request "heating_mode" carrying an enabled flag, a numeric mode and the time slots as
 * one string, with a ResponseBody reply.
 */
package codes;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "heating_mode"; its parameters are the constructor arguments.
 */
public class HeatingModeCommand extends BaseCommand<ResponseBody> {
    public final boolean enabled;
    public final int mode;
    public final String timeSlots;

    public HeatingModeCommand(boolean enabled, int mode, String timeSlots) {
        super(CommandType.COMMAND, "heating_mode", ResponseBody.class);
        this.enabled = enabled;
        this.mode = mode;
        this.timeSlots = timeSlots;
        // Must follow the field assignments because buildParams reads them; called earlier, it
        // would send false, 0 and null.
        buildParams();
    }

    public void buildParams() {
        params.addBoolean("enabled", enabled);
        params.addNumber("mode", mode);
        params.addString("time_slots", timeSlots);
    }
}
