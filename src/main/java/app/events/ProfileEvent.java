/*
 * Carries a StatusEvent kind together with a profile's name, enabled flag, tag and priority, all
 * final and fixed at construction. The three constructors differ only in how much they set: the
 * shorter ones default tag to null and priority to -1.
 */
package app.events;

import app.events.base.EventTypes;

import app.gateway.model.StatusEvent;

public class ProfileEvent extends EventTypes<StatusEvent> {
    public final String name;
    public final String tag;
    /**
     * A boxed Boolean: the two-argument constructor stores false, but the longer constructors pass
     * the caller's value through, which may be null.
     */
    public final Boolean enabled;
    public final int priority;

    public ProfileEvent(StatusEvent eventType, String name) {
        super(eventType);
        this.name = name;
        this.enabled = false;
        this.tag = null;
        this.priority = -1;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public String getName() {
        return name;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public ProfileEvent(StatusEvent type, String name, Boolean enabled) {
        super(type);
        this.name = name;
        this.enabled = enabled;
        this.tag = null;
        this.priority = -1;
    }

    public ProfileEvent(StatusEvent eventType, String name, Boolean enabled, String tag,
                        int priority) {
        super(eventType);
        this.name = name;
        this.enabled = enabled;
        this.tag = tag;
        this.priority = priority;
    }

    /**
     * The event's kind, as the presenters switch on it.
     */
    public StatusEvent getType() {
        return getEventType();
    }

    /**
     * Returns the same kind as getType, which is the value held by the base class.
     */
    public StatusEvent getStatus() {
        return getEventType();
    }
}
