/*
 * Hosts a device's Wi-Fi access-point setup: it reads device details from the intent, wires a
 * DeviceWifiController, and swaps instruction, Wi-Fi list and password fragments in one container
 * with a back stack. The ApConfigView methods show those screens and expose the serial number,
 * safety code, model name and scanned network list. Permission results go to PermissionHelper, and
 * the grant and denial callbacks filter on the controller's request code. Most gateway events are
 * only logged; waitingForGateway, set through setConnectingState, decides whether a later gateway
 * connection or sync finishes the activity with RESULT_OK.
 */
package com.telnovel.smarthome.presentation.mvp.homeSetup.deviceApConfig;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.ThemeIds;

import app.DeviceCacheManager;

import app.gateway.model.CloudConnectionState;
import app.gateway.model.OnlineState;

import apconfig.ApConfigListener;
import apconfig.ApConfigView;
import apconfig.ApInstructionsFragment;
import app.wifi.DeviceWifiController;
import app.wifi.WifiPasswordFragment;
import apconfig.WlanListFragment;

import app.model2.Gateway;
import com.telnovel.smarthome.presentation.mvp.homeSetup.PermissionHelper;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.presenter2.BaseGatewayActivity;
import logging.Logger2;
import com.jalbetec.camera.IPCameraType;
import com.jalbetec.camera.WlanInfo;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

public class DeviceApConfigActivity extends BaseGatewayActivity implements ApConfigView, ApConfigListener {

    public final Logger2 logger12 = Logger2.forClass(DeviceApConfigActivity.class);

    public ProgressDialog progressDialog4;
    public ActionBar actionBar;
    public DeviceWifiController presenter17;
    public Toolbar toolbar;
    public TextView titleText;
    public IPCameraType ipCameraType;
    /**
     * These empty defaults survive when the intent lacks the matching extra; connectionType has no
     * default and stays null in that case.
     */
    public String serialNumber = "";
    public String safetyCode = "";
    public String deviceModelName = "";
    public String connectionType;
    /**
     * onWlanListLoaded replaces this list rather than appending to it, and getWlanListItems
     * returns the list itself.
     */
    public ArrayList<WlanInfo> wlanList = new ArrayList<>();
    /**
     * Set while a Wi-Fi permission request started by this screen awaits the user's answer.
     */
    public boolean permissionRequestPending = false;

    @Override
    public void initFields() {
        // Creates the controller and looks up the toolbar views; this must run before
        // setupToolbar, which reads presenter17 and titleText.
        setContentView(LayoutIds.activityDeviceApConfig);
        presenter17 = new DeviceWifiController(this);
        this.toolbar = findViewById(ResourceIds2.toolbar);
        this.titleText = findViewById(ResourceIds2.toolbarTitle);
    }

    private void setupToolbar() {
        setSupportActionBar(this.toolbar);
        this.actionBar = getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setDisplayShowTitleEnabled(false);
            this.titleText.setSelected(true);
            // The title is set only when an action bar exists and depends on whether the
            // controller reports a BroadLink device.
            if (presenter17.isBroadLinkDevice())
                this.titleText.setText(StringIds2.apConfigTitleAlternative);
            else
                this.titleText.setText(StringIds2.apConfigTitle);
        }
    }

    private void navigateBack() {
        onBackPressed();
    }

    @Override
    public void showErrorOnUi(String error) {
        // May be called off the main thread; the dialog is posted to the UI thread, with the
        // apConfigErrorPrefix string placed before the message.
        runOnUiThread(() -> showErrorMessage(error));
    }

    public final void showErrorMessage(String message) {
        MessageDialog.show(this, getString(StringIds2.apConfigErrorPrefix) + message);
    }

    @Override
    public ArrayList<WlanInfo> getWlanListItems() {
        return wlanList;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String getDeviceModelName() {
        return deviceModelName;
    }

    @Override
    public String getSafetyCode() {
        return safetyCode;
    }

    @Override
    public void showWlanList(ArrayList<WlanInfo> list) {
        replaceFragment(WlanListFragment.newInstance(list), WlanListFragment.class.getSimpleName());
    }

    @Override
    public void showPasswordScreen(WlanInfo wlan) {
        replaceFragment(WifiPasswordFragment.newInstance(wlan), WifiPasswordFragment.class.getSimpleName());
    }

    @Override
    public DeviceWifiController getWifiController() {
        return presenter17;
    }

    @Override
    public void setPinEntryEnabled(boolean enabled) {
    }

    @Override
    public void onGatewayReady() {
    }

    // Clears the pending request flag and reports whether the permissions are granted
    @Override
    public boolean checkPermissions() {
        permissionRequestPending = false;
        return PermissionHelper.hasPermissions(this);
    }

    @Override
    public boolean isPermissionRequestPending() {
        // Reports the pending flag only while the permissions are held; with any permission
        // missing the answer is false whatever the flag holds.
        return PermissionHelper.hasPermissions(this) ? permissionRequestPending : false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is shared by the result handling and the granted/denied callbacks; the
        // code used when requesting must match.
        if (requestCode == DeviceWifiController.PERMISSION_REQUEST_CODE) {
            PermissionHelper.onWifiPermissionResult(permissions, grantResults, this);
        }
    }

    @Override
    public void onWlanListLoaded(ArrayList<WlanInfo> list) {
        // The stored list is replaced first; a visible list fragment is then refreshed, and any
        // other fragment can read the new list later through getWlanListItems.
        wlanList = list;
        if (currentFragment() instanceof WlanListFragment) {
            ((WlanListFragment) currentFragment()).refreshList();
        }
    }

    @Override
    public void onAllGranted(int requestCode) {
        if (requestCode == DeviceWifiController.PERMISSION_REQUEST_CODE) {
            presenter17.saveCurrentSsid();
        }
    }

    @Override
    public void onAllDenied(int requestCode) {
        if (requestCode == DeviceWifiController.PERMISSION_REQUEST_CODE) {
            // On denial the message depends on the device kind, and the dialog's positive button
            // closes the activity.
            int messageId = presenter17.isBroadLinkDevice() ? StringIds2.broadLinkPermissionDenied :
                StringIds2.permissionDenied;

            new MessageDialog(this, StringIds2.alertTitle, messageId, false) {

                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    DeviceApConfigActivity.this.finish();
                    return true;
                }
            };
        }
    }

    public Fragment currentFragment() {
        // Returns whatever fragment occupies the container, or null before the first transaction.
        return getSupportFragmentManager().findFragmentById(ResourceIds2.apConfigContainer);
    }

    @Override
    public void onBackPressed() {
        // The instructions screen was also added to the back stack, so popping it would leave the
        // container empty; back from there closes the activity instead, and later screens pop
        // normally.
        if (currentFragment() instanceof ApInstructionsFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(String s) {
        // The dialog is created once, not cancelable, and reused; each call updates only its
        // message.
        if (this.progressDialog4 == null) {
            this.progressDialog4 = new ProgressDialog(this, ThemeIds.progressDialogTheme);
            this.progressDialog4.setCancelable(false);
        }
        this.progressDialog4.setMessage(s);
        this.progressDialog4.show();
    }

    @Override
    public void hideProgress() {
        // Requires an earlier showProgress call, since the dialog is created only there.
        if (this.progressDialog4.isShowing()) {
            this.progressDialog4.dismiss();
        }
    }

    public void replaceFragment(Fragment fragment, String tag) {
        logger12.debug("replaceFragment: ");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds2.apConfigContainer, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /******* Gateway callback methods ********/

    public boolean waitingForGateway;

    public static void startConnectionCheck(DeviceApConfigActivity mActivity) {
        mActivity.checkGatewayConnection();
    }

    public final void checkGatewayConnection() {
        Gateway gw = DeviceCacheManager.getInstance().getActiveGateway();
        if (gw != null) {
            // Reconnects only when the cloud link is disconnected, the gateway is online either
            // overall or locally, and the app is neither connecting nor synchronizing. Example:
            // cloud DISCONNECTED, online state not ONLINE, local status ONLINE and both app flags
            // false lead to connectToGateway2.
            if (gw.getGatewayState().getCloudConnectionState() == CloudConnectionState.DISCONNECTED
                && (gw.getGatewayState().getOnlineState() == OnlineState.ONLINE
                || gw.getGatewayState().getLocalStatus() == OnlineState.ONLINE)
                && !SmartHomeApplication.getInstance().isGatewayConnecting()
                && !SmartHomeApplication.getInstance().isSynchronizing()) {
                presenter17.connectToGateway2(gw);
            }
        }
    }

    @Override
    public void onLockedAction(boolean sessionExpired) {
        // Ignored unless waiting for the gateway. An expired session asks the user first: positive
        // runs the connection check, negative closes the activity; otherwise the check runs at
        // once.
        if (waitingForGateway) {
            if (sessionExpired) {
                new MessageDialog(this, StringIds2.alertTitle, StringIds2.gatewayReconnectMessage,
                    StringIds2.gatewayReconnectConfirm, StringIds2.cancel, true) {

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        DeviceApConfigActivity.this.finish();
                    }

                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        DeviceApConfigActivity.startConnectionCheck(DeviceApConfigActivity.this);
                        return true;
                    }
                };
            } else {
                checkGatewayConnection();
            }
        }
    }

    @Override
    public void gatewayIsDisconnected() {
        // This and the following connection events are only logged; only this one also hides the
        // progress dialog.
        logger12.debug("Ignoring gatewayIsDisconnected event due to switching to camera APN");
        hideProgress();
    }

    @Override
    public void onGatewayDisconnected(boolean disconnected) {
        logger12.debug("Ignoring onGatewayDisconnected event due to switching to camera APN");
    }

    @Override
    public void onGatewayConnecting() {
        logger12.debug("Ignoring onConnecting event due to switching to camera APN");
    }

    @Override
    public void onConnectingOffline() {
        logger12.debug("Ignoring onConnectingFailed event due to switching to camera APN");
    }

    @Override
    public void onSynchronizing(boolean synchronizing) {
        logger12.debug("Ignoring onSynchronizing event due to switching to camera APN");
    }

    @Override
    public void onSyncFinished() {
        logger12.debug("gatewayIsSynchronized event ");
        hideProgress();
        // Sync finished and connected both end here; the flag is cleared before finishing, so only
        // the first of them finishes the activity.
        finishIfSynchronized();
    }


    @Override
    public void onGatewayConnected() {
        logger12.debug("gatewayConnected():");
        hideProgress();
        finishIfSynchronized();
    }

    public final void finishIfSynchronized() {
        if (waitingForGateway) {
            waitingForGateway = false;
            progressDialog4.dismiss();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void setConnectingState(boolean connecting) {
        waitingForGateway = connecting;
    }

    @Override
    public void initContent() {
        // Extras are read first because setDeviceType and the camera setup use them; initFields
        // creates presenter17 before attachPresenter uses it; the camera setup runs only when an
        // ipCameraType extra was given; the instructions screen is pushed last.
        readIntentExtras();
        initFields();
        attachPresenter(this, presenter17);
        presenter17.setActivity(this);
        presenter17.setDeviceType(connectionType);
        setupToolbar();
        if (ipCameraType != null) {
            presenter17.setCameraType(ipCameraType);
            presenter17.initWifiManagers();
        }
        replaceFragment(ApInstructionsFragment.newInstance(), ApInstructionsFragment.class.getSimpleName());
    }

    private void readIntentExtras() {
        // Each key is read only when present, so the field defaults stay for absent extras.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("serialNumber")) {
                serialNumber = b.getString("serialNumber");
            }

            if (b.containsKey("safetyCode")) {
                safetyCode = b.getString("safetyCode");
            }
            if (b.containsKey("deviceConnectionType")) {
                connectionType = b.getString("deviceConnectionType");
            }
            if (b.containsKey("deviceModelName")) {
                deviceModelName = b.getString("deviceModelName");
            }
            if (b.containsKey("ipCameraType")) {
                ipCameraType = (IPCameraType) b.getSerializable("ipCameraType");
            }
        }
    }

    @Override
    public void resetNavigationState() {
        finish();
    }
}
