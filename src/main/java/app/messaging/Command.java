/*
 * Wraps a session and the sender that transmits it: execute sends the session as it is, and
 * executeWithListener first attaches a response listener. Both throw DeviceErrorException when no
 * sender was supplied.
 */
package app.messaging;

import device.error.DeviceErrorException;
import response.ResponseHandler;

public class Command<T extends ResponseHandler> implements Cloneable {

    public final MqttSession<T> session;
    public final CommandSender messenger;

    public Command(MqttSession<T> session, CommandSender messenger) {
        this.session = session;
        this.messenger = messenger;
    }

    public void execute() throws DeviceErrorException {
        if (messenger != null) {
            messenger.send(session);
        } else {
            throw new DeviceErrorException(DeviceErrorException.initialCount);
        }
    }

    public void executeWithListener(ResponseListener<T> listener) throws DeviceErrorException {
        if (messenger != null) {
            // The listener is set before sending, so a reply that arrives during or right after
            // send already has a receiver.
            session.setResponseListener(listener);
            messenger.send(session);
        } else {
            throw new DeviceErrorException(DeviceErrorException.initialCount);
        }
    }
}
