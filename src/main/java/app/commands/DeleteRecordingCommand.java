/*
 * Builds a "deleteRecording" command of type COMMAND whose reply is read as ResponseBody. The
 * constructor stores the device id, media device id, group id, recording id and type, then calls
 * addParams, which copies them into the inherited params under short keys such as "md_id" and
 * "rec_id". addParams reads the fields, so it must run after they are assigned; toString prints
 * the params and responseJson.
 */
package app.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class DeleteRecordingCommand extends BaseCommand<ResponseBody> {

    public final int deviceId;
    public final String mediaDeviceId;
    public final String mediaDeviceGroupId;
    public final String recordingId;
    public final String type;

    public DeleteRecordingCommand(int aDeviceId, String aMediaDeviceId, String aMediaDeviceGroupId, String aRecordingId, String aType) {
        super(CommandType.COMMAND, "deleteRecording", ResponseBody.class);
        deviceId = aDeviceId;
        mediaDeviceId = aMediaDeviceId;
        mediaDeviceGroupId = aMediaDeviceGroupId;
        recordingId = aRecordingId;
        type = aType;
        addParams();
    }

    public void addParams() {
        params.putInt("device_id", deviceId);
        params.putString("md_id", mediaDeviceId);
        params.putString("md_gid", mediaDeviceGroupId);
        params.putString("rec_id", recordingId);
        params.putString("type", type);
    }

    @Override
    public String toString() {
        return "DeleteRecording{" + " params " + params
                + "response = " + responseJson;
    }
}
