/*
 * Builds the gateway "entity_update" command that moves an entity to a position; the constructor
 * stores device, zone, entity id, name and position, then calls buildParams to copy them into
 * params.
 */
package entities;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "entity_update"; its parameters are the constructor arguments.
 */
public class EntityUpdateCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;
    public final int zoneId;
    public final String entityId;
    public final String deviceName;
    public final int position;

    public EntityUpdateCommand(int deviceId, int zoneId, String entityId, String deviceName, int position) {
        super(CommandType.COMMAND, "entity_update", ResponseBody.class);
        this.deviceId = deviceId;
        this.zoneId = zoneId;
        this.entityId = entityId;
        this.deviceName = deviceName;
        this.position = position;
        buildParams();
    }

    /**
     * Same key layout as BlindUpdateCommand, except that the last value goes under position
     * instead of tilt_position.
     */
    public void buildParams() {
        params.addNumber("device_id", deviceId);
        params.addNumber("zone_id", zoneId);
        params.addString("entity_id", entityId);
        params.addString("device_name", deviceName);
        params.addNumber("position", position);
    }
}
