package profile;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "user_profile"; its parameters are the constructor arguments.
 */
public class UserProfileCommand extends BaseCommand<ResponseBody> {
    public final String k;

    public UserProfileCommand(String k) {
        super(CommandType.COMMAND, "user_profile", ResponseBody.class);
        this.k = k;
        buildParams();
    }

    public void buildParams() {
        params.addString("k", k);
    }
}
