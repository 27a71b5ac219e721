/*
 * Builds a Z-Wave learn_mode bus command whose nested params carry the chosen LearningMode as a
 * number. The constructor stores the mode and calls buildParams once.
 */
package devicecommands;

import app.json.JsonObject;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

/**
 * Used to set the learn mode of the Z-Wave bus
 */
public class SetLearningModeCommand extends BaseCommand<ResponseBody> {
    public final LearningMode mode;

    /**
     * mode must not be null, because buildParams reads its ordinal.
     */
    public SetLearningModeCommand(LearningMode mode) {
        super(CommandType.BUS_COMMAND, "learn_mode", ResponseBody.class);
        this.mode = mode;
        buildParams();
    }

    public void buildParams() {
        params.addString("dest_class", "SigmaZwave");
        JsonObject deviceParamsObject = new JsonObject();
        // The ordinal is sent. For STOP, NORMAL and NWI_TYPE it is 0, 1 and 2, the same numbers
        // that are given to their constructors.
        deviceParamsObject.addNumber("learn_mode_type", mode.ordinal());
        params.add("params", deviceParamsObject);
    }

    public enum LearningMode {
        STOP(0),
        NORMAL(1),
        NWI_TYPE(2);

        private final int type;

        LearningMode(int i) {
            this.type = i;
        }

        /**
         * Returns a new array on each call, so callers may modify it freely.
         */
        public static LearningMode[] all() {
            return new LearningMode[]{LearningMode.STOP, LearningMode.NORMAL, LearningMode.NWI_TYPE};
        }

    }

    @Override
    public String toString() {
        return "SetLearningMode{" +
                "params" + params +
                "response = " + responseJson +
                '}';
    }
}
