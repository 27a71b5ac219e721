/*
 * Pairs a PolicyEvent payload with a label string that is fixed at construction and read through
 * getLabel.
 */
package app.events;

import app.gateway.model.PolicyEvent;
import app.events.base.EventTypes;

public class LabelEvent extends EventTypes<PolicyEvent> {
  public final String label;

  public LabelEvent(PolicyEvent payload, String label) {
    super(payload);
    this.label = label;
  }

  public String getLabel() {
    return this.label;
  }
}
