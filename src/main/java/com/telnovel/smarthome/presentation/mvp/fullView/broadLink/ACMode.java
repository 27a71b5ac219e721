/*
 * Air conditioner modes, each holding the exact string that getValue returns; presets compare
 * against OFF's string to detect an off preset.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.broadLink;

public enum ACMode {

    OFF("OFF"),
    HEATING("HEATING"),
    COOLING("COOLING");

    String value;

    ACMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
