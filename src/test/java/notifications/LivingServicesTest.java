/*
 * Drives a logged-in user from the home screen into the dashboard's Services page, taps one
 * living-service tile and checks the address the opened web page was given. The page's URL must
 * begin with a fixed prefix and carry the seeded account's first name, last name and e-mail in its
 * query.
 */
package notifications;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.UserJourney.start;

import android.webkit.WebView;

import app.dashboard.DashboardFragment;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.services.LivingServiceWebViewActivity;

import gateway2.TabPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.UserJourney;

/** The dashboard's Services page opens a personalised living-service page with the user's data. */
@RunWith(RobolectricTestRunner.class)
public class LivingServicesTest {

    @Test(timeout = 120000)
    public void aServiceTappedOnTheDashboardOpensItsPageWithTheUsersData() throws Exception {
        try (UserJourney user = new UserJourney()) {
            NavigationActivity main = user.openHome();
            // The dashboard sits in the main screen's first tab, and the cast relies on that.
            DashboardFragment dashboard = (DashboardFragment) main.getTab(TabPagerAdapter.FIRST_TAB);
            // Tabs and tiles are found by their label from the app's resources, not by position,
            // so reordering them does not break the test.
            UserJourney.tapText(dashboard.tabLayout, main.getString(StringIds2.dashboardTabServices));
            UserJourney.tapText(dashboard.viewPager, main.getString(StringIds2.livingServiceMyEkz));

            LivingServiceWebViewActivity page = start(main, LivingServiceWebViewActivity.class);
            // Robolectric's WebView shadow keeps the last URL handed to loadUrl, so nothing is
            // fetched and the test reads what was requested.
            String url = shadowOf((WebView) page.findViewById(ResourceIds2.servicesWebView)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://services.example/en/SERVICE_ACCESS_TOKEN/103?"));
            // The URL is passed as the failure message so a mismatch prints it. The e-mail's @
            // must arrive percent-encoded as %40.
            assertTrue(url, url.contains("firstname=Anna&lastname=Berg&email=anna%40example.org&"));
        }
    }
}
