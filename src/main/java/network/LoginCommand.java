/*
 * Builds the gateway command "login" with a ResponseBody reply type, carrying the login and the
 * password hash the caller supplies as string params.
 */
package network;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "login"; its parameters are the constructor arguments.
 */
public class LoginCommand extends BaseCommand<ResponseBody> {
    public final String login;
    public final String passwordHash;

    public LoginCommand(String login, String passwordHash) {
        super(CommandType.COMMAND, "login", ResponseBody.class);
        this.login = login;
        this.passwordHash = passwordHash;
        // Follows the assignments, since buildParams reads both fields.
        buildParams();
    }

    public void buildParams() {
        params.addString("login", login);
        params.addString("password_hash", passwordHash);
    }
}
