/*
 * Builds the gateway command "user_profile" with a ResponseBody reply type and one string param
 * that holds the time zone id.
 */
package profile;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "user_profile"; its parameters are the constructor arguments.
 */
public class UserProfileCommand extends BaseCommand<ResponseBody> {
    public final String timeZoneId;

    public UserProfileCommand(String timeZoneId) {
        super(CommandType.COMMAND, "user_profile", ResponseBody.class);
        this.timeZoneId = timeZoneId;
        buildParams();
    }

    public void buildParams() {
        // The time zone id is sent under the key "k".
        params.addString("k", timeZoneId);
    }
}
