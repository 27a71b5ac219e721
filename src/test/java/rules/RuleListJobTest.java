package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.DeviceCacheManager;
import app.automation.AutomationRule;
import app.category.Category;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rules.view.RulePresenter;

/**
 * Job 66: the rule list's presenter lists the gateway's rules by category and sends the list's
 * options to the gateway stand-in: enable/disable (update_rule_state), rename (update_rule_info),
 * category (update_rule_category), run (play_rule) and delete (delete_rule); what the gateway
 * stored comes back into the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleListJobTest {

    private OnGateway home;
    private int lights;
    private int climate;

    @Before
    public void setUp() throws Exception {
        home = new OnGateway(gateway -> {
            home = gateway;
            lights = rule("Lights", Category.LIGHTNING);
            climate = rule("Heat", Category.CLIMATE);
        });
        OnGateway.await("the rules in the cache", () -> DeviceCacheManager.getInstance().getRuleById(climate) != null);
    }

    private int rule(String name, Category category) {
        JsonObject rule = new JsonObject();
        rule.addProperty("rule_name", name);
        rule.addProperty("category", category.getValue());
        rule.addProperty("rule_logic", "AND");
        JsonObject on = new JsonObject();
        on.addProperty("device_id", home.deviceId("Switch"));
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
        return home.state().createRule(rule).get("id").getAsInt();
    }

    private JsonObject stored(int id) {
        for (JsonObject r : home.state().rules()) if (r.get("id").getAsInt() == id) return r;
        return null;
    }

    private static List<Integer> ids(List<AutomationRule> rules) {
        List<Integer> ids = new ArrayList<>();
        for (AutomationRule r : rules) ids.add(r.getId());
        return ids;
    }

    @After
    public void tearDown() {
        if (home != null) home.close();
    }

    @Test(timeout = 60000)
    public void listsByCategoryAndSendsTheListOptionsToTheGateway() {
        RulePresenter list = new RulePresenter(RuntimeEnvironment.getApplication());
        assertEquals(List.of(lights), ids(list.getRulesByCategory(Category.LIGHTNING)));

        list.setRuleEnabled(lights, false);
        OnGateway.await("the rule disabled", () -> !stored(lights).get("active").getAsBoolean());
        OnGateway.await("the disabled rule in the cache", () -> !DeviceCacheManager.getInstance().isRuleEnabled(lights));

        list.setRuleAttribute(lights, "Evening lights", false);
        OnGateway.await("the rule renamed", () -> "Evening lights".equals(stored(lights).get("name").getAsString()));

        list.updateRuleValue(lights, Category.MOOD.getValue());
        OnGateway.await("the rule moved", () -> stored(lights).get("category").getAsInt() == Category.MOOD.getValue());
        OnGateway.await("the moved rule in the cache", () -> ids(list.getRulesByCategory(Category.MOOD)).equals(List.of(lights)));
        assertEquals("Evening lights", list.getRule(lights).getName());
        assertTrue(list.getRulesByCategory(Category.LIGHTNING).isEmpty());

        list.loadRule(climate);
        OnGateway.await("the rule's scene run", () -> home.state().propertyValue(home.deviceId("Switch"), "BinarySwitchService", "State").getAsBoolean());

        list.removeRule(climate);
        OnGateway.await("the rule deleted", () -> stored(climate) == null);
        OnGateway.await("the rule gone from the cache", () -> DeviceCacheManager.getInstance().getRuleById(climate) == null);
        assertFalse(ids(list.getRules()).contains(climate));
    }
}
