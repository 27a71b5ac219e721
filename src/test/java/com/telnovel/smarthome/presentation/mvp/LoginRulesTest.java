/*
 * Checks CloudController.loginOffline after a login in setUp has cached the user in
 * DeviceCacheManager. Its third argument is the probe's result code, which decides the error type
 * when offline login is refused. resetFlag clears the session flag after that first login, so each
 * test starts unflagged.
 */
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
import standin.UserJourney;

/**
 * The offline login rule the login falls back to when the probe of the cloud fails: the
 * cached user is let in with its own name and secret only, and the session is flagged offline;
 * anything else fails with the error the probe's code stands for.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private UserJourney user;

    @Before
    public void setUp() throws Exception {
        user = new UserJourney();
        user.logIn(StandIns.IDENTITY, StandIns.PASSWORD);
        // The login completes asynchronously; await polls until the cached user appears, which the
        // offline login then checks against.
        UserJourney.await("the login", () -> DeviceCacheManager.getInstance().getUserObject() != null);
        CloudController.getInstance().resetFlag();
    }

    @After
    public void tearDown() {
        user.close();
    }

    @Test
    public void cachedUserWithItsSecretLogsInOfflineAndIsFlagged() {
        // Uses the same identity and password as the login, so the cached user is accepted and its
        // id matches the account.
        User cached = CloudController.getInstance().loginOffline(StandIns.IDENTITY, StandIns.PASSWORD, 1000).blockingFirst();

        assertEquals(user.standIns.account.id(), cached.getId());
        // The user returned equals the one held in the cache.
        assertEquals(cached, DeviceCacheManager.getInstance().getUserObject());
        // A successful offline login flags the session.
        assertTrue(CloudController.getInstance().isSessionFlagged());
    }

    @Test
    public void wrongSecretOrUnknownUserFailsWithTheProbesError() {
        // A wrong secret with probe code 1000 maps to HostUnavailableException, and an unknown
        // user with 404 maps to UnknownHostException.
        assertFails(HostUnavailableException.class, StandIns.IDENTITY, "wrong", 1000);
        assertFails(UnknownHostException.class, "other@example.org", StandIns.PASSWORD, 404);
        // Refused attempts leave the session unflagged.
        assertFalse(CloudController.getInstance().isSessionFlagged());
    }

    private static void assertFails(Class<?> expected, String user, String secret, int probeCode) {
        try {
            CloudController.getInstance().loginOffline(user, secret, probeCode).blockingFirst();
            fail("offline login must fail");
        } catch (RuntimeException e) {
            // blockingFirst may wrap the error in a RuntimeException, so the cause is checked when
            // there is one and the exception itself otherwise.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            assertEquals(expected, cause.getClass());
        }
    }
}
