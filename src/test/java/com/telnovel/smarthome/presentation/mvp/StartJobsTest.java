package com.telnovel.smarthome.presentation.mvp;

import static com.telnovel.smarthome.presentation.mvp.StartStandIns.await;
import static com.telnovel.smarthome.presentation.mvp.StartStandIns.nextStarted;
import static com.telnovel.smarthome.presentation.mvp.StartStandIns.shownDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.DeviceCacheManager;
import app.bootstrap.NetworkWatcher;
import app.cloud.CloudController;
import app.gateway2.GatewayController;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.splash.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.AccountApp;
import standin.StandIns;

/**
 * Jobs 1-3 from the start: the application's bootstrap and the launcher screen, the automatic
 * login from the stored user, and the login screen against the cloud stand-in (over https and
 * ssl:// for job 3), with its offline fallback to the cached user and the errors it shows (empty
 * field, wrong password, cloud down).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private StartStandIns app;

    @Before
    public void setUp() throws Exception {
        app = new StartStandIns();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private ActivityController<LoginActivity> loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    private static void typeAndLogIn(LoginActivity login, String email, String password) {
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.loginButton.performClick();
    }

    /** Job 1: the application created the singletons; with no stored user the splash opens login. */
    @Test
    public void bootstrapThenSplashOpensLoginWithoutStoredUser() {
        assertTrue(NetworkWatcher.isReady());
        assertNotNull(SmartHomeApplication.getInstance().gatewayManager);
        assertNotNull(GatewayController.getInstance());
        assertNotNull(CloudController.instance);

        ActivityController<SplashActivity> splash = StartStandIns.launchSplash();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        assertEquals(LoginActivity.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    /** Job 2: after a restart the splash logs the stored user in again and opens the main screen. */
    @Test
    public void splashLogsStoredUserInAndOpensNavigation() {
        app.logIn();
        app.standIns.cloud.state().expireAllSessions();
        assertEquals(StandIns.IDENTITY, app.restartCache().getUserName());

        ActivityController<SplashActivity> splash = StartStandIns.launchSplash();

        Intent next = nextStarted(splash.get());
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, app.standIns.cloud.state().sessionsOf(app.standIns.account.id()).size());
        assertTrue(DeviceCacheManager.getInstance().getUserObject().isLocked());
    }

    /**
     * Job 3 over the secure path (https cloud, ssl:// broker): e-mail and password on the login
     * screen open a cloud session and the main screen. After a restart with the cloud down, a
     * wrong password is refused and the cached user's e-mail and password open the main screen
     * offline.
     */
    @Test(timeout = 120000)
    public void loginScreenLogsInOnlineThenOfflineAsTheCachedUser() {
        AccountApp.pointApp(app.standIns.cloud.secureUrl(), app.standIns.sslBrokerUrl);
        ActivityController<LoginActivity> login = loginScreen();
        typeAndLogIn(login.get(), StandIns.IDENTITY, StandIns.PASSWORD);

        assertEquals(NavigationActivity.class.getName(), nextStarted(login.get()).getComponent().getClassName());
        assertEquals(1, app.standIns.cloud.state().sessionsOf(app.standIns.account.id()).size());
        assertFalse(CloudController.getInstance().isSessionFlagged());

        app.restartCache();
        app.standIns.cloud.stop();
        ActivityController<LoginActivity> again = loginScreen();
        typeAndLogIn(again.get(), StandIns.IDENTITY, "wrong");
        String refused = again.get().getString(StringIds2.hostUnavailable);
        await(() -> refused.equals(shownDialogText()));
        assertNull(shadowOf(again.get()).getNextStartedActivity());

        typeAndLogIn(again.get(), StandIns.IDENTITY, StandIns.PASSWORD);
        assertEquals(NavigationActivity.class.getName(), nextStarted(again.get()).getComponent().getClassName());
        assertTrue(CloudController.getInstance().isSessionFlagged());
        assertEquals(app.standIns.account.id(), DeviceCacheManager.getInstance().getUserObject().getId());
    }

    @Test
    public void emptyEmailIsRejectedBeforeAnythingIsSent() {
        ActivityController<LoginActivity> login = loginScreen();
        typeAndLogIn(login.get(), "", StandIns.PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(login.get().emptyEmailDialog.isShowingDialog());
        assertNull(shadowOf(login.get()).getNextStartedActivity());
        assertEquals(0, app.standIns.cloud.state().openSessionCount());
    }

    @Test
    public void wrongPasswordShowsTheCloudsAnswerAndStays() {
        ActivityController<LoginActivity> login = loginScreen();
        typeAndLogIn(login.get(), StandIns.IDENTITY, "wrong");

        String expected = login.get().getString(StringIds2.httpErrorDefault);
        await(() -> expected.equals(shownDialogText()));
        assertNull(shadowOf(login.get()).getNextStartedActivity());
        assertEquals(0, app.standIns.cloud.state().openSessionCount());
    }

    /** With the plain-tcp broker the probe counts as online, so the failed login call is the answer. */
    @Test
    public void unreachableCloudShowsNoInternet() {
        app.pointAt("http://127.0.0.1:9/");
        ActivityController<LoginActivity> login = loginScreen();
        typeAndLogIn(login.get(), StandIns.IDENTITY, StandIns.PASSWORD);

        await(() -> shownDialogText() != null);
        assertEquals(login.get().getString(StringIds2.noInternet), shownDialogText());
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }
}
