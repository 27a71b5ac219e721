/*
 * Maps a device's hue and saturation properties (levels from 0 to 255) onto an HSV color picker,
 * and turns them back into scene settings. updateService copies the current property values into
 * the inherited hueLevel and satLevel fields. It also greys out the picker when the parent
 * service's "Level" is zero, then converts the levels to degrees and a saturation fraction for the
 * picker and the dashboard. getSceneSettings() reuses those cached fields, so it reflects the last
 * updateService call. The overload taking an action set id rebuilds settings from the values
 * stored for this device in the cached action set.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.DeviceCacheManager;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.model2.DeviceProperty;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView.SceneSetting;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ColorPickerHueServiceView;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard view of service which allows user to display and control device on hue basis.
 */
@ObloServiceView(names = {"HueService"}, type = HueService.TYPE)
public class HueService extends ColorPickerHueServiceView {

    // Also passed to the base picker view in the constructor, so the base view and the scene
    // settings use the same property key.
    private static final String PROP_HUE_LEVEL = "HueLevel";
    private static final String PROP_SAT_LEVEL = "SaturationLevel";
    public static final String TYPE = "HueService";
    private Logger2 mLogger = Logger2.forClass(HueService.class);

    public HueService(Context context) {
        super(context, TYPE, PROP_HUE_LEVEL);
    }

    @Override
    public List<SceneSetting> getSceneSettings() {
        List<SceneSetting> settings = new ArrayList<>();
        // Values come from the fields last set by updateService, not from a fresh read of the
        // property map.
        SceneSetting hueLevelSetting = new SceneSetting( service.getName(), service.getType(),PROP_HUE_LEVEL, new PrimitiveValue(hueLevel));
        SceneSetting saturationLevelSetting = new SceneSetting(service.getName(), service.getType(),PROP_SAT_LEVEL, new PrimitiveValue(satLevel));

        settings.add(hueLevelSetting);
        settings.add(saturationLevelSetting);
        return settings;
    }

    @Override
    public void updateService(){
        mLogger.verbose("---> updateService()" + service.getPropertyMap().toString());
        if (service.getPropertyMap().containsKey(PROP_HUE_LEVEL)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_HUE_LEVEL);
            hueLevel = prop.getValue().getIntValue();
        }
        if (service.getPropertyMap().containsKey(PROP_SAT_LEVEL)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_SAT_LEVEL);
            satLevel = prop.getValue().getIntValue();
        }

        // The enabled state and alpha are only changed when a parent service with a "Level"
        // property exists; otherwise the picker keeps its current state.
        if (service.getParentService() != null && service.getParentService().getPropertyMap().containsKey("Level")) {
            DeviceProperty prop = service.getParentService().getPropertyMap().get("Level");
            int level = prop.getValue().getIntValue();
            // Disable control when it is turned off
            colorPickerView.setEnabled(level != 0);
            colorPickerView.setAlpha(level != 0? 1.0f: 0.4f);
        }

        // Defaults apply when a level is missing: hue stays 1 degree and saturation stays 1. Only
        // the first two entries reach the picker; the third is never read.
        float[] colorHSV = new float[]{1.0f, 1.0f, 1.0f};
        if (hueLevel != null) {
            // Scales the 0–255 level to 0–360 degrees; for example, 128 becomes about 180.7
            // degrees.
            colorHSV[0] = hueLevel.intValue()/255.0f * 360.0f;
            // This checks the converted degrees, so the top level of 255 (360°) is shown as
            // hue 0.
            if(colorHSV[0]==360.0f){
                colorHSV[0] = 0.0f;
            }
        }
        if (satLevel != null) {
            // Scales saturation to 0–1; for example, 128 becomes about 0.502.
            colorHSV[1] = satLevel.intValue()/255.0f;
        }
        mLogger.debug("updateService: "+colorHSV[0] +" "+colorHSV[1]);
        colorPickerView.setCurrentValues(colorHSV[0], colorHSV[1]);
        setDashboardColorPicker();
        mLogger.verbose("<--- updateService() ");
    }

    @Override
    public List<SceneSetting> getSceneSettings(Integer actionSetId) {
        List<SceneSetting> settings = new ArrayList<>();
        // Takes the first device entry in the cached action set whose id equals this view's
        // deviceId; if none matches, an empty list is returned.
        ActionSetDevice deviceByID = DeviceCacheManager.getInstance().getActionSetById(actionSetId).getDevices().findFirst(set->set.getId().equals(deviceId));
        if(deviceByID!=null) {
            for (ActionSetDeviceSettings s : deviceByID.getSettings()
                    ) {
                ServiceValue value= s.getValue();
                // Only hue and saturation settings are kept, in the order the action set stores
                // them; settings for other properties are skipped.
                if(s.getProperty().equals(PROP_HUE_LEVEL)){
                    SceneSetting hueLevelSetting = new SceneSetting(service.getName(), service.getType(), PROP_HUE_LEVEL, new PrimitiveValue(value.getIntValue()));
                    settings.add(hueLevelSetting);
                }
                else if(s.getProperty().equals(PROP_SAT_LEVEL)){
                    SceneSetting saturationLevelSetting = new SceneSetting(service.getName(), service.getType(), PROP_SAT_LEVEL, new PrimitiveValue(value.getIntValue()));
                    settings.add(saturationLevelSetting);
                }
            }
        }

        return settings;
    }
}
