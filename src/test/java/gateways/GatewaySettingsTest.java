/*
 * Drives GatewaySettingsPresenter, NodesPresenter and SettingsActivity against the gateway state
 * held by a LoggedIn session, and checks each outcome both through what the presenter reports and
 * through the gateway's own state. Each test first waits in synced until the device cache has
 * buses and the presenter knows the gateway time, because the calls under test need a synchronised
 * gateway. View callbacks collect in the calls list, which awaitCall polls by method name.
 * ValueListener results land in one-element arrays that the tests poll until they are filled.
 */
package gateways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.res.R;

import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.DeviceCacheManager;
import app.gateway.model.AcceptStatus;
import app.model2.Gateway;


import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import presenter.GatewaySettingsPresenter;
import presenter.GatewaySettingsView;

/**
 * The default user against the gateway stand-in. The PIN and firmware checks the settings rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySettingsTest {

    private LoggedIn app;
    /**
     * Filled by the view proxy attached in setUp; the tests read element 1 of a record as the
     * outcome flag and element 2 as the error code.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private GatewaySettingsPresenter settings;

    @Before
    public void setUp() throws Exception {
        app = new LoggedIn();
        settings = new GatewaySettingsPresenter(RuntimeEnvironment.getApplication());
        settings.attachView(LoggedIn.view(GatewaySettingsView.class, calls));
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Polls until a record for the named view method exists, then returns it; with several records
     * of one name the list must be cleared first, as pinChecks does.
     */
    private Object[] awaitCall(String name) throws InterruptedException {
        LoggedIn.await(() -> LoggedIn.call(calls, name) != null);
        return LoggedIn.call(calls, name);
    }

    private standin.gateway.GatewaySettings gateway() {
        return app.standIns.gateway.state().settings;
    }

    /** The home selected and its gateway synchronised (the buses are among the last steps). */
    private Gateway synced() throws InterruptedException {
        Gateway home = app.selectHome();
        // A current time above zero is the presenter's sign that it has heard from the gateway; an
        // empty bus list means synchronisation is still running.
        LoggedIn.await(() -> !DeviceCacheManager.getInstance().buses.isEmpty() && settings.getCurrentTime() > 0);
        return home;
    }

    @Test
    public void loggedInUserBecomesTheDefaultUser() throws Exception {
        synced();
        Object[] result = new Object[1];
        settings.setDefaultUser(new app.core.ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
                result[0] = value;
            }

            @Override
            public void onRemoved(Integer value) {
                result[0] = "failed " + value;
            }
        });
        LoggedIn.await(() -> result[0] != null);
        // A failure would leave a String here, so the assertion message shows the failed value
        // instead of hanging.
        assertEquals(0, result[0]);
        assertEquals(DeviceCacheManager.getInstance().getUserObject().getId(), app.standIns.gateway.state().defaultUser());
    }

    /**
     * Maps a removal to a negative number so it can never be mistaken for an added value; for
     * example, onRemoved(3) stores -1003.
     */
    private static app.core.ValueListener<Integer> listener(Object[] result) {
        return new app.core.ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
                result[0] = value;
            }

            @Override
            public void onRemoved(Integer value) {
                result[0] = -value - 1000;
            }
        };
    }

    @Test
    public void firmwareChecks() throws Exception {
        // a campaign accepted before answers "already accepted", which the screens tell apart
        synced();
        gateway().offerFirmware("4.2.0", true, "");
        Object[] result = new Object[1];
        new app.dalralia.ui.NodesPresenter(RuntimeEnvironment.getApplication()).onUpdateState(listener(result));
        LoggedIn.await(() -> result[0] != null);
        // The campaign was offered as already accepted, so the listener must have been called
        // through onRemoved with that status, stored as minus its value minus 1000.
        assertEquals(-AcceptStatus.STATUS_ALREADY_ACCEPTED.getValue() - 1000, result[0]);
    }

    @Test
    public void pinChecks() throws Exception {
        // PIN protection on; a change with a wrong PIN and switching it off with a wrong PIN are refused (1010)
        synced();
        settings.setLearningPin("1234", true);
        LoggedIn.await(() -> gateway().pinProtection());
        assertEquals(true, awaitCall("onLearningPinResult")[1]);

        settings.verifyPinWithCallback("9999", "5678");
        Object[] refused = awaitCall("onPinVerified");
        assertEquals(false, refused[1]);
        assertEquals(1010, refused[2]);

        // Without clearing, awaitCall could return the earlier onLearningPinResult record instead
        // of the refusal below.
        calls.clear();
        settings.setLearningPin("0000", false);
        assertEquals(1010, awaitCall("onLearningPinResult")[2]);
        // The refused switch-off must leave protection on.
        assertTrue(gateway().pinProtection());

        calls.clear();
        settings.verifyPinWithCallback("1234", "5678");
        assertEquals(true, awaitCall("onPinVerified")[1]);
        // Switching protection off works only after the current PIN, 1234, has been verified.
        settings.setLearningPin("5678", false);
        LoggedIn.await(() -> !gateway().pinProtection());
    }

    @Test
    public void firmwareBelowMajorFourDisconnectsAfterTheCheck() throws Exception {
        Gateway home = synced();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Major version 4 is not below four, so even with the check requested the gateway stays
        // activated.
        home.setOhmVersion("4.0.0");
        screen.showUpgradeResult(R.string.upgrade_failed_message, true);
        confirmLatestDialog();
        assertTrue(home.getActivated());

        home.setOhmVersion("3.9.1");
        // The version is below four, but without the check nothing disconnects.
        screen.showUpgradeResult(R.string.upgrade_failed_message, false); // no check asked for
        confirmLatestDialog();
        assertTrue(home.getActivated());

        // The version is still 3.9.1 from above; with the check requested, confirming the dialog
        // deactivates the gateway.
        screen.showUpgradeResult(R.string.upgrade_already_accepted_message, true);
        confirmLatestDialog();
        assertFalse(home.getActivated());
        // The screen closes only after a delay, so the main looper is advanced two seconds before
        // isFinishing is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    /**
     * The first idle lets the pending dialog show; the second runs the work posted by the button's
     * click handler before the test goes on.
     */
    private static void confirmLatestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
