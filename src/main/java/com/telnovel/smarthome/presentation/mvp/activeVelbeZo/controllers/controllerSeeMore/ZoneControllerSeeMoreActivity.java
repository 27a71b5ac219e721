/*
 * Shows a detail fragment for one zone controller, identified by the zoneControllerId intent
 * extra, below a toolbar with a back arrow. initContent reads the id, inflates the layout, sets up
 * the toolbar and adds the fragment once, reusing any fragment found by its tag.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore;

import app.presenter2.BaseGatewayActivity;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.util2.ContentDescriber;

import android.content.Context;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import androidx.appcompat.app.ActionBar;

import velbezo.ui.ZoneControllerFragment;

public class ZoneControllerSeeMoreActivity extends BaseGatewayActivity implements ContentDescriber {
    public Toolbar toolbar;
    public TextView titleView;
    public Context context = null;
    public ZoneControllerFragment seeMoreFragment = null;
    /**
     * Falls back to -1 when the extra is missing and stays null when there is no intent.
     */
    public Integer zoneControllerId;

    @Override
    public void onSyncFinished() { }

    private void readIntentExtras() {
        if (getIntent() != null) {
            zoneControllerId = getIntent().getIntExtra("zoneControllerId", -1);
        }
    }

    @Override
    public void setPinEntryEnabled(boolean b) { }

    @Override
    public void initFields() {
        setContentView(LayoutIds.activityZoneControllerSeeMore);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home event is handled here and returns true, so the superclass never
                // receives it.
                navigateBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void navigateBack() {
        // Phones go through the normal back handling; tablets finish the activity directly.
        if (!SmartHomeApplication.isTabletLayout()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Treats items[0] as the ActionBar from setupToolbar and sets only its back description.
     */
    @Override
    public void setContentDescriptions(String contentDescription, Object... items) {
        ((ActionBar) items[0]).setHomeActionContentDescription(getResources().getString(StringIds2.stringIdBackDescription));
    }

    @Override
    public void initContent() {
        // The id must be read before showSeeMoreFragment passes it to the new fragment.
        readIntentExtras();
        initFields();
        setupToolbar();
        showSeeMoreFragment();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            titleView.setText(getString(StringIds2.zoneControllerSeeMoreTitle));
        }
        setContentDescriptions(null, actionBar);
    }

    /**
     * Left empty, so a navigation reset does not close this screen.
     */
    @Override
    public void resetNavigationState() { }

    private void showSeeMoreFragment() {
        // The fragment is added only once; a restored one is reused. It stays off the back stack, so back
        // closes the activity.
        if (seeMoreFragment == null) {
            seeMoreFragment = (ZoneControllerFragment) getSupportFragmentManager().findFragmentByTag("ZoneControllerSeeMoreFragment");
        }
        if (seeMoreFragment == null) {
            seeMoreFragment = ZoneControllerFragment.newInstance3(zoneControllerId);
            getSupportFragmentManager().beginTransaction().add(ResourceIds2.fragmentContainer, seeMoreFragment, "ZoneControllerSeeMoreFragment").disallowAddToBackStack().commit();
        }
    }
}
