/*
 * Plays an intro video while it decides where the app goes after startup. It reads doorbell and
 * notification extras from the launch intent, waits until the device cache is ready, then resumes
 * or starts a login through the presenter, or sends the user to the login screen. The presenter
 * answers through showConnectionState or onError. Every step that would leave this screen is
 * postponed in one-second steps while the video is still playing. In third-party login mode the
 * shared DefaultPresenter is attached and paused first, and status 20 from it stops the normal
 * login. Each path that leaves the screen detaches the presenter and finishes the activity.
 */
package com.telnovel.smarthome.presentation.mvp.splash;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.model2.User;
import app.presenter.DefaultPresenter;
import app.res.IntegerIds;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.util2.ResourceConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.mvp.camera.IpCameraActivity;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.telmeDex.TelmeDexActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.notification.NotificationActivity;

import logging.Logger2;

import splash.SplashPresenter;
import splash.SplashView;

public class SplashActivity extends BaseActivity implements SplashView {

    public final Logger2 logger = Logger2.forClass(getClass());

    public SplashPresenter presenter;
    public ProgressBar progressBar;
    public TextView statusText;
    public View overlayView;
    public VideoView videoView;
    public LinearLayout logoContainer;
    /**
     * Fixed at true; it gates starting the video, requesting audio focus and postponing navigation
     * while the video plays.
     */
    public final boolean playVideo = true;
    /**
     * Set once the video has been started in initContent or onStart; isVideoPlaying checks it
     * first, so videoView is not queried before it has been looked up.
     */
    public boolean videoStarted = false;

    /**
     * Boxed flags filled from intent extras; both stay false when the extra is absent.
     */
    public Boolean isCalledFromStatusBar = false;
    public Boolean isNewNotifications = false;

    /**
     * Controller id of a doorbell from the launch intent, 0 when none; only a value above 0
     * selects the doorbell branch in showConnectionState, and a non-zero value keeps onTrimMemory
     * from killing the app.
     */
    public int isCalledDoorbellId = 0;
    /**
     * Passed on to NavigationActivity when the doorbell controller is not found in the device
     * cache.
     */
    public String gatewayNameForDoorbell = "";

    /**
     * Copies the four optional extras into fields; a missing bundle or a missing key leaves the
     * field at its default.
     */
    private void readIntentExtras() {
        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("isCalledDoorbellId")) {
                isCalledDoorbellId = bundle.getInt("isCalledDoorbellId", 0);
            }

            if (bundle.containsKey("gatewayNameForDoorbell")) {
                gatewayNameForDoorbell = bundle.getString("gatewayNameForDoorbell");
            }

            if (bundle.containsKey("isCalledFromStatusBar")) {

                isCalledFromStatusBar = bundle.getBoolean("isCalledFromStatusBar", false);
            }

            if (bundle.containsKey("isNewNotifications")) {

                isNewNotifications = bundle.getBoolean("isNewNotifications", false);
            }
        }
    }

    /**
     * Navigate to Login activity
     */
    private void navigateToLogin() {

        // While the video plays, this method schedules itself again on the video view one second
        // later and returns; it navigates at once only when the video has stopped or postDelayed
        // could not queue the call.
        if (isVideoPlaying() && videoView.postDelayed(this::navigateToLogin, 1000)) {

        } else {
            // When BaseActivity.conditionsShown is true no login screen is started, but the
            // presenter is still detached and the activity still finishes.
            if (!BaseActivity.conditionsShown) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            }

            attachPresenter(null, presenter);
            finish();
        }
    }

    /**
     * The short-circuit order matters: videoView.isPlaying is reached only after videoStarted is
     * true.
     */
    public final boolean isVideoPlaying() {

        return playVideo && videoStarted && videoView.isPlaying();

    }

    /**
     * Target of the postponed callback in showConnectionState; it re-enters that method with the
     * same arguments, so the video check runs again each second.
     */
    public final void retryLoggedIn(boolean loggedIn, boolean messageResId) {

        showConnectionState(loggedIn, messageResId);
    }

    /**
     * The third argument is stored as the extra shouldStartSilent; showConnectionState passes its
     * messageResId flag here.
     */
    public final void startNavigationActivity(boolean isAdapterAndCloudInSync, String strGatewayNameForDoorbell, boolean showObloSyncState) {
        logger.debug("startNavigationActivity");

        // start NavigationActivity
        final Intent intent = new Intent(this, NavigationActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing NavigationActivity in the task has the
        // activities above it cleared and receives this intent instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isGatewaySynchronized", isAdapterAndCloudInSync)
                .putExtra("showDoorbellWithGwName", strGatewayNameForDoorbell)
                .putExtra("shouldStartSilent", showObloSyncState);
        startActivity(intent);

    }

    /**
     * Uses the same one-second postponement as navigateToLogin, then attaches this activity to the
     * shared DefaultPresenter, pauses it and clears the cloud settings.
     */
    public final void proceedAfterSso() {

        if (isVideoPlaying() && videoView.postDelayed(SplashActivity.this::proceedAfterSso, 1000)) {

        } else {
            final DefaultPresenter defPresenter = DefaultPresenter.getInstance();
            defPresenter.attach(this);
            defPresenter.onPause();
            CloudController.getInstance().clearCloudSettings();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Extras are read in onCreate, so the routing fields are set before initContent or any
        // presenter callback uses them.
        readIntentExtras();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Only third-party login mode attaches this activity to the shared DefaultPresenter,
        // through proceedAfterSso, so only that mode detaches it.
        if (ResourceConfig.isThirdPartyLoginEnabled()) DefaultPresenter.getInstance().onDetach();

    }

    @Override
    public void onError(final Throwable e) {

        // Acts only outside third-party login mode and only when a user is cached; any other error
        // is ignored here.
        if (!ResourceConfig.isThirdPartyLoginEnabled() && DeviceCacheManager.getInstance().getUserObject() != null) {
            // The connection states that the logout sets off must not open the main screen
            // while the intro video still delays the way to login.
            attachPresenter(null, presenter);
            CloudController.getInstance().logout();
            navigateToLogin();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The video is restarted each time the activity becomes visible, and audio focus given up
        // in onStop is requested again; videoView must already be set by initContent.
        if (playVideo) {
            videoView.start();
            videoStarted = true;
            requestAudioFocus();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Focus taken below Android 8 is given back here and requested again in onStart.
        if (playVideo && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        logger.debug("onTrimMemory Level: " + level);

        // If the runtime requests the application UI to go hidden, call killApp to free resources.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            logger.debug("onTrimMemory: Gone to background " + this.getClass().getSimpleName());

            // The app is not killed while a doorbell launch is pending or in third-party login
            // mode.
            if (!ResourceConfig.isThirdPartyLoginEnabled() && isCalledDoorbellId == 0) {
                killApp();
            }
        }
    }

    /**
     * The views and presenter are created in initFields first, the video is configured next, and
     * the presenter is attached before any login path runs, so its callbacks can reach this view.
     */
    @Override
    public void initContent() {
        initFields();
        if (playVideo) {
            videoView.setVisibility(View.VISIBLE);
            if (SmartHomeApplication.isTabletLayout()) {
                logoContainer.setVisibility(View.GONE);
                // An android.resource URI made of package name and resource id plays a video
                // bundled with the app; tablets use their own video and hide the logo.
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + IntegerIds.splashVideoTablet));
            } else {
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + IntegerIds.splashVideo));
            }
            videoView.start();
            videoStarted = true;
            requestAudioFocus();
        } else {
            videoView.setVisibility(View.GONE);
        }

        attachPresenter(this, presenter);

        if (ResourceConfig.isThirdPartyLoginEnabled()) {

            proceedAfterSso();

            // The status is read right after proceedAfterSso, which may only have scheduled itself
            // if the video is playing; status 20 skips userLogin.
            if (DefaultPresenter.getInstance().getStatusCode() == 20) {
                logger.debug("sso splash onCreate return");
                return;
            }

        }

        userLogin();
    }


    /**
     * On Android 8 and later the VideoView is told to request no audio focus; on older versions a
     * transient, duck-allowing focus is requested on the music stream with no listener, and onStop
     * gives it back.
     */
    public final void requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        } else {
            AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }
    }

    /**
     * Inflates the layout, creates the presenter and looks up the views.
     */
    @Override
    public void initFields() {
        setContentView(LayoutIds.activitySplash);

        // A new presenter is created each time the fields are initialised, bound to the
        // application context rather than to this activity.
        presenter = new SplashPresenter(SmartHomeApplication.getAppContext());
        progressBar = findViewById(ViewIds.progressBar);
        statusText = findViewById(ViewIds.statusText);
        overlayView = findViewById(ViewIds.overlayView);
        videoView = findViewById(ViewIds.videoView);
        logoContainer = findViewById(ViewIds.logoContainer);
    }

    @Override
    public void showMessage(String message) {

        statusText.setText(message);
    }

    public void showProgress() {

        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
    }


    /**
     * Routing after login: a doorbell launch whose controller is cached opens navigation and then
     * camera playback; for example, id 7 gives IpCameraActivity with obloDeviceId 7. An unknown
     * doorbell opens navigation with the gateway name. A status-bar launch with TelmeDex enabled
     * opens navigation and then TelmeDex, or notifications when isNewNotifications is true.
     * Otherwise navigation opens unless conditionsShown is true.
     */
    @Override
    public void showConnectionState(final boolean loggedIn, final boolean messageResId) {

        // video intro still playing
        if (isVideoPlaying()) {
            logger.debug("loggedInAndSynchronized video is still playing - postponing ");
            // If the retry cannot be queued, routing goes ahead at once rather than being lost.
            if (videoView.postDelayed(() -> retryLoggedIn(loggedIn, messageResId), 1000)) {
                return;
            }
        }

        logger.debug("loggedInAndSynchronized");

        if (isCalledDoorbellId > 0) {
            // if controller (doorbell) is present on mobile go to Playback
            if (DeviceCacheManager.getInstance().getControllerByIdBoxed(isCalledDoorbellId) != null) {

                // start NavigationActivity
                startNavigationActivity(loggedIn, "", messageResId);

                // start IpCameraActivity to display fragment in doorbell stream
                final Intent intentDoorbell = new Intent(this, IpCameraActivity.class);
                intentDoorbell.putExtra("obloDeviceId", isCalledDoorbellId)
                        .putExtra("doorbellActivation", true)
                        .putExtra("startFragment", "PlaybackFragment");
                // Started after NavigationActivity, so the playback screen sits on top of it in
                // the back stack.
                startActivity(intentDoorbell);

            } else { // if controller (doorbell) is not present give visual feedback
                startNavigationActivity(loggedIn, gatewayNameForDoorbell, messageResId);
            }

        } else if (isCalledFromStatusBar && ResourceConfig.isTelmeDexEnabled()) {

            startNavigationActivity(loggedIn, "", messageResId);

            if (!isNewNotifications) {
                startActivity(new Intent(SplashActivity.this, TelmeDexActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, NotificationActivity.class));
            }

        } else {

            if (!BaseActivity.conditionsShown) {
                startNavigationActivity(loggedIn, "", messageResId);
            }
        }

        // Every branch ends here: the presenter is detached, as in onError and navigateToLogin,
        // and the splash screen is finished.
        attachPresenter(null, presenter);
        finish();

    }


    /**
     * Logs in with the stored user, or navigates to login when no credentials are stored.
     * Retries while the cache is not initialized.
     */
    public final void userLogin() {

        logger.debug("userLogin");


        if (DeviceCacheManager.getInstance().isObloSynced()) {
            User obloUser = DeviceCacheManager.getInstance().getUserObject();

            // If CacheManager initialized:
            if (obloUser == null || (!obloUser.hasCredentials())) {
                if (!ResourceConfig.isThirdPartyLoginEnabled()) {
                    logger.debug("userLogin: everything empty or obloUser is null");
                    // Waits two seconds before navigateToLogin, which then also waits for the
                    // video to end.
                    statusText.postDelayed(this::navigateToLogin, 2000);
                } else {
                    logger.error("userLogin: Login went WRONG!");
                }
            } else {
                // A non-empty stored password, logged as a session id, resumes the existing
                // session; a null or empty one starts a fresh login with the user name and phone
                // number.
                if (obloUser.getPassword() != null && !obloUser.getPassword().isEmpty()) {
                    logger.debug("userLogin: sessionId exists.");
                    showProgress();
                    presenter.resumeLogin();
                } else {
                    logger.debug("userLogin: sessionId null");
                    showProgress();
                    presenter.login(obloUser.getUserName(), obloUser.getPhoneNumber());
                }
            }
        } else {
            // CacheManager not initialized. Try again after 200ms.
            logger.debug("CacheManager not initialized.");
            // Polls every 200 ms with no retry limit until the cache reports that it is synced;
            // the Handler runs on the looper of the calling thread.
            new Handler().postDelayed(this::userLogin, 200);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100: RESULT_CANCELED finishes, and RESULT_OK resumes the default
        // presenter. Request 2000 always resumes it. Any other request closes the whole task on
        // result 20 or RESULT_CANCELED.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    DefaultPresenter.getInstance().onResume();
                }
                break;
            case 2000:
                DefaultPresenter.getInstance().onResume();
                break;
            default:
                if (resultCode == 20 || resultCode == Activity.RESULT_CANCELED) {
                    attachPresenter(null, presenter);
                    this.finishAffinity();
                }
                break;
        }
    }
}
