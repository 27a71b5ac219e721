/*
 * Sets up logging, Firebase analytics and the push token, the network layer and one GatewayManager
 * in onCreate, and exposes itself through a static instance for global lookups. Screens attach
 * their listeners to the gateway manager through this class and read the active gateway and user
 * from DeviceCacheManager. resumeBl marks the BL module resumed and restarts from the splash
 * screen when NetworkWatcher is not ready; deinitializeBl stops the watcher and clears the flag.
 */
package com.telnovel.smarthome.presentation;

import app.DeviceCacheManager;

import app.bootstrap.NetworkWatcher;

import app.core.SharedPrefHandler;

import app.model2.Gateway;
import app.model2.User;

import app.res.BoolIds;

import app.util2.ResourceConfig;

import com.google.android.gms.tasks.Task;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import logging.LogLevel;
import logging.LogMode;
import logging.Logger2;

import androidx.multidex.MultiDexApplication;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class SmartHomeApplication extends MultiDexApplication {

    public final Logger2 log = Logger2.forClass(SmartHomeApplication.class);
    /**
     * Assigned in onCreate. Static helpers such as getAppContext dereference it, so they may only
     * run after onCreate.
     */
    public static SmartHomeApplication instance;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stays null until initializeBl, so listeners passed to the attach methods before that are
     * dropped.
     */
    public GatewayManager gatewayManager = null;
    public boolean resumed = false;
    /**
     * Volatile so that a change made on one thread through setSessionActive is seen by
     * isSessionActive on another.
     */
    public volatile boolean sessionActive = false;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static SmartHomeApplication getInstance() {
        return instance;
    }

    /**
     * The resource boolean is resolved from the current configuration's resource qualifiers, so
     * one call answers both the tablet and the large-screen checks below.
     */
    public static boolean isTabletLayout() {
        return getAppContext().getResources().getBoolean(BoolIds.isTablet);
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static boolean isTablet() {
        return isTabletLayout();
    }

    public static boolean isLargeScreen() {
        return isTabletLayout();
    }

    public static boolean isCustomTheme() {
        return ResourceConfig.isCustomThemeEnabled();
    }

    public boolean isResumed() {
        return resumed;
    }

    /**
     * Replaces any listener attached earlier rather than adding to it.
     */
    public void attachGatewayListener(GatewayManager.GatewayListener observerView) {
        if (gatewayManager != null) {
            gatewayManager.setListener(observerView);
        }
    }

    public void attachRestListener(GatewayManager.RestListener restView) {
        if (gatewayManager != null) {
            gatewayManager.setRestListener(restView);
        }
    }

    /**
     * Returns active gateway
     *
     * @return {@link Gateway}
     */
    public Gateway getActiveGateway() {
        // Returns null when either the cache singleton or its active gateway is missing.
        return DeviceCacheManager.getInstance() != null ? DeviceCacheManager.getInstance().getActiveGateway() : null;
    }

    /**
     * The logged-in user from the cache, or null when nobody is logged in.
     */
    public User getActiveUser() {
        return DeviceCacheManager.getInstance() != null ? DeviceCacheManager.getInstance().getUserObject() : null;
    }

    public User getCurrentUser() {
        return getActiveUser();
    }

    public Gateway getCurrentGateway() {
        return getActiveGateway();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that getAppContext, used further down, already works.
        SmartHomeApplication.instance = this;
        Logger2.init(this);
        Logger2.setMode(LogMode.CRITICAL);
        Logger2.setLevel(LogLevel.ERROR);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The constructed object is not kept; only what its constructor does has effect.
        new ResourceConfig(getAppContext());

        initializeFirebase();
        initializeOptional();
        // The GatewayManager is created last, after Firebase and the network watcher are started.
        initializeBl();
        // Without a handler, RxJava passes undeliverable errors to the thread's uncaught-exception
        // handler; here they are only logged.
        RxJavaPlugins.setErrorHandler(this::onUndeliverableException);
    }

    public final void onUndeliverableException(Throwable throwable) throws Throwable {
        log.error("Undeliverable exception received: " + throwable.toString());
    }

    public boolean isGatewayConnecting() {
        return gatewayManager != null && gatewayManager.isConnecting();
    }

    public final void initializeFirebase() {
        log.verbose("Initialize Firebase");
        fetchPushToken();
    }

    public final void initializeOptional() {

    }

    /**
     * Initialize main module BusinessLogic
     */
    public void initializeBl() {
        log.verbose("Initialize BL Module");
        // Starts the network layer with the device model, an empty string and the platform name.
        NetworkWatcher.start(this, Build.MODEL, "", "android");
        gatewayManager = new GatewayManager(getAppContext());
    }

    @Override
    public void onTerminate() {
        log.debug("onTerminate: ");
        if (gatewayManager != null) {
            gatewayManager.stop();
        }
        super.onTerminate();
    }

    /**
     * Returns instance of Analytics
     *
     * @return {@link FirebaseAnalytics}
     */
    public FirebaseAnalytics getAnalytics() {
        return mFirebaseAnalytics;
    }

    public boolean isActiveGatewayFlagSet() {
        // False when there is no active gateway; otherwise the gateway's flag for privileged mode
        // held by others.
        return getActiveGateway() != null ? getActiveGateway().getPrivilegedModeByOthers() : false;
    }

    public boolean hasSupportFeature() {
        // The checks short-circuit, so the user is read only when the user-type feature is enabled
        // and the cache exists. The result is true only for a cached user whose roles contain
        // "support".
        return ResourceConfig.isUserTypeEnabled() && DeviceCacheManager.getInstance() != null &&
                DeviceCacheManager.getInstance().getUserObject() != null &&
                DeviceCacheManager.getInstance().getUserObject().getRoles().contains("support");
    }

    /**
     * Returns true if GatewayManager is in synchronizing state
     *
     * @return boolean
     */
    public boolean isSynchronizing() {
        return gatewayManager != null && gatewayManager.isSynchronizing();
    }

    public void fetchPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onPushTokenReceived);
    }

    /**
     * On failure the error is logged and no token is stored; on success the result is cast to
     * String and saved as the push id.
     */
    public final void onPushTokenReceived(Task task) {
        if (!task.isSuccessful()) {
            log.error("Error while retrieving Firebase Messaging Token" + task.getException());
            return;
        }

        // Get new FCM registration token
        String token = (String) task.getResult();
        SharedPrefHandler.getInstance(this).setPushId(token);
    }

    /**
     * Resume BL module; if it is not ready, restart from splash.
     */
    public void resumeBl() {
        log.verbose("Resume BL Module");
        // The flag is set even when the module turns out not ready and a restart follows.
        resumed = true;

        // With no GatewayManager there is no listener to restart through, so nothing happens apart
        // from the flag.
        if (!NetworkWatcher.isReady() && gatewayManager != null) {
            log.error("Something went wrong! Go to Login screen!");
            gatewayManager.restartFromSplash();
        }
    }

    /**
     * Deinitialize main module BusinessLogic
     */
    public void deinitializeBl() {
        log.verbose("DeInitialize BL Module");
        NetworkWatcher.stop();
        resumed = false;
    }

    public void applyOrientation(Activity activity) {
        // Tablet layouts are locked to landscape and all others to portrait.
        activity.setRequestedOrientation(isTabletLayout() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setSessionActive(boolean active) {
        sessionActive = active;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }
}
