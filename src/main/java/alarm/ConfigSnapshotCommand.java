/*
 * Builds the config_snapshot gateway command, whose answer is read into a FirmwareUpgradeResponse.
 * buildParams adds no parameters, so the base class's params go out as they are.
 */
package alarm;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.gateway.FirmwareUpgradeResponse;

/**
 * Gateway command "config_snapshot"; its parameters are the constructor arguments.
 */
public class ConfigSnapshotCommand extends BaseCommand<FirmwareUpgradeResponse> {

    public ConfigSnapshotCommand() {
        super(CommandType.COMMAND, "config_snapshot", FirmwareUpgradeResponse.class);
        buildParams();
    }

    public void buildParams() {
    }
}
