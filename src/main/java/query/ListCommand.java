package query;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseHandler;

/**
 * Gateway command that lists every object of one kind; it takes no parameters.
 */
public abstract class ListCommand<T extends ResponseHandler> extends BaseCommand<T> {

    public final DeviceType deviceType;

    public ListCommand(DeviceType deviceType, Class<T> responseHandler) {
        super(CommandType.COMMAND, deviceType.getListCommand(), responseHandler);
        this.deviceType = deviceType;
    }
}
