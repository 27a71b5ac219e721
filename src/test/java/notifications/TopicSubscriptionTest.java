package notifications;

import static notifications.NotifApp.await;
import static notifications.NotifApp.call;
import static org.junit.Assert.assertTrue;

import app.core.SharedPrefHandler;
import app.presenter.LoginPresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** Job 81: at login the app subscribes to the cloud's global topics, then to the user's and its gateways' topics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FcmTopics.class)
public class TopicSubscriptionTest {

    private NotifApp app;

    @Before
    public void setUp() throws Exception {
        app = new NotifApp(false);
        app.standIns.cloud.state().addGlobalTopic("SYS");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void loginSubscribesToTheGlobalTopicsAndTheGatewayListToTheUsers() {
        List<Object[]> calls = new ArrayList<>();
        LoginPresenter presenter = new LoginPresenter(app.context);
        presenter.attachView(NotifApp.view(app.presenter.LoginView.class, calls));
        presenter.login(StandIns.IDENTITY, StandIns.PASSWORD, false);
        await(() -> call(calls, "onLoginSuccess") != null);

        // at login the global topics: the user's own ones follow with the gateway list
        SharedPrefHandler prefs = SharedPrefHandler.getInstance(app.context);
        await(() -> prefs.getAnnouncementTopics().equals("SYS:"));
        assertTrue(FcmTopics.subscribed.contains("SYS"));

        // the gateway list (shown next) subscribes to the user's own and its gateways' topics
        gateway2.GatewayPresenter gateways = new gateway2.GatewayPresenter(app.context);
        gateways.attachView(NotifApp.view(gateway2.ControllersView.class, new ArrayList<>()));
        gateways.loadUserTopics();
        await(() -> FcmTopics.subscribed.contains("gateways-" + StandIns.SERIAL));
        assertTrue(FcmTopics.subscribed.contains("users-" + app.standIns.account.id()));
    }
}
