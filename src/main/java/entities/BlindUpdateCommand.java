/*
 * Builds the gateway "blind_update" command that sets a blind's tilt; the constructor stores
 * device, zone, entity, name and tilt position, then calls buildParams to copy all five into
 * params.
 */
package entities;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "blind_update"; its parameters are the constructor arguments.
 */
public class BlindUpdateCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;
    public final int zoneId;
    public final String entityId;
    public final String deviceName;
    public final int tiltPosition;

    public BlindUpdateCommand(int deviceId, int zoneId, String entityId, String deviceName, int tiltPosition) {
        super(CommandType.COMMAND, "blind_update", ResponseBody.class);
        this.deviceId = deviceId;
        this.zoneId = zoneId;
        this.entityId = entityId;
        this.deviceName = deviceName;
        this.tiltPosition = tiltPosition;
        buildParams();
    }

    /**
     * Numbers and strings go in through different adders: device_id, zone_id and tilt_position as
     * numbers, entity_id and device_name as strings, in that key order.
     */
    public void buildParams() {
        params.addNumber("device_id", deviceId);
        params.addNumber("zone_id", zoneId);
        params.addString("entity_id", entityId);
        params.addString("device_name", deviceName);
        params.addNumber("tilt_position", tiltPosition);
    }
}
