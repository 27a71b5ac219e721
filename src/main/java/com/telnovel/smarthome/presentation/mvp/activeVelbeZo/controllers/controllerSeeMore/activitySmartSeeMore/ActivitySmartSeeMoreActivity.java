/*
 * Shows a "see more" screen that hosts a SmartEventListFragment for one zone controller, whose id
 * arrives as an int extra on the launching Intent. initContent sets the order: read the id,
 * inflate the layout and find the toolbar views, configure the toolbar and its accessibility text,
 * then attach the fragment under a fixed tag. The Up button leaves by back navigation on phones
 * and by finishing on tablets.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.activitySmartSeeMore;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import androidx.appcompat.app.ActionBar;

import app.util2.ContentDescriber;

import app.presenter2.BaseGatewayActivity;

import app.activityzone.SmartEventListFragment;

public class ActivitySmartSeeMoreActivity extends BaseGatewayActivity implements ContentDescriber {

    public Context context = null;
    public SmartEventListFragment seeMoreFragment = null;
    public Toolbar toolbar;
    public TextView titleView;
    public Integer zoneControllerId;


    @Override
    public void setPinEntryEnabled(boolean isEntryEnabled) {

    }

    @Override
    public void onSyncFinished() {

    }

    @Override
    public void resetNavigationState() {

    }

    @Override
    public void initFields() {
        // Must run before setupToolbar, which uses the toolbar and titleView found here.
        setContentView(LayoutIds.activitySeeMore);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up (home) item gets extra handling; afterwards the call still falls through to
        // the superclass, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!SmartHomeApplication.isTabletLayout()) {
                    super.onBackPressed();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentDescriptions(String activityTitle, Object... views) {
        // Only the first vararg is read, cast to ActionBar; activityTitle is ignored.
        ActionBar actionBar = (ActionBar) views[0];

        actionBar.setHomeActionContentDescription(getResources().getString(StringIds2.homeButtonDescription));
    }

    @Override
    public void initContent() {


        // The id is read first because addSeeMoreFragment passes it to the fragment factory.
        readZoneControllerId();
        initFields();
        setupToolbar();
        addSeeMoreFragment();
    }

    private void readZoneControllerId() {
        Intent i = getIntent();
        if (i != null) {
            // A missing extra yields -1; with no Intent the field stays null.
            zoneControllerId = i.getIntExtra("zoneControllerId", -1);
        }
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The framework title is hidden so the text shows only in the custom titleView.
            actionBar.setDisplayShowTitleEnabled(false);


            titleView.setText(getString(StringIds2.seeMoreTitle));

        }
        setContentDescriptions(null, actionBar);
    }

    private void addSeeMoreFragment() {


        // Only the first call creates and attaches the fragment; a restored one is reused.
        if (seeMoreFragment == null) {
            // After the activity is recreated, the fragment manager may still hold the fragment
            // under this tag; reusing it avoids a second copy in the container.
            seeMoreFragment = (SmartEventListFragment) getSupportFragmentManager().findFragmentByTag("ActivitySmartSeeMoreFragment");
        }
        if (seeMoreFragment == null) {
            seeMoreFragment = SmartEventListFragment.newInstance(zoneControllerId);
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ResourceIds2.fragmentContainer, seeMoreFragment, "ActivitySmartSeeMoreFragment");

            // The add stays off the back stack, so Back leaves the activity instead of first
            // emptying the container.
            transaction.disallowAddToBackStack();
            transaction.commit();

        }
    }
}
