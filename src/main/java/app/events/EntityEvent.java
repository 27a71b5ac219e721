/*
 * Pairs an EventChangeEvent payload with an AlarmNotification2 entity that is fixed at
 * construction in a public final field.
 */
package app.events;

import com.smarthome.stratus.rest.entity.AlarmNotification2;
import app.gateway.model.EventChangeEvent;
import app.events.base.EventTypes;

public class EntityEvent extends EventTypes<EventChangeEvent> {
  public final AlarmNotification2 entity;

  public EntityEvent(AlarmNotification2 entity, EventChangeEvent payload) {
    super(payload);
    this.entity = entity;
  }
}
