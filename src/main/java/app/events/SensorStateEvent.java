/*
 * Carries an AlarmEvent payload with public brightness, temperature, humidity, timestamp and
 * errorCode fields. The Builder only wraps a new event and returns it from build, so callers
 * assign these fields directly.
 */
package app.events;

import app.gateway.model.AlarmEvent;
import app.events.base.EventTypes;

public class SensorStateEvent extends EventTypes<AlarmEvent> {
  /**
   * The int fields start at -1 and timestamp at 0 until they are assigned.
   */
  public int brightness = -1;
  public int temperature = -1;
  public int humidity = -1;
  public long timestamp = 0L;
  public int errorCode = -1;

  public static class Builder {
    public SensorStateEvent event = null;

    public Builder(AlarmEvent device) {
      this.event = new SensorStateEvent(device);
    }

    public SensorStateEvent build() {
      return this.event;
    }
  }

  public SensorStateEvent(AlarmEvent device)
  {
    super(device);
  }

  public static Builder newBuilder(AlarmEvent device)
  {
    return new Builder(device);
  }
}
