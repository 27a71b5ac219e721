/*
 * Pairs a PinCodeEvent payload with an enabled flag and a reason text, both given to the
 * constructor; the fields remain public and writable.
 */
package app.events;

import app.gateway.model.PinCodeEvent;
import app.events.base.EventTypes;

public class ToggleEvent extends EventTypes<PinCodeEvent> {
  public boolean enabled;
  public String reason;

  public boolean isEnabled() {
    return this.enabled;
  }

  public String getReason() {
    return this.reason;
  }

  public ToggleEvent(PinCodeEvent payload, boolean enabled, String reason) {
    super(payload);
    this.enabled = enabled;
    this.reason = reason;
  }
}
