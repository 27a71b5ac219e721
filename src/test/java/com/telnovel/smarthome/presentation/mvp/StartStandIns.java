package com.telnovel.smarthome.presentation.mvp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.database.GatewayManager;
import app.gateway2.GatewayController;
import app.model2.User;

import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.mvp.splash.SplashActivity;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/**
 * Test support for the start jobs: the stand-ins started and the booted app pointed at them
 * (SmartHomePrefs cloudRestUrl / cloudMqttUrl, then the REST client rebuilt as after a cloud
 * change), and small steps the tests share (waiting on the main looper, the next started screen).
 */
final class StartStandIns implements AutoCloseable {

    final StandIns standIns;
    final Context context;

    StartStandIns() throws Exception {
        // the cache and the screens' flags are static and outlive earlier tests in this class loader
        DeviceCacheManager.resetInstance();
        DeviceCacheManager.getOrCreateInstance();
        BaseActivity.conditionsShown = false;
        app.presenter2.BaseGatewayActivity.closingActivity = false;
        standIns = new StandIns();
        context = RuntimeEnvironment.getApplication();
        pointAt(standIns.cloud.baseUrl());
    }

    /** Points the app's REST client at a base URL, as a stored cloud choice does. */
    void pointAt(String restUrl) {
        context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit()
                .putString("cloudRestUrl", restUrl)
                .putString("cloudMqttUrl", standIns.brokerUrl).commit();
        CloudController.rebuildRestClient();
    }

    /** Logs the seeded account in through the controller the login use case runs. */
    User logIn() {
        return CloudController.getInstance().loginWithRetry(StandIns.IDENTITY, StandIns.PASSWORD, null, false, false)
                .timeout(30, TimeUnit.SECONDS).blockingGet();
    }

    /** As after a restart of the process: a new cache that reads the user stored in the database. */
    User restartCache() {
        await(() -> !GatewayManager.getInstance().getUsers().subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        DeviceCacheManager.resetInstance();
        DeviceCacheManager.getOrCreateInstance();
        await(() -> DeviceCacheManager.getInstance().isObloSynced());
        return DeviceCacheManager.getInstance().getUserObject();
    }

    /**
     * Runs the main looper, its clock moving on as real time does, until the condition holds
     * (REST and MQTT answers come on other threads; the screens post delayed steps).
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the given one starts. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the launcher screen; the intro video is taken as played to its end. */
    static ActivityController<SplashActivity> launchSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().videoView.stopPlayback();
        return splash;
    }

    /** The text of the dialog shown last, or null when none is showing. */
    static String shownDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Override
    public void close() {
        // the singletons outlive a test in the same class loader; the next boot starts them afresh
        GatewayController.getInstance().clearConnection();
        DeviceCacheManager.resetInstance();
        BaseActivity.conditionsShown = false;
        standIns.close();
    }
}
