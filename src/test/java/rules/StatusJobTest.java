package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.DeviceCacheManager;
import app.automation.CollectionStatus;
import app.automation.RuleStatusCollection;
import app.core.ValueListener;
import app.statuses.StatusPresenter;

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
 * Job 68: statuses. Adding one (ManageStatusesActivity -> StatusPresenter.requestStatus: name and
 * icon) creates it on the gateway stand-in and in the cache; picking one on the rule list's status
 * strip (RulePresenter.refreshRuleDetails) makes it the active one of its exclusive collection;
 * deleting one (StatusPresenter's delete dialog) removes it from the gateway and the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusJobTest {

    private OnGateway home;

    @Before
    public void setUp() throws Exception {
        home = new OnGateway();
        OnGateway.await("the statuses", () -> cached().contains("Away"));
    }

    @After
    public void tearDown() {
        if (home != null) home.close();
    }

    private JsonObject stored(String name) {
        for (JsonObject s : home.state().statuses()) if (s.get("name").getAsString().equals(name)) return s;
        return null;
    }

    private static List<String> cached() {
        List<String> names = new ArrayList<>();
        for (Object c : DeviceCacheManager.getInstance().getStatusCollections().toArray())
            for (Object s : ((RuleStatusCollection) c).getStatuses().toArray()) names.add(((CollectionStatus) s).getName());
        for (Object s : DeviceCacheManager.getInstance().getObloStatuses().toArray()) names.add(((CollectionStatus) s).getName());
        return names;
    }

    @Test(timeout = 60000)
    public void addPickAndDeleteAStatus() {
        StatusPresenter manage = new StatusPresenter(RuntimeEnvironment.getApplication());
        List<Integer> answers = new ArrayList<>();
        manage.requestStatus("Night", 3, new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {
                answers.add(value);
            }

            @Override
            public void onRemoved(Integer value) {
                answers.add(value);
            }
        });
        OnGateway.await("the status added", () -> stored("Night") != null && cached().contains("Night"));
        assertEquals(3, stored("Night").get("resource_id").getAsInt());
        assertFalse(stored("Night").get("state").getAsBoolean());
        assertEquals(List.of(0), answers);

        CollectionStatus away = null;
        for (Object c : DeviceCacheManager.getInstance().getStatusCollections().toArray())
            for (Object s : ((RuleStatusCollection) c).getStatuses().toArray()) if (((CollectionStatus) s).getName().equals("Away")) away = (CollectionStatus) s;
        away.setState(!away.getState());
        new RulePresenter(RuntimeEnvironment.getApplication()).refreshRuleDetails(away);
        OnGateway.await("Away active", () -> stored("Away").get("state").getAsBoolean());
        assertFalse("the collection is exclusive", stored("Home").get("state").getAsBoolean());

        List<String> deleted = new ArrayList<>();
        manage.requestTextResult("Night", new ValueListener<String>() {
            @Override
            public void onAdded(String value) {
                deleted.add(value);
            }

            @Override
            public void onRemoved(String value) {
            }
        });
        OnGateway.await("the status deleted", () -> stored("Night") == null);
        OnGateway.await("the status gone from the cache", () -> !cached().contains("Night"));
        OnGateway.await("the answer", () -> deleted.equals(List.of("Night")));
        assertTrue(cached().contains("Away"));
    }
}
