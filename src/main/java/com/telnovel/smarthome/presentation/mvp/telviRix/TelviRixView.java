/*
 * Lists what the rule setup screen must offer. Most methods are named show and take rule ids, time
 * triggers, action sets or scenario status to display, while getCurrentRule and getTelviRixData
 * return a DeviceViewFactory and an ObloRule. It extends no other interface, so unlike
 * TelviRixListView it is not a PresenterView by this type alone.
 */
package com.telnovel.smarthome.presentation.mvp.telviRix;

import app.json.ServiceValue;

import app.model2.ObloDevice;

import app.automation.ActionSet;
import app.automation.ActionSetAlarm;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.automation.ActionSetNotification;
import app.automation.BelviVex;
import app.automation.ObloRule;
import app.automation.RuleStatus;
import app.automation.TimeTrigger2;

import androidx.fragment.app.Fragment;

import com.telnovel.smarthome.presentation.oblo.DeviceViewFactory;

import java.util.ArrayList;

/**
 * Contract for the rule setup screen. The show methods push state to the screen, and
 * getCurrentRule and getTelviRixData hand the current rule back.
 */
public interface TelviRixView {

    void showRuleEditor(TimeTrigger2 timeTrigger);

    void showEmptyState();

    /**
     * Fragment navigation comes in two forms: by tag, or with a title and a choice of whether to
     * add to the back stack.
     */
    void showFragment(Fragment fragment, String tag);

    void showFragmentWithTitle(boolean addToBackStack, String title, Fragment fragment);

    void showRuleDetails(Integer ruleId);

    void showTimeValue(Integer ruleId, int time);

    void showDayOfWeek(int month);

    void showScenarioSelection(RuleStatus status);

    void showDeviceAction(Integer ruleId, Integer id);

    void showDeviceCondition(Integer ruleId, ActionSetAlarm device);

    void showRuleConfirmation(Integer ruleId, Integer conditionId);

    void showRuleName(String name);

    /**
     * Unlike the scenario methods, which take a RuleStatus, the summary takes the status as an int
     * alongside the condition's ServiceValue.
     */
    void showRuleSummary(Integer ruleId, Integer conditionId, String ruleTitle,
                         String ruleSummary, ServiceValue conditionServiceValue, int ruleStatusValue);

    void showDeviceStatus(ObloDevice device, ActionSetDeviceSettings settings, int ruleId);

    void showRuleList(BelviVex belviVex);

    void showRuleId(Integer ruleId);

    void showRuleDeleted(BelviVex belviVex);

    void showConditionList(Integer ruleId, ArrayList<ActionSetDevice> actionSetDevices);

    void showDeviceDetails(Integer ruleId, ActionSetAlarm existingAction);

    void showNameError(Integer ruleId, String name);

    void showValueError(Integer ruleId, String value);

    DeviceViewFactory getCurrentRule();

    ObloRule getTelviRixData();

    void showConditionEditor(TimeTrigger2 timeTrigger);
    void showActionEditor(TimeTrigger2 timeTrigger);
    void showScenarioDetails(RuleStatus ruleStatusValue);

    void showGatewayCondition(ActionSet actionSet);

    void showTimeCondition(Integer ruleId, ActionSetNotification actionSet);
    void showTimeAction(Integer ruleId, ActionSetNotification actionSet);

    void showScenarioEditor(Integer ruleId, RuleStatus ruleStatusValue);

    void showScenarioAction(Integer ruleId, RuleStatus status);
}
