/*
 * Carries an ActivityEvent payload with public status, mode, level, timestamp and errorCode
 * fields. The Builder only wraps a new event and returns it from build, so callers write these
 * fields directly.
 */
package app.events;

import app.gateway.model.ActivityEvent;
import app.events.base.EventTypes;

public class DeviceStateEvent extends EventTypes<ActivityEvent> {
  /**
   * The int fields start at -1 and timestamp at 0 until they are assigned.
   */
  public int status = -1;
  public int mode = -1;
  public int level = -1;
  public long timestamp = 0L;
  public int errorCode = -1;

  public static class Builder {
    public DeviceStateEvent event = null;

    public Builder(ActivityEvent device) {
      this.event = new DeviceStateEvent(device);
    }

    public DeviceStateEvent build() {
      return this.event;
    }
  }

  public DeviceStateEvent(ActivityEvent device)
  {
    super(device);
  }

  public static Builder newBuilder(ActivityEvent device)
  {
    return new Builder(device);
  }
}
