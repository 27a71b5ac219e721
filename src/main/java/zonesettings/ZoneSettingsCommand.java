/*
 * Builds the "zone_settings" gateway command from a zone id, an optional transmitter id and a zone
 * name, added in that order.
 */
package zonesettings;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "zone_settings"; its parameters are the constructor arguments.
 */
public class ZoneSettingsCommand extends BaseCommand<ResponseBody> {
    public final int zoneId;
    /**
     * Boxed, unlike zoneId, so callers can pass null; addNumber receives it as it is.
     */
    public final Integer transmitterId;
    public final String zoneName;

    public ZoneSettingsCommand(int zoneId, Integer transmitterId, String zoneName) {
        super(CommandType.COMMAND, "zone_settings", ResponseBody.class);
        this.zoneId = zoneId;
        this.transmitterId = transmitterId;
        this.zoneName = zoneName;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("zone_id", zoneId);
        params.addNumber("transmitter_id", transmitterId);
        params.addString("zone_name", zoneName);
    }
}
