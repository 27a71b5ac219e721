package app.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.AccountApp.await;

import app.async.CommandFactory;
import app.async.ObservableTask;
import app.model2.MultipleAccountsUser;

import com.google.gson.JsonObject;

import java.util.List;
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
 * Jobs 17-20 through the presenters of ManageUsersActivity (AddUserPresenter,
 * SecondaryUserPresenter) and the support use case: the lists of my secondary users and of the
 * accounts where I am secondary; inviting a user, resending and verifying the one-time password
 * (a wrong one is refused), deleting the link; granting access to support; the logged-in
 * sessions, logging out one and all.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedAccountsTest {

    private AccountApp app;
    private CloudState cloud;
    private CloudState.Account ben;
    private final View view = new View();
    private SecondaryUserPresenter presenter;

    @Before
    public void setUp() throws Exception {
        app = new AccountApp();
        cloud = app.standIns.cloud.state();
        ben = cloud.addAccount("ben@example.org", "pw-ben-1", "Ben", "Holm", true);
        app.logIn();
        presenter = new SecondaryUserPresenter(app.context);
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private JsonObject link() {
        List<JsonObject> links = cloud.linkedAccounts();
        return links.isEmpty() ? null : links.get(0);
    }

    @Test
    public void listsMySecondaryUsersAndTheAccountsWhereIAmSecondary() {
        CloudState.Account carl = cloud.addAccount("carl@example.org", "pw-carl-1", "Carl", "Lund", true);
        cloud.linkAccounts(app.standIns.account.id(), ben.id());
        cloud.linkAccounts(carl.id(), app.standIns.account.id());

        presenter.loadSecondaryAccounts2();
        await(() -> view.accounts != null);
        assertEquals(1, view.accounts.size());
        assertEquals("Holm", view.accounts.get(0).getSecondaryAccount().getLastName());

        view.accounts = null;
        presenter.loadParentAccounts();
        await(() -> view.accounts != null);
        assertEquals(1, view.accounts.size());
        assertEquals("Lund", view.accounts.get(0).getMasterAccount().getLastName());
    }

    @Test
    public void invitedUserIsVerifiedWithTheResentOtpThenUnlinked() {
        AddUserPresenter add = new AddUserPresenter(app.context);
        boolean[] closed = new boolean[1];
        add.attachView(new AddUserView() {
            @Override public void showMessage(String message) { }
            @Override public void closeScreen() { closed[0] = true; }
        });
        add.addSecondaryUser("ben@example.org");
        await(() -> closed[0]);
        String linkId = link().get("_id").getAsString();
        String firstOtp = link().get("otp").getAsString();

        presenter.resendOtp(linkId);
        await(() -> view.otpSent);
        String otp = link().get("otp").getAsString();
        assertNotEquals(firstOtp, otp);

        presenter.verifySecondaryUser(firstOtp, linkId);
        await(() -> view.verifyError != null);
        assertFalse(link().get("verified").getAsBoolean());

        presenter.verifySecondaryUser(otp, linkId);
        await(() -> view.verified);
        assertTrue(link().get("verified").getAsBoolean());

        presenter.deleteSecondaryUser(linkId);
        await(() -> view.deleted);
        assertNull(link());
    }

    @Test
    public void supportIsGrantedAVerifiedLink() {
        CloudState.Account support = cloud.addAccount("support@example.org", "pw-sup-1", "Sam", "Support", true);
        ObservableTask<String> task = CommandFactory.getInstance()
                .createRequest("add_user_for_support", support.identity(), StandIns.IDENTITY);
        String id = task.createObservable().timeout(30, TimeUnit.SECONDS).blockingFirst();

        JsonObject link = link();
        assertEquals(id, link.get("_id").getAsString());
        assertEquals(app.standIns.account.id(), link.get("masterAccountId").getAsString());
        assertEquals(support.id(), link.get("secondaryAccountId").getAsString());
        assertTrue(link.get("isSupport").getAsBoolean());
    }

    @Test
    public void sessionsAreListedAndLoggedOutOneAndAll() {
        CloudState.Session tablet = cloud.openSession(app.standIns.account.id(), "push-9", "Tablet", "android");
        cloud.openSession(app.standIns.account.id(), "push-8", "Phone", "android");

        presenter.loadLoggedInUsers();
        await(() -> view.sessions != null);
        assertEquals(3, view.sessions.size());

        view.sessions = null;
        presenter.logoutUser(tablet.id);
        await(() -> view.sessions != null);
        assertEquals(2, view.sessions.size());
        assertEquals(2, cloud.sessionsOf(app.standIns.account.id()).size());

        view.sessions = null;
        presenter.logoutAllUsers();
        await(() -> view.sessions != null);
        assertEquals(1, cloud.sessionsOf(app.standIns.account.id()).size());
    }

    private static final class View implements ManageUsersView {
        List<MultipleAccountsUser> accounts;
        List<MultipleAccountsUser> sessions;
        boolean otpSent;
        boolean verified;
        boolean deleted;
        Throwable verifyError;

        @Override public void showOtpSent() { otpSent = true; }
        @Override public void showResendError() { }
        @Override public void showDeleted() { deleted = true; }
        @Override public void showVerified() { verified = true; }
        @Override public void showVerifyError(Throwable t) { verifyError = t; }
        @Override public void showDeleteError(Throwable t) { }
        @Override public void showManageAccounts(List<MultipleAccountsUser> list) { sessions = list; }
        @Override public void showAccounts(List<MultipleAccountsUser> list) { accounts = list; }
        @Override public void showProgress() { }
        @Override public void setProgressVisible(boolean visible) { }
    }
}
