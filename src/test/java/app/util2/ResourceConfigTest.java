/*
 * Checks static lookups of ResourceConfig after setUp constructs one with the Robolectric
 * application: manual links, a boolean flag read by name, and the back-end URLs.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manuals and help links, and the configuration the start reads by name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceConfigTest {

    @Before
    public void setUp() {
        // Constructed only for its effect; the instance is not kept, yet getInstance and the
        // static getters below are used afterwards.
        new ResourceConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void manualUrlFallsBackToEnglishWhenLanguageHasNone() {
        // German has no manual of its own here, so it gets the same address as English.
        assertEquals(ResourceConfig.getActionSetManualUrl("en"), ResourceConfig.getActionSetManualUrl("de"));
        assertTrue(ResourceConfig.getActionSetManualUrl("de").startsWith("http://localhost"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingFlagThrowsInsteadOfReadingFalse() {
        // An unknown name throws IllegalArgumentException instead of returning false.
        ResourceConfig.getInstance().getBooleanResource("no_such_flag");
    }

    @Test
    public void backEndUrlsPointAtThisMachine() {
        // Both the REST and the MQTT address must point at the loopback host, each with its own
        // scheme.
        assertTrue(ResourceConfig.getRestUrl().startsWith("https://127.0.0.1"));
        assertTrue(ResourceConfig.getMqttUrl().startsWith("ssl://127.0.0.1"));
    }
}
