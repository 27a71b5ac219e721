/*
 * Declares one hook, initFields, for implementers to set up their fields.
 */
package com.telnovel.smarthome.presentation.framework;

public interface Initializable {

    void initFields();
}
