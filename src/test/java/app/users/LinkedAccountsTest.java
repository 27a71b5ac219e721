/*
 * Logs in through AccountApp, sends the add_user_for_support request through CommandFactory, and
 * then inspects the linked-account record the cloud holds. setUp logs in before the test and
 * tearDown closes the app.
 */
package app.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.async.CommandFactory;
import app.async.ObservableTask;

import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountApp;
import standin.StandIns;
import standin.cloud.CloudState;

/**
 * The support use case, which no screen of the app starts: granting access to support
 * creates a verified support link from my account to the support account.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedAccountsTest {

    private AccountApp app;

    @Before
    public void setUp() throws Exception {
        app = new AccountApp();
        // The login is needed because the link starts from the logged-in account, whose id the
        // test expects as the master.
        app.logIn();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void supportIsGrantedAVerifiedLink() {
        CloudState cloud = app.standIns.cloud.state();
        // Adds a second account to the cloud as the target of the link.
        CloudState.Account support = cloud.addAccount("support@example.org", "pw-sup-1", "Sam", "Support", true);
        ObservableTask<String> task = CommandFactory.getInstance()
                .createRequest("add_user_for_support", support.identity(), StandIns.IDENTITY);
        // blockingFirst waits for the emitted id. The 30 second timeout turns a request that never
        // answers into a failure instead of a hang.
        String id = task.createObservable().timeout(30, TimeUnit.SECONDS).blockingFirst();

        // The first entry is taken as the new link, which holds only while the cloud has no other
        // linked accounts.
        JsonObject link = cloud.linkedAccounts().get(0);
        assertEquals(id, link.get("_id").getAsString());
        assertEquals(app.standIns.account.id(), link.get("masterAccountId").getAsString());
        assertEquals(support.id(), link.get("secondaryAccountId").getAsString());
        assertTrue(link.get("isSupport").getAsBoolean());
    }
}
