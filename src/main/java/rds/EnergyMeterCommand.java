/*
 * Builds an "energy_meter" request for one serial number, sent as the string parameter
 * serial_number, and passes AdapterConfigResponse to BaseCommand as the response class.
 */
package rds;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.AdapterConfigResponse;

/**
 * Gateway command "energy_meter"; its parameters are the constructor arguments.
 */
public class EnergyMeterCommand extends BaseCommand<AdapterConfigResponse> {
    public final String serialNumber;

    /**
     * serialNumber is set first because buildParams copies it into params; calling buildParams
     * earlier would read the unset field.
     */
    public EnergyMeterCommand(String serialNumber) {
        super(CommandType.COMMAND, "energy_meter", AdapterConfigResponse.class);
        this.serialNumber = serialNumber;
        buildParams();
    }

    public void buildParams() {
        params.addString("serial_number", serialNumber);
    }
}
