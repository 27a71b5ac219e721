/*
 * Builds the gateway "get_rda_associations" command with AdapterAssociationsResponse as its
 * response type; it has no buildParams, so this class adds no parameters.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterAssociationsResponse;

/**
 * Gateway command "get_rda_associations"; it takes no parameters.
 */
public class AdapterAssociationsCommand extends BaseCommand<AdapterAssociationsResponse> {
    public AdapterAssociationsCommand() {
        super(CommandType.COMMAND, "get_rda_associations", AdapterAssociationsResponse.class);
    }
}
