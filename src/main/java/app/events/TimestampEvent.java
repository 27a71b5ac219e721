/*
 * Carries a NetworkEvent payload with one long timestamp, set through the Builder or the static
 * setter. The builder creates the event immediately, and build returns that same instance. The
 * builder's setTimestamp simply forwards to withTimestamp.
 */
package app.events;

import app.gateway.model.NetworkEvent;
import app.events.base.EventTypes;

public class TimestampEvent extends EventTypes<NetworkEvent> {
  /**
   * Stays zero until written.
   */
  public long timestamp;

  public static class Builder {
    public TimestampEvent event = null;

    public Builder(NetworkEvent device) {
      this.event = new TimestampEvent(device);
    }

    public TimestampEvent build() {
      return this.event;
    }

    public Builder setTimestamp(long ts) {
      return withTimestamp(ts);
    }

    public Builder withTimestamp(long ts) {
      TimestampEvent.setTimestamp(this.event, ts);
      return this;
    }
  }

  public TimestampEvent(NetworkEvent payload)
  {
    super(payload);
  }

  public static Builder newBuilder(NetworkEvent device) {
    return new Builder(device);
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public static void setTimestamp(TimestampEvent event, long value) {
    event.timestamp = value;
  }
}
