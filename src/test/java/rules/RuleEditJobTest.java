package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.DeviceCacheManager;
import app.automation.ActionSet;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.automation.BelviVex;
import app.automation.ActiveTime;
import app.automation.ObloRule;
import app.automation.TimeTrigger2;
import app.category.RuleCategoryPresenter;
import app.json.ServiceValue;
import app.rule.trigger.TriggerListFragment;
import app.ui.trigger.ScheduleMode;
import app.ui.trigger.TimeTriggerFragment;

import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import collections.CollectionFactory;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 67: the rule editor's save step (RuleCategoryPresenter) sends a new rule as create_rule and an
 * opened one as update_rule; the gateway stand-in stores it with its action set as a scene, and the
 * rule the gateway answers comes back into the cache under the gateway's id. The time trigger
 * screen takes a "between" range only when it ends after it starts on at least one chosen day;
 * the trigger list joins the triggers by the operator chosen (OR for a new rule, or AND).
 */
@RunWith(RobolectricTestRunner.class)
public class RuleEditJobTest {

    private OnGateway home;

    @Before
    public void setUp() throws Exception {
        home = new OnGateway();
    }

    @After
    public void tearDown() {
        // the editor's dialogs stay registered for the app-wide "close_dialogs" broadcast
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (dialog.isShowing()) dialog.dismiss();
        if (home != null) home.close();
    }

    private ObloRule rule(String name, String threshold) {
        ObloRule rule = new ObloRule();
        rule.setName(name);
        rule.setActive(true);
        rule.setRuleLogic("AND");
        BelviVex warm = new BelviVex();
        warm.setEventSource(home.deviceId("Sensor"));
        warm.setServiceName("TemperatureService");
        warm.setPropertyName("Value");
        warm.setCompareType(">");
        warm.setValue(threshold);
        warm.setDelay(0);
        rule.addBelviVex(warm);
        ActionSet on = new ActionSet(null, "Switch on");
        on.setActive(true);
        on.setDelay(0);
        int switchId = home.deviceId("Switch");
        ActionSetDevice device = new ActionSetDevice(switchId, DeviceCacheManager.getInstance().getDeviceByIdOrNull(switchId));
        device.setSettings(CollectionFactory.fromList(List.of(new ActionSetDeviceSettings("BinarySwitchService", "State",
                ServiceValue.fromJsonElement(new JsonPrimitive(true))))));
        on.addActionSetDevice(device);
        rule.addActionSet(on);
        return rule;
    }

    @Test(timeout = 60000)
    public void aNewRuleIsCreatedOnTheGatewayAndAnEditUpdatesIt() {
        RuleCategoryPresenter saver = new RuleCategoryPresenter(RuntimeEnvironment.getApplication());
        saver.saveRule(rule("Warm", "25"));
        OnGateway.await("the rule on the gateway", () -> home.state().rules().size() == 1);
        JsonObject stored = home.state().rules().get(0);
        int id = stored.get("id").getAsInt();
        assertEquals("Warm", stored.get("name").getAsString());
        assertEquals(home.deviceId("Sensor"), stored.getAsJsonArray("event_triggers").get(0).getAsJsonObject().get("event_source").getAsInt());
        JsonObject scene = home.state().scene(stored.getAsJsonArray("scenes").get(0).getAsInt());
        assertEquals("Switch on", scene.get("name").getAsString());
        assertEquals(home.deviceId("Switch"), scene.getAsJsonArray("devices").get(0).getAsJsonObject().get("id").getAsInt());
        OnGateway.await("the created rule in the cache", () -> DeviceCacheManager.getInstance().getRuleById(id) != null);
        assertEquals("Warm", DeviceCacheManager.getInstance().getRuleById(id).getName());

        ObloRule edited = rule("Hot", "30");
        edited.setId(id);
        saver.updateRule(edited);
        OnGateway.await("the edit on the gateway", () -> "Hot".equals(home.state().rules().get(0).get("name").getAsString()));
        assertEquals(1, home.state().rules().size());
        assertEquals("30", home.state().rules().get(0).getAsJsonArray("event_triggers").get(0).getAsJsonObject().get("value").getAsString());
        assertNull("the old action set is replaced", home.state().scene(scene.get("id").getAsInt()));
        OnGateway.await("the edited rule in the cache", () -> "Hot".equals(DeviceCacheManager.getInstance().getRuleById(id).getName()));
        assertNotNull(DeviceCacheManager.getInstance().getRuleById(id));
    }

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
        TimeTrigger2 range = between.triggerFor(ScheduleMode.TIME_BETWEEN);

        at(range.getStartTime(), 18);
        at(range.getEndTime(), 8);
        between.onDayClicked(0, null);
        between.onDoneClicked(null);
        assertTrue("a range ending before it starts is refused", editor.getTelviRixData().getTimeTriggers().isEmpty());

        at(range.getEndTime(), 18);
        between.onDoneClicked(null);
        assertTrue("an empty range is refused", editor.getTelviRixData().getTimeTriggers().isEmpty());

        at(range.getEndTime(), 22);
        between.onDayClicked(0, null);
        between.onDoneClicked(null);
        assertTrue("a range on no day is refused", editor.getTelviRixData().getTimeTriggers().isEmpty());

        between.onDayClicked(0, null);
        between.onDoneClicked(null);
        assertEquals(1, editor.getTelviRixData().getTimeTriggers().size());
        assertEquals(22, (int) editor.getTelviRixData().getTimeTriggers().get(0).getEndTime().getHour());
    }

    @Test(timeout = 60000)
    public void theTriggersAreJoinedByTheChosenOperator() {
        TelviRixActivity editor = Robolectric.buildActivity(TelviRixActivity.class).setup().get();
        TriggerListFragment triggers = TriggerListFragment.newInstance();
        editor.showFragment(triggers, TelviRixActivity.ruleFragmentTag);
        ShadowLooper.idleMainLooper();
        assertTrue("a new rule starts with OR", triggers.orButton.isSelected());
        triggers.andButton.performClick();
        assertEquals("AND", editor.getTelviRixData().getRuleLogic());
        assertTrue(triggers.andButton.isSelected());
        triggers.orButton.performClick();
        assertEquals("OR", editor.getTelviRixData().getRuleLogic());
    }
}
