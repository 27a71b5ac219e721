package app.messaging;

import com.smarthome.stratus.mqtt.commands.BaseCommand;

/*
Listener called back with a command to process
*/
public interface CommandListener {
    /**
     * Called with each command that is to be processed.
     */
    void onCommand(BaseCommand command);
}
