/*
 * Pairs a UserEvent payload with a device id string that is fixed at construction and read through
 * getDeviceId.
 */
package app.events;

import app.gateway.model.UserEvent;
import app.events.base.EventTypes;

public class SingleIdEvent extends EventTypes<UserEvent> {
  public final String deviceId;

  public SingleIdEvent(UserEvent payload, String deviceId) {
    super(payload);
    this.deviceId = deviceId;
  }

  public String getDeviceId() {
    return this.deviceId;
  }
}
