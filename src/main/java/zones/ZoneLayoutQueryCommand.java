/*
 * Builds the "get_zone_layout" gateway command, whose reply is parsed as a LayoutResponse, from a
 * layout id, a filter and a depth.
 */
package zones;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.LayoutResponse;

/**
 * Gateway command "get_zone_layout"; its parameters are the constructor arguments.
 */
public class ZoneLayoutQueryCommand extends BaseCommand<LayoutResponse> {
    public final int layoutId;
    public final int filter;
    public final int depth;

    public ZoneLayoutQueryCommand(int layoutId, int filter, int depth) {
        super(CommandType.COMMAND, "get_zone_layout", LayoutResponse.class);
        this.layoutId = layoutId;
        this.filter = filter;
        this.depth = depth;
        buildParams();
    }

    public void buildParams() {
        // The field is named layoutId but goes out under the key "id". Changing the key changes
        // the command's wire format; filter and depth pass through as given.
        params.addNumber("id", layoutId);
        params.addNumber("filter", filter);
        params.addNumber("depth", depth);
    }
}
