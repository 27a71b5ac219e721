package app.events;

import base.EventTypes;

/**
 * The payload type is model.ZoneEvent, so it is written fully qualified because this class has the
 * same simple name.
 */
public class ZoneEvent extends EventTypes<model.ZoneEvent> {
  public int zoneControllerId;
  public int zoneDeviceId;
  public int state;
  public boolean enabledInController;

  public int getZoneControllerId() {
    return this.zoneControllerId;
  }

  public int getZoneDeviceId() {
    return this.zoneDeviceId;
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

  /**
   * zoneControllerId, zoneDeviceId and state stay 0 and enabledInController stays false unless a
   * constructor or the public fields set them.
   */
  public ZoneEvent(model.ZoneEvent payload) {
    super(payload);
  }

  public ZoneEvent(model.ZoneEvent payload, int zoneControllerId) {
    super(payload);
    this.zoneControllerId = zoneControllerId;
  }

  public ZoneEvent(model.ZoneEvent payload, int zoneControllerId, int zoneDeviceId, boolean enabledInController) {
    super(payload);
    this.zoneControllerId = zoneControllerId;
    this.zoneDeviceId = zoneDeviceId;
    this.enabledInController = enabledInController;
  }

  /**
   * state is not included in this text.
   */
  public String toString() {
    return "ZoneEvent{zoneControllerId=" + this.zoneControllerId +
      ", zoneDeviceId=" + this.zoneDeviceId + ", enabledInController=" + this.enabledInController + '}';
  }
}
