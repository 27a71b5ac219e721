package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.DeviceCacheManager;
import app.devicedetails.DeviceDetailItem;
import app.devicedetails.IconPickerDialog;
import app.gateway.GatewayPresenter;
import app.model2.ObloDevice;
import app.util2.StatusMaps;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.telnovel.smarthome.presentation.mvp.deviceList.advancedView.AdvancedViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.gateway.GatewayState;

/**
 * Job 53: the device details screen renames a device, or a room's smart controller; picks a
 * button's icon; each change reaches the gateway stand-in and comes back into the cache. A device
 * removed while its details are open closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsJobTest {

    private OnStandIns home;

    @Before
    public void setUp() throws Exception {
        home = new OnStandIns(state -> state.addWallController("Wall switch", state.zoneOf(state.deviceIdNamed("Dimmer"))));
    }

    @After
    public void tearDown() {
        if (home != null) home.close();
    }

    @Test(timeout = 90000)
    public void renameFromTheDetailsScreenReachesGatewayAndCache() {
        int dimmer = home.deviceId("Dimmer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedViewActivity.class).putExtra("obloDeviceId", dimmer);
        AdvancedViewActivity details = Robolectric.buildActivity(AdvancedViewActivity.class, intent).setup().get();
        details.showRenameDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        OnStandIns.await("the rename dialog", dialog::isShowing);
        ((EditText) dialog.findViewById(app.res.ResourceIds2.first_input)).setText("Reading lamp");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        OnStandIns.await("the gateway's name", () -> home.deviceId("Reading lamp") == dimmer);
        OnStandIns.await("the cached name", () -> {
            ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(dimmer);
            return device != null && "Reading lamp".equals(device.getDeviceName());
        });
    }

    private static AdvancedViewActivity open(int id, boolean smart) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedViewActivity.class)
                .putExtra("obloDeviceId", id).putExtra("isSmart", smart);
        return Robolectric.buildActivity(AdvancedViewActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test(timeout = 90000)
    public void iconPickedForAButtonReachesGatewayAndCache() {
        int wall = home.deviceId("Wall switch");
        AdvancedViewActivity details = open(wall, false);
        OnStandIns.await("the device's services", () -> details.adapter.getItemCount() > 1);
        int iconRow = -1;
        for (int i = 0; i < details.adapter.getItemCount(); i++) {
            DeviceDetailItem item = details.adapter.getItem(i);
            if (item.getProperty() != null && item.getProperty().getPropertyName().equals("IconId")) iconRow = i;
        }
        row(details.recyclerView, iconRow).findViewById(app.res.ResourceIds2.propertySecondaryText).performClick();
        OnStandIns.await("the icon picker", () -> details.getSupportFragmentManager().findFragmentByTag("ButtonConfigurationDialog") != null);
        IconPickerDialog picker = (IconPickerDialog) details.getSupportFragmentManager().findFragmentByTag("ButtonConfigurationDialog");
        OnStandIns.await("the icons", () -> picker.recyclerView != null && picker.iconAdapter.getItemCount() > 2);
        int chosen = StatusMaps.getDeviceTypes().get(2).getButtonImageId();
        row(picker.recyclerView, 2).performClick();

        OnStandIns.await("the icon at the gateway", () -> {
            JsonElement v = home.standIns.gateway.state().propertyValue(wall, "ButtonConfigurationService", "IconId");
            return v != null && v.getAsDouble() == chosen;
        });
        OnStandIns.await("the icon in the cache", () -> DeviceCacheManager.getInstance().getDeviceByIdOrNull(wall)
                .getServices().get("ButtonConfigurationService").getPropertyMap().get("IconId").getValue().getDoubleValue() == chosen);
    }

    @Test(timeout = 90000)
    public void renamingARoomControllerFromItsDetailsReachesGatewayAndCache() {
        GatewayState state = home.standIns.gateway.state();
        int room = state.zoneOf(home.deviceId("Dimmer"));
        state.createZoneCtrl(room, 1, "Lights").forEach(home.standIns.gateway::publishEvent);
        int ctrl = state.zoneCtrls().get(0).get("id").getAsInt();
        OnStandIns.await("the controller in the cache", () -> DeviceCacheManager.getInstance().getControllerById(ctrl) != null);

        AdvancedViewActivity details = open(ctrl, true);
        OnStandIns.await("the controller on the screen", () -> details.presenter.controller != null);
        details.showRenameDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        OnStandIns.await("the rename dialog", dialog::isShowing);
        ((EditText) dialog.findViewById(app.res.ResourceIds2.first_input)).setText("Ceiling lights");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        OnStandIns.await("the gateway's name", () -> {
            JsonObject c = state.zoneCtrls().get(0);
            return c.get("name").getAsString().equals("Ceiling lights");
        });
        OnStandIns.await("the cached name", () -> "Ceiling lights".equals(DeviceCacheManager.getInstance().getControllerById(ctrl).getDeviceName()));
    }

    @Test(timeout = 90000)
    public void aDeviceRemovedWhileItsDetailsAreOpenClosesTheScreen() {
        int wall = home.deviceId("Wall switch");
        AdvancedViewActivity details = open(wall, false);
        OnStandIns.await("the device on the screen", () -> details.presenter.controller != null);
        new GatewayPresenter(RuntimeEnvironment.getApplication()).removeDevice(wall);

        OnStandIns.await("the device gone from the gateway", () -> home.deviceId("Wall switch") == -1);
        OnStandIns.await("the removal notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OnStandIns.await("the screen closed", details::isFinishing);
        assertTrue(DeviceCacheManager.getInstance().getDeviceByIdOrNull(wall) == null);
    }
}
