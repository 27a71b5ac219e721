/*
 * Builds a command that sets the InsecureRejoin property of the ZigBee bus service with the given
 * id. The constructor stores the flag and the bus id, then buildParams writes the property name
 * and value, the service name and type, and the id into the inherited params.
 */
package devicecommands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class SetInsecureRejoinCommand extends BaseCommand<ResponseBody> {
    public final boolean insecureRejoin;
    public final int busId;

    /**
     * A null Boolean throws NullPointerException when it is unboxed into the primitive field.
     */
    public SetInsecureRejoinCommand(Boolean insecureRejoin, int busId) {
        super(CommandType.COMMAND, "set_service_property_value", ResponseBody.class);
        this.insecureRejoin = insecureRejoin;
        this.busId = busId;
        buildParams();
    }

    public void buildParams() {
        params.addString("property_name", "InsecureRejoin");
        params.addBoolean("property_value", insecureRejoin);
        params.addString("service_name", "ZigBeeBusService");
        params.addString("service_type",  "ZigBeeBusService");
        params.addNumber("id", busId);
    }

    @Override
    public String toString() {
        return "SetLearningMode{" +
                "params" + params +
                "response = " + responseJson +
                '}';
    }
}
