package request;

import app.gateway2.LoggableComponent;

/**
 * A request that the gateway sends to the app. Subclasses are annotated with
 * {@link com.smarthome.stratus.mqtt.annotations.Request} and read from the request's params; the
 * envelope fields are set afterwards, then {@link #handle} runs.
 */
public abstract class RequestHandler {

    protected String name;
    protected String sender;
    protected String type;
    protected long uid;

    public void setName(String name) {
        this.name = name;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public abstract void handle(LoggableComponent listener);
}
