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
import standin.gateway.SmartCtrls;

import alarm.ui.AlarmEventsFragment;
import app.activityzone.SmartEventListFragment;
import app.velbezo.ZoneDeviceListFragment;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeDevices.ZoneControllerSeeDevicesActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.ZoneControllerSeeMoreActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.activitySmartSeeMore.ActivitySmartSeeMoreActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.alarmSmartSeeMore.AlarmSmartSeeMoreActivity;
import velbezo.ui.ZoneControllerFragment;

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

    /** The home's Controllers tab and its controller cells, once the cell of the named one shows. */
    static RecyclerView controllerCells(NavigationActivity main, String name) {
        Taps.tab(main, "Controllers");
        RecyclerView cells = main.getCurrentTab().getView().findViewById(R.id.smarts_list);
        Taps.awaitRow(cells, name);
        return cells;
    }

    private static void publish(UserJourney user, java.util.List<GatewayState.Event> events) {
        for (GatewayState.Event event : events) user.standIns.gateway.publishEvent(event);
    }

    /** Job 75: an activity controller's "see more" lists the room's activity; Clear all empties it. */
    @Test(timeout = 120000)
    public void activitySmartListsTheRoomsActivityAndClearsIt() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            int activity = gateway.createZoneCtrl(room, 6, "Activity").get(0).params.get("id").getAsInt();
            NavigationActivity main = user.openHome();
            publish(user, gateway.setProperty(gateway.deviceIdNamed("Switch"), "BinarySwitchService", "State", new com.google.gson.JsonPrimitive(true)));
            publish(user, gateway.setProperty(gateway.deviceIdNamed("Dimmer"), "DimService", "Level", new com.google.gson.JsonPrimitive(40)));
            Taps.row(controllerCells(main, "Activity"), "Activity").findViewById(R.id.seeMoreButton).performClick();
            ActivitySmartSeeMoreActivity screen = UserJourney.start(main, ActivitySmartSeeMoreActivity.class);
            SmartEventListFragment list = screen.seeMoreFragment;
            UserJourney.await("the room's activity", () -> list.adapter != null && list.adapter.getItemCount() == 2);

            Taps.text(screen.getWindow().getDecorView(), "Clear all").performClick();
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the activity cleared on the gateway", () -> gateway.activityEvents(activity).size() == 0);
            UserJourney.await("the list emptied", () -> list.adapter.getItemCount() == 0);
        }
    }

    /** Job 74: an alarm controller's "see more" lists the alarms raised in the room; Reset clears them. */
    @Test(timeout = 120000)
    public void alarmSmartListsItsAlarmsAndResetsThem() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            gateway.createZoneCtrl(room, 5, "Alarm");
            NavigationActivity main = user.openHome();
            Taps.row(controllerCells(main, "Alarm"), "Alarm").findViewById(R.id.seeMoreButton).performClick();
            AlarmSmartSeeMoreActivity screen = UserJourney.start(main, AlarmSmartSeeMoreActivity.class);
            AlarmEventsFragment events = screen.seeMoreFragment;
            publish(user, SmartCtrls.alarm(gateway, gateway.deviceIdNamed("Sensor"), 2));
            publish(user, SmartCtrls.alarm(gateway, gateway.deviceIdNamed("Sensor"), 1));
            UserJourney.await("the alarms listed", () -> events.securityEvents.size() == 1 && events.safetyEvents.size() == 1);
            assertEquals(gateway.deviceIdNamed("Sensor"), (int) events.securityEvents.get(0).getDeviceId());

            Taps.text(screen.getWindow().getDecorView(), "Reset").performClick();
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the alarms cleared", () -> events.allEvents.isEmpty());
        }
    }

    /** Job 76: a light controller's "see more" shows its controls; its "See devices" lists its member devices. */
    @Test(timeout = 120000)
    public void lightSmartShowsItsControlsAndItsDevices() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            gateway.createZoneCtrl(room, 1, "Lights");
            NavigationActivity main = user.openHome();
            RecyclerView cells = controllerCells(main, "Lights");
            Taps.row(cells, "Lights").findViewById(R.id.seeMoreButton).performClick();
            ZoneControllerSeeMoreActivity more = UserJourney.start(main, ZoneControllerSeeMoreActivity.class);
            ZoneControllerFragment controls = more.seeMoreFragment;
            UserJourney.await("the controller's controls", () -> controls.primaryContainer != null && controls.primaryContainer.getChildCount() == 2);
            assertEquals("presets 3 and 4", 2, controls.secondaryContainer.getChildCount());
            more.finish();

            Taps.row(cells, "Lights").findViewById(R.id.settingsButtonBottom).performClick();
            Taps.choose(main.getString(R.string.menu_see_devices));
            ZoneControllerSeeDevicesActivity devices = UserJourney.start(main, ZoneControllerSeeDevicesActivity.class);
            ZoneDeviceListFragment list = devices.deviceListFragment;
            UserJourney.await("the controller's devices", () -> list.adapter != null && list.adapter.getItemCount() > 0);
            java.util.List<Integer> shown = new java.util.ArrayList<>();
            for (int i = 0; i < list.adapter.getItemCount(); i++) shown.add(((app.model2.ObloDevice) list.adapter.getItem(i)).getDeviceId());
            org.junit.Assert.assertTrue(shown.contains(gateway.deviceIdNamed("Dimmer")));
        }
    }
}
