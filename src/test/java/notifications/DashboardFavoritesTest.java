package notifications;

import static notifications.NotifApp.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.DeviceCacheManager;
import app.automation.CollectionStatus;
import app.dashboard.DashboardFragment;
import app.res.ViewIds;
import app.core.ResultCallback;
import app.dashboard.DashboardPresenter;
import app.gateway2.GatewayController;
import app.json.JsonPayloadBuilder;
import app.json.ServiceValue;
import app.home.HomePresenter;
import app.model2.Gateway;
import app.model2.GatewayInfo;
import app.model2.ObloDevice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import dashboard.favorites.DashboardFavoritesFragment;

import gateway2.TabPagerAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/**
 * Jobs 54 and 55: a device service chosen as favourite is stored in the cloud's user data for the
 * active gateway, and the dashboard reads it back into the cache it draws its grid from.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardFavoritesTest {

    private NotifApp app;

    @Before
    public void setUp() throws Exception {
        app = new NotifApp();
        Gateway home = DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL);
        GatewayController.getInstance().connect(home);
        await(() -> DeviceCacheManager.getInstance().getActiveGateway() != null
                && !DeviceCacheManager.getInstance().getDevicesAllRx().isEmpty());
    }

    @After
    public void tearDown() {
        GatewayController.getInstance().disconnectActiveGateway();
        app.close();
    }

    @Test
    public void aChosenFavouriteIsStoredAndComesBackToTheDashboard() {
        ObloDevice device = DeviceCacheManager.getInstance().getDevicesAllRx().get(0);
        JsonObject favorite = new JsonObject();
        favorite.addProperty("favorite_id", device.getId());
        favorite.addProperty("service_name", "switch");
        favorite.addProperty("type", 2);
        JsonArray favorites = new JsonArray();
        favorites.add(favorite);
        Gateway active = DeviceCacheManager.getInstance().getActiveGateway();

        AtomicReference<Object> saved = new AtomicReference<>();
        new DashboardPresenter(app.context).setDashboardData(active.getSerialNumber(), active.getUserId(),
                (JsonPayloadBuilder) ServiceValue.fromJsonElement(favorites), new ResultCallback() {
                    @Override public void onError(Throwable throwable) { saved.set(throwable); }
                    @Override public void onResult(boolean result) { saved.set(result); }
                });
        await(() -> saved.get() != null);
        assertEquals(Boolean.TRUE, saved.get());

        DeviceCacheManager.getInstance().addActionSets(new java.util.ArrayList<>());
        new HomePresenter(app.context).fetchDashboardData();
        await(() -> !DeviceCacheManager.getInstance().getActionSetsObservable().isEmpty());
        List<GatewayInfo> shown = DeviceCacheManager.getInstance().getActionSetsObservable();
        assertEquals(1, shown.size());
        assertEquals((int) device.getId(), shown.get(0).getIdentifier());
        assertEquals("switch", shown.get(0).getModel());
    }

    private boolean stored(String status) {
        for (JsonObject s : app.standIns.gateway.state().statuses())
            if (s.get("name").getAsString().equals(status)) return s.get("state").getAsBoolean();
        throw new AssertionError("no status " + status);
    }

    /**
     * Job 55 on the dashboard tab: the strip above the favourites shows one card per status group;
     * its card opens the group, and the status picked there becomes the gateway's active one.
     */
    @Test
    public void aStatusPickedFromTheDashboardStripBecomesActive() {
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        DashboardFragment tab = (DashboardFragment) navigation.getTab(TabPagerAdapter.FIRST_TAB);
        AtomicReference<DashboardFavoritesFragment> page = new AtomicReference<>();
        await(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (f instanceof DashboardFavoritesFragment && f.getView() != null) page.set((DashboardFavoritesFragment) f);
            return page.get() != null && page.get().horizontalList.getAdapter() != null
                    && page.get().horizontalList.getAdapter().getItemCount() > 0;
        });
        RecyclerView strip = page.get().horizontalList;
        await(() -> strip.findViewHolderForAdapterPosition(0) != null);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView group = dialog.findViewById(ViewIds.statusRecycler);
        await(() -> group.getAdapter() != null && group.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Away", ((CollectionStatus) ((statusui.StatusAdapter) group.getAdapter()).getItem(1)).getName());
        group.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> stored("Away"));
        assertEquals(false, stored("Home"));
    }
}
