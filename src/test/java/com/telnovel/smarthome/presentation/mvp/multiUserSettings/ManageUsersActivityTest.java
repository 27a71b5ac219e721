package com.telnovel.smarthome.presentation.mvp.multiUserSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AccountApp.await;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountApp;
import standin.cloud.CloudState;

/**
 * Job 18's one-time-password form on the users screen: an incomplete code is not sent; the sixth
 * digit sends it and the cloud verifies the secondary user's link.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageUsersActivityTest {

    private AccountApp app;

    @Before
    public void setUp() throws Exception {
        app = new AccountApp();
        app.logIn();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private JsonObject link() {
        return app.standIns.cloud.state().linkedAccounts().get(0);
    }

    @Test
    public void theCodeIsSentOnlyWhenComplete() {
        CloudState cloud = app.standIns.cloud.state();
        CloudState.Account ben = cloud.addAccount("ben@example.org", "pw-ben-1", "Ben", "Holm", true);
        String linkId = cloud.linkAccounts(app.standIns.account.id(), ben.id()).get("_id").getAsString();
        JsonObject stored = link();
        stored.addProperty("verified", false);
        stored.addProperty("otp", "493817");
        stored.addProperty("otpExpiryDate", java.time.Instant.now().plusSeconds(3600).toString());

        Intent intent = new Intent(app.context, ManageUsersActivity.class)
                .putExtra("startFragment", "SecondaryUsersFragment").putExtra("parent", Boolean.FALSE);
        ManageUsersActivity activity = Robolectric.buildActivity(ManageUsersActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.secondaryUsersFragment.showEditDialog(linkId);
        EditText input = InputDialog.getFirstInputOf(activity.secondaryUsersFragment.inputDialog);

        input.setText("49381");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(link().get("verified").getAsBoolean());

        input.setText("493817");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> link().get("verified").getAsBoolean());
        assertTrue(link().get("verified").getAsBoolean());
    }
}
