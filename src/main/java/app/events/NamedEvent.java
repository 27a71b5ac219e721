/*
 * Pairs a LearnModeState payload with a name that is set once in the constructor and read through
 * getName.
 */
package app.events;

import app.gateway.model.LearnModeState;
import app.events.base.EventTypes;

public class NamedEvent extends EventTypes<LearnModeState> {
  public final String name;

  public String getName() {
    return this.name;
  }

  public NamedEvent(LearnModeState payload, String name) {
    super(payload);
    this.name = name;
  }
}
