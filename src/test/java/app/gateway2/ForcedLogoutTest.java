/*
 * Checks GatewayEventProcessor.onLogoutEvt after a login through AccountApp. USER_LOGOUT events
 * are watched on the ResourceLoader event stream. Ids that differ from the current session produce
 * none, and the current session id produces exactly one.
 */
package app.gateway2;

import static org.junit.Assert.assertEquals;

import app.api.SessionUtil;
import app.events.SingleIdEvent;
import app.gateway.model.UserEvent;
import app.resource.ResourceLoader;

import io.reactivex.rxjava3.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountApp;
import standin.StandIns;

/**
 * A "logged out by another device" event logs the app out only when it names this app's session.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    @Test
    public void onlyTheEventForThisSessionLogsOut() throws Exception {
        // try-with-resources closes the app at the end, even when an assertion fails.
        try (AccountApp app = new AccountApp()) {
            app.logIn();
            // Subscribed before any logout call, so every USER_LOGOUT posted afterwards is
            // recorded.
            TestObserver<SingleIdEvent> logouts = ResourceLoader.getInstance().observe(SingleIdEvent.class)
                    .filter(e -> e.getEventType() == UserEvent.USER_LOGOUT).test();
            GatewayEventProcessor processor = new GatewayEventProcessor();
            processor.onLogoutEvt(StandIns.IDENTITY);
            processor.onLogoutEvt("another-session");
            logouts.assertNoValues();
            processor.onLogoutEvt(SessionUtil.getSessionId());
            assertEquals(1, logouts.values().size());
        }
    }
}
