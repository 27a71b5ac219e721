/*
 * Carries a BackupEvent payload plus a name and a boxed enabled flag; the one-argument constructor
 * leaves both of these null.
 */
package app.events;

import app.gateway.model.BackupEvent;
import app.events.base.EventTypes;

public class ConfigEvent extends EventTypes<BackupEvent> {
  public String name;
  public Boolean enabled;

  public ConfigEvent(BackupEvent payload) {
    super(payload);
  }

  /**
   * Can return null, so unboxing the result needs a null check.
   */
  public Boolean getEnabled() {
    return this.enabled;
  }

  public ConfigEvent(BackupEvent payload, String name, Boolean enabled) {
    super(payload);
    this.name = name;
    this.enabled = enabled;
  }
}
