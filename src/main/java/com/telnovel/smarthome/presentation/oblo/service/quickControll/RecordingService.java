/*
 * Recording view that shows whether video recording is enabled and for how long. It works in two
 * modes. Against the live device, updateService reads RecEnabled and Duration from the property
 * map. When an action set is attached, that set's saved values for this device override the live
 * ones, and the duration control is enabled only while recording is checked. The two
 * getSceneSettings overloads return these two properties as scene settings, taken either from a
 * stored action set or from the live service.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds;

import app.DeviceCacheManager;

import app.gateway.model.ServiceType;

import app.model2.DeviceProperty;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import util.collect.FluentSeq;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.RecordingView;

import java.util.ArrayList;
import java.util.List;

@ObloServiceView(names = { RecordingService.TYPE,  },
        type = RecordingService.TYPE)
public class RecordingService extends RecordingView
{
    public static final String TYPE = "VRecService";
    private static final String PROPERTY_REC_ENABLED = "RecEnabled";
    private static final String PROPERTY_DURATION = "Duration";

    public RecordingService(Context context) { super(context, TYPE, PROPERTY_REC_ENABLED, PROPERTY_DURATION); }

    // Turns a duration in seconds into spinner text: 10 and 30 stay in seconds, 60 becomes 1
    // minute, 300 becomes 5 minutes and 1800 becomes 30 minutes. Any other value matches no case
    // and leaves the spinner text unchanged.
    private void setDurationString(int value, Context context)
    {
        switch (value)
        {
            case 10:
                String describeValue = String.valueOf(10) + " " +  context.getResources().getString(StringIds.seconds);
                durationSpinner.setText(describeValue);
                break;
            case 30:
                describeValue = String.valueOf(30) + " " +  context.getResources().getString(StringIds.seconds);
                durationSpinner.setText(describeValue);
                break;
            case 60:
                describeValue = String.valueOf(1) + " " +  context.getResources().getString(StringIds.minute);
                durationSpinner.setText(describeValue);
                break;
            case 300:
                describeValue = String.valueOf(5) + " " +  context.getResources().getString(StringIds.minutes);
                durationSpinner.setText(describeValue);
                break;
            case 1800:
                describeValue = String.valueOf(30) + " " +  context.getResources().getString(StringIds.minutes);
                durationSpinner.setText(describeValue);
                break;
        }
    }

    // Reads settings from a stored action set rather than the live service. It finds this device's
    // entry by deviceId and copies its RecEnabled and Duration settings, each matched
    // case-insensitively against the recording service name. A null id, an unknown action set or
    // no matching device gives an empty list. A missing setting is left out, so the list holds
    // zero, one or two entries.
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(Integer actionSetId)
    {
        List<DeviceControlView.SceneSetting> setting = new ArrayList<>();

        if (actionSetId != null)
        {
            if (DeviceCacheManager.getInstance().getActionSetById(actionSetId) != null)
            {
                ActionSetDevice actionSetDevice =
                        DeviceCacheManager.getInstance().getActionSetById(actionSetId).getActionSetDevices().findFirst(device ->
                                device.getId().equals(deviceId));

                if (actionSetDevice != null)
                {
                    FluentSeq<ActionSetDeviceSettings> settings = actionSetDevice.getSettings();
                    // Matches on both the service name and the property name, so settings
                    // belonging to other services of the same device are ignored.
                    ActionSetDeviceSettings value = settings.findFirst(device ->
                            device.getServiceName().equalsIgnoreCase(ServiceType.RECORDING_SERVICE.getServiceName()) &&
                                    device.getProperty().equalsIgnoreCase(PROPERTY_REC_ENABLED));

                    if( value != null )
                    {
                        setting.add(new DeviceControlView.SceneSetting(value.getServiceName(), value.getServiceType(), value.getProperty(), value.getValue()));
                    }

                    value = settings.findFirst(device ->
                            device.getServiceName().equalsIgnoreCase(ServiceType.RECORDING_SERVICE.getServiceName()) &&
                                    device.getProperty().equalsIgnoreCase(PROPERTY_DURATION));

                    if( value != null )
                    {
                        setting.add(new DeviceControlView.SceneSetting(value.getServiceName(), value.getServiceType(), value.getProperty(), value.getValue()));
                    }
                }
            }
        }

        return setting;
    }

    // Applies the live RecEnabled and Duration values first. The action-set block below runs
    // afterwards so that saved scene values win over the device's current state.
    @Override
    public void updateService()
    {
        if (service.getPropertyMap().containsKey(PROPERTY_REC_ENABLED))
        {
            DeviceProperty property = service.getPropertyMap().get(PROPERTY_REC_ENABLED);
            recordVideoButton.setChecked(property.getValue().getAsBoolean());
        }

        if (service.getPropertyMap().containsKey(PROPERTY_DURATION))
        {
            DeviceProperty property = service.getPropertyMap().get(PROPERTY_DURATION);
            setDurationString(property.getValue().getAsInt(), getContext());
        }

        // Without an action set, the duration control's alpha and clickability are left as they
        // are.
        if (actionSet != null)
        {
            ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().findFirst(device -> device.getId().equals(deviceId));

            if (actionSetDevice != null)
            {
                FluentSeq<ActionSetDeviceSettings> settings = actionSetDevice.getSettings();
                ActionSetDeviceSettings value = settings.findFirst(device ->
                        device.getServiceName().equalsIgnoreCase(ServiceType.RECORDING_SERVICE.getServiceName()) &&
                                device.getProperty().equalsIgnoreCase(PROPERTY_REC_ENABLED));
                if (value != null)
                {
                    recordVideoButton.setChecked(value.getValue().getAsBoolean());
                }

                value = settings.findFirst(device ->
                        device.getServiceName().equalsIgnoreCase(ServiceType.RECORDING_SERVICE.getServiceName()) &&
                                device.getProperty().equalsIgnoreCase(PROPERTY_DURATION));
                if (value != null)
                {
                    setDurationString(value.getValue().getAsInt(), getContext());
                }
            }

            // Uses the checkbox state as set above, whether it came from the device or from the
            // scene. Unchecked recording dims the duration control to half opacity and stops
            // clicks on it.
            durationSpinner.setAlpha(recordVideoButton.isChecked()? 1f : 0.5f);
            durationSpinner.setClickable(recordVideoButton.isChecked());
        }
    }

    // Builds the settings from the live service under its own name and type. It expects both
    // RecEnabled and Duration in the property map, because their values are read without a
    // presence check.
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings()
    {
        List<DeviceControlView.SceneSetting> setting = new ArrayList<>();
        setting.add(new DeviceControlView.SceneSetting(service.getServiceName(), service.getServiceType(), PROPERTY_REC_ENABLED, service.getPropertyMap().get(PROPERTY_REC_ENABLED).getValue()));
        setting.add(new DeviceControlView.SceneSetting(service.getServiceName(), service.getServiceType(), PROPERTY_DURATION, service.getPropertyMap().get(PROPERTY_DURATION).getValue()));

        return setting;
    }
}
