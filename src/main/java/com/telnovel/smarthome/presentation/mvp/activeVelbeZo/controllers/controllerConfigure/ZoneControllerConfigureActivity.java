/*
 * Hosts the zone controller configuration screen: a toolbar with its own title view above one
 * ZoneControllerConfigureFragmentContainer, built from the deviceId and startFragment intent
 * extras. initContent fixes the order: read the extras and views, set up the toolbar, attach or
 * reuse the container, then load the preference handler that onResume checks. The screen closes
 * itself when it resumes outside admin mode or when resetNavigationState is called.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.ActivityContract;

import app.core.SharedPrefHandler;

import androidx.appcompat.app.ActionBar;

import velbezo.ZoneControllerConfigureFragmentContainer;

import app.util2.ContentDescriber;

import app.presenter2.BaseGatewayActivity;

/**
 * This activity should open ZoneControllerConfigureFragmentContainer
 */
public class ZoneControllerConfigureActivity extends BaseGatewayActivity implements ActivityContract.BaseView, ContentDescriber {

    /**
     * The container is added under this tag and found again by it after the activity is recreated.
     */
    public static final String FRAGMENT_TAG = ZoneControllerConfigureFragmentContainer.class.getSimpleName();

    public SharedPrefHandler sharedPrefHandler;
    public Context context = null;

    public ZoneControllerConfigureFragmentContainer containerFragment = null;

    /**
     * Both are -1 when the intent lacks the extra; with no intent at all, deviceId stays null and
     * startFragment stays 0.
     */
    public Integer deviceId;
    public Toolbar toolbar;
    public TextView titleView;
    public int startFragment;

    @Override
    public void setPinEntryEnabled(boolean b) {
    }

    public final void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            deviceId = i.getIntExtra("deviceId", -1);
            startFragment = i.getIntExtra("startFragment", -1);
        }
    }

    @Override
    public void initContent() {
        // setupToolbar needs the views found in initFields, and setupFragment needs the extras
        // read there. onResume reads sharedPrefHandler through isAdminMode, so initContent must
        // run first.
        initFields();
        setupToolbar();
        setupFragment();
        sharedPrefHandler = SharedPrefHandler.getInstance(this);
    }

    @Override
    public void initFields() {
        readIntentExtras();

        setContentView(LayoutIds.zoneControllerConfigure);

        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.titleText);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden; the toolbar's TextView shows the title instead, and
            // setActivityTitle writes to it as well.
            actionBar.setDisplayShowTitleEnabled(false);
            titleView.setText(getString(StringIds2.zoneControllerConfigureTitle));
        }
        setContentDescriptions(null, actionBar);
    }

    public final void setupFragment() {
        // Reuses a restored container under FRAGMENT_TAG, otherwise adds it once.
        if (containerFragment == null) {
            containerFragment = (ZoneControllerConfigureFragmentContainer) getSupportFragmentManager()
                    .findFragmentByTag(FRAGMENT_TAG);
        }
        if (containerFragment == null) {
            // The extras read in initFields go into the new container.
            containerFragment = ZoneControllerConfigureFragmentContainer.newInstance(deviceId, startFragment);
            getSupportFragmentManager().beginTransaction().add(ResourceIds2.fragmentContainer, containerFragment,
                    FRAGMENT_TAG).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as back on phones and closes the activity on tablets; either way the event
            // is consumed.
            if (!SmartHomeApplication.isTabletLayout()) {
                super.onBackPressed();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isAdminMode() {
        return sharedPrefHandler.isAdminMode();
    }

    @Override
    public void setActivityTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onSyncFinished() {
        // Ignore
    }

    @Override
    public void setDrawerEnabled(Boolean enabled) {
        // Ignore
    }

    @Override
    public void resetNavigationState() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a screen left outside admin mode closes when it returns.
        if (!isAdminMode()) {
            finish();
        }
    }

    @Override
    public void setContentDescriptions(String str, Object... params) {
        // str is ignored. params must hold an ActionBar or null at index 0, or the index or the
        // cast fails.
        ActionBar actionBar = (ActionBar) params[0];
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(getResources().getString(StringIds2.navigateUpDescription));
        }
    }
}
