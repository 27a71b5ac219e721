/*
 * Shows a video-streaming entry as a tappable image on the sensor layout. A tap hands the device
 * id to a shared selection handler, but only when the cached device is online. The view shows no
 * property value: updateService is empty and getCurrentServiceValue returns null.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.camera.ui.DefaultSelectionHandler;

import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.DeviceCacheManager;
import app.model2.ObloDevice;

import app.json.ServiceValue;

import app.gateway.model.DeviceStatus;

import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

@ObloServiceView(names = TCSVideoSteamingService.TYPE, type = TCSVideoSteamingService.TYPE)
public class TCSVideoSteamingService extends SensorWithUnitService implements View.OnClickListener {

    public static final String TYPE = "VideoStreamingService";
    public static final String PROP_PLAYBACK_URI = "PlaybackURI";

    public TCSVideoSteamingService(Context context) {
        super(context, PROP_PLAYBACK_URI, TYPE, false);
        // A scale of 1.0 and zero container padding let the image use the whole container.
        setSensorImageXYScaling(1.0f);
        serviceContainer.setPadding(0,0,0,0);
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
        sensorImage.setImageResource(ResourceIds.video_streaming_service);
    }

    @Override
    public void setSensorTitle() {
        // The label is written into the value field, not the title field.
        sensorValue.setText(StringIds2.video_streaming);
    }

    @Override
    public void initFields() {
        // The only field setup is the click listener on the image.
        sensorImage.setOnClickListener(this);
    }

    @Override
    public void updateService() {
    }

    @Override
    public void onClick(View v) {
        // Only taps on the sensor image are handled.
        if (v.getId() == ResourceIds2.sensor_image_view) {
            // A null device id, a device missing from the cache or any status other than online
            // leaves the tap without effect.
            ObloDevice device = deviceId != null ? DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId) : null;
            if(device != null && device.getStatus() == DeviceStatus.DEVICE_ONLINE)
                DefaultSelectionHandler.getInstance().onAction(deviceId);
        }
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

}
