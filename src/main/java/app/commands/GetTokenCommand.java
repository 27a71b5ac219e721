/*
 * Builds a "getToken" command of type COMMAND whose reply is read as ResponseBody. The caller's
 * token type goes under "token_type" beside the device id, "md_id" and "md_gid". The constructor
 * assigns every field before calling addParams, because addParams reads them to fill the inherited
 * params; toString prints those params with responseJson.
 */
package app.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class GetTokenCommand extends BaseCommand<ResponseBody> {

    public final int deviceId;
    public final String mediaDeviceId;
    public final String mediaDeviceGroupId;
    public final String tokenType;

    public GetTokenCommand(int aDeviceId, String aMediaDeviceId, String aMediaDeviceGroupId, String aTokenType) {
        super(CommandType.COMMAND, "getToken", ResponseBody.class);
        deviceId = aDeviceId;
        mediaDeviceId = aMediaDeviceId;
        mediaDeviceGroupId = aMediaDeviceGroupId;
        tokenType = aTokenType;
        addParams();
    }

    public void addParams() {
        params.putInt("device_id", deviceId);
        params.putString("md_id", mediaDeviceId);
        params.putString("md_gid", mediaDeviceGroupId);
        params.putString("token_type", tokenType);
    }

    @Override
    public String toString() {
        return "GetToken{" + " params " + params
                + "response = " + responseJson;
    }
}
