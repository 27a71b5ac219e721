package notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AccountScreens.tap;
import static standin.UserJourney.await;
import static standin.UserJourney.start;
import static standin.UserJourney.tapRow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.res.StringIds2;
import app.util2.ResourceConfig;

import com.telnovel.smarthome.presentation.mvp.accountLinking.AlexaAccountLinkingActivity;
import com.telnovel.smarthome.presentation.mvp.accountLinking.GoogleAccountLinkingActivity;
import com.telnovel.smarthome.presentation.mvp.accountLinking.ManageAssistantsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.MainMenu;
import standin.StandIns;
import standin.UserJourney;

/**
 * From the main menu's "Voice assistants": the Google Home link-out with the agent the
 * cloud names, Alexa linked with the code Amazon redirects with and unlinked, and the Google app's
 * app flip, whose certificate check refuses a caller that is not the Google app.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantsTest {

    private static ManageAssistantsActivity openAssistants(UserJourney user) {
        MainMenu.tap(user.openMain(), "Voice assistants");
        return start(user.main, ManageAssistantsActivity.class);
    }

    /** The Google row opens the Google Home app's linking page for the cloud's agent. */
    @Test(timeout = 120000)
    public void theGoogleRowOpensGoogleHomeForTheCloudsAgent() throws Exception {
        try (UserJourney user = new UserJourney()) {
            ManageAssistantsActivity assistants = openAssistants(user);
            tapRow(assistants.mAssistantList, "Google Assistant");
            Intent[] next = new Intent[1];
            await("Google Home opened", () -> (next[0] = shadowOf(assistants).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, next[0].getAction());
            assertTrue(next[0].getDataString(), next[0].getDataString().startsWith("https://madeby.google.com/home-app/?deeplink=setup/ha_linking?agent_id=agent-"));
        }
    }

    /**
     * A not yet linked account offers Link, which opens the Alexa app's consent page; the
     * redirect that comes back with Amazon's code links the account; opened again, the screen
     * offers Unlink, which unlinks it.
     */
    @Test(timeout = 120000)
    public void alexaIsLinkedWithTheRedirectsCodeAndUnlinked() throws Exception {
        try (UserJourney user = new UserJourney()) {
            PackageInfo alexaApp = new PackageInfo();
            alexaApp.packageName = "com.amazon.dee.app";
            alexaApp.setLongVersionCode(866607212L);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alexaApp);
            ManageAssistantsActivity assistants = openAssistants(user);
            tapRow(assistants.mAssistantList, "Amazon Alexa");
            ActivityController<AlexaAccountLinkingActivity> controller =
                    Robolectric.buildActivity(AlexaAccountLinkingActivity.class, shadowOf(assistants).getNextStartedActivity()).setup();
            AlexaAccountLinkingActivity alexa = controller.get();
            await("Link offered", () -> alexa.mLinkBtn.getVisibility() == View.VISIBLE);

            tap(alexa.mLinkBtn);
            Intent[] consent = new Intent[1];
            await("the consent page", () -> (consent[0] = shadowOf(alexa).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, consent[0].getAction());
            assertTrue(consent[0].getDataString().contains("client_id=" + ResourceConfig.getAlexaConfig()));

            // the Alexa app opens the skill's redirect, which Android hands to the open linking screen
            Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/alexa?code=amazon-code-7&state="
                    + consent[0].getData().getQueryParameter("state"))).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo handler = alexa.getPackageManager().resolveActivity(redirect, PackageManager.MATCH_DEFAULT_ONLY);
            assertEquals(AlexaAccountLinkingActivity.class.getName(), handler.activityInfo.name);
            controller.newIntent(redirect);
            await("linked", () -> alexa.mUnlinkBtn.getVisibility() == View.VISIBLE);
            assertEquals(alexa.getString(StringIds2.LINK_SUCCESS_STATUS), alexa.mStatusText.getText().toString());
            tap(alexa.mUnlinkBtn);
            assertTrue(alexa.isFinishing());

            tapRow(assistants.mAssistantList, "Amazon Alexa");
            AlexaAccountLinkingActivity again = start(assistants, AlexaAccountLinkingActivity.class);
            await("Unlink offered", () -> again.mReLinkBtn.getVisibility() == View.VISIBLE);
            tap(again.mReLinkBtn);
            await("unlinked", () -> again.mMessageText.getText().toString().equals(again.getString(StringIds2.UNLINK_SUCCESS_MESSAGE)));
        }
    }

    /**
     * The Google app's app flip (client id, redirect URI, scopes) reaches the linking
     * screen, which names the logged-in account's e-mail. Link checks the caller's certificate
     * against the Google app's, a check that stays in force: a caller under the Google app's name
     * with another certificate gets no code, and the screen stays. The test stops there.
     */
    @Test(timeout = 120000)
    public void theAppFlipOfACallerWithAnotherCertificateIsRefused() throws Exception {
        try (UserJourney user = new UserJourney()) {
            user.openMain();
            PackageInfo impostor = new PackageInfo();
            impostor.packageName = "com.google.android.googlequicksearchbox";
            impostor.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(impostor);
            Intent flip = new Intent("com.telnovel.smarthome.APP_FLIP").setPackage(user.main.getPackageName())
                    .putExtra("CLIENT_ID", ResourceConfig.getGoogleActionName())
                    .putExtra("REDIRECT_URI", "https://oauth-redirect.example")
                    .putExtra("SCOPE", new String[]{"devices", "home"});
            ResolveInfo handler = user.main.getPackageManager().resolveActivity(flip, PackageManager.MATCH_DEFAULT_ONLY);
            assertEquals(GoogleAccountLinkingActivity.class.getName(), handler.activityInfo.name);
            assertTrue(handler.activityInfo.exported);

            ActivityController<GoogleAccountLinkingActivity> controller = Robolectric.buildActivity(GoogleAccountLinkingActivity.class,
                    flip.setClassName(handler.activityInfo.packageName, handler.activityInfo.name));
            shadowOf(controller.get()).setCallingPackage(impostor.packageName);
            GoogleAccountLinkingActivity screen = controller.setup().get();
            assertEquals("Account: " + StandIns.IDENTITY, ((TextView) screen.findViewById(app.res.ResourceIds2.ACCOUNT_TEXT)).getText().toString());
            tap(screen.findViewById(app.res.ResourceIds2.BTN_LINK));
            UserJourney.idle();
            assertFalse(screen.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        }
    }
}
