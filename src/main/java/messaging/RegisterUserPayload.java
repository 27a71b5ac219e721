/*
 * Builds the payload for a register_user command from credentials, a strategy and a request id.
 * The constructor stores its inputs, then buildParams fills the inherited params, name, sender,
 * type and uid fields.
 */
package messaging;

import app.json.JsonObject;
import app.messaging.Credentials;

import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;

public final class RegisterUserPayload extends RequestPayload {

    /**
     * Marked transient, so Java serialization skips these three constant fields.
     */
    public transient final String senderValue = "user";
    public transient final String typeValue = CommandType.COMMAND.toString();
    public transient final String nameValue = "register_user";
    public static final Integer DEFAULT_UID = 1;

    public final Credentials userInfo;
    public final int strategy;
    public final String requestId;

    public RegisterUserPayload(final Credentials userInfo, final int strategy, final String requestId) {
        this.userInfo = userInfo;
        this.strategy = strategy;
        this.requestId = requestId;
        // Runs after the fields above are set, so requestId and the constant values are already in
        // place.
        buildParams();
    }

    public final void buildParams() {
        final JsonObject params = new JsonObject();
        params.addString("id", this.requestId);
        // With null credentials, params holds only the id and the strategy is left out.
        if (userInfo != null) {
            params.addString("username", userInfo.getUsername());
            params.addString("appversion", userInfo.getAppVersion());
            params.addString("ostype", userInfo.getOsType());
            params.addNumber("strategy", this.strategy);
        }
        this.params = params;
        this.name = nameValue;
        this.sender = senderValue;
        this.type = typeValue;
        this.uid = DEFAULT_UID;
    }
}
