/*
 * Builds a "setStorageConfig" command of type COMMAND carrying a caller-chosen action string, with
 * the reply read as ResponseBody. The constructor assigns the device id, media device id, group id
 * and action, then calls addParams to copy them into the inherited params; that call comes last
 * because addParams reads the fields. toString shows the params and responseJson.
 */
package app.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class FormatSdCardCommand extends BaseCommand<ResponseBody> {

    public final int deviceId;
    public final String mediaDeviceId;
    public final String mediaDeviceGroupId;
    public final String action;

    public FormatSdCardCommand(int aDeviceId, String aMediaDeviceId, String aMediaDeviceGroupId, String action) {
        super(CommandType.COMMAND, "setStorageConfig", ResponseBody.class);
        deviceId = aDeviceId;
        mediaDeviceId = aMediaDeviceId;
        mediaDeviceGroupId = aMediaDeviceGroupId;
        this.action = action;
        addParams();
    }

    public void addParams() {
        params.putInt("device_id", deviceId);
        params.putString("md_id", mediaDeviceId);
        params.putString("md_gid", mediaDeviceGroupId);
        params.putString("action", action);
    }

    @Override
    public String toString() {
        return "FormatSdCard{" + " params " + params
                + "response = " + responseJson;
    }
}
