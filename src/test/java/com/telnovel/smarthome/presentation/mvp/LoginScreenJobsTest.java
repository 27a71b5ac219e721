/*
 * Runs three login-screen journeys under Robolectric, each on a fresh UserJourney opened at the
 * login screen in setUp and closed in tearDown. Each test drives the real widgets, runs the main
 * looper so posted work happens, and then checks the result in two places: the app's preferences
 * and singletons, and the state recorded by the cloud and gateway services. The cloud test builds
 * a second set of services and proves that the login and the broker traffic go only there.
 */
package com.telnovel.smarthome.presentation.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.mvp.conditions.ConditionsActivity;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;
import standin.UserJourney;

/**
 * On the login screen: choosing another cloud from the picker, asking for a password
 * reset, and the terms screen that a login answered with HTTP 300 opens, which logs in again once
 * both boxes are ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenJobsTest {

    private UserJourney user;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        user = new UserJourney();
        login = user.loginScreen();
    }

    @After
    public void tearDown() {
        user.close();
    }

    /**
     * The cast means the dialog must be an androidx AlertDialog. Idling the main looper runs
     * whatever the click posted before the caller checks anything.
     */
    private static void clickPositive(Dialog dialog) {
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The picker marks the current cloud only; the configured cloud https://127.0.0.1 is
     * picked on the login screen, probed and stored with the broker URL derived from it
     * (ssl://127.0.0.1); the login goes there, and the gateway picked in the drawer connects
     * through that cloud's broker.
     */
    @Test(timeout = 180000)
    public void choosingTheConfiguredCloudLogsInThereAndConnectsTheGatewayThroughItsBroker() throws Exception {
        // Try-with-resources closes the second set of services even when an assertion fails.
        try (StandIns other = StandIns.atConfiguredCloud()) {
            // The device is renamed only on this second gateway, so seeing the new name later
            // proves that the data came through this cloud's broker and not through the first one.
            int cabin = other.gateway.state().deviceIdNamed("Sensor");
            other.gateway.state().renameDevice(cabin, "Cabin sensor");
            // The current client object is kept so the wait below can detect, by reference, that a
            // new one has replaced it.
            Object before = CloudController.getInstance().restClient;
            login.cloudIcon.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog picker = ShadowDialog.getLatestDialog();
            android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) picker).getListView();
            // A ListView has no child rows until it is laid out; without this the loop finds
            // nothing and the assertion sees an empty list.
            UserJourney.layOut(list);
            java.util.List<String> marked = new java.util.ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((android.widget.Checkable) list.getChildAt(i)).isChecked()) marked.add(UserJourney.textOf(list.getChildAt(i)).trim());
            }
            assertEquals(java.util.List.of(login.currentCloud), marked); // the picker marks the current cloud only
            // Row 0 is the configured cloud; the positive button then confirms the choice.
            shadowOf(list).performItemClick(0);
            shadowOf(Looper.getMainLooper()).idle();
            clickPositive(ShadowDialog.getLatestDialog());

            UserJourney.await("the cloud changed", () -> CloudController.getInstance().restClient != before);
            android.content.SharedPreferences prefs = login.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE);
            assertEquals("https://127.0.0.1", prefs.getString("cloudRestUrl", ""));
            assertEquals("ssl://127.0.0.1", prefs.getString("cloudMqttUrl", ""));
            login.emailField.setText(StandIns.IDENTITY);
            login.passwordField.setText(StandIns.PASSWORD);
            login.loginButton.performClick();

            NavigationActivity main = UserJourney.start(login, NavigationActivity.class);
            // Exactly one session here and none on the first cloud show that the typed login went
            // only to the chosen cloud.
            assertEquals(1, other.cloud.state().openSessionCount());
            assertEquals(0, user.standIns.cloud.state().openSessionCount());
            UserJourney.await("the gateways in the drawer", () -> !main.gatewayAdapter.gateways.isEmpty());
            main.drawer.openDrawer(androidx.core.view.GravityCompat.START);
            UserJourney.tapRow(main.gatewayList, "Home");
            // Both calls are needed because getDeviceByIdOrNull returns null until the home has
            // synced.
            UserJourney.await("the cabin's home synced", () -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(cabin) != null
                    && "Cabin sensor".equals(DeviceCacheManager.getInstance().getDeviceByIdOrNull(cabin).getName()));
        }
    }

    /**
     * The reset dialog sends the typed address and the app's language; the cloud records
     * the request.
     */
    @Test(timeout = 120000)
    public void forgotPasswordSendsTheAddressAndReportsSuccess() {
        login.emailField.setText(StandIns.IDENTITY);
        login.cloudUrlLink.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickPositive(ShadowDialog.getLatestDialog());

        String expected = login.getString(StringIds2.resetPasswordSuccess);
        UserJourney.await("the answer", () -> expected.equals(UserJourney.shownDialogText()));
        // A count of exactly one shows that the click sent a single request.
        assertEquals(1, user.standIns.cloud.state().passwordResets().size());
        assertEquals(StandIns.IDENTITY, user.standIns.cloud.state().passwordResets().get(0).get("email").getAsString());
        assertEquals("en", user.standIns.cloud.state().passwordResets().get(0).get("lang").getAsString());
    }

    /** HTTP 300 opens the terms screen; ticking both boxes logs in and opens the main screen. */
    @Test(timeout = 120000)
    public void termsNotAcceptedOpensConditionsWhichLogsInOnceBothAreTicked() {
        // The final false leaves the account's terms unaccepted, which is what makes the cloud
        // answer the login with HTTP 300.
        user.standIns.cloud.state().addAccount("new@example.org", "pw-2", "Nils", "Ek", false);
        login.emailField.setText("new@example.org");
        login.passwordField.setText("pw-2");
        login.loginButton.performClick();

        ConditionsActivity conditions = UserJourney.start(login, ConditionsActivity.class);
        // Continue with no box ticked, then with only the first one, must not log in; idle lets
        // any request that was wrongly sent finish before the session count is checked.
        conditions.continueButton.performClick();
        conditions.firstCheckBox.performClick();
        conditions.continueButton.performClick();
        UserJourney.idle();
        assertEquals(0, user.standIns.cloud.state().openSessionCount());

        conditions.secondCheckBox.performClick();
        conditions.continueButton.performClick();

        UserJourney.start(conditions, NavigationActivity.class);
        assertTrue(user.standIns.cloud.state().findAccountByIdentity("new@example.org").termsAccepted);
        assertEquals(1, user.standIns.cloud.state().openSessionCount());
    }
}
