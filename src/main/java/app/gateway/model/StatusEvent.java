/*
 * Application event constants for a status being changed, updated, created or deleted.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum StatusEvent implements EventTypes.AppEvent {
    STATUS_CHANGED,
    STATUS_UPDATED,
    STATUS_CREATED,
    STATUS_DELETED
}
