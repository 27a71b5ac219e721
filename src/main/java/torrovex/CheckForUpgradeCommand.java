package torrovex;

import P3.m_2;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.gateway.FirmwareUpgradeResponse;

public class CheckForUpgradeCommand extends BaseCommand<FirmwareUpgradeResponse> {

    public CheckForUpgradeCommand() {
        super(CommandType.COMMAND, "fwCheckForUpgrade", FirmwareUpgradeResponse.class);
        // setupRequest runs from the constructor, so the request is complete as soon as the
        // command is created.
        setupRequest();
    }

    @Override
    public void setupRequest() {
        params.Z("service", "torroVexController");
        params.Z("command", "fwCheckForUpgradeReq");

        // An empty params object is still attached, so the request always carries a "params" key.
        m_2 commandParams = new m_2();
        params.M("params", commandParams);
    }

}
