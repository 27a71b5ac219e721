package com.telnovel.smarthome.presentation.mvp.navigation;

import static org.junit.Assert.assertNull;

import app.DeviceCacheManager;
import app.database.GatewayManager;

import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MainMenu;
import standin.UserJourney;

/**
 * The main screen's own entries: its toolbar menu's log out (job 7).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenEntriesTest {

    private UserJourney user;

    @Before
    public void setUp() throws Exception {
        user = new UserJourney();
    }

    @After
    public void tearDown() {
        user.close();
    }

    /**
     * Job 7: "Logout" in the main screen's menu closes the cloud session, wipes the stored user and
     * opens the login screen.
     */
    @Test(timeout = 120000)
    public void logOutFromTheMenuClosesTheSessionAndOpensLogin() {
        NavigationActivity main = user.openMain();
        UserJourney.await("the cloud session", () -> user.standIns.cloud.state().openSessionCount() == 1);

        MainMenu.tap(main, "Logout");

        UserJourney.start(main, LoginActivity.class);
        UserJourney.await("the session closed", () -> user.standIns.cloud.state().openSessionCount() == 0);
        UserJourney.await("the stored user wiped", () -> GatewayManager.getInstance().getUsers().subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        assertNull(DeviceCacheManager.getInstance().getUserObject());
    }
}
