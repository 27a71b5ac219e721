package app.events;

import app.events.base.EventTypes;

import app.gateway.model.RuleExecutionEvent;

public class DeviceIdEvent  extends EventTypes<RuleExecutionEvent> {

    public int deviceId;
    public String label;

    /**
     * label has no getter and is read through the public field.
     */
    public DeviceIdEvent(RuleExecutionEvent type, int deviceId, String label) {
        super(type);
        this.deviceId = deviceId;
        this.label = label;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * The event's kind, as the presenters switch on it.
     */
    public RuleExecutionEvent getType() {
        return getEventType();
    }

    /**
     * The rule the execution event is about (its id travels as the device id).
     */
    public int getRuleId() {
        return deviceId;
    }
}
