/*
 * Opens the notification settings from the "App settings" menu entry and taps the e-mail switch.
 * It then waits until both the cloud's copy of the first contact and the page's emailEnabled flag
 * show the opt-in.
 */
package com.telnovel.smarthome.presentation.mvp.applicationSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.AccountScreens.tap;
import static standin.UserJourney.await;
import static standin.UserJourney.start;

import android.view.View;

import app.res.ResourceIds2;

import com.google.gson.JsonObject;

import notifications.NotificationsSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MainMenu;
import standin.UserJourney;

/**
 * From the main menu's "App settings", then "Notifications": the e-mail switch shows my
 * default e-mail contact's setting; a tap has the cloud send me notifications by e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailNotificationsTest {

    @Test(timeout = 120000)
    public void theEmailOptInIsSwitchedOn() throws Exception {
        try (UserJourney user = new UserJourney()) {
            MainMenu.tap(user.openMain(), "App settings");
            ApplicationSettingsActivity screen = start(user.main, ApplicationSettingsActivity.class);
            tap(screen.findViewById(ResourceIds2.notificationItemId));

            NotificationsSettingsFragment page = screen.notificationSettingsFragment;
            // emailSwitch stays null or hidden until the page has loaded the setting, so it is
            // awaited before it is read.
            await("the e-mail setting shown", () -> page.emailSwitch != null && page.emailSwitch.getVisibility() == View.VISIBLE);
            assertFalse(page.emailSwitch.isChecked());
            tap(page.emailSwitch.toggle);

            // Only the first entry of the profile's contact array is checked for the opt-in.
            JsonObject contact = user.standIns.account.profile.getAsJsonArray("contact").get(0).getAsJsonObject();
            await("the opt-in held by the cloud", () -> contact.get("sendNotification").getAsBoolean());
            // The switch being checked alone is not enough; emailEnabled is awaited too, after the
            // cloud already holds the change.
            await("the switch confirmed", () -> page.emailEnabled);
            assertTrue(page.emailSwitch.isChecked());
        }
    }
}
