/*
 * Tests the static on/off exclusivity methods of ExclusivityHandler on action-set devices built in
 * memory. Each test builds a device from settings objects it keeps, calls one method and then
 * reads each setting's enabled flags. Two tests reuse the same settings after changing the on/off
 * value, to check that a second call flips the flags back.
 */
package q7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.ObloDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On/off exclusivity of a device's settings inside an action set: a switched-off device keeps only
 * its on/off entry, a switched-on one all the others; a clicked service disables the services of
 * equal or lower priority.
 */
@RunWith(RobolectricTestRunner.class)
public class ExclusivityHandlerTest {

    /**
     * Every device built here has an ObloDevice with class name ObloDimmer. Its settings are added
     * in argument order, and they are the caller's own objects, so the caller sees the flags set
     * on them.
     */
    private static ActionSetDevice device(ActionSetDeviceSettings... settings) {
        ObloDevice obloDevice = new ObloDevice();
        obloDevice.setClassName("ObloDimmer");
        ActionSetDevice device = new ActionSetDevice();
        device.device = obloDevice;
        for (ActionSetDeviceSettings setting : settings) {
            device.getSettings().add(setting);
        }
        return device;
    }

    private static ActionSetDeviceSettings setting(String service, String type, String property, ServiceValue value, int priority) {
        return new ActionSetDeviceSettings(service, type, property, value, priority, true);
    }

    @Test
    public void dimmerSwitchedOffKeepsOnlyItsOnOffEntry() {
        ActionSetDeviceSettings state = setting("light0", "LightService", "State", new PrimitiveValue(false), 0);
        ActionSetDeviceSettings level = setting("dim0", "DimService", "Level", new PrimitiveValue(40), 1);
        // The array names the on/off entry by service type and property. With State false, the
        // Level entry is disabled both in the list and in the summary.
        ExclusivityHandler.toggleDimmers(device(state, level), new String[]{"LightService", "State"});
        assertTrue(state.isEnabled());
        assertFalse(level.isEnabled());
        assertFalse(level.isEnabledInSummary());

        state.setValue(new PrimitiveValue(true));
        // The same two settings are passed in again with State now true. The flags flip, so the
        // on/off entry is disabled and Level is enabled.
        ExclusivityHandler.toggleDimmers(device(state, level), new String[]{"LightService", "State"});
        assertFalse(state.isEnabled());
        assertTrue(level.isEnabled());
    }

    @Test
    public void integerOnOffPropertyIsOffAtZero() {
        ActionSetDeviceSettings mode = setting("siren0", "SirenService", "Mode", new PrimitiveValue(0), 0);
        ActionSetDeviceSettings volume = setting("siren0", "VolumeService", "Volume", new PrimitiveValue(5), 1);
        // An integer on/off property counts as off at 0, so Volume is disabled. At 2 it counts as
        // on, and both entries stay enabled.
        ExclusivityHandler.updateToggleExclusive(device(mode, volume), new String[]{"SirenService", "Mode"}, true);
        assertTrue(mode.isEnabled());
        assertFalse(volume.isEnabled());

        mode.setValue(new PrimitiveValue(2));
        ExclusivityHandler.updateToggleExclusive(device(mode, volume), new String[]{"SirenService", "Mode"}, true);
        assertTrue(mode.isEnabled());
        assertTrue(volume.isEnabled());
    }

    @Test
    public void toggleOnDisablesEverythingButTheToggle() {
        ActionSetDeviceSettings toggle = setting("switch0", "BinarySwitchService", "Toggle", new PrimitiveValue(true), 0);
        ActionSetDeviceSettings level = setting("dim0", "DimService", "Level", new PrimitiveValue(40), 1);
        // With Toggle true, only the toggle entry stays enabled, and the method returns false for
        // this device.
        assertFalse(ExclusivityHandler.syncToggleEntries(device(toggle, level)));
        assertTrue(toggle.isEnabled());
        assertFalse(level.isEnabled());
    }

    @Test
    public void clickedServiceDisablesServicesOfEqualOrLowerPriority() {
        ActionSetDeviceSettings low = setting("dim0", "DimService", "Level", new PrimitiveValue(40), 2);
        ActionSetDeviceSettings high = setting("color0", "ColorService", "Color", new PrimitiveValue("#ff0000"), 5);
        ActionSetDevice device = device(low, high);
        // outlet0/State is not among the device's settings before this call. Afterwards
        // findByServiceAndProperty finds it, enabled and holding the clicked value. The clicked
        // priority is 2, so low (2, equal) is disabled and high (5) stays enabled.
        ExclusivityHandler.handleGenericDevices(device, "outlet0", "State", new PrimitiveValue(true), 2);

        ActionSetDeviceSettings clicked = ExclusivityHandler.findByServiceAndProperty(device.getSettings(), "outlet0", "State");
        assertTrue(clicked.isEnabled());
        assertEquals(new PrimitiveValue(true), clicked.getValue());
        assertFalse(low.isEnabled());
        assertTrue(high.isEnabled());
    }
}
