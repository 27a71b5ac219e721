/*
 * Screen callbacks that the dashboard presenter drives for scenario rescans, dashboard updates,
 * device changes and rule execution changes.
 */
package app.dashboard;

import app.gateway.model.StatusEvent;

import com.telnovel.smarthome.presentation.framework.ProgressView;

/**
 * Dashboard view
 */
public interface DashboardView extends ProgressView {
    void refreshScenarios(StatusEvent event);
    void onDashboardUpdated();
    void onPropertyChanged(int id, String name);
    void onRuleExecutionChanged(int id);
    void onDeviceStatusChanged(int id);
}
