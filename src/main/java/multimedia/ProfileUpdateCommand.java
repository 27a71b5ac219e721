/*
 * Builds the gateway command "profile_update" with a ResponseBody reply type; the constructor
 * stores the profile id and three string ids, then copies them into the inherited params.
 */
package multimedia;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "profile_update"; its parameters are the constructor arguments.
 */
public class ProfileUpdateCommand extends BaseCommand<ResponseBody> {
    public final int profileId;
    public final String entityId;
    public final String deviceId;
    public final String sourceId;

    public ProfileUpdateCommand(int profileId, String entityId, String deviceId, String sourceId) {
        super(CommandType.COMMAND, "profile_update", ResponseBody.class);
        this.profileId = profileId;
        this.entityId = entityId;
        this.deviceId = deviceId;
        this.sourceId = sourceId;
        // Called last, because buildParams reads the fields assigned above.
        buildParams();
    }

    public void buildParams() {
        // The int id is added as a number, and the ids after it go in as strings.
        params.addNumber("profile_id", profileId);
        params.addString("entity_id", entityId);
        params.addString("device_id", deviceId);
        params.addString("source_id", sourceId);
    }
}
