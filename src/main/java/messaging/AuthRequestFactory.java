/*
 * Builds a fresh auth request tag carrying the given gateway, the OMB module and the "auth"
 * segment.
 */
package messaging;

import com.smarthome.stratus.mqtt.message.ModuleId;
import com.smarthome.stratus.mqtt.message.Tag;

public class AuthRequestFactory {

    public static Tag authRequest(final String gateway) {
        return Tag.empty()
                .withGateway(gateway)
                .withModule(ModuleId.OMB)
                .withSegment("auth");
    }
}
