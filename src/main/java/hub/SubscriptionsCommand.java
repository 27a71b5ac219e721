/*
 * Builds a "get_subscriptions" request; the constructor adds nothing to params and names
 * SubscriptionOptions as the reply type.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.gateway.SubscriptionOptions;

/**
 * Gateway command "get_subscriptions"; it takes no parameters.
 */
public class SubscriptionsCommand extends BaseCommand<SubscriptionOptions> {
    public SubscriptionsCommand() {
        super(CommandType.COMMAND, "get_subscriptions", SubscriptionOptions.class);
    }
}
