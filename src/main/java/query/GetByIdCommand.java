package query;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseHandler;

/**
 * Gateway command "actuator_status" for one object, named by its id (the same request as
 * devices.ActuatorStatusCommand).
 */
public abstract class GetByIdCommand<T extends ResponseHandler> extends BaseCommand<T> {

    public final Integer id;

    public GetByIdCommand(Integer id, Class<T> responseHandler) {
        super(CommandType.COMMAND, "actuator_status", responseHandler);
        this.id = id;
        params.addNumber("group_id", id);
    }
}
