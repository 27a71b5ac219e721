package app.cloud.requests;

import app.core.ValueListener;
import app.gateway2.GatewayController;
import app.json.ServiceValue;
import app.presenter2.BaseGatewayActivity;

/**
 * Sets one property of a device service on the gateway.
 */
public class ChangePropertyCommand {
    public final Integer deviceId;
    public final String serviceName;
    public final String propertyName;
    public final ServiceValue value;

    public ChangePropertyCommand(Integer deviceId, String serviceName, String propertyName, ServiceValue value) {
        this.deviceId = deviceId;
        this.serviceName = serviceName;
        this.propertyName = propertyName;
        this.value = value;
    }

    public void execute() {
        send();
    }

    /**
     * Sends the change without waiting for the gateway's answer.
     */
    public void send() {
        sendWithListener(null);
    }

    /**
     * The listener gets 0 when the gateway accepts the change, else the failure code.
     */
    public void sendWithListener(ValueListener<Integer> listener) {
        GatewayController.getInstance().changeProperty(deviceId, serviceName, propertyName, value, listener);
    }

    /**
     * While an action set is edited (useActionSet) the change is only kept there, not sent.
     */
    public void sendWithOption(boolean useActionSet) {
        if (!useActionSet) {
            send();
        }
    }

    /**
     * The activity hears the outcome as a ValueListener.
     */
    public void sendFromActivity(BaseGatewayActivity activity) {
        sendWithListener(activity);
    }
}
