package notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.core.SharedPrefHandler;
import app.res.R;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.mvp.applicationSettings.ApplicationSettingsActivity;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;

import logging.LogMode;
import logging.Logger2;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 86: the app settings hub's logging section sets the log level and sends the logs by e-mail.
 * Job 87: the settings' user manual item opens the manual for the device's language.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsHubTest {

    private NotifApp app;

    @Before
    public void setUp() throws Exception {
        app = new NotifApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theLoggingSectionSetsTheLevelAndSendsTheLogs() {
        ApplicationSettingsActivity activity = Robolectric.buildActivity(ApplicationSettingsActivity.class).setup().get();
        activity.onNavigationItemClick(activity.findViewById(ResourceIds2.loggingItemId));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.loggingFragment.getView());

        activity.loggingFragment.getView().findViewById(ResourceIds2.logLevelButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(LogMode.ALL, Logger2.getMode());
        assertEquals(list.getAdapter().getItem(2).toString(), SharedPrefHandler.getInstance(app.context).getLogLevel());

        activity.loggingFragment.getView().findViewById(ResourceIds2.sendLogsButton).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /**
     * The manual is opened in a browser the user picks (a chooser around ACTION_VIEW of the URL the
     * configuration holds for the language; English where the language has none). Nothing is
     * fetched by the app itself.
     */
    @Test
    public void theUserManualItemOpensTheManualOfTheLanguage() {
        Locale before = Locale.getDefault();
        try {
            for (Locale language : new Locale[]{Locale.ENGLISH, Locale.GERMAN}) {
                Locale.setDefault(language);
                SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                settings.findViewById(ResourceIds2.navUserManual).performClick();
                Intent chooser = shadowOf(settings).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals(language.toString(), app.context.getString(R.string.user_manual_url_en), view.getDataString());
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
