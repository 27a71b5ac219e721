package com.telnovel.smarthome.presentation.mvp;

import static com.telnovel.smarthome.presentation.mvp.StartStandIns.await;
import static com.telnovel.smarthome.presentation.mvp.StartStandIns.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.core.SharedPrefHandler;
import app.database.GatewayManager;
import app.gateway2.GatewayController;

import com.telnovel.smarthome.data.util.JNIBridge;
import com.telnovel.smarthome.presentation.mvp.manageSpace.SmartHomeManageSpaceActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.splash.SplashActivity;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/**
 * Jobs 8-10 once logged in (job 7, log out, is in MainScreenEntriesTest): the connection to the
 * last used gateway and its synchronisation into the cache, a network change after the cloud was
 * unreachable, and clearing the app's data from the system's "manage space" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private StartStandIns app;

    @Before
    public void setUp() throws Exception {
        app = new StartStandIns();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private boolean userStored() {
        return !GatewayManager.getInstance().getUsers().subscribeOn(Schedulers.io()).blockingGet().isEmpty();
    }

    /** Job 8: the splash reconnects the last gateway over the cloud broker and syncs its devices. */
    @Test
    public void splashConnectsTheLastGatewayAndSyncsItsDevices() {
        app.logIn();
        SharedPrefHandler.getInstance(app.context).setLastConnectedGwSn(JNIBridge.encryptJNI(app.context, StandIns.SERIAL));
        app.restartCache();

        ActivityController<SplashActivity> splash = StartStandIns.launchSplash();

        assertEquals(NavigationActivity.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
        int switchId = app.standIns.gateway.state().deviceIdNamed("Switch");
        await(() -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(switchId) != null);
        assertEquals(StandIns.SERIAL, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber());
        assertTrue(GatewayController.getInstance().isConnected());
    }

    /** Job 8, fallback: the last gateway's LAN address does not answer, so the cloud path takes over. */
    @Test
    public void unreachableLocalGatewayFallsBackToTheCloudPath() {
        app.logIn();
        SharedPrefHandler prefs = SharedPrefHandler.getInstance(app.context);
        prefs.setLastConnectedGwSn(JNIBridge.encryptJNI(app.context, StandIns.SERIAL));
        prefs.setLastConnectedGwIp(JNIBridge.encryptJNI(app.context, "127.0.0.1:9"));
        app.restartCache();

        ActivityController<SplashActivity> splash = StartStandIns.launchSplash();

        assertEquals(NavigationActivity.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
        assertFalse(DeviceCacheManager.getInstance().isLocalConnected());
        assertTrue(GatewayController.getInstance().isConnected());
        assertFalse(prefs.hasLastConnectedGwIp() && !prefs.getLastConnectedGwIp().isEmpty());
    }

    /** Job 9: after a failed probe, a connectivity change probes again and clears the offline flag. */
    @Test
    public void networkChangeAfterAnOutageProbesTheCloudAgain() {
        app.logIn();
        app.pointAt("http://127.0.0.1:9/");
        CloudController.getInstance().checkOnlineStatus().timeout(20, TimeUnit.SECONDS).blockingFirst();
        assertTrue(CloudController.getInstance().isSessionFlagged());

        app.pointAt(app.standIns.cloud.baseUrl());
        app.context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        await(() -> !CloudController.getInstance().isSessionFlagged());
    }

    /** Job 10: manage space logs out at the cloud, then deletes the database and the preferences. */
    @Test
    public void manageSpaceLogsOutAndDeletesTheStoredData() {
        app.logIn();
        await(this::userStored);
        SharedPreferencesCheck prefs = new SharedPreferencesCheck(app.context);

        ActivityController<SmartHomeManageSpaceActivity> manage = Robolectric.buildActivity(SmartHomeManageSpaceActivity.class).setup();

        await(() -> app.standIns.cloud.state().openSessionCount() == 0 && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);

        assertFalse(app.context.getDatabasePath("SmartHomeDatabase").exists());
        assertTrue(prefs.cleared());
        assertTrue(manage.get().isFinishing());
    }

    /** The stored cloud choice, present before and gone after the wipe. */
    private static final class SharedPreferencesCheck {
        private final Context context;

        SharedPreferencesCheck(Context context) {
            this.context = context;
            assertNotNull(context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).getString("cloudRestUrl", null));
        }

        boolean cleared() {
            return context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).getString("cloudRestUrl", null) == null;
        }
    }
}
