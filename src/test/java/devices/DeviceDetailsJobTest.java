/*
 * Opens a device's details screen from its menu in the Devices tab and checks what that screen
 * shows and changes. It covers vendor and type text, a rename through a dialog, an icon chosen in
 * a picker, and the screen closing when the device is deleted. setUp adds a wall controller in the
 * Living room before the app starts. The details helper picks the menu item, catches the launched
 * activity and waits until its name field shows the device, so every test begins from a loaded
 * screen.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.devicedetails.DeviceDetailItem;
import app.devicedetails.IconPickerDialog;
import app.util2.StatusMaps;

import com.google.gson.JsonElement;
import com.telnovel.smarthome.presentation.mvp.deviceList.advancedView.AdvancedViewActivity;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * From a device's menu ("Advanced view"): the details show the device's vendor and type; its name,
 * tapped, is renamed at the gateway and on the screen; a button's icon picked in its row reaches
 * the gateway. A device removed while its details are open closes them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsJobTest {

    private UserJourney journey;
    private GatewayState gateway;
    private NavigationActivity main;
    private DeviceListAZCFragment list;

    @Before
    public void setUp() throws Exception {
        journey = new UserJourney();
        gateway = journey.standIns.gateway.state();
        // Added before home is opened so the app's first load already includes it; the zone id is
        // read from the zone's JSON.
        gateway.addWallController("Wall switch", gateway.zoneNamed("Living room").get("id").getAsInt());
        main = DevicesTab.home(journey);
        list = DevicesTab.open(main);
    }

    @After
    public void tearDown() {
        if (journey != null) journey.close();
    }

    private AdvancedViewActivity details(String device) {
        // The menu entry is matched by its label from the app's string resources.
        DevicesTab.menu(list, device, main.getString(app.res.R.string.advanced_view));
        // start catches the activity that the menu item launched from main.
        AdvancedViewActivity details = UserJourney.start(main, AdvancedViewActivity.class);
        UserJourney.await("the device on the screen", () -> device.equals(details.nameText.getText().toString()));
        return details;
    }

    @Test(timeout = 120000)
    public void renamedFromTheDetailsScreen() {
        int dimmer = gateway.deviceIdNamed("Dimmer");
        AdvancedViewActivity details = details("Dimmer");
        assertEquals("Stand-in", details.vendorText.getText().toString());

        details.nameText.performClick();
        // The latest dialog is the one the name tap opened; it is cast because the rename uses an
        // AlertDialog with a text input.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        UserJourney.await("the rename dialog", dialog::isShowing);
        ((EditText) dialog.findViewById(app.res.ResourceIds2.first_input)).setText("Reading lamp");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Passes only once the new name resolves to the dimmer's own id, meaning the same device
        // was renamed.
        UserJourney.await("the gateway's name", () -> gateway.deviceIdNamed("Reading lamp") == dimmer);
        UserJourney.await("the name on the screen", () -> "Reading lamp".equals(details.nameText.getText().toString()));
    }

    @Test(timeout = 120000)
    public void theDetailsShowTheDevicesType() {
        AdvancedViewActivity details = details("Dimmer");
        assertEquals("ObloDimmer", details.typeText.getText().toString());
    }

    @Test(timeout = 120000)
    public void iconPickedForAButtonReachesTheGateway() {
        int wall = gateway.deviceIdNamed("Wall switch");
        AdvancedViewActivity details = details("Wall switch");
        UserJourney.await("the device's services", () -> details.adapter.getItemCount() > 1);
        // Scans every row and keeps the last one whose property is IconId; the value stays -1 if
        // no row matches.
        int iconRow = -1;
        for (int i = 0; i < details.adapter.getItemCount(); i++) {
            DeviceDetailItem item = details.adapter.getItem(i);
            if (item.getProperty() != null && item.getProperty().getPropertyName().equals("IconId")) iconRow = i;
        }
        // Tapping the row's secondary text opens the icon picker as a fragment tagged
        // ButtonConfigurationDialog.
        DevicesTab.row(details.recyclerView, iconRow).findViewById(app.res.ResourceIds2.propertySecondaryText).performClick();
        UserJourney.await("the icon picker", () -> details.getSupportFragmentManager().findFragmentByTag("ButtonConfigurationDialog") != null);
        IconPickerDialog picker = (IconPickerDialog) details.getSupportFragmentManager().findFragmentByTag("ButtonConfigurationDialog");
        // Waits for the list view and for more than two icons, since the third row, at index 2, is
        // the one tapped.
        UserJourney.await("the icons", () -> picker.recyclerView != null && picker.iconAdapter.getItemCount() > 2);
        // The expected id is taken from index 2 of the same device-type list the tapped row shows,
        // so the test follows whatever that list holds.
        int chosen = StatusMaps.getDeviceTypes().get(2).getButtonImageId();
        DevicesTab.row(picker.recyclerView, 2).performClick();

        UserJourney.await("the icon at the gateway", () -> {
            JsonElement v = gateway.propertyValue(wall, "ButtonConfigurationService", "IconId");
            // v stays null until the gateway holds the property; the comparison is done as a
            // double.
            return v != null && v.getAsDouble() == chosen;
        });
    }

    @Test(timeout = 120000)
    public void aDeviceRemovedWhileItsDetailsAreOpenClosesThem() {
        int wall = gateway.deviceIdNamed("Wall switch");
        AdvancedViewActivity details = details("Wall switch");
        // Deleting at the gateway only updates its state; publishing the returned events is what
        // the open screen reacts to.
        gateway.deleteDevice(wall).forEach(journey.standIns.gateway::publishEvent);

        // All three conditions must hold before the positive button can be clicked.
        UserJourney.await("the removal notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the removal notice must finish the details activity.
        assertTrue(details.isFinishing());
    }
}
