/*
 * Hosts the device list for one zone controller in an activity with a back toolbar. initContent
 * reads the intent extras, inflates the layout, configures the toolbar and then adds the list
 * fragment, handing it the device id, the current preset and the done-button flag. The title
 * starts with a fixed string and can be replaced through setActivityTitle.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeDevices;

import app.presenter2.BaseGatewayActivity;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.util2.ContentDescriber;

import app.velbezo.ZoneDeviceListFragment;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import androidx.appcompat.app.ActionBar;

public class ZoneControllerSeeDevicesActivity extends BaseGatewayActivity implements ContentDescriber {
    public Toolbar toolbar;
    public TextView titleView;
    public String currentPreset = "";
    public Context context = null;
    public ZoneDeviceListFragment deviceListFragment = null;
    /**
     * Read from the intent: deviceId falls back to 0 and showDoneButton to false when the extras
     * are absent, and all three keep their initial values when there is no intent.
     */
    public Integer deviceId;
    public Boolean showDoneButton;

    @Override
    public void onSyncFinished() { }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceId = intent.getIntExtra("deviceId", 0);
            currentPreset = intent.getStringExtra("currentPreset");
            showDoneButton = intent.getBooleanExtra("showDoneButton", false);
        }
    }

    @Override
    public void setPinEntryEnabled(boolean b) { }

    @Override
    public void initFields() {
        // Extras are read first because showDeviceList passes them to the new fragment.
        readIntentExtras();
        setContentView(LayoutIds.activityZoneControllerSeeDevices);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
    }

    @Override
    public void initContent() {
        initFields();
        setupToolbar();
        showDeviceList();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            // The default title is set only when an action bar exists.
            titleView.setText(getString(StringIds2.zoneControllerDevicesTitle));
        }
        setContentDescriptions(null, actionBar);
    }

    @Override
    public void setActivityTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void resetNavigationState() {
        // A navigation reset simply closes this screen.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Phone layouts use the normal back handling and tablet layouts finish the
                // activity directly. Because the case breaks instead of returning, the event is
                // then still passed to the superclass.
                if (!SmartHomeApplication.isTabletLayout()) {
                    super.onBackPressed();
                } else {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only items[0] is used, and it is treated as the ActionBar that setupToolbar passes in.
     */
    @Override
    public void setContentDescriptions(String contentDescription, Object... items) {
        ((ActionBar) items[0]).setHomeActionContentDescription(getResources().getString(StringIds2.stringIdBackDescription));
    }

    public final void showDeviceList() {
        // The fragment is added only once; a restored one is reused. It is not put on the back stack, so back
        // leaves the activity instead of removing the fragment. The tag allows the fragment
        // manager to find it later.
        if (deviceListFragment == null) {
            deviceListFragment = (ZoneDeviceListFragment) getSupportFragmentManager().findFragmentByTag("DeviceListZoneControllerFragment");
        }
        if (deviceListFragment == null) {
            deviceListFragment = ZoneDeviceListFragment.newInstance(deviceId, currentPreset, showDoneButton);
            getSupportFragmentManager().beginTransaction().add(ResourceIds2.fragmentContainer, deviceListFragment, "DeviceListZoneControllerFragment").disallowAddToBackStack().commit();
        }
    }
}
