package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import app.DeviceCacheManager;
import app.core.ValueListener;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.ObloDevice;
import app.zone.DevicesContainerFragment;

import com.google.gson.JsonPrimitive;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.IRBlasterService;
import com.telnovel.smarthome.presentation.mvp.fullView.FullViewActivity;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.PresetConfiguration;
import com.telnovel.smarthome.presentation.mvp.fullView.learnMode.LearningActivity;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.TVNumericKeysFragment;

import gateway2.TabPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.gateway.GatewayState;

/**
 * Jobs 51 and 52 on the device list tab, against the gateway stand-in: a dimmer's slider control
 * (chosen by the device-view registry for the dimmer's driver) sends the level as a property
 * command, the gateway applies it and the changed value comes back into the cache and the cell;
 * a level the gateway refuses comes back as a failure and changes nothing; a sensor reading the
 * gateway reports reaches the cache. Job 56: the IR remote's cell picks the appliance it controls
 * (a TV), the full view shows that appliance's keypads and a key press reaches the transceiver as
 * the key's option and the send flag. Job 57: learning an AC preset sends the preset's configuration,
 * the transceiver starts learning (the countdown), and once the appliance's remote was pressed the
 * learnt configuration comes back into the cache and the screen shows the result step; a key pressed
 * in the full view's learn mode is learnt (not sent) and the keypad is locked until it is.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlJobTest {

    private OnStandIns home;
    private DeviceListAZCFragment list;

    @Before
    public void setUp() throws Exception {
        home = new OnStandIns(state -> state.addIrTransceiver("Remote", state.zoneOf(state.deviceIdNamed("Dimmer")), "TV", "AC"));
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        DevicesContainerFragment tab = (DevicesContainerFragment) navigation.getTab(TabPagerAdapter.THIRD_TAB);
        OnStandIns.await("the device list", () -> tab.deviceListFragment != null && tab.deviceListFragment.adapter.getItemCount() == 6);
        list = tab.deviceListFragment;
        navigation.pager.setCurrentItem(TabPagerAdapter.THIRD_TAB, false);
    }

    @After
    public void tearDown() {
        if (home != null) home.close();
    }

    private DeviceCellView cell(int deviceId) {
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            if (((ObloDevice) list.adapter.getItem(i)).getDeviceId() == deviceId) {
                list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.recyclerView.layout(0, 0, 1080, 4000);
                return (DeviceCellView) list.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no cell for device " + deviceId);
    }

    /** A property of a cached device, or null while the device is not (or no longer) cached. */
    private static ServiceValue cached(int deviceId, String service, String property) {
        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
        return device == null ? null : device.getServices().get(service).getPropertyMap().get(property).getValue();
    }

    @Test(timeout = 90000)
    public void dimmerSliderSetsTheLevelOnTheGatewayAndTheCacheFollows() {
        int dimmer = home.deviceId("Dimmer");
        DeviceControlView slider = cell(dimmer).serviceCells.findFirst(c -> c instanceof DimServiceDimmers);
        assertNotNull("the registry puts the dimmer's slider into its cell", slider);

        slider.sendSeekBarCommand("Level", 40, true);

        OnStandIns.await("the gateway's level", () -> home.standIns.gateway.state().propertyValue(dimmer, "DimService", "Level").getAsInt() == 40);
        OnStandIns.await("the cached level", () -> new PrimitiveValue(40).equals(cached(dimmer, "DimService", "Level")));
        OnStandIns.await("the cell's slider", () -> cell(dimmer).serviceCells.findFirst(c -> c instanceof DimServiceDimmers)
                .getCurrentServiceValue().getIntValue() == 40);
    }

    @Test(timeout = 90000)
    public void levelOutsideTheRangeIsRefusedAndTheCacheKeepsItsValue() {
        int dimmer = home.deviceId("Dimmer");
        DeviceControlView slider = cell(dimmer).serviceCells.findFirst(c -> c instanceof DimServiceDimmers);
        Integer[] refused = new Integer[1];
        slider.sendChangePropertyCommand("Level", new PrimitiveValue(150), new ValueListener<Integer>() {
            @Override public void onAdded(Integer code) { refused[0] = 0; }
            @Override public void onRemoved(Integer code) { refused[0] = code; }
        });
        OnStandIns.await("the gateway's answer", () -> refused[0] != null);
        assertEquals(Integer.valueOf(-1), refused[0]);
        assertEquals(0, home.standIns.gateway.state().propertyValue(dimmer, "DimService", "Level").getAsInt());
        assertEquals(0, (int) cached(dimmer, "DimService", "Level").getIntValue());
    }

    @Test(timeout = 90000)
    public void sensorReadingReportedByTheGatewayReachesTheCache() {
        int sensor = home.deviceId("Sensor");
        GatewayState gateway = home.standIns.gateway.state();
        for (GatewayState.Event event : gateway.measure(sensor, "TemperatureService", "Value", new JsonPrimitive(23.5))) {
            home.standIns.gateway.publishEvent(event);
        }
        OnStandIns.await("the cached reading", () -> cached(sensor, "TemperatureService", "Value") != null
                && cached(sensor, "TemperatureService", "Value").getDoubleValue() == 23.5);
    }

    @Test(timeout = 90000)
    public void remoteKeyPressedInTheFullViewReachesTheTransceiver() {
        int remote = home.deviceId("Remote");
        assertNotNull("the registry puts the IR blaster's control into its cell",
                cell(remote).serviceCells.findFirst(c -> c instanceof IRBlasterService));
        OnStandIns.await("the appliance picked in the cell", () -> "TV".equals(DeviceCacheManager.getInstance().getDeviceByIdOrNull(remote).getSelectedMode()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullViewActivity.class).putExtra("deviceId", remote);
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        OnStandIns.await("the keypad page", () -> full.getCurrentFragment() instanceof TVNumericKeysFragment && full.getCurrentFragment().getView() != null);
        full.getCurrentFragment().getView().findViewById(app.res.ResourceIds2.keyOne).performClick();

        OnStandIns.await("the key sent", () -> home.standIns.gateway.state().irKeysSent().size() == 1);
        assertEquals("Key1", home.standIns.gateway.state().irKeysSent().get(0).get("key").getAsString());
        assertEquals("IRControllerDeviceService1", home.standIns.gateway.state().irKeysSent().get(0).get("service_name").getAsString());
    }

    @Test(timeout = 90000)
    public void learningAnAcPresetStoresTheLearntConfigurationAndShowsTheResult() {
        int remote = home.deviceId("Remote");
        PresetConfiguration preset = new PresetConfiguration("22", "COOLING", "LOW", true, "Cool");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningActivity.class).putExtra("preset", preset)
                .putExtra("device_id", remote).putExtra("preset_service_name", "ACPresetService2_1");
        LearningActivity learning = Robolectric.buildActivity(LearningActivity.class, intent).setup().get();
        OnStandIns.await("the preset step", () -> learning.firstFragment.isVisible());
        learning.firstFragment.getView().findViewById(app.res.ViewIds.configure_button).performClick();

        OnStandIns.await("the countdown", () -> learning.currentStep == 1 && learning.secondFragment.isVisible());
        GatewayState gateway = home.standIns.gateway.state();
        gateway.irCodeReceived(remote).forEach(home.standIns.gateway::publishEvent);

        OnStandIns.await("the result step", () -> learning.currentStep == 2);
        String learnt = gateway.propertyValue(remote, "ACPresetService2_1", "Config").getAsString();
        assertEquals("22", new com.google.gson.JsonParser().parse(learnt).getAsJsonObject().get("temperature").getAsString());
        OnStandIns.await("the learnt preset in the cache", () -> learnt.equals(cached(remote, "ACPresetService2_1", "Config").getStringValue()));
    }

    @Test(timeout = 90000)
    public void keyPressedInLearnModeIsLearntByTheTransceiver() {
        int remote = home.deviceId("Remote");
        cell(remote);
        OnStandIns.await("the appliance picked in the cell", () -> "TV".equals(DeviceCacheManager.getInstance().getDeviceByIdOrNull(remote).getSelectedMode()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullViewActivity.class).putExtra("deviceId", remote);
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        OnStandIns.await("the keypad page", () -> full.getCurrentFragment() instanceof TVNumericKeysFragment && full.getCurrentFragment().getView() != null);
        full.learnModeSwitch.setPressed(true);
        full.learnModeSwitch.setChecked(true);
        GatewayState gateway = home.standIns.gateway.state();
        OnStandIns.await("learn mode at the transceiver", () -> gateway.propertyValue(remote, "IRControllerDeviceService1", "LearnMode").getAsBoolean());

        View keyOne = full.getCurrentFragment().getView().findViewById(app.res.ResourceIds2.keyOne);
        View keyTwo = full.getCurrentFragment().getView().findViewById(app.res.ResourceIds2.keyTwo);
        keyOne.performClick();
        OnStandIns.await("the other keys locked while learning", () -> !keyTwo.isEnabled());
        gateway.irCodeReceived(remote).forEach(home.standIns.gateway::publishEvent);

        OnStandIns.await("the keys unlocked", keyTwo::isEnabled);
        assertEquals("Key1", gateway.irKeysLearnt().get(0).get("key").getAsString());
        assertEquals(0, gateway.irKeysSent().size());
    }
}
