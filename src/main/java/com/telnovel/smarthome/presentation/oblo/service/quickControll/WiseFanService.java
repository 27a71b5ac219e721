/*
 * Steps a fan through the options of its Mode property with decrease and increase buttons. A click
 * moves a local index, updates the image and text at once, and schedules the change command one
 * second later. Each new click restarts that delay, so a quick burst sends one command with the
 * final index. updateService reads the device's Mode value back into the same index and image. It
 * also enables or disables the controls according to whether the thermostat mode service's
 * selected option is "Off". getCurrentServiceValue reports the index, or 0 when it is not valid.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

import java.util.List;

/**
 * Fan service for quickControlView, part of ObloAndroid core mobile
 * application. Controls operations mode.
 * 
 * @see ServiceTypeFanControl
 * 
 */
@ObloServiceView(names = "FanService", type = "FanService")
public class WiseFanService extends ServiceTypeFanControl
{

    private static final String LOG_TAG = WiseFanService.class.getSimpleName();

    private static final String PROPERTY_MODE_OFF = "Off";
    private static final String SERVICE_THERMOSTAT_MODE = "ThermostatModeService";
    private static final String PROP_THERMOSTAT_MODE = "ThermostatMode";
    private static final String PROP_MODE = "Mode";

    /**
     * Delay in milliseconds between an accepted click and sending the Mode command.
     */
    private static final int TIME_DELAY = 1000;

    /**
     * -1 until updateService reads a valid Mode value; getCurrentServiceValue reports 0 while it
     * stays out of range.
     */
    private int currentModeIndex = -1;
    private int nextModeIndex = -1;

    /**
     * Created on the first accepted click and reused afterwards, so later clicks can cancel the
     * send that is still pending.
     */
    private Handler mClickHandler;
    /**
     * nextModeIndex is read when the runnable runs, not when it is posted, so the last accepted
     * click decides the index that is sent.
     */
    private Runnable mClickRunnable = () -> sendChangePropertyCommand(PROP_MODE, new PrimitiveValue(nextModeIndex));

    /**
     * 
     * @param context
     *            application context
     */
    public WiseFanService(Context context)
    {

        super(context, PROP_MODE, LOG_TAG);
        mFanControlText.setVisibility(View.VISIBLE);
    }

    /**
     * Checks Mode is index is in boundaries
     * 
     * @param position
     * @return indication is Mode index in boundaries
     */
    private boolean shouldChangeMode(int position)
    {
        // Requires the Mode property to be in the map, because it is read without a containsKey
        // check. With 4 options, positions 0 to 3 pass and -1 or 4 fail.
        return (position >= 0 && position < service.getPropertyMap().get(PROP_MODE).getOptions().size());
    }

    /**
     * Updates image view for current Mode index
     * 
     * @param action
     */
    private void updateImage(String action)
    {
        // Option names not listed here fall to default, which leaves the image and the text as
        // they were.
        switch (action)
        {
            case PROPERTY_MODE_OFF:
                mFanSpeedIndicationImg.setImageResource(ResourceIds.resourceIdFanOff);
                mFanControlText.setText(StringIds2.stringIdOff);
                break;
            case "FullPower":
                mFanSpeedIndicationImg.setImageResource(ResourceIds.resourceIdFanFullPower);
                mFanControlText.setText(StringIds2.stringIdFullPower);
                break;
            case "Sleep":
                mFanSpeedIndicationImg.setImageResource(ResourceIds.resourceIdFanSleep);
                mFanControlText.setText(StringIds2.stringIdSleep);
                break;
            case "Auto":
                mFanSpeedIndicationImg.setImageResource(ResourceIds.resourceIdFanAuto);
                mFanControlText.setText(StringIds2.stringIdAuto);
                break;
            case "Medium":
                mFanSpeedIndicationImg.setImageResource(ResourceIds.resourceIdFanMedium);
                mFanControlText.setText(StringIds2.stringIdMedium);
                break;
            case "High":
                mFanSpeedIndicationImg.setImageResource(ResourceIds.resourceIdFanHigh);
                mFanControlText.setText(StringIds2.stringIdHigh);
                break;
            case "Low":
                mFanSpeedIndicationImg.setImageResource(ResourceIds.resourceIdFanLow);
                mFanControlText.setText(StringIds2.stringIdLow);
                break;
            default:
                break;
        }
    }

    @Override
    public ServiceValue getCurrentServiceValue()
    {
        // An index of -1, or one past the end of the current option list, is reported as 0.
        boolean modeValidated = (currentModeIndex >= 0 && currentModeIndex < service.getPropertyMap().get(PROP_MODE).getOptions().size());
        return new PrimitiveValue(modeValidated ? currentModeIndex : 0);
    }

    @Override
    public void onClick(View v)
    {

        // Starting from the current index means a rejected step leaves next equal to current.
        nextModeIndex = currentModeIndex;
        if (v.getId() == ResourceIds2.decreaseSpeedBtnId)
        {
            // At index 0 the step to -1 fails, so next stays 0 and nothing is sent.
            boolean modiPrev = shouldChangeMode(currentModeIndex - 1);
            if (modiPrev)
            {
                nextModeIndex = currentModeIndex - 1;
            }
        }
        else if (v.getId() == ResourceIds2.increaseSpeedBtnId)
        {
            boolean modiPrev = shouldChangeMode(currentModeIndex + 1);
            if (modiPrev)
            {
                nextModeIndex = currentModeIndex + 1;
            }
        }
        // A command is scheduled only when the target is valid and differs from the current index.
        // A click on any other view finds them equal and does nothing.
        boolean modiPrev = shouldChangeMode(nextModeIndex);
        if (modiPrev && nextModeIndex != currentModeIndex)
        {
            if (mClickHandler != null)
            {
                // The pending send is cancelled before reposting. For example, two quick increase
                // clicks starting at 1 post index 2 and then 3, and only 3 is sent after the
                // second click's delay.
                mClickHandler.removeCallbacks(mClickRunnable);
            }
            else
            {
                mClickHandler = new Handler();
            }
            mClickHandler.postDelayed(mClickRunnable, TIME_DELAY);
            // The image and text change at once, before the device reports the new mode.
            updateImage(service.getPropertyMap().get(PROP_MODE).getOptions().get(nextModeIndex).getStringValue());
            // Moving current now makes the next click step from the new index. A later
            // updateService can overwrite it with the device's reported value.
            currentModeIndex = nextModeIndex;
        }
    }

    @Override
    public void updateService()
    {
        ObloDevice smart = null;

        // The directly assigned device takes precedence, and getSmart is used only when there is
        // none.
        if (getDevice() != null)
        {
            smart = getDevice();
        }
        else
        {
            smart = getSmart();
        }

        // The enabled state is changed only when the device has the thermostat mode service with
        // its mode property; otherwise it is left as it was.
        if (smart != null && smart.getServices().containsKey(SERVICE_THERMOSTAT_MODE)
                && smart.getServices().get(SERVICE_THERMOSTAT_MODE).getPropertyMap().containsKey(PROP_THERMOSTAT_MODE))
        {
            DeviceProperty prop = smart.getServices().get(SERVICE_THERMOSTAT_MODE).getPropertyMap().get(PROP_THERMOSTAT_MODE);
            List<ServiceValue> options = prop.getOptions();

            if (options.size() > 0 && prop.getValue().intValue() >= 0 && prop.getValue().intValue() < options.size())
            {
                // The controls are enabled unless the selected thermostat option's text equals
                // "Off", and an out-of-range value leaves them as they were.
                enableControls(options.get(prop.getValue().intValue()).getStringValue().equals(PROPERTY_MODE_OFF) == false);
            }
        }

        if (service != null)
        {
            if (service.getPropertyMap().containsKey(PROP_MODE))
            {
                DeviceProperty prop = service.getPropertyMap().get(PROP_MODE);
                List<ServiceValue> options = prop.getOptions();
                // Empty options or an out-of-range value leave currentModeIndex and the image
                // unchanged.
                if (!options.isEmpty() && prop.getValue().intValue() >= 0 && prop.getValue().intValue() < options.size())
                {
                    currentModeIndex = prop.getValue().intValue();
                    updateImage(prop.getOptions().get(currentModeIndex).getStringValue());
                }
            }
        }
    }

}
