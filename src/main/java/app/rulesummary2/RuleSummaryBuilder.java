/*
 * Turns a rule and its action sets into the ordered RuleSummary groups a summary screen lists.
 * buildSummaries puts the trigger group first, then appends one group per action set built by
 * buildActionSetSummary. describe and append turn device triggers into single-spaced text, and
 * statusLabel maps status names to catalog labels.
 */
package app.rulesummary2;

import android.content.Context;

import app.automation.ActionSet;
import app.automation.ActionSetAlarm;
import app.automation.ActionSetDevice;
import app.automation.ActionSetNotification;
import app.automation.BelviVex;
import app.automation.ObloRule;
import app.automation.RuleStatus;
import app.automation.TimeTrigger2;
import app.devices.ui.ServiceCatalog2;
import app.res.StringIds2;

import sortablelist.FunctionalList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the groups of a rule summary: first the rule's triggers, then one group per action set
 * with its delay, devices, statuses, alarms and notifications, in that order.
 */
public class RuleSummaryBuilder {

    /**
     * A null rule gives no trigger group; a null list gives no action set groups.
     */
    public List<RuleSummary> buildSummaries(Context context, ObloRule rule, FunctionalList<ActionSet> actionSets) {
        // Starts empty, so with a null rule and null action sets the result is an empty list, not
        // null.
        List<RuleSummary> summaries = new ArrayList<>();

        // The trigger group is added first, so when a rule is given it is always at index 0.
        if (rule != null) {
            RuleSummary triggers = new RuleSummary(context.getString(StringIds2.stringIdTriggersTitle));
            if (rule.getTimeTriggers() != null) {
                for (TimeTrigger2 trigger : rule.getTimeTriggers()) {
                    // HH:mm as the trigger list shows it, after the date for a one-time trigger; a range has no single time
                    String shown = trigger.getTimeToTrigger();
                    // Without an hour the trigger keeps its raw getTimeToTrigger text.
                    if (trigger.getHour() != null) {
                        String at = String.format("%02d:%02d", trigger.getHour(), trigger.getMinute());
                        // For hour 7 and minute 5, a repeating trigger shows "07:05", while a
                        // one-time trigger shows day.month.year before it, e.g. "3.4.<year>
                        // 07:05"; day and month are not zero-padded.
                        shown = trigger.getRepeating().isRepeating() ? at : trigger.getDay() + "." + trigger.getMonth() + "." + trigger.getYear() + " " + at;
                    }
                    triggers.addChild(new RuleSummary.Item(context.getString(StringIds2.timeTriggerTitle), shown, null, null, null));
                }
            }
            if (rule.getDeviceTriggers() != null) {
                for (BelviVex trigger : rule.getDeviceTriggers()) {
                    triggers.addChild(new RuleSummary.Item(trigger.getDeviceName(), describe(trigger), null, null, null));
                }
            }
            // Added even with no rows, as long as the rule is non-null.
            summaries.add(triggers);
        }

        if (actionSets != null) {
            for (ActionSet actionSet : actionSets) {
                summaries.add(buildActionSetSummary(actionSet));
            }
        }
        return summaries;
    }

    private RuleSummary buildActionSetSummary(ActionSet actionSet) {
        RuleSummary summary = new RuleSummary(actionSet.getName());
        Integer actionSetId = actionSet.getId();

        // A null or zero delay adds no row; a positive one adds a nameless row holding the trimmed
        // delay text.
        if (actionSet.getDelay() != null && actionSet.getDelay() > 0) {
            // Every row of an action set carries its id, so a row can be traced back to its set.
            summary.addChild(new RuleSummary.Item(null, actionSet.formatDelay().trim(), null, null, actionSetId));
        }
        if (actionSet.getActionSetDevices() != null) {
            for (ActionSetDevice device : actionSet.getActionSetDevices()) {
                // A missing device gives a null name, but the row still holds the ActionSetDevice
                // for showing its settings.
                String name = device.getDevice() != null ? device.getDevice().getDeviceName() : null;
                summary.addChild(new RuleSummary.Item(name, null, null, device, actionSetId));
            }
        }
        if (actionSet.getStatuses() != null) {
            for (RuleStatus status : actionSet.getStatuses()) {
                summary.addChild(new RuleSummary.Item(statusLabel(status.getName()), null, null, null, actionSetId));
            }
        }
        if (actionSet.getAlarmNotifications() != null) {
            for (ActionSetAlarm alarm : actionSet.getAlarmNotifications()) {
                summary.addChild(new RuleSummary.Item(alarm.getName(), null, null, null, actionSetId));
            }
        }
        if (actionSet.getNotifications() != null) {
            for (ActionSetNotification notification : actionSet.getNotifications()) {
                summary.addChild(new RuleSummary.Item(notification.getType(), notification.getDescription(), null, null, actionSetId));
            }
        }
        return summary;
    }

    /**
     * Property, comparison and value of a device trigger, e.g. "Temperature GT 21 C".
     */
    private static String describe(BelviVex trigger) {
        // Parts that are null or empty are skipped, e.g. "Temperature", "GT", null, "C" gives
        // "Temperature GT C".
        StringBuilder text = new StringBuilder();
        append(text, trigger.getPropertyName());
        append(text, trigger.getCompareType());
        append(text, trigger.getValue());
        append(text, trigger.getUnit());
        return text.toString();
    }

    private static void append(StringBuilder text, String part) {
        if (part != null && !part.isEmpty()) {
            // A space goes in only between two non-empty parts, so there is no leading or doubled
            // space.
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
        }
    }

    private static String statusLabel(String name) {
        // The name is lowercased with Locale.ROOT before the catalog lookup, so "Away" and "away"
        // match the same label.
        if (name != null && ServiceCatalog2.hasStatusLabel(name.toLowerCase(Locale.ROOT))) {
            return ServiceCatalog2.getStatusLabel(name.toLowerCase(Locale.ROOT));
        }
        // A null name, or one the catalog has no label for, is returned unchanged.
        return name;
    }
}
