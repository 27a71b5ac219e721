package com.telnovel.smarthome.presentation.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.core.SharedPrefHandler;
import app.gateway2.GatewayController;
import app.res.StringIds2;

import com.telnovel.smarthome.data.util.JNIBridge;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.manageSpace.SmartHomeManageSpaceActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.AccountApp;
import standin.StandIns;
import standin.UserJourney;

/**
 * Once logged in on the login screen: the session ended from another device, the
 * gateway connection's life (the gateway going offline and coming back; the last gateway's LAN
 * address not answering at the next start), a network change after the cloud was unreachable, and
 * clearing the app's data from the system's "manage space" screen. (Logging out is tapped
 * in the main screen's menu: navigation.MainScreenEntriesTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private UserJourney user;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        user = new UserJourney();
    }

    @After
    public void tearDown() {
        user.close();
    }

    /**
     * Forced log out: the user's tablet ends the phone's session; the phone returns to the login
     * screen, which tells why.
     */
    @Test(timeout = 120000)
    public void aSessionEndedFromAnotherDeviceReturnsToLoginWhichSaysWhy() throws Exception {
        NavigationActivity main = user.openMain();
        String me = user.standIns.account.id();
        String phone = user.standIns.cloud.state().sessionsOf(me).get(0).id;
        String tablet = user.standIns.cloud.state().openSession(me, "push-9", "Tablet", "android").id;

        HttpURLConnection logoutOne = (HttpURLConnection) new URL(user.standIns.cloud.baseUrl() + "auth/logoutOne").openConnection();
        logoutOne.setRequestMethod("POST");
        logoutOne.setRequestProperty("sessionId", tablet);
        logoutOne.setDoOutput(true);
        logoutOne.getOutputStream().write(("{\"sessionId\":\"" + phone + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, logoutOne.getResponseCode());

        LoginActivity login = UserJourney.start(main, LoginActivity.class);
        String why = login.getString(StringIds2.signedOutByOtherMessage);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown.isShowing()
                && UserJourney.textOf(shown.getWindow().getDecorView()).contains(why)));
    }

    /**
     * The gateway picked in the drawer goes offline: the app drops its connection and the
     * main screen stays. The gateway comes back with one of its devices renamed meanwhile; a tap on
     * it in the drawer connects it again and the Devices tab shows the new name.
     */
    @Test(timeout = 120000)
    public void aGatewayThatWentOfflineIsConnectedAgainByATapInTheDrawer() throws Exception {
        NavigationActivity main = user.openHome();

        user.standIns.gateway.goOffline();
        UserJourney.await("the connection dropped", () -> !GatewayController.getInstance().isConnected());
        int sensor = user.standIns.gateway.state().deviceIdNamed("Sensor");
        user.standIns.gateway.state().renameDevice(sensor, "Hall sensor");
        user.standIns.gateway.start();

        main.drawer.openDrawer(androidx.core.view.GravityCompat.START);
        UserJourney.tapRow(main.gatewayList, "Home");
        UserJourney.await("the home shown again", () -> GatewayController.getInstance().isConnected()
                && UserJourney.deviceRows(main).stream().anyMatch(row -> row.startsWith("Hall sensor")));
        assertFalse(main.isFinishing());
    }

    /**
     * Fallback: at the next start the last gateway's stored LAN address does not answer, so
     * the cloud path takes over and the stored address is dropped.
     */
    @Test(timeout = 120000)
    public void unreachableLocalGatewayFallsBackToTheCloudPath() {
        user.openHome();
        SharedPrefHandler prefs = SharedPrefHandler.getInstance(context);
        UserJourney.await("the gateway remembered", prefs::hasLastConnectedGwSn);
        user.restart();
        prefs.setLastConnectedGwIp(JNIBridge.encryptJNI(context, "127.0.0.1:9"));

        UserJourney.start(UserJourney.launch(), NavigationActivity.class);

        // the connected gateway's address is stored on the main thread after the connection
        UserJourney.await("the cloud path, the stored address dropped", () -> GatewayController.getInstance().isConnected()
                && !(prefs.hasLastConnectedGwIp() && !prefs.getLastConnectedGwIp().isEmpty()));
        assertFalse(DeviceCacheManager.getInstance().isLocalConnected());
    }

    /**
     * Logged in offline while the cloud was out of reach, the session is flagged; once the
     * cloud answers again, a connectivity change probes it and clears the flag.
     */
    @Test(timeout = 120000)
    public void networkChangeAfterAnOutageProbesTheCloudAgain() {
        AccountApp.pointApp(user.standIns.cloud.secureUrl(), user.standIns.sslBrokerUrl);
        user.openMain();
        user.restart();
        AccountApp.pointApp("https://127.0.0.1:9/", user.standIns.sslBrokerUrl);
        UserJourney.start(user.logIn(StandIns.IDENTITY, StandIns.PASSWORD), NavigationActivity.class);
        assertTrue(CloudController.getInstance().isSessionFlagged());

        AccountApp.pointApp(user.standIns.cloud.secureUrl(), user.standIns.sslBrokerUrl);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        UserJourney.await("the flag cleared", () -> !CloudController.getInstance().isSessionFlagged());
    }

    /** Manage space logs out at the cloud, then deletes the database and the preferences. */
    @Test(timeout = 120000)
    public void manageSpaceLogsOutAndDeletesTheStoredData() {
        user.openMain();
        assertNotNull(context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).getString("cloudRestUrl", null));

        // the system's "manage space" button starts the screen the manifest names for it
        SmartHomeManageSpaceActivity manage = Robolectric.buildActivity(SmartHomeManageSpaceActivity.class).setup().get();

        UserJourney.await("the logout and the question", () -> user.standIns.cloud.state().openSessionCount() == 0
                && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserJourney.await("the data deleted", () -> !context.getDatabasePath("SmartHomeDatabase").exists()
                && context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).getString("cloudRestUrl", null) == null);
        UserJourney.await("the screen closed", manage::isFinishing);
        assertNull(DeviceCacheManager.getInstance().getUserObject());
    }
}
