/*
 * Builds a "device_group" request with one string parameter, source_id, and passes
 * AdapterAssociation to BaseCommand as the response class.
 */
package rds;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterAssociation;

/**
 * Gateway command "device_group"; its parameters are the constructor arguments.
 */
public class DeviceGroupCommand extends BaseCommand<AdapterAssociation> {
    public final String sourceId;

    /**
     * sourceId is assigned before buildParams runs, because buildParams reads it to fill params.
     */
    public DeviceGroupCommand(String sourceId) {
        super(CommandType.COMMAND, "device_group", AdapterAssociation.class);
        this.sourceId = sourceId;
        buildParams();
    }

    public void buildParams() {
        params.addString("source_id", sourceId);
    }
}
