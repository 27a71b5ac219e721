/*
 * Hosts the application settings screen: a navigation list fragment plus one detail fragment for
 * the chosen item, and an AppSettingsPresenter that handles cloud URL changes and notification
 * requests. initContent sets up fields, shows the navigation, attaches the presenter, prepares the
 * toolbar and then creates the error handler, in that order. Navigation clicks arrive through
 * onNavigationItemClick, which swaps in the matching detail fragment and retitles the toolbar.
 * Presenter results come back through the AppSettingsView methods. Notification results are
 * forwarded to the notification fragment only while it is added, and cloud URL results are handled
 * here. On tablet layouts detail fragments use a separate container, and back or up closes the
 * whole screen.
 */
package com.telnovel.smarthome.presentation.mvp.applicationSettings;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.model2.User;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.core.SharedPrefHandler;
import logging.Logger2;
import app.presenter.BasePresenter;
import app.presenter.DefaultPresenter;
import app.presenter2.BaseGatewayActivity;
import app.ringtone.RingtoneDialogFragment;
import app.cloud2.ChangeCloudUrlFragment;
import app.settings2.ErrorHandler;
import app.settings3.AppSettingsPresenter;
import app.settings3.AppSettingsView;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;
import logsettings.SecurityLevelFragment;
import dashboard.DashboardPreferenceFragment;
import notifications.NotificationsSettingsFragment;
import app.options.AdvancedOptionsFragment;
import androidx.appcompat.app.ActionBar;

public class ApplicationSettingsActivity extends BaseGatewayActivity implements
        NavigationFragment.NavigationListener, AppSettingsView, ChangeCloudUrlFragment.CloudSettingsListener,
        RingtoneDialogFragment.RingtoneDialogListener, ContentDescriber {

    //FRAGMENT TAGS
    public static final String GENERAL_SETTINGS_TAG = RingtoneDialogFragment.class.getSimpleName();
    public static final String CLOUD_URL_TAG = ChangeCloudUrlFragment.class.getSimpleName();
    public static final String LOGGING_TAG = SecurityLevelFragment.class.getSimpleName();
    public static final String DASHBOARD_TAG = DashboardPreferenceFragment.class.getSimpleName();
    public static final String NOTIFICATION_TAG = NotificationsSettingsFragment.class.getSimpleName();

    //VIEWS
    public Toolbar toolbar;
    public TextView toolbarTitle;

    //FIELDS
    public Logger2 logger = null;
    /**
     * Shared preference store. It is also handed to ErrorHandler, and its last connected gateway
     * IP and serial are cleared after a successful cloud URL change.
     */
    public SharedPrefHandler appSettings;

    //HANDLER2
    public ErrorHandler messageHandler2;

    //PRESENTER
    public AppSettingsPresenter urlPresenter;

    //FRAGMENTS
    public NavigationFragment navigationFragment = null;
    /**
     * Each show* method stores a new instance in its field. A field therefore refers to the most
     * recently shown fragment of that kind, or is null if that item was never opened.
     */
    public RingtoneDialogFragment generalSettingsFragment = null;
    public ChangeCloudUrlFragment cloudUrlFragment = null;
    public SecurityLevelFragment loggingFragment = null;
    public DashboardPreferenceFragment dashboardSettingsFragment = null;
    public NotificationsSettingsFragment notificationSettingsFragment = null;
    public AdvancedOptionsFragment advancedOptionsFragment = null;

    @Override
    public void setActivityTitle(String title) {
        this.logger.debug("setToolbarTitle: ");
        // The title is written only when getSupportActionBar() returns non-null, matching the check in
        // setupActionBar.
        if(getSupportActionBar() != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * The layout is set before the view lookups so toolbar and toolbarTitle resolve. The presenter
     * is created here but only attached later in initContent.
     */
    @Override
    public void initFields() {
        setContentView(LayoutIds.activityApplicationSettings);

        appSettings = SharedPrefHandler.getInstance(this);
        toolbar = findViewById(ResourceIds2.toolbarId);
        toolbarTitle = findViewById(ResourceIds2.toolbarTitleId);
        urlPresenter = new AppSettingsPresenter(this);
    }

    /**
     * The order matters: setupActionBar uses the views found in initFields, and attachPresenter
     * needs urlPresenter. messageHandler2 exists only after initComponents, so
     * sendMessageToHandler and the failure path of showCloudUrlChangeResult rely on initContent
     * having completed.
     */
    @Override
    public void initContent() {
        this.logger =  Logger2.forClass(SettingsActivity.class);
        this.logger.debug("initViews: ");

        initFields();
        initNavigation();
        attachPresenter(this, urlPresenter);
        setupActionBar();
        initComponents();
    }

    /**
     * Maps the clicked view's id to a detail fragment and toolbar title. The wifi item opens the
     * system picker and returns before setItemSelected, so it is never highlighted. An id that
     * matches no branch still reaches setItemSelected without changing the detail pane.
     */
    @Override
    public void onNavigationItemClick(View navView) {
        this.logger.debug("onNavigationItemClick: ");

        int id = navView.getId();

        if (id == ResourceIds2.cloudUrlItemId) {            // CLOUD URL
            showCloudUrlFragment();
            setActivityTitle(getString(StringIds2.stringIdCloudUrl));
        } else if (id == ResourceIds2.loggingItemId) {      // LOGGING
            showLoggingFragment();
            setActivityTitle(getString(StringIds2.stringIdLogging));
        } else if (id == ResourceIds2.wifiItemId) {         // SET WIFI
            openWifiSettings();
            return;
        } else if (id == ResourceIds2.dashboardItemId) {    // DASHBOARD
            showDashboardSettingsFragment();
            setActivityTitle(getString(StringIds2.stringIdDashboard));
        } else if (id == ResourceIds2.notificationItemId) { //NOTIFICATIONS
            showNotificationSettingsFragment();
            setActivityTitle(getString(StringIds2.stringIdNotifications));
        } else if (id == ResourceIds2.advancedItemId) { //ADVANCED VIEW
            showAdvancedOptions();
            setActivityTitle(getString(StringIds2.stringIdAdvancedOptions));
        }
        setItemSelected(navView);
    }

    /**
     * The clicked item is highlighted only on tablet layouts, where the list stays visible next to
     * the detail pane. NavigationFragment.onClick clears every item's selection just before this
     * runs.
     */
    public final void setItemSelected(View v) {
        this.logger.debug("setItemState: ");

        if (SmartHomeApplication.isTabletLayout()) {
            v.setSelected(true);
        }
    }

    /**
     * Code 1010 is answered here with a PIN prompt. Every other code is passed to messageHandler2
     * as an empty message.
     */
    @Override
    public void sendMessageToHandler(Integer message) {
        this.logger.debug("handleMessage: ");

        if (message == 1010) {
            showPinPrompt(StringIds2.stringIdPinTitle, StringIds2.stringIdPinMessage);
        } else {
            messageHandler2.sendEmptyMessage(message);
        }
    }

    /**
     * Runs last in initContent; until it has run, messageHandler2 is null.
     */
    private void initComponents() {
        this.logger.debug("init: ");
        messageHandler2 = new ErrorHandler(this,appSettings);
    }

    @Override
    public void onSyncFinished() {
    }

    @Override
    public void setPinEntryEnabled(boolean bEnable) {
    }

    /**
     * The presenter's user details result is dropped unless the notification fragment exists and
     * is currently added, so a result that arrives after navigating away does nothing.
     */
    @Override
    public void showUserDetails(User user) {
        this.logger.debug("fetchUserDetailsCompleted: ");

        if (notificationSettingsFragment != null && notificationSettingsFragment.isAdded()) {
            notificationSettingsFragment.onFetchUserDetailsCompleted(user);
        }
    }

    @Override
    public void showUserDetailsError() {
        this.logger.debug("fetchUserDetailsError: ");

        if (notificationSettingsFragment != null && notificationSettingsFragment.isAdded()) {
            notificationSettingsFragment.onFetchUserDetailsError();
        }
    }

    /**
     * On success the stored gateway IP and serial are cleared first. With third-party login
     * enabled, a message is shown only when DefaultPresenter's status code is 20; otherwise
     * resetGateway() runs. On failure the error dialog is posted through messageHandler2 rather
     * than shown directly.
     */
    @Override
    public void showCloudUrlChangeResult(boolean result) {
        this.logger.debug("handleCloudUrlChanged: "+result);

        if(result) {
            appSettings.clearLastConnectedGwIp();
            appSettings.clearLastConnectedGwSn();
            if(ResourceConfig.isThirdPartyLoginEnabled()){
                BasePresenter presenter = DefaultPresenter.getInstance();
                if (presenter.getStatusCode() == 20) {
                    presenter.showMessage(this, "");
                }
            } else {
                resetGateway();
            }
        } else {
            messageHandler2.post(() -> showErrorDialog());
        }

    }

    @Override
    public void showEmailNotificationError() {
        this.logger.debug("onEmailSettingsChangeError: ");

        if (notificationSettingsFragment != null && notificationSettingsFragment.isAdded()) {
            notificationSettingsFragment.onEmailSettingsChangeError();
        }
    }

    @Override
    public void onEmailNotificationsEnabled() {
        this.logger.debug("onEmailSettingsChangeSuccess: ");

        if (notificationSettingsFragment != null && notificationSettingsFragment.isAdded()) {
            notificationSettingsFragment.onEmailSettingsChangeSuccess();
        }
    }

    //UI
    public void initNavigation() {
        this.logger.debug("initNavigation: ");

        // The navigation fragment goes into fragmentContainerId without a back stack entry, so it
        // stays the base that detail fragments pop back to.
        navigationFragment = NavigationFragment.newInstance();
        replaceFragment(navigationFragment);
    }

    @Override
    public void resetNavigationState() {

    }

    /**
     * Enables the up arrow, which onOptionsItemSelected receives as android.R.id.home. The
     * built-in title is hidden so toolbarTitle is the only title shown.
     */
    private void setupActionBar() {
        this.logger.debug("setupActionBar: ");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setSelected(true);
            toolbarTitle.setText(StringIds2.stringIdAppSettingsTitle);
        }

        // The action bar travels as the first vararg, because setContentDescriptions reads it from
        // args[0].
        setContentDescriptions(null, actionBar);
    }

    @Override
    public void onRingtoneApplied() {
        this.logger.debug("onSoundItemClick: ");

        if (notificationSettingsFragment != null && notificationSettingsFragment.isAdded()) {
            notificationSettingsFragment.updateRingtoneSummary();
        }
    }

    /**
     * On phones the detail fragment replaces the navigation in the shared container, so back
     * returns to the list. On tablets it goes into the tablet container and leaves the list
     * visible. Both paths push a back stack entry named by tag.
     */
    private void replaceFragmentWithBackStack(Fragment fragment, String tag) {
        this.logger.debug("replaceFragment: ");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!SmartHomeApplication.isTabletLayout()) {
            transaction.replace(ResourceIds2.fragmentContainerId, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        } else {
            transaction.replace(ResourceIds2.tabletFragmentContainerId, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        }
    }

    private void replaceFragment(Fragment fragment) {
        this.logger.debug("replaceFragment: ");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds2.fragmentContainerId, fragment);
        transaction.commit();
    }

    /**
     * The change reaches the presenter when the API flag is set or when both the cloud and MQTT
     * URLs are non-empty; the other two values are not checked. Example: enableApi false, a cloud
     * URL and an empty MQTT URL give only an error log.
     */
    @Override
    public void onCloudSettingsSaved(boolean enableApi, String newCloudUrl, String newMqttUrl, String newMilifeUrl,String newLocalIp) {
        if (enableApi || (!TextUtils.isEmpty(newCloudUrl) && !TextUtils.isEmpty(newMqttUrl))) {
            if (urlPresenter != null) {
                this.urlPresenter.changeCloudUrl(enableApi, newCloudUrl, newMqttUrl, newMilifeUrl,newLocalIp);
            } else {
                this.logger.error("Presenter not initialized.");
            }
        } else {
            this.logger.error("Invalid values for newCloudUrl and newMqttUrl");
        }
    }

    //    FRAGMENTS
    public final void showCloudUrlFragment() {
        this.logger.debug("changeCloudUrlFragment: ");
        this.cloudUrlFragment = ChangeCloudUrlFragment.newInstance();
        replaceFragmentWithBackStack(cloudUrlFragment, CLOUD_URL_TAG);
    }

    public final void showLoggingFragment() {
        this.logger.debug("loggingFragment: ");
        this.loggingFragment = SecurityLevelFragment.newInstance();
        replaceFragmentWithBackStack(loggingFragment, LOGGING_TAG);
    }

    public final void showDashboardSettingsFragment() {
        this.logger.debug("dashboardSettingsFragment: ");
        this.dashboardSettingsFragment = DashboardPreferenceFragment.newInstance();
        replaceFragmentWithBackStack(dashboardSettingsFragment, DASHBOARD_TAG);
    }

    /**
     * The listener is set before the commit, so the fragment's requests go to urlPresenter. Its
     * answers return through showUserDetails and the email notification callbacks above.
     */
    public final void showNotificationSettingsFragment() {
        this.logger.debug("notificationSettingsFragment: ");
        this.notificationSettingsFragment = NotificationsSettingsFragment.newInstance();
        notificationSettingsFragment.setListener(urlPresenter);
        replaceFragmentWithBackStack(notificationSettingsFragment, NOTIFICATION_TAG);
    }

    public final void showAdvancedOptions() {
        this.logger.debug("advancedOptions: ");
        this.advancedOptionsFragment = new AdvancedOptionsFragment();
        replaceFragmentWithBackStack(advancedOptionsFragment, "AdvancedOptionsFragment");
    }

    /**
     * Starts the PICK_WIFI_NETWORK action inside a chooser with a localized title; no fragment or
     * back stack entry is added here.
     */
    public final void openWifiSettings() {
        Intent intentOpenSettings = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(Intent.createChooser(intentOpenSettings, getString(StringIds2.stringIdWifiChooserTitle)));
    }

    public final void showErrorDialog() {
        MessageDialog.show(this, StringIds2.stringIdDialogTitle, getString(StringIds2.stringIdErrorMessage));
    }

    /**
     * On tablets back closes the activity at once instead of popping the detail pane. On phones
     * the default handling pops the last detail fragment, or finishes when only the navigation
     * remains.
     */
    @Override
    public void onBackPressed() {
        this.logger.debug("onBackPressed: ");
        if(!SmartHomeApplication.isTabletLayout()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * On a phone, up acts as back while a detail fragment covers the list, and closes the screen
     * when the list is visible. On tablets it always closes. The superclass result is returned in
     * every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.logger.debug("onOptionsItemSelected: ");
        if(item.getItemId() == android.R.id.home) {
            if (!SmartHomeApplication.isTabletLayout()) {
                if(!navigationFragment.isVisible()) {
                    onBackPressed();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * args[0] must be the ActionBar; the text argument is not used.
     */
    @Override
    public void setContentDescriptions(String text, Object... args) {
        ActionBar actionBar = (ActionBar) args[0];
        actionBar.setHomeActionContentDescription(getResources().getString(StringIds2.stringIdNavigation));
    }
}
