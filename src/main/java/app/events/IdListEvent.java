/*
 * Holds an EventSubscriptionEvent payload and a list of string ids. The constructor stores the
 * given list reference, and getIds returns that same list without copying it.
 */
package app.events;

import app.gateway.model.EventSubscriptionEvent;
import app.events.base.EventTypes;

import java.util.ArrayList;

public class IdListEvent extends EventTypes<EventSubscriptionEvent> {
  public final ArrayList<String> ids;

  public IdListEvent(EventSubscriptionEvent payload, ArrayList<String> listId) {
    super(payload);
    this.ids = listId;
  }

  public ArrayList<String> getIds() {
    return this.ids;
  }
}
