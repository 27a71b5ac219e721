package com.telnovel.smarthome.presentation.mvp.userAdvancedOptions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.res.R;
import app.res.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountApp;

/**
 * Job 14, the terms and the privacy policy: the privacy screen's menu items open the configured
 * documents for the device language in a viewer the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityTest {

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

    private static String viewedUrl(PrivacySettingsActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void termsAndPolicyOpenTheConfiguredDocuments() {
        PrivacySettingsActivity activity = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View terms = activity.findViewById(ViewIds.termsItem);
        View privacy = activity.findViewById(ViewIds.privacyItem);

        activity.onNavigationItemClick(terms);
        assertEquals(activity.getString(R.string.terms_of_service_url_en), viewedUrl(activity));
        activity.onNavigationItemClick(privacy);
        assertEquals(activity.getString(R.string.privacy_policy_url_en), viewedUrl(activity));
    }
}
