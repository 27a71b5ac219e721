/*
 * Builds the gateway "dimmer" command: either constructor stores the device id and level, plus
 * optionally a source id and name, and then calls buildParams to copy them into the inherited
 * params.
 */
package controls;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "dimmer"; its parameters are the constructor arguments.
 */
public class DimmerCommand extends BaseCommand<ResponseBody> {
    public final Integer deviceId;
    public final Integer level;
    public final String sourceId;
    public final String name;

    /**
     * The short form leaves sourceId and name null; buildParams still passes both to addString, so
     * the keys source_id and name are handed over with null values.
     */
    public DimmerCommand(Integer deviceId, Integer level) {
        super(CommandType.COMMAND, "dimmer", ResponseBody.class);
        this.deviceId = deviceId;
        this.level = level;
        this.sourceId = null;
        this.name = null;
        buildParams();
    }

    public DimmerCommand(Integer deviceId, Integer level, String sourceId, String name) {
        super(CommandType.COMMAND, "dimmer", ResponseBody.class);
        this.deviceId = deviceId;
        this.level = level;
        this.sourceId = sourceId;
        this.name = name;
        buildParams();
    }

    public void buildParams() {
        params.addNumber("device_id", deviceId);
        params.addNumber("level", level);
        params.addString("source_id", sourceId);
        params.addString("name", name);
    }
}
