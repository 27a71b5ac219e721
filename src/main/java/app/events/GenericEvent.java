package app.events;

import app.gateway.model.GatewayCacheEvent;
import app.events.base.EventTypes;

/**
 * Wraps a GatewayCacheEvent payload with no extra fields.
 */
public class GenericEvent extends EventTypes<GatewayCacheEvent> {
  public GenericEvent(GatewayCacheEvent payload) {
    super(payload);
  }

  /**
   * The event's kind, as the presenters switch on it.
   */
  public GatewayCacheEvent getType() {
    return getEventType();
  }
}
