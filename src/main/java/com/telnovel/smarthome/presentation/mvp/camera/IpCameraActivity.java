/*
 * Hosts an IP camera's screens in one fragment container: live view, playback, an events gallery
 * and a recordings list. initContent reads the intent extras, builds the CameraDeviceView
 * presenter for the device, then adds either a doorbell playback fragment or live view. Presenter
 * callbacks arrive through the GalleryHost methods, which look up the container's fragment and act
 * only when it is the gallery or recordings list. The activity also passes back and up presses to
 * the top fragment and reports orientation changes to the presenter. It continues snapshot and
 * talk actions once storage or microphone permission is granted.
 */
package com.telnovel.smarthome.presentation.mvp.camera;

import app.camera.ui.CameraDeviceView;
import app.camera.ui.GalleryFragment;
import app.camera.ui.GalleryHost;
import com.telnovel.smarthome.presentation.mvp.homeSetup.PermissionHelper;
import app.camera.ui.IpCameraPlaybackFragment;
import app.camera.ui.IpRecordingsFragment;
import app.camera.ui.RecordingsFragment;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.PermissionHandler;

import app.model2.DeviceInfo2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalbetec.camera.IPCameraType;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.List;

import logging.Logger2;
import app.presenter2.BaseGatewayActivity;

public class IpCameraActivity extends BaseGatewayActivity implements GalleryHost {

    // TAGS
    public static final String LIVE_VIEW_TAG = IpRecordingsFragment.class.getSimpleName();
    public static final String PLAYBACK_TAG = IpCameraPlaybackFragment.class.getSimpleName();
    public static final String EVENTS_TAG = GalleryFragment.class.getSimpleName();
    public static final String RECORDINGS_TAG = RecordingsFragment.class.getSimpleName();

    // PRESENTERS
    public CameraDeviceView cameraPresenter;

    // EXTRAS
    public Integer deviceId;
    /**
     * Only the value "PlaybackFragment" starts with playback; any other value shows live view.
     */
    public String startFragment;
    public String headerService;
    public String headerPropUsed;
    public String headerPropSize;

    public final Logger2 logger = Logger2.forClass(IpCameraActivity.class);
    /**
     * Stays false when the intent has no doorbellActivation extra, and is passed to the doorbell
     * playback instance.
     */
    public boolean doorbellActivation = false;
    /**
     * Set only when the activity starts with playback; the permission, back and interaction paths
     * null-check it before use.
     */
    public IpCameraPlaybackFragment playbackFragment;
    public GalleryFragment eventsFragment;

    //VIEWS
    public FrameLayout fragmentContainer;
    public RecordingsFragment recordingsFragment;
    public IpRecordingsFragment liveViewFragment;

    @Override
    public void onAllGranted(int requestCode) {
        // The microphone request toggles talk on the playback fragment once every permission is
        // granted.
        if (requestCode == PermissionHandler.MICROPHONE_REQUEST_CODE) {
            playbackFragment.toggleTalk();
        }
    }

    /**
     * Only the microphone request leads to the settings dialog; other request codes are ignored.
     */
    @Override
    public void onAllDenied(int requestCode) {
        if (requestCode == PermissionHandler.MICROPHONE_REQUEST_CODE) {
            showPermissionSettingsDialog();
        }
    }

    /**
     * The positive button opens this app's details page in system settings, addressed by a package
     * URI built from the application's package name.
     */
    public final void showPermissionSettingsDialog() {
        new MessageDialog(this, StringIds2.stringIdDialogTitle, StringIds2.stringIdPermissionSettingsMessage) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                myAppSettings.setData(Uri.fromParts("package", IpCameraActivity.this.getApplicationContext().getPackageName(), null));
                IpCameraActivity.this.startActivity(myAppSettings);
                return true;
            }
        };
    }

    /**
     * Closes the activity on success or when the reported fragment is not playback. Only a failed
     * IpCameraPlaybackFragment keeps it open: IMOU cameras fall back to hideProgress, which may
     * add the recordings list, and other types show live view. Example: success false, name
     * "IpCameraPlaybackFragment" and a non-IMOU type call showLiveView().
     */
    @Override
    public void replaceFragment(boolean success, String name, Fragment fragment) {
        if (success || !name.equals("IpCameraPlaybackFragment")) {
            finish();
        } else {
            if (cameraPresenter.getCameraType().equals(IPCameraType.IMOU)) {
                hideProgress();
            } else {
                showLiveView();
            }
        }
    }

    /**
     * Passes the received events to the fragment currently shown by currentFragment, treated as
     * the recordings list.
     */
    @Override
    public void showEvents(List<DeviceInfo2> events) {
        RecordingsFragment fragment = (RecordingsFragment) currentFragment();
        fragment.updateAdapter(events);
    }

    /**
     * Adds the recordings list only when currentFragment returns null, which happens for live
     * view, playback or an empty container. Once recordings or the gallery is on top, repeated
     * calls do nothing.
     */
    @Override
    public void hideProgress() {
        Fragment fragment = currentFragment();
        if (fragment == null) {
            recordingsFragment = RecordingsFragment.newInstance();
            addFragment(recordingsFragment, recordingsFragment.getClass().getSimpleName());
        }
    }

    @Override
    public void registerActivity() {
        // The base registration runs only on tablet layouts.
        if (SmartHomeApplication.isTabletLayout()) {
            super.registerActivity();
        }
    }

    @Override
    public void onSyncFinished() {

    }

    public final void showLiveView() {
        liveViewFragment = IpRecordingsFragment.newInstance(headerService, headerPropUsed, headerPropSize);
        showFragment(liveViewFragment, LIVE_VIEW_TAG);
    }

    /**
     * Replaces whatever the container holds and records a back stack entry under the given tag.
     */
    @Override
    public void showFragment(Fragment fragment, String TAG) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(ResourceIds2.cameraFragmentContainerId, fragment);
        fragmentTransaction.addToBackStack(TAG);
        fragmentTransaction.commit();
        logger.error("replaceFragment: ");
    }

    @Override
    public void setToolbarVisible(boolean flag) {
        RecordingsFragment fragment = (RecordingsFragment) currentFragment();
        fragment.showLoadResult(flag);
    }

    /**
     * A null message shows the generic error, an empty one shows nothing, and any other text is
     * shown followed by the error suffix string.
     */
    @Override
    public void showError(String message) {

        if (message != null) {
            if (!message.isEmpty())
                MessageDialog.show(this, message + " " + getString(StringIds2.stringIdErrorSuffix));
        } else {

            MessageDialog.show(this, getString(StringIds2.stringIdUnknownError));
        }
    }

    /**
     * deviceId is handed to the presenter here, which is why initContent calls readExtras first.
     */
    @Override
    public void initFields() {
        setContentView(LayoutIds.activityIpCamera);
        cameraPresenter = new CameraDeviceView(this);
        cameraPresenter.setDeviceId(deviceId);
        fragmentContainer= findViewById(ResourceIds2.cameraFragmentContainerId);
    }


    /**
     * Each field keeps its default when its key is missing. The device id is read as a
     * Serializable and cast to Integer.
     */
    private void readExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("obloDeviceId")) {
                deviceId = (Integer) extras.getSerializable("obloDeviceId");
            }
            if (extras.containsKey("startFragment")) {
                startFragment = extras.getString("startFragment");
            }
            if (extras.containsKey("headerService")) {
                headerService = extras.getString("headerService");
            }
            if (extras.containsKey("headerPropUsed")) {
                headerPropUsed = extras.getString("headerPropUsed");
            }
            if (extras.containsKey("headerPropSize")) {
                headerPropSize = extras.getString("headerPropSize");
            }
            if (extras.containsKey("doorbellActivation")) {
                doorbellActivation = extras.getBoolean("doorbellActivation");
            }
        }
    }

    /**
     * Works like hideProgress but adds the events gallery, and only when neither the gallery nor
     * recordings is already on top.
     */
    @Override
    public void onGalleryEmpty() {
        Fragment fragment = currentFragment();
        if (fragment == null) {
            eventsFragment = GalleryFragment.newInstance();
            addFragment(eventsFragment, eventsFragment.getClass().getSimpleName());
        }
    }

    /**
     * Adds on top of the current fragment instead of replacing it, so playback stays underneath.
     * When playback is about to be covered by the gallery or recordings, its callbacks are removed
     * first. The back stack entry lets a pop reveal the fragment below.
     */
    public void addFragment(Fragment fragment, String TAG) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(ResourceIds2.cameraFragmentContainerId);
        if (currentFragment != null) {
            if (currentFragment.getClass().getSimpleName().equals(PLAYBACK_TAG)
                    && (TAG.equals(EVENTS_TAG) || TAG.equals(RECORDINGS_TAG))) {
                ((IpCameraPlaybackFragment) currentFragment).removeAllCallbacks();
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(ResourceIds2.cameraFragmentContainerId, fragment);
        fragmentTransaction.addToBackStack(TAG);
        fragmentTransaction.commit();
        logger.error("addFragment: ");
    }

    /**
     * Compares simple class names and returns the container's fragment only for the gallery or
     * recordings list. Live view, playback or an empty container yield null, which the GalleryHost
     * methods treat as having no target.
     */
    @Override
    public Fragment currentFragment() {
        Fragment fr = getSupportFragmentManager().findFragmentById(ResourceIds2.cameraFragmentContainerId);
        if (fr != null) {
            if (fr.getClass().getSimpleName().equals(EVENTS_TAG) || fr.getClass().getSimpleName().equals(RECORDINGS_TAG)) {
                return fr;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The value goes to GalleryFragment.onEventDeleted; nothing happens when currentFragment
     * returns null.
     */
    @Override
    public void openEvent(String value) {
        Fragment currentFragment = currentFragment();
        if (currentFragment != null) {
            GalleryFragment fragment = (GalleryFragment) currentFragment;
            fragment.onEventDeleted(value);
        }
    }

    @Override
    public void confirmDelete(String eventId) {
        Fragment currentFragment = currentFragment();
        if (currentFragment != null) {
            GalleryFragment fragment = (GalleryFragment) currentFragment;
            fragment.confirmDelete(eventId);
        }
    }

    @Override
    public void refresh() {
        Fragment currentFragment = currentFragment();
        if (currentFragment != null) {
            GalleryFragment fragment = (GalleryFragment) currentFragment;
            fragment.onEventsReceived();
        }
    }

    @Override
    public CameraDeviceView getController() {
        return cameraPresenter;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * Content is added only when the layout contains the camera container. A start fragment of
     * "PlaybackFragment" adds a doorbell playback instance built from the activation flag and
     * headers, and keeps it in playbackFragment for later permission, interaction and back
     * handling.
     */
    @Override
    public void initContent() {
        readExtras();
        initFields();

        if (fragmentContainer != null) {
            if(startFragment.equals("PlaybackFragment") ) {
                playbackFragment = IpCameraPlaybackFragment.newDoorbellInstance(doorbellActivation, headerService, headerPropSize);
                addFragment(playbackFragment, playbackFragment.getClass().getSimpleName());
            } else {
                showLiveView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        popFragmentOrFinish();
    }

    /**
     * Up follows the same path as back and reports the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            popFragmentOrFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void popFragmentOrFinish() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(ResourceIds2.cameraFragmentContainerId);
        // The top fragment handles back first. The gallery is then dropped through popBackStack() and
        // playback restored, and recordings closes the activity. Live view or playback only get
        // their own onBackPressed. An empty container does nothing.
        if (currentFragment != null) {
            ((BaseFragment) currentFragment).onBackPressed();
            if (currentFragment.getClass().getSimpleName().equals(EVENTS_TAG)) {
                getSupportFragmentManager().popBackStack();
                if (playbackFragment != null) {
                    playbackFragment.restorePlaybackView();
                }
            } else {
                if (currentFragment.getClass().getSimpleName().equals(RECORDINGS_TAG)) {
                    finish();
                }
            }
        }
    }

    /**
     * Touches are forwarded to playback only while the container shows a playback fragment, using
     * the stored reference rather than the one just found.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        Fragment playbackFragment = getSupportFragmentManager().findFragmentById(ResourceIds2.cameraFragmentContainerId);
        if (playbackFragment != null) {
            if (playbackFragment.getClass().getSimpleName().equals(PLAYBACK_TAG)) {
                if (this.playbackFragment != null) {
                    this.playbackFragment.onUserInteraction();
                }
            }
        }
    }

    /**
     * A playback fragment keeps streaming across the change. Live view is detached and reattached
     * so its view is rebuilt for the new configuration. The presenter always receives the new
     * orientation and the flag.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logger.debug("onConfigurationChanged: ");
        super.onConfigurationChanged(newConfig);
        boolean shouldContinueStream = false;
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds2.cameraFragmentContainerId);
        if (fragment != null) {
            if (fragment.getClass().getSimpleName().equals(PLAYBACK_TAG)) {
                shouldContinueStream = true;
            } else if (fragment.getClass().getSimpleName().equals(LIVE_VIEW_TAG)) {
                getSupportFragmentManager().beginTransaction().detach(liveViewFragment).attach(liveViewFragment).commit();
            }
        }
        logger.debug("onConfigurationChanged() --> should continue stream: " + shouldContinueStream);
        cameraPresenter.setScreenOrientation(newConfig.orientation, shouldContinueStream);
    }

    /**
     * For storage, a grant with playback present takes the snapshot and returns. Otherwise a
     * rationale dialog lets the user retry the snapshot request, or cancel, which clears the
     * snapshot button tint and the presenter's temp file. For the microphone, a grant with
     * playback present toggles talk. Any other microphone result, including a grant without
     * playback, goes to PermissionHelper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHandler.STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (playbackFragment != null) {
                    playbackFragment.takeSnapshot(Boolean.FALSE, true);
                    return;
                }
            }
            // The buttons read playbackFragment and cameraPresenter through the static accessors
            // at click time, not when the dialog is built.
            new MessageDialog(this, -1, getString(StringIds2.stringIdPermissionRationale), true) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    getPlaybackFragment(IpCameraActivity.this).requestSnapshot();
                    return true;
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    getPlaybackFragment(IpCameraActivity.this).snapshotButton.clearColorFilter();
                    getCameraPresenter(IpCameraActivity.this).clearTempFile();
                    super.onNegativeClick(dialog);
                }
            };
        } else {
            if (requestCode == PermissionHandler.MICROPHONE_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (playbackFragment != null) {
                    playbackFragment.toggleTalk();
                    return;
                }
            }
            if (requestCode == PermissionHandler.MICROPHONE_REQUEST_CODE) {
                PermissionHelper.handleResult(permissions, grantResults, this);
            }
        }
    }

    /**
     * Accessor used by the dialog buttons built in onRequestPermissionsResult.
     */
    public static CameraDeviceView getCameraPresenter(IpCameraActivity ipCameraActivity) {
        return ipCameraActivity.cameraPresenter;
    }

    public static IpCameraPlaybackFragment getPlaybackFragment(IpCameraActivity ipCameraActivity) {
        return ipCameraActivity.playbackFragment;
    }

    @Override
    public void onResume() {
        logger.debug("onResume: ");
        super.onResume();
    }

    @Override
    public void onStop() {
        logger.debug("onStop: ");
        super.onStop();

    }

    @Override
    public void setPinEntryEnabled(boolean bEnable) {

    }

    @Override
    public void resetNavigationState() {

    }
}
