package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.api.SessionCallback;
import app.api.StratusSessionClient;
import app.model.request.Credentials;
import app.model.request.PushDevice;

import com.smarthome.stratus.rest.entity.Gateway;
import com.smarthome.stratus.rest.entity.User;
import com.smarthome.stratus.rest.exception.PPToSException;
import com.smarthome.stratus.rest.exception.StratusHttpException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.Router;

/**
 * The cloud stand-in through the app's own REST client (StratusSessionClient on the Retrofit
 * UserApi that app.api.ApiClient builds): a wrong password fails as the login screen expects, an
 * account that has not accepted the terms gets the 300 answer (PPToSException) until a login
 * accepts them, login opens a session, the gateway list holds the account's gateway, and an ended session is
 * renewed once by logging in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudStandInTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
    }

    @After
    public void tearDown() {
        standIns.close();
    }

    @Test
    public void loginAcceptsTermsListsGatewaysAndRenewsEndedSession() {
        StratusSessionClient client = new StratusSessionClient(RuntimeEnvironment.getApplication(),
                standIns.cloud.baseUrl(), new String[0], new NoSessionCallback());

        try {
            client.loginSession(new Credentials(StandIns.IDENTITY, "wrong", new PushDevice("push-1", "Pixel")))
                    .timeout(20, TimeUnit.SECONDS).blockingGet();
            fail("a wrong password must fail");
        } catch (RuntimeException e) {
            StratusHttpException http = (StratusHttpException) e.getCause();
            assertEquals(401, http.getCode());
            assertEquals(Router.ERR_INVALID_CREDENTIALS, http.getErrorCode());
        }

        standIns.cloud.state().addAccount("new@example.org", "pw-2", "Nils", "Ek", false);
        try {
            client.loginSession(new Credentials("new@example.org", "pw-2", new PushDevice("push-2", "Pixel")))
                    .timeout(20, TimeUnit.SECONDS).blockingGet();
            fail("an account that has not accepted the terms must get the terms answer");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof PPToSException);
        }
        client.loginSession(new Credentials("new@example.org", "pw-2", new PushDevice("push-2", "Pixel"), true, true))
                .timeout(20, TimeUnit.SECONDS).blockingGet();

        User user = client.loginSession(new Credentials(StandIns.IDENTITY, StandIns.PASSWORD,
                new PushDevice("push-1", "Pixel"))).timeout(20, TimeUnit.SECONDS).blockingGet();
        assertEquals(standIns.account.id(), user.getId());
        String firstSession = client.sessionId;

        List<Gateway> gateways = client.deviceList().timeout(20, TimeUnit.SECONDS).blockingFirst();
        assertEquals(1, gateways.size());
        assertEquals(StandIns.SERIAL, gateways.get(0).getSerialNumber());
        assertEquals("online", gateways.get(0).getConnectionStatus());

        standIns.cloud.state().expireAllSessions();
        assertEquals(1, client.deviceList().timeout(20, TimeUnit.SECONDS).blockingFirst().size());
        assertNotEquals(firstSession, client.sessionId);
        assertEquals(1, standIns.cloud.state().sessionsOf(standIns.account.id()).size());
    }

    /** The session callback the client reports to; nothing here needs it. */
    private static final class NoSessionCallback implements SessionCallback {
        @Override public void onStart() { }
        @Override public void onResponse(String sessionId) { }
        @Override public void onFailure(String response) { }
        @Override public void onComplete() { }
        @Override public void onException(Exception e) { }
        @Override public String getBody() { return null; }
        @Override public String getUrl() { return null; }
        @Override public String getSessionId() { return null; }
    }
}
