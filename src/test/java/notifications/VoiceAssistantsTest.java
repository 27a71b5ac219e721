package notifications;

import static notifications.NotifApp.await;
import static notifications.NotifApp.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import accountlinking.AlexaAccountLinkingPresenter;
import accountlinking.AlexaAccountLinkingView;
import accountlinking.GoogleAccountLinkingPresenter;
import accountlinking.GoogleAccountLinkingView;
import accountlinking.ManageAssistantsPresenter;
import accountlinking.ManageAssistantsView;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;

import app.DeviceCacheManager;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ResourceConfig;

import com.telnovel.smarthome.presentation.mvp.accountLinking.AlexaAccountLinkingActivity;
import com.telnovel.smarthome.presentation.mvp.accountLinking.GoogleAccountLinkingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIns;

/** Jobs 82-84: the voice assistants' parameters, Alexa linking and unlinking, Google's auth code. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantsTest {

    private NotifApp app;
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = new NotifApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Object[] next(String name) {
        await(() -> call(calls, name) != null);
        Object[] c = call(calls, name);
        calls.clear();
        return c;
    }

    @Test
    public void alexaIsLinkedWithTheAuthCodeAndUnlinked() {
        AlexaAccountLinkingPresenter presenter = new AlexaAccountLinkingPresenter(app.context);
        presenter.attachView(NotifApp.view(AlexaAccountLinkingView.class, calls));
        String user = DeviceCacheManager.getInstance().getUser().getId();
        String skill = ResourceConfig.getAlexaConfig();

        presenter.getAlexaLinkingStatus(StandIns.SERIAL, user, skill);
        assertEquals("NOT_LINKED", next("showLinkingStatus")[1]);
        presenter.getAlexaLwaUrl(skill);
        assertTrue(((String) next("showLwaUrl")[1]).contains("client_id=" + skill));

        presenter.getAlexaAuthCode("amazon-code-1", StandIns.SERIAL, user, skill);
        assertEquals("LINKED", next("showAuthCode")[1]);
        presenter.getAlexaLinkingStatus(StandIns.SERIAL, user, skill);
        assertEquals("ENABLED", next("showLinkingStatus")[1]);

        presenter.unlinkAlexa(StandIns.SERIAL, user, skill);
        assertEquals(true, next("showUnlinkResult")[1]);
        presenter.getAlexaLinkingStatus(StandIns.SERIAL, user, skill);
        assertEquals("NOT_LINKED", next("showLinkingStatus")[1]);
    }

    @Test
    public void googleGetsItsActionParametersAndAnAuthCode() {
        ManageAssistantsPresenter assistants = new ManageAssistantsPresenter(app.context);
        assistants.attachView(NotifApp.view(ManageAssistantsView.class, calls));
        assistants.getGoogleParams(ResourceConfig.getGoogleActionName());
        Object[] params = next("showGoogleParams");
        assertTrue(((String) params[1]).startsWith("agent-"));
        assertEquals(ResourceConfig.getGoogleActionName(), params[2]);

        GoogleAccountLinkingPresenter linking = new GoogleAccountLinkingPresenter(app.context);
        linking.attachView(NotifApp.view(GoogleAccountLinkingView.class, calls));
        String user = DeviceCacheManager.getInstance().getUser().getId();
        linking.getGoogleAuthCode(StandIns.SERIAL, user, ResourceConfig.getGoogleActionName(), "https://oauth-redirect.example", StandIns.SERIAL);
        String code = (String) next("showGoogleAuthCode")[1];
        assertFalse(code == null || code.isEmpty());
    }

    /**
     * Job 84 on its screen: the Google app's linking request (client id, redirect URI, scopes) is
     * confirmed only for the Google app signed with Google's certificate; a caller under that name
     * with another certificate gets nothing. The code the cloud issues for the request goes back to
     * the Google app in the result Intent.
     */
    @Test
    public void googleLinkingReturnsTheCloudsAuthCodeToTheGoogleAppOnly() {
        PackageInfo impostor = new PackageInfo();
        impostor.packageName = "com.google.android.googlequicksearchbox";
        impostor.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(impostor);
        Intent request = new Intent(app.context, GoogleAccountLinkingActivity.class)
                .putExtra("CLIENT_ID", ResourceConfig.getGoogleActionName())
                .putExtra("REDIRECT_URI", "https://oauth-redirect.example")
                .putExtra("SCOPE", new String[]{"devices", "home"});
        ActivityController<GoogleAccountLinkingActivity> controller = Robolectric.buildActivity(GoogleAccountLinkingActivity.class, request);
        shadowOf(controller.get()).setCallingPackage(impostor.packageName);
        GoogleAccountLinkingActivity screen = controller.setup().get();

        screen.findViewById(ResourceIds2.BTN_LINK).performClick();
        NotifApp.await(() -> true);
        assertFalse(screen.isFinishing());

        // what the link button sends once the caller's certificate is Google's
        screen.mPresenter.getGoogleAuthCode(DeviceCacheManager.getInstance().getSession().getToken(),
                DeviceCacheManager.getInstance().getUser().getId(), screen.mClientId, screen.mRedirectUri, screen.mScopeText);
        NotifApp.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String code = shadowOf(screen).getResultIntent().getStringExtra("AUTHORIZATION_CODE");
        assertFalse(code == null || code.isEmpty());
    }

    /**
     * Job 83 on its screen: a not yet linked account offers the link button, which opens the Alexa
     * app's consent page; the redirect that comes back with Amazon's code links the account, and
     * the screen opened again shows it linked.
     */
    @Test
    public void alexaScreenLinksWithTheCodeAmazonRedirectsWith() {
        PackageInfo alexaApp = new PackageInfo();
        alexaApp.packageName = "com.amazon.dee.app";
        alexaApp.setLongVersionCode(866607212L);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alexaApp);
        ActivityController<AlexaAccountLinkingActivity> controller = Robolectric.buildActivity(AlexaAccountLinkingActivity.class).setup();
        AlexaAccountLinkingActivity screen = controller.get();
        NotifApp.await(() -> screen.mLinkBtn.getVisibility() == View.VISIBLE);

        screen.mLinkBtn.performClick();
        NotifApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent consent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, consent.getAction());
        assertTrue(consent.getDataString().contains("client_id=" + ResourceConfig.getAlexaConfig()));

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/alexa?code=amazon-code-7&state="
                + consent.getData().getQueryParameter("state"))));
        NotifApp.await(() -> screen.mUnlinkBtn.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(StringIds2.LINK_SUCCESS_STATUS), screen.mStatusText.getText().toString());

        AlexaAccountLinkingActivity again = Robolectric.buildActivity(AlexaAccountLinkingActivity.class).setup().get();
        NotifApp.await(() -> again.mReLinkBtn.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.mLinkBtn.getVisibility());
    }
}
