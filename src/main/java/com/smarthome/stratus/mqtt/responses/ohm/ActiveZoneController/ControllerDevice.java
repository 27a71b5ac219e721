package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

 /**
  * One controller device entry. override is serialized and printed but has no accessor.
  */
 public class ControllerDevice {
     @SerializeOptions
     @SerializedAlias(value = "id")
     Integer id;
    @SerializeOptions
    @SerializedAlias(value = "override")
     boolean override;
    @SerializeOptions
    @SerializedAlias(value = "enabled")
     boolean enabled;

    /**
     * Boxes the primitive enabled, so this never returns null.
     */
    public Boolean getEnabled() {
         return this.enabled;
     }

    public Integer getId() {
         return this.id;
     }

     /**
      * Unboxes the argument, so passing null throws NullPointerException.
      */
     public void setEnabled(Boolean enabled) {
         this.enabled = enabled;
     }

     @Override
     public String toString() {
         return "MqttControllerDevice{" +
                 "id=" + id +
                 ", override=" + override +
                 ", enabled=" + enabled +
                 '}';
     }
 }
