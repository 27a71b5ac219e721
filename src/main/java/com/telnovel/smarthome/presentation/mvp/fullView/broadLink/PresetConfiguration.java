/*
 * A mutable holder for one preset's temperature, mode, fan level, editable flag and display name;
 * the strings default to empty and editable defaults to true. A configuration counts as set only
 * when temperature, mode and fan level are all non-empty. updatePreset copies every field from
 * another instance, so an existing holder, such as the one inside a Preset, changes in place
 * rather than being replaced.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.broadLink;

import java.io.Serializable;

public class PresetConfiguration implements Serializable {

    private String temperature = "";
    private String mode = "";
    private String fanLevel = "";
    private boolean editable = true;
    private String name = "";

    public PresetConfiguration() {
    }

    public PresetConfiguration(String temperature, String mode, String fanLevel, boolean editable, String name) {
        this.temperature = temperature;
        this.mode = mode;
        this.fanLevel = fanLevel;
        this.editable = editable;
        this.name = name;
    }

    public String getFanLevel() {
        return fanLevel;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getTemperature() {
        return temperature;
    }

    public boolean isConfigurationSet() {
        // Example: "22", "COOLING" and "" gives false, because the fan level is empty.
        return !temperature.isEmpty() && !mode.isEmpty() && !fanLevel.isEmpty();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFanLevel(String fanLevel) {
        this.fanLevel = fanLevel;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        return "PresetConfiguration{" +
                "temperature='" + temperature + '\'' +
                ", mode='" + mode + '\'' +
                ", fanLevel='" + fanLevel + '\'' +
                ", editable=" + editable +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * obj must be non-null; later setter calls on obj do not affect this instance, because setters
     * reassign fields rather than changing shared objects.
     */
    public void updatePreset(PresetConfiguration obj) {
        this.name = obj.getName();
        this.editable = obj.isEditable();
        this.fanLevel = obj.getFanLevel();
        this.mode = obj.getMode();
        this.temperature = obj.getTemperature();
    }

}
