/*
 * Drives the zone screens through Robolectric as a user would: it opens Home setup and taps the
 * Zones cell, applies the house layout, adds a room to a floor, then renames and deletes that
 * floor. Each tap is followed first by a wait on the zones the gateway holds
 * (GatewayState.zoneNamed) and then by a wait on the on-screen zone list. The steps must run in
 * this order: the room goes into "Second floor", which is then renamed "Upstairs" before it is
 * deleted.
 */
package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.R;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageLayout.ZoneManagementActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rooms.RoomEditDialogFragment;
import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * The home's zones from the Home setup tab's Zones cell. A preset layout (the house: two
 * floors with their rooms) replaces the old one on the gateway stand-in; on the list of zones a
 * room of a chosen type is added to a floor, the floor is renamed and then deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneLayoutJobTest {

    @After
    public void tearDown() {
        // Dismisses only the dialogs still showing, so the next test starts without a leftover
        // one.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) dialog.dismiss();
    }

    /** Taps the settings button of the zone row that shows the name, then the option. */
    private static void option(RecyclerView zones, String zone, String option) {
        // The settings button inside the zone's row opens the option list that Taps.choose then
        // picks from.
        Taps.awaitRow(zones, zone).findViewById(R.id.manage_location_settings).performClick();
        Taps.choose(option);
    }

    /**
     * Two minutes covers the many awaits below, each of which polls the main looper.
     */
    @Test(timeout = 120000)
    public void aLayoutIsChosenAndItsZonesAddedRenamedAndDeleted() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            NavigationActivity main = user.openHome();
            Taps.tab(main, "Home setup");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the cells take no tap within 2 s
            UserJourney.tapRow((ListView) main.findViewById(R.id.homeSetupList), "Zones");
            ZoneManagementActivity screen = UserJourney.start(main, ZoneManagementActivity.class);
            Taps.settle();

            // The old root's id is read now, because applying the layout removes "Home" and
            // zoneNamed would then return null.
            int oldHome = gateway.zoneNamed("Home").get("id").getAsInt();
            screen.findViewById(R.id.houseButton).performClick();
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            // Both conditions must hold, so the old layout has been replaced and not merely added
            // to.
            UserJourney.await("the house on the gateway", () -> gateway.zoneNamed("Second floor") != null && gateway.zoneNamed("Home") == null);
            JsonObject house = gateway.zoneNamed("House");
            // These checks give the parent chain House, then First floor, then Kitchen.
            assertEquals(house.get("id").getAsInt(), gateway.zoneNamed("First floor").get("parent").getAsInt());
            assertEquals(gateway.zoneNamed("First floor").get("id").getAsInt(), gateway.zoneNamed("Kitchen").get("parent").getAsInt());
            // The list may appear only after the layout lands, so it is awaited before it is
            // looked up.
            UserJourney.await("the zones screen", () -> screen.findViewById(R.id.zoneList) != null);
            RecyclerView zones = screen.findViewById(R.id.zoneList);
            assertEquals("the floor lists its rooms", true, UserJourney.textOf(Taps.awaitRow(zones, "First floor")).contains("Kitchen"));

            // Editing a floor opens the room editor in contentContainer, where the next line finds
            // it.
            option(zones, "Second floor", screen.getString(R.string.editOption));
            Taps.settle();
            RoomEditDialogFragment room = (RoomEditDialogFragment) screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
            View save = (View) Taps.text(screen.getWindow().getDecorView(), screen.getString(R.string.save)).getParent();
            // With the name still empty, save stays disabled, and touching it below must leave the
            // same editor fragment in place.
            assertFalse("no name, no save", save.isEnabled());
            Taps.touch(save);
            assertSame("the editor stays open", room, screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer));
            ((EditText) room.getView().findViewById(R.id.room_name_edit_text)).setText("Office");
            RecyclerView types = room.getView().findViewById(R.id.room_type_recycler_view);
            // The type is read from selectedType after the click, so the check below holds
            // whichever type sits at index 2.
            View type = types.getChildAt(2); // the room's type
            type.performClick();
            int chosen = room.selectedType;
            Taps.touch(save);
            UserJourney.await("the room on the gateway", () -> gateway.zoneNamed("Office") != null);
            // The room's parent is the floor it was added to, and its z_type is the chosen type.
            assertEquals(gateway.zoneNamed("Second floor").get("id").getAsInt(), gateway.zoneNamed("Office").get("parent").getAsInt());
            assertEquals(chosen, gateway.zoneNamed("Office").get("z_type").getAsInt());
            Taps.settle();
            // The gateway has the room first; the floor's row only lists it after the screen
            // refreshes.
            UserJourney.await("the room listed", () -> UserJourney.textOf(Taps.row(zones, "Second floor")).contains("Office"));

            option(zones, "Second floor", screen.getString(R.string.renameOption));
            // first_input is the name field of the rename dialog.
            EditText name = Taps.alert().findViewById(R.id.first_input);
            name.setText("Upstairs");
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the floor renamed on the gateway", () -> gateway.zoneNamed("Upstairs") != null);
            Taps.awaitRow(zones, "Upstairs");

            // The id is kept before deletion, for the comparison with the old root below.
            int upstairs = gateway.zoneNamed("Upstairs").get("id").getAsInt();
            option(zones, "Upstairs", screen.getString(R.string.deleteOption));
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the floor deleted on the gateway", () -> gateway.zoneNamed("Upstairs") == null);
            // The gateway deletes the floor first; the list drops its row only after that.
            UserJourney.await("the floor gone from the list", () -> Taps.row(zones, "Upstairs") == null);
            assertNull(gateway.zoneNamed("Upstairs"));
            // The deleted floor came from the new layout, not from the replaced root.
            assertEquals(true, upstairs != oldHome);
        }
    }
}
