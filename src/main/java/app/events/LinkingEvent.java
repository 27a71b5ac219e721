/*
 * Reports a linking step, given by its payload, with details held in mutable fields that are set
 * after construction. The constructor stores only the payload, so the strings, code and errorCode
 * start null and valid starts false until their setters run. code and errorCode are boxed, so
 * either can be absent, and getError and getErrorCode both read errorCode. toString prints every
 * field.
 */
package app.events;

import app.events.base.EventTypes;

/**
 * The payload type is app.gateway.model.LinkingEvent, written fully qualified because the simple name clashes
 * with this class.
 */
public class LinkingEvent extends EventTypes<app.gateway.model.LinkingEvent> {
  public String adapterId;
  public String associationId;
  public String userId;
  public String rdaUser;
  /**
   * Stays null until setCode runs; unboxing it before then throws NullPointerException.
   */
  public Integer code;
  public Long errorCode;
  public boolean valid;

  public LinkingEvent(app.gateway.model.LinkingEvent payload) {
    super(payload);
  }

  public String getAdapterId() {
    return this.adapterId;
  }

  public String getAssociationId() {
    return this.associationId;
  }

  public Integer getCode() {
    return this.code;
  }

  public Long getErrorCode() {
    return this.errorCode;
  }

  public String getRdaUser() {
    return this.rdaUser;
  }

  public String getUserId() {
    return this.userId;
  }

  public boolean isValid() {
    return this.valid;
  }

  public void setAdapterId(String adapterId) {
    this.adapterId = adapterId;
  }

  public void setAssociationId(String associationId) {
    this.associationId = associationId;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  public void setErrorCode(Long errorCode) {
    this.errorCode = errorCode;
  }

  public void setRdaUser(String rdaUser) {
    this.rdaUser = rdaUser;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setValid(boolean valid) {
    this.valid = valid;
  }

  /**
   * Wraps the strings in single quotes, so a null field prints as 'null' and an empty one as ''.
   * With only valid set to true, the output starts LinkingEvent{adapterId='null' and ends
   * valid=true}.
   */
  public String toString() {
    return "LinkingEvent{adapterId='" + this.adapterId + '\'' +
      ", associationId='" + this.associationId + '\'' +
      ", userId='" + this.userId + '\'' +
      ", rdaUser='" + this.rdaUser + '\'' +
      ", code=" + this.code +
      ", errorCode=" + this.errorCode +
      ", valid=" + this.valid + '}';
  }

  /**
   * The linking step the event reports (started, user linked, error).
   */
  public app.gateway.model.LinkingEvent getLinkingState() {
    return getEventType();
  }

  public Long getError() {
    return this.errorCode;
  }
}
