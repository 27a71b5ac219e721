/*
 * Screen kinds, such as device, trigger, actuator, dashboard and device history.
 */
package app.gateway.model;

public enum ScreenType {
  
    DEVICE,
    TRIGGER,
    ACTUATOR,
    DEVICE_DETAILS,
    DASHBOARD,
    DEVICE_HISTORY
}
