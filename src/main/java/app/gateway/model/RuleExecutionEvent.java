package app.gateway.model;

import events.EventTypes;

/**
 * An EventTypes.AppEvent with a single constant, RULE_EXECUTION_CHANGED.
 */
public enum RuleExecutionEvent implements EventTypes.AppEvent {
    RULE_EXECUTION_CHANGED
}
