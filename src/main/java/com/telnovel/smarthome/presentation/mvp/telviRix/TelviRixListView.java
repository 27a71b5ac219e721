package com.telnovel.smarthome.presentation.mvp.telviRix;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 * Callbacks the rule list screen receives when TelviRixPresenter handles events.
 */
public interface TelviRixListView extends PresenterView {

    void onScenarioDeleted(String scenarioName);

    void onDeviceRemoved(int devId);

    void onRulesChanged();

    void onGatewayDisconnected();

    void refresh();
}
