package com.telnovel.smarthome.presentation.mvp.navigation;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import app.DeviceCacheManager;
import app.database.GatewayManager;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageControllers.ControllersManagementActivity;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;

import gateway2.TabPagerAdapter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MainMenu;
import standin.UserJourney;

/**
 * The main screen's own entries: its toolbar menu's log out; the home setup tab's smart
 * controllers cell, which over the cloud asks about the local connection first.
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
     * "Logout" in the main screen's menu closes the cloud session, wipes the stored user and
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

    /** "Smart controllers", confirmed over the cloud connection, lists the home's zones to manage. */
    @Test(timeout = 120000)
    public void smartControllersCellOpensControllerManagement() {
        NavigationActivity main = user.openHome();
        main.tabLayout.getTabAt(TabPagerAdapter.FIFTH_TAB).select();
        // the cells take no tap within 2 s of the last one, the first measured from the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        UserJourney.tapRow((ListView) main.findViewById(ResourceIds2.homeSetupList), "Smart controllers");
        Dialog localConnection = ShadowDialog.getLatestDialog();
        localConnection.findViewById(android.R.id.button1).performClick();

        ControllersManagementActivity controllers = UserJourney.start(main, ControllersManagementActivity.class);
        UserJourney.await("the home's zones", () -> UserJourney.textOf(controllers.getWindow().getDecorView()).contains("Living room"));
    }
}
