/*
 * Hosts the gateway settings screen: a navigation fragment lists the sections, and picking one
 * swaps a detail fragment into the single container on phones or into the detail pane on tablets.
 * User actions are passed to the GatewaySettingsPresenter, and the presenter's view callbacks are
 * routed back to whichever detail fragment is currently held and visible; callbacks for hidden
 * fragments are dropped. initContent must run first, because it creates the views, the presenter
 * and the error handler that nearly every other method dereferences. The ZigBee and Z-Wave screens
 * share the devices list and controllerId, which are rebuilt on each device-info callback and then
 * read by property updates, backup and timeout requests. The addressChanged flag tracks an
 * unfinished address update or delete so that onDestroy can react to it.
 */
package com.telnovel.smarthome.presentation.mvp.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.DeviceCacheManager;
import app.backup.BackupListFragment;
import app.cloud.requests.RunMode;
import app.cloud2.ChangeCloudUrlFragment;
import app.core.SharedPrefHandler;
import app.gateway.address.GatewayAddressFragment;
import app.json.ServiceValue;
import app.model2.AlarmController;
import app.model2.BackupRestoreObject;
import app.model2.DeviceProperty;
import app.model2.Gateway;
import app.network.NetworkStateReceiver;
import app.presenter2.BaseGatewayActivity;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.settings.EditGatewayNameFragment;
import app.settings.notifications.NotificationsSettingsFragment;
import app.settings2.AdminModeFragment;
import app.settings2.ErrorHandler;
import app.settings2.PinProtectionFragment;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;
import app.zigbee.ZigBeeInfoFragment;
import app.zwave.ZWaveInfoFragment;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.widgets.SummarySwitch;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;
import com.smarthome.stratus.rest.entity.ServiceLocation;

import gateway.role.GatewayRoleFragment;
import collections.CollectionFactory;
import logging.Logger2;
import network.settings.NetworkOptionsFragment;
import presenter.GatewayDataProvider;
import presenter.GatewaySettingsPresenter;
import presenter.GatewaySettingsView;
import settings.timezone.TimeZoneFragment;
import sortablelist.FunctionalList;

import java.util.List;
import java.util.Locale;

public class SettingsActivity extends BaseGatewayActivity
        implements NavigationSettingsFragment.NavigationCallbacks,
        GatewaySettingsView, BaseFragment2.ViewContract,
        GatewayAddressFragment.GatewayAddressListener, GatewayDataProvider,
        ContentDescriber {
    public final Logger2 log4 = Logger2.forClass(SettingsActivity.class);
    /**
     * Created in initFields; stays null until initContent runs, so only onDataReady tolerates
     * being called before that.
     */
    public GatewaySettingsPresenter presenter24;
    /**
     * Each tag is the fragment class's simple name and becomes the back-stack entry name in
     * replaceFragmentWithBackStack.
     */
    public static final String timeZoneFragmentTag =
            TimeZoneFragment.class.getSimpleName();
    public static final String modeFragmentTag =
            AdminModeFragment.class.getSimpleName();
    public static final String roleFragmentTag =
            GatewayRoleFragment.class.getSimpleName();
    public static final String basicFragmentTag =
            EditGatewayNameFragment.class.getSimpleName();
    public static final String pinCodeFragmentTag =
            PinProtectionFragment.class.getSimpleName();
    public static final String zigBeeInfoFragmentTag =
            ZigBeeInfoFragment.class.getSimpleName();
    public static final String zWaveInfoFragmentTag =
            ZWaveInfoFragment.class.getSimpleName();
    public static final String defaultNotificationsFragmentTag =
            NotificationsSettingsFragment.class.getSimpleName();
    public static final String gatewayAddressFragmentTag =
            GatewayAddressFragment.class.getSimpleName();
    public static final String networkOptionsFragmentTag =
            NetworkOptionsFragment.class.getSimpleName();
    public static final String backupListFragmentTag = BackupListFragment.class.getSimpleName();
    /**
     * Each field keeps the instance most recently created by its show method; presenter callbacks
     * check that it exists and is visible (or user-visible) before forwarding to it.
     */
    public PinProtectionFragment pinCodeFragment = null;
    public AdminModeFragment modeFragment = null;
    public GatewayRoleFragment roleFragment = null;
    /**
     * Set true when an address update or delete starts and cleared when the presenter reports it
     * done or failed, so it is still true in onDestroy only if the activity closes while that
     * request is pending.
     */
    public boolean addressChanged = false;
    public EditGatewayNameFragment basicFragment = null;
    public ChangeCloudUrlFragment secondaryFragment = null;
    public TimeZoneFragment timeZoneFragment = null;
    public NavigationSettingsFragment navigationFragment = null;
    public ZigBeeInfoFragment zigBeeInfoFragment = null;
    public ZWaveInfoFragment zWaveInfoFragment = null;
    public NetworkOptionsFragment networkOptionsFragment = null;
    public NotificationsSettingsFragment defaultNotificationsFragment = null;
    public GatewayAddressFragment gatewayAddressFragment = null;
    public BackupListFragment backupListFragment = null;
    public Toolbar toolbar;
    public TextView titleView;
    /**
     * Null until showSigmaZwaveDevices or showZWaveDevices runs.
     */
    public FunctionalList<DeviceProperty> devices;
    /**
     * Must be assigned before messageHandler3 is built in initFields, because the handler is
     * constructed with it.
     */
    public SharedPrefHandler helper;
    /**
     * Controller id from the latest showZWaveDevices or showSigmaZwaveDevices call; it stays 0
     * until one of them runs and is then sent with backup and network-timeout requests.
     */
    public int controllerId;
    /**
     * Receives every message id from sendMessageToHandler except the one handled directly on the
     * UI thread.
     */
    public ErrorHandler messageHandler3;
    /**
     * Replaced by each showProgress call and closed by setProgressVisible, which only dismisses it
     * when it is currently showing.
     */
    public ProgressDialog2 progressDialog6;

    /**
     * Displays the application version information.
     */
    private void showApplicationInfo() {
        log4.debug("displayApplicationInfo: ");

        final String appInfo = getString(StringIds2.versionLabel) + " \u200e3.4.2\n\n" +
                getString(StringIds2.buildLabel) + " \u200e34213";
        MessageDialog.show(this, StringIds2.applicationInfoTitle, appInfo);
    }

    private void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard closes no matter which view in the
        // window holds focus.
        InputMethodManager imm = (InputMethodManager)
                SmartHomeApplication.getAppContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    /**
     * Despite its name, showProgress only sets whether the dialog can be cancelled; showButton
     * chooses the variant whose negative button also ends learning mode.
     */
    private void showConfirmDialog(String message, boolean showProgress, boolean showButton) {
        if (showButton) {
            MessageDialog dialog = new MessageDialog(this,
                    StringIds2.learningModeTitle, message, showButton) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    super.onNegativeClick(dialog);
                    // Ending learning mode goes through onLearningModeCompleted, which sends
                    // RunMode.STOP to the presenter via setControllerCommand.
                    SettingsActivity.this.onLearningModeCompleted();
                }
            };
            // onLearningModeStarted passes false here, so the dialog with the stop button cannot
            // be dismissed by cancelling; onLearningModeNotPossible passes true.
            dialog.setCancelable(showProgress);
        } else {
            MessageDialog dialog = new MessageDialog(this,
                    StringIds2.learningModeTitle, message, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
            dialog.setCancelable(showProgress);
        }
    }

    /**
     * These three matchers are identical exact, case-sensitive name comparisons used as findFirst
     * predicates; the property name is dereferenced, so a property without a name cannot be
     * matched.
     */
    public static boolean matchesStateName(String b, DeviceProperty deviceProperty) {
        return deviceProperty.getPropertyName().equals(b);
    }

    public static boolean matchesModeName(String s, DeviceProperty deviceProperty) {
        return deviceProperty.getPropertyName().equals(s);
    }

    public static boolean matchesPropertyName(String s, DeviceProperty deviceProperty) {
        return deviceProperty.getPropertyName().equals(s);
    }

    /**
     * Case-insensitive ordering used by filterAndSort: "channel" sorts before "MacAddress" because
     * c comes before m once case is ignored.
     */
    public static int compareByName(DeviceProperty devicePropertyA, DeviceProperty devicePropertyB) {
        return devicePropertyA.getPropertyName().compareToIgnoreCase(devicePropertyB.getPropertyName());
    }

    /**
     * Adds no back-stack entry, so pressing back cannot undo this replacement; it is used only for
     * the navigation fragment.
     */
    private void replaceFragment(Fragment fragment) {
        log4.debug("replaceFragment: ");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds2.fragmentContainer, fragment);
        transaction.commit();
    }

    private void setupActionBar() {
        log4.debug("setupActionBar: ");

        // The toolbar must already be found by initFields before it can become the support action
        // bar.
        setSupportActionBar(toolbar);
        // A TextView must be selected for marquee scrolling of a long title to run.
        titleView.setSelected(true);
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden and the text goes into titleView instead, which
            // setActivityTitle later overwrites.
            actionBar.setDisplayShowTitleEnabled(false);
            titleView.setText(StringIds2.settingsTitle);
        }
        // setContentDescriptions reads the action bar from the first vararg, so it is passed here
        // in that position.
        setContentDescriptions(null, actionBar);
    }

    private void showUserManual() {
        log4.debug("userManual: ");

        // The URL is chosen by the device's language code, for example "de" for a German locale;
        // an empty result means no manual is opened.
        final String url = ResourceConfig.
                getUserManualUrl(Locale.getDefault()
                        .getLanguage());

        if (!url.isEmpty()) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A chooser lets the user pick which app opens the manual link.
            startActivity(Intent.createChooser(intent, getString(StringIds2.userManualChooserTitle)));
        }
    }

    /**
     * Phones replace the whole container, while tablets replace only the detail pane so the
     * navigation list stays on screen; both record a back-stack entry named by the tag.
     */
    private void replaceFragmentWithBackStack(Fragment fragment, String tag) {
        log4.debug("replaceFragment: ");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!SmartHomeApplication.isTabletLayout()) {
            transaction.replace(ResourceIds2.fragmentContainer, fragment);
            transaction.addToBackStack(tag);
            // commit() only schedules the transaction, so the new fragment is not yet visible when
            // the caller's next line runs.
            transaction.commit();
        } else {
            transaction.replace(ResourceIds2.detailContainer, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        MessageDialog.show(this, message);
    }

    @Override
    public void onCountriesLoaded() {
        // This callback uses the fragment's user-visible hint rather than isVisible, unlike most
        // of the fragment callbacks below.
        if (gatewayAddressFragment != null &&
                gatewayAddressFragment.getUserVisibleHint()) {
            gatewayAddressFragment.onCountriesLoaded();
        }
    }

    @Override
    public void clearTimeZoneCache() {
        MessageDialog.show(this,
                StringIds2.noticeTitle,
                getResources().getString(StringIds2.clearTimeZoneCacheMessage));
    }

    @Override
    public void onPinCodeStateChanged(boolean value) {
        // If the PIN fragment was closed before the result arrived, the state change is dropped.
        if (pinCodeFragment != null && pinCodeFragment.isVisible()) {
            pinCodeFragment.onPinCodeStateChanged(value);
        }
    }

    @Override
    public void showZWaveDevices(FunctionalList<DeviceProperty> properties, int id) {
        log4.debug("setZigBeeInformation: ");

        // Same order as showSigmaZwaveDevices: store the controller id, start a fresh list, fill it,
        // then show the fragment.
        this.controllerId = id;
        // A fresh list discards properties kept from an earlier ZigBee or Z-Wave call, and it must
        // exist before initZigBeeDevices, whose helpers add to it and check it.
        devices = new CollectionFactory<>();
        initZigBeeDevices(properties);
        showZigBeeInfoFragment();
    }

    public final void showBackupListFragment() {
        log4.debug("backupListFragment: ");

        // A new fragment is built each time and given the presenter, so the backup screen can call
        // the presenter itself.
        backupListFragment = BackupListFragment.newInstance();
        backupListFragment.setPresenter(presenter24);
        replaceFragmentWithBackStack(backupListFragment, backupListFragmentTag);
    }

    @Override
    public void saveGatewayPin(String pinNumber, String backupName, Boolean enabled) {
        // Uses controllerId from the last device-info callback, which is 0 if none has arrived
        // yet.
        presenter24.sendBackupRequest(controllerId, pinNumber, backupName, enabled);
    }

    @Override
    public void onCountrySelected(String address) {
        // The progress dialog opens before the request and addressChanged is raised, so onDestroy
        // can detect a delete left unfinished; onGatewayActionDone or onGatewayActionFailed clears
        // both.
        showProgress();
        presenter24.deleteGatewayAddress(address);
        addressChanged = true;
        setActivityTitle("Deleting address");
    }


    public final void showBasicFragment() {
        log4.debug("basicFragment: ");

        basicFragment = EditGatewayNameFragment.newInstance();
        replaceFragmentWithBackStack(basicFragment, basicFragmentTag);
    }

    @Override
    public List<String> getTimeZones() {
        return presenter24.getTimeZoneList();
    }

    @Override
    public void onTimeZoneChanged(Gateway gateway) {
        if (timeZoneFragment != null &&
                timeZoneFragment.isVisible()) {
            timeZoneFragment.updateZone(gateway);
        }
    }

    @Override
    public void onAutomaticBackupSet(boolean backupAutomatically) {
        if (backupListFragment != null &&
                backupListFragment.getUserVisibleHint()) {
            backupListFragment.setAutomaticRestoreEnabled(backupAutomatically);
        }
    }

    public final void showTimeZoneFragment() {
        log4.debug("changeTimeZoneFragment: ");

        // The presenter is asked to load content before the time-zone fragment is created and
        // shown.
        presenter24.loadContent();
        timeZoneFragment = TimeZoneFragment.newInstance();
        replaceFragmentWithBackStack(timeZoneFragment, timeZoneFragmentTag);
    }

    @Override
    public void onLearningModeStarted() {
        // Not cancellable, but it has the negative button that stops learning mode.
        showConfirmDialog(getString(StringIds2.learningModeStartedMessage),
                false, true);
    }

    @Override
    public void setActivityTitle(String title) {
        log4.debug("setToolbarTitle: ");

        titleView.setText(title);
    }

    @Override
    public void onSyncFinished() {
    }

    public final void showDefaultNotifications() {
        log4.debug("defaultNotificationsFragment: ");

        defaultNotificationsFragment = NotificationsSettingsFragment.newInstance();
        replaceFragmentWithBackStack(defaultNotificationsFragment, defaultNotificationsFragmentTag);
    }

    @Override
    public void updateSwitchSummary(int messageStatus, String key, SummarySwitch summarySwitch) {
        presenter24.updateSwitchSummary(messageStatus, key, summarySwitch);
    }

    @Override
    public void onForgotPinResult(boolean status) {
        if (pinCodeFragment != null &&
                pinCodeFragment.isVisible()) {
            pinCodeFragment.showPinInfoDialog(status);
        }
    }

    @Override
    public void sendMessageToHandler(Integer messageId) {
        log4.debug("handleMessage: ");

        // Message 1010 is shown directly on the UI thread; all others go to the handler
        if (messageId != 1010) {
            messageHandler3.sendEmptyMessage(messageId);
        } else {
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise, so this is safe to call from a presenter background thread.
            runOnUiThread(() -> {
                showPinPrompt(StringIds2.noticeTitle, StringIds2.gatewayStateMessage);
            });
        }
    }

    public final void showGatewayAddress() {
        log4.debug("gatewayAddressFragment: ");

        // The address is synced only when both a data connection and an active gateway exist, and
        // the fragment's flag records which case applied.
        if (NetworkStateReceiver.getOrCreateInstance().hasActiveDataConnection() &&
                DeviceCacheManager.getInstance().getActiveGateway() != null) {
            presenter24.syncGatewayAddress(DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber());
            gatewayAddressFragment = GatewayAddressFragment.newInstance(true);
        } else {
            gatewayAddressFragment = GatewayAddressFragment.newInstance(false);
        }

        replaceFragmentWithBackStack(gatewayAddressFragment, gatewayAddressFragmentTag);
    }

    public void onStatusChanged(Boolean value) {
    }

    public List<AlarmController> getNodes() {
        return presenter24.getMessageList();
    }

    @Override
    public void showProgress() {
        // The dialog stored here is closed by setProgressVisible when the address action completes
        // or fails.
        progressDialog6 = ProgressDialog2.show(this);
    }

    @Override
    public void setNotificationStatus(boolean status) {
        // Sends the status together with the controller id from the last device-info callback.
        presenter24.setNetworkTimeoutMode(status, controllerId);
    }

    public void initNavigation() {
        log4.debug("initNavigation: ");

        // The navigation fragment is built with the current privilege state and replaced without a
        // back-stack entry, so calling this again, as onOperationModeChanged and
        // setPinEntryEnabled do, rebuilds the list in place.
        navigationFragment = NavigationSettingsFragment.newInstance(isPrivilegeActive());
        replaceFragment(navigationFragment);

        // On tablets the detail pane would otherwise be empty, so the admin mode screen is opened
        // as soon as the active gateway is activated.
        if (SmartHomeApplication.isTabletLayout()) {
            Gateway gateway = SmartHomeApplication.getInstance().getActiveGateway();
            if (gateway != null &&
                    gateway.getActivated()) {
                showModeFragment();
            }
        }
    }

    @Override
    public void setGatewayName(String value) {
        // Forwards the value to the presenter's setTimeZoneById.
        presenter24.setTimeZoneById(value);
    }

    @Override
    public void sendPinRequest(int operationId, Integer gatewayPin,
                               final String pinCode, final String newPinCode) {
        presenter24.sendPinVerification(operationId, gatewayPin, pinCode, newPinCode);
    }

    @Override
    public void showZigBeeState(boolean zigBeeStatus) {
        if (navigationFragment != null && navigationFragment.isVisible()) {
            navigationFragment.setLinkItemVisible(zigBeeStatus);
        }
    }

    @Override
    public void onGatewayRenamed(Gateway gateway) {
        MessageDialog.show(this, StringIds2.gatewayInfoTitle, getString(StringIds2.gatewayRenamedMessage));
    }

    /**
     * Relies on DeviceProperty equality through devices.contains, so devices must already be
     * created by a device-info callback.
     */
    public final boolean isNotInList(DeviceProperty deviceProperty) {
        return !devices.contains(deviceProperty);
    }

    @Override
    public void onNotificationStatusChanged(boolean value) {
        log4.debug("setGatewayNotificationStatus: ");

        // Unlike most forwards, this one has no visibility check, so a hidden notifications
        // fragment is updated too.
        if (defaultNotificationsFragment != null) {
            defaultNotificationsFragment.setAlarmChecked(value);
        }
    }

    @Override
    public void loadBackupList() {
        // Refreshes the ZigBee info list when that screen is showing; other screens are left
        // untouched.
        if (zigBeeInfoFragment != null && zigBeeInfoFragment.isVisible()) {
            zigBeeInfoFragment.refreshItems();
        }
    }

    public final void showModeFragment() {
        log4.debug("modeFragment: ");

        modeFragment = AdminModeFragment.newInstance();
        replaceFragmentWithBackStack(modeFragment, modeFragmentTag);
    }

    public void resetSettings() {
        presenter24.getListOfCountries();
    }


    public final void showNetworkOptions() {
        log4.debug("networkOptionsFragment: ");

        networkOptionsFragment = NetworkOptionsFragment.newInstance(isPrivilegeActive());
        replaceFragmentWithBackStack(networkOptionsFragment, networkOptionsFragmentTag);
    }

    public final void showPinCodeFragment() {
        log4.debug("pinCodeFragment: ");

        pinCodeFragment = PinProtectionFragment.newInstance();
        replaceFragmentWithBackStack(pinCodeFragment, pinCodeFragmentTag);
    }

    @Override
    public void onDevicePropertyChanged(String propertyName, ServiceValue value) {
        log4.debug("processDevicePropertyChanged: ");

        // Only one branch runs, chosen by the first visible fragment in this order. The fields are
        // not set back to null in this class, so visibility decides which fragment is updated.
        if (defaultNotificationsFragment != null && defaultNotificationsFragment.isVisible()) {
            defaultNotificationsFragment.updateSwitchFor(propertyName);
        } else if (zigBeeInfoFragment != null && zigBeeInfoFragment.isVisible()) {
            // The property is expected to be in devices already, placed there by initZigBeeDevices
            // during the last showZWaveDevices call.
            DeviceProperty device =
                    devices.findFirst((beforeProp) -> matchesStateName(propertyName, beforeProp));
            // setValue changes the shared object in devices, so later getDeviceList calls see the
            // new value; reloadItems then redraws the list.
            device.setValue(value);
            zigBeeInfoFragment.reloadItems();
        } else if (zWaveInfoFragment != null && zWaveInfoFragment.isVisible()) {
            // Same lookup as the ZigBee branch, against the list built by initZWaveDevices.
            DeviceProperty dev = devices.findFirst((beforeProp) -> matchesModeName(propertyName, beforeProp));
            dev.setValue(value);
            zWaveInfoFragment.reloadItems();
        }
    }

    public final void showRoleFragment() {
        log4.debug("roleFragment: ");

        // GatewayRoleFragment exposes newInstance through its Kotlin companion object.
        roleFragment = GatewayRoleFragment.Companion.newInstance();
        replaceFragmentWithBackStack(roleFragment, roleFragmentTag);
    }

    public void setDefaultNotifications(boolean onSwitch, int gatewayId,
                                        String messageCode) {
        log4.debug("setDefaultNotificationsValue: ");

        presenter24.setDefaultNotificationsValue(onSwitch, gatewayId, messageCode);
    }

    public final void addDeviceByName(FunctionalList<DeviceProperty> properties,
                                      String name) {
        // Only the first property with that exact name is added, and a name that is missing is
        // skipped; for example, "HomeID" absent from properties leaves devices unchanged.
        DeviceProperty device = properties.findFirst(dev -> matchesPropertyName(name, dev));
        if (device != null) {
            devices.add(device);
        }
    }

    @Override
    public void onBackupListChanged() {
        // Controller ids from the device cache are rendered first; the backup list itself is
        // loaded only in privileged mode.
        if (backupListFragment != null &&
                backupListFragment.getUserVisibleHint()) {
            backupListFragment.renderBackupList(DeviceCacheManager.getInstance().getZoneControllerIds());
            if (isPrivilegeActive()) {
                backupListFragment.loadBackups();
            }
        }
    }

    public void setControllerCommand(RunMode stop) {
        // The run mode is passed to the presenter's processDeviceRemoved; onLearningModeCompleted
        // uses this path with RunMode.STOP.
        presenter24.processDeviceRemoved(stop);
    }

    @Override
    public void onAddressSubmit(ServiceLocation location) {
        // Same sequence as onCountrySelected: the progress dialog, then the request, then the flag
        // and a status title.
        showProgress();
        presenter24.updateGatewayAddress(location);
        addressChanged = true;
        setActivityTitle("Updating address");
    }

    @Override
    public void setPinEntryEnabled(boolean adminMode) {
        log4.debug("onAdminModeChanged: ");

        // Acts only when there is no active session: it closes a PIN or cloud URL screen and
        // rebuilds navigation so the list matches the new mode.
        if (!SmartHomeApplication.getInstance().isSessionActive()) {
            if (pinCodeFragment != null &&
                    pinCodeFragment.isVisible()) {
                // On tablets the detail pane switches to admin mode; on phones back pops the open
                // screen.
                if (SmartHomeApplication.isTabletLayout()) {
                    showModeFragment();
                } else {
                    onBackPressed();
                }
            } else if (secondaryFragment != null && secondaryFragment.isVisible()) {
                if (SmartHomeApplication.isTabletLayout()) {
                    showModeFragment();
                } else {
                    onBackPressed();
                }
            }

            // On phones navigationFragment is read directly here, which needs initNavigation to
            // have run earlier.
            if (SmartHomeApplication.isTabletLayout() ||
                    navigationFragment.isVisible()) {
                initNavigation();
            }

            if (adminMode) {
                MessageDialog.show(this, StringIds2.gatewayInfoTitle, getString(StringIds2.adminModeChangedMessage));
            }
        }
    }

    public final void setMenuItemState(View view) {
        log4.debug("setMenuItemState: ");

        // Only tablets mark the tapped navigation item as selected, since only they show the list
        // beside the details.
        if (SmartHomeApplication.isTabletLayout()) {
            view.setSelected(true);
        }
    }

    @Override
    public void resetNavigationState() {
        if (modeFragment != null &&
                modeFragment.isVisible()) {
            modeFragment.refreshSwitch();
        }
    }

    /**
     * A new instance replaces any earlier one; showSigmaZwaveDevices fills devices before calling
     * this.
     */
    public final void showZWaveInfoFragment() {
        log4.debug("setZWaveInfoFragment: ");

        zWaveInfoFragment = ZWaveInfoFragment.newInstance();
        replaceFragmentWithBackStack(zWaveInfoFragment, zWaveInfoFragmentTag);
    }

    @Override
    public void onLearningModeCompleted() {
        setControllerCommand(RunMode.STOP);
    }

    @Override
    public void setTimeZone(String value) {
        // Forwards the value to the presenter's forgotPin.
        presenter24.forgotPin(value);
    }

    @Override
    public void resetLearningMode() {
        // Asks the presenter for the gateway notification status.
        presenter24.getGatewayNotificationStatus();
    }

    @Override
    public void onOperationModeChanged() {
        initNavigation();
    }

    public final void showZigBeeInfoFragment() {
        log4.debug("setZigBeeInfoFragment: ");

        zigBeeInfoFragment = ZigBeeInfoFragment.newInstance();
        replaceFragmentWithBackStack(zigBeeInfoFragment, zigBeeInfoFragmentTag);
    }

    @Override
    public void restoreBackupWithPin(String pin, String backupId) {
        presenter24.renameGateway(pin, backupId);
    }

    @Override
    public void onSwitchSummaryFailed() {
        if (defaultNotificationsFragment != null) {
            defaultNotificationsFragment.onResponseFinished();
        }
    }

    /**
     * The named properties come first in this fixed order, then every other property sorted by
     * name; for example, properties [Zeta, NodeID, alpha] give devices [NodeID, alpha, Zeta].
     */
    public final void initZWaveDevices(FunctionalList<DeviceProperty> properties) {
        addDeviceByName(properties, "NWiState");
        addDeviceByName(properties, "SecureInclusion");
        addDeviceByName(properties, "HealingState");
        addDeviceByName(properties, "HealingProgress");
        addDeviceByName(properties, "lifeline");
        addDeviceByName(properties, "NodeID");
        addDeviceByName(properties, "RouteRefreshInterval");
        addDeviceByName(properties, "APIVersion");
        addDeviceByName(properties, "HomeID");
        addDeviceByName(properties, "ControllerState");
        addDeviceByName(properties, "NetworkKey");
        addDeviceByName(properties, "timeout");

        filterAndSort(properties);
    }

    @Override
    public void onGatewayActionDone(int pendingAction, Gateway gateway) {
        // Closes the progress dialog opened by onAddressSubmit or onCountrySelected, clears the
        // pending-address flag and restores the address title.
        setProgressVisible(true);
        addressChanged = false;
        setActivityTitle(getString(StringIds2.gatewayAddressTitle));
        // gatewayAddressFragment must have been created by showGatewayAddress, because it is used
        // here without a null check.
        gatewayAddressFragment.onGatewayLoaded(gateway);
        if (pendingAction == 10) {
            MessageDialog.show(this, StringIds2.gatewayInfoTitle,
                    getString(StringIds2.addressActionMessage));
        }
    }

    /**
     * Same scheme as the Z-Wave list: for example, properties [timeout, alpha, Channel] give
     * devices [Channel, timeout, alpha].
     */
    public final void initZigBeeDevices(FunctionalList<DeviceProperty> properties) {
        addDeviceByName(properties, "InsecureRejoin");
        addDeviceByName(properties, "MacAddress");
        addDeviceByName(properties, "Channel");
        addDeviceByName(properties, "FirmwareVersion");
        addDeviceByName(properties, "TxPower");
        addDeviceByName(properties, "timeout");

        filterAndSort(properties);
    }

    @Override
    public void setProgressVisible(boolean value) {
        // Dismisses only a dialog that is still showing; the boolean argument does not change what
        // happens.
        if (progressDialog6 != null && progressDialog6.isShowing()) {
            progressDialog6.dismiss();
        }
    }

    /**
     * Keeps properties not already in devices, sorts them case-insensitively and appends them:
     * devices [Channel] with properties [timeout, Channel, alpha] becomes [Channel, alpha,
     * timeout].
     */
    public final void filterAndSort(FunctionalList<DeviceProperty> properties) {
        FunctionalList<DeviceProperty> zWaveDevices = properties.filter(dev -> isNotInList(dev)).
                sorted((devA, devB) -> compareByName(devA, devB));
        devices.addAll(zWaveDevices);
    }

    public void setAdminMode(boolean status) {
        // Forwards the status to the presenter's setGatewayNotification.
        presenter24.setGatewayNotification(status);
    }

    @Override
    public long getLastSyncTime() {
        return presenter24.getCurrentTime();
    }

    @Override
    public void createBackupWithPin(String pinNumber, String backupName) {
        presenter24.verifyPinWithCallback(pinNumber, backupName);
    }

    @Override
    public void showZigBeeAvailable(boolean zigBeeAvailable) {
        if (navigationFragment != null && navigationFragment.isVisible()) {
            navigationFragment.setPinItemVisible(zigBeeAvailable);
        }
    }

    @Override
    public FunctionalList<DeviceProperty> getDeviceList() {
        // The shared devices list goes through the presenter's addTimeZoneItems before being
        // handed to the info fragments; it is null until a device-info callback has run.
        return presenter24.addTimeZoneItems(devices);
    }

    @Override
    public void onPinVerified(boolean status, Integer results) {
        if (pinCodeFragment != null && pinCodeFragment.isVisible()) {
            pinCodeFragment.handlePinResult(status, results);
        }
    }

    @Override
    public void refreshGatewayState() {
        MessageDialog.show(this,
                StringIds2.noticeTitle,
                getResources().getString(StringIds2.gatewayStateMessage));
    }

    @Override
    public void onSwitchSummaryUpdated(Boolean value, SummarySwitch summarySwitch) {
        if (defaultNotificationsFragment != null) {
            defaultNotificationsFragment.setSwitchOnUiThread(value, summarySwitch);
        }
    }

    @Override
    public void onBridgeModeEntered() {
        log4.debug("onGatewayOperationModeSet: ");

        // On tablets the backup list opens in the detail pane and the matching navigation entry is
        // selected; on phones the current screen is simply popped.
        if (SmartHomeApplication.isTabletLayout()) {
            showBackupListFragment();
            setActivityTitle(getString(StringIds2.backupListTitle));

            if (navigationFragment != null &&
                    navigationFragment.isVisible()) {
                navigationFragment.selectVirtualMode();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void initFields() {
        // The layout must be set before findViewById, and helper before the ErrorHandler that
        // receives it.
        setContentView(LayoutIds.activitySettings);

        helper = SharedPrefHandler.getInstance(this);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
        // The presenter is given this activity as its view, so its callbacks come back to the
        // methods in this class.
        presenter24 = new GatewaySettingsPresenter(this);

        messageHandler3 = new ErrorHandler(this, helper);
    }

    @Override
    public void setNetworkTimeout(long value) {
        presenter24.setNetworkTimeoutValue(value);
    }

    @Override
    public void onLearningModeNotPossible() {
        // Cancellable and without the stop button, since learning mode did not start.
        showConfirmDialog(getString(StringIds2.learningModeNotPossibleMessage),
                true, false);
    }

    @Override
    public void showBackupList(List<BackupRestoreObject> backups) {
        if (backupListFragment != null &&
                backupListFragment.getUserVisibleHint()) {
            backupListFragment.renderBackupList(backups);
        }
    }

    @Override
    public void showNetworkTimeout(long timeout) {
        // Only the visible info screen, ZigBee checked first, refreshes its timeout display.
        if (zigBeeInfoFragment != null &&
                zigBeeInfoFragment.isVisible()) {
            zigBeeInfoFragment.refreshTimeout();
        } else if (zWaveInfoFragment != null &&
                zWaveInfoFragment.isVisible()) {
            zWaveInfoFragment.refreshTimeout();
        }
    }

    @Override
    public void onDataReady() {
        // Guards against a data callback that arrives before initFields has created the presenter.
        if (presenter24 != null) {
            presenter24.refreshBusesList();
        }
    }

    @Override
    public void setAutomaticBackup(final String pinNumber, final boolean status) {
        presenter24.setLearningPin(pinNumber, status);
    }

    @Override
    public void onPinChecked(boolean status, Integer results) {
        if (modeFragment != null && modeFragment.isVisible()) {
            modeFragment.applyAdminMode(status, results);
        }
    }

    @Override
    public void onGatewayActionFailed(int pendingAction, Throwable ex) {
        // Same cleanup as onGatewayActionDone, then the fragment shows the error for the failed
        // action.
        setProgressVisible(false);
        addressChanged = false;
        setActivityTitle(getString(StringIds2.gatewayAddressTitle));
        gatewayAddressFragment.onSyncError(pendingAction, ex);
    }


    @Override
    public void onBackPressed() {
        log4.debug("onBackPressed: ");

        // The keyboard is hidden first in both layouts, so it does not stay open over the previous
        // screen or after finishing.
        hideKeyboard();

        // Phones pop the back stack and restore the settings title shown over the navigation list;
        // tablets close the activity instead of popping detail screens.
        if (!SmartHomeApplication.isTabletLayout()) {
            super.onBackPressed();
            setActivityTitle(getString(StringIds2.settingsTitle));
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // True only if an address request was still pending when the activity closed and the
        // active-gateway flag is set; the presenter is then told to turn the gateway notification
        // status off.
        if (addressChanged &&
                SmartHomeApplication.getInstance().isActiveGatewayFlagSet()) {
            presenter24.setGatewayNotificationStatus(false);
            addressChanged = false;
        }
    }

    @Override
    public void onNavigationItemClick(View view) {
        log4.debug("onNavigationItemClick: ");

        // Entries that open another activity, a dialog or a browser return early so they are not
        // marked selected; the others fall through to setMenuItemState, which basic settings and
        // network options also call before, with the same result.
        int id = view.getId();

        if (id == ResourceIds2.navRole) {
            showRoleFragment();
            setActivityTitle(getString(StringIds2.roleTitle));
        } else if (id == ResourceIds2.navMode) {
            showModeFragment();
            setActivityTitle(getString(StringIds2.adminModeTitle));
        } else if (id == ResourceIds2.navBasic) {
            showBasicFragment();
            setMenuItemState(view);
            setActivityTitle(getString(StringIds2.basicSettingsTitle));
        } else if (id == ResourceIds2.navPinCode) {
            showPinCodeFragment();
            setActivityTitle(getString(StringIds2.pinCodeTitle));
        } else if (id == ResourceIds2.user_item) {
            // Opens user management in its own activity, passing the name of the fragment it
            // should start on as an extra.
            startActivity(new Intent(this, com.telnovel.smarthome.presentation.mvp.multiUserSettings.ManageUsersActivity.class).putExtra("startFragment", "ManageUsersFragment"));
            return;
        } else if (id == ResourceIds2.navAppInfo) {
            showApplicationInfo();
            return;
        } else if (id == ResourceIds2.navUserManual) {
            showUserManual();
            return;
        } else if (id == ResourceIds2.navEnableBusesRefresh) {
            presenter24.enableBusesRefresh();
            setActivityTitle(getString(StringIds2.enableBusesRefreshTitle));
        } else if (id == ResourceIds2.navDisableBusesRefresh) {
            presenter24.disableBusesRefresh();
            setActivityTitle(getString(StringIds2.disableBusesRefreshTitle));
        } else if (id == ResourceIds2.navTimeZone) {
            showTimeZoneFragment();
            setActivityTitle(getString(StringIds2.timeZoneTitle));
        } else if (id == ResourceIds2.navDefaultNotifications) {
            showDefaultNotifications();
            setActivityTitle(getString(StringIds2.defaultNotificationsTitle));
        } else if (id == ResourceIds2.navGatewayAddress) {
            showGatewayAddress();
            setActivityTitle(getString(StringIds2.gatewayAddressTitle));
        } else if (id == ResourceIds2.navBackupList) {
            showBackupListFragment();
            setActivityTitle(getString(StringIds2.backupListTitle));
        } else if (id == ResourceIds2.navNetworkOptions) {
            showNetworkOptions();
            setActivityTitle(getString(StringIds2.networkOptionsTitle));
            setMenuItemState(view);
        }

        setMenuItemState(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        log4.debug("onOptionsItemSelected: ");

        // Phones go back when a detail screen is open and finish when the navigation list is
        // showing; tablets hide the keyboard and finish; the call is then also passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            if (!SmartHomeApplication.isTabletLayout()) {
                if (!navigationFragment.isVisible()) {
                    onBackPressed();
                } else {
                    finish();
                }
            } else {
                hideKeyboard();
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void deleteBackup(String pin) {
        // Forwards the PIN to the presenter's verifyPin.
        presenter24.verifyPin(pin);
    }

    @Override
    public void checkOperationMode() {

        MessageDialog.show(this, getResources()
                .getString(StringIds2.operationModeMessage));
    }

    @Override
    public void showAutomaticBackupState(boolean enabled) {
        if (backupListFragment != null &&
                backupListFragment.getUserVisibleHint()) {
            backupListFragment.setAutomaticBackupEnabled(enabled);
        }
    }

    @Override
    public void onLearningPinResult(boolean pinResponse, Integer errorCode) {
        if (pinCodeFragment != null &&
                pinCodeFragment.isVisible()) {
            pinCodeFragment.onPinResponse(pinResponse, errorCode);
        }
    }


    @Override
    public void setContentDescriptions(String tag, Object... objects) {
        // The tag is ignored, and the first vararg must be an ActionBar; setupActionBar is the
        // only caller shown and passes exactly that.
        androidx.appcompat.app.ActionBar actionBar = (androidx.appcompat.app.ActionBar) objects[0];
        actionBar.setHomeActionContentDescription(getString(StringIds2.navigateUpDescription));
    }

    @Override
    public void onAddressSynced(String address) {
        // Forwards the synced address to the role screen when it is visible.
        if (roleFragment != null && roleFragment.isVisible()) {
            roleFragment.showOperationMode(address);
        }
    }

    @Override
    public void onDeviceRemoved(String name, String status) {
        // The message depends on the status and name: status exactly "Not supported" with name
        // "Lamp" gives "Lamp " plus the not-supported suffix; a name equal, ignoring case, to the
        // unknown-device string or "unknown" gives the generic message; any other name gets the
        // removed suffix.
        MessageDialog.show(this, StringIds2.deviceRemovedTitle, (status.equals("Not supported")) ?
                name.concat(" ").concat(getString(StringIds2.notSupportedSuffix)) :
                (name.equalsIgnoreCase(getString(StringIds2.unknownDeviceName)) || name
                        .equalsIgnoreCase("unknown")) ? getString(StringIds2.unknownDeviceRemovedMessage) :
                        name.concat(" ").concat(getString(StringIds2.deviceRemovedSuffix)));
    }

    @Override
    public String getGatewayAddress() {
        // Returns the presenter's getGatewayTimeZone.
        return presenter24.getGatewayTimeZone();
    }

    @Override
    public void initContent() {
        log4.debug("initViews: ");

        // Order matters: initFields creates the presenter that attachPresenter and initNavigation
        // use, and the toolbar that setupActionBar installs.
        initFields();
        attachPresenter(this, presenter24);
        initNavigation();
        setupActionBar();
    }

    @Override
    public void showSigmaZwaveDevices(FunctionalList<DeviceProperty> devices, int id) {
        log4.debug("setZwaveInformation: ");

        // The parameter shadows the field, so this.devices is needed to replace the shared list
        // before initZWaveDevices fills it from the parameter.
        this.controllerId = id;
        this.devices = new CollectionFactory<>();
        initZWaveDevices(devices);
        showZWaveInfoFragment();
    }

    @Override
    public void onBackupFailed() {
        if (backupListFragment != null &&
                backupListFragment.getUserVisibleHint()) {
            backupListFragment.hideProgress();
        }
    }

    @Override
    public void onGatewayDisconnected() {
        // The settings screen closes as soon as the gateway connection is lost.
        finish();
    }
}
