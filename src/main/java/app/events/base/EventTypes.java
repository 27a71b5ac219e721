package app.events.base;

import app.resource.ResourceLoader;

/**
 * Base of the app's events. An event carries one constant of an AppEvent enum as its type;
 * post() hands the event to the app-wide event stream (ResourceLoader), where every current
 * subscriber of its class receives it.
 */
public abstract class EventTypes<T extends EventTypes.AppEvent> {

    /**
     * Implemented by the enums whose constants name the events.
     */
    public interface AppEvent {
    }

    public final T eventType;

    public EventTypes(T eventType) {
        this.eventType = eventType;
    }

    public T getEventType() {
        return eventType;
    }

    public void post() {
        ResourceLoader.getInstance().post(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{eventType=" + eventType + '}';
    }
}
