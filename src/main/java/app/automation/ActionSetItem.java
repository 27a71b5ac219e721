package app.automation;

/**
 * One entry of an action set as the rule editor lists it: a device action, a status change, a
 * notification or an alarm notification.
 */
public interface ActionSetItem {
}
