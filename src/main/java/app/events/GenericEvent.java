package app.events;

import app.gateway.model.GatewayCacheEvent;
import base.EventTypes;

/**
 * Wraps a GatewayCacheEvent payload with no extra fields.
 */
public class GenericEvent extends EventTypes<GatewayCacheEvent> {
  public GenericEvent(GatewayCacheEvent payload) {
    super(payload);
  }
}
