/*
 * Holds a gateway id and a topic string and passes them, in that order, to
 * CloudController.fetchGatewaySubscription. It returns an Observable of SubscriptionOptions, a
 * type from the MQTT responses package.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;

public class SubscriptionRequest extends ObservableTask<SubscriptionOptions> {
    public final String gatewayId;
    public final String topic;

    public SubscriptionRequest(String gatewayId, String topic) {
        this.gatewayId = gatewayId;
        this.topic = topic;
    }

    @Override
    public String getTag() {
        return "get_subscription";
    }

    @Override
    public Observable<SubscriptionOptions> createObservable() {
        return CloudController.getInstance().fetchGatewaySubscription(this.gatewayId, this.topic);
    }
}
