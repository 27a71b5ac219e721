package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import actionsets.ActionSetsFragment;

import androidx.recyclerview.widget.RecyclerView;

import app.res.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.ruleList.RuleListFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixActivity;

import dashboard.favorites.DashboardFavoritesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rules.view.RuleListContainerFragment;
import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * A rule's scenes (its action sets; one sets a switch, a dimmer and the status Away). Run from the rule's options on the
 * Rules tab, the gateway stand-in applies them and the dashboard shows Away; one scene deleted in the rule's editor and the rule
 * saved, the gateway holds the rule with the other scene only.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobTest {

    @After
    public void tearDown() {
        // Dismisses any dialog still showing once a test ends, whether it passed or failed, so
        // that none carries into the next test.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) dialog.dismiss();
    }

    private static JsonObject set(GatewayState gateway, String device, String service, String property, JsonPrimitive value) {
        JsonObject set = new JsonObject();
        set.addProperty("device_id", gateway.deviceIdNamed(device));
        set.addProperty("service_name", service);
        set.addProperty("property_name", property);
        set.add("device_value", value);
        return set;
    }

    private static JsonObject scene(String name, JsonObject... sets) {
        JsonArray devices = new JsonArray();
        // The settings go into the devices array in the order they are passed.
        for (JsonObject set : sets) devices.add(set);
        JsonObject scene = new JsonObject();
        scene.addProperty("scene_name", name);
        scene.add("devices", devices);
        return scene;
    }

    @Test(timeout = 120000)
    public void aRulesScenesAreRunAndOneIsDeleted() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            JsonObject rule = new JsonObject();
            rule.addProperty("rule_name", "Evening");
            rule.addProperty("category", 2);
            rule.addProperty("rule_logic", "OR");
            JsonArray scenes = new JsonArray();
            JsonObject lightOn = scene("Light on", set(gateway, "Switch", "BinarySwitchService", "State", new JsonPrimitive(true)),
                    set(gateway, "Dimmer", "DimService", "Level", new JsonPrimitive(22)));
            JsonObject away = new JsonObject(); // a status action as the app writes it (SceneStatus)
            away.addProperty("name", "Away");
            away.addProperty("state", true);
            JsonArray statuses = new JsonArray();
            statuses.add(away);
            // Only the first scene gets statuses, so running the rule must set Away through that
            // scene.
            lightOn.add("statuses", statuses);
            scenes.add(lightOn);
            scenes.add(scene("Shutter open", set(gateway, "Shutter", "RollerShutterService", "Level", new JsonPrimitive(100))));
            rule.add("scenes", scenes);
            JsonObject stored = gateway.createRule(rule);
            // The stored rule lists its scene ids in the order given: index 0 is Light on and
            // index 1 is Shutter open.
            int lights = stored.getAsJsonArray("scenes").get(0).getAsInt();
            int shutter = stored.getAsJsonArray("scenes").get(1).getAsInt();
            NavigationActivity main = user.openHome();
            Taps.tab(main, "Rules");
            RuleListFragment list = ((RuleListContainerFragment) main.getCurrentTab()).ruleListFragment;

            Taps.awaitRow(list.rulesRecycler, "Evening").findViewById(R.id.ruleOptions).performClick();
            Taps.choose(main.getString(R.string.rule_option_load));
            // The test waits on the switch, then reads the shutter at 100 and the dimmer at 22
            // directly, the values the scenes set.
            UserJourney.await("the scenes run", () -> gateway.propertyValue(gateway.deviceIdNamed("Switch"), "BinarySwitchService", "State").getAsBoolean());
            assertEquals(100, gateway.propertyValue(gateway.deviceIdNamed("Shutter"), "RollerShutterService", "Level").getAsInt());
            assertEquals(22, gateway.propertyValue(gateway.deviceIdNamed("Dimmer"), "DimService", "Level").getAsInt());
            UserJourney.await("the scene's status set", () -> gateway.statuses().stream()
                    .anyMatch(s -> s.get("name").getAsString().equals("Away") && s.get("state").getAsBoolean()));

            Taps.row(list.rulesRecycler, "Evening").performClick();
            TelviRixActivity editor = UserJourney.start(main, TelviRixActivity.class);
            Taps.settle();
            editor.getCurrentFragment().getView().findViewById(R.id.nextButton).performClick(); // statuses
            Taps.settle();
            editor.getCurrentFragment().getView().findViewById(R.id.nextButton).performClick(); // action sets
            Taps.settle();
            ActionSetsFragment actions = (ActionSetsFragment) editor.getCurrentFragment();
            // The dimmer's level of 22 must show as a checked switch on this page.
            assertTrue("the dimmer's light is on in the scene", ((CompoundButton) Taps.awaitRow(actions.recyclerView, "Dimmer").findViewById(R.id.serviceSwitch)).isChecked());
            View shutterOpen = Taps.awaitRow(actions.recyclerView, "Shutter open");
            // Deleting from the scene's menu asks for confirmation, and the positive button gives
            // it.
            shutterOpen.findViewById(R.id.menu_button).performClick();
            Taps.choose(editor.getString(R.string.delete));
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the scene gone from the editor", () -> Taps.row(actions.recyclerView, "Shutter open") == null);
            for (int page = 0; page < 3; page++) { // the summary, the name page, then confirm
                editor.getCurrentFragment().getView().findViewById(R.id.nextButton).performClick();
                Taps.settle();
            }

            // The test waits until the single rule holds exactly one scene id.
            UserJourney.await("the rule saved with one scene", () -> gateway.rules().size() == 1
                    && gateway.rules().get(0).getAsJsonArray("scenes").size() == 1);
            JsonObject saved = gateway.rules().get(0);
            assertEquals("Evening", saved.get("name").getAsString());
            JsonObject kept = gateway.scene(saved.getAsJsonArray("scenes").get(0).getAsInt());
            assertEquals("Light on", kept.get("name").getAsString());
            // The deleted scene's id no longer resolves on the gateway.
            assertNull(gateway.scene(shutter));
            // The first scene's id is only checked to be positive; the kept scene is found through
            // the saved rule instead.
            assertTrue(lights > 0);

            Taps.tab(main, "Dashboard");
            RecyclerView strip = ((DashboardFavoritesFragment) main.getCurrentTab().getChildFragmentManager().getFragments().get(0)).horizontalList;
            // Away shows in the dashboard's horizontal strip once the scene has run.
            Taps.awaitRow(strip, main.getString(R.string.statusAway));
        }
    }
}
