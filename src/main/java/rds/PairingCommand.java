/*
 * Builds a "pairing" request with three string parameters, source_id, device_id and rf_code, taken
 * in constructor order; the response class passed to BaseCommand is ResponseBody.
 */
package rds;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "pairing"; its parameters are the constructor arguments.
 */
public class PairingCommand extends BaseCommand<ResponseBody> {
    public final String source_id;
    public final String deviceId;
    public final String rfCode;

    public PairingCommand(String source_id, String deviceId, String rfCode) {
        super(CommandType.COMMAND, "pairing", ResponseBody.class);
        this.source_id = source_id;
        this.deviceId = deviceId;
        this.rfCode = rfCode;
        buildParams();
    }

    /**
     * Adds the three parameters in the same order as the constructor arguments; it runs once from
     * the constructor, after all three fields are assigned.
     */
    public void buildParams() {
        params.addString("source_id", source_id);
        params.addString("device_id", deviceId);
        params.addString("rf_code", rfCode);
    }
}
