/*
 * Checks that the settings screen's users item starts ManageUsersActivity and names in the intent
 * the fragment it should open.
 */
package com.telnovel.smarthome.presentation.mvp.settings;

import static org.junit.Assert.assertEquals;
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
 * The settings menu's users item opens the users screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    @Test
    public void theUsersItemOpensTheUsersScreen() throws Exception {
        try (AccountApp app = new AccountApp()) {
            // The account is logged in before SettingsActivity is built.
            app.logIn();
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Running the main looper's queued tasks lets work posted during setup finish before
            // the click.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(ResourceIds2.user_item).performClick();
            // Robolectric records the started intent instead of launching it, so its component and
            // extra can be read directly.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ManageUsersActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("ManageUsersFragment", started.getStringExtra("startFragment"));
        }
    }
}
