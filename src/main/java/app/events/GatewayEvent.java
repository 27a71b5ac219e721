package app.events;

import app.gateway.model.FirmwareEvent;
import app.events.base.EventTypes;

/**
 * Wraps a FirmwareEvent payload with no extra fields.
 */
public class GatewayEvent extends EventTypes<FirmwareEvent> {
  public GatewayEvent(FirmwareEvent payload) {
    super(payload);
  }

  /**
   * The event's kind, as the presenters switch on it.
   */
  public FirmwareEvent getStatus() {
    return getEventType();
  }
}
