/*
 * Builds a "getMediaDeviceConfig" command of type COMMAND whose reply is read as
 * GeneralStatusResponse. Besides the device id, media device id and group id it sends the device
 * name and model name under "device_name" and "model_name". The constructor assigns all fields
 * before addParams copies them into the inherited params.
 */
package app.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.GeneralStatusResponse;

public class GetMediaDeviceConfigCommand extends BaseCommand<GeneralStatusResponse> {

    public final int deviceId;
    public final String mediaDeviceId;
    public final String mediaDeviceGroupId;
    public final String deviceName;
    public final String modelName;

    public GetMediaDeviceConfigCommand(int aDeviceId, String aID, String aGroupID, String aName, String aModelName) {
        super(CommandType.COMMAND, "getMediaDeviceConfig", GeneralStatusResponse.class);
        deviceId = aDeviceId;
        mediaDeviceId = aID;
        mediaDeviceGroupId = aGroupID;
        deviceName = aName;
        modelName = aModelName;
        addParams();
    }

    public void addParams() {
        params.putInt("device_id", deviceId);
        params.putString("md_id", mediaDeviceId);
        params.putString("md_gid", mediaDeviceGroupId);
        params.putString("device_name", deviceName);
        params.putString("model_name", modelName);
    }

    /**
     * Unlike the other commands here, this prints the fields one by one, not the params map and
     * the response JSON, so the reply never appears in it.
     */
    @Override
    public String toString() {
        return "GetMediaDeviceNetworkConfig{" +
                "mDeviceID=" + deviceId +
                ", mMediaDeviceID='" + mediaDeviceId + '\'' +
                ", mMediaDeviceGroupID='" + mediaDeviceGroupId + '\'' +
                ", mDeviceName='" + deviceName + '\'' +
                ", mDeviceModelName='" + modelName + '\'' +
                '}';
    }
}
