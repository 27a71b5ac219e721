/*
 * Reports the outcome of an EventStorageEvent with a success flag, a message and a session id, all
 * set through setters after construction. The constructor stores only the payload, so until then
 * success is false and message and sessionId are null.
 */
package app.events;

import app.gateway.model.EventStorageEvent;
import app.events.base.EventTypes;

public class SessionResultEvent extends EventTypes<EventStorageEvent> {
  public boolean success;
  public String message;
  public String sessionId;

  public String getMessage() {
    return this.message;
  }

  public String getSessionId() {
    return this.sessionId;
  }

  public boolean isSuccess() {
    return this.success;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public SessionResultEvent(EventStorageEvent payload) {
    super(payload);
  }
}
