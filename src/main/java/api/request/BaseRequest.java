package api.request;

import app.json.JsonObject;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseHandler;

/**
 * A named command to the gateway whose parameters a subclass builds in {@link #buildParams()}.
 * The subclass calls {@link #prepare()} at the end of its constructor, once its fields are set.
 *
 * @param <T> the type the response is read into
 */
public abstract class BaseRequest<T extends ResponseHandler> extends BaseCommand<T> {

    public BaseRequest(String name, Class<T> responseClass) {
        super(CommandType.COMMAND, name, responseClass);
    }

    /**
     * The request's parameters; null sends the request without params.
     */
    public abstract JsonObject buildParams();

    public final void prepare() {
        params = buildParams();
    }
}
