/*
 * Handles taps on notification actions: for an "action_ok" intent it picks a screen to open, or
 * sends a doorbell broadcast, from three inputs. These are whether the app is resumed, whether a
 * session is active, and whether the doorbell device is in the device cache; after that it cancels
 * the notification whose id came in the intent. IntentService runs onHandleIntent on its own
 * worker thread, so the blocking sleep below stays off the main thread, while
 * postDoorbellNotification hops back to the main looper before broadcasting.
 */
package com.telnovel.smarthome.presentation.fbc;

import app.DeviceCacheManager;

import android.app.IntentService;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.camera.IpCameraActivity;
import com.telnovel.smarthome.presentation.mvp.telmeDex.TelmeDexActivity;
import com.telnovel.smarthome.presentation.mvp.notifications.NotificationsActivity;
import com.telnovel.smarthome.presentation.mvp.splash.SplashActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class FcmIntentService extends IntentService
{
    /**
     * The string given to IntentService names the worker thread it creates for onHandleIntent.
     */
    public FcmIntentService() {
        super("FirebaseService");
    }

    /**
     * Used when the doorbell device cannot be opened directly; the broadcast is sent from the main
     * thread, not from the worker thread running onHandleIntent.
     */
    public final void postDoorbellNotification(final String gateway) {
        new Handler(Looper.getMainLooper()).post(() -> this.showDoorbellNotification(gateway));
    }

    public final void showDoorbellNotification(final String gateway) {
        // The broadcast is local, so only receivers registered in this process with
        // LocalBroadcastManager for "fcmDoorbellNotification" get it; the gateway extra may be
        // null.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent("fcmDoorbellNotification").putExtra("gateway", gateway));
    }

    @Override
    public void onHandleIntent(final Intent intent) {
        // A positive isCalledDoorbellId marks a doorbell action. The default of -1 falls through
        // to the notification screens, where new_notification picks NotificationsActivity (true)
        // or TelmeDexActivity (false).
        final boolean newNotification = intent.getBooleanExtra("new_notification", false);
        final int doorbellId = intent.getIntExtra("isCalledDoorbellId", -1);
        final int notificationId = intent.getIntExtra("notification_id", -1);
        final String action = intent.getAction();
        final String gateway = intent.getStringExtra("gateway");
        final SmartHomeApplication app = SmartHomeApplication.getInstance();
        // Screens open only on the accept path; any other action, such as "action_cancel", goes
        // straight to the cancel step at the end.
        if (action != null && action.equalsIgnoreCase("action_ok")) {
            final KeyguardManager keyguardManager = (KeyguardManager)this.getSystemService("keyguard");
            // If the app is in the foreground, a cached doorbell device opens the camera directly;
            // otherwise SplashActivity is started with the doorbell id and gateway name so the app
            // can route there after starting.
            if (doorbellId > 0) {
                if (app.isResumed() && !app.isSessionActive()) {
                    if (DeviceCacheManager.getInstance().getControllerByIdBoxed(doorbellId) != null) {
                        // Opens playback for the ringing device; with no cached controller there
                        // is nothing to open, so a broadcast goes out instead.
                        this.startActivity(new Intent(this, IpCameraActivity.class).putExtra("obloDeviceId", doorbellId).putExtra("doorbellActivation", true).putExtra("startFragment", "PlaybackFragment").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    else {
                        this.postDoorbellNotification(gateway);
                    }
                }
                else if (app.isResumed()) {
                    if (DeviceCacheManager.getInstance().getControllerByIdBoxed(doorbellId) != null) {
                        // CLEAR_TOP brings back a camera screen already in the task instead of
                        // stacking a second one on top of it.
                        this.startActivity(new Intent(this, IpCameraActivity.class).putExtra("obloDeviceId", doorbellId).putExtra("doorbellActivation", true).putExtra("startFragment", "PlaybackFragment").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    else if (app.isSessionActive()) {
                        this.startActivity(new Intent(this, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("isCalledDoorbellId", doorbellId).putExtra("gatewayNameForDoorbell", gateway));
                    }
                    else {
                        this.postDoorbellNotification(gateway);
                    }
                }
                else {
                    // Give the lock screen time to go away before the splash screen starts.
                    if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                        SystemClock.sleep(700L);
                    }
                    this.startActivity(new Intent(this, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("isCalledDoorbellId", doorbellId).putExtra("gatewayNameForDoorbell", intent.getStringExtra("gateway")));
                }
            }
            else if (!newNotification) {
                if (!app.isSessionActive()) {
                    // With no active session, the screen opens only when
                    // TelmeDexActivity.shouldCancelNotifications returns false.
                    if (!TelmeDexActivity.shouldCancelNotifications(this.getApplicationContext())) {
                        this.startActivity(new Intent(this, TelmeDexActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
                else {
                    this.startActivity(new Intent(this, TelmeDexActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
            else if (!app.isSessionActive()) {
                // Same rule as above, decided here by NotificationsActivity.cancelIfOpen.
                if (!NotificationsActivity.cancelIfOpen(this.getApplicationContext())) {
                    this.startActivity(new Intent(this, NotificationsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
            else {
                this.startActivity(new Intent(this, NotificationsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
        // Runs for every action, the decline action included; the -1 default and 0 cancel nothing.
        // Doorbell intents from the listener service carry 1020001.
        if (notificationId > 0) {
            ((NotificationManager)this.getSystemService("notification")).cancel(notificationId);
        }
    }
}
