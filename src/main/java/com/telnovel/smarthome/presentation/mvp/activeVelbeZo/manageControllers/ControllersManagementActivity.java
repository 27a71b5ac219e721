/*
 * Hosts the controller management screen: a ControllersSetupContainerFragment in a container, a
 * toolbar with a custom title, and a VelriLiaPresenter whose loading state is driven through
 * setBusy. initContent inflates the layout and creates the presenter, sets up the toolbar, then
 * adds the container fragment. Each resume checks the application's active-gateway flag; when it
 * is clear the screen records access and turns busy on, and when it is set the activity finishes.
 * Later fragments pushed through showFragment go on the back stack, and controllers passed to
 * showVelriLia are forwarded to the container fragment.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageControllers;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.model2.ZoneMember;

import android.content.Context;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import androidx.appcompat.app.ActionBar;

import app.util2.ContentDescriber;

import app.presenter2.BaseGatewayActivity;

import app.velrilia.ZoneListener;
import app.velrilia.VelriLiaPresenter;
import app.velrilia.ControllersSetupContainerFragment;

import com.telnovel.smarthome.presentation.framework.BaseFragment2;

public class ControllersManagementActivity extends BaseGatewayActivity implements BaseFragment2.ViewContract, ZoneListener, ContentDescriber {


    public Context context = null;
    public Toolbar toolbar;
    public TextView titleView;
    /**
     * The tag is the fragment class's simple name, so it follows the class if renamed.
     */
    public static final String fragmentTag = ControllersSetupContainerFragment.class.getSimpleName();
    public ControllersSetupContainerFragment controllersFragment = null;
    public VelriLiaPresenter presenter11;
    /**
     * Set only in onResume; tells onPause whether busy was switched on and must be cleared.
     */
    public boolean hasAccess = false;

    @Override
    public void setPinEntryEnabled(boolean isEntryEnabled) {

    }
    @Override
    public void initFields() {
        setContentView(LayoutIds.activityControllersManagement);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
        // setBusy relies on this presenter, so it works only after initFields has run.
        presenter11 = new VelriLiaPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning true consumes the Up event so the superclass does not act on it as
                // well.
                goBackOrFinish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Busy is cleared only if this resume turned it on.
        if (hasAccess) {
            setBusy(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set flag means the screen may not be used, so it closes instead of showing the loading
        // state.
        if (!SmartHomeApplication.getInstance().isActiveGatewayFlagSet()) {
            hasAccess = true;
            setBusy(true);
        } else {
            hasAccess = false;
            finish();
        }
        // Keeps the display awake while this window is shown; the flag is added again on every
        // resume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onSyncFinished() {

    }

    @Override
    public void setContentDescriptions(String activityTitle, Object... views) {
        ActionBar actionBar = (ActionBar) views[0];

        actionBar.setHomeActionContentDescription(getString(StringIds2.homeButtonDescription));
    }

    @Override
    public void showFragment(Fragment fragment, String tag) {
        androidx.fragment.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // replace removes whatever sits in the container, and the back-stack entry named by tag
        // lets Back restore the previous fragment.
        trans.replace(ResourceIds2.fragmentContainer, fragment);
        trans.addToBackStack(tag);
        trans.commit();
    }

    public void onStatusUpdated(Boolean status) {

    }

    @Override
    public void showVelriLia(ZoneMember controller) {
        // A controller arriving before the container fragment is added is ignored.
        if (controllersFragment != null) {
            controllersFragment.onDeviceSelected(controller);
        }
    }
    @Override
    public void resetNavigationState() {
        // The loading state is cleared before finishing so the presenter is not left busy.
        setBusy(false);
        finish();
    }

    public final void setBusy(boolean isBusy) {
        // Delegates fully to the presenter; nothing is stored in the activity.
        presenter11.setLoading(isBusy);
    }

    @Override
    public void initContent() {
        initFields();
        setupToolbar();
        addControllersFragment();
    }

    private void goBackOrFinish() {
        if (!SmartHomeApplication.isTabletLayout()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            // A selected TextView can scroll a marquee-ellipsized title when the layout enables
            // it.
            titleView.setSelected(true);
            titleView.setText(getString(StringIds2.manageControllersTitle));
        }
        setContentDescriptions(null,actionBar);

    }

    public final void addControllersFragment() {
        // The field is the only guard, so within one instance repeated calls add the fragment
        // once.
        if (controllersFragment == null) {
            controllersFragment = ControllersSetupContainerFragment.newInstance();
            androidx.fragment.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(ResourceIds2.fragmentContainer, controllersFragment, fragmentTag);
            // The add is not put on the back stack, so popping entries from showFragment stops at
            // this fragment.
            trans.commit();
        }
    }
}
