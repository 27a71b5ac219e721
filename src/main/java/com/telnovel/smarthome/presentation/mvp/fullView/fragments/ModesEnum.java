/*
 * Device modes used to tag control fragments, each with a display string; NONE, for example,
 * displays as "None".
 */
package com.telnovel.smarthome.presentation.mvp.fullView.fragments;

public enum ModesEnum {
    TV("TV"), DVD("DVD"), STB("STB"), AC("AC"), NONE("None"), GENERIC("Generic");
    private String value;

    ModesEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
