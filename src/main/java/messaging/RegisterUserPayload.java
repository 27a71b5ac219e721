package messaging;

import P3.m_2;
import app.messaging.DateRangePickerDialog;

import com.smarthome.stratus.mqtt.message.payload.MessageType;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;

public final class RegisterUserPayload extends RequestPayload {

    public transient final String senderValue = "user";
    public transient final String typeValue = MessageType.COMMAND.toString();
    public transient final String nameValue = "register_user";
    public static final Integer DEFAULT_UID = 1;

    public final DateRangePickerDialog userInfo;
    public final int strategy;
    public final String requestId;

    public RegisterUserPayload(final DateRangePickerDialog userInfo, final int strategy, final String requestId) {
        this.userInfo = userInfo;
        this.strategy = strategy;
        this.requestId = requestId;
        buildParams();
    }

    public final void buildParams() {
        final m_2 params = new m_2();
        params.Z("id", this.requestId);
        if (userInfo != null) {
            params.Z("username", userInfo.getUsername());
            params.Z("appversion", userInfo.getAppVersion());
            params.Z("ostype", userInfo.getOsType());
            params.U("strategy", this.strategy);
        }
        this.params = params;
        this.name = nameValue;
        this.sender = senderValue;
        this.type = typeValue;
        this.uid = DEFAULT_UID;
    }
}
