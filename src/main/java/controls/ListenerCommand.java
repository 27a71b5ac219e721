package controls;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "listener"; its parameters are the constructor arguments.
 */
public class ListenerCommand extends BaseCommand<ResponseBody> {
    public final UpdatePeriod updatePeriod;

    /**
     * How often the gateway reports the listened values.
     */
    public enum UpdatePeriod {
        NEVER, ON_CHANGE, SECOND, MINUTE, HOUR
    }

    public ListenerCommand(UpdatePeriod updatePeriod) {
        super(CommandType.COMMAND, "listener", ResponseBody.class);
        this.updatePeriod = updatePeriod;
        buildParams();
    }

    public void buildParams() {
        params.addString("update_period", updatePeriod == null ? null : updatePeriod.name().toLowerCase(java.util.Locale.ROOT));
    }
}
