package app.events;

import app.events.base.EventTypes;

/**
 * The payload type is app.gateway.model.LearningEvent, written fully qualified because the simple name clashes
 * with this class.
 */
public class LearningEvent extends EventTypes<app.gateway.model.LearningEvent> {
  /**
   * deviceId stays -1, and timeout and status stay 0, until their setters are called.
   */
  public int deviceId = -1;
  public int timeout = 0;
  public int status = 0;

  public LearningEvent(app.gateway.model.LearningEvent payload) {
    super(payload);
  }

  public int getDeviceId() {
    return this.deviceId;
  }

  public int getStatus() {
    return this.status;
  }

  public int getTimeout() {
    return this.timeout;
  }

  public void setDeviceId(int deviceId) {
    this.deviceId = deviceId;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public String toString() {
    return "LearningEvent{deviceId=" + this.deviceId + ", timeout=" + this.timeout + ", status=" + this.status + '}';
  }

  /**
   * The event's kind, as the presenters switch on it.
   */
  public app.gateway.model.LearningEvent getType() {
    return getEventType();
  }
}
