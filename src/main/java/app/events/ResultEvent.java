/*
 * Carries a GatewayState kind and, when the two-argument constructor is used, a Gateway result.
 * The one-argument form leaves result null, so getResult may return null.
 */
package app.events;

import app.gateway.model.GatewayState;
import app.model2.Gateway;
import app.events.base.EventTypes;

public class ResultEvent extends EventTypes<GatewayState> {
  public final Gateway result;

  public Gateway getResult() {
    return this.result;
  }

  public ResultEvent(GatewayState payload) {
    super(payload);
    this.result = null;
  }

  public ResultEvent(GatewayState payload, Gateway result) {
    super(payload);
    this.result = result;
  }

  /**
   * The event's kind, as the presenters switch on it.
   */
  public GatewayState getType() {
    return getEventType();
  }
}
