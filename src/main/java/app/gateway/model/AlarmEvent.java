/*
 * Application event constants, one for each alarm category whose events were obtained, including
 * an unknown category.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum AlarmEvent implements EventTypes.AppEvent {
    SAFETY_ALARM_EVENTS_OBTAINED,
    SECURITY_ALARM_EVENTS_OBTAINED,
    MALFUNCTION_ALARM_EVENTS_OBTAINED,
    UNKNOWN_ALARM_EVENTS_OBTAINED
}
