package zones;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.LayoutResponse;

/**
 * Gateway command "get_zone_layout"; its parameters are the constructor arguments.
 */
public class SceneResultCommand extends BaseCommand<LayoutResponse> {
    public final int transactionId;
    public final int sceneId;
    public final int createdUtc;

    public SceneResultCommand(int transactionId, int sceneId, int createdUtc) {
        super(CommandType.COMMAND, "get_zone_layout", LayoutResponse.class);
        this.transactionId = transactionId;
        this.sceneId = sceneId;
        this.createdUtc = createdUtc;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("id", transactionId);
        params.addNumber("filter", sceneId);
        params.addNumber("depth", createdUtc);
    }
}
