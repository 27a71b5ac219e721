/*
 * Builds a fresh message tag with only the "user" segment set.
 */
package messaging;

import com.smarthome.stratus.mqtt.message.Tag;

public final class UserRequestFactory {

    public static Tag userRequest() {
        return Tag.empty().withSegment("user");
    }
}
