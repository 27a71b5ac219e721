package com.telnovel.smarthome.presentation.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.core.view.GravityCompat;

import app.DeviceCacheManager;
import app.bootstrap.NetworkWatcher;
import app.cloud.CloudController;
import app.core.SharedPrefHandler;
import app.gateway2.GatewayController;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AccountApp;
import standin.StandIns;
import standin.UserJourney;

/**
 * From the launcher: the application's bootstrap and the launcher screen, the automatic
 * login of the stored user after a restart (with the cloud up, and down), and the login screen
 * against the cloud stand-in (over https and ssl:// for the automatic and the typed login), with its offline fallback to
 * the cached user and the errors it shows (empty field, wrong password, cloud down).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private UserJourney user;

    @Before
    public void setUp() throws Exception {
        user = new UserJourney();
    }

    @After
    public void tearDown() {
        user.close();
    }

    /** The gateway's home synced into the cache and listed on the main screen's Devices tab. */
    private boolean homeShown(NavigationActivity main) {
        return DeviceCacheManager.getInstance().getDeviceByIdOrNull(user.standIns.gateway.state().deviceIdNamed("Switch")) != null
                && UserJourney.deviceRows(main).stream().anyMatch(row -> row.startsWith("Switch"));
    }

    /** The application created the singletons; with no stored user the splash opens login. */
    @Test(timeout = 120000)
    public void bootstrapThenSplashOpensLoginWithoutStoredUser() {
        assertTrue(NetworkWatcher.isReady());
        assertNotNull(SmartHomeApplication.getInstance().gatewayManager);
        assertNotNull(GatewayController.getInstance());
        assertNotNull(CloudController.instance);

        SplashActivity splash = UserJourney.launch();

        UserJourney.start(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    /**
     * Automatic login over the secure path: after a restart the splash logs the stored user in again (its
     * session had expired) and the main screen shows the last gateway's home; after another restart
     * with the cloud down, the splash logs the cached user in offline and the home shows again.
     */
    @Test(timeout = 180000)
    public void afterARestartTheSplashLogsInAndShowsTheLastHomeWithTheCloudUpOrDown() {
        AccountApp.pointApp(user.standIns.cloud.secureUrl(), user.standIns.sslBrokerUrl);
        user.openHome();
        UserJourney.await("the gateway remembered", () -> SharedPrefHandler.getInstance(RuntimeEnvironment.getApplication()).hasLastConnectedGwSn());
        user.restart();
        user.standIns.cloud.state().expireAllSessions();

        NavigationActivity main = UserJourney.start(UserJourney.launch(), NavigationActivity.class);
        UserJourney.await("the home shown", () -> homeShown(main));
        assertEquals(1, user.standIns.cloud.state().sessionsOf(user.standIns.account.id()).size());
        assertFalse(CloudController.getInstance().isSessionFlagged());

        user.restart();
        user.standIns.cloud.stop();
        NavigationActivity offline = UserJourney.start(UserJourney.launch(), NavigationActivity.class);
        UserJourney.await("the home shown offline", () -> homeShown(offline));
        assertTrue(CloudController.getInstance().isSessionFlagged());
        assertEquals(user.standIns.account.id(), DeviceCacheManager.getInstance().getUserObject().getId());
    }

    /**
     * With the plain tcp broker the probe counts as online, so the resumed session fails at the
     * unreachable cloud while the intro video still plays: the splash logs out, and the gateway's
     * disconnection that follows opens no main screen of a user who is gone; only login opens.
     */
    @Test(timeout = 120000)
    public void cloudDownAtLaunchWithoutOfflineModeOpensOnlyTheLoginScreen() {
        user.openHome();
        user.restart();
        user.standIns.cloud.stop();

        SplashActivity splash = UserJourney.launch(3000);

        UserJourney.start(splash, LoginActivity.class);
        UserJourney.idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(DeviceCacheManager.getInstance().getUserObject());
    }

    /**
     * Login over the secure path (https cloud, ssl:// broker): e-mail and password on the login
     * screen open a cloud session and the main screen. After a restart with the cloud down, a
     * wrong password is refused and the cached user's e-mail and password open the main screen
     * offline, where the home touched in the drawer (no home is active yet) shows its devices.
     */
    @Test(timeout = 120000)
    public void loginScreenLogsInOnlineThenOfflineAsTheCachedUser() {
        AccountApp.pointApp(user.standIns.cloud.secureUrl(), user.standIns.sslBrokerUrl);
        user.openMain();
        assertEquals(1, user.standIns.cloud.state().sessionsOf(user.standIns.account.id()).size());
        assertFalse(CloudController.getInstance().isSessionFlagged());

        user.restart();
        user.standIns.cloud.stop();
        LoginActivity again = user.logIn(StandIns.IDENTITY, "wrong");
        String refused = again.getString(StringIds2.hostUnavailable);
        UserJourney.await("the refusal", () -> refused.equals(UserJourney.shownDialogText()));
        assertNull(shadowOf(again).getNextStartedActivity());

        again.passwordField.setText(StandIns.PASSWORD);
        again.loginButton.performClick();
        NavigationActivity main = UserJourney.start(again, NavigationActivity.class);
        assertTrue(CloudController.getInstance().isSessionFlagged());
        assertEquals(user.standIns.account.id(), DeviceCacheManager.getInstance().getUserObject().getId());

        // the home, picked in the drawer as a finger does, is synced through the broker and its devices listed
        UserJourney.await("the home in the drawer", () -> !main.gatewayAdapter.gateways.isEmpty());
        main.drawer.openDrawer(GravityCompat.START, false);
        View screen = main.getWindow().getDecorView();
        UserJourney.layOutOnScreen(screen);
        View home = main.gatewayList.getChildAt(0);
        assertTrue(UserJourney.textOf(home).contains("Home"));
        UserJourney.press(screen, home);
        UserJourney.await("the home shown", () -> homeShown(main));
    }

    @Test(timeout = 120000)
    public void emptyEmailIsRejectedBeforeAnythingIsSent() {
        LoginActivity login = user.logIn("", StandIns.PASSWORD);
        UserJourney.idle();

        assertTrue(login.emptyEmailDialog.isShowingDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, user.standIns.cloud.state().openSessionCount());
    }

    @Test(timeout = 120000)
    public void wrongPasswordShowsTheCloudsAnswerAndStays() {
        LoginActivity login = user.logIn(StandIns.IDENTITY, "wrong");

        String expected = login.getString(StringIds2.httpErrorDefault);
        UserJourney.await("the answer", () -> expected.equals(UserJourney.shownDialogText()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, user.standIns.cloud.state().openSessionCount());
    }

    /** With the plain-tcp broker the probe counts as online, so the failed login call is the answer. */
    @Test(timeout = 120000)
    public void unreachableCloudShowsNoInternet() {
        AccountApp.pointApp("http://127.0.0.1:9/", user.standIns.brokerUrl);
        LoginActivity login = user.logIn(StandIns.IDENTITY, StandIns.PASSWORD);

        UserJourney.await("the answer", () -> UserJourney.shownDialogText() != null);
        assertEquals(login.getString(StringIds2.noInternet), UserJourney.shownDialogText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
