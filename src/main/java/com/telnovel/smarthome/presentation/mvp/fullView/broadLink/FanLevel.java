/*
 * Fan speed levels, each holding the upper-case string that getValue returns.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.broadLink;

public enum FanLevel {

    LOW("LOW"),
    MEDIUM("MEDIUM"),
    HIGH("HIGH");

    private String value;

    FanLevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
