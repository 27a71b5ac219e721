package multimedia;

import app.json.JsonPayloadBuilder;
import app.json.ServiceValue;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.FaultResponse;

/**
 * Gateway command "alarm_update"; its parameters are the constructor arguments.
 */
public class AlarmUpdateCommand extends BaseCommand<FaultResponse> {
    public final int alarmId;
    public final String sceneName;
    public final String enableAt;
    public final String disableAt;
    public final JsonPayloadBuilder intervals;
    public final int armedBeforeAlarm;
    public final int captureFrames;
    public final ServiceValue inputIds;
    public final ServiceValue cameraIds;
    public final String referenceName;

    public AlarmUpdateCommand(int alarmId, String sceneName, String enableAt, String disableAt, JsonPayloadBuilder intervals, int armedBeforeAlarm, int captureFrames, ServiceValue inputIds, ServiceValue cameraIds, String referenceName) {
        super(CommandType.COMMAND, "alarm_update", FaultResponse.class);
        this.alarmId = alarmId;
        this.sceneName = sceneName;
        this.enableAt = enableAt;
        this.disableAt = disableAt;
        this.intervals = intervals;
        this.armedBeforeAlarm = armedBeforeAlarm;
        this.captureFrames = captureFrames;
        this.inputIds = inputIds;
        this.cameraIds = cameraIds;
        this.referenceName = referenceName;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("alarm_id", alarmId);
        params.addString("scene_name", sceneName);
        params.addString("enable_at", enableAt);
        params.addString("disable_at", disableAt);
        params.add("intervals", intervals);
        params.addNumber("armed_before_alarm", armedBeforeAlarm);
        params.addNumber("capture_frames", captureFrames);
        params.add("input_ids", inputIds);
        params.add("camera_ids", cameraIds);
        params.addString("reference_name", referenceName);
    }
}
