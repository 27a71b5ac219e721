/*
 * Wraps a NetworkEvent2 payload and adds no fields of its own.
 */
package app.events;

import app.gateway.model.NetworkEvent2;
import app.events.base.EventTypes;

public class SessionEvent extends EventTypes<NetworkEvent2> {
  public SessionEvent(NetworkEvent2 payload) {
    super(payload);
  }
}
