/*
 * Shows the devices named in the service's "Objects" property as one comma-separated text field
 * and lets the user edit them in a multi-select dialog. extractDeviceListFromProperty parses the
 * property into LocalizedValue entries and keeps only those whose id resolves to a cached device,
 * copying each entry's enabled flag onto that device. updateService rebuilds the text from the
 * enabled devices. A click re-parses the property and opens the dialog with this view as its
 * controller. The dialog's edits come back through sendPropertyChangedCommand, which writes them
 * to "Objects".
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.DeviceCacheManager;
import app.json.JsonParser;
import app.json.JsonPayloadBuilder;
import app.model2.DeviceProperty;
import app.model2.LocalizedValue;
import app.model2.ObloDevice;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommandSender;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MultiSelectDialog;
import logging.Logger2;

import java.util.ArrayList;

public abstract class DeviceListView extends DeviceControlView implements View.OnClickListener, CommandSender{

    private static final Logger2 mLogger = Logger2.forClass(DeviceListView.class);
    private static final String PROPERTY_NAME = "Objects";
    private Context mContext;
    protected TextView mButtonName;
    protected EditText mDeviceList;
    protected MultiSelectDialog mDialog;
    protected ArrayList<ObloDevice> mDevices;

    public DeviceListView(Context context, String propertyName, String serviceName) {
        super(context, propertyName, serviceName);
        mContext = context;
    }

    /**
     * Replaces mDevices on every call. Entries whose id has no cached device are silently dropped.
     */
    private void extractDeviceListFromProperty(DeviceProperty property) {
        mDevices = new ArrayList<>();
        JsonParser parser = new JsonParser();
        LocalizedValue[] devices;
        // The property value may be a JSON tree or a JSON string, and each form needs its own
        // parser call.
        if (property.getValue() instanceof JsonPayloadBuilder) {
            devices = parser.fromJsonTree(property.getValue().getAsJsonArray(), LocalizedValue[].class);
        }
        else {
            devices = parser.fromJson(property.getValue().getAsString(), LocalizedValue[].class);
        }
        for (LocalizedValue device : devices) {
            // The id may arrive as a Double, as with a generic JSON number, or as an Integer. For
            // example, 12.0 becomes 12.
            int id = device.getIdValue() instanceof Double ? ((Double) device.getIdValue()).intValue() : ((Integer) device.getIdValue()).intValue();
            ObloDevice obloDevice = DeviceCacheManager.getInstance().getDeviceByIdOrNull(id);
            if (obloDevice != null) {
                // The enabled flag is kept in the device's unsaved-changes flag, which
                // setupDeviceListFields reads to decide which names to show.
                obloDevice.setUnsavedChanges(device.getEnabledFlag());
                mDevices.add(obloDevice);
            }
        }
    }

    /**
     * Without the property the list is empty, so the field shows the "no devices selected" text.
     */
    private void setupDeviceListFields() {
        if (this.service.getPropertyMap().containsKey(PROPERTY_NAME))
            extractDeviceListFromProperty(this.service.getPropertyMap().get(PROPERTY_NAME));
        else
            mDevices = new ArrayList<>();
        String deviceList = "";
        for (ObloDevice device : mDevices) {
            if (device.isUnsavedChanges())
                deviceList = deviceList.concat(device.getDeviceName()).concat(", ");
        }
        // Removes the trailing ", " left by the loop. For example, "Lamp, Fan, " becomes "Lamp,
        // Fan".
        deviceList = !deviceList.equals("") ? deviceList.substring(0, deviceList.length() - 2) : deviceList;
        mDeviceList.setText(deviceList.equals("") ? getResources().getString(StringIds2.noDevicesSelected) : deviceList);
    }

    @Override
    public void initFields() {
        mButtonName = findViewById(ResourceIds2.buttonName);
        mDeviceList = findViewById(ResourceIds2.deviceList);
        mDeviceList.setSelected(true);
        mDeviceList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The property is re-read on each click so the dialog shows current values. If the
        // property is missing, mDevices keeps whatever updateService last built, so updateService
        // must have run once.
        if (this.service.getPropertyMap().containsKey(PROPERTY_NAME))
            extractDeviceListFromProperty(this.service.getPropertyMap().get(PROPERTY_NAME));
        if (mDevices.size() > 0) {
            mDialog = MultiSelectDialog.newInstance();
            // The cast requires this view's context to be a FragmentActivity.
            mDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), MultiSelectDialog.class.getSimpleName());
            mDialog.setHeaderText(mButtonName.getText());
            mDialog.setController(this);
            // The dialog gets its own copy of the list.
            mDialog.setItems(new ArrayList<>(mDevices));
        }
        else {
            // With no devices, only a message dialog is created, and its positive handler just
            // returns true.
            new MessageDialog(mContext, StringIds2.noDevicesTitle, StringIds2.noDevicesMessage, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        }
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.deviceListLayout, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {
        setupDeviceListFields();
    }

    @Override
    public void sendPropertyChangedCommand(JsonPayloadBuilder builder) {
        // Every edit made in the dialog is written back to the "Objects" property.
        sendChangePropertyCommand(PROPERTY_NAME, builder);
    }
}
