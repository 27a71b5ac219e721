/*
 * Renders a camera service row with two image buttons and opens IpCameraActivity when either one
 * is tapped. Both buttons share onClick, which looks the device up in DeviceCacheManager and
 * checks the cloud session flag before anything is launched. The header service and property names
 * given to the constructor travel to the activity as intent extras. The id of the tapped button
 * picks the fragment the activity starts on.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.gateway.model.DeviceStatus;
import app.json.ServiceValue;
import app.model2.ObloDevice;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.mvp.camera.IpCameraActivity;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

/**
 * Don't use it directly! Use only its subclasses!
 */
public abstract class CameraServiceView extends DeviceControlView implements View.OnClickListener {

    /**
     * Values for the startFragment extra: the camera button maps to playback, and any other
     * clicked view maps to recording.
     */
    private static final String PLAYBACK_FRAGMENT = "PlaybackFragment";
    private static final String RECORDING_FRAGMENT = "RecordingFragment";

    protected ImageView cameraButton;
    protected TextView galleryLabel;
    protected ImageView galleryButton;

    /**
     * Header values forwarded to IpCameraActivity; any that the shorter constructors leave unset
     * are put into the intent as null extras.
     */
    private String mHeaderService;
    private String mPropUsed;
    private String mPropSize;


    public CameraServiceView(Context context, String serviceName, String deviceId) {
        super(context, serviceName, deviceId);
    }

    public CameraServiceView(Context context, String serviceName, String deviceId, String mHeaderService, String mPropUsed, String mPropSize) {
        super(context, serviceName, deviceId);
        this.mHeaderService = mHeaderService;
        this.mPropUsed = mPropUsed;
        this.mPropSize = mPropSize;
    }

    public CameraServiceView(Context context, String serviceName, String deviceId, String mHeaderService, String mPropSize) {
        super(context, serviceName, deviceId);
        this.mHeaderService = mHeaderService;
        this.mPropSize = mPropSize;
    }

    /**
     * The alreadyInflated_ guard stops the camera layout from being inflated into this view a
     * second time if onFinishInflate runs again; inflation happens before super.onFinishInflate is
     * called.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.camera_service, this);
        }

        super.onFinishInflate();
    }

    @Override
    public void initFields() {
        /* -------------------------------------------------
         * Initialization view components
         * ------------------------------------------------- */

        cameraButton = findViewById(ResourceIds2.camera_button);
        // Both buttons use this view as their click listener, so startIpCameraActivity tells them
        // apart by view id.
        cameraButton.setImageResource(ResourceIds.camera_small_blue);
        cameraButton.setOnClickListener(this);

        galleryLabel = findViewById(ResourceIds2.gallery_label);
        galleryButton = findViewById(ResourceIds2.gallery_button);
        galleryButton.setImageResource(ResourceIds.gallery_small);
        galleryButton.setOnClickListener(this);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // No value is read from this control, so it returns null.
        return null;
    }

    @Override
    public void onClick(View v) {
        ObloDevice device = DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId);
        // With a flagged cloud session, a device whose class name is "Not supported" gets a
        // message dialog and no activity; the positive handler only returns true.
        if (CloudController.getInstance().isSessionFlagged()) {
            if (device != null && device.getClassName().equals("Not supported")) {
                new MessageDialog(getContext(), StringIds2.addressed_device_not_available_locally_title, StringIds2.open_app_locally, false) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        return true;
                    }
                };
                return;
            }
        }

        // A device missing from the cache, or one whose status is DEVICE_FAILED, leaves the tap
        // without any effect.
        if (device != null && device.getStatusType() != DeviceStatus.DEVICE_FAILED)
            startIpCameraActivity(v);
    }

    private void startIpCameraActivity(View v) {
        Intent i = new Intent(getContext(), IpCameraActivity.class);
        // Example: tapping gallery_button sets startFragment to "RecordingFragment", and tapping
        // camera_button sets it to "PlaybackFragment".
        i.putExtra("obloDeviceId", deviceId)
                .putExtra("headerService", mHeaderService)
                .putExtra("headerPropUsed", mPropUsed)
                .putExtra("headerPropSize", mPropSize)
                .putExtra("startFragment", v.getId() == ResourceIds2.camera_button ? PLAYBACK_FRAGMENT : RECORDING_FRAGMENT);
        getContext().startActivity(i);
    }
}
