package app.events;

import app.gateway.model.GenericErrorEvent;
import base.EventTypes;

/**
 * Wraps a GenericErrorEvent payload with no extra fields.
 */
public class ControlEvent extends EventTypes<GenericErrorEvent> {
  public ControlEvent(GenericErrorEvent payload) {
    super(payload);
  }
}
