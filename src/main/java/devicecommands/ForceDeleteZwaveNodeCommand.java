/*
 * Builds a Z-Wave bus command named force_remove_node. The constructor fixes the command type and
 * response class, then fills the inherited params with the SigmaZwave target class and a nested
 * params object that carries the device id.
 */
package devicecommands;

import app.json.JsonObject;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

/**
 * Asks the Z-Wave bus to force the removal of a node
 */
public class ForceDeleteZwaveNodeCommand extends BaseCommand<ResponseBody> {
    public final Integer deviceId;

    public ForceDeleteZwaveNodeCommand(Integer deviceId) {
        super(CommandType.BUS_COMMAND, "force_remove_node", ResponseBody.class);
        this.deviceId = deviceId;
        buildParams();
    }

    /**
     * Called once from the constructor after deviceId is assigned, because the id is written into
     * the nested object.
     */
    public void buildParams() {
        params.addString("dest_class", "SigmaZwave");
        JsonObject deviceParamsObject = new JsonObject();
        deviceParamsObject.addNumber("device_id", deviceId);
        params.add("params", deviceParamsObject);
    }

    @Override
    public String toString() {
        return "ForceDeleteZwaveNode{" +
                "params" + params +
                "response = " + responseJson +
                '}';
    }
}
