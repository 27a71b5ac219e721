/*
 * Roller-shutter view with two sliders: the first drives Level and the second drives SlateAngle.
 * The constructor sets both sliders to 0 with a step of 1, a percent unit and sending on stop of
 * tracking. updateService copies each property's range and value from the device, except into a
 * slider the user is dragging. The scene methods turn slider positions back into Level and
 * SlateAngle settings. The slat slider and slat buttons appear only when the device reports
 * SlateAngle, and favourites hide both sliders.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.model2.DeviceProperty;

import app.automation.ActionSetDeviceSettings;

import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.RollerShutterView;

import java.util.ArrayList;
import java.util.List;

@ObloServiceView(names = RollerShutterServiceOLD.TYPE, type = RollerShutterServiceOLD.TYPE)
public class RollerShutterServiceOLD extends RollerShutterView
{
    public static final String TYPE = "RollerShutterService";
    public static final String PROPERTY_LEVEL = "Level";
    public static final String PROPERTY_SLATE_ANGLE = "SlateAngle";

    /**
     * Offset added to slider progress in getSceneSettings. It stays 0 here, so each value there
     * equals progress times STEP.
     */
    private double MIN = 0;
    private static final double STEP = 1;

    public RollerShutterServiceOLD(Context context)
    {
        super(context, PROPERTY_LEVEL, PROPERTY_SLATE_ANGLE);
        initFirstSlider();
        initSecondSlider();
    }

    /**
     * The first slider's end labels come from string resources, and updateService never replaces
     * them.
     */
    private void initFirstSlider()
    {
        firstSlider.setValue(0);
        firstSlider.setSendValueOnStopTracking(true);
        firstSlider.setUnit("%");
        firstSlider.setStep(STEP);
        firstSlider.setFirstLabel(getResources().getString(StringIds.levelMinLabel));
        firstSlider.setSecondLabel(getResources().getString(StringIds.levelMaxLabel));
    }

    private void initSecondSlider()
    {
        secondSlider.setValue(0);
        secondSlider.setSendValueOnStopTracking(true);
        secondSlider.setUnit("%");
        secondSlider.setStep(STEP);
        // updateService replaces these 0 and 100 labels with the device's own range, suffixed with
        // %, once SlateAngle is present.
        secondSlider.setFirstLabel("0");
        secondSlider.setSecondLabel("100");
    }

    /**
     * Returns null for this view.
     */
    @Override
    public ServiceValue getCurrentServiceValue()
    {
        return null;
    }

    /**
     * Ignores actionSetId. Level always comes from the first slider's value. SlateAngle is added
     * only while the second slider is visible, so a device without slats yields one setting. The
     * service name here is the fixed TYPE constant.
     */
    @Override
    public List<ActionSetDeviceSettings> getSceneServiceValues(Integer... actionSetId)
    {
        List<ActionSetDeviceSettings> settings = new ArrayList<>();

        if (firstSlider != null)
        {
            settings.add(new ActionSetDeviceSettings(TYPE, getService().getServiceType(), PROPERTY_LEVEL, new PrimitiveValue(firstSlider.getValue())));
        }

        if (secondSlider != null && secondSlider.getVisibility() == View.VISIBLE)
        {
            settings.add(new ActionSetDeviceSettings(TYPE, getService().getServiceType(), PROPERTY_SLATE_ANGLE, new PrimitiveValue(secondSlider.getValue())));
        }

        return settings;
    }

    /**
     * Always returns both settings and uses the service's own name. Values are derived as progress
     * * STEP + MIN; for example, progress 40 gives 40.0.
     */
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings()
    {
        List<DeviceControlView.SceneSetting> setting = new ArrayList<>();
        DeviceControlView.SceneSetting levelSetting = new DeviceControlView.SceneSetting(getService().getServiceName(), getService().getServiceType(), PROPERTY_LEVEL, new PrimitiveValue(firstSlider.getProgress() * STEP + MIN));
        DeviceControlView.SceneSetting slateAngleSetting = new DeviceControlView.SceneSetting(getService().getServiceName(), getService().getServiceType(), PROPERTY_SLATE_ANGLE, new PrimitiveValue(secondSlider.getProgress() * STEP + MIN));
        setting.add(levelSetting);
        setting.add(slateAngleSetting);

        return setting;
    }

    @Override
    public void updateService()
    {
        // Skipped while the user is dragging the first slider, so an incoming update cannot move
        // the thumb under their finger. options[0] and options[1] are taken as the minimum and
        // maximum; for example, options [0, 100] with value 35 sets a 0 to 100 range at 35.
        if (!firstSlider.isTracking() && service.getPropertyMap().containsKey(PROPERTY_LEVEL))
        {
            DeviceProperty property = service.getPropertyMap().get(PROPERTY_LEVEL);
            List<ServiceValue> options = property.getOptions();
            firstSlider.setMinVal(options.get(0).getAsInt());
            firstSlider.setMaxVal(options.get(1).getAsInt());
            firstSlider.setValue(property.getValue().getAsInt());
        }

        // SlateAngle decides whether the slat slider and slat buttons are shown at all. Visibility
        // is set even while that slider is being dragged; only its value update waits.
        if (service.getPropertyMap().containsKey(PROPERTY_SLATE_ANGLE))
        {
            setSlidersVisibility(true, true);
            setSlatButtonsVisibility(true);
            if (!secondSlider.isTracking())
            {
                DeviceProperty property = service.getPropertyMap().get(PROPERTY_SLATE_ANGLE);
                List<ServiceValue> options = property.getOptions();
                secondSlider.setMinVal(options.get(0).getAsInt());
                secondSlider.setMaxVal(options.get(1).getAsInt());
                secondSlider.setFirstLabel(options.get(0).getAsString() + "%");
                secondSlider.setSecondLabel(options.get(1).getAsString() + "%");
                secondSlider.setValue(property.getValue().getAsInt());
            }
        }
        else
        {
            setSlidersVisibility(true, false);
            setSlatButtonsVisibility(false);
        }

        // Must come after the visibility calls above, because favourites override them by hiding
        // both sliders before setViewForDashboard adjusts the layout.
        if (isFavorite())
        {
            setSlidersVisibility(false, false);
        }

        if (isFavorite())
        {
            setViewForDashboard();
        }

        // The button row is hidden whenever an action set id is attached and shown otherwise.
        mButtonsContainer.setVisibility(actionSetId != null ? View.GONE : View.VISIBLE);
    }
}
