package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import app.category.Category;
import app.category.CategoryPickerDialog;
import app.res.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.ruleList.RuleListFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixActivity;

import dashboard.favorites.DashboardFavoritesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rules.view.RuleListContainerFragment;
import standin.StandIns;
import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * The Rules tab lists the gateway's rules with their categories; a rule's options disable
 * it, rename it and move it to another category, delete it and pin it to the home's dashboard;
 * tapping a rule opens its editor.
 * What the user did is held by the gateway stand-in and shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleListJobTest {

    static int rule(GatewayState gateway, String name, Category category) {
        JsonObject rule = new JsonObject();
        rule.addProperty("rule_name", name);
        rule.addProperty("category", category.getValue());
        rule.addProperty("rule_logic", "AND");
        JsonObject on = new JsonObject();
        on.addProperty("device_id", gateway.deviceIdNamed("Switch"));
        on.addProperty("service_name", "BinarySwitchService");
        on.addProperty("property_name", "State");
        on.addProperty("device_value", true);
        JsonArray devices = new JsonArray();
        devices.add(on);
        JsonObject scene = new JsonObject();
        scene.addProperty("scene_name", name + " on");
        scene.add("devices", devices);
        JsonArray scenes = new JsonArray();
        scenes.add(scene);
        rule.add("scenes", scenes);
        return gateway.createRule(rule).get("id").getAsInt();
    }

    static JsonObject stored(GatewayState gateway, int id) {
        // This is a linear search over all stored rules. It returns null when no rule has the id,
        // as after a deletion.
        for (JsonObject r : gateway.rules()) if (r.get("id").getAsInt() == id) return r;
        return null;
    }

    @Test(timeout = 120000)
    public void rulesAreDisabledRenamedMovedDeletedAndOpenedFromTheRulesTab() throws Exception {
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            int lights = rule(gateway, "Lights", Category.LIGHTNING);
            int heat = rule(gateway, "Heat", Category.CLIMATE);
            NavigationActivity main = user.openHome();
            Taps.tab(main, "Rules");
            RuleListFragment list = ((RuleListContainerFragment) main.getCurrentTab()).ruleListFragment;
            View row = Taps.awaitRow(list.rulesRecycler, "Lights");
            // The row's text includes the label of the rule's category as well as its name.
            assertTrue("the category shows", UserJourney.textOf(row).contains(main.getString(R.string.categoryLightning)));

            row.findViewById(R.id.ruleOptions).performClick();
            Taps.choose(main.getString(R.string.rule_option_disable));
            // Disabling changes only the rule's active flag. The flag is checked again, still
            // false, after the rule's editor has opened.
            UserJourney.await("the rule disabled on the gateway", () -> !stored(gateway, lights).get("active").getAsBoolean());

            Taps.row(list.rulesRecycler, "Lights").findViewById(R.id.ruleOptions).performClick();
            Taps.choose(main.getString(R.string.rule_option_edit_name_category));
            // The dialog is read from the list fragment's field, and the loop is idled so that its
            // views exist before typing.
            CategoryPickerDialog editor = list.ruleEditorFragment;
            UserJourney.idle();
            editor.nameInput.setText("Evening lights");
            Taps.row(editor.categoriesView, main.getString(R.string.categoryMood)).performClick();
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the rule renamed on the gateway", () -> stored(gateway, lights).get("name").getAsString().equals("Evening lights")
                    && stored(gateway, lights).get("category").getAsInt() == Category.MOOD.getValue());
            View renamed = Taps.awaitRow(list.rulesRecycler, "Evening lights");
            assertTrue(UserJourney.textOf(renamed).contains(main.getString(R.string.categoryMood)));
            // The trailing newline ties the match to a row whose name line is exactly Lights,
            // which must be gone after the rename.
            assertNull(Taps.row(list.rulesRecycler, "Lights\n"));

            Taps.row(list.rulesRecycler, "Heat").findViewById(R.id.ruleOptions).performClick();
            Taps.choose(main.getString(R.string.rule_option_delete));
            // Deleting asks for confirmation, and the rule must then leave both the gateway and
            // the list.
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.await("the rule deleted on the gateway", () -> stored(gateway, heat) == null);
            UserJourney.await("the rule gone from the list", () -> Taps.row(list.rulesRecycler, "Heat") == null);

            Taps.row(list.rulesRecycler, "Evening lights").findViewById(R.id.ruleOptions).performClick();
            Taps.choose(main.getString(R.string.rule_option_pin));
            UserJourney.await("the rule pinned on the home's dashboard", () -> user.standIns.cloud.state().userData(user.standIns.account.id(), StandIns.SERIAL)
                    .toString().contains("\"favorite_id\":" + lights));

            Taps.row(list.rulesRecycler, "Evening lights").performClick();
            TelviRixActivity opened = UserJourney.start(main, TelviRixActivity.class);
            // The editor learns which rule to load from the ruleId extra. A default of -1 makes a
            // missing extra fail the check.
            assertEquals(lights, opened.getIntent().getIntExtra("ruleId", -1));
            assertFalse(stored(gateway, lights).get("active").getAsBoolean());

            Taps.tab(main, "Dashboard");
            // The first child fragment of the Dashboard tab is taken as the favorites list.
            DashboardFavoritesFragment dashboard = (DashboardFavoritesFragment) main.getCurrentTab().getChildFragmentManager().getFragments().get(0);
            UserJourney.await("the pinned rule on the dashboard", () -> Taps.row(dashboard.favoritesList, "Evening lights") != null);
        }
    }

    @Test(timeout = 120000)
    public void theRenameDialogOpenWhenTheScreenTurnsKeepsTheAppRunning() throws Exception {
        try (UserJourney user = new UserJourney()) {
            rule(user.standIns.gateway.state(), "Lights", Category.LIGHTNING);
            NavigationActivity main = user.openHome();
            Taps.tab(main, "Rules");
            RuleListFragment list = ((RuleListContainerFragment) main.getCurrentTab()).ruleListFragment;
            Taps.awaitRow(list.rulesRecycler, "Lights").findViewById(R.id.ruleOptions).performClick();
            Taps.choose(main.getString(R.string.rule_option_edit_name_category));
            UserJourney.idle();

            // turn recreates the home activity in landscape. The dialog is then looked up on the
            // new instance's fragment manager by its class's simple name.
            NavigationActivity turned = (NavigationActivity) UserJourney.turn(main, "+land");
            UserJourney.idle();
            CategoryPickerDialog editor = (CategoryPickerDialog) turned.getSupportFragmentManager()
                    .findFragmentByTag(CategoryPickerDialog.class.getSimpleName());
            // A dialog that is non-null and showing means it was restored with the activity and
            // not lost in the turn.
            assertTrue("the dialog shown again", editor != null && editor.getDialog().isShowing());
        }
    }
}
