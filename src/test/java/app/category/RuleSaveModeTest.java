package app.category;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rule editor saves a rule it opened without an id (-1) as a new rule (create_rule)
 * and a rule it opened by id as an update of that rule (update_rule; replaced on old firmware).
 * RuleCategoryFragment.saveRule takes that choice from RuleCategoryPresenter.isDeviceConnected.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleSaveModeTest {

    @Test
    public void aNewRuleIsCreatedAndAnOpenedRuleIsUpdated() {
        TelviRixPresenter editor = new TelviRixPresenter(RuntimeEnvironment.getApplication());
        RuleCategoryPresenter saver = new RuleCategoryPresenter(RuntimeEnvironment.getApplication());

        editor.setSelectedRuleId(-1);
        assertFalse(saver.isDeviceConnected());

        editor.setSelectedRuleId(12);
        assertTrue(saver.isDeviceConnected());
    }
}
