/*
 * Defines one application event constant, for an obtained activity smart event list.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum ActivityEvent implements EventTypes.AppEvent {
    ACTIVITY_SMART_EVENT_LIST_OBTAINED
}
