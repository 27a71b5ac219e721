/*
 * Runs a consumer loop meant for its own thread. It takes tagged messages from the messenger's
 * sendQueue one at a time and passes each non-null one to publishMessage, so messages go out in
 * the order they are taken.
 */
package app.messaging;

import com.smarthome.stratus.mqtt.message.TaggedMessage;
import com.smarthome.utils.logger.Logger;

/*
    Takes messages from the messenger's send queue and publishes them.
*/
public class SendRunnable implements Runnable {
    public final Logger log = Logger.create(SendRunnable.class);
    public final MqttMessenger client;
    public SendRunnable(MqttMessenger client){
        this.client = client;
    }

    @Override
    public void run() {
        log.debug(" STARTED ");
        // An interrupt while waiting is logged and ends the loop.
        while(true){
            try{
                // Waiting here is where an interrupt surfaces, and the catch below is the loop's
                // only return path.
                TaggedMessage taggedMessage = client.sendQueue.take();
                if(taggedMessage != null){
                    log.debug(" Running - Sending Message");
                    this.client.publishMessage(taggedMessage);
                }
            }catch (InterruptedException ei){
                log.error("SendRunnable Thread Failed.", ei);
                ei.printStackTrace();
                // Catching the exception clears the thread's interrupt flag, so it is set again
                // for code further up the stack to see.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
