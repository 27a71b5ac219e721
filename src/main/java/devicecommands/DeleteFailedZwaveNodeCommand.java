/*
 * Builds a Z-Wave bus command named remove_failed_node. The constructor fixes the command type and
 * response class, then fills the inherited params with the SigmaZwave target class and a nested
 * params object that carries the device id.
 */
package devicecommands;

import app.json.JsonObject;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

/**
 * Asks the Z-Wave bus to remove a failed node
 */
public class DeleteFailedZwaveNodeCommand extends BaseCommand<ResponseBody> {
    public final Integer deviceId;

    public DeleteFailedZwaveNodeCommand(Integer deviceId) {
        super(CommandType.BUS_COMMAND, "remove_failed_node", ResponseBody.class);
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
        return "DeleteFailedZwaveNode{" +
                "params" + params +
                "response = " + responseJson +
                '}';
    }
}
