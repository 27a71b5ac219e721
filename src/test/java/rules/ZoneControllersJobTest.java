package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.DeviceCacheManager;
import app.activityzone.SmartEventListFragment;
import app.velbezo.ZoneDeviceListFragment;
import app.automation.CollectionStatus;
import app.automation.RuleStatusCollection;
import app.res.R;
import app.res.ResourceIds2;
import app.core.ValueListener;
import app.devicefilter.DeviceListPresenter;
import app.gateway.GatewayPresenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.alarmSmartConfigure.AlarmSmartStatusConfigActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.heatingSmartConfigure.HeatingControllerConfigureActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.activitySmartSeeMore.ActivitySmartSeeMoreActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeDevices.ZoneControllerSeeDevicesActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.ZoneControllerSeeMoreActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.alarmSmartSeeMore.AlarmSmartSeeMoreActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import alarm.ui.AlarmEventsFragment;
import velbezo.ui.ZoneControllerFragment;

import standin.gateway.GatewayState;
import standin.gateway.SmartCtrls;

/**
 * Job 71: managing a room's smart controllers. The controllers screen asks the gateway stand-in
 * which controller types the room can take (get_applicable_zone_ctrls, into the cache), adds one
 * (create_zone_ctrl: it reaches the cache as a controller and the room cannot take that type
 * again) and dismisses it (delete_zone_ctrl).
 * Jobs 73-76: the smart controllers' own screens, opened with the extras the controller's cell
 * gives them; what they set reaches the controller's service properties on the gateway stand-in
 * (set_service_property_value, read back through zc_property_changed): the heating schedule of a
 * day (73), the statuses that arm the alarm sensors and the alarm lists with their reset (74), the
 * activity list and its clear-all (75), the "see more" controls and the member devices (76).
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneControllersJobTest {

    private OnGateway home;

    @Before
    public void setUp() throws Exception {
        home = new OnGateway();
    }

    @After
    public void tearDown() {
        // the screens' presenters leave the app-wide event streams, their dialogs the broadcasts
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (dialog.isShowing()) dialog.dismiss();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        if (home != null) home.close();
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as its intent opens it; it is closed after the test. */
    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
        screens.add(started);
        return started.get();
    }

    private static int types(int zone) {
        List<?> types = DeviceCacheManager.getInstance().availableControllers.get(zone);
        return types == null ? -1 : types.size();
    }

    @Test(timeout = 60000)
    public void listAddAndDismissARoomController() {
        int room = home.state().zoneNamed("Living room").get("id").getAsInt();
        GatewayPresenter controllers = new GatewayPresenter(RuntimeEnvironment.getApplication());
        controllers.selectPage(room);
        OnGateway.await("the applicable controllers", () -> types(room) == 7);

        DeviceListPresenter zones = new DeviceListPresenter(RuntimeEnvironment.getApplication());
        List<Integer> answers = new ArrayList<>();
        zones.updateDeviceField(room, 4, "Heating", new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
                answers.add(value);
            }

            @Override
            public void onRemoved(Integer value) {
                answers.add(value);
            }
        });
        OnGateway.await("the controller on the gateway", () -> home.state().zoneCtrls().size() == 1);
        JsonObject added = home.state().zoneCtrls().get(0);
        int id = added.get("id").getAsInt();
        assertEquals(4, added.get("type").getAsInt());
        assertEquals(room, added.get("zone_id").getAsInt());
        OnGateway.await("the controller in the cache", () -> DeviceCacheManager.getInstance().getControllerById(id) != null);
        assertEquals(List.of(0), answers);
        controllers.selectPage(room);
        OnGateway.await("one type fewer", () -> types(room) == 6);

        zones.setByName(id, null);
        OnGateway.await("the controller dismissed", () -> home.state().zoneCtrls().isEmpty());
        OnGateway.await("the controller gone from the cache", () -> DeviceCacheManager.getInstance().getControllerById(id) == null);
        assertFalse(home.state().applicableZoneCtrls(room).isEmpty());
    }

    /** Adds a smart controller of that type to the living room; answers its id once it is in the cache. */
    private int controller(int type, String name) {
        int room = home.state().zoneNamed("Living room").get("id").getAsInt();
        new DeviceListPresenter(RuntimeEnvironment.getApplication()).updateDeviceField(room, type, name, new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
            }

            @Override
            public void onRemoved(Integer value) {
            }
        });
        OnGateway.await("the controller on the gateway", () -> home.state().zoneCtrls().stream().anyMatch(c -> c.get("type").getAsInt() == type));
        int id = home.state().zoneCtrls().stream().filter(c -> c.get("type").getAsInt() == type).findFirst().get().get("id").getAsInt();
        OnGateway.await("the controller in the cache", () -> DeviceCacheManager.getInstance().getControllerById(id) != null);
        return id;
    }

    private void publish(List<GatewayState.Event> events) {
        for (GatewayState.Event event : events) home.standIns.gateway.publishEvent(event);
    }

    @Test(timeout = 60000)
    public void activitySmartListsTheRoomsActivityAndClearsIt() {
        int activity = controller(6, "Activity");
        publish(home.state().setProperty(home.deviceId("Switch"), "BinarySwitchService", "State", new JsonPrimitive(true)));
        publish(home.state().setProperty(home.deviceId("Dimmer"), "DimService", "Level", new JsonPrimitive(40)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySmartSeeMoreActivity.class).putExtra("zoneControllerId", activity);
        ActivitySmartSeeMoreActivity screen = open(ActivitySmartSeeMoreActivity.class, intent);
        SmartEventListFragment list = screen.seeMoreFragment;
        OnGateway.await("the room's events on the screen", () -> list.adapter.getItemCount() == 2);
        assertTrue(list.events.get(0).getTime() >= list.events.get(1).getTime());

        list.presenter31.setDeviceProperty(activity, "ActivityZCLocalHistoryService", "Reset", true);
        OnGateway.await("the events cleared on the gateway", () -> home.state().activityEvents(activity).size() == 0);
        OnGateway.await("the list emptied", () -> list.adapter.getItemCount() == 0);
    }

    private String conditions(int alarm, String service) {
        return SmartCtrls.value(home.state(), alarm, service, "Conditions").getAsString();
    }

    @Test(timeout = 60000)
    public void alarmSmartArmsOnTheChosenStatusesAndListsAndResetsItsAlarms() {
        int alarm = controller(5, "Alarm");
        OnGateway.await("the statuses", () -> !DeviceCacheManager.getInstance().getScenarioList().isEmpty());

        // group 1 (safety sensors) armed while "Away" is active
        Intent group = new Intent(RuntimeEnvironment.getApplication(), AlarmSmartStatusConfigActivity.class)
                .putExtra("customizeGroup", 1).putExtra("deviceId", alarm);
        AlarmSmartStatusConfigActivity config = open(AlarmSmartStatusConfigActivity.class, group);
        for (RuleStatusCollection c : config.zoneCategories)
            for (CollectionStatus s : c.getStatuses()) if (s.getName().equals("Away")) s.setState(true);
        Shadows.shadowOf(config).clickMenuItem(ResourceIds2.doneMenuItem);
        OnGateway.await("the conditions on the gateway", () -> conditions(alarm, "FloodConfigService").contains("Away"));
        assertTrue(conditions(alarm, "SmokeConfigService").contains("{\"en\":true,\"id\":\"Away\"}"));
        assertTrue(conditions(alarm, "SmokeConfigService").contains("{\"en\":false,\"id\":\"Home\"}"));
        assertEquals("a sensor of another group keeps its conditions", "[]", conditions(alarm, "PirConfigService"));

        // one sensor's screen reads its saved conditions back
        OnGateway.await("the conditions in the cache", () -> DeviceCacheManager.getInstance().getControllerById(alarm).getServices()
                .get("SmokeConfigService").getPropertyMap().get("Conditions").getValue().asString().contains("Away"));
        Intent one = new Intent(RuntimeEnvironment.getApplication(), AlarmSmartStatusConfigActivity.class)
                .putExtra("customizeService", "SmokeConfigService").putExtra("deviceId", alarm);
        AlarmSmartStatusConfigActivity sensor = open(AlarmSmartStatusConfigActivity.class, one);
        List<String> checked = new ArrayList<>();
        for (RuleStatusCollection c : sensor.zoneCategories)
            for (CollectionStatus s : c.getStatuses()) if (s.getState()) checked.add(s.getName());
        assertEquals(List.of("Away"), checked);

        // alarms raised in the room are listed by group; a reset clears one group
        Intent more = new Intent(RuntimeEnvironment.getApplication(), AlarmSmartSeeMoreActivity.class).putExtra("zoneControllerId", alarm);
        AlarmEventsFragment events = open(AlarmSmartSeeMoreActivity.class, more).seeMoreFragment;
        publish(SmartCtrls.alarm(home.state(), home.deviceId("Sensor"), 2));
        publish(SmartCtrls.alarm(home.state(), home.deviceId("Sensor"), 1));
        OnGateway.await("the alarms on the screen", () -> events.securityEvents.size() == 1 && events.safetyEvents.size() == 1);
        assertEquals(home.deviceId("Sensor"), (int) events.securityEvents.get(0).getDeviceId());

        events.presenter.sendCommand(alarm, "SecurityAlarmEventService", "Reset", true);
        OnGateway.await("the security alarms cleared", () -> events.securityEvents.isEmpty() && events.allEvents.size() == 1);
        assertEquals(1, events.safetyEvents.size());
    }

    private int cachedDay(int heating, String property) {
        return DeviceCacheManager.getInstance().getControllerById(heating).getServices().get("Monday").getPropertyMap().get(property).getValue().getIntValue();
    }

    @Test(timeout = 60000)
    public void heatingSmartSavesADaysPeriodsAndSetPoints() {
        int heating = controller(4, "Heating");
        // the day's schedule as the controller's cell passes it: 06:00 21°, 09:00 18°, 17:00 21°, 22:00 16°
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeatingControllerConfigureActivity.class)
                .putExtra("deviceId", heating).putExtra("serviceName", "Monday")
                .putExtra("morningTemperature", 21).putExtra("dayTemperature", 18).putExtra("eveningTemperature", 21)
                .putExtra("nightTemperature", 16).putExtra("nightTemperatureDayBefore", 16)
                .putExtra("morningTime", 6 * 3600).putExtra("dayTime", 9 * 3600).putExtra("eveningTime", 17 * 3600)
                .putExtra("nightTime", 22 * 3600);
        HeatingControllerConfigureActivity screen = open(HeatingControllerConfigureActivity.class, intent);
        screen.morningIncreaseIcon.performClick();
        screen.dayStartEdit.performClick();
        screen.onTimeSet(null, 17, 30); // past the evening's start: the evening moves to an hour later
        assertEquals("18:30", screen.eveningStartEdit.getText().toString());
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_done);

        OnGateway.await("the schedule on the gateway", () -> SmartCtrls.value(home.state(), heating, "Monday", "EveningPresetStartTime").getAsInt() == 66600);
        assertEquals(22, SmartCtrls.value(home.state(), heating, "Monday", "MorningPresetTemperature").getAsInt());
        assertEquals(63000, SmartCtrls.value(home.state(), heating, "Monday", "DayPresetStartTime").getAsInt());
        assertEquals(22 * 3600, SmartCtrls.value(home.state(), heating, "Monday", "NightPresetStartTime").getAsInt());
        assertEquals("another day keeps its schedule", 9 * 3600, SmartCtrls.value(home.state(), heating, "Tuesday", "DayPresetStartTime").getAsInt());
        OnGateway.await("the schedule read back", () -> cachedDay(heating, "EveningPresetStartTime") == 66600);
        assertEquals(22, cachedDay(heating, "MorningPresetTemperature"));
        assertEquals(63000, cachedDay(heating, "DayPresetStartTime"));
    }

    @Test(timeout = 60000)
    public void lightSmartSeeMoreShowsItsControlsAndSeeDevicesItsMembers() {
        int light = controller(1, "Lights");
        Intent more = new Intent(RuntimeEnvironment.getApplication(), ZoneControllerSeeMoreActivity.class).putExtra("zoneControllerId", light);
        ZoneControllerFragment seeMore = open(ZoneControllerSeeMoreActivity.class, more).seeMoreFragment;
        OnGateway.await("the controller's controls", () -> seeMore.extraContainer != null && seeMore.extraContainer.getChildCount() == 2);
        assertEquals("presets 1 and 2", 2, seeMore.primaryContainer.getChildCount());
        assertEquals("presets 3 and 4", 2, seeMore.secondaryContainer.getChildCount());

        Map<String, Boolean> members = new LinkedHashMap<>();
        members.put(String.valueOf(home.deviceId("Dimmer")), false);
        new velbezo.DeviceListPresenter(RuntimeEnvironment.getApplication()).saveOutlets(light, members);
        OnGateway.await("the member switched off", () -> home.state().zoneCtrls().get(0).has("services"));
        Intent devices = new Intent(RuntimeEnvironment.getApplication(), ZoneControllerSeeDevicesActivity.class).putExtra("deviceId", light);
        ZoneDeviceListFragment list = open(ZoneControllerSeeDevicesActivity.class, devices).deviceListFragment;
        OnGateway.await("the controller's devices", () -> list.adapter != null && list.adapter.getItemCount() == 4);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < list.adapter.getItemCount(); i++) shown.add(((app.model2.ObloDevice) list.adapter.getItem(i)).getDeviceId());
        assertFalse(shown.contains(home.deviceId("Dimmer")));
        assertTrue(shown.contains(home.deviceId("Switch")));
    }
}
