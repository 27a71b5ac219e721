/*
 * Builds a "password_change" request with the string parameters login and password; the response
 * class passed to BaseCommand is ResponseBody.
 */
package rds;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "password_change"; its parameters are the constructor arguments.
 */
public class PasswordChangeCommand extends BaseCommand<ResponseBody> {
    public final String login;
    public final String password;

    /**
     * Both fields are set before buildParams, because buildParams reads them to fill params;
     * reversing the order would read unset fields.
     */
    public PasswordChangeCommand(String login, String password) {
        super(CommandType.COMMAND, "password_change", ResponseBody.class);
        this.login = login;
        this.password = password;
        buildParams();
    }

    public void buildParams() {
        params.addString("login", login);
        params.addString("password", password);
    }
}
