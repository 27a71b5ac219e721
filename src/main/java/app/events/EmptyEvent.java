/*
 * Represents an event with no payload: the protected constructor passes null to the base type.
 */
package app.events;

import app.gateway.model.LocationEvent;
import app.events.base.EventTypes;

public class EmptyEvent extends EventTypes<LocationEvent> {
  protected EmptyEvent() {
    super(null);
  }
}
