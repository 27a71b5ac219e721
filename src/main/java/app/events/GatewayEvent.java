package app.events;

import app.gateway.model.FirmwareEvent;
import base.EventTypes;

/**
 * Wraps a FirmwareEvent payload with no extra fields.
 */
public class GatewayEvent extends EventTypes<FirmwareEvent> {
  public GatewayEvent(FirmwareEvent payload) {
    super(payload);
  }
}
