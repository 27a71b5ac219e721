/*
 * Each test starts on the home screen opened in setup and works through the Devices and Dashboard
 * tabs as a finger would. Most tests first run favouriteOnTheDashboard, which ticks a device's one
 * service in the favourites dialog, saves it, switches to the dashboard and waits for its single
 * cell. Outcomes are checked on both sides: in the cloud's saved user data for the account and
 * gateway serial, and in the gateway's property values and statuses. Changes that start at the
 * gateway reach the app by publishing each event that the gateway state returns. Lists are laid
 * out before they are read, since their rows exist only after layout.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.automation.CollectionStatus;
import app.dashboard.DashboardFragment;
import app.dashboard.FavoriteCellView;
import app.res.ResourceIds2;
import app.res.ViewIds;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.FavoritesDialog;

import dashboard.favorites.DashboardFavoritesFragment;
import dashboard.favorites.DeviceSettingsDialog;

import gateway2.TabPagerAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MainMenu;
import standin.StandIns;
import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * From a device's menu ("Add to favorites"): the service ticked in the favourites dialog is
 * saved in the cloud's user data for the gateway, and the dashboard tab shows it, then the state the
 * switch reports later; the favourite's own button opens the switch's controls, and in Edit mode
 * deletes it from the cloud and the dashboard. The
 * status picked from the dashboard's strip becomes the gateway's, and the strip shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest {

    private UserJourney journey;
    private NavigationActivity main;

    @Before
    public void setUp() throws Exception {
        journey = new UserJourney();
        // Every test and helper works on this one activity; tab switches and dialogs are all
        // reached through it.
        main = DevicesTab.home(journey);
    }

    @After
    public void tearDown() {
        // If setup failed before the journey existed, the close is skipped, so the setup failure
        // is reported instead of a null pointer.
        if (journey != null) journey.close();
    }

    /**
     * The helper taps the Dashboard tab and polls the tab's child fragments until a favourites
     * page has a view. The one-element array carries the result out of the lambda, which can only
     * capture effectively final locals.
     */
    private DashboardFavoritesFragment dashboard() {
        UserJourney.tapText(main.tabLayout, main.getString(app.res.StringIds2.tabDashboard));
        DashboardFragment tab = (DashboardFragment) main.getTab(TabPagerAdapter.FIRST_TAB);
        DashboardFavoritesFragment[] page = new DashboardFavoritesFragment[1];
        UserJourney.await("the dashboard", () -> {
            // Each await pass rescans every fragment, and a later match replaces an earlier one.
            for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments())
                if (f instanceof DashboardFavoritesFragment && f.getView() != null) page[0] = (DashboardFavoritesFragment) f;
            return page[0] != null;
        });
        return page[0];
    }

    private DashboardFavoritesFragment switchFavouriteOnTheDashboard() {
        return favouriteOnTheDashboard("Switch");
    }

    /** The device's service ticked in the favourites dialog from its menu and saved: the dashboard tab showing it. */
    private DashboardFavoritesFragment favouriteOnTheDashboard(String device) {
        DeviceListAZCFragment list = DevicesTab.open(main);
        DevicesTab.menu(list, device, main.getString(app.res.R.string.add_to_favorites));
        // The dialog is found by the tag set to its class's simple name.
        FavoritesDialog dialog = (FavoritesDialog) main.getSupportFragmentManager().findFragmentByTag(FavoritesDialog.class.getSimpleName());
        // This waits for exactly one service row, so a device offering more services would wait
        // here until the test times out.
        UserJourney.await("the switch's services", () -> dialog.recyclerView != null && dialog.recyclerView.getAdapter().getItemCount() == 1);
        // The row must be laid out first, since findViewHolderForAdapterPosition has no holder for
        // row 0 until the list is laid out.
        DevicesTab.layout(dialog.recyclerView);
        ui.listitem.SmartPinItemView row = (ui.listitem.SmartPinItemView) dialog.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The tap lands where the checkbox sits inside the row's container, as a finger's would.
        DevicesTab.tapIn(row.container, row.checkBox);
        // Save is clicked only after it is enabled and the tick shows, so the click is not lost on
        // a disabled button.
        UserJourney.await("Save enabled", () -> dialog.positiveButton.isEnabled() && row.checkBox.isChecked());
        dialog.positiveButton.performClick();

        DashboardFavoritesFragment dashboard = dashboard();
        // The adapter is null-checked first because the page may not have bound one yet.
        UserJourney.await("the favourite on the dashboard", () -> dashboard.favoritesList.getAdapter() != null
                && dashboard.favoritesList.getAdapter().getItemCount() == 1);
        DevicesTab.layout(dashboard.favoritesList);
        UserJourney.await("the favourite's cell", () -> UserJourney.textOf(dashboard.favoritesList).contains(device));
        return dashboard;
    }

    /**
     * Each pass lays the list out again, so row 0 shows the latest state before its switch is
     * read.
     */
    private static void awaitFavouriteSwitchOn(DashboardFavoritesFragment dashboard) {
        UserJourney.await("the favourite's switch on", () -> {
            DevicesTab.layout(dashboard.favoritesList);
            return ((SwitchCompat) DevicesTab.row(dashboard.favoritesList, 0).findViewById(ResourceIds2.serviceSwitch)).isChecked();
        });
    }

    private JsonArray savedFavourites() {
        // This returns null when nothing is saved, and the first entry's value array otherwise.
        // Tests can then tell "never saved" apart from "saved with no favourites".
        List<JsonObject> saved = journey.standIns.cloud.state().userData(journey.standIns.account.id(), StandIns.SERIAL);
        return saved.isEmpty() ? null : saved.get(0).getAsJsonArray("value");
    }

    @Test(timeout = 120000)
    public void aServiceTickedInTheFavouritesDialogIsSavedAndShownOnTheDashboard() {
        DashboardFavoritesFragment dashboard = switchFavouriteOnTheDashboard();
        int switchId = journey.standIns.gateway.state().deviceIdNamed("Switch");
        UserJourney.await("the favourite in the cloud", () -> savedFavourites() != null);
        JsonObject favourite = savedFavourites().get(0).getAsJsonObject();
        assertEquals(switchId, favourite.get("favorite_id").getAsInt());
        assertEquals("BinarySwitchService", favourite.get("service_name").getAsString());

        // the switch reports that it is on: the favourite's control shows it
        for (GatewayState.Event event : journey.standIns.gateway.state().measure(switchId, "BinarySwitchService", "State", new JsonPrimitive(true)))
            journey.standIns.gateway.publishEvent(event);
        // The gateway event, not a tap, is what turns the favourite's switch on here.
        awaitFavouriteSwitchOn(dashboard);
    }

    /** A favourite's button: its settings (the device's controls), and in Edit mode its deletion (set_dashboard_data). */
    @Test(timeout = 120000)
    public void aFavouritesButtonOpensItsDeviceControlsAndInEditModeDeletesIt() {
        DashboardFavoritesFragment dashboard = switchFavouriteOnTheDashboard();
        int switchId = journey.standIns.gateway.state().deviceIdNamed("Switch");
        ((FavoriteCellView) DevicesTab.row(dashboard.favoritesList, 0)).settingsButton.performClick();
        UserJourney.idle();
        DeviceSettingsDialog settings = (DeviceSettingsDialog) main.getSupportFragmentManager().findFragmentByTag(DeviceSettingsDialog.class.getSimpleName());
        // The dialog may not be attached right after the click, so the await also waits for its
        // widget and its showing window.
        UserJourney.await("the switch's controls", () -> settings != null && settings.deviceWidget != null && settings.getDialog().isShowing());
        DevicesTab.layout(settings.getDialog().getWindow().getDecorView());
        DevicesTab.tap(settings.deviceWidget.findViewById(ResourceIds2.serviceSwitch));
        // The gateway's property is read, which proves the widget's tap was sent out and not only
        // drawn.
        UserJourney.await("the switch on at the gateway", () -> journey.standIns.gateway.state().propertyValue(switchId, "BinarySwitchService", "State").getAsBoolean());
        settings.cancelButton.performClick();
        // After the controls close, the dashboard's own cell must show the state the gateway now
        // holds.
        awaitFavouriteSwitchOn(dashboard);

        // In Edit mode the same settings button asks to delete the favourite instead of opening
        // controls.
        MainMenu.tap(main, "Edit");
        DevicesTab.layout(dashboard.favoritesList);
        ((FavoriteCellView) DevicesTab.row(dashboard.favoritesList, 0)).settingsButton.performClick();
        UserJourney.idle();
        assertEquals("Delete favorite", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The non-null check paired with size 0 shows that the saved array was rewritten empty,
        // not just missing.
        UserJourney.await("no favourite in the cloud", () -> savedFavourites() != null && savedFavourites().size() == 0);
        UserJourney.await("no favourite on the dashboard", () -> dashboard.favoritesAdapter.getItemCount() == 0 && dashboard.emptyText.getVisibility() == View.VISIBLE);
    }

    /** A favourite's device removed at the gateway: the favourite goes from the dashboard saved in the cloud. */
    @Test(timeout = 120000)
    public void aFavouriteWhoseDeviceIsRemovedGoesFromTheSavedDashboard() {
        switchFavouriteOnTheDashboard();
        UserJourney.await("the favourite in the cloud", () -> savedFavourites() != null && savedFavourites().size() == 1);
        GatewayState gateway = journey.standIns.gateway.state();
        for (GatewayState.Event event : gateway.deleteDevice(gateway.deviceIdNamed("Switch")))
            journey.standIns.gateway.publishEvent(event);
        // No null check is needed here because the await above already waited for the saved array.
        UserJourney.await("no favourite in the cloud", () -> savedFavourites().size() == 0);
    }

    /** Zones tapped on the Devices tab is the Devices tab's: back on the Dashboard a favourite's button still opens its controls. */
    @Test(timeout = 120000)
    public void zonesOnTheDevicesTabLeavesTheDashboardOutOfEditMode() {
        DashboardFavoritesFragment dashboard = switchFavouriteOnTheDashboard();
        DevicesTab.open(main);
        // This taps the Devices tab's "Zones". The rest of the test checks that it did not put the
        // dashboard into Edit mode, where the button would delete.
        UserJourney.tapText(main.toolbar, "Zones");
        // Only the tab switch matters here; the page from before is reused.
        dashboard();
        ((FavoriteCellView) DevicesTab.row(dashboard.favoritesList, 0)).settingsButton.performClick();
        UserJourney.idle();
        UserJourney.await("the switch's controls", () -> main.getSupportFragmentManager().findFragmentByTag(DeviceSettingsDialog.class.getSimpleName()) != null);
    }

    /** The blind's favourite in its dashboard form: Open, Stop and Close, no picture, slat or step buttons. */
    @Test(timeout = 120000)
    public void aBlindsFavouriteShowsItsDashboardForm() {
        DashboardFavoritesFragment dashboard = favouriteOnTheDashboard("Shutter");
        View favourite = DevicesTab.row(dashboard.favoritesList, 0);
        assertTrue(favourite.findViewById(ResourceIds2.shutterFullUpButton).isShown());
        // Each of these views must be GONE, not merely invisible, in the dashboard form.
        for (int hidden : new int[]{ResourceIds2.shutterImage, ResourceIds2.slatAngleButtonsContainer, ResourceIds2.shutterUpperButton, ResourceIds2.shutterLowerButton})
            assertEquals(View.GONE, favourite.findViewById(hidden).getVisibility());
    }

    /**
     * This returns the active flag of the status with that name. A missing status throws, so it
     * fails the test instead of reading as inactive.
     */
    private boolean stored(String status) {
        for (JsonObject s : journey.standIns.gateway.state().statuses())
            if (s.get("name").getAsString().equals(status)) return s.get("state").getAsBoolean();
        throw new AssertionError("no status " + status);
    }

    @Test(timeout = 120000)
    public void aStatusPickedInTheDashboardStripBecomesActiveAndShows() {
        DashboardFavoritesFragment page = dashboard();
        RecyclerView strip = page.horizontalList;
        UserJourney.await("the status strip", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 0);
        DevicesTab.layout(strip);
        UserJourney.await("the strip shows Home", () -> UserJourney.textOf(strip).toLowerCase().contains("home"));
        // The first strip item opens the status group dialog.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        UserJourney.await("the status group", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView group = dialog.findViewById(ViewIds.statusRecycler);
        // The wait is for the row at position 1, because Away is expected there and is clicked
        // next.
        UserJourney.await("the group's statuses", () -> group.getAdapter() != null && group.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Away", ((CollectionStatus) ((statusui.StatusAdapter) group.getAdapter()).getItem(1)).getName());
        group.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Both conditions are needed so the pick replaces Home rather than adding Away alongside
        // it.
        UserJourney.await("Away at the gateway", () -> stored("Away") && !stored("Home"));
        // The strip is laid out on each pass, since its text changes only after rebinding.
        UserJourney.await("the strip shows Away", () -> {
            DevicesTab.layout(strip);
            String shown = UserJourney.textOf(strip).toLowerCase();
            return shown.contains("away") && !shown.contains("home");
        });
    }
}
