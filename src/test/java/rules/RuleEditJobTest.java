package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import actionsets.ActionSetsFragment;

import app.automation.ActiveTime;
import app.automation.TimeTrigger2;
import app.belvivex.BelviVexFunctionFragment;
import app.category.Category;
import app.category.RuleCategoryFragment;
import app.res.R;
import app.rule.trigger.TriggerListFragment;
import app.ui.trigger.ScheduleMode;
import app.ui.trigger.TimeTriggerFragment;
import app.zone.TriggerSetupFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.ruleList.RuleListFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixActivity;

import controllers.ControllerTriggerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import rules.view.RuleListContainerFragment;
import standin.MainMenu;
import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * A rule made in the rule editor from the Rules tab's add button: a device trigger (the
 * sensor's temperature above a value), a repeating time trigger (Monday and Wednesday 07:30),
 * joined by AND; actions turning a switch and a dimmer's light on and setting a status; a name and a category. The gateway stand-in holds it,
 * the list shows it, and the editor opened from its cell reads its triggers and actions back; confirmed
 * unchanged, the gateway holds the same actions; the repeating time trigger's Done is refused before a
 * time and a day are chosen. The time trigger
 * screen takes a "between" range only when it ends after it starts on at least one chosen day;
 * the trigger list joins the triggers by the operator chosen (OR for a new rule, or AND); a device
 * trigger removed from the list is gone from the rule.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleEditJobTest {

    /**
     * Runs after every test, whether it passed or threw, so that a dialog one test leaves open
     * does not carry into the next. Only dialogs that are still showing are dismissed.
     */
    @After
    public void tearDown() {
        // the editor's dialogs stay registered for the app-wide "close_dialogs" broadcast
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Clicks the next button of whatever page is current, then settles, so that the following page
     * is the current fragment before the caller casts or reads it.
     */
    private static void next(TelviRixActivity editor) {
        editor.getCurrentFragment().getView().findViewById(R.id.nextButton).performClick();
        Taps.settle();
    }

    /**
     * The long timeout covers both editor sessions and every await inside them. Each await names
     * the condition it waits on.
     */
    @Test(timeout = 180000)
    public void aRuleWithDeviceAndTimeTriggersAndAnActionIsMadeInTheEditor() throws Exception {
        // The UserJourney is closed when the block ends, whether the assertions pass or throw.
        try (UserJourney user = new UserJourney()) {
            GatewayState gateway = user.standIns.gateway.state();
            // This status is set before the home opens, so the status list that the editor reads
            // later already holds it. The picker check further down expects Reading to be offered.
            gateway.setStatusByName("Reading", 3); // a status of the user's own
            NavigationActivity main = user.openHome();
            Taps.tab(main, "Rules");
            RuleListFragment list = ((RuleListContainerFragment) main.getCurrentTab()).ruleListFragment;
            list.addButton.performClick();
            // The add button starts the editor activity. UserJourney.start hands back the started
            // activity of that class so that the test can drive it.
            TelviRixActivity editor = UserJourney.start(main, TelviRixActivity.class);
            View screen = editor.getWindow().getDecorView();

            // A new rule opens on the trigger list. The add fab shows the trigger-type buttons
            // that are tapped next.
            TriggerListFragment triggers = (TriggerListFragment) editor.getCurrentFragment();
            triggers.addFab.performClick();
            triggers.timeFab.performClick(); // the device trigger's button
            Taps.settle();
            TriggerSetupFragment devices = (TriggerSetupFragment) editor.getCurrentFragment();
            Taps.awaitRow(devices.triggerListFragment.recyclerView, "Sensor").performClick();
            Taps.settle();
            BelviVexFunctionFragment condition = (BelviVexFunctionFragment) editor.getCurrentFragment();
            // The operator field gets its click listener only after the sensor's functions have
            // loaded, so a tap before then would do nothing. The await holds the test until the
            // listener is there.
            UserJourney.await("the sensor's functions", () -> condition.operatorTxt != null && condition.operatorTxt.hasOnClickListeners());
            condition.operatorTxt.performClick();
            // This chooses greater-than, which the gateway check further down expects as
            // compare_type GT.
            Taps.choose(editor.getString(R.string.operator_greater));
            Taps.text(screen, "Save").performClick();
            Taps.settle();

            triggers = (TriggerListFragment) editor.getCurrentFragment();
            triggers.addFab.performClick();
            triggers.deviceFab.performClick(); // the time trigger's button
            Taps.settle();
            TimeTriggerFragment time = (TimeTriggerFragment) editor.getCurrentFragment();
            // Repeating mode needs both a time and at least one day. The two refused Done presses
            // below each leave out one of these, first both and then the day.
            time.repeatingOption.performClick();
            UserJourney.press(screen, Taps.text(screen, "Done")); // no day, no time: refused
            // A refusal shows in two ways: the same time screen, compared by identity, is still
            // current, and the editor's data holds no time trigger.
            assertTrue("an empty repeating trigger is refused", time == editor.getCurrentFragment() && editor.getTelviRixData().getTimeTriggers().isEmpty());
            time.timeInput.performClick();
            UserJourney.idle();
            ((TimePickerDialog) Taps.dialog()).updateTime(7, 30);
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            UserJourney.press(screen, Taps.text(screen, "Done")); // no day: refused
            assertTrue("a repeating trigger on no day is refused", time == editor.getCurrentFragment() && editor.getTelviRixData().getTimeTriggers().isEmpty());
            // The day buttons are toggles. Monday and Wednesday come back as wednesday true and
            // friday false on the gateway, and as the first and third day buttons, with the fifth
            // unselected, when the rule is reopened.
            time.mondayButton.performClick();
            time.wednesdayButton.performClick();
            UserJourney.press(screen, Taps.text(screen, "Done"));
            Taps.settle();

            triggers = (TriggerListFragment) editor.getCurrentFragment();
            // AND replaces the OR that a new rule starts with. It is read back as rule_logic and,
            // after reopening, as the AND button's selected state.
            triggers.andButton.performClick();
            // No status is picked on this page, so the rule is not limited to any status.
            next(editor); // statuses the rule runs in: any
            next(editor); // the action sets
            // Both device rows tapped before Done go into one action set. The gateway check below
            // reads the switch at index 0 and the dimmer at index 1 of the scene's devices.
            Taps.text(screen, editor.getString(R.string.action_set_devices)).performClick();
            Taps.settle();
            TriggerSetupFragment targets = (TriggerSetupFragment) editor.getCurrentFragment();
            Taps.awaitRow(targets.triggerListFragment.recyclerView, "Switch").performClick();
            Taps.awaitRow(targets.triggerListFragment.recyclerView, "Dimmer").performClick();
            Taps.text(screen, "Done").performClick();
            Taps.settle();
            ActionSetsFragment actions = (ActionSetsFragment) editor.getCurrentFragment();
            Taps.touch(Taps.awaitRow(actions.recyclerView, "Switch").findViewById(R.id.serviceSwitch)); // to be turned on
            Taps.touch(Taps.awaitRow(actions.recyclerView, "Dimmer").findViewById(R.id.serviceSwitch)); // its light to be turned on
            Taps.text(screen, editor.getString(R.string.action_set_statuses)).performClick();
            Taps.choose(editor.getString(R.string.statusAway));
            // The same hidden badge is checked again after the rule is reopened, so it must
            // survive the save.
            assertEquals("the status is to be turned on", View.GONE, Taps.awaitRow(actions.recyclerView, editor.getString(R.string.statusAway)).findViewById(R.id.default_badge).getVisibility());
            Taps.text(screen, editor.getString(R.string.action_set_statuses)).performClick();
            java.util.List<Object> listed = new java.util.ArrayList<>();
            // Every entry of the open list dialog is collected so that duplicates can be spotted.
            // A list the same size as its set has each status once; for example, five entries with
            // one repeated give a set of four, and the assertion fails.
            for (int i = 0; i < Taps.alert().getListView().getCount(); i++) listed.add(Taps.alert().getListView().getItemAtPosition(i));
            assertEquals("each status once", new java.util.HashSet<>(listed).size(), listed.size());
            assertTrue(listed.contains("Home") && listed.contains("Reading"));
            Taps.choose("Reading");
            // This only waits for the row. The scene stored on the gateway is checked for its
            // first status, Away, and not for Reading.
            Taps.awaitRow(actions.recyclerView, "Reading"); // its name, as the picker reads it
            next(editor); // the summary
            // The summary must format the trigger's time in the same way as the trigger list, here
            // as 07:30.
            assertTrue("the summary shows the time as the trigger list does", UserJourney.textOf(editor.getCurrentFragment().getView()).contains("07:30"));
            next(editor); // name and category
            RuleCategoryFragment name = (RuleCategoryFragment) editor.getCurrentFragment();
            // With a status action in the rule, the name page keeps the title that offers a
            // category choice, so the category row tapped next is there.
            assertEquals("a status action keeps the gateway's categories", editor.getString(R.string.titleWithCategory), name.titleView.getText().toString());
            name.nameInput.setText("Warm mornings");
            Taps.row(name.recyclerView, editor.getString(R.string.categoryMood)).performClick();
            next(editor);

            UserJourney.await("the rule on the gateway", () -> gateway.rules().size() == 1);
            JsonObject rule = gateway.rules().get(0);
            assertEquals("Warm mornings", rule.get("name").getAsString());
            // The category is stored as the enum's integer value, not as its label.
            assertEquals(Category.MOOD.getValue(), rule.get("category").getAsInt());
            assertEquals("AND", rule.get("rule_logic").getAsString());
            // Only the first element of each array is read. The rule made here has one device
            // trigger and one time trigger.
            JsonObject warm = rule.getAsJsonArray("event_triggers").get(0).getAsJsonObject();
            assertEquals(gateway.deviceIdNamed("Sensor"), warm.get("event_source").getAsInt());
            assertEquals("GT", warm.get("compare_type").getAsString());
            JsonObject at = rule.getAsJsonArray("time_triggers").get(0).getAsJsonObject();
            assertEquals(7, at.get("hour").getAsInt());
            assertEquals(30, at.get("minute").getAsInt());
            assertTrue(at.getAsJsonObject("repeating").get("wednesday").getAsBoolean());
            assertFalse(at.getAsJsonObject("repeating").get("friday").getAsBoolean());
            // The rule holds its scenes only as ids. The scene itself is looked up on the gateway
            // by the first id.
            JsonObject scene = gateway.scene(rule.getAsJsonArray("scenes").get(0).getAsInt());
            assertEquals("Away", scene.getAsJsonArray("statuses").get(0).getAsJsonObject().get("name").getAsString());
            assertTrue(scene.getAsJsonArray("statuses").get(0).getAsJsonObject().get("state").getAsBoolean());
            JsonObject on = scene.getAsJsonArray("devices").get(0).getAsJsonObject();
            assertEquals(gateway.deviceIdNamed("Switch"), on.get("id").getAsInt());
            assertTrue(on.getAsJsonArray("settings").get(0).getAsJsonObject().get("value").getAsBoolean());
            JsonObject dimmer = scene.getAsJsonArray("devices").get(1).getAsJsonObject(); // its light on: its level at 100
            assertEquals(gateway.deviceIdNamed("Dimmer"), dimmer.get("id").getAsInt());
            // The whole settings array is compared as text, so an extra setting, a different field
            // order or a different value fails the check.
            assertEquals("[{\"service_name\":\"DimService\",\"property\":\"Level\",\"value\":100}]", dimmer.get("settings").toString());

            // The editor must finish before the rule is tapped in the list, so that the first
            // session is not still current when the rule is reopened.
            UserJourney.await("the editor closed", editor::isFinishing);
            Taps.awaitRow(list.rulesRecycler, "Warm mornings").performClick();
            TelviRixActivity opened = UserJourney.start(main, TelviRixActivity.class);
            TriggerListFragment read = (TriggerListFragment) opened.getCurrentFragment();
            // The time trigger's row is found by the title that the list gives to a time trigger,
            // not by its time.
            View timeRow = Taps.awaitRow(read.triggerRecycler, opened.getString(R.string.timeTriggerTitle));
            assertTrue(UserJourney.textOf(timeRow).contains("07:30"));
            assertTrue(timeRow.findViewById(R.id.firstDayButton).isSelected());
            assertTrue(timeRow.findViewById(R.id.thirdDayButton).isSelected());
            assertFalse(timeRow.findViewById(R.id.fifthDayButton).isSelected());
            assertTrue(read.andButton.isSelected());

            // The reopened rule is walked page by page again, with the same count of next calls as
            // when it was made.
            next(opened); // statuses
            next(opened); // the action sets, as the gateway holds them
            ActionSetsFragment held = (ActionSetsFragment) opened.getCurrentFragment();
            assertTrue("the switch to be turned on", ((CompoundButton) Taps.awaitRow(held.recyclerView, "Switch").findViewById(R.id.serviceSwitch)).isChecked());
            assertTrue("the dimmer's light to be turned on", ((CompoundButton) Taps.awaitRow(held.recyclerView, "Dimmer").findViewById(R.id.serviceSwitch)).isChecked());
            assertEquals(View.GONE, Taps.awaitRow(held.recyclerView, opened.getString(R.string.statusAway)).findViewById(R.id.default_badge).getVisibility());
            next(opened); // the summary
            next(opened); // name and category
            // Nothing is changed, yet confirming still saves to the gateway.
            next(opened); // Confirm, unchanged
            UserJourney.await("the editor closed again", opened::isFinishing);
            // The rule count stays at one, so the save updated the rule and did not add one. Its
            // scenes array differs from the first save's, which means the scene was stored again
            // under a different id.
            UserJourney.await("the rule saved again", () -> gateway.rules().size() == 1 && !gateway.rules().get(0).get("scenes").equals(rule.get("scenes")));
            JsonArray saved = gateway.rules().get(0).getAsJsonArray("scenes");
            assertEquals(1, saved.size());
            JsonObject again = gateway.scene(saved.get(0).getAsInt());
            // The scenes are compared through the actions text. A value stored as true the first
            // time and as the text "true" the second still gives the same line, because each value
            // is read with getAsString.
            assertEquals(actions(scene), actions(again));
            // The statuses are compared as JSON, so both the name Away and its state must match
            // exactly.
            assertEquals(scene.get("statuses"), again.get("statuses"));
        }
    }

    /** The rule "Warm" with a Sensor trigger, opened from the Rules tab, with its trigger's options button tapped. */
    private static TelviRixActivity openTheOptionsOfTheWarmRulesTrigger(UserJourney user) {
        // The rule is stored through createRule before the home opens, so the Rules tab lists it
        // on its first load. The trigger compares the sensor's TemperatureService Value with 25,
        // given as text, using GT and no delay.
        GatewayState gateway = user.standIns.gateway.state();
        JsonObject warm = new JsonObject();
        warm.addProperty("device_id", gateway.deviceIdNamed("Sensor"));
        warm.addProperty("service", "TemperatureService");
        warm.addProperty("property", "Value");
        warm.addProperty("compare_type", "GT");
        warm.addProperty("value", "25");
        warm.addProperty("delay", 0);
        warm.addProperty("id", 1);
        JsonArray triggers = new JsonArray();
        triggers.add(warm);
        JsonObject rule = new JsonObject();
        rule.addProperty("rule_name", "Warm");
        rule.addProperty("category", Category.MOOD.getValue());
        rule.addProperty("rule_logic", "AND");
        rule.add("event_triggers", triggers);
        gateway.createRule(rule);
        NavigationActivity main = user.openHome();
        Taps.tab(main, "Rules");
        RuleListFragment list = ((RuleListContainerFragment) main.getCurrentTab()).ruleListFragment;
        Taps.awaitRow(list.rulesRecycler, "Warm").performClick();
        TelviRixActivity editor = UserJourney.start(main, TelviRixActivity.class);
        TriggerListFragment read = (TriggerListFragment) editor.getCurrentFragment();
        // The options button sits on the Sensor row, which is how the list shows the rule's one
        // device trigger. Callers then choose Edit or Remove from the menu it opens.
        Taps.awaitRow(read.triggerRecycler, "Sensor").findViewById(R.id.optionsButton).performClick();
        return editor;
    }

    /** A scene's device values, "device service.property=value; ...", a value in its text (the app sends read values as text). */
    private static String actions(JsonObject scene) {
        StringBuilder text = new StringBuilder();
        for (JsonElement d : scene.getAsJsonArray("devices")) {
            // There is one entry per setting, in the stored order of devices and settings. For
            // example, a dimmer with id 5 and Level 100 gives "5 DimService.Level=100; ". The same
            // actions stored in another order therefore compare unequal.
            for (JsonElement e : d.getAsJsonObject().getAsJsonArray("settings")) {
                JsonObject set = e.getAsJsonObject();
                text.append(d.getAsJsonObject().get("id")).append(' ').append(set.get("service_name").getAsString()).append('.')
                        .append(set.get("property").getAsString()).append('=').append(set.get("value").getAsString()).append("; ");
            }
        }
        return text.toString();
    }

    /**
     * Puts one ActiveTime on a fixed day at a whole hour, so that a range's start and end differ
     * only in their hour. For example, at(start, 18) with at(end, 8) gives a range that ends ten
     * hours before it starts.
     */
    private static void at(ActiveTime time, int hour) {
        time.setYear(2030);
        time.setMonth(3);
        time.setDay(4);
        time.setHour(hour);
        time.setMinute(0);
        time.setSecond(0);
    }

    @Test(timeout = 60000)
    public void aTimeRangeIsTakenOnlyWhenItEndsAfterItStartsOnAChosenDay() {
        TelviRixActivity editor = Robolectric.buildActivity(TelviRixActivity.class).setup().get();
        TimeTriggerFragment between = TimeTriggerFragment.newInstance();
        editor.showFragment(between, "TimeTriggerFragment");
        ShadowLooper.idleMainLooper();
        between.timeBetweenOption.performClick();
        // The test changes this trigger's start and end in place and relies on the screen reading
        // the same object when Done is pressed.
        TimeTrigger2 range = between.triggerFor(ScheduleMode.TIME_BETWEEN);

        at(range.getStartTime(), 18);
        at(range.getEndTime(), 8);
        // Day index 0 is toggled: this click checks it, the one before the third Done unchecks it,
        // and the last one checks it again. The view argument is passed as null.
        between.onDayClicked(0, null);
        between.onDoneClicked(null);
        // Here the range starts at 18 and ends at 8 on the chosen day.
        assertTrue("a range ending before it starts is refused", editor.getTelviRixData().getTimeTriggers().isEmpty());

        // Start and end are both 18, a range of zero length, which is refused just like one that
        // ends earlier.
        at(range.getEndTime(), 18);
        between.onDoneClicked(null);
        assertTrue("an empty range is refused", editor.getTelviRixData().getTimeTriggers().isEmpty());

        // With the end at 22 the range runs four hours, but the next click unchecks day 0 and
        // leaves no day chosen.
        at(range.getEndTime(), 22);
        between.onDayClicked(0, null);
        between.onDoneClicked(null);
        assertTrue("a range on no day is refused", editor.getTelviRixData().getTimeTriggers().isEmpty());

        // Day 0 is checked again, so 18 to 22 on one day is taken.
        between.onDayClicked(0, null);
        between.onDoneClicked(null);
        assertEquals(1, editor.getTelviRixData().getTimeTriggers().size());
        // An end hour of 22 shows that the stored trigger holds the last edit and not an earlier
        // one.
        assertEquals(22, (int) editor.getTelviRixData().getTimeTriggers().get(0).getEndTime().getHour());
    }

    @Test(timeout = 60000)
    public void theTriggersAreJoinedByTheChosenOperator() {
        TelviRixActivity editor = Robolectric.buildActivity(TelviRixActivity.class).setup().get();
        TriggerListFragment triggers = TriggerListFragment.newInstance();
        // The trigger list is shown under the editor's rule fragment tag, not under a tag of its
        // own.
        editor.showFragment(triggers, TelviRixActivity.ruleFragmentTag);
        ShadowLooper.idleMainLooper();
        assertTrue("a new rule starts with OR", triggers.orButton.isSelected());
        // Each click writes the logic into the editor's data at once, with no save step in
        // between.
        triggers.andButton.performClick();
        assertEquals("AND", editor.getTelviRixData().getRuleLogic());
        assertTrue(triggers.andButton.isSelected());
        triggers.orButton.performClick();
        assertEquals("OR", editor.getTelviRixData().getRuleLogic());
    }

    @Test(timeout = 120000)
    public void theSummaryOfASavedRuleShowsItsAction() throws Exception {
        try (UserJourney user = new UserJourney()) {
            // The rule helper stores the rule with one scene that has a single switch setting.
            RuleListJobTest.rule(user.standIns.gateway.state(), "Lights", Category.LIGHTNING); // turns the switch on
            NavigationActivity main = user.openHome();
            Taps.tab(main, "Rules");
            RuleListFragment list = ((RuleListContainerFragment) main.getCurrentTab()).ruleListFragment;
            Taps.awaitRow(list.rulesRecycler, "Lights").performClick();
            TelviRixActivity opened = UserJourney.start(main, TelviRixActivity.class);
            next(opened); // statuses
            next(opened); // the action sets
            Taps.awaitRow(((ActionSetsFragment) opened.getCurrentFragment()).recyclerView, "Switch");
            next(opened); // the summary
            View summary = opened.getCurrentFragment().getView();
            // The summary is laid out and the loop idled before its text is read, so that its rows
            // are bound when textOf collects them.
            UserJourney.layOut(summary);
            UserJourney.idle();
            String shown = UserJourney.textOf(summary);
            // In the summary's text the device name and its action sit on consecutive lines,
            // joined by a newline.
            assertTrue("the switch's action under its name: " + shown, shown.contains("Switch\nBinary switch state"));
        }
    }

    @Test(timeout = 120000)
    @org.robolectric.annotation.Config(qualifiers = "sw600dp")
    public void aTabletTurnedWhileATriggerIsEditedListsTheRulesTriggersAgain() throws Exception {
        try (UserJourney user = new UserJourney()) {
            TelviRixActivity editor = openTheOptionsOfTheWarmRulesTrigger(user);
            Taps.choose(editor.getString(R.string.triggerOptionEdit));
            Taps.settle();
            // A non-empty content container shows that the dialog already holds the sensor's
            // functions before the screen turns.
            assertTrue("the trigger dialog with the sensor's functions", ((android.view.ViewGroup) Taps.dialog().findViewById(R.id.contentContainer)).getChildCount() > 0);

            // turn recreates the editor with the landscape qualifier and returns the new instance.
            // Only that instance is used from here on.
            TelviRixActivity turned = (TelviRixActivity) UserJourney.turn(editor, "+land");
            Taps.settle();
            TriggerListFragment shown = (TriggerListFragment) turned.getCurrentFragment();
            Taps.awaitRow(shown.triggerRecycler, "Sensor"); // the rule's trigger, listed again
        }
    }

    @Test(timeout = 120000)
    public void aDeviceTriggerRemovedInTheEditorLeavesTheRulesTriggers() throws Exception {
        try (UserJourney user = new UserJourney()) {
            TelviRixActivity editor = openTheOptionsOfTheWarmRulesTrigger(user);
            Taps.choose(editor.getString(R.string.triggerOptionRemove));
            // Removing a trigger asks for confirmation, and the positive button gives it.
            Taps.button(DialogInterface.BUTTON_POSITIVE);
            Taps.settle();
            TriggerListFragment read = (TriggerListFragment) editor.getCurrentFragment();
            // row gives null when no row matches, so null here means the Sensor row is gone.
            assertTrue("the removed trigger is no longer listed", Taps.row(read.triggerRecycler, "Sensor") == null);
            // The removal is checked in the editor's data as well as in the list.
            assertTrue(editor.getTelviRixData().getDeviceTriggers().isEmpty());
        }
    }

    @Test(timeout = 120000)
    public void aPhoneTurnedWhileAPickerOfTheTimeTriggerIsOpenKeepsTheEditor() throws Exception {
        try (UserJourney user = new UserJourney()) {
            NavigationActivity main = user.openHome();
            Taps.tab(main, "Rules");
            ((RuleListContainerFragment) main.getCurrentTab()).ruleListFragment.addButton.performClick();
            TelviRixActivity editor = UserJourney.start(main, TelviRixActivity.class);
            TriggerListFragment triggers = (TriggerListFragment) editor.getCurrentFragment();
            triggers.addFab.performClick();
            triggers.deviceFab.performClick(); // the time trigger's button
            Taps.settle();
            ((TimeTriggerFragment) editor.getCurrentFragment()).timeInput.performClick();
            UserJourney.idle();
            assertTrue(Taps.dialog() instanceof TimePickerDialog);

            // After the turn the trigger list is current again, so the time screen is opened a
            // second time from its add button.
            TelviRixActivity turned = (TelviRixActivity) UserJourney.turn(editor, "+land");
            Taps.settle();
            triggers = (TriggerListFragment) turned.getCurrentFragment();
            triggers.addFab.performClick();
            triggers.deviceFab.performClick();
            Taps.settle();
            ((TimeTriggerFragment) turned.getCurrentFragment()).dateInput.performClick();
            UserJourney.idle();
            assertTrue(Taps.dialog() instanceof android.app.DatePickerDialog);

            // After turning back to portrait with the date picker open, the editor must show the
            // trigger list and still be running.
            TelviRixActivity back = (TelviRixActivity) UserJourney.turn(turned, "+port");
            Taps.settle();
            assertTrue(back.getCurrentFragment() instanceof TriggerListFragment);
        }
    }

    /** Rules tab, its add button, then the trigger list's controllers button. */
    private static TelviRixActivity openTheControllersTrigger(UserJourney user) {
        NavigationActivity main = user.openHome();
        Taps.tab(main, "Rules");
        ((RuleListContainerFragment) main.getCurrentTab()).ruleListFragment.addButton.performClick();
        TelviRixActivity editor = UserJourney.start(main, TelviRixActivity.class);
        TriggerListFragment triggers = (TriggerListFragment) editor.getCurrentFragment();
        triggers.addFab.performClick();
        // The controllers trigger is left as the current fragment when the editor is returned.
        triggers.controllersFab.performClick();
        Taps.settle();
        return editor;
    }

    /** On a tablet the controllers trigger opens with its zone list beside it. */
    @Test(timeout = 120000)
    @org.robolectric.annotation.Config(qualifiers = "sw600dp")
    public void aTabletOpensTheControllersTriggerWithItsZoneList() throws Exception {
        try (UserJourney user = new UserJourney()) {
            TelviRixActivity editor = openTheControllersTrigger(user);
            ControllerTriggerFragment controllers = (ControllerTriggerFragment) editor.getCurrentFragment();
            // isAdded shows that the zone list fragment is attached as soon as the controllers
            // trigger opens, with no further tap.
            assertTrue("the zone list beside the controllers", controllers.zoneListFragment.isAdded());
        }
    }

    /** On a phone the Edit of the controllers trigger shows its zone list. */
    @Test(timeout = 120000)
    public void theEditOfTheControllersTriggerShowsTheZoneList() throws Exception {
        try (UserJourney user = new UserJourney()) {
            TelviRixActivity editor = openTheControllersTrigger(user);
            ControllerTriggerFragment controllers = (ControllerTriggerFragment) editor.getCurrentFragment();
            // On a phone the zone list comes only from the Edit item of the menu, and tapping it
            // attaches the zone list fragment.
            MainMenu.tap(editor, "Edit");
            Taps.settle();
            assertTrue("the zone list over the controllers", controllers.zoneListFragment.isAdded());
        }
    }
}
