/*
 * Consumer loop for the owner's receive queue: take blocks until a message is queued, then its
 * topic and body go to handleMessage on this same thread, so messages are handled one at a time in
 * queue order.
 */
package app.messaging;

import com.smarthome.stratus.mqtt.message.TaggedMessage;
import com.smarthome.utils.logger.Logger;

public class MessageReceiver implements Runnable {

    public final Logger logger = Logger.create(MessageReceiver.class);

    public final MqttClientBase owner;

    /**
     * constructor
     */
    public MessageReceiver(MqttClientBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        logger.debug(" STARTED");
        while(true) {
            try {
                TaggedMessage message = owner.getQueue().take();
                if (message != null) {
                    logger.debug(" send arrived message to processing " + message.getTopic());
                    owner.handleMessage(
                            message.getTopic(),
                            message.getMessage()
                    );
                }
            } catch (InterruptedException ex) {
                // The interrupt is only printed; the loop continues and waits on the queue again.
                ex.printStackTrace();
            }
        }
    }
}
