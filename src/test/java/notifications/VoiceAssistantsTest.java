package notifications;

import static notifications.NotifApp.await;
import static notifications.NotifApp.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import accountlinking.AlexaAccountLinkingPresenter;
import accountlinking.AlexaAccountLinkingView;
import accountlinking.GoogleAccountLinkingPresenter;
import accountlinking.GoogleAccountLinkingView;
import accountlinking.ManageAssistantsPresenter;
import accountlinking.ManageAssistantsView;

import app.DeviceCacheManager;
import app.util2.ResourceConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("LINKED", next("showLinkingStatus")[1]);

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
}
