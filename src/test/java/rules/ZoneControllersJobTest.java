package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.R;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageControllers.ControllersManagementActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * Jobs 71-76: the rooms' smart controllers, from the Home setup tab's Smart controllers cell
 * (over the cloud: its local-connection question confirmed). A room lists the controllers it can
 * take; one is added on the gateway stand-in, another dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneControllersJobTest {

    @After
    public void tearDown() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) dialog.dismiss();
    }

    /** The home's zones to manage controllers in, as the Home setup tab opens them. */
    static ControllersManagementActivity controllers(NavigationActivity main) {
        Taps.tab(main, "Home setup");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the cells take no tap within 2 s
        UserJourney.tapRow((ListView) main.findViewById(R.id.homeSetupList), "Smart controllers");
        UserJourney.await("the local-connection question or the screen", () -> shadowOf(main).peekNextStartedActivity() != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        if (shadowOf(main).peekNextStartedActivity() == null) Taps.button(DialogInterface.BUTTON_POSITIVE); // over the cloud
        ControllersManagementActivity screen = UserJourney.start(main, ControllersManagementActivity.class);
        UserJourney.await("the home's zones", () -> screen.findViewById(R.id.zoneList) != null);
        return screen;
    }

    @Test(timeout = 120000)
    public void aRoomTakesOneControllerAndAnotherIsDismissed() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            NavigationActivity main = user.openHome();
            ControllersManagementActivity screen = controllers(main);
            Taps.awaitRow(screen.findViewById(R.id.zoneList), "Living room").performClick();
            UserJourney.await("the room's suggestions", () -> screen.findViewById(R.id.suggestions_list) != null);
            RecyclerView suggestions = screen.findViewById(R.id.suggestions_list);

            View heating = Taps.awaitRow(suggestions, screen.getString(R.string.smartType4Title));
            heating.findViewById(R.id.smartCollapseButton).performClick();
            UserJourney.idle();
            Taps.row(suggestions, screen.getString(R.string.smartType4Title)).findViewById(R.id.smartAddButton).performClick();
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the controller on the gateway", () -> gateway.zoneCtrls().size() == 1);
            JsonObject added = gateway.zoneCtrls().get(0);
            assertEquals(4, added.get("type").getAsInt());
            assertEquals(room, added.get("zone_id").getAsInt());
            RecyclerView smarts = screen.findViewById(R.id.smarts_list);
            UserJourney.await("the controller listed", () -> smarts.getAdapter() != null && smarts.getAdapter().getItemCount() == 1);
            UserJourney.await("no longer suggested", () -> Taps.row(suggestions, screen.getString(R.string.smartType4Title)) == null);

            View absence = Taps.awaitRow(suggestions, screen.getString(R.string.smartType7Title));
            absence.findViewById(R.id.smartCollapseButton).performClick();
            UserJourney.idle();
            Taps.row(suggestions, screen.getString(R.string.smartType7Title)).findViewById(R.id.smartDismissButton).performClick();
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the suggestion dismissed", () -> Taps.row(suggestions, screen.getString(R.string.smartType7Title)) == null);
            assertEquals("a dismissal stays in the app", 1, gateway.zoneCtrls().size());
            assertNull(Taps.row(suggestions, screen.getString(R.string.smartType4Title)));
        }
    }
}
