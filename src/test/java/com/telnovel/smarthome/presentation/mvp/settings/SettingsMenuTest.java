package com.telnovel.smarthome.presentation.mvp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.mvp.multiUserSettings.ManageUsersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountApp;

/**
 * The settings menu's items open their screens: job 17's users item, and the items of the gateway
 * settings jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    @Test
    public void theUsersItemOpensTheUsersScreen() throws Exception {
        try (AccountApp app = new AccountApp()) {
            app.logIn();
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(ResourceIds2.user_item).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ManageUsersActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("ManageUsersFragment", started.getStringExtra("startFragment"));
        }
    }

    /**
     * The gateway settings jobs' way in: each item of the settings menu opens the screen its title
     * names (the ids SettingsActivity compares are the items NavigationSettingsFragment binds).
     */
    @Test
    public void eachSettingsItemOpensItsScreen() throws Exception {
        try (AccountApp account = new AccountApp()) {
            account.logIn();
            app.gateway2.GatewayController.getInstance().connect(app.DeviceCacheManager.getInstance().getGatewayById(standin.StandIns.SERIAL));
            AccountApp.await(() -> app.DeviceCacheManager.getInstance().getActiveGateway() != null);
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            int[] items = {ResourceIds2.alarm_item, ResourceIds2.gateway_item, ResourceIds2.controller_item,
                    ResourceIds2.virtual_item, ResourceIds2.navTimeZone, ResourceIds2.navNetworkOptions,
                    ResourceIds2.home_item, ResourceIds2.pin_settings_item};
            Class<?>[] screens = {app.settings2.PinProtectionFragment.class, app.settings2.AdminModeFragment.class,
                    app.settings.notifications.NotificationsSettingsFragment.class, app.backup.BackupListFragment.class,
                    settings.timezone.TimeZoneFragment.class, network.settings.NetworkOptionsFragment.class,
                    gateway.role.GatewayRoleFragment.class, app.gateway.address.GatewayAddressFragment.class};
            for (int i = 0; i < items.length; i++) {
                activity.findViewById(items[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Object shown = activity.getSupportFragmentManager().findFragmentById(ResourceIds2.fragmentContainer);
                assertTrue(screens[i].getSimpleName() + " expected, got " + shown, screens[i].isInstance(shown));
                activity.getSupportFragmentManager().popBackStackImmediate();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // ZigBee and Z-Wave info ask the gateway for its buses first, then show the bus's settings.
            int[] busItems = {ResourceIds2.pin_item, ResourceIds2.link_item};
            Class<?>[] busScreens = {app.zwave.ZWaveInfoFragment.class, app.zigbee.ZigBeeInfoFragment.class};
            for (int i = 0; i < busItems.length; i++) {
                activity.findViewById(busItems[i]).performClick();
                Class<?> screen = busScreens[i];
                AccountApp.await(() -> {
                    Object shown = activity.getSupportFragmentManager().findFragmentById(ResourceIds2.fragmentContainer);
                    return shown != null && shown.getClass() == screen;
                });
                activity.getSupportFragmentManager().popBackStackImmediate();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
