package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.R;
import app.status.AddStatusFragment;
import app.statuses.ManageStatusesFragment;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.ruleList.statuses.manageStatuses.ManageStatusesActivity;

import dashboard.favorites.DashboardFavoritesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * Statuses from the dashboard's status strip. "Manage statuses" adds a status (a name and
 * an icon) to the gateway; the strip shows it; a tap on the home's presence opens its statuses,
 * where another is picked as the active one; a tap turns the status on; the statuses screen
 * deletes the status again, the presence lit throughout. The gateway stand-in holds each change.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusJobTest {

    /**
     * Runs even when an assertion fails midway, so a confirmation or presence dialog left open by
     * a failed step is dismissed and does not stay showing after the test.
     */
    @After
    public void tearDown() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Scans the gateway's status records in order and returns the first whose name equals name
     * exactly, or null when there is none. The waits below poll it, so null means the status is
     * not stored, or no longer stored. Each record must carry a name, since it is read with
     * getAsString.
     */
    private static JsonObject stored(GatewayState gateway, String name) {
        for (JsonObject s : gateway.statuses()) if (s.get("name").getAsString().equals(name)) return s;
        return null;
    }

    /**
     * Waits for the strip's Manage statuses row and taps it, then takes the activity that tap
     * started. It runs the looper for a second so the screen's fragment is in place before a
     * caller looks it up by container id. The long test calls it twice: once to add the status and
     * once, after going back, to delete it.
     */
    private static ManageStatusesActivity manage(NavigationActivity main, RecyclerView strip) {
        Taps.awaitRow(strip, main.getString(R.string.manageStatuses)).performClick();
        ManageStatusesActivity manage = UserJourney.start(main, ManageStatusesActivity.class);
        Taps.settle();
        return manage;
    }

    @Test(timeout = 120000)
    public void theTitleReadsAddStatusWhileAStatusIsAddedAndStatusesBackInTheList() throws Exception {
        try (UserJourney user = new UserJourney()) {
            NavigationActivity main = user.openHome();
            Taps.tab(main, "Dashboard");
            // The favourites fragment is expected to be the Dashboard tab's first child fragment.
            // Its horizontalList is the strip that every later tap uses.
            RecyclerView strip = ((DashboardFavoritesFragment) main.getCurrentTab().getChildFragmentManager().getFragments().get(0)).horizontalList;

            ManageStatusesActivity manage = manage(main, strip);
            TextView title = manage.findViewById(R.id.base_toolbar_title);
            // Opening the add form changes the toolbar title. Settling lets the fragment
            // transaction run before the title is read.
            manage.findViewById(R.id.addStatusButton).performClick();
            Taps.settle();
            assertEquals(main.getString(R.string.add_status_title), title.getText().toString());
            // Back pops the add form off the screen, and the toolbar title returns to the statuses
            // title.
            manage.onBackPressed();
            Taps.settle();
            assertEquals(main.getString(R.string.statuses_title), title.getText().toString());
        }
    }

    @Test(timeout = 120000)
    public void aStatusIsAddedTurnedOnAndDeletedAndAnotherPickedFromTheDashboard() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            NavigationActivity main = user.openHome();
            Taps.tab(main, "Dashboard");
            RecyclerView strip = ((DashboardFavoritesFragment) main.getCurrentTab().getChildFragmentManager().getFragments().get(0)).horizontalList;

            ManageStatusesActivity manage = manage(main, strip);
            manage.findViewById(R.id.addStatusButton).performClick();
            Taps.settle();
            // The add form takes the place of the list in main_fragment_container. Here that id
            // gives the AddStatusFragment; after Done, it gives the ManageStatusesFragment.
            AddStatusFragment add = (AddStatusFragment) manage.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            add.searchField.setText("Reading");
            // Child 3 is the fourth laid-out icon. None of the checks below depend on which icon
            // it is.
            add.recyclerView.getChildAt(3).performClick(); // its icon
            Taps.text(manage.getWindow().getDecorView(), "Done").performClick();
            UserJourney.await("the status on the gateway", () -> stored(gateway, "Reading") != null);
            // A newly added status is stored switched off.
            assertFalse(stored(gateway, "Reading").get("state").getAsBoolean());
            ManageStatusesFragment list = (ManageStatusesFragment) manage.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            Taps.awaitRow(list.recyclerView, "Reading");
            manage.onBackPressed(); // back to the dashboard

            // Tapping the strip's Home presence row opens a dialog of presences. Idling lets that
            // dialog show before alert() fetches it.
            Taps.awaitRow(strip, "Home").performClick();
            UserJourney.idle();
            RecyclerView presence = Taps.alert().findViewById(R.id.statusRecycler);
            Taps.awaitRow(presence, main.getString(R.string.statusAway)).performClick();
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            // Confirming Away switches it on and switches Home off on the gateway, as the next
            // assertion checks.
            UserJourney.await("Away the active presence", () -> stored(gateway, "Away").get("state").getAsBoolean());
            assertFalse("one presence at a time", stored(gateway, "Home").get("state").getAsBoolean());
            // The strip's presence row then reads Away, which the next step relies on.
            Taps.awaitRow(strip, main.getString(R.string.statusAway));

            // A tap on the status row switches it on. Both the stored state and the row's selected
            // indicator are awaited, because either one can lag behind the other.
            Taps.awaitRow(strip, "Reading").performClick();
            UserJourney.await("the status turned on", () -> stored(gateway, "Reading").get("state").getAsBoolean());
            UserJourney.await("the status lit", () -> Taps.row(strip, "Reading").findViewById(R.id.statusIndicator).isSelected());

            // A fresh ManageStatusesActivity is started here, so list is looked up again in this
            // new screen's container.
            manage = manage(main, strip);
            list = (ManageStatusesFragment) manage.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            View reading = Taps.awaitRow(list.recyclerView, "Reading");
            // Delete asks for confirmation, and the positive button confirms it.
            reading.findViewById(R.id.statusDeleteButton).performClick();
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the status deleted on the gateway", () -> stored(gateway, "Reading") == null);
            // The lambda needs an effectively final variable, and list has been reassigned, so it
            // is copied into shown first.
            ManageStatusesFragment shown = list;
            UserJourney.await("the status gone from the list", () -> Taps.row(shown.recyclerView, "Reading") == null);
            assertNull(stored(gateway, "Reading"));
            // Deleting the status leaves the presence as it was: Away stays on in the gateway and
            // stays lit on the strip.
            assertTrue(stored(gateway, "Away").get("state").getAsBoolean());
            assertTrue("the home stayed Away on the strip", Taps.awaitRow(strip, main.getString(R.string.statusAway)).findViewById(R.id.statusIndicator).isSelected());
        }
    }
}
