/*
 * Builds the gateway "camera_snapshot" command for one camera, with UserCodesResponse passed as
 * the response type; the source id, camera id and PIN are stored and then added by buildParams.
 */
package entities;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.UserCodesResponse;

/**
 * Gateway command "camera_snapshot"; its parameters are the constructor arguments.
 */
public class CameraSnapshotCommand extends BaseCommand<UserCodesResponse> {
    public final String sourceId;
    public final int cameraId;
    public final String pin;

    /**
     * sourceId and pin are passed on to addString exactly as given, null included.
     */
    public CameraSnapshotCommand(String sourceId, int cameraId, String pin) {
        super(CommandType.COMMAND, "camera_snapshot", UserCodesResponse.class);
        this.sourceId = sourceId;
        this.cameraId = cameraId;
        this.pin = pin;
        buildParams();
    }

    public void buildParams() {
        params.addString("source_id", sourceId);
        params.addNumber("camera_id", cameraId);
        params.addString("pin", pin);
    }
}
