/*
 * Shows a scene preset as a button. A tap triggers the scene, or, inside an action set, marks this
 * preset as the chosen one among S1–S4. Touches go through a debounced listener into onTouch. In
 * action-set mode a release sends false to the other presets and true to this one, and keeps the
 * pressed look in presetButtonWasPressed. updateService seeds that flag from the stored action-set
 * setting, and onWindowFocusChanged reapplies it. getSceneSettings pulls this service's
 * ExecuteScene settings from a cached action set.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import app.res.ColorIds;
import app.res.StringIds2;

import app.DeviceCacheManager;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.model2.DeviceProperty;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.DebouncedTouchListener;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.service.PresetButtonView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ControllerPresetBaseService extends PresetButtonView {

    /**
     * Static and overwritten by every constructor, so all instances share the type of the most
     * recently built one.
     */
    public static String TYPE = null;

    // PROPERTIES NAME
    private static final String PROP_EXECUTE_SCENE = "ExecuteScene";
    private static final String PROP_SCENE_SET_TIME = "SceneSetTime";
    public static final String PROP_SCENE_NAME = "SceneName";

    // CONSTANTS
    public static final String RECORDED_SCENE_DEFAULT_NAME = "Preset";

    /**
     * Fixed sibling preset names. In action-set mode each name other than this service's own gets
     * false, making the selection exclusive.
     */
    private List<String> mPresetServicesList =  Arrays.asList("S1", "S2", "S3", "S4");

    /**
     * Period handed to DebouncedTouchListener; touches closer together than this never reach
     * onTouch.
     */
    private static final int DEBOUNCE_PERIOD = 500;
    /**
     * Remembers the pressed look so focus changes and updates can restore it.
     */
    private boolean presetButtonWasPressed = false;

    /**
     * Kept for colour lookups in focus and update handling.
     */
    private Context context;

    public ControllerPresetBaseService(Context context, String type) {
        super(context, ControllerPresetBaseService.PROP_EXECUTE_SCENE, type);
        // Overwrites the shared static TYPE for every instance.
        TYPE = type;
        this.context = context;
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Always null, so this view contributes no current value.
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initFields(){
        // The superclass sets up first; presetButton's touches are then routed through the
        // debouncer into onTouch.
        super.initFields();
        /* Ignoring additional touches in short time period */
        presetButton.setOnTouchListener(new DebouncedTouchListener(DEBOUNCE_PERIOD) {
            @Override
            public boolean onDebouncedTouch(View v, MotionEvent event) {
                return ControllerPresetBaseService.this.onTouch(v,event);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Returns true for every action, so the button consumes all events, including moves, which
        // are ignored.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Press-down only changes the look; nothing is sent until release or cancel.
                presetButton.setPressed(true);
                /*
                presetButtonWasPressed keeps the pressed graphic state.
                 */
                presetButtonWasPressed = true;
                break;

            // The empty ACTION_UP block falls through, so release and cancel are handled the same
            // way; a cancelled touch also sends the command.
            case MotionEvent.ACTION_UP: {
            }
            case MotionEvent.ACTION_CANCEL:
                // No action set: trigger the scene
                if(actionSet == null){
                    // Triggers this service's ExecuteScene with true, then clears the pressed look
                    // at once.
                    sendChangePropertyCommand(service.getName(),selectedProperty, new PrimitiveValue(true),false);
                    presetButton.setPressed(false);
                    presetButtonWasPressed = false;
                }else{
                    // Set false values for the other preset services
                    for(String serviceId : mPresetServicesList){
                        // Example: tapping S2 sends false to S1, S3 and S4, then true to S2. If
                        // this service's name is not in the list, all four receive false. The
                        // button then stays pressed to show the choice.
                        if(!serviceId.equals(service.getName())) {
                            sendChangePropertyCommand(serviceId,selectedProperty, new PrimitiveValue(false),false);
                        }
                    }
                    // Set true value for the clicked service
                    sendChangePropertyCommand(service.getName(),selectedProperty, new PrimitiveValue(true),false);
                    presetButton.setPressed(true);
                    presetButtonWasPressed = true;
                }
                break;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Acts only in action-set mode. Regaining focus restores the pressed look and text colour
        // from the flag; losing focus resets only the text colour.
        if(actionSet != null){
            if (hasWindowFocus) {
                presetButton.setPressed(presetButtonWasPressed);
                presetButton.setTextColor(presetButtonWasPressed ? context.getResources().getColor(ColorIds.pressedTextColor) : context.getResources().getColor(ColorIds.defaultTextColor));
            } else {
                presetButton.setTextColor(context.getResources().getColor(ColorIds.defaultTextColor));
            }
        }
    }

    /**
     * Returns the scene settings stored for this device in the action set with the given id.
     */
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(Integer dashboardId){
        // Stays empty when the id is null, no action set has that id, or this device is not in it.
        ArrayList<DeviceControlView.SceneSetting> listOfSettings = new ArrayList<>();
        if(dashboardId != null && DeviceCacheManager.getInstance().getActionSetById(dashboardId) != null) {
            // The action set is fetched a second time from the cache, and this device's entry is
            // found by deviceId.
            ActionSetDevice actionSetDevice = DeviceCacheManager.getInstance().getActionSetById(dashboardId).getActionSetDevices().find(d -> d.getId().equals(deviceId));
            if(actionSetDevice != null) {
                // The loop keeps only settings that match both this service's name and
                // ExecuteScene.
                for (ActionSetDeviceSettings stngs : actionSetDevice.getSettings()) {
                    ServiceValue currentValue = stngs.getValue();
                    // Only this service's ExecuteScene settings are kept. Each is copied as a boolean
                    // under this view's service name and type.
                    if (stngs.getServiceName().equals(service.getName())
                            && stngs.getProperty().equals(ControllerPresetBaseService.PROP_EXECUTE_SCENE)) {
                        listOfSettings.add(new DeviceControlView.SceneSetting(
                                service.getName(), service.getType(), ControllerPresetBaseService.PROP_EXECUTE_SCENE,
                                new PrimitiveValue(currentValue.asBoolean())));
                    }
                }
            }
        }

        return listOfSettings;
    }


    @Override
    public void updateService() {
        // Concrete implementation
        if(service.getPropertyMap().containsKey(PROP_SCENE_NAME) && service.getPropertyMap().containsKey(PROP_SCENE_SET_TIME)) {
            // Same naming rules as the configure view, but the text goes on the button itself:
            // "Preset" becomes the localized default name, and with time 0 it shows the not-set
            // label.
            DeviceProperty sceneName = service.getPropertyMap().get(PROP_SCENE_NAME);
            DeviceProperty sceneSetTime = service.getPropertyMap().get(PROP_SCENE_SET_TIME);
            String recordedSceneName;
            if(sceneName.getValue().asString().equals(RECORDED_SCENE_DEFAULT_NAME)){
                recordedSceneName = getResources().getString(StringIds2.defaultPresetName);
            }else {
                recordedSceneName = sceneName.getValue().asString();
            }
            if(sceneSetTime.getValue().asInt() != 0){
                // If scene set
                presetButton.setText(recordedSceneName);
            }else{
                // If scene is not set yet
                presetButton.setText(sceneName.getValue().asString().equals(RECORDED_SCENE_DEFAULT_NAME) ? getResources().getString(StringIds2.notSetLabel) : recordedSceneName);
            }
            // If scene is not set disable preset trigger button
            if(getSmart() != null && getSmart().getClassName().equals("LightZC")){
                // For a smart device of class "LightZC", the button is enabled only if it has at
                // least one "LightService" and a nonzero SceneSetTime. Any other device only needs
                // the nonzero time.
                boolean isEnabled = false;
                if(!getSmart().findServices("LightService").isEmpty() && sceneSetTime.getValue().asInt() != 0){
                    isEnabled = true;
                }
                presetButton.setEnabled(isEnabled);
            }else {
                presetButton.setEnabled(sceneSetTime.getValue().asInt() != 0);
            }

            // Action set present: show its stored state
            if(actionSet != null) {
                // Finds this device's entry, then the first setting with this service's name,
                // whatever its property. If either is missing, the pressed look is left as it was.
                ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().find(i -> i.getId().equals(deviceId));
                ActionSetDeviceSettings sttng = actionSetDevice == null ? null : actionSetDevice.getSettings()
                        .find(s -> s.getServiceName().equals(service.getName()));
                if (sttng != null) {
                    presetButton.setPressed(sttng.isEnabledInSummary());
                    presetButton.setTextColor(sttng.isEnabledInSummary() ? context.getResources().getColor(ColorIds.pressedTextColor) : context.getResources().getColor(ColorIds.defaultTextColor));
                    // Seeding the flag here lets later focus changes reapply the stored selection.
                    presetButtonWasPressed = sttng.isEnabledInSummary();
                }
            }
        }
    }
}
