package notifications;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.mvp.services.LivingService;
import com.telnovel.smarthome.presentation.mvp.services.LivingServiceWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 85: a personalised living-service page is loaded with the logged-in user's data. */
@RunWith(RobolectricTestRunner.class)
public class LivingServicesTest {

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
    public void thePersonalisedPageCarriesTheUsersData() {
        Intent intent = new Intent(app.context, LivingServiceWebViewActivity.class).putExtra("livingService", LivingService.MY_EKZ);
        LivingServiceWebViewActivity activity = Robolectric.buildActivity(LivingServiceWebViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) activity.findViewById(ResourceIds2.servicesWebView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://services.example/en/SERVICE_ACCESS_TOKEN/103?"));
        assertTrue(url, url.contains("firstname=Anna&lastname=Berg&email=anna%40example.org&"));
    }
}
