/*
 * Runs a paged setup flow for gateways and devices. A SwipeableViewPager holds the pages,
 * GatewayPresenter does the gateway and cloud work, and this activity acts as its view, passing
 * many callbacks on to the page fragment or dialog in use. The QR path stores a pending device
 * name and connection type, then launches the scanner. The result is parsed in processQrContent or
 * handleQrResult, and the path ends in connectDeviceFlow, which opens the provisioning page.
 * Fields such as uid, mPassword, serialNumber, qrModeDeviceName and qrModeConnectionType carry
 * data between these steps until clearPendingState resets most of them.
 */
package com.telnovel.smarthome.presentation.mvp.homeSetup;

import sortablelist.FunctionalList;
import collections.CollectionFactory;
import app.gateway.BooleanCallback;
import app.gateway.CountdownFragment;
import app.gateway.EditGatewayFragment;
import app.gateway.GatewayPresenter;
import app.gateway.HomeSetupWizardFragment;
import app.gateway.NetworkWaitDialog;
import app.gateway.SetupPagerAdapter;
import app.gateway.SetupPresenter;
import app.gateway.SetupView;
import app.gateway.model.DeviceEvent;
import app.gateway.model.DeviceStatus;

import app.model2.DeviceProperty;
import app.model2.Gateway;
import app.model2.ObloDevice;
import app.model2.RdaInfo;
import app.model2.RdaProfile;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;
import app.res.ThemeIds;

import app.presenter2.BaseGatewayActivity;
import app.camera.CameraConfigurationFragment;
import app.cloud.requests.RunMode;
import device.setup.DeviceConfigurationFragment;
import device.setup.DeviceConfigurationListener;
import app.core.SharedPrefHandler;
import app.core.ValueListener;
import app.ui.devices.DeviceFindFragment;
import app.json.ServiceValue;
import logging.Logger2;
import provisioning.wizard.DeviceProvisioningWizardFragment;
import replacedevice.ReplaceDeviceWizardFragment;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.PermissionHandler;
import app.util2.ResourceConfig;
import app.util2.WifiSsidProvider;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonSyntaxException;
import com.jalbetec.camera.IPCameraType;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.homeSetup.deviceApConfig.DeviceApConfigActivity;
import com.telnovel.smarthome.presentation.widgets.SwipeableViewPager;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;
import com.smarthome.stratus.mqtt.commands.BusType;
import com.smarthome.stratus.rest.entity.ServiceLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the setup view and the callback target for the wizard, camera and device
 * configuration fragments. Each pager index is hard-wired into the code: page 0 is cast to
 * EditGatewayFragment, page 1 to HomeSetupWizardFragment, page 3 to DeviceConfigurationFragment,
 * page 4 to CountdownFragment, page 6 to ReplaceDeviceWizardFragment and page 7 to
 * DeviceProvisioningWizardFragment.
 */
public class HomeSetupActivity extends BaseGatewayActivity implements SetupPresenter, ReplaceDeviceWizardFragment.WizardListener, SetupView, CameraConfigurationFragment.CameraConfigurationListener, ContentDescriber, DeviceConfigurationListener {

    // request code of the QR scanner activity
    private static final int QR_CODE = 49374;
    // request code of the device access point configuration activity
    private static final int DEVICE_AP_CONFIG = 124;
    /**
     * Pager index of the camera configuration page. Back handling, the title, permission results
     * and connectDeviceFlow all look up the fragment at this index.
     */
    private static final int PAGE_CAMERA_CONFIG = 5;
    /**
     * Pager index of the provisioning wizard. It is the highest index used here, and
     * refreshCurrentFragment skips this page and any page after it.
     */
    private static final int PAGE_DEVICE_PROVISIONING = 7;

    public SwipeableViewPager viewPager;
    public SetupPagerAdapter pagerAdapter;
    public TextView titleText;
    /**
     * Set in initFields. readArguments runs before initFields and does not log.
     */
    public Logger2 logger = null;
    public LinearLayout rootLayout;
    public DeviceConfigurationFragment deviceConfigurationFragment;
    public CountdownFragment countdownFragment;
    /**
     * Created in initFields and attached in initContent, so it must not be used by code that runs
     * before initContent.
     */
    public GatewayPresenter gatewayPresenter;
    public ProgressDialog2 progressDialog;
    public ProgressDialog statusDialog;
    public TextView titleView;
    public NetworkWaitDialog networkWaitDialog;
    public ReplaceDeviceWizardFragment replaceDeviceWizardFragment;


    public boolean editGW;
    /**
     * Starting pager page, 1 unless the "page" extra overrides it. onPause writes the current page
     * back here.
     */
    public int initialPage = 1;
    public Gateway gateway;
    /**
     * Identifier of the device being added. It comes from extras, QR content or camera setup.
     * clearPendingState does not reset it, and getToken maps null to "".
     */
    public String uid = "";
    /**
     * Safety code or password of the pending device, also filled by saveCredentials.
     * connectDeviceFlow passes it on and then clearPendingState empties it.
     */
    public String mPassword = "";
    /**
     * When false, initContent calls clearPendingState, which discards the mPassword,
     * qrModeDeviceName and qrModeDeviceConnectionType extras that readArguments just read.
     */
    public boolean externalActivityCall;
    public String deviceModelName = "";
    /**
     * Only connectWifi sets this field. It is a separate value from qrModeConnectionType and is
     * passed to the provisioning wizard alongside it.
     */
    public String deviceConnectionType = "";
    public DeviceProvisioningWizardFragment provisioningWizardFragment;
    /**
     * Last list given to showDevices. loadDevices groups and sorts it, and saveChanges shows it
     * again.
     */
    public FunctionalList<ObloDevice> devices = CollectionFactory.newList();
    public Toolbar toolbar;


    public String qrModeDeviceName;
    public String qrModeConnectionType;

    /**
     * Set by connectDevice, renameDevice and the three-argument sendCommand. When true,
     * handleQrResult passes the scan to processQrContent instead of parsing it as gateway serial
     * and SID. clearPendingState and back on the provisioning page reset it.
     */
    public boolean qrFlowActive;

    /**
     * onResume sets it true when gateway learning is switched on. While it is true and
     * privilegeMode is false, onPause turns learning off again. setAutoRetry clears it before the
     * scanner opens.
     */
    public boolean learningState = false;
    public DeviceFindFragment deviceFindFragment;
    /**
     * Filled by saveCredentials (null becomes "") and read by sendResult and connectDeviceFlow.
     * clearPendingState empties it.
     */
    public String serialNumber = "";
    /**
     * Set by removeDevice and read by subscribeDuration, together with deviceLabel from setName.
     */
    public String deviceIdentifier;
    public String deviceLabel;
    public androidx.appcompat.app.ActionBar actionBar2;
    public SharedPrefHandler prefHandler;

    public MessageDialog messageDialog;

    /**
     * Set by the three-argument sendCommand and passed on by addImouCamera. In addCamera the value
     * 1 skips the camera network-mode check.
     */
    public int cameraType;

    public MenuItem menuItem;

    /**
     * onResume reports the cloud controller's online state to this callback each time the activity
     * resumes.
     */
    public BooleanCallback toggleCallback;

    /**
     * Also used as switch case labels in launchCameraSetup. That only compiles because these
     * fields are final and initialised with string constants.
     */
    public final String WIFI_AP_DEVICE = "SoftAP";
    public final String WIFI_SOUNDWAVE_DEVICE = "SoundWave";

    public final String WIFI_SOUNDWAVE_DEVICE_V2 = "SoundWaveV2";

    /**
     * True when the status value lies between DEVICE_IDLE and DEVICE_ONLINE inclusive and the
     * device is not enabled. loadDevices lists these devices first.
     */
    public static boolean isOnlineDevice(ObloDevice obloDevice) {
        return obloDevice.getStatusType().getValue() <= DeviceStatus.DEVICE_ONLINE.getValue() && obloDevice.getStatusType()
                .getValue() >= DeviceStatus.DEVICE_IDLE.getValue() && !obloDevice.isEnabled();
    }

    /**
     * Same test as isOnlineDevice, but over the DEVICE_STAND_BY to DEVICE_RESTRICTED range.
     * loadDevices lists these devices second.
     */
    public static boolean isRestrictedDevice(ObloDevice obloDevice) {
        return obloDevice.getStatusType().getValue() <= DeviceStatus.DEVICE_RESTRICTED.getValue() && obloDevice.getStatusType()
                .getValue() >= DeviceStatus.DEVICE_STAND_BY.getValue() && !obloDevice.isEnabled();
    }

    public static boolean isEnabledDevice(ObloDevice obloDevice) {
        return obloDevice.isEnabled();
    }

    /**
     * Filled by handleQrResult with the SERIAL_NUMBER and SID keys from a gateway QR code, and
     * returned by getSettings. It stays null until such a code is parsed.
     */
    public HashMap<String, String> scannedData;
    public ProgressDialog waitDialog;
    public ProgressDialog loadingDialog;
    /**
     * Created during construction, so it posts to the main thread's looper. processQrContent uses
     * it to start the connect steps on a later turn of the loop, after onActivityResult has
     * finished.
     */
    public Handler handler = new Handler();
    /**
     * Set by bindDevice from the device's connection type. It makes setLoading finish a
     * replacement instead of provisioning, and onReady and closeWizard clear it.
     */
    public boolean hubLess = false;
    /**
     * Passed to the QR scanner and reset once its result arrives. While it is true, onPause leaves
     * gateway learning on.
     */
    public boolean privilegeMode = false;
    /**
     * Passed to every provisioning call and to linkDevice as the "rda_wise" flag. When it is true,
     * processQrContent also accepts the non-JSON "AUG" format. skip sets it back to false.
     */
    public boolean cloudEnabled = false;


    /**
     * Both fields come from the "rda_linking" extras. When rdaLinking is true, initContent starts
     * linking for rdaLinkingDevice. It also changes how onResume, onNewIntent and cancel2 behave.
     */
    public boolean rdaLinking = false;
    public String rdaLinkingDevice;

    /**
     * The uid is stored before linking so that later steps such as getToken and subscribeDuration
     * read the same identifier. linkRdaDevice calls this with the "rda_wise" message.
     */
    @Override
    public void setCredentials(String uid, String message, boolean isAlexa) {
        this.uid = uid;
        gatewayPresenter.linkDevice(uid, message, isAlexa);
    }

    @Override
    public void addCamera(String title, String camera, String ip, String port, String user, IPCameraType ipCameraType, int cameraType, String deviceModel) {
        // Camera type 1 goes straight to provisioning: port becomes the password, user becomes the
        // connection type and ip becomes the identifier. Any other type first asks the presenter
        // which network modes the camera at ip supports.
        if (cameraType != 1) {
            logger.debug("Checking camera network mode");
            showProgress();
            gatewayPresenter.checkCameraNetworkMode(ip, -1, title, "0", deviceModel, new ValueListener<List<String>>() {
                // A failure's code (the list's one entry) is shown as its message.
                @Override
                public void onRemoved(List<String> value) {
                    launchCameraSetup(value.get(0), title, camera, ip, port, user, ipCameraType, deviceModel);
                }

                // Every supported mode that is exactly "SoftAP", "SoundWave" or "SoundWaveV2"
                // launches setup, and a list with several matches starts setup once per match.
                @Override
                public void onAdded(List<String> value) {
                    logger.debug("Camera supports: "+value);
                    for (String busType: value) {
                        if (busType.equals(WIFI_AP_DEVICE) || busType.equals(WIFI_SOUNDWAVE_DEVICE) || busType.equals(WIFI_SOUNDWAVE_DEVICE_V2)){
                            launchCameraSetup(busType, title, camera, ip, port, user, ipCameraType, deviceModel);
                        }
                    }
                }
            });
        } else {
            // In the QR path (addImouCamera), ip is the scanned SN, port is the SC safety code and
            // user is qrModeConnectionType.
            mPassword = port;
            deviceModelName = deviceModel;
            connectDeviceFlow(title, ip, user);
        }
    }

    /**
     * Closes the progress dialog opened by addCamera, then branches on mode. mode is either one of
     * the three supported setup names or a numeric error code taken from a failure.
     */
    public final void launchCameraSetup(String mode, String title, String camera, String ip, String port, String user, IPCameraType ipCameraType, String deviceModel) {
        setProgressVisible(true);
        switch (mode) {
            case WIFI_SOUNDWAVE_DEVICE_V2:
            case WIFI_SOUNDWAVE_DEVICE:
                // Stores the serial and safety code for the later provisioning steps.
                // runOnUiThread runs the wizard call at once on the main thread, or posts it there
                // from any other thread.
                uid = ip;
                mPassword = port;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        provisioningWizardFragment.startCameraSetup(title, camera, IPCameraType.IMOU);
                    }
                });
                break;

            case WIFI_AP_DEVICE:
                // connectWithDetails adds the camera with these once its access point has been set up.
                uid = ip;
                mPassword = port;
                qrModeConnectionType = user;
                // The access point screen gets the serial, safety code, connection type, model and
                // camera type. Its result returns under DEVICE_AP_CONFIG to onActivityResult.
                Intent intent = new Intent(this, DeviceApConfigActivity.class);
                intent.putExtra("serialNumber", ip)
                        .putExtra("safetyCode", port)
                        .putExtra("deviceConnectionType", user)
                        .putExtra("deviceModelName", deviceModel)
                        .putExtra("ipCameraType", ipCameraType);
                startActivityForResult(intent, DEVICE_AP_CONFIG);
                break;

            default:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // the mode holds an error code reported by the camera
                        switch (Integer.parseInt(mode)) {
                            // Code 1001 shows the busy message and 1109 the rejected message. Any
                            // other number falls back to the general error.
                            case 1001:
                                showInfoDialog(getString(StringIds2.deviceBusyError));
                                break;
                            case 1109:
                                showInfoDialog(getString(StringIds2.deviceRejectedError));
                                break;
                            default:
                                showInfoDialog(getString(StringIds2.generalError));
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sets the title directly instead of waiting for handlePageSelected, which only updates it
     * when the target page's fragment already exists.
     */
    public final void setPage(int init_page, boolean smooth) {

        logger.debug("setPage: " + init_page);
        updateTitleForPage(init_page);
        viewPager.setCurrentItem(init_page, smooth);
    }

    public final void setHeaderTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Despite its name, this shows a dialog. It first closes the wait dialog and drops any pending
     * QR state, so the next scan starts fresh.
     */
    @Override
    public void showToast(String message) {
        dismissWaitDialog();
        clearPendingState();
        showInfoDialog(message);
    }

    @Override
    public void updateCredentials(String username, String password) {
        gatewayPresenter.updateCredentials(username, password);
    }

    public void showInfoDialog(String message) {
        new MessageDialog(this, StringIds2.warningTitle, message, StringIds2.ok, StringIds2.cancel, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }

        }.setCancelable(true);
    }

    /**
     * If the network wait dialog is visible it gets the text. Otherwise a visible replace wizard
     * refreshes without it. If neither is visible, nothing happens.
     */
    @Override
    public void showStatus(String msg, boolean visibleIcon) {
        if (networkWaitDialog != null && networkWaitDialog.isVisible()) {
            networkWaitDialog.showStatus(msg, visibleIcon);
        } else if (replaceDeviceWizardFragment != null && replaceDeviceWizardFragment.isVisible()) {
            replaceDeviceWizardFragment.refreshStatus();
        }
    }

    /**
     * Only changes the gateway state, not learningState, so callers that track it update both.
     */
    private void setLearningState(boolean state) {
        gatewayPresenter.setLearningEnabled(state);
    }

    /**
     * Pages 0 and 1 close the activity. Pages 3 and 6 return to the device list, and pages 5 and 7
     * defer to their fragments. Page 2 has no case, so back does nothing there.
     */
    private void handleBackPressed() {
        int page = viewPager.getCurrentItem();
        logger.debug("backPressed: " + page);
        switch (page) {
            case 0:
            case 1:
                hideKeyboard();
                finish();
                break;
            case PAGE_CAMERA_CONFIG:
                if (pagerAdapter.getFragment(page) != null
                        && pagerAdapter.getFragment(page) instanceof CameraConfigurationFragment) {
                    ((CameraConfigurationFragment) pagerAdapter.getFragment(page)).handleBack();
                }
                break;

            // While the deletion countdown is still running, it handles back itself. Once it has
            // finished or is absent, the case falls through to page 3's handling.
            case 4:
                if (countdownFragment != null && !countdownFragment.isFinished()) {
                    countdownFragment.handleBack();
                    break;
                }
            case 3:
                setPage(1, false);
                hideKeyboard();
                break;
            case 6:
                setPage(1, false);
                break;

            case PAGE_DEVICE_PROVISIONING:
                if (pagerAdapter.getFragment(page) != null
                        && pagerAdapter.getFragment(page) instanceof DeviceProvisioningWizardFragment) {
                    //try reach currently shown fragment
                    View iFramePage = pagerAdapter.getFragment(page).requireView().findViewById(ResourceIds2.webView);
                    // If the wizard's web view is visible, back navigates inside it. Otherwise the
                    // wizard is told to finish on its own only when a QR flow was active.
                    if (iFramePage != null && iFramePage.getVisibility() == View.VISIBLE) {
                        ((DeviceProvisioningWizardFragment) pagerAdapter.getFragment(page)).webViewBack();
                    } else {
                        ((DeviceProvisioningWizardFragment) pagerAdapter.getFragment(page)).setAutoFinish(qrFlowActive);
                    }
                }
                // Reset after both branches, so a later scan is parsed as a gateway code unless a
                // flow sets it again.
                qrFlowActive = false;
        }
    }

    /**
     * Keeps up to four pages on each side of the current page attached instead of destroyed, then
     * opens initialPage.
     */
    public final void initPager() {
        pagerAdapter = new SetupPagerAdapter(this, 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(initialPage);
    }

    /**
     * The title string differs on tablets. setContentDescriptions reads actionBar2 as its first
     * variadic argument.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        actionBar2 = getSupportActionBar();

        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
            actionBar2.setDisplayShowTitleEnabled(false);
            titleText.setSelected(true);
            titleText.setText(SmartHomeApplication.isTablet() ? StringIds2.homeSetupTitleTablet : StringIds2.homeSetupTitle);
        }
        setContentDescriptions(null, actionBar2);
    }

    /**
     * Only keys that are present override the defaults. A missing extra keeps the field's initial
     * value, for example page 1 or an empty uid.
     */
    private void readArguments() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("page")) {
                initialPage = extras.getInt("page");
            }
            if (extras.containsKey("obloGateway")) {
                gateway = extras.getParcelable("obloGateway");
            }
            if (extras.containsKey("editGW")) {
                editGW = extras.getBoolean("editGW");
            }
            if (extras.containsKey("externalActivityCall")) {
                externalActivityCall = extras.getBoolean("externalActivityCall");
            }
            if (extras.containsKey("uid")) {
                uid = extras.getString("uid");
            }
            if (extras.containsKey("mPassword")) {
                mPassword = extras.getString("mPassword");
            }
            if (extras.containsKey("deviceModelName")) {
                deviceModelName = extras.getString("deviceModelName");
            }
            if (extras.containsKey("qrModeDeviceName")) {
                qrModeDeviceName = extras.getString("qrModeDeviceName");
            }
            if (extras.containsKey("qrModeDeviceConnectionType")) {
                qrModeConnectionType = extras.getString("qrModeDeviceConnectionType");
            }

            if (extras.containsKey("rda_linking")) {
                rdaLinking = extras.getBoolean("rda_linking");
            }

            if (extras.containsKey("rda_linking_device")) {
                rdaLinkingDevice = extras.getString("rda_linking_device");
            }
        }
    }

    /**
     * Hides the keyboard only when a view has focus, because its window token is needed.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Pages 2, 6 and 7 have no case, so they keep the previous title. bindDevice sets the device
     * name as the title for page 6.
     */
    private void updateTitleForPage(int position) {
        switch (position) {
            case 0:
                titleText.setText(ResourceConfig.isLorneFenEnabled() ? StringIds2.gatewayManager : StringIds2.gatewayWizard);
                break;

            case 1:
            case 3:
                titleText.setText(StringIds2.devicesTitle);
                break;

            case 4:
                titleText.setText(StringIds2.deleteDeviceTitle);
                break;

            case PAGE_CAMERA_CONFIG:
                titleText.setText(StringIds2.cameraConfigTitle);
                break;
        }
    }

    /**
     * Takes the page-3 fragment from the adapter, gives it the device with areas hidden, then
     * shows that page.
     */
    @Override
    public void saveDevice(ObloDevice device) {
        deviceConfigurationFragment = (DeviceConfigurationFragment) pagerAdapter.getFragment(3);
        deviceConfigurationFragment.setDevice(device);
        deviceConfigurationFragment.setShowAreas(false);
        setPage(3, false);
    }

    /**
     * Turns gateway learning off before closing. The learningState field is left unchanged.
     */
    @Override
    public void dismissDialog() {
        setLearningState(false);
        finish();
    }

    @Override
    public void showDevice(RdaProfile rdaProfile) {
        if (provisioningWizardFragment != null) {
            provisioningWizardFragment.showDevice(rdaProfile);
        }
    }

    @Override
    public void setName(String name) {
        deviceLabel = name;
    }

    /**
     * Only a visible configuration page is told to redraw its list.
     */
    @Override
    public void dismissDialog2() {
        if (deviceConfigurationFragment != null && deviceConfigurationFragment.isVisible())
            deviceConfigurationFragment.notifyAdapterChanged();
    }

    @Override
    public void showRetry() {
        if (replaceDeviceWizardFragment != null) {
            replaceDeviceWizardFragment.showRetry();
        }
    }

    @Override
    public void showStep(int stepNumber, String deviceName, DeviceEvent event, String productCode) {
        // Does nothing while the replace-device wizard is visible. Otherwise it reports a named
        // device's event, then closes the tablet dialog or sends the phone back to page 1.
        if (replaceDeviceWizardFragment == null || !replaceDeviceWizardFragment.isVisible()) {
            if (deviceName != null) {
                showDeviceEventDialog(deviceName, event, productCode);
            }

            // On tablets the network wait dialog is closed if visible, else the countdown dialog.
            // On phones the network dialog is reset to no network and the pager goes to the device
            // list.
            if (SmartHomeApplication.isTablet()) {

                if (networkWaitDialog != null && networkWaitDialog.isVisible()) {
                    networkWaitDialog.closeDialog();
                } else if (countdownFragment != null && countdownFragment.isVisible()) {
                    countdownFragment.closeDialog();
                }
            } else {
                if (networkWaitDialog != null) {
                    networkWaitDialog.setNetwork(NetworkWaitDialog.NO_NETWORK_TYPE, "");
                }
                setPage(1, false);
            }
        }
    }

    @Override
    public void reportError(String errorMessage) {
        // The status dialog is built once, with no title and not cancellable. Later errors reuse
        // it and only replace the message shown on the main thread.
        if (statusDialog == null) {
            statusDialog = new ProgressDialog(this, ThemeIds.progressDialogTheme);
            statusDialog.setCanceledOnTouchOutside(false);
            statusDialog.setTitle(null);
            statusDialog.setCancelable(false);
        }
        runOnUiThread(() -> showStatusMessage(errorMessage));
    }

    @Override
    public void start() {
        // Hides the status dialog opened by reportError.
        runOnUiThread(() -> dismissStatusDialog());
    }

    public final void dismissStatusDialog() {
        if (statusDialog != null && statusDialog.isShowing()) {
            // Dismissal waits 1700 ms, so the last status message stays on screen for 1.7 seconds
            // after start() is called.
            new Handler().postDelayed(() -> statusDialog.dismiss(), 1700);
        }
    }

    public final void showStatusMessage(String s) {
        statusDialog.setMessage(s);
        // Show is called only when the dialog is not already up, so consecutive errors update one
        // dialog.
        if (!statusDialog.isShowing()) statusDialog.show();


    }

    @Override
    public void showHint(String hint) {
        // A new hint dialog is built only when none exists or the previous one is no longer
        // showing. A hint that arrives while another is on screen is dropped.
        if (messageDialog == null || (messageDialog != null && !messageDialog.isShowingDialog())) {

            messageDialog = new MessageDialog(this, StringIds2.notice, hint, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        }

    }

    @Override
    public void renameDevice(String deviceName, String deviceConnectionType) {
        // Records the pending device for the QR path without launching the scanner. connectDevice
        // does the same and also starts scanning.
        qrFlowActive = true;
        this.qrModeDeviceName = deviceName;
        this.qrModeConnectionType = deviceConnectionType;
    }

    @Override
    public void pairCamera(String name, String host, IPCameraType ipcameraType) {
        // The camera type and id are set statically on CameraConfigurationFragment before the page
        // opens.
        CameraConfigurationFragment.setCameraType(ipcameraType);
        CameraConfigurationFragment.setCameraId(host);
        setPage(PAGE_CAMERA_CONFIG, false);
    }

    public final void showDeviceEventDialog(String deviceName, DeviceEvent event, String productCode) {
        int tittleId = StringIds2.deviceEventTitle;
        String message = getResources().getString(StringIds2.deviceEventMessage);
        // For a removal, the title changes and the message depends on the codes. "Not supported"
        // gives the name plus the not-supported text. A name matching the unknown-device string or
        // "unknown" gives the generic removal text. Any other name gives, for example, "Lamp "
        // followed by the removed text. A null name or code gives the generic removal text.
        if (event == DeviceEvent.DEVICE_REMOVED) {
            tittleId = StringIds2.deviceRemovedTitle;
            if (productCode != null && deviceName != null)
                if (productCode.equals("Not supported"))
                    message = deviceName + " " + getResources().getString(StringIds2.deviceNotSupported);
                else if (deviceName.equalsIgnoreCase(getResources().getString(StringIds2.unknownDeviceName)) || deviceName.equalsIgnoreCase("unknown"))
                    message = getString(StringIds2.unknownDeviceRemoved);
                else
                    message = deviceName + " " + getResources().getString(StringIds2.deviceRemoved);
            else {
                message = getString(StringIds2.unknownDeviceRemoved);
            }
        }
        MessageDialog.show(this, tittleId, message);

    }

    @Override
    public void showMessage(String message) {
        MessageDialog.show(HomeSetupActivity.this, message);
    }

    /**
     * Reloads the device list from the presenter, then refreshes the page currently shown.
     */
    @Override
    public void refresh() {
        gatewayPresenter.loadDeviceList();
        refreshCurrentFragment();
    }

    private void refreshCurrentFragment() {
        // Only pages below the provisioning page are refreshed, and only if their fragment is a
        // BaseFragment.
        if (viewPager.getCurrentItem() < PAGE_DEVICE_PROVISIONING) {
            int currentItem = viewPager.getCurrentItem();
            logger.debug("refreshCurrentFragment: " + currentItem);
            Fragment fragment = pagerAdapter.getFragment(currentItem);
            if (fragment != null && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).refresh();
            }
        }
    }

    @Override
    public void showDone() {
        if (replaceDeviceWizardFragment != null) {
            replaceDeviceWizardFragment.showDone();
        }
    }

    @Override
    public void finish2() {
        goToNextPage();
    }

    @Override
    public void onAllGranted(int requestCode) {

        // Location permission starts location updates. Fine location tells the camera page it is
        // permitted, but only while location services are on. Camera permission opens the scanner
        // that setAutoRetry could not.
        switch (requestCode) {
            case PermissionHandler.LOCATION_REQUEST_CODE:
                runPermissionRequest();
                break;
            case PermissionHandler.FINE_LOCATION_REQUEST_CODE:
                if (getLocationHelper().isLocationEnabled()) {
                    notifyCameraConfigStatus(true, StringIds2.locationPermissionMessage);
                }
                break;
            case PermissionHandler.CAMERA_REQUEST_CODE:
                launchQrScanner();
                break;
        }

    }

    @Override
    public void onSomeDenied(int requestCode, List<String> permissions) {

        // A partly denied location request still starts location updates. Other partial denials
        // are ignored.
        switch (requestCode) {
            case PermissionHandler.LOCATION_REQUEST_CODE:
                runPermissionRequest();
                break;
        }

    }

    @Override
    public void onAllDenied(int requestCode) {

        // Fine location denied is reported to the camera page. Camera denied offers the app
        // settings screen. Denied location has no case.
        switch (requestCode) {
            case PermissionHandler.FINE_LOCATION_REQUEST_CODE:
                notifyCameraConfigStatus(false, StringIds2.locationPermissionMessage);
                break;

            case PermissionHandler.CAMERA_REQUEST_CODE:
                showSettingsDialog();
                break;
        }

    }

    /**
     * Leaving page 0 turns learning on. Pages 0 to 2 move forward one page, so page 2 goes to 3,
     * while page 3 or any higher page closes the activity. refresh still runs after finish,
     * because finish does not return early.
     */
    public void goToNextPage() {
        if (viewPager.getCurrentItem() == 0) {
            gatewayPresenter.setLearningEnabled(true);
        }
        if (viewPager.getCurrentItem() < 3) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            finish();
        }
        refresh();
    }

    @Override
    public void setDuration(final Long timeout) {
        if (provisioningWizardFragment != null) {
            provisioningWizardFragment.setDuration(timeout);
        }
    }

    @Override
    public void selectChannels(List<Integer> channels, int type) {
        gatewayPresenter.selectChannels(channels, type);
    }

    @Override
    public void sendCommand(Integer id, String command, String item, ServiceValue commandValue) {
        if (gatewayPresenter != null) {
            gatewayPresenter.sendCommand(id, command, item, commandValue);
        }
    }

    /**
     * Despite its name, this sends nothing. It only records the pending QR device, connection type
     * and camera type.
     */
    @Override
    public void sendCommand(String deviceName, String deviceConnectionType, int cameraType) {
        this.qrFlowActive = true;
        this.qrModeDeviceName = deviceName;
        this.qrModeConnectionType = deviceConnectionType;
        this.cameraType = cameraType;
    }

    @Override
    public void enableActions(boolean isConnected) {
        // A connected device is checked by uid through the presenter. Otherwise provisioning
        // starts at once with the pending name, uid and type.
        if (isConnected)
            gatewayPresenter.checkDeviceConnection(uid);
        else
            connectDeviceFlow(qrModeDeviceName, uid, qrModeConnectionType);

    }

    @Override
    public void reboot() {
        // The adapter returns the provisioning fragment so the field is set before the page is
        // shown and other callbacks use it.
        provisioningWizardFragment = (DeviceProvisioningWizardFragment) pagerAdapter.instantiateItem(viewPager, PAGE_DEVICE_PROVISIONING);
        setPage(PAGE_DEVICE_PROVISIONING, false);
    }

    @Override
    public void finishView() {
        // Offers a cancel button, which stops the run mode. clearMessage shows the other message
        // without that button but lets the dialog be cancelled.
        showConfirmDialog(getString(StringIds2.stopProcessMessage), false, true);
    }

    @Override
    public void clearMessage() {
        showConfirmDialog(getString(StringIds2.processMessage), true, false);
    }

    /**
     * The first parameter is used as the dialog's message, and the title is always processTitle.
     * Both variants return false from the positive button handler.
     */
    public final void showConfirmDialog(String title, boolean isCancelable, boolean hasCancelButton) {
        if (hasCancelButton) {
            new MessageDialog(this, StringIds2.processTitle, title, hasCancelButton) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return false;

                }


                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    super.onNegativeClick(dialog);
                    // Stops the run mode after the dialog's own negative handling has run.
                    applyRunMode(RunMode.STOP);
                }
            }.setCancelable(isCancelable);
        } else {
            new MessageDialog(this, StringIds2.processTitle, title, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return false;
                }
            }.setCancelable(isCancelable);
        }

    }

    public void applyRunMode(RunMode runMode) {
        gatewayPresenter.applyRunMode(runMode);
    }

    @Override
    public void requestStatus(String busType, ValueListener<app.model2.RdaLinkingInfo> callback) {
        gatewayPresenter.requestProperty(busType, callback);
    }

    @Override
    public void fetchStatus(String busType, ValueListener<RdaInfo> callback) {
        gatewayPresenter.fetchStatus(busType, callback);
    }

    @Override
    public void fetchInfo(String cameraId, ValueListener<RdaProfile> callback) {
        gatewayPresenter.fetchInfo(cameraId, callback);
    }

    @Override
    public void pause() {
        gatewayPresenter.pauseUpdates();
    }

    @Override
    public void cancel2() {
        // Outside RDA linking, this clears any earlier refusal of location settings. It starts
        // location updates when PermissionHelper.checkLocationPermission returns true.
        if (!rdaLinking) {
            getLocationHelper().setSettingsIgnored(false);
            if (PermissionHelper.checkLocationPermission(this)) {
                runPermissionRequest();
            }
        }
    }

    @Override
    public void startPairing(String name, String serial, String username, String ipCameraType) {
        logger.debug("addGatewayToUser: ");
        gatewayPresenter.addGatewayToUser(name, serial, username, ipCameraType);
    }

    @Override
    public void restart() {
        // Closes the dialog that startScan opens.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog and keeps only the latest, which is the one
        // setProgressVisible dismisses.
        progressDialog = ProgressDialog2.show(this);
    }

    @Override
    public void hideProgress() {

        // Only page 0's own progress indicator is hidden. The dialog from showProgress is not
        // touched.
        Fragment fragment = pagerAdapter.getFragment(0);
        if (fragment != null && fragment instanceof EditGatewayFragment) {
            ((EditGatewayFragment) fragment).hideProgress();
        }
    }

    @Override
    public Gateway getFirmware() {
        return gateway;
    }

    @Override
    public int getRetryCount() {
        // Returns the current page index, or -1 before the pager exists.
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return -1;
    }

    @Override
    public void bindDevice(ObloDevice device) {
        // The confirmation dialog cannot be cancelled. Only the positive button starts the
        // replacement on page 6.
        MessageDialog dialog = new MessageDialog(this, StringIds2.replaceDeviceTitle, StringIds2.replaceDeviceMessage, StringIds2.cancel, true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // Reads the connection type of the device's WISE service. A device without one is
                // not hub-less.
                app.model2.Service2 wise = device.getServices().get("AlleVelService");
                DeviceProperty connectionType = wise == null ? null : wise.getPropertyMap().get("ConnectionType");
                // The property's value is an index into its options. For example, value 1 with
                // options whose entry 1 is named "Hub-less" makes the device hub-less.
                boolean isHubLess = connectionType != null
                        && connectionType.getOptions().get(connectionType.getValue().asIndex()).getName().equals("Hub-less");
                hubLess = isHubLess;
                // The adapter supplies the replace wizard so it can receive the device and
                // hub-less flag before the page opens.
                replaceDeviceWizardFragment = (ReplaceDeviceWizardFragment) pagerAdapter.instantiateItem(viewPager, 6);
                replaceDeviceWizardFragment.setDevice(device);
                replaceDeviceWizardFragment.setHubLess(isHubLess);
                setPage(6, false);
                setHeaderTitle(device.getName());
                return true;
            }
        };
        dialog.setDialogCancelable(false);
        dialog.showDialog();
    }

    @Override
    public FunctionalList<ObloDevice> loadDevices() {
        // Builds the list in three groups: online, then restricted, then enabled. Each group is
        // sorted by getSortOrder. For example, enabled A(2), online B(5) and online C(1) give C,
        // B, A. A device matching no group is left out.
        CollectionFactory<ObloDevice> sortedDevices = CollectionFactory.newList();
        CollectionFactory<ObloDevice> onlineDevices = CollectionFactory.newList();
        CollectionFactory<ObloDevice> restrictedDevices = CollectionFactory.newList();
        CollectionFactory<ObloDevice> enabledDevices = CollectionFactory.newList();
        onlineDevices.addAll(devices.filterBy(device -> isOnlineDevice(device)));
        restrictedDevices.addAll(devices.filterBy(device -> isRestrictedDevice(device)));
        enabledDevices.addAll(devices.filterBy(device -> isEnabledDevice(device)));
        sortedDevices.addAll(onlineDevices.sortBy(ObloDevice::getSortOrder));
        sortedDevices.addAll(restrictedDevices.sortBy(ObloDevice::getSortOrder));
        sortedDevices.addAll(enabledDevices.sortBy(ObloDevice::getSortOrder));
        return sortedDevices;
    }

    @Override
    public void checkName(String name) {
        gatewayPresenter.addZone(0, name, 50);
    }

    @Override
    public void showCancel() {
        // Closes the wait dialog and drops the pending QR state before showing the notice.
        dismissWaitDialog();
        clearPendingState();
        MessageDialog.show(this, getString(StringIds2.notice));
    }

    @Override
    public void saveCredentials(String persistantId, String name) {
        // Nulls become "" so sendResult can compare both values with equals.
        serialNumber = persistantId == null ? "" : persistantId;
        mPassword = name == null ? "" : name;
    }

    @Override
    public void confirmPurchase(Integer paidServiceId) {
        gatewayPresenter.confirmPurchase(paidServiceId);
    }

    @Override
    public void setReady(boolean ready) {
        // A true result provisions the pending QR device. A false result closes the wait dialog,
        // reports a generic error and drops the pending state.
        if (ready) {
            connectDeviceFlow(qrModeDeviceName, uid, qrModeConnectionType);
        } else {
            dismissWaitDialog();
            showGenericError();
            clearPendingState();
        }
    }

    @Override
    public void connectDevice(String deviceName, String deviceConnectionType) {
        // Records the pending device, then setAutoRetry(true) opens the scanner with privilegeMode
        // on, so learning survives the scanner's onPause.
        qrModeDeviceName = deviceName;
        qrModeConnectionType = deviceConnectionType;
        qrFlowActive = true;
        setAutoRetry(true);
    }

    /**
     * Resets learningState before launching the scanner, so the onPause caused by the scanner does
     * not disable learning. Without camera permission the scanner is not launched here.
     * onAllGranted launches it once the camera request is granted.
     */
    @Override
    public void setAutoRetry(boolean activate) {
        learningState = false;
        privilegeMode = activate;
        if (PermissionHelper.checkCameraPermission(this))
            launchQrScanner();
    }

    /**
     * privilegeMode goes to the scanner as an extra. The result returns to onActivityResult under
     * QR_CODE.
     */
    public final void launchQrScanner() {
        Intent intent = new Intent(this, QRCodeCaptureActivity.class);
        intent.putExtra("privilegeMode", privilegeMode);
        startActivityForResult(intent, QR_CODE);
    }

    @Override
    public void setIcon(int processId) {
        if (provisioningWizardFragment != null) {
            provisioningWizardFragment.setIcon(processId);
        }
    }

    @Override
    public void setAreaId(Integer order, Integer id) {
        gatewayPresenter.setArea(order, id);
    }

    @Override
    public void setCallback(BooleanCallback callback) {
        this.toggleCallback = callback;
    }

    @Override
    public void setDeviceIndex(Integer index) {
        // The removal's event refreshes the list; a failure shows its error.
        gatewayPresenter.requestDeviceRemoval(index, new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {

            }

            public void onRemoved(Integer value) {
                sendStatusUpdate(value);
            }
        });

    }

    @Override
    public void updateDevice(ObloDevice device) {
        if (SmartHomeApplication.isTablet()) {
            // Each call replaces countdownFragment, so back handling, showLoading and showContinue
            // act on the newest countdown.
            countdownFragment = CountdownFragment.newInstance();
            countdownFragment.setCancelable(false);
            countdownFragment.setDevice(device);
            // show count down timer (for deleting procedure)
            countdownFragment.show(getSupportFragmentManager(), "Delete");
        } else {
            // show count down timer (for deleting procedure)
            countdownFragment = (CountdownFragment) pagerAdapter.getFragment(4);
            countdownFragment.setDevice(device);
            setPage(4, false);
        }
    }

    @Override
    public boolean isPaired() {
        // Reports whether the activity was opened to edit an existing gateway.
        return editGW;
    }

    @Override
    public void setCloudEnabled(boolean enable) {
        this.cloudEnabled = enable;
    }

    @Override
    public void setPinEntryEnabled(boolean visible) {
        // Only logs. The flag is not read.
        logger.debug("onAdminModeChanged: ");
    }

    /**
     * The gateway network of that type is opened when the interface is not local and either
     * serial or password is empty. A local interface always starts the inclusion with the stored
     * credentials, even when they are empty.
     */
    @Override
    public void sendResult(int interfaceType, String deviceId) {
        if (interfaceType != NetworkWaitDialog.LOCAL_NETWORK_TYPE.intValue() && (serialNumber.equals("") || mPassword.equals(""))) {
            gatewayPresenter.startDeviceExclusion(interfaceType, prefHandler.getNwiState(), deviceId);
        } else {
            gatewayPresenter.updateCredentials(serialNumber, mPassword);
        }
    }

    @Override
    public void setServiceAreaIdWithCallback(Integer serviceAreaId, Integer selectedServiceAreaId, ValueListener<Integer> callback) {
        gatewayPresenter.setServiceArea(serviceAreaId, selectedServiceAreaId, callback);
    }

    @Override
    public void setAreaIdWithCallback(Integer serviceAreaId, Integer selectedServiceAreaId, ValueListener<Integer> callback) {
        gatewayPresenter.changeServiceArea(serviceAreaId, selectedServiceAreaId, callback);
    }

    @Override
    public void removeDevice(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    @Override
    public void attachEntity(ServiceLocation serviceLocation) {
        logger.debug("addGatewayWithAddress: ");
        gatewayPresenter.addGatewayWithAddress(serviceLocation);
    }

    @Override
    public void setTimeout(Integer duration) {
        // Each progress value from the presenter is passed to the replace wizard's timeout, if the
        // wizard exists. onRemoved is ignored.
        gatewayPresenter.replaceFailedDevice(duration, new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
                if (replaceDeviceWizardFragment != null) {
                    replaceDeviceWizardFragment.updateTimeout(value);
                }
            }

            public void onRemoved(Integer value) {

            }
        });
    }

    @Override
    public long getTimeout() {
        return gatewayPresenter.getTimeout();
    }

    @Override
    public void onPrivilegeModeAlreadyActive() {
        finish();
    }

    @Override
    public void onPrivilegeModeDeactivated() {
        finish();
    }

    @Override
    public void showSuccess() {
        if (replaceDeviceWizardFragment != null) {
            replaceDeviceWizardFragment.showSuccess();
        }
    }

    @Override
    public String getLastSsid() {
        // Returns the real SSID only with Wi-Fi permission and location enabled. Otherwise it
        // returns the literal "<SSID>", which callers must treat as unknown.
        getLocationHelper().setSettingsIgnored(false);
        if (PermissionHelper.checkWifiPermission(this) && getLocationHelper().isLocationEnabled()) {
            return WifiSsidProvider.getInstance().getSsid(this);
        }
        return "<SSID>";
    }

    @Override
    public void selectPage(int page) {
        gatewayPresenter.selectPage(page);
    }

    @Override
    public void setTitleFor(String title) {
        setHeaderTitle(title);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Dismisses a showing progress dialog. The argument is not read.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPermissionRequestResult(int requestCode, com.google.android.gms.location.LocationSettingsStates availabilityResult) {
        switch (requestCode) {
            case 2100: {
                // Request 2100 is also handled in onActivityResult. Both report to the camera page
                // with locationSettingsMessage, and a null result counts as not permitted.
                boolean permitted = (availabilityResult != null && availabilityResult.isLocationPresent());
                notifyCameraConfigStatus(permitted, StringIds2.locationSettingsMessage);
                break;
            }
        }
    }

    public boolean isIpCameraBus() {
        // True for four camera bus types. The empty string left by clearPendingState gives false.
        return qrModeConnectionType.equals(BusType.ONVIFIPBUS.toString()) ||
                qrModeConnectionType.equals(BusType.IVIDEONNVRIPBUS.toString()) ||
                qrModeConnectionType.equals(BusType.TUTKIPBUS.toString()) ||
                qrModeConnectionType.equals(BusType.DOORBIRDIPBUS.toString());
    }

    @Override
    public void onReady() {
        // Clears the hub-less flag before the gateway refresh, so a following setLoading
        // provisions normally.
        hubLess = false;
        gatewayPresenter.refreshGateway();
    }

    @Override
    public void login(String name, String screenName) {
        logger.debug("renameGateway: " + screenName);
        gatewayPresenter.renameGateway(name, screenName);
    }

    @Override
    public HashMap<String, String> getSettings() {
        // Null until handleQrResult has parsed a gateway code.
        return scannedData;
    }

    @Override
    public void setLoading(boolean b) {
        // false does nothing. true finishes a hub-less replacement, retries a visible provisioning
        // wizard at step 2, or otherwise provisions the pending device as a WISE bus device.
        if (b) {

            DeviceProvisioningWizardFragment wizard = (DeviceProvisioningWizardFragment) pagerAdapter.getFragment(PAGE_DEVICE_PROVISIONING);

            if (hubLess) {
                dismissWaitDialog();
                if (replaceDeviceWizardFragment != null) {
                    replaceDeviceWizardFragment.onDeviceAdded();
                }
            } else if (wizard != null && wizard.isVisible() && wizard.getStep() == 2) {
                wizard.retry();
            } else {
                connectDeviceFlow(qrModeDeviceName, uid, BusType.WISEIPBUS.toString());
            }
        }
    }

    @Override
    public void onRetry() {
        if (provisioningWizardFragment != null) {
            provisioningWizardFragment.resetProvisioning();
        }
    }

    @Override
    public void resetChanges() {
        // Same as a back press on the current page.
        handleBackPressed();
    }

    @Override
    public void saveChanges() {
        // Shows the stored list again and refreshes the device-list page.
        showDevices(devices);
    }

    @Override
    public void skip() {
        // Goes back to the device list with cloud disabled for later provisioning calls.
        setPage(1, false);
        cloudEnabled = false;
        saveChanges();
    }

    @Override
    public void closeWizard() {
        // Clears the hub-less state so later setLoading calls provision instead of finishing a
        // replacement.
        hubLess = false;
        setPage(1, false);
    }

    @Override
    public void setContentDescriptions(String contentDescription, Object... args) {
        // args[0] must be the ActionBar. The contentDescription parameter is not read.
        androidx.appcompat.app.ActionBar actionBar = (androidx.appcompat.app.ActionBar) args[0];
        actionBar.setHomeActionContentDescription(getResources().getString(StringIds2.navigateUpDescription));
    }

    @Override
    public void initFields() {
        // The layout must be set before the findViewById calls below, and the logger must exist
        // before the pager listener can log.
        setContentView(LayoutIds.activityHomeSetup);
        prefHandler = SharedPrefHandler.getInstance(this);
        logger = Logger2.getLogger(HomeSetupActivity.class);
        gatewayPresenter = new GatewayPresenter(this);
        viewPager = findViewById(ResourceIds2.setupPager);
        // Only page selection acts. It updates the title through handlePageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                handlePageSelected(position);
            }
        });

        titleView = findViewById(ResourceIds2.setupHeader);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleText = findViewById(ResourceIds2.toolbarTitle);
        rootLayout = findViewById(ResourceIds2.rootLayout);
    }

    @Override
    public void initContent() {
        // Order matters: readArguments sets initialPage, initFields finds the pager, and initPager
        // and the title read both.
        readArguments();
        initFields();
        attachPresenter(this, gatewayPresenter);
        initActionBar();
        initPager();
        updateTitleForPage(initialPage);
        // Unless the activity was opened by another activity, the pending QR values from extras
        // are reset. uid and deviceModelName are kept.
        if (!externalActivityCall) {
            clearPendingState();
        }

        if (rdaLinking) {
            gatewayPresenter.startRdaLinking(rdaLinkingDevice);

        }


    }

    private void handlePageSelected(int position) {
        // Uses getCurrentItem rather than position to choose the title. It does so only when the
        // selected page's fragment exists.
        if (pagerAdapter.getFragment(position) != null) {
            logger.debug("onPageSelected: ");
            updateTitleForPage(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix sets a notice as the title and tells the location helper. Otherwise the fix
        // is decoded into an address and updates stop, so one fix is used.
        if (location == null) {
            setActivityTitle("Location is null");
            getLocationHelper().onLocationUnavailable();
            return;
        }
        gatewayPresenter.decodeLocation(location);
        getLocationHelper().stopLocationUpdates();
        // Locale.US keeps the decimal point. For example, longitude 13.4 prints as
        // "Longitude=13.400000", because %f gives six decimals.
        setActivityTitle(String.format(Locale.US, "Location obtained:\n" +
                "Longitude=%f\n" +
                "Latitude=%f", location.getLongitude(), location.getLatitude()));
        logger.debug(String.format(Locale.US, "Location obtained: Longitude=%f, Latitude=%f", location.getLongitude(), location.getLatitude()));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case QR_CODE:
                handleQrResult(data);
                // Reset only after parsing, so onPause may turn learning off again on later
                // pauses.
                privilegeMode = false;
                break;

            case 2100:
                notifyCameraConfigStatus(resultCode == RESULT_OK, StringIds2.locationSettingsMessage);
                break;

            case 2000:
                // 2000 starts location updates on success. Otherwise location settings are marked
                // as ignored.
                if (resultCode == RESULT_OK) {
                    getLocationHelper().startLocationUpdates();
                } else {
                    getLocationHelper().setSettingsIgnored(true);
                }
                break;

            case DEVICE_AP_CONFIG:
                // A successful access point setup posts connectWithDetails. Other results go to
                // the base class.
                if (resultCode == RESULT_OK) {
                    postRefresh();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void handleQrResult(Intent data) {
        // With an active QR flow the content goes to processQrContent. Otherwise it must be a
        // gateway code containing "SID" or "SN", or it is rejected.
        if (data != null) {
            String result = data.getStringExtra("result");
            if (result != null) {
                if (qrFlowActive) {
                    processQrContent(result);
                } else if (!result.contains("SID") && !result.contains("SN")) {
                    logger.error("onActivityResult: QR is not valid");
                    showInfoDialog(getString(StringIds2.invalidQrCode));
                    clearPendingState();
                } else if (result.contains("\r")) {
                    // Line form: the second token of each line. For example, "SN 123\rSID 456"
                    // gives SERIAL_NUMBER 123 and SID 456. Too few lines or tokens throws and is
                    // reported as invalid.
                    String[] lines = result.split("\r");
                    try {
                        if (lines.length > 0) {
                            scannedData = new HashMap<>();
                            String[] serialParts = lines[0].split(" ");
                            scannedData.put("SERIAL_NUMBER", serialParts[1]);
                            String[] sidParts = lines[1].split(" ");
                            scannedData.put("SID", sidParts[1]);
                        }
                    } catch (Exception e) {
                        logger.error("onActivityResult: QR is not valid");
                        showInfoDialog(getString(StringIds2.invalidQrCode));
                        clearPendingState();
                    }
                } else {
                    // Single-line form uses tokens 1 and 3. For example, "SN 123 SID 456" gives
                    // 123 and 456. Fewer tokens throws into the invalid-code handler. On success
                    // nothing else starts, and getSettings supplies the values.
                    String[] parts = result.split(" ");
                    try {
                        if (parts.length > 0) {
                            scannedData = new HashMap<>();
                            scannedData.put("SERIAL_NUMBER", parts[1]);
                            scannedData.put("SID", parts[3]);
                        }
                    } catch (Exception e) {
                        logger.error("onActivityResult: QR is not valid");
                        showInfoDialog(getString(StringIds2.invalidQrCode));
                        clearPendingState();
                    }
                }
            } else {
                logger.error("onActivityResult: QR content is empty");
                clearPendingState();
            }
        } else {
            logger.error("onActivityResult: QR code is not scanned, data is NULL");
            clearPendingState();
        }
    }

    public final void processQrContent(String content) {
        try {
            JSONObject object = new JSONObject(content);
            // A "uid" code shows the checking dialog. A WISE bus uid starting "WISE-" is
            // normalised and linked. A non-WISE bus continues setup through the presenter. A WISE
            // bus with any other uid is rejected.
            if (object.has("uid")) {
                if (object.getString("uid") != null) {
                    createWaitDialog(null, getResources().getString(StringIds2.checkingDevice)).show();
                    if ((uid = object.getString("uid")).startsWith("WISE-")
                            && qrModeConnectionType.equals(BusType.WISEIPBUS.toString())) {
                        String normalizedUid = uid = CommonUtils.extractWiseId(uid);
                        // The link message is "rda_wise" only when cloud is enabled.
                        gatewayPresenter.linkDevice(normalizedUid, cloudEnabled ? "rda_wise" : "", false);
                        return;
                    }
                    if (!qrModeConnectionType.equals(BusType.WISEIPBUS.toString())) {
                        gatewayPresenter.continueDeviceSetup();
                        return;
                    }
                    dismissWaitDialog();
                    showInfoDialog(getString(StringIds2.invalidQrCode));
                    clearPendingState();
                    return;
                }
                showInfoDialog(getString(StringIds2.invalidQrCode));
                clearPendingState();
                return;
            }
            // SN, SC and DT together describe a camera added by serial, safety code and model. SN
            // alone provisions by serial. Any other JSON counts only on an IP camera bus, with the
            // whole text as uid.
            if (object.has("SN") && object.has("SC") && object.has("DT")) {
                uid = object.getString("SN");
                mPassword = object.getString("SC");
                deviceModelName = object.getString("DT");
                handler.post(() -> addImouCamera());
                return;
            }
            if (object.has("SN")) {
                uid = object.getString("SN");
                handler.post(() -> connectWithSerial());
                return;
            }
            if (!content.isEmpty() && isIpCameraBus()) {
                uid = content;
                handler.post(() -> connectIpCamera());
                return;
            }
            showInfoDialog(getString(StringIds2.invalidQrCode));
            clearPendingState();
        } catch (JSONException | JsonSyntaxException e) {
            // the content is not a JSON object
            if (!content.isEmpty()) {
                if (isIpCameraBus()) {
                    uid = content;
                    handler.post(() -> connectRawQrDevice());
                } else if (cloudEnabled) {
                    try {
                        JSONObject object = new JSONObject("{" + content + "}");
                        // Without an "AUG" key no dialog is shown and the pending QR state is
                        // left as is.
                        if (object.has("AUG")) {
                            String value = object.getString("AUG");
                            // Keeps only the text before the first "$". For example,
                            // {"AUG":"ABC$XYZ"} gives uid ABC.
                            if (value.contains("$")) {
                                uid = value.substring(0, value.indexOf("$"));
                            } else {
                                uid = object.getString("AUG");
                            }
                            handler.post(() -> linkRdaDevice());
                        }
                    } catch (JSONException | JsonSyntaxException e1) {
                        showInfoDialog(getString(StringIds2.invalidQrCode));
                        e1.printStackTrace();
                        clearPendingState();
                    }
                } else {
                    showInfoDialog(getString(StringIds2.invalidQrCode));
                    clearPendingState();
                }
            } else {
                showInfoDialog(getString(StringIds2.invalidQrCode));
                e.printStackTrace();
                clearPendingState();
            }
        }
    }

    /**
     * Replaces the stored dialog, so dismissWaitDialog only closes the most recent one.
     */
    private ProgressDialog createWaitDialog(String title, String message) {
        waitDialog = new ProgressDialog(this, ThemeIds.progressDialogTheme);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setCancelable(false);
        waitDialog.setTitle(title);
        waitDialog.setMessage(message);
        return waitDialog;
    }

    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }

    /**
     * Resets the QR and credential state after a flow ends. uid, deviceModelName,
     * deviceConnectionType and cameraType are left as they are.
     */
    public final void clearPendingState() {
        qrModeConnectionType = "";
        qrModeDeviceName = getString(StringIds2.defaultDeviceName);
        qrFlowActive = false;
        serialNumber = "";
        mPassword = "";
    }

    /**
     * Adds the scanned camera with the QR serial as ip and the safety code as port, using the
     * pending name and type.
     */
    public final void addImouCamera() {
        addCamera(qrModeDeviceName, "", uid, mPassword, qrModeConnectionType, IPCameraType.IMOU, cameraType, deviceModelName);
    }

    /**
     * This method and the three like it below provision the pending name, uid and connection type.
     * They differ only in which path posts them.
     */
    public final void connectWithSerial() {
        connectDeviceFlow(qrModeDeviceName, uid, qrModeConnectionType);
    }

    public final void connectIpCamera() {
        connectDeviceFlow(qrModeDeviceName, uid, qrModeConnectionType);
    }

    public final void connectRawQrDevice() {
        connectDeviceFlow(qrModeDeviceName, uid, qrModeConnectionType);
    }

    public final void linkRdaDevice() {
        // Links the uid taken from the "AUG" code with the "rda_wise" message.
        setCredentials(uid, "rda_wise", false);
    }

    public final void postRefresh() {
        // Deferred through the handler, so provisioning starts after onActivityResult returns.
        handler.post(() -> connectWithDetails());
    }

    public final void connectWithDetails() {
        connectDeviceFlow(qrModeDeviceName, uid, qrModeConnectionType);
    }

    public final void notifyCameraConfigStatus(boolean permitted, int msgId) {
        // Reports a permission or settings result to the camera page, if that fragment exists.
        Fragment fragment = pagerAdapter.getFragment(PAGE_CAMERA_CONFIG);
        if (fragment != null && fragment instanceof CameraConfigurationFragment) {
            ((CameraConfigurationFragment) fragment).onConfigurationStatus(permitted, msgId);
        }
    }

    /**
     * Puts the camera page's own pager back at its first page before provisioning takes over.
     */
    private void returnCameraToFirstPage() {
        Fragment fragment = pagerAdapter.getFragment(PAGE_CAMERA_CONFIG);
        if (fragment != null && fragment instanceof CameraConfigurationFragment) {
            ((CameraConfigurationFragment) fragment).showPage(0);
        }
    }

    public final void showSettingsDialog() {
        new MessageDialog(this, StringIds2.warningTitle, StringIds2.permissionSettingsMessage) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // Opens the system app details screen for this package so the user can grant the
                // camera permission there.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", HomeSetupActivity.this.getApplicationContext().getPackageName(), null));
                HomeSetupActivity.this.startActivity(intent);
                return true;
            }
        };
    }

    public final void runPermissionRequest() {
        getLocationHelper().startUpdates();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying data act. They open the provisioning page, or close the activity
        // during RDA linking.
        if (intent.getData() != null) {
            if (!rdaLinking) {
                setPage(PAGE_DEVICE_PROVISIONING, false);
            } else {
                finish();
            }

        }
    }

    @Override
    public void onConfigurationCancelled() {
        setPage(PAGE_DEVICE_PROVISIONING, false);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(StringIds.homeSetupMenu, menu);
        // The first menu item is kept in menuItem but hidden.
        menuItem = menu.getItem(0);
        menu.getItem(0).setVisible(false);
        logger.debug("onCreateOptionsMenu activity ");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow uses the same page-aware back handling.
        if (item.getItemId() == android.R.id.home) {
            handleBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the current page and turns learning off unless a privileged QR scan is running.
        initialPage = viewPager.getCurrentItem();
        if (learningState && !privilegeMode) setLearningState(false);
    }

    @Override
    public void setOption(Integer serviceId, boolean enable) {
        // Failure values go to the device-list page's status display. Success values are ignored.
        gatewayPresenter.setServiceEnabled(serviceId, enable, new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {

            }

            public void onRemoved(Integer value) {
                sendStatusUpdate(value);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {

        // Each request code goes to its matching PermissionHelper handler, together with this
        // activity.
        switch (requestCode) {

            case PermissionHandler.LOCATION_REQUEST_CODE:
                PermissionHelper.onLocationPermissionResult(permissions, results, this);
                break;
            case PermissionHandler.FINE_LOCATION_REQUEST_CODE:
                PermissionHelper.onWifiPermissionResult(permissions, results, this);
                break;
            case PermissionHandler.CAMERA_REQUEST_CODE:
                PermissionHelper.onCameraPermissionResult(permissions, results, this);
                break;

        }

    }

    @Override
    public void onResume() {
        // Reports the cloud online state before the base class resumes.
        if (toggleCallback != null) {
            boolean isCY = app.cloud.CloudController.getInstance().isOnline();
            this.toggleCallback.onToggled(isCY);
        }


        super.onResume();
        // When editing a gateway, no active session turns learning on, except during RDA linking.
        // An active session closes the activity instead.
        if (editGW) {
            if (!SmartHomeApplication.getInstance().isSessionActive()) {
                if (!rdaLinking) {
                    learningState = true;
                    setLearningState(true);
                } else {
                    learningState = false;
                    setLearningState(false);
                }

            } else {
                learningState = false;
                finish();
            }
        }
        // Keeps the screen on while the activity is visible. onStop clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void showDevices(FunctionalList<ObloDevice> obloDevices) {
        // Replaces the device list used by loadDevices, then refreshes the device-list page
        // if it exists.
        devices = obloDevices;
        HomeSetupWizardFragment currentFragment = (HomeSetupWizardFragment) pagerAdapter.getFragment(1);
        if (currentFragment != null)
            currentFragment.refresh();
    }

    @Override
    public void showSubtitle(String customTabsQuery) {
        // Opens the given text as a URL in a Custom Tab.
        androidx.browser.customtabs.CustomTabsIntent customTabsIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse(customTabsQuery));
    }

    @Override
    public void updateState(boolean mode, String personName) {

        // Passes the mode and name to the gateway editing page, if page 0 holds it.
        Fragment fragment = pagerAdapter.getFragment(0);
        if (fragment != null && fragment instanceof EditGatewayFragment) {
            ((EditGatewayFragment) fragment).updateState(mode, personName);
        }
    }

    @Override
    public void hideLoading() {
        // Stops the run mode through the presenter.
        applyRunMode(RunMode.STOP);
    }

    @Override
    public void updateFirmware(Gateway gateway) {
        // Advances the pager as goToNextPage does.
        goToNextPage();
    }

    @Override
    public void showFirmware(Gateway gateway) {
        logger.debug("gatewayIsAdded: ");
        // Confirming the gateway-added dialog closes the activity.
        new MessageDialog(this, StringIds2.gatewayAddedTitle, getString(StringIds2.gatewayAddedMessage), false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {

                HomeSetupActivity.this.finish();

                return true;
            }
        };
    }

    @Override
    public void renameDevice(Integer index, String name) {
        gatewayPresenter.renameDevice(index, name);
    }

    @Override
    public void setVisibilityFlag(Integer deviceId, boolean visibilityFlag) {
        gatewayPresenter.setVisibilityFlag(deviceId, visibilityFlag);
    }

    @Override
    public void showLoading() {
        // On tablets the first visible dialog gets the loading state: network wait, then
        // countdown, then replace wizard. On phones the current page decides, and only pages 2, 4
        // and 6 react.
        if (SmartHomeApplication.isTablet()) {
            if (networkWaitDialog != null && networkWaitDialog.isVisible()) {
                networkWaitDialog.showLoading();
            } else if (countdownFragment != null && countdownFragment.isVisible()) {
                countdownFragment.showLoading();
            } else if (replaceDeviceWizardFragment != null && replaceDeviceWizardFragment.isVisible()) {
                replaceDeviceWizardFragment.showLoading();
            }
        } else {
            // check active fragment
            int page = viewPager.getCurrentItem();
            switch (page) {

                case 2:
                    if (deviceFindFragment != null) {
                        deviceFindFragment.onStartNetworkTimer();
                    }
                    break;

                case 4:
                    if (countdownFragment != null) {
                        countdownFragment.showLoading();
                    }
                    break;
                case 6:
                    // replace device
                    if (replaceDeviceWizardFragment != null)
                        replaceDeviceWizardFragment.showLoading();
                    break;

            }
        }

    }

    @Override
    public void startScan() {
        // Built once and cancellable. restart dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, ThemeIds.progressDialogTheme);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setTitle(null);
            loadingDialog.setMessage(getString(StringIds2.pleaseWait));
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    @Override
    public void showError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeout() {
        if (replaceDeviceWizardFragment != null) {
            replaceDeviceWizardFragment.showTimeout();
        }
    }

    @Override
    public void submitValue(String step) {

    }

    @Override
    public void setGatewaySettings() {

    }

    public final void connectDeviceFlow(String deviceType, String identifier, String deviceConnectionType) {
        // The first argument is a device name in every caller. If the camera page is current, its
        // pager is reset first.
        dismissWaitDialog();
        int page = viewPager.getCurrentItem();
        if (page == PAGE_CAMERA_CONFIG) {
            returnCameraToFirstPage();
        }
        // The adapter supplies the provisioning fragment so the field is set before addDevice.
        provisioningWizardFragment = (DeviceProvisioningWizardFragment) pagerAdapter.instantiateItem(viewPager, PAGE_DEVICE_PROVISIONING);
        setPage(PAGE_DEVICE_PROVISIONING, false);

        // serialNumber and mPassword are read here and then cleared by clearPendingState, so
        // callers must set them before this call. this.deviceConnectionType is the value from
        // connectWifi, not the parameter.
        provisioningWizardFragment.addDevice(deviceType, identifier, deviceConnectionType, serialNumber,
                mPassword, deviceModelName, this.deviceConnectionType, cloudEnabled, false);
        clearPendingState();
    }

    @Override
    public void addDevice(String name, IPCameraType ipCameraType) {
        // Only an existing wizard receives the device. IMOU cameras use the stored uid, password
        // and model with the ONVIF bus. Other cameras get an empty identifier and a TUTK or ONVIF
        // bus. The page switches either way.
        if (provisioningWizardFragment != null) {
            returnCameraToFirstPage();
            if (ipCameraType.equals(IPCameraType.IMOU)) {
                provisioningWizardFragment.addDevice(name, uid, BusType.ONVIFIPBUS.toString(), null, mPassword,
                        deviceModelName, deviceConnectionType, cloudEnabled, false);
            } else {
                provisioningWizardFragment.addDevice(name, "",
                        (ipCameraType.isTUTKType() ? BusType.TUTKIPBUS : BusType.ONVIFIPBUS).toString(), null, null,
                        null, null, cloudEnabled, false);
            }
        }
        setPage(PAGE_DEVICE_PROVISIONING, false);
    }

    @Override
    public void saveCameraConfig(String name, String identifier, String connectionType) {
        // Provisions an IP device with empty details.
        startProvisioning(name, identifier, connectionType, "");
    }

    private void startProvisioning(String name, String identifier, String connectionType, String details) {
        // Resets the camera page and passes the device to an existing wizard. The provisioning
        // page opens even without one.
        if (provisioningWizardFragment != null) {
            returnCameraToFirstPage();
            provisioningWizardFragment.addIpDevice(name, identifier, connectionType, details);
        }
        setPage(PAGE_DEVICE_PROVISIONING, false);
    }

    @Override
    public void connectWifi(String deviceName, String deviceConnectionType, String deviceModelName) {
        // Stores the name, the separate deviceConnectionType and the model for connectDeviceFlow
        // and addDevice.
        qrModeDeviceName = deviceName;
        this.deviceConnectionType = deviceConnectionType;
        this.deviceModelName = deviceModelName;
    }

    @Override
    public void setCameraName(String deviceName, String deviceConnectionType) {
        // Only the connection type goes to the access point screen. Its OK result provisions the
        // stored name and type, with the uid already held.
        qrModeDeviceName = deviceName;
        qrModeConnectionType = deviceConnectionType;
        Intent intent = new Intent(this, DeviceApConfigActivity.class);
        intent.putExtra("deviceConnectionType", deviceConnectionType);
        startActivityForResult(intent, DEVICE_AP_CONFIG);
    }

    @Override
    public void showResult(Boolean success, String message) {
        if (provisioningWizardFragment != null) {
            provisioningWizardFragment.showResult(success, message);
        }
    }

    @Override
    public void subscribeDuration(ValueListener<Long> callback) {
        // deviceLabel and deviceIdentifier must be set first by setName and removeDevice.
        gatewayPresenter.registerDevice(deviceLabel, uid, deviceIdentifier, callback);
    }

    @Override
    public void stopScan() {
        logger.debug("getCountryList: ");
        gatewayPresenter.loadCountries();
    }

    @Override
    public String getToken() {
        return uid == null ? "" : uid;
    }

    @Override
    public void setProvisioningProgress(int step) {
        if (provisioningWizardFragment != null) {
            provisioningWizardFragment.setProgress(step);
        }
    }

    @Override
    public void setDeviceInfo(ServiceLocation location) {
        // Logs the decoded address and shows it on the gateway editing page.
        logger.debug("onGeolocationDecoded. Address: " + location.toString());
        Fragment fragment = pagerAdapter.getFragment(0);
        if (fragment != null && fragment instanceof EditGatewayFragment) {
            ((EditGatewayFragment) fragment).showAddress(location);
        }

    }

    public final void showGenericError() {
        // Shows the generic error under the warning title.
        MessageDialog.show(this, StringIds2.warningTitle, getString(StringIds2.genericError));
    }

    private void sendStatusUpdate(Integer status) {
        // Status values reach the device-list page only if its fragment exists.
        HomeSetupWizardFragment firstFragment = (HomeSetupWizardFragment) pagerAdapter.getFragment(1);
        if (firstFragment != null)
            firstFragment.updateStatus(status);
    }

    @Override
    public void showContinue() {
        // Mirrors showLoading: it stops the timer or countdown of the visible tablet dialog, or of
        // phone pages 2, 4 and 6.
        if (SmartHomeApplication.isTablet()) {
            if (networkWaitDialog != null && networkWaitDialog.isVisible()) {
                networkWaitDialog.stopNetworkTimer();
            } else if (countdownFragment != null && countdownFragment.isVisible()) {
                countdownFragment.finishCountdown();
            } else if (replaceDeviceWizardFragment != null && replaceDeviceWizardFragment.isVisible()) {
                replaceDeviceWizardFragment.stopInclusionTimer();
            }
        } else {
            // check active fragment
            int page = viewPager.getCurrentItem();
            switch (page) {

                case 2:
                    if (deviceFindFragment != null) {
                        deviceFindFragment.stopNetworkTimer();
                    }
                    break;

                case 4:
                    if (countdownFragment != null) {
                        countdownFragment.finishCountdown();
                    }
                    break;
                case 6:
                    // replace device
                    if (replaceDeviceWizardFragment != null)
                        replaceDeviceWizardFragment.stopInclusionTimer();
                    break;

            }
        }
    }

    /**
     * Requests the licence key for the gateway serial number and the user's e-mail; the result comes
     * back through updateState.
     */
    @Override
    public void register(String serialNumber, String email) {
        gatewayPresenter.submitCredentials(serialNumber, email);
    }

    @Override
    public void showMessageDialog(String title, String message) {
        // The title and message are joined by a newline into a single message.
        MessageDialog.show(this, title + "\n" + message);
    }

    @Override
    public void resetNavigationState() {
        finish();
    }

    @Override
    public void onSyncFinished() {

    }
}
