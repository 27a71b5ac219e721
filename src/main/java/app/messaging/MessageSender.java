/*
 * Publisher thread for MqttNotifier: each message taken from sendQueue goes to publish2, which
 * publishes only while the client is connected and puts a message back on sendQueue when
 * publishing throws, so this loop picks it up again later.
 */
package app.messaging;

import com.smarthome.stratus.mqtt.message.TaggedMessage;
import com.smarthome.utils.logger.Logger;

public class MessageSender implements Runnable {

    public final Logger logger = Logger.create(MessageSender.class);

    public final MqttNotifier owner;

    /**
     * constructor
     */
    public MessageSender(MqttNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        logger.debug(" STARTED ");
        // Sole consumer of sendQueue. It loops until interrupted; an interrupt is logged and ends
        // the loop.
        while(true) {
            try {
                TaggedMessage message = owner.sendQueue.take();
                if (message != null) {
                    logger.debug(" Running - Sending Message");
                    // Runs on this thread, so a blocked requeue inside publish2 can raise
                    // InterruptedException into the catch below.
                    owner.publish2(message);
                }
            } catch (InterruptedException ex) {
                logger.error("NotifierSendRunnable Thread Failed.", ex);
                ex.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
