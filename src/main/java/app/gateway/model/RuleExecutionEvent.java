/*
 * One application event constant signalling that a rule's execution changed.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum RuleExecutionEvent implements EventTypes.AppEvent {
    RULE_EXECUTION_CHANGED
}
