/*
 * Shows one device's details (vendor, model, type, name, icon, groups) and a list of its services,
 * in one of two modes picked by the "isSmart" intent extra. initContent reads the extras, inflates
 * the views, creates the adapter and presenter, and then adjusts the layout for the mode. Each
 * onResume asks the presenter to load the device by id. The presenter answers through the
 * DeviceDetailsView callbacks, which bind the header fields and feed the services to the adapter.
 * Tapping the name opens a rename dialog, and a confirmed new name is sent to the presenter.
 */
package com.telnovel.smarthome.presentation.mvp.deviceList.advancedView;

import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.devicedetails.DeviceDetailsAdapter;
import app.devicedetails.DeviceDetailsPresenter;
import app.devicedetails.DeviceDetailsView;

import app.json.ServiceValue;

import app.model2.ObloDevice;

import app.devices.DeviceCatalog;

import app.presenter2.BaseGatewayActivity;

import app.util2.CommonUtils;

import logging.Logger2;

import androidx.appcompat.app.ActionBar;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;

/**
 * Also acts as the presenter's view, so the presenter drives its updates, rename results, removal
 * notice and closing.
 */
public class AdvancedViewActivity extends BaseGatewayActivity implements DeviceDetailsView {

    public Logger2 logger = null;

    //for presenter
    public Integer deviceId;
    /**
     * Chooses the presenter calls for loading and renaming, and whether the visibility and lower
     * sections are shown.
     */
    public boolean smartDevice = false;
    /**
     * First visible list row, saved in onControllerUpdated so the list can scroll back to it after
     * rebinding.
     */
    public int selectedPosition = -1;
    public DeviceDetailsPresenter presenter;


    //for toolbar
    public Toolbar toolbar;
    public ActionBar actionBar;
    public TextView toolbarTitle;


    //for view
    public TextView typeText;
    public TextView modelText;
    public TextView vendorText;
    public TextView nameText;
    public TextView detailsText;
    public TextView groupsText;
    public TextView subtitleText;
    public ImageView iconImage;
    public RelativeLayout visibilityLayout;
    public LinearLayout paramsLayout;
    public LinearLayout lowerLayout;

    //for services
    public RecyclerView recyclerView;
    public DeviceDetailsAdapter adapter;

    //for rename
    public String deviceName = "";

    /**
     * Assigned in initFields; hideKeyboard in onPause depends on it being set.
     */
    public InputMethodManager inputMethodManager = null;

    /**
     * The order matters: extras are read first so smartDevice is known, and initFields must run
     * before attachPresenter because that is where the presenter is created.
     */
    @Override
    public void initContent() {
        readIntentExtras();
        initFields();
        attachPresenter(this, presenter);
        visibilityLayout.setVisibility( smartDevice ? View.GONE : View.VISIBLE);
        lowerLayout.setVisibility( smartDevice ? View.GONE : View.VISIBLE);
        subtitleText.setText(getString(smartDevice ? StringIds2.paramsOf : StringIds2.items));
        if (smartDevice){
            // On tablets the parameters panel is held to phone width instead of filling the
            // screen.
            if (SmartHomeApplication.isTabletLayout()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(DimenIds.phone_width), ViewGroup.LayoutParams.MATCH_PARENT);
                paramsLayout.setLayoutParams(params);
            }
        }
        setupToolbar();
    }

    /**
     * With no extras, or no "obloDeviceId" key, deviceId stays null and onResume loads nothing.
     */
    private void readIntentExtras(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("obloDeviceId")) {
                // Bundle.getInt returns the -1 default if the key holds a non-int value.
                deviceId = extras.getInt("obloDeviceId", -1);
            }

            if (extras.containsKey("isSmart")) {
                this.smartDevice = extras.getBoolean("isSmart");
            }
        }
    }

    private void onNameClick(View view) {
        showRenameDialog();
    }

    private void hideKeyboard() {
        // Uses the decor view's window token, so it works even when no input view has focus.
        View currentFocus = getWindow().getDecorView();
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }


    /**
     * The action bar's own title is hidden and the custom toolbarTitle view is used instead; its
     * final text is info for smart devices and genDetail otherwise.
     */
    private void setupToolbar(){
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null){
            toolbarTitle.setText(getString(StringIds2.genDetail));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(smartDevice ? getString(StringIds2.info) : getString(StringIds2.genDetail));
        }
    }


    @Override
    public void setActivityTitle(String title) {

    }

    @Override
    public void onPropertyChanged(String name, String propertyType, ServiceValue value) {
        // Property changes are passed straight to the adapter, which owns the service rows.
        adapter.onPropertyChanged(name, propertyType, value);
    }

    @Override
    public void onNameChanged(String newName) {
        nameText.setText(newName);
    }

    @Override
    public void onTimestampUpdated(int position, String timestamp) {
        adapter.refreshItemValue(position, timestamp);
    }

    @Override
    public void initFields() {
        // setContentView must come before the findViewById calls, or they would return null.
        setContentView(LayoutIds.activity_advanced_view);
        typeText = findViewById(ResourceIds.deviceType);
        modelText = findViewById(ResourceIds.deviceModel);
        vendorText = findViewById(ResourceIds.deviceVendor);
        nameText = findViewById(ResourceIds.deviceName);
        nameText.setOnClickListener(view -> onNameClick(view));
        iconImage = findViewById(ResourceIds.deviceIcon);
        recyclerView = findViewById(ResourceIds.deviceServices);
        toolbar = findViewById(ResourceIds.toolbar);
        toolbarTitle = findViewById(ResourceIds.toolbar_title);
        detailsText = findViewById(ResourceIds.detailsText);
        groupsText = findViewById(ResourceIds.groupsText);
        visibilityLayout = findViewById(ResourceIds.visibilityLayout);
        lowerLayout = findViewById(ResourceIds.lowerLayout);
        subtitleText = findViewById(ResourceIds.subtitleText);
        paramsLayout = findViewById(ResourceIds.params);
        logger = Logger2.forClass(AdvancedViewActivity.class);
        adapter = new DeviceDetailsAdapter(this);
        presenter = new DeviceDetailsPresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // A LinearLayoutManager is required, because onControllerUpdated casts the layout manager
        // to that type.
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        logger.debug("onBackPressed: ");
        super.onBackPressed();
    }

    private void goBack(){
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through goBack to onBackPressed, so it gets the same logging
        // as the hardware back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes a soft keyboard left open by the rename dialog when the screen loses focus.
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the data is refreshed after returning from another screen.
        if (deviceId != null){
            if(smartDevice) {
                presenter.loadController(deviceId);
            }  else {
                presenter.loadObloDevice(deviceId);
            }
        }
    }

    @Override
    public void setBusy(Boolean isBusy) {
        // true closes the screen; false does nothing.
        if (isBusy){
            finish();
        }
    }

    @Override
    public void onControllerLoaded(ObloDevice device) {
        bindDevice(device);
        // Services are sorted by name before they reach the adapter, together with the device id.
        adapter.setDevices(device.getDeviceId(), CommonUtils.sortPresetsByName(device.getServices().valuesAsList()));
    }

    @Override
    public void setPinEntryEnabled(boolean enabled) {

    }

    @Override
    public void onControllerUpdated(ObloDevice device) {
        // Saves the first visible row, reattaches the adapter and rebinds, then scrolls back so a
        // refresh keeps the user's place in the list.
        selectedPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        recyclerView.setAdapter(adapter);
        onControllerLoaded(device);
        recyclerView.scrollToPosition(selectedPosition);
    }

    @Override
    public void resetNavigationState() {
        finish();
    }

    @Override
    public void onDeviceRemoved(String name) {
        // The message reads resetM, then the device name, then resetM2, each separated by a space;
        // OK closes this screen.
        new MessageDialog(this, StringIds2.resetT, getResources().getString(StringIds2.resetM) + " " +
                name + " " + getResources().getString(StringIds2.resetM2), StringIds2.cOk, 0, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                AdvancedViewActivity.this.finish();
                return true;
            }
        };
    }

    @Override
    public void onSyncFinished() {

    }

    public final void showRenameDialog() {
        // The dialog opens prefilled with the current name, or with an empty field if the view has
        // no text.
        InputDialog inputDialog = new InputDialog(this, StringIds2.rename, StringIds2.rename, nameText.getText() != null ? nameText.getText().toString() : "") {
            @Override
            public boolean onPositiveClick(DialogInterface dialog, String newName) {
                // After normalizing spaces, the name is sent only if it is non-empty and differs
                // from the one shown.
                newName = CommonUtils.normalizeSpaces(newName);
                if (!newName.isEmpty() && !newName.equals(nameText.getText().toString())) { // Important: do not call presenter for empty or not changed name!
                    deviceName = newName;
                    if (smartDevice) {
                        presenter.renameSmartDevice(deviceName);
                    } else {
                        presenter.renameController(deviceName);
                    }
                    // The name is shown right away, without waiting for the presenter to call
                    // onNameChanged.
                    nameText.setText(deviceName);
                }

                return true;
            }
        };

        // Input is limited to one line and 32 characters, the same as the LengthFilter set on
        // nameText in bindDevice.
        inputDialog.getFirstInput().setSingleLine();
        inputDialog.setCharacterLimit(32);
    }

    /**
     * Joins the labels with ", " and then cuts the last two characters; for example, Kitchen and
     * Night give "Kitchen, Night, ", which becomes "Kitchen, Night". With no labels the text is
     * noGroups.
     */
    public void showGroups(ObloDevice device) {
        String groupListString = "";

        for (String label : device.getLabels()) {
            groupListString = groupListString.concat(label + ", ");
        }

        if (!groupListString.isEmpty()) {
            groupListString = groupListString.substring(0, groupListString.length() - 2);
        }
        groupsText.setText(groupListString.isEmpty() ? getString(StringIds2.noGroups) : groupListString);
        // Selecting the TextView lets a marquee ellipsize scroll long text.
        groupsText.setSelected(true);
    }

    /**
     * Called on every load and update; it also resets deviceName to the device's current name.
     */
    public final void bindDevice(ObloDevice device) {
        vendorText.setText(getDefaultValue(device.getDeviceManufacturer()));
        vendorText.setSelected(true);
        modelText.setText(getDefaultValue(device.getDeviceModelName()));

        typeText.setText(getDefaultValue(device.getDeviceType()));
        deviceName = device.getDeviceName();
        nameText.setText(deviceName);
        nameText.setSelected(true);
        // A SimpleAlert on an SHH600 device gets a fixed sounder icon; any other device gets an
        // icon resolved from its class, manufacturer and model.
        if (device.getClassName().equals("SimpleAlert") && CommonUtils.isShh600Device()) {
            iconImage.setImageResource(ResourceIds2.device_ic_sounder_test);
        } else {
            iconImage.setImageResource(DeviceCatalog.resolveCode(device.getClassName(),device.getDeviceManufacturer(),device.getDeviceModelName()));
        }
        detailsText.setText(CommonUtils.getGroupTitle(this, device));

        showGroups(device);

        nameText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
    }

    /**
     * An empty string becomes the undefined label, while null and any other value are returned
     * unchanged.
     */
    public final String getDefaultValue(String val) {
        logger.debug("getDefaultValue: " + val);
        if (val != null && val.equals("")) {
            return getString(StringIds2.undefined);
        } else {
            return val;
        }
    }
}
