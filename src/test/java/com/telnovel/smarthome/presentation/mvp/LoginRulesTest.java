package com.telnovel.smarthome.presentation.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.model2.User;

import com.smarthome.stratus.rest.exception.HostUnavailableException;

import java.net.UnknownHostException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * The offline login rule the login job falls back to when the probe of the cloud fails: the
 * cached user is let in with its own name and secret only, and the session is flagged offline;
 * anything else fails with the error the probe's code stands for.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private StartStandIns app;

    @Before
    public void setUp() throws Exception {
        app = new StartStandIns();
        app.logIn();
        CloudController.getInstance().resetFlag();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void cachedUserWithItsSecretLogsInOfflineAndIsFlagged() {
        User user = CloudController.getInstance().loginOffline(StandIns.IDENTITY, StandIns.PASSWORD, 1000).blockingFirst();

        assertEquals(app.standIns.account.id(), user.getId());
        assertEquals(user, DeviceCacheManager.getInstance().getUserObject());
        assertTrue(CloudController.getInstance().isSessionFlagged());
    }

    @Test
    public void wrongSecretOrUnknownUserFailsWithTheProbesError() {
        assertFails(HostUnavailableException.class, StandIns.IDENTITY, "wrong", 1000);
        assertFails(UnknownHostException.class, "other@example.org", StandIns.PASSWORD, 404);
        assertFalse(CloudController.getInstance().isSessionFlagged());
    }

    private static void assertFails(Class<?> expected, String user, String secret, int probeCode) {
        try {
            CloudController.getInstance().loginOffline(user, secret, probeCode).blockingFirst();
            fail("offline login must fail");
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            assertEquals(expected, cause.getClass());
        }
    }
}
