package torrovex;

import app.json.JsonObject;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.gateway.FirmwareUpgradeResponse;

public class CheckForUpgradeCommand extends BaseCommand<FirmwareUpgradeResponse> {

    public CheckForUpgradeCommand() {
        super(CommandType.COMMAND, "fwCheckForUpgrade", FirmwareUpgradeResponse.class);
        // addParameters runs from the constructor, so the request is complete as soon as the
        // command is created.
        addParameters();
    }

    @Override
    public void addParameters() {
        params.addString("service", "torroVexController");
        params.addString("command", "fwCheckForUpgradeReq");

        // An empty params object is still attached, so the request always carries a "params" key.
        JsonObject commandParams = new JsonObject();
        params.add("params", commandParams);
    }

}
