/*
 * Callbacks the presenter uses to drive the full-view device screen: rebuilding pages, the device
 * name, learn-mode state and preset changes.
 */
package com.telnovel.smarthome.presentation.mvp.fullView;

import app.gateway.model.LearnModeState;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface FullViewView extends PresenterView {
    void refreshView();

    void showDeviceName(String name);

    void setLearnModeChecked(boolean checked);

    void learningModeStatusChanged(LearnModeState state, String cmd);

    void refreshPresets();

    void onPresetUpdated(String newListPresetsShortcut);

    void onPresetChanged(String newPresetShortcut);
}
