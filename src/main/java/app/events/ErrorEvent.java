/*
 * Carries a NetworkEvent kind plus an optional exception. The one-argument constructor sets error
 * to null, so getError returns null for events built without an exception.
 */
package app.events;

import app.gateway.model.NetworkEvent;
import app.events.base.EventTypes;

public class ErrorEvent extends EventTypes<NetworkEvent> {
  public final Exception error;

  public Exception getError() {
    return this.error;
  }

  public ErrorEvent(NetworkEvent payload) {
    super(payload);
    this.error = null;
  }

  public ErrorEvent(NetworkEvent payload, Exception error) {
    super(payload);
    this.error = error;
  }

  /**
   * The event's kind, as the presenters switch on it.
   */
  public NetworkEvent getEvent() {
    return getEventType();
  }
}
