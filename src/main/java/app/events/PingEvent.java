/*
 * Wraps a LocalModeEvent payload and adds no data of its own.
 */
package app.events;

import app.gateway.model.LocalModeEvent;
import app.events.base.EventTypes;

public class PingEvent extends EventTypes<LocalModeEvent> {
  public PingEvent(LocalModeEvent payload) {
    super(payload);
  }
}
