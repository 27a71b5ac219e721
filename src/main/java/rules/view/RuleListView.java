/*
 * Callbacks that a rule list screen provides so RulePresenter can push filter changes, rescans,
 * rule and dashboard results, errors and a rule's active state to it, alongside the inherited
 * progress methods.
 */
package rules.view;

import app.gateway.model.StatusEvent;

import com.telnovel.smarthome.presentation.framework.ProgressView;

/**
 * View interface used for interaction with UI.
 */

public interface RuleListView extends ProgressView {

    void applyFilter(StatusEvent event);

    void rescanRules();

    void onRuleDeleted(int ruleId);

    void onRuleUpdated(int ruleId);

    void onRuleRemoved(int ruleId);

    void onDashboardSaved();

    void onDashboardUpdated();

    void onDashboardRefreshed();

    void showError(Throwable error);

    void updateRuleState(int ruleId, String ruleName, boolean state);
}
