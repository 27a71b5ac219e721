/*
 * Roller shutter control with two sliders, one for Level (lift) and one for SlateAngle (tilt).
 * updateService reads ShadeType from the device's RollerShutterConfigurationService to choose
 * which sliders and buttons show. It then copies each slider's range and value from the service
 * unless the user is dragging it. The scene methods turn the slider positions into action-set
 * settings or scene settings.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds;

import app.DeviceCacheManager;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.ObloDevice;
import app.model2.DeviceProperty;

import app.automation.ActionSetDeviceSettings;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.RollerShutterView;

import java.util.ArrayList;
import java.util.List;

@ObloServiceView(names = {"RollerShutterService"}, type = "RollerShutterService")
public class ObloRollerShutterServiceOLD extends RollerShutterView {

    private static final String TYPE = "RollerShutterService";
    private static final String PROPERTY_LEVEL = "Level";
    private static final String PROPERTY_SLAT_ANGLE = "SlateAngle";
    private static final String PROPERTY_SHADE_TYPE = "ShadeType";
    private static final String CONFIGURATION_SERVICE = "RollerShutterConfigurationService";
    private static final String OPTIONS_PROP_UNDEFINED = "Undefined";
    private static final String OPTIONS_PROP_ONLY_LIFT = "Only Lift";
    private static final String OPTIONS_PROP_ONLY_TILT = "Only Tilt";
    private static final String OPTIONS_PROP_LIFT_AND_TILT = "Lift and Tilt";
    private static final double STEP = 1.0;

    // Offset added to slider progress in getSceneSettings; it stays 0, so progress 42 becomes
    // 42.0.
    private double MIN = 0;

    public ObloRollerShutterServiceOLD(Context context) {
        super(context, PROPERTY_LEVEL, PROPERTY_SLAT_ANGLE);
        initFirstSlider();
        initSecondSlicer();
    }

    private void initFirstSlider() {
        firstSlider.setValue(0);
        firstSlider.setSendValueOnStopTracking(true);
        firstSlider.setUnit("%");
        firstSlider.setStep(STEP);
        firstSlider.setFirstLabel(getResources().getString(StringIds.roller_shutter_first_label));
        firstSlider.setSecondLabel(getResources().getString(StringIds.roller_shutter_second_label));
    }

    private void initSecondSlicer() {
        secondSlider.setValue(0);
        secondSlider.setSendValueOnStopTracking(true);
        secondSlider.setUnit("%");
        secondSlider.setStep(STEP);
        // Placeholder labels, replaced in updateService with the range bounds followed by a
        // percent sign.
        secondSlider.setFirstLabel("0");
        secondSlider.setSecondLabel("100");
    }

    private void setQuickControlViewsVisibility(String options) {
        // Undefined hides every control; Only Lift shows the lift slider, up/down and stop; Only
        // Tilt shows the tilt slider, slat buttons and stop; Lift and Tilt shows all. Any other
        // string leaves visibility unchanged.
        switch (options) {
            case OPTIONS_PROP_UNDEFINED:
                setSlidersVisibility(false, false);
                setSlatButtonsVisibility(false);
                setUpDownButtonsVisibility(false);
                setStopButtonVisibility(false);
                break;
            case OPTIONS_PROP_ONLY_LIFT:
                setSlidersVisibility(true, false);
                setSlatButtonsVisibility(false);
                setUpDownButtonsVisibility(true);
                setStopButtonVisibility(true);
                break;
            case OPTIONS_PROP_ONLY_TILT:
                setSlidersVisibility(false, true);
                setSlatButtonsVisibility(true);
                setUpDownButtonsVisibility(false);
                setStopButtonVisibility(true);
                break;
            case OPTIONS_PROP_LIFT_AND_TILT:
                setSlidersVisibility(true, true);
                setSlatButtonsVisibility(true);
                setUpDownButtonsVisibility(true);
                setStopButtonVisibility(true);
                break;
        }
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    @Override
    public List<ActionSetDeviceSettings> getSceneServiceValues(Integer... actionSetsIds) {
        // The ids passed in are not read. Level is added whenever the first slider exists, but
        // SlateAngle only when the tilt slider is visible, i.e. for a shade type with tilt.
        List<ActionSetDeviceSettings> actionSetDeviceSettingsList = new ArrayList<>();
        if (firstSlider != null) {
            actionSetDeviceSettingsList.add(
                    new ActionSetDeviceSettings(TYPE,
                            getService().getType(),
                            PROPERTY_LEVEL,
                            new PrimitiveValue(firstSlider.getValue())));
        }
        if (secondSlider != null && secondSlider.getVisibility() == VISIBLE) {
            actionSetDeviceSettingsList.add(
                    new ActionSetDeviceSettings(TYPE,
                            getService().getType(),
                            PROPERTY_SLAT_ANGLE,
                            new PrimitiveValue(secondSlider.getValue())));
        }
        return actionSetDeviceSettingsList;
    }

    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings() {
        // Unlike getSceneServiceValues, both settings are always included, whatever the sliders'
        // visibility.
        List<DeviceControlView.SceneSetting> scene_setting_list = new ArrayList<>();
        DeviceControlView.SceneSetting scene_setting_first_slider = new DeviceControlView.SceneSetting(
                getService().getName(),
                getService().getType(),
                PROPERTY_LEVEL,
                new PrimitiveValue(firstSlider.getProgress() * STEP + MIN));

        DeviceControlView.SceneSetting scene_setting_second_slider = new DeviceControlView.SceneSetting(
                getService().getName(),
                getService().getType(),
                PROPERTY_SLAT_ANGLE,
                new PrimitiveValue(secondSlider.getProgress() * STEP + MIN));
        scene_setting_list.add(scene_setting_first_slider);
        scene_setting_list.add(scene_setting_second_slider);
        return scene_setting_list;
    }

    @Override
    public void updateService() {
        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
        if (device != null && device.getServices().containsKey(CONFIGURATION_SERVICE)) {
            DeviceProperty prop = device.getServices().get(CONFIGURATION_SERVICE).getPropertyMap().get(PROPERTY_SHADE_TYPE);
            // ShadeType's value is an index into its options; an index at or past the list's end
            // is skipped and the current visibility kept, e.g. value 5 with four options.
            int value = prop.getValue().getIntValue();
            if (value < prop.getOptions().size()) {
                setQuickControlViewsVisibility(prop.getOptions().get(value).getStringValue());
            }
        }

        // Skipped while the slider is being dragged so updates don't fight the user; options index
        // 0 and 1 give the minimum and maximum.
        if (service.getPropertyMap().containsKey(PROPERTY_LEVEL) && !firstSlider.isTracking()) {
            DeviceProperty levelProp = service.getPropertyMap().get(PROPERTY_LEVEL);
            List<ServiceValue> range = levelProp.getOptions();
            firstSlider.setMinVal(range.get(0).getIntValue());
            firstSlider.setMaxVal(range.get(1).getIntValue());
            firstSlider.setValue(levelProp.getValue().getIntValue());
        }
        if (service.getPropertyMap().containsKey(PROPERTY_SLAT_ANGLE) && !secondSlider.isTracking()) {
            DeviceProperty slateAngle = service.getPropertyMap().get(PROPERTY_SLAT_ANGLE);
            List<ServiceValue> range = slateAngle.getOptions();
            // The tilt slider also relabels its ends from the range, e.g. options 0 and 100 give
            // labels "0%" and "100%".
            secondSlider.setMinVal(range.get(0).getIntValue());
            secondSlider.setMaxVal(range.get(1).getIntValue());
            secondSlider.setFirstLabel(range.get(0).getStringValue()+"%");
            secondSlider.setSecondLabel(range.get(1).getStringValue()+"%");
            secondSlider.setValue(slateAngle.getValue().getIntValue());
        }

        if (isFavorite()) {
            setViewForDashboard();
        }
        // The control buttons are shown only outside action-set editing.
        mButtonsContainer.setVisibility(actionSetId == null ? VISIBLE : GONE);
    }
}
