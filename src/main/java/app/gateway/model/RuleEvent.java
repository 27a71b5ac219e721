/*
 * Application event constants for rule and action set changes. Rule creation and rule replacement
 * each have a separate response event, and there is one for delayed action set creation.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum RuleEvent implements EventTypes.AppEvent {
    RULE_DELETED,
    RULE_UPDATED,
    RULE_CREATED,
    RULE_CREATED_RESPONSE,
    RULE_REPLACED,
    RULE_REPLACED_RESPONSE,
    RULE_STATUS_CHANGED,
    ACTION_SET_UPDATED,
    ACTION_SET_DEVICE_UPDATED,
    ACTION_SET_DELETED,
    ACTION_SET_CREATED,
    CREATE_ACTION_SET_AFTER_DELAY,
}
