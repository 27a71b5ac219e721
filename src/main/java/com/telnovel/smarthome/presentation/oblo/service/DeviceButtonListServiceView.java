/*
 * Base view for a service that lists related devices in a RecyclerView, with a label for the
 * button name and a text for an empty list. initFields finds these views and connects a new
 * ItemListAdapter to the list. Nothing here fills the adapter or shows or hides the empty-list
 * text.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.ui.adapter.ItemListAdapter;
import logging.Logger2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

/**
 * Don't use it directly! Use only its subclasses!
 */
public abstract class DeviceButtonListServiceView extends DeviceControlView {
    private static final Logger2 mLogger = Logger2.forClass(DeviceButtonListServiceView.class);
    protected TextView mButtonName;
    protected RecyclerView mButtonDevices;
    protected TextView mEmptyDevicesListText;
    protected ItemListAdapter mAdapter;

    public DeviceButtonListServiceView(Context context, String serviceName, String deviceId) {
        super(context, serviceName, deviceId);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated only once, guarded by alreadyInflated_, before the superclass handler runs.
            inflate(getContext(), LayoutIds.device_button_list_service, this);
        }

        super.onFinishInflate();
    }

    @Override
    public void initFields() {
        /* -------------------------------------------------
         * Initialization view components
         * ------------------------------------------------- */
        mButtonName = findViewById(ResourceIds2.button_names_label);
        mButtonDevices = findViewById(ResourceIds2.devices_array_list);
        mEmptyDevicesListText = findViewById(ResourceIds2.empty_devices_list_text);
        // A new adapter is created on each initFields call, and it replaces whatever adapter the
        // list held before.
        mAdapter = new ItemListAdapter(this.getContext());
        // A grid with a span count of 1 places items in a single column, like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        mButtonDevices.setLayoutManager(layoutManager);
        mButtonDevices.setAdapter(mAdapter);
    }
}
