/*
 * Builds a "gateway_info" request for one serial number, sent as the string parameter
 * serial_number, and passes StateResponse to BaseCommand as the response class.
 */
package rds;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.StateResponse;

/**
 * Gateway command "gateway_info"; its parameters are the constructor arguments.
 */
public class GatewayInfoCommand extends BaseCommand<StateResponse> {
    public final String serialNumber;

    /**
     * The field is assigned before buildParams, which reads it to add the serial_number parameter.
     */
    public GatewayInfoCommand(String serialNumber) {
        super(CommandType.COMMAND, "gateway_info", StateResponse.class);
        this.serialNumber = serialNumber;
        buildParams();
    }

    public void buildParams() {
        params.addString("serial_number", serialNumber);
    }
}
