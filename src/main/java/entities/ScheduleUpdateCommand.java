/*
 * Builds the gateway "schedule_update" command that changes one scheduled task: its recurrence,
 * its time as text, the scene it runs and a reference id and name; buildParams adds these after
 * the constructor stores them.
 */
package entities;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "schedule_update"; its parameters are the constructor arguments.
 */
public class ScheduleUpdateCommand extends BaseCommand<ResponseBody> {
    public final int taskId;
    public final int recurrence;
    public final String humanTime;
    public final int sceneId;
    public final String referenceId;
    public final String referenceName;

    public ScheduleUpdateCommand(int taskId, int recurrence, String humanTime, int sceneId, String referenceId, String referenceName) {
        super(CommandType.COMMAND, "schedule_update", ResponseBody.class);
        this.taskId = taskId;
        this.recurrence = recurrence;
        this.humanTime = humanTime;
        this.sceneId = sceneId;
        this.referenceId = referenceId;
        this.referenceName = referenceName;
        buildParams();
    }

    /**
     * The three ints, task_id, recurrence and scene_id, go through addNumber, and the three
     * strings, human_time, reference_id and reference_name, through addString, so a null string is
     * still handed over.
     */
    public void buildParams() {
        params.addNumber("task_id", taskId);
        params.addNumber("recurrence", recurrence);
        params.addString("human_time", humanTime);
        params.addNumber("scene_id", sceneId);
        params.addString("reference_id", referenceId);
        params.addString("reference_name", referenceName);
    }
}
