package devices;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.automation.CollectionStatus;
import app.dashboard.DashboardFragment;
import app.res.ResourceIds2;
import app.res.ViewIds;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.FavoritesDialog;

import dashboard.favorites.DashboardFavoritesFragment;

import gateway2.TabPagerAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;
import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * Job 54 from a device's menu ("Add to favorites"): the service ticked in the favourites dialog is
 * saved in the cloud's user data for the gateway, and the dashboard tab shows it, then the state the
 * switch reports later. Job 55: the
 * status picked from the dashboard's strip becomes the gateway's, and the strip shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest {

    private UserJourney journey;
    private NavigationActivity main;

    @Before
    public void setUp() throws Exception {
        journey = new UserJourney();
        main = DevicesTab.home(journey);
    }

    @After
    public void tearDown() {
        if (journey != null) journey.close();
    }

    private DashboardFavoritesFragment dashboard() {
        UserJourney.tapText(main.tabLayout, main.getString(app.res.StringIds2.tabDashboard));
        DashboardFragment tab = (DashboardFragment) main.getTab(TabPagerAdapter.FIRST_TAB);
        DashboardFavoritesFragment[] page = new DashboardFavoritesFragment[1];
        UserJourney.await("the dashboard", () -> {
            for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments())
                if (f instanceof DashboardFavoritesFragment && f.getView() != null) page[0] = (DashboardFavoritesFragment) f;
            return page[0] != null;
        });
        return page[0];
    }

    @Test(timeout = 120000)
    public void aServiceTickedInTheFavouritesDialogIsSavedAndShownOnTheDashboard() {
        DeviceListAZCFragment list = DevicesTab.open(main);
        DevicesTab.menu(list, "Switch", main.getString(app.res.R.string.add_to_favorites));
        FavoritesDialog dialog = (FavoritesDialog) main.getSupportFragmentManager().findFragmentByTag(FavoritesDialog.class.getSimpleName());
        UserJourney.await("the switch's services", () -> dialog.recyclerView != null && dialog.recyclerView.getAdapter().getItemCount() == 1);
        DevicesTab.layout(dialog.recyclerView);
        ui.listitem.SmartPinItemView row = (ui.listitem.SmartPinItemView) dialog.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        DevicesTab.tapIn(row.container, row.checkBox);
        UserJourney.await("Save enabled", () -> dialog.positiveButton.isEnabled() && row.checkBox.isChecked());
        dialog.positiveButton.performClick();

        int switchId = journey.standIns.gateway.state().deviceIdNamed("Switch");
        UserJourney.await("the favourite in the cloud", () -> !journey.standIns.cloud.state().userData(journey.standIns.account.id(), StandIns.SERIAL).isEmpty());
        JsonArray saved = journey.standIns.cloud.state().userData(journey.standIns.account.id(), StandIns.SERIAL).get(0).getAsJsonArray("value");
        JsonObject favourite = saved.get(0).getAsJsonObject();
        assertEquals(switchId, favourite.get("favorite_id").getAsInt());
        assertEquals("BinarySwitchService", favourite.get("service_name").getAsString());

        DashboardFavoritesFragment dashboard = dashboard();
        UserJourney.await("the favourite on the dashboard", () -> dashboard.favoritesList.getAdapter() != null
                && dashboard.favoritesList.getAdapter().getItemCount() == 1);
        DevicesTab.layout(dashboard.favoritesList);
        UserJourney.await("the favourite's cell", () -> UserJourney.textOf(dashboard.favoritesList).contains("Switch"));

        // the switch reports that it is on: the favourite's control shows it
        for (GatewayState.Event event : journey.standIns.gateway.state().measure(switchId, "BinarySwitchService", "State", new JsonPrimitive(true)))
            journey.standIns.gateway.publishEvent(event);
        UserJourney.await("the favourite's switch on", () -> {
            DevicesTab.layout(dashboard.favoritesList);
            return ((SwitchCompat) DevicesTab.row(dashboard.favoritesList, 0).findViewById(ResourceIds2.serviceSwitch)).isChecked();
        });
    }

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
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        UserJourney.await("the status group", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView group = dialog.findViewById(ViewIds.statusRecycler);
        UserJourney.await("the group's statuses", () -> group.getAdapter() != null && group.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Away", ((CollectionStatus) ((statusui.StatusAdapter) group.getAdapter()).getItem(1)).getName());
        group.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        UserJourney.await("Away at the gateway", () -> stored("Away") && !stored("Home"));
        UserJourney.await("the strip shows Away", () -> {
            DevicesTab.layout(strip);
            String shown = UserJourney.textOf(strip).toLowerCase();
            return shown.contains("away") && !shown.contains("home");
        });
    }
}
