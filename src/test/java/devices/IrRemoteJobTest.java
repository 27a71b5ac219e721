package devices;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.DeviceCacheManager;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.FullViewActivity;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.ACPresetsFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.TVNumericKeysFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.learnMode.LearningActivity;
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
 * On an IR remote: its menu opens the full view, whose keypad sends a key through the
 * transceiver; in the cell, AC picked, a preset from the AC presets list is sent. A preset
 * learnt from the full view's presets page (its options, Learn) comes back from the transceiver;
 * a key pressed in learn mode is learnt, not sent, and the keypad is locked until it is.
 */
@RunWith(RobolectricTestRunner.class)
public class IrRemoteJobTest {

    private UserJourney journey;
    private GatewayState gateway;
    private NavigationActivity main;
    /**
     * The opened Devices list, shared by every test and helper.
     */
    private DeviceListAZCFragment list;
    private int remote;
    private int learner;

    @Before
    public void setUp() throws Exception {
        journey = new UserJourney();
        gateway = journey.standIns.gateway.state();
        int livingRoom = gateway.zoneNamed("Living room").get("id").getAsInt();
        remote = gateway.addIrTransceiver("Remote", livingRoom, "TV", "AC");
        learner = gateway.addLearningIrTransceiver("Learner", livingRoom, "TV");
        // The main screen and the list are opened once per test here, so the helpers can use them
        // directly.
        main = DevicesTab.home(journey);
        list = DevicesTab.open(main);
    }

    @After
    public void tearDown() {
        if (journey != null) journey.close();
    }

    /** Picks the appliance in the remote's cell, then opens the full view from the remote's menu. */
    private FullViewActivity fullView(String name, String appliance) {
        // The id lets the await check the cached device's selected mode.
        int id = gateway.deviceIdNamed(name);
        // The appliance's label in the cell is tapped in lower case, e.g. "tv" for TV.
        UserJourney.tapText(DevicesTab.cell(list, name), appliance.toLowerCase());
        // Waits until the cached device reports this appliance as its selected mode before the
        // menu is used.
        UserJourney.await("the appliance picked", () -> appliance.equals(DeviceCacheManager.getInstance().getDeviceByIdOrNull(id).getSelectedMode()));
        DevicesTab.menu(list, name, " zone");
        return UserJourney.start(main, FullViewActivity.class);
    }

    @Test(timeout = 120000)
    public void keypadKeyAndAcPresetSentThroughTheTransceiver() {
        FullViewActivity full = fullView("Remote", "TV");
        UserJourney.await("the keypad page", () -> full.getCurrentFragment() instanceof TVNumericKeysFragment && full.getCurrentFragment().getView() != null);
        // The TV gets its keypad page and its control page once each, so any duplicated page
        // raises the count.
        assertEquals("the TV's keypad and control pages, once each", 2, full.viewPager.getAdapter().getCount());
        full.getCurrentFragment().getView().findViewById(ResourceIds2.keyOne).performClick();
        // The gateway records each sent key; a count of 1 shows this press went through.
        UserJourney.await("the key sent", () -> gateway.irKeysSent().size() == 1);
        assertEquals("Key1", gateway.irKeysSent().get(0).get("key").getAsString());
        // Back returns to the list for the preset part of the test.
        full.onBackPressed();

        // The remote is switched to AC in its cell before the presets button is used.
        UserJourney.tapText(DevicesTab.cell(list, "Remote"), "ac");
        DevicesTab.cell(list, "Remote").findViewById(ResourceIds2.presetsButton).performClick();
        UserJourney.tapRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "Preset 2");
        // The preset is the second entry sent overall, after Key1.
        UserJourney.await("the preset sent", () -> gateway.irKeysSent().size() == 2);
        assertEquals("Preset 2", gateway.irKeysSent().get(1).get("key").getAsString());
        // The preset must go through IRControllerDeviceService2 according to the gateway's record.
        assertEquals("IRControllerDeviceService2", gateway.irKeysSent().get(1).get("service_name").getAsString());
    }

    /**
     * Reads the current page's presets list; callers first make sure the page is an
     * ACPresetsFragment with a view.
     */
    private static RecyclerView presets(FullViewActivity full) {
        return full.getCurrentFragment().getView().findViewById(app.res.ResourceIds.presetsList);
    }

    /** From the AC's full view, the first preset's options, Edit: the learning screen on its preset step. */
    private LearningActivity learnTheFirstPreset() {
        FullViewActivity full = fullView("Remote", "AC");
        // Three presets are expected before any row is used.
        UserJourney.await("the presets page", () -> full.getCurrentFragment() instanceof ACPresetsFragment && full.getCurrentFragment().getView() != null
                && presets(full).getAdapter() != null && presets(full).getAdapter().getItemCount() == 3);
        RecyclerView presets = presets(full);
        // Row 0's settings button opens the options dialog whose Edit entry leads to the learning
        // screen.
        DevicesTab.row(presets, 0).findViewById(ResourceIds2.presetSettings).performClick();
        UserJourney.tapRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), full.getString(app.res.StringIds.optionEdit));
        LearningActivity learning = UserJourney.start(full, LearningActivity.class);
        // firstFragment is the preset step, the screen this helper returns on.
        UserJourney.await("the preset step", () -> learning.firstFragment.isVisible());
        return learning;
    }

    @Test(timeout = 120000)
    public void presetLearntFromTheFullViewComesBackFromTheTransceiver() {
        LearningActivity learning = learnTheFirstPreset();
        // The configure button starts the countdown step.
        learning.firstFragment.getView().findViewById(app.res.ViewIds.configure_button).performClick();

        // currentStep 1 is the countdown and 2 the result, as the waits here and below show.
        UserJourney.await("the countdown", () -> learning.currentStep == 1 && learning.secondFragment.isVisible());
        // The events from irCodeReceived are published as if the transceiver had sent them, which
        // moves the screen to the result step.
        gateway.irCodeReceived(remote).forEach(journey.standIns.gateway::publishEvent);
        UserJourney.await("the result step", () -> learning.currentStep == 2);
        // The learnt preset is stored as a JSON string in the first AC preset's Config property,
        // whose temperature must read 22.
        String learnt = gateway.propertyValue(remote, "ACPresetService2_1", "Config").getAsString();
        assertEquals("22", new com.google.gson.JsonParser().parse(learnt).getAsJsonObject().get("temperature").getAsString());
    }

    @Test(timeout = 120000)
    public void aPhoneTurnedOnThePresetStepKeepsTheLearningScreen() {
        LearningActivity learning = learnTheFirstPreset();
        // turn recreates the activity with the "+land" qualifier; only the returned instance is
        // used afterwards.
        LearningActivity turned = (LearningActivity) UserJourney.turn(learning, "+land");
        UserJourney.await("the preset step again", () -> turned.firstFragment.getView() != null);
        turned.firstFragment.getView().findViewById(app.res.ViewIds.configure_button).performClick();
        // A non-null answer from irCodeReceived for the remote shows the preset was sent to be
        // learnt.
        UserJourney.await("the preset sent to be learnt", () -> gateway.irCodeReceived(remote) != null);
    }

    @Test(timeout = 120000)
    public void aPhoneTurnedOnTheResultStepKeepsTheLearningScreen() {
        LearningActivity learning = learnTheFirstPreset();
        learning.firstFragment.getView().findViewById(app.res.ViewIds.configure_button).performClick();
        UserJourney.await("the countdown", () -> learning.currentStep == 1 && learning.secondFragment.isVisible());
        gateway.irCodeReceived(remote).forEach(journey.standIns.gateway::publishEvent);
        UserJourney.await("the result step", () -> learning.currentStep == 2);

        // Turned on the result step, the recreated screen must again show the preset step's view.
        LearningActivity turned = (LearningActivity) UserJourney.turn(learning, "+land");
        UserJourney.await("the preset step again", () -> turned.firstFragment.getView() != null);
    }

    @Test(timeout = 120000)
    public void keyPressedInLearnModeIsLearntByTheTransceiver() {
        FullViewActivity full = fullView("Learner", "TV");
        UserJourney.await("the keypad page", () -> full.getCurrentFragment() instanceof TVNumericKeysFragment && full.getCurrentFragment().getView() != null);
        // The default controls are visible before learn mode is turned on.
        assertEquals(View.VISIBLE, full.defaultControlsLayout.getVisibility());
        // tap sends a down and an up at the centre, so the switch reacts as it would to a finger.
        DevicesTab.tap(full.learnModeSwitch);
        // Learn mode must reach the transceiver's LearnMode property before any key is pressed.
        UserJourney.await("learn mode at the transceiver", () -> gateway.propertyValue(learner, "IRControllerDeviceService1", "LearnMode").getAsBoolean());

        View keyOne = full.getCurrentFragment().getView().findViewById(ResourceIds2.keyOne);
        View keyTwo = full.getCurrentFragment().getView().findViewById(ResourceIds2.keyTwo);
        keyOne.performClick();
        // While the key is being learnt the keypad is locked; keyTwo stands for the other keys.
        UserJourney.await("the other keys locked while learning", () -> !keyTwo.isEnabled());
        // Replaying the transceiver's events ends the learning and unlocks the keys.
        gateway.irCodeReceived(learner).forEach(journey.standIns.gateway::publishEvent);

        UserJourney.await("the keys unlocked", keyTwo::isEnabled);
        assertEquals("Key1", gateway.irKeysLearnt().get(0).get("key").getAsString());
        // Nothing was sent, because in learn mode the press is learnt instead.
        assertEquals(0, gateway.irKeysSent().size());
    }
}
