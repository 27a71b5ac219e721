package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.R;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.ControllerListAZCFragment;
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
import velbezo.ZoneControllerConfigureFragment;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.ZoneControllerConfigureActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.alarmSmartConfigure.AlarmSmartStatusConfigActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.heatingSmartConfigure.HeatingControllerConfigureActivity;

/**
 * The rooms' smart controllers, from the Home setup tab's Smart controllers cell
 * (over the cloud: its local-connection question confirmed). A room lists the controllers it can
 * take; one is added on the gateway stand-in, another dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneControllersJobTest {

    @After
    public void tearDown() {
        // Closes each dialog still showing, so a dialog left by a failed step does not stay open
        // after the test.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) dialog.dismiss();
    }

    /** The home's zones to manage controllers in, as the Home setup tab opens them. */
    static ControllersManagementActivity controllers(NavigationActivity main) {
        Taps.tab(main, "Home setup");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the cells take no tap within 2 s
        // The Home setup list is a ListView, not a RecyclerView, so its row is tapped through
        // UserJourney.tapRow.
        UserJourney.tapRow((ListView) main.findViewById(R.id.homeSetupList), "Smart controllers");
        // The tap either starts the screen directly or first asks about the local connection. The
        // wait accepts whichever comes first.
        UserJourney.await("the local-connection question or the screen", () -> shadowOf(main).peekNextStartedActivity() != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // When no activity has started yet, the question dialog is showing. Its positive button
        // then lets the screen start.
        if (shadowOf(main).peekNextStartedActivity() == null) Taps.button(DialogInterface.BUTTON_POSITIVE); // over the cloud
        ControllersManagementActivity screen = UserJourney.start(main, ControllersManagementActivity.class);
        // The wait ends once the zoneList view can be found in the screen.
        UserJourney.await("the home's zones", () -> screen.findViewById(R.id.zoneList) != null);
        return screen;
    }

    /** Scrolls the screen (laid out at the display's size) to a view, as a user does, and touches it there. */
    static void tap(View view) {
        View root = view.getRootView();
        view.requestLayout(); // Taps.row laid its list out at 480x800
        // Lays the whole window out at the display's size, which undoes Taps.row's 480x800 measure
        // so the view's coordinates match what is on screen.
        UserJourney.layOutOnScreen(root);
        // Asks for the view's own bounds to be on screen, with immediate set to true, so any
        // scrolling parent scrolls at once before the press.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // The press is dispatched at the view's current place within root, so the scroll done just
        // above decides where it lands.
        UserJourney.press(root, view);
    }

    /** Opens a suggestion's row with its More: its Add and Dismiss show. */
    static View open(RecyclerView suggestions, String title) {
        // The collapse button expands the row. The row is then fetched again, so the Add and
        // Dismiss checks read the row as it is laid out now.
        tap(Taps.awaitRow(suggestions, title).findViewById(R.id.smartCollapseButton));
        View row = Taps.row(suggestions, title);
        assertTrue("Add and Dismiss shown", row.findViewById(R.id.smartAddButton).isShown() && row.findViewById(R.id.smartDismissButton).isShown());
        return row;
    }

    @Test(timeout = 120000)
    public void aRoomTakesOneControllerAndAnotherIsDismissed() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            // room and garden keep the two zone ids, so the test can later check which zone each
            // stored controller belongs to.
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            // Wintergarten is added under the Home zone, which gives the second room where type 4
            // is added again later.
            int garden = gateway.addZone("Wintergarten", 1, gateway.zoneNamed("Home").get("id").getAsInt());
            NavigationActivity main = user.openHome();
            ControllersManagementActivity screen = controllers(main);
            Taps.awaitRow(screen.findViewById(R.id.zoneList), "Living room").performClick();
            UserJourney.await("the room's suggestions", () -> screen.findViewById(R.id.suggestions_list) != null);
            RecyclerView suggestions = screen.findViewById(R.id.suggestions_list);

            // The Add button is kept here, because it is tapped twice: first to cancel, then to
            // confirm.
            View add = open(suggestions, screen.getString(R.string.smartType4Title)).findViewById(R.id.smartAddButton);
            tap(add);
            // The dialog is kept so the test can check that Cancel closed it.
            android.app.Dialog asked = Taps.dialog();
            assertTrue("the Add dialog's Cancel shown", Taps.alert().getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            Taps.button(DialogInterface.BUTTON_NEGATIVE);
            Taps.settle();
            assertFalse("closed by Cancel", asked.isShowing());
            assertEquals("nothing added on Cancel", 0, gateway.zoneCtrls().size());
            // Cancel left the row expanded, so the same Add button is tapped again.
            tap(add);
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            // Confirming stores the controller. A second dialog then reports success and is closed
            // with its positive button.
            UserJourney.await("the controller on the gateway", () -> gateway.zoneCtrls().size() == 1);
            UserJourney.await("the added message", () -> screen.getString(R.string.smart_added_message).equals(UserJourney.shownDialogText()));
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            // The one stored controller must be of type 4 and belong to the Living room.
            JsonObject added = gateway.zoneCtrls().get(0);
            assertEquals(4, added.get("type").getAsInt());
            assertEquals(room, added.get("zone_id").getAsInt());
            // The added controller shows in smarts_list, which is a separate list from the
            // suggestions.
            RecyclerView smarts = screen.findViewById(R.id.smarts_list);
            UserJourney.await("the controller listed", () -> smarts.getAdapter() != null && smarts.getAdapter().getItemCount() == 1);
            assertFalse("no Settings that does nothing", Taps.awaitRow(smarts, "Living room").findViewById(R.id.settingsButtonBottom).isShown());
            // Once a type is taken in a room, it leaves that room's suggestions.
            UserJourney.await("no longer suggested", () -> Taps.row(suggestions, screen.getString(R.string.smartType4Title)) == null);

            // Dismissing type 7 asks for confirmation. Afterwards the suggestion is gone, but the
            // gateway still holds one controller.
            tap(open(suggestions, screen.getString(R.string.smartType7Title)).findViewById(R.id.smartDismissButton));
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the suggestion dismissed", () -> Taps.row(suggestions, screen.getString(R.string.smartType7Title)) == null);
            assertEquals("a dismissal stays in the app", 1, gateway.zoneCtrls().size());
            // Type 4 is still absent from the suggestions after the dismissal.
            assertNull(Taps.row(suggestions, screen.getString(R.string.smartType4Title)));

            UserJourney.pressBack(screen); // to the zones; the second room shows its own page: type 4, taken in Living room, is suggested there
            tap(Taps.awaitRow(screen.findViewById(R.id.zoneList), "Wintergarten"));
            UserJourney.await("the second room's page", () -> screen.findViewById(R.id.suggestions_list) != null);
            // suggestions_list is looked up again because the page now shows the second room.
            tap(open(screen.findViewById(R.id.suggestions_list), screen.getString(R.string.smartType4Title)).findViewById(R.id.smartAddButton));
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the controller on the gateway", () -> gateway.zoneCtrls().size() == 2);
            // The second stored record is the new controller, and it belongs to Wintergarten.
            assertEquals(garden, gateway.zoneCtrls().get(1).get("zone_id").getAsInt());
            RecyclerView gardens = screen.findViewById(R.id.smarts_list);
            // The second room's list shows only its own controller, not the Living room's.
            UserJourney.await("the room's controller listed", () -> Taps.row(gardens, "Wintergarten") != null && gardens.getAdapter().getItemCount() == 1);
        }
    }

    /**
     * The Controllers tab's first opening in a home without controllers shows the room's
     * suggestions with their Add whichever of its two answers comes first; here the device list's
     * (both reads are held on io until the tab has asked, then run device list first).
     */
    @Test(timeout = 120000)
    public void controllersTabShowsTheRoomsSuggestionsWhenTheDevicesAnswerFirst() throws Exception {
        try (UserJourney user = new UserJourney()) {
            NavigationActivity main = user.openHome();
            java.util.Map<String, java.util.List<Runnable>> held = new java.util.concurrent.ConcurrentHashMap<>();
            // Swaps the io scheduler for one that inspects each task's call stack when it is
            // scheduled. Tasks scheduled from requestZoneList or requestVelriLia are held under
            // that method name, and all other tasks go on to the normal io scheduler.
            io.reactivex.rxjava3.plugins.RxJavaPlugins.setIoSchedulerHandler(io2 -> io.reactivex.rxjava3.schedulers.Schedulers.from(task -> {
                String asked = null;
                // The loop runs over every frame, innermost first. If both names appear, the last
                // match, the outermost frame, decides where the task is held.
                for (StackTraceElement frame : new Throwable().getStackTrace()) {
                    if (frame.getMethodName().equals("requestZoneList") || frame.getMethodName().equals("requestVelriLia")) asked = frame.getMethodName();
                }
                if (asked == null) io2.scheduleDirect(task);
                else held.computeIfAbsent(asked, name -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(task);
            }));
            try {
                Taps.tab(main, "Controllers");
                // Both reads are held before anything runs, so the test alone decides the order in
                // which their answers arrive.
                UserJourney.await("both lists asked for", () -> held.size() == 2);
                ControllerListAZCFragment tab = ((controllers.ControllersContainerFragment) main.getCurrentTab()).controllerListFragment;
                // The device list's held tasks run first. A copy is iterated, so any task held
                // while they run is not picked up here.
                java.util.List.copyOf(held.get("requestVelriLia")).forEach(Runnable::run);
                // Idling drains the main looper, so the device list's answer is handled before the
                // zone list's tasks run.
                UserJourney.idle();
                java.util.List.copyOf(held.get("requestZoneList")).forEach(Runnable::run);
                UserJourney.await("the room's suggestions", () -> tab.suggestionsAdapter.getItemCount() > 0);
                assertTrue("the suggestions shown", tab.suggestionsRecyclerView.isShown());
                open(tab.suggestionsRecyclerView, main.getString(R.string.smartType1Title)); // its Add shown
            } finally {
                // Clears the handler in finally, so the holding scheduler does not outlive this
                // test even when it fails.
                io.reactivex.rxjava3.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
            }
        }
    }

    /** The home's Controllers tab and its controller cells, once the cell of the named one shows. */
    static RecyclerView controllerCells(NavigationActivity main, String name) {
        Taps.tab(main, "Controllers");
        // After Taps.tab the current tab is Controllers, so smarts_list is looked up under that
        // tab's view.
        RecyclerView cells = main.getCurrentTab().getView().findViewById(R.id.smarts_list);
        Taps.awaitRow(cells, name);
        return cells;
    }

    private static void publish(UserJourney user, java.util.List<GatewayState.Event> events) {
        for (GatewayState.Event event : events) user.standIns.gateway.publishEvent(event);
    }

    /** An activity controller's "see more" lists the room's activity; Clear all empties it. */
    @Test(timeout = 120000)
    public void activitySmartListsTheRoomsActivityAndClearsIt() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            // createZoneCtrl returns events; the first event's params carry the new controller's
            // id. Type 6 is the activity controller this test opens.
            int activity = gateway.createZoneCtrl(room, 6, "Activity").get(0).params.get("id").getAsInt();
            NavigationActivity main = user.openHome();
            // Two property changes are published after the app is open. They are expected to
            // become the room's two activity entries, as the wait below counts.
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

    /** An activity controller's Configure page: a tap on its push or e-mail notification box checks it. */
    @Test(timeout = 120000)
    public void activitySmartsNotificationBoxesAreCheckedByATap() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int activity = gateway.createZoneCtrl(gateway.zoneNamed("Living room").get("id").getAsInt(), 6, "Activity").get(0).params.get("id").getAsInt();
            NavigationActivity main = user.openHome();
            ZoneControllerConfigureActivity configure = controllerPage(main, "Activity", R.string.menu_configure, ZoneControllerConfigureActivity.class);
            UserJourney.await("the activity settings", () -> configure.findViewById(R.id.pushNotificationCheckBox) != null);
            android.widget.CheckBox push = configure.findViewById(R.id.pushNotificationCheckBox);
            assertFalse(push.isChecked());
            // tap scrolls the box into view and touches it, because a plain click would not go
            // through the way a finger's touch does.
            tap(push);
            Taps.settle();
            assertTrue("checked by the tap", push.isChecked());
            // On the gateway, the push box is stored as ActivityConfigZCService's WakeUpMonitoring
            // property.
            UserJourney.await("the new state on the gateway", () -> SmartCtrls.value(gateway, activity, "ActivityConfigZCService", "WakeUpMonitoring").getAsBoolean());
            android.widget.CheckBox email = configure.findViewById(R.id.emailNotificationCheckBox);
            tap(email);
            Taps.settle();
            assertTrue("the e-mail box checked by the tap", email.isChecked());
        }
    }

    /** An absence controller's cell starts the presence simulation and shows its next event. */
    @Test(timeout = 120000)
    public void absenceSmartIsStartedAndShowsItsNextEvent() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            // Type 7 is created as the absence controller whose Running property is checked below.
            int absence = gateway.createZoneCtrl(room, 7, "Absence").get(0).params.get("id").getAsInt();
            NavigationActivity main = user.openHome();
            RecyclerView cells = controllerCells(main, "Absence");
            // The cell's stopped button is found by its text and starts the simulation.
            Taps.text(Taps.row(cells, "Absence"), main.getString(R.string.smartStoppedButtonText)).performClick();
            UserJourney.await("the simulation running on the gateway", () -> SmartCtrls.value(gateway, absence, "AbsenceControlService", "Running").getAsBoolean());
            String next = SmartCtrls.value(gateway, absence, "NextEventService", "Time").getAsString().substring(11, 16); // HH:mm
            // The cell must read its running text and show the next event's hour and minute on the
            // line after the next-event label.
            UserJourney.await("the cell running, with its next event", () -> UserJourney.textOf(Taps.row(cells, "Absence")).contains(main.getString(R.string.smartRunningButtonText))
                    && UserJourney.textOf(Taps.row(cells, "Absence")).contains(main.getString(R.string.stringIdNextEventLabel) + "\n" + next));
        }
    }

    /** A light controller's "see more" shows its controls; its "See devices" lists its member devices. */
    @Test(timeout = 120000)
    public void lightSmartShowsItsControlsAndItsDevices() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            // Type 1 is created as the light controller. Only the cell's name is used to find it.
            gateway.createZoneCtrl(room, 1, "Lights");
            NavigationActivity main = user.openHome();
            RecyclerView cells = controllerCells(main, "Lights");
            tap(Taps.row(cells, "Lights").findViewById(R.id.seeMoreButton)); // where the tab shows it (320x470)
            ZoneControllerSeeMoreActivity more = UserJourney.start(main, ZoneControllerSeeMoreActivity.class);
            ZoneControllerFragment controls = more.seeMoreFragment;
            // The wait ends when the primary container holds two controls. The secondary one holds
            // the other two presets.
            UserJourney.await("the controller's controls", () -> controls.primaryContainer != null && controls.primaryContainer.getChildCount() == 2);
            assertEquals("presets 3 and 4", 2, controls.secondaryContainer.getChildCount());
            // Finishing the see-more page returns to the Controllers tab, whose cells list is used
            // again below.
            more.finish();

            // The settings button opens a list dialog, and See devices is picked by its text.
            Taps.row(cells, "Lights").findViewById(R.id.settingsButtonBottom).performClick();
            Taps.choose(main.getString(R.string.menu_see_devices));
            ZoneControllerSeeDevicesActivity devices = UserJourney.start(main, ZoneControllerSeeDevicesActivity.class);
            ZoneDeviceListFragment list = devices.deviceListFragment;
            UserJourney.await("the controller's devices", () -> list.adapter != null && list.adapter.getItemCount() > 0);
            java.util.List<Integer> shown = new java.util.ArrayList<>();
            // Collects each listed device's id, so the dimmer can be looked for among them.
            for (int i = 0; i < list.adapter.getItemCount(); i++) shown.add(((app.model2.ObloDevice) list.adapter.getItem(i)).getDeviceId());
            org.junit.Assert.assertTrue(shown.contains(gateway.deviceIdNamed("Dimmer")));
        }
    }

    /** A controller's page opened from its cell's settings on the Controllers tab. */
    static <T extends android.app.Activity> T controllerPage(NavigationActivity main, String name, int option, Class<T> page) {
        // The cell's bottom settings button opens a list dialog. option is the string resource of
        // the entry to pick.
        Taps.row(controllerCells(main, name), name).findViewById(R.id.settingsButtonBottom).performClick();
        Taps.choose(main.getString(option));
        // Each page is started from main, whose next started activity is the picked page. Settling
        // lets its fragments attach before use.
        T screen = UserJourney.start(main, page);
        Taps.settle();
        return screen;
    }

    /** The row of a controller's member (a room or a device) on its "Configure extended" page. */
    static devices.ui.DeviceCellView member(android.app.Activity page, String name) {
        // Waits until a shown TextView reads exactly name.
        UserJourney.await("the member " + name, () -> Taps.text(page.getWindow().getDecorView(), name) != null);
        // Walks up from the name's text view to the nearest DeviceCellView. The name is expected
        // to sit inside one.
        android.view.ViewParent v = Taps.text(page.getWindow().getDecorView(), name).getParent();
        while (!(v instanceof devices.ui.DeviceCellView)) v = v.getParent();
        return (devices.ui.DeviceCellView) v;
    }

    /**
     * A light controller's member device is switched off in it, it is set to also
     * switch the zone's outlets, and a preset is renamed; each held by the gateway.
     */
    @Test(timeout = 120000)
    public void lightSmartIsConfiguredMembersOutletsAndPresets() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            int lights = gateway.createZoneCtrl(room, 1, "Lights").get(0).params.get("id").getAsInt();
            // The services object keys members by device id written as text, so the dimmer's id is
            // kept as a string.
            String dimmer = String.valueOf(gateway.deviceIdNamed("Dimmer"));
            NavigationActivity main = user.openHome();

            ZoneControllerConfigureActivity members = controllerPage(main, "Lights", R.string.menu_configure_extended, ZoneControllerConfigureActivity.class);
            devices.ui.DeviceCellView row = member(members, "Dimmer");
            // A member device starts out checked.
            org.junit.Assert.assertTrue(row.checkBox.isChecked());
            // Clicking the row asks for confirmation. Confirming stores false for the dimmer under
            // the controller's services.
            row.performClick();
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the dimmer off in the controller", () -> gateway.zoneCtrls().get(0).has("services") && !gateway.zoneCtrls().get(0).getAsJsonObject("services").get(dimmer).getAsBoolean());
            // The box is read from a fresh lookup of the member's row.
            UserJourney.await("its box cleared", () -> !member(members, "Dimmer").checkBox.isChecked());
            members.finish();

            ZoneControllerConfigureActivity configure = controllerPage(main, "Lights", R.string.menu_configure, ZoneControllerConfigureActivity.class);
            ZoneControllerConfigureFragment page = (ZoneControllerConfigureFragment) configure.containerFragment.zoneFragment;
            // The outlet switch stores OutletService as true among the controller's services.
            page.outletSwitch.performClick();
            UserJourney.await("the outlets switched by the controller", () -> gateway.zoneCtrls().get(0).getAsJsonObject("services").has("OutletService")
                    && gateway.zoneCtrls().get(0).getAsJsonObject("services").get("OutletService").getAsBoolean());

            // The presets list has the debugMode id. The first preset's settings open a list
            // dialog, and Rename opens an input dialog.
            RecyclerView presets = configure.findViewById(R.id.debugMode);
            presets.getChildAt(0).findViewById(R.id.settingsImage).performClick();
            Taps.choose(configure.getString(R.string.rename));
            ((android.widget.EditText) Taps.alert().findViewById(R.id.first_input)).setText("Reading");
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            // The first preset's name is stored as SceneName of service S1.
            UserJourney.await("the preset renamed", () -> "Reading".equals(SmartCtrls.value(gateway, lights, "S1", "SceneName").getAsString()));
            UserJourney.await("its new name shown", () -> Taps.row(presets, "Reading") != null);
        }
    }

    /**
     * An alarm controller's Configure page lists its sensors by group; a group's settings
     * open the statuses that arm it, and the one picked reaches its sensors' conditions. Its "see
     * more" lists the alarms raised in the room; Reset clears them.
     */
    @Test(timeout = 120000)
    public void alarmSmartIsArmedOnAStatusAndItsAlarmsAreListedAndReset() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            // Type 5 is created as the alarm controller used for both the group and the see-more
            // checks.
            int alarm = gateway.createZoneCtrl(room, 5, "Alarm").get(0).params.get("id").getAsInt();
            NavigationActivity main = user.openHome();
            ZoneControllerConfigureActivity configure = controllerPage(main, "Alarm", R.string.menu_configure, ZoneControllerConfigureActivity.class);
            RecyclerView groups = configure.findViewById(R.id.debugMode);
            Taps.awaitRow(groups, configure.getString(R.string.groupTitleFirst)).findViewById(R.id.serviceGroupOptionsButton).performClick();
            Taps.choose(configure.getString(R.string.groupCustomizeOption));
            // Customize starts the statuses page from configure, not from main, so configure is
            // the activity passed to start.
            AlarmSmartStatusConfigActivity statuses = UserJourney.start(configure, AlarmSmartStatusConfigActivity.class);
            Taps.settle();
            RecyclerView categories = statuses.findViewById(R.id.recyclerView);
            // Each category has a row. Inside the Away category's row, the nested
            // scenarioGroupRecycler holds the Away status that is picked.
            View presence = Taps.awaitRow(categories, statuses.getString(R.string.statusAway));
            Taps.row(presence.findViewById(R.id.scenarioGroupRecycler), statuses.getString(R.string.statusAway)).performClick();
            Taps.text(statuses.getWindow().getDecorView(), "Done").performClick();
            // After Done, the flood sensor's conditions hold an enabled Away entry.
            UserJourney.await("the group's sensors armed on Away", () -> SmartCtrls.value(gateway, alarm, "FloodConfigService", "Conditions").getAsString().contains("{\"en\":true,\"id\":\"Away\"}"));
            assertEquals("a sensor of another group keeps its conditions", "[]", SmartCtrls.value(gateway, alarm, "PirConfigService", "Conditions").getAsString());
            configure.finish();

            // After Configure is finished, the cells are reached again through the Controllers
            // tab.
            Taps.row(controllerCells(main, "Alarm"), "Alarm").findViewById(R.id.seeMoreButton).performClick();
            AlarmSmartSeeMoreActivity screen = UserJourney.start(main, AlarmSmartSeeMoreActivity.class);
            AlarmEventsFragment events = screen.seeMoreFragment;
            // Alarms are raised with 2 and then 1. The wait then expects one security event and
            // one safety event.
            publish(user, SmartCtrls.alarm(gateway, gateway.deviceIdNamed("Sensor"), 2));
            publish(user, SmartCtrls.alarm(gateway, gateway.deviceIdNamed("Sensor"), 1));
            UserJourney.await("the alarms listed", () -> events.securityEvents.size() == 1 && events.safetyEvents.size() == 1);
            assertEquals(gateway.deviceIdNamed("Sensor"), (int) events.securityEvents.get(0).getDeviceId());

            // Reset asks for confirmation, and confirming it empties the fragment's full list of
            // events.
            Taps.text(screen.getWindow().getDecorView(), "Reset").performClick();
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the alarms cleared", () -> events.allEvents.isEmpty());
        }
    }

    /**
     * An alarm controller whose gateway reports one sensor configuration without a group
     * still opens its Configure page, which lists the groups without that sensor.
     */
    @Test(timeout = 120000)
    @SuppressWarnings("unchecked")
    public void alarmSmartsConfigurePageListsItsGroupsWhenASensorHasNoGroup() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int alarm = gateway.createZoneCtrl(gateway.zoneNamed("Living room").get("id").getAsInt(), 5, "Alarm").get(0).params.get("id").getAsInt();
            // A gateway whose HeatConfigService (a group 1 sensor) carries no Group property:
            // its stored record is reached by reflection (GatewayState gives only copies).
            SmartCtrls.value(gateway, alarm, "HeatConfigService", "Group"); // makes the services
            // The private zoneCtrls map holds each controller's stored record by id. Opening it
            // lets the test edit that record in place.
            java.lang.reflect.Field records = GatewayState.class.getDeclaredField("zoneCtrls");
            records.setAccessible(true);
            // asList is a live view of the Gson array, so removeIf drops the Group property from
            // the stored record itself.
            for (com.google.gson.JsonElement s : ((java.util.Map<Integer, JsonObject>) records.get(gateway)).get(alarm).getAsJsonArray("service_list"))
                if (s.getAsJsonObject().get("name").getAsString().equals("HeatConfigService"))
                    s.getAsJsonObject().getAsJsonArray("property_list").asList().removeIf(p -> p.getAsJsonObject().get("name").getAsString().equals("Group"));
            assertNull(SmartCtrls.value(gateway, alarm, "HeatConfigService", "Group"));
            NavigationActivity main = user.openHome();

            ZoneControllerConfigureActivity configure = controllerPage(main, "Alarm", R.string.menu_configure, ZoneControllerConfigureActivity.class);
            RecyclerView groups = configure.findViewById(R.id.debugMode);
            View first = Taps.awaitRow(groups, configure.getString(R.string.groupTitleFirst));
            // The first group's nested list holds four sensors. The one without a group is not
            // among them.
            assertEquals("the first group lists its sensors but the one without a group", 4,
                    ((RecyclerView) first.findViewById(R.id.serviceGroupRecycler)).getAdapter().getItemCount());
        }
    }

    /** An alarm controller's alarms filtered to one group keep out another group's alarm raised later. */
    @Test(timeout = 120000)
    public void alarmSmartsFilterKeepsOutAnotherGroupsNewAlarm() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            // The alarm controller is created before openHome, so its cell is there when the tab
            // loads.
            gateway.createZoneCtrl(gateway.zoneNamed("Living room").get("id").getAsInt(), 5, "Alarm");
            NavigationActivity main = user.openHome();
            Taps.row(controllerCells(main, "Alarm"), "Alarm").findViewById(R.id.seeMoreButton).performClick();
            AlarmSmartSeeMoreActivity screen = UserJourney.start(main, AlarmSmartSeeMoreActivity.class);
            AlarmEventsFragment events = screen.seeMoreFragment;
            publish(user, SmartCtrls.alarm(gateway, gateway.deviceIdNamed("Sensor"), 1)); // safety
            UserJourney.await("the safety alarm listed", () -> events.adapter != null && events.adapter.getItemCount() == 1);

            // Filter opens a dialog of groups, and picking Safety limits the list to safety
            // alarms.
            Taps.text(screen.getWindow().getDecorView(), "Filter").performClick();
            UserJourney.await("the filter's groups", () -> events.filterDialog.recyclerView != null);
            Taps.awaitRow(events.filterDialog.recyclerView, screen.getString(R.string.safetyCategory)).performClick();
            // A security alarm then arrives. The wait confirms it reached the fragment's data, and
            // idling lets the list refresh, so a count of 1 shows that the filter held.
            publish(user, SmartCtrls.alarm(gateway, gateway.deviceIdNamed("Sensor"), 2)); // security
            UserJourney.await("the security alarm received", () -> events.securityEvents.size() == 1);
            UserJourney.idle();
            assertEquals("only the safety alarm shown", 1, events.adapter.getItemCount());
        }
    }

    /** A heating controller's Configure page shows each day's schedule; a day's periods and set-points are changed. */
    @Test(timeout = 120000)
    public void heatingSmartSavesADaysPeriodsAndSetPoints() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            int heating = gateway.createZoneCtrl(room, 4, "Heating").get(0).params.get("id").getAsInt();
            NavigationActivity main = user.openHome();
            ZoneControllerConfigureActivity configure = controllerPage(main, "Heating", R.string.menu_configure, ZoneControllerConfigureActivity.class);
            RecyclerView days = configure.findViewById(R.id.debugMode);
            // Monday's info button opens that day's schedule page, which is started from
            // configure.
            Taps.awaitRow(days, "Monday").findViewById(R.id.iv_configuration_item_configure_info).performClick();
            HeatingControllerConfigureActivity monday = UserJourney.start(configure, HeatingControllerConfigureActivity.class);
            // Raises the morning set-point, which the gateway later stores as 22.
            monday.morningIncreaseIcon.performClick();
            // The day start opens a time picker, which is set to 17:30.
            monday.dayStartEdit.performClick();
            UserJourney.idle();
            ((android.app.TimePickerDialog) Taps.dialog()).updateTime(17, 30); // past the evening's start: the evening moves an hour later
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            // The evening start moves an hour later, so it shows 18:30.
            assertEquals("18:30", monday.eveningStartEdit.getText().toString());
            Taps.text(monday.getWindow().getDecorView(), "Done").performClick();

            // Times are stored as seconds since midnight: 18:30 is 18*3600 + 30*60 = 66600.
            UserJourney.await("the schedule on the gateway", () -> SmartCtrls.value(gateway, heating, "Monday", "EveningPresetStartTime").getAsInt() == 66600);
            assertEquals(22, SmartCtrls.value(gateway, heating, "Monday", "MorningPresetTemperature").getAsInt());
            // The day start of 17:30 is 17*3600 + 30*60 = 63000.
            assertEquals(63000, SmartCtrls.value(gateway, heating, "Monday", "DayPresetStartTime").getAsInt());
            // Tuesday's day start stays at 9:00, which is 32400 seconds.
            assertEquals("another day keeps its schedule", 9 * 3600, SmartCtrls.value(gateway, heating, "Tuesday", "DayPresetStartTime").getAsInt());
        }
    }

    /**
     * A controller dismissed on another phone while its settings menu is open: Configure,
     * picked then, opens a page that shows it has nothing to configure.
     */
    @Test(timeout = 120000)
    public void configurePageOfAControllerDismissedElsewhereShowsNothingToConfigure() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int room = gateway.zoneNamed("Living room").get("id").getAsInt();
            int lights = gateway.createZoneCtrl(room, 1, "Lights").get(0).params.get("id").getAsInt();
            NavigationActivity main = user.openHome();
            // The menu is opened first, then the controller is deleted, so the menu is still
            // showing when the deletion arrives.
            Taps.row(controllerCells(main, "Lights"), "Lights").findViewById(R.id.settingsButtonBottom).performClick();
            publish(user, gateway.deleteZoneCtrl(lights)); // dismissed on another phone
            // The wait ends once the app's device cache no longer finds the controller.
            UserJourney.await("the app told of it", () -> app.DeviceCacheManager.getInstance().getControllerById(lights) == null);

            // Configure is picked from the menu that is still open.
            Taps.choose(main.getString(R.string.menu_configure));
            ZoneControllerConfigureActivity configure = UserJourney.start(main, ZoneControllerConfigureActivity.class);
            Taps.settle();
            // The page's fragment is reached through the container fragment. Its empty text must
            // be shown and must read the no-devices message.
            ZoneControllerConfigureFragment page = (ZoneControllerConfigureFragment) configure.containerFragment.zoneFragment;
            assertTrue("its empty message shown", page.emptyText.isShown());
            assertEquals(configure.getString(R.string.zone_controller_no_devices), page.emptyText.getText().toString());
        }
    }
}
