package privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.AccountApp.await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountApp;

/**
 * Job 14 through the presenter of PrivacySettingsActivity: the export of my data is requested and
 * its status read back, then the account is deleted (marked in the cloud, which refuses its
 * logins from then on) and the app logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsPresenterTest {

    private AccountApp app;
    private final View view = new View();
    private PrivacySettingsPresenter presenter;

    @Before
    public void setUp() throws Exception {
        app = new AccountApp();
        app.logIn();
        presenter = new PrivacySettingsPresenter(app.context);
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void exportIsRequestedThenTheAccountIsDeletedAndLoggedOut() {
        presenter.exportUserData();
        await(() -> view.exported != null);
        assertEquals(Boolean.TRUE, view.exported);
        presenter.getExportUserData();
        await(() -> view.exportStatus != null);
        assertEquals(Boolean.TRUE, view.exportStatus);

        presenter.deleteUserAccount();
        await(() -> view.deleted != null && view.loggedOut != null);
        assertEquals(Boolean.TRUE, view.deleted);
        assertTrue(app.standIns.account.profile.get("isProfileMarkedForDeletion").getAsBoolean());
        assertTrue(app.standIns.cloud.state().sessionsOf(app.standIns.account.id()).isEmpty());
    }

    private static final class View implements PrivacySettingsView {
        Boolean exported;
        Boolean exportStatus;
        Boolean deleted;
        Boolean loggedOut;

        @Override public void showAccountDeleted(boolean deleted) { loggedOut = deleted; }
        @Override public void showExportUserDataResult(boolean success) { exported = success; }
        @Override public void showExportUserDataStatus(boolean success) { exportStatus = success; }
        @Override public void showDeleteAccountResult(boolean success) { deleted = success; }
    }
}
