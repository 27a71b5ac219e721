package notifications;

import static org.junit.Assert.assertTrue;
import static standin.UserJourney.await;

import app.core.SharedPrefHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIns;
import standin.UserJourney;

/**
 * Logging in on the login screen subscribes the app to the cloud's global topics; the main
 * screen's gateway list then subscribes it to the user's own topic and its gateways' topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FcmTopics.class)
public class TopicSubscriptionTest {

    @Test(timeout = 120000)
    public void loginSubscribesTheGlobalTopicsAndTheMainScreenTheUsers() throws Exception {
        try (UserJourney user = new UserJourney()) {
            user.standIns.cloud.state().addGlobalTopic("SYS");
            user.openMain();
            SharedPrefHandler prefs = SharedPrefHandler.getInstance(RuntimeEnvironment.getApplication());
            await("the global topic", () -> FcmTopics.subscribed.contains("SYS"));
            await("the gateway's topic", () -> FcmTopics.subscribed.contains("gateways-" + StandIns.SERIAL));
            assertTrue(FcmTopics.subscribed.contains("users-" + user.standIns.account.id()));
            await("the topics kept", () -> prefs.getAnnouncementTopics().contains("SYS:")
                    && prefs.getAnnouncementTopics().contains("gateways-" + StandIns.SERIAL + ":"));
        }
    }
}
