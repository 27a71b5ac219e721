package notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.AccountScreens.tap;
import static standin.UserJourney.start;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import app.core.SharedPrefHandler;
import app.res.R;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.mvp.applicationSettings.ApplicationSettingsActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;

import logging.LogMode;
import logging.Logger2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MainMenu;
import standin.UserJourney;

/**
 * The main menu's app settings hub, its logging section: the log level is set and the logs
 * are sent by e-mail. The home's settings open the user manual of the device's language.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsHubTest {

    @Test(timeout = 120000)
    public void theLoggingSectionSetsTheLevelAndSendsTheLogs() throws Exception {
        try (UserJourney user = new UserJourney()) {
            // the logging section is offered to testers
            user.standIns.account.profile.getAsJsonArray("groups").add("test");
            MainMenu.tap(user.openMain(), "App settings");
            ApplicationSettingsActivity hub = start(user.main, ApplicationSettingsActivity.class);
            tap(hub.findViewById(ResourceIds2.loggingItemId));

            tap(hub.loggingFragment.getView().findViewById(ResourceIds2.logLevelButton));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView levels = dialog instanceof androidx.appcompat.app.AlertDialog
                    ? ((androidx.appcompat.app.AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
            UserJourney.tapRow(levels, "All");
            assertEquals(LogMode.ALL, Logger2.getMode());
            assertEquals("All", SharedPrefHandler.getInstance(hub).getLogLevel());

            tap(hub.loggingFragment.getView().findViewById(ResourceIds2.sendLogsButton));
            Intent chooser = shadowOf(hub).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        }
    }

    /**
     * The manual opens in a browser the user picks (a chooser around ACTION_VIEW of the URL the
     * configuration holds for the language); nothing is fetched by the app itself.
     */
    @Test(timeout = 120000)
    public void theHomesSettingsOpenTheUserManual() throws Exception {
        try (UserJourney user = new UserJourney()) {
            NavigationActivity main = user.openHome();
            UserJourney.tapText(main.tabLayout, main.getString(app.res.StringIds2.tabHomeSetup));
            // the cells take no tap within 2 s of the last one, the first measured from the clock's start
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            UserJourney.tapRow((android.widget.ListView) main.findViewById(ResourceIds2.homeSetupList), "Gateway settings");
            SettingsActivity settings = start(main, SettingsActivity.class);
            tap(settings.findViewById(ResourceIds2.navUserManual));
            Intent chooser = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(settings.getString(R.string.user_manual_url_en), view.getDataString());
        }
    }
}
