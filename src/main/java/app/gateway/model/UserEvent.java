/*
 * Application event constants for user deletion, logout, and linked account creation, deletion or
 * verification.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum UserEvent implements EventTypes.AppEvent {
    USER_DELETED,
    USER_LOGOUT,
    LINKED_ACCOUNT_CREATED,
    LINKED_ACCOUNT_DELETED,
    LINKED_ACCOUNT_VERIFIED
}
