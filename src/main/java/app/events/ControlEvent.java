package app.events;

import app.gateway.model.GenericErrorEvent;
import app.events.base.EventTypes;

/**
 * Wraps a GenericErrorEvent payload with no extra fields.
 */
public class ControlEvent extends EventTypes<GenericErrorEvent> {
  public ControlEvent(GenericErrorEvent payload) {
    super(payload);
  }

  /**
   * The event's kind, as the presenters switch on it.
   */
  public GenericErrorEvent getStatus() {
    return getEventType();
  }
}
