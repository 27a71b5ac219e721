/*
 * Builds a "pushToTalk" command of type COMMAND for one media device, with the reply read as
 * ResponseBody. Only the device id, media device id and group id are sent. The constructor assigns
 * all three before addParams copies them into the inherited params. toString prints the three
 * fields directly, not the params or the response.
 */
package app.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class PushToTalkCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;
    public final String mediaDeviceId;
    public final String mediaDeviceGroupId;

    public PushToTalkCommand(int aDeviceId, String aMediaDeviceId, String aMediaDeviceGroupId) {
        super(CommandType.COMMAND, "pushToTalk", ResponseBody.class);
        deviceId = aDeviceId;
        mediaDeviceId = aMediaDeviceId;
        mediaDeviceGroupId = aMediaDeviceGroupId;
        addParams();
    }

    public void addParams() {
        params.putInt("device_id", deviceId);
        params.putString("md_id", mediaDeviceId);
        params.putString("md_gid", mediaDeviceGroupId);
    }

    @Override
    public String toString() {
        return "GetPttRoute{" +
                "mDeviceID=" + deviceId +
                ", mMediaDeviceID='" + mediaDeviceId + '\'' +
                ", mMediaDeviceGroupID='" + mediaDeviceGroupId + '\'' +
                '}';
    }
}
