/*
 * Wraps a SessionEvent payload and adds no fields or methods.
 */
package app.events;

import app.gateway.model.SessionEvent;
import app.events.base.EventTypes;

public class ScheduleEvent extends EventTypes<SessionEvent> {
  public ScheduleEvent(SessionEvent payload) {
    super(payload);
  }
}
