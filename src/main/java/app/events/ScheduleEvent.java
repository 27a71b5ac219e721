package app.events;

import model.SessionEvent;
import base.EventTypes;

/**
 * Wraps a model.SessionEvent payload, not app.events.SessionEvent.
 */
public class ScheduleEvent extends EventTypes<SessionEvent> {
  public ScheduleEvent(SessionEvent payload) {
    super(payload);
  }
}
