/*
 * Shows a recorded scene preset from the "SceneName" and "SceneSetTime" properties: its display
 * name, whether the trigger button is enabled, and a last-updated line. "ExecuteScene" is given to
 * the superclass as the controlled property. setContentDescriptions is declared abstract again, so
 * each concrete subclass must supply it.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.service.PresetControlService;

import app.util2.CommonUtils;

public abstract class ControllerConfigureBaseService extends PresetControlService {

    // PROPERTIES NAME
    private static final String PROP_EXECUTE_SCENE = "ExecuteScene";
    private static final String PROP_SCENE_NAME = "SceneName";
    private static final String PROP_SCENE_SET_TIME = "SceneSetTime";

    // CONSTANTS
    private static final String RECORDED_SCENE_DEFAULT_NAME = "Preset";

    public ControllerConfigureBaseService(Context context, String type) {
        super(context, ControllerConfigureBaseService.PROP_EXECUTE_SCENE, type);
    }

    @Override
    public void updateService() {
        // Concrete implementation
        if(service.getPropertyMap().containsKey(PROP_SCENE_NAME) && service.getPropertyMap().containsKey(PROP_SCENE_SET_TIME)) {
            // Both SceneName and SceneSetTime must be present; if either is missing, nothing on
            // the view changes.
            DeviceProperty sceneName = service.getPropertyMap().get(PROP_SCENE_NAME);
            DeviceProperty sceneSetTime = service.getPropertyMap().get(PROP_SCENE_SET_TIME);
            String recordedSceneName;
            // The stored default name "Preset" is shown as the localized default preset name, and
            // any other name is shown as stored.
            if(sceneName.getValue().asString().equals(RECORDED_SCENE_DEFAULT_NAME)){
                recordedSceneName = getResources().getString(StringIds2.defaultPresetName);
            }else {
                recordedSceneName = sceneName.getValue().asString();
            }
            // A SceneSetTime of 0 means nothing is recorded yet, and the trigger button is then
            // disabled. Examples: "Preset" with time 0 shows the not-set label; "Preset" with a
            // nonzero time shows the localized default name; "Kitchen" with time 0 still shows
            // "Kitchen".
            if(sceneSetTime.getValue().asInt() != 0){
                // If scene set
                presetName.setText(recordedSceneName);
            }else{
                // If scene is not set yet
                presetName.setText(sceneName.getValue().asString().equals(RECORDED_SCENE_DEFAULT_NAME) ? getResources().getString(StringIds2.notSetLabel) : recordedSceneName);
            }
            // If scene is not set disable preset trigger button
            presetButton.setEnabled(sceneSetTime.getValue().asInt() != 0);
            // A nonzero time is formatted from its long value with CommonUtils.formatDateAndTime.
            // Zero shows the last-updated label followed by the not-set label.
            lastUpdated.setText(sceneSetTime.getValue().asInt()!= 0 ?
                    getResources().getString(StringIds2.lastUpdatedLabel) + ": " + CommonUtils.formatDateAndTime(sceneSetTime.getValue().asLong()) :
                    getResources().getString(StringIds2.lastUpdatedLabel) + ": " + getResources().getString(StringIds2.notSetLabel));
        }
    }

    /**
     * Re-declared abstract so this class inherits no implementation of it.
     */
    @Override
    public abstract void setContentDescriptions(String text, Object... args);
}
