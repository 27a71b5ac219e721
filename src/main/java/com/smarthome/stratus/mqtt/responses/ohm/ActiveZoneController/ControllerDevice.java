/*
 * Gson model of one controller device, with an id plus override and enabled flags. Only enabled
 * can be changed after parsing, and override is read only by toString.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

 public class ControllerDevice {
     @Expose
     @SerializedName(value = "id")
     Integer id;
    @Expose
    @SerializedName(value = "override")
     boolean override;
    @Expose
    @SerializedName(value = "enabled")
     boolean enabled;

    /**
     * Boxes the primitive flag, so this never returns null; a missing "enabled" key reads as
     * false.
     */
    public Boolean getEnabled() {
         return this.enabled;
     }

    public Integer getId() {
         return this.id;
     }

     /**
      * The argument is unboxed into a primitive, so passing null throws NullPointerException.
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
