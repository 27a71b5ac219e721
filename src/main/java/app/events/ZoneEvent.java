/*
 * Describes a zone change: a ZoneEvent kind, a controller id, a zone device id, a state, and
 * whether the zone is enabled in the controller. The three constructors fill in more or fewer of
 * these, and any field a constructor skips keeps the Java default of 0 or false. Several getters
 * are aliases: getControllerId reads zoneControllerId, getZoneId reads zoneDeviceId, isEnabled
 * reads enabledInController, and getAction returns the same kind as getType.
 */
package app.events;

import app.events.base.EventTypes;

/**
 * The payload type is app.gateway.model.ZoneEvent, so it is written fully qualified because this class has the
 * same simple name.
 */
public class ZoneEvent extends EventTypes<app.gateway.model.ZoneEvent> {
  public int zoneControllerId;
  public int zoneDeviceId;
  /**
   * Set only through setState and never by a constructor; toString leaves it out.
   */
  public int state;
  public boolean enabledInController;

  public int getZoneControllerId() {
    return this.zoneControllerId;
  }

  public int getZoneDeviceId() {
    return this.zoneDeviceId;
  }

  public int getControllerId() {
    return this.zoneControllerId;
  }

  public int getZoneId() {
    return this.zoneDeviceId;
  }

  public boolean isEnabled() {
    return this.enabledInController;
  }

  public int getState() {
    return this.state;
  }

  public boolean isEnabledInController() {
    return this.enabledInController;
  }

  public void setState(int state) {
    this.state = state;
  }

  public ZoneEvent(app.gateway.model.ZoneEvent payload) {
    super(payload);
  }

  public ZoneEvent(app.gateway.model.ZoneEvent payload, int zoneControllerId) {
    super(payload);
    this.zoneControllerId = zoneControllerId;
  }

  public ZoneEvent(app.gateway.model.ZoneEvent payload, int zoneControllerId, int zoneDeviceId, boolean enabledInController) {
    super(payload);
    this.zoneControllerId = zoneControllerId;
    this.zoneDeviceId = zoneDeviceId;
    this.enabledInController = enabledInController;
  }

  public String toString() {
    return "ZoneEvent{zoneControllerId=" + this.zoneControllerId +
      ", zoneDeviceId=" + this.zoneDeviceId + ", enabledInController=" + this.enabledInController + '}';
  }

  /**
   * The event's kind, as the presenters switch on it.
   */
  public app.gateway.model.ZoneEvent getType() {
    return getEventType();
  }

  public app.gateway.model.ZoneEvent getAction() {
    return getEventType();
  }
}
