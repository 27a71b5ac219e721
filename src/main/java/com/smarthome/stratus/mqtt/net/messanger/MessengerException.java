/*
 * Checked exception that carries a ConnectionError reason and, optionally, the BaseCommand
 * involved; getMessage returns only the reason's text, while the message given to the superclass
 * keeps the "Messenger Connection" prefix.
 */
package com.smarthome.stratus.mqtt.net.messanger;

import com.smarthome.stratus.mqtt.commands.BaseCommand;

import app.messaging.ConnectionError;

public class MessengerException extends Exception{
	public final ConnectionError reason;
	public BaseCommand command;

	public MessengerException(final ConnectionError reason) {
		super("Messenger Connection " + reason);
		this.reason = reason;
	}

    @Override
    public synchronized Throwable getCause() {
        return super.getCause();
    }

	@Override
	public String getMessage() {
		return reason + "";
	}

	public void setCommand(BaseCommand command) {
		this.command = command;
	}

}
