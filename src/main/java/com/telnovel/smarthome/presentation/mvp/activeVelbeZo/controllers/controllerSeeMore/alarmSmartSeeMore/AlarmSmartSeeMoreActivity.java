/*
 * Shows a "see more" screen holding an AlarmEventsFragment for one zone controller, with the
 * controller id taken from the launching Intent. initContent runs the steps in order: read the id,
 * inflate the layout and find the toolbar views, set up the toolbar and its home-button
 * description, then attach the fragment under a fixed tag unless one already exists. Up is
 * consumed here and routes through goBackOrFinish.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.alarmSmartSeeMore;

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

import alarm.ui.AlarmEventsFragment;

public class AlarmSmartSeeMoreActivity extends BaseGatewayActivity implements ContentDescriber {

    public Context context = null;
    public AlarmEventsFragment seeMoreFragment = null;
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
        setContentView(LayoutIds.activitySeeMore);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goBackOrFinish();
                // Returning true marks the Up event as consumed, so the superclass does not handle
                // it again.
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentDescriptions(String activityTitle, Object... views) {
        // Only views[0] is read; it must be a non-null ActionBar.
        ActionBar actionBar = (ActionBar) views[0];

        // Screen readers announce this string resource for the Up arrow.
        actionBar.setHomeActionContentDescription(getResources().getString(StringIds2.homeButtonDescription));
    }

    @Override
    public void initContent() {
        // The id must be read before addSeeMoreFragment, which hands it to
        // AlarmEventsFragment.newInstance.
        readZoneControllerId();
        initFields();
        setupToolbar();
        addSeeMoreFragment();
    }

    private void goBackOrFinish() {
        // Phone layouts take the normal back behaviour; tablet layouts close the activity
        // outright.
        if (!SmartHomeApplication.isTabletLayout()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    private void readZoneControllerId() {
        Intent i = getIntent();
        if (i != null) {
            // If the caller set no "zoneControllerId" extra, the id becomes -1.
            zoneControllerId = i.getIntExtra("zoneControllerId", -1);
        }
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);


            // The title text goes into the custom view because the toolbar's own title was just
            // disabled.
            titleView.setText(getString(StringIds2.seeMoreTitle));

        }
        setContentDescriptions(null,actionBar);
    }

    private void addSeeMoreFragment() {


        // The lookup tag must match the one passed to add below, or a recreated activity would
        // attach a second fragment.
        if (seeMoreFragment == null) {
            seeMoreFragment = (AlarmEventsFragment) getSupportFragmentManager().findFragmentByTag("AlarmSmartSeeMoreFragment");
        }
        if (seeMoreFragment == null) {
            seeMoreFragment = AlarmEventsFragment.newInstance(zoneControllerId);
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ResourceIds2.fragmentContainer, seeMoreFragment, "AlarmSmartSeeMoreFragment");

            // Without a back-stack entry, Back closes the activity rather than removing the
            // fragment.
            transaction.disallowAddToBackStack();
            transaction.commit();

        }
    }
}
