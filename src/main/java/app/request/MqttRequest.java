package app.request;

import app.json.JsonObject;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseHandler;

/**
 * A named command to the gateway whose parameters a subclass builds in {@link #buildParams()}.
 * The subclass calls {@link #initialize()} at the end of its constructor, once its fields are set.
 *
 * @param <T> the type the response is read into
 */
public abstract class MqttRequest<T extends ResponseHandler> extends BaseCommand<T> {

    public MqttRequest(String name, Class<T> responseClass) {
        super(CommandType.COMMAND, name, responseClass);
    }

    /**
     * The request's parameters; null sends the request without params.
     */
    public abstract JsonObject buildParams();

    public final void initialize() {
        params = buildParams();
    }
}
