/*
 * Hosts the zone layout screens in one activity. initContent builds the view, toolbar and
 * ZoneLayoutPresenter, then adds LayoutSetupFragment when DeviceCacheManager reports a local
 * connection and LayoutPickerFragment otherwise. While the activity is in the foreground it marks
 * the presenter busy, and on resume it closes itself when the application's active-gateway flag is
 * set. Home/up acts as Back on phones and finishes the activity on tablets.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageLayout;

import android.content.Context;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.DeviceCacheManager;
import app.presenter2.BaseGatewayActivity;
import androidx.appcompat.app.ActionBar;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;
import app.zone.layout.LayoutPickerFragment;
import app.zone.layout.LayoutSetupFragment;
import app.zone.layout.ZoneLayoutPresenter;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;

public class ZoneManagementActivity extends BaseGatewayActivity implements BaseFragment2.ViewContract, ContentDescriber {

	private LayoutSetupFragment zoneManageFragment = null;

    private Toolbar toolbar;

    private Context context = null;
    /**
     * Records whether onResume marked the presenter busy, so onPause only clears a busy state it
     * set. onPause does not reset it; the next onResume decides again.
     */
    private  boolean presenterActive = false;
    private static final String zoneManageTag = LayoutSetupFragment.class.getSimpleName();
    private static final String zoneSelectTag = LayoutPickerFragment.class.getSimpleName();
    private TextView titleView;
    private LayoutPickerFragment zoneSelectFragment = null;
    private ZoneLayoutPresenter zoneLayoutPresenter;

    @Override
    public void onSyncFinished() {

    }

    public void onActiveGatewayStateChanged(Boolean presenterBusy) {

    }

    @Override
    public void setPinEntryEnabled(boolean pinEntryEnabled) {

    }

    @Override
    public void resetNavigationState() {
        // Clears the presenter's busy state before the activity finishes.
        setPresenterActive(false);
        finish();

    }

    @Override
    public void initFields() {
        // The layout must be inflated first, because the toolbar and title lookups need it. The
        // presenter is created here, so setPresenterActive only works after initFields has run.
        setContentView(LayoutIds.activityZoneManagement);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
        zoneLayoutPresenter = new ZoneLayoutPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleHomeUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleHomeUp() {
        if(!SmartHomeApplication.isTabletLayout()){
            // On phones this goes through the standard Back handling, which pops the fragment back
            // stack if it has entries and otherwise finishes the activity.
            super.onBackPressed();
        } else {
            finish();
        } 
    }

    
    /**
     * Only forwards the value to zoneLayoutPresenter.setBusy; onResume updates the presenterActive
     * field separately.
     */
    private void setPresenterActive(boolean active) {
        zoneLayoutPresenter.setBusy(active);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(presenterActive){
            setPresenterActive(false); 
        } 
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the flag is set, the activity finishes without marking the presenter busy, but the
        // keep-screen-on flag below is still added.
        if (SmartHomeApplication.getInstance().isActiveGatewayFlagSet()) {
            presenterActive = false;

            finish();
        } else {
            presenterActive = true;
            setPresenterActive(true);
        }
        // Keeps the display awake while this window is visible; this class never clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void setContentDescriptions(final String context, Object... optionalArgs) {
        // optionalArgs[0] must be a non-null ActionBar; the context argument is not used.
        ActionBar ab = (ActionBar) optionalArgs[0];
        ab.setHomeActionContentDescription(getResources().getString(StringIds2.homeDescription));

    }

    @Override
    public void initContent() {
        initFields();
        setupToolbar();
        // Each show method adds its fragment only while its field is still null, so calling
        // initContent again on the same instance adds nothing twice.
        if(DeviceCacheManager.getInstance().isLocalConnected()){
            showZoneManageScreen();
        } else {
            showZoneSelectScreen();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
            titleView.setSelected(true);
            titleView.setText(getString(StringIds2.activityTitle));
        }
        // The action bar becomes optionalArgs[0]; the null first argument is ignored.
        setContentDescriptions(null, ab);

    }


    public final void showZoneManageScreen() {

        if (zoneManageFragment == null) {
            zoneManageFragment = LayoutSetupFragment.newInstance();
            // Added without addToBackStack, so Back does not remove it.
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds2.contentContainer, zoneManageFragment, zoneManageTag).commit();
        }
    }

    private void showZoneSelectScreen() {

        if (zoneSelectFragment == null) {
            zoneSelectFragment = LayoutPickerFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds2.contentContainer, zoneSelectFragment, zoneSelectTag).disallowAddToBackStack().commit();
        }
    }
}
