/*
 * Wraps a GatewayNotificationStatus payload; it holds no other data and adds no methods.
 */
package app.events;

import app.gateway.model.GatewayNotificationStatus;
import app.events.base.EventTypes;

public class TimerEvent extends EventTypes<GatewayNotificationStatus> {
  public TimerEvent(GatewayNotificationStatus payload) {
    super(payload);
  }
}
