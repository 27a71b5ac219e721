package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static standin.AccountApp.await;

import app.DeviceCacheManager;
import app.model2.User;
import app.res.StringIds2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountApp;
import standin.StandIns;

/**
 * Jobs 12 and 13 through the presenter of AccountSettingsActivity: the profile is fetched and an
 * edit reaches the cloud and the cache; the password is changed in the cloud, and a wrong current
 * password is refused with the password message.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePresenterTest {

    private AccountApp app;
    private final View view = new View();
    private ProfilePresenter presenter;

    @Before
    public void setUp() throws Exception {
        app = new AccountApp();
        app.logIn();
        presenter = new ProfilePresenter(app.context);
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void profileIsShownAndAnEditIsSaved() {
        presenter.fetchUserDetails();
        await(() -> view.shown != null);
        assertEquals("Anna", view.shown.getFirstName());

        User user = presenter.currentUser();
        user.setLastName("Lind");
        presenter.updateUser(user);
        await(() -> view.saved);
        assertEquals("Lind", app.standIns.account.profile.get("lastName").getAsString());
        assertEquals("Lind", DeviceCacheManager.getInstance().getUserObject().getLastName());
    }

    @Test
    public void passwordIsChangedAndAWrongCurrentOneIsRefused() {
        presenter.updatePassword("wrong-1", "Newpass-123", "Newpass-123");
        await(() -> view.error != null);
        assertEquals(app.context.getString(StringIds2.passwordUpdateFailed), view.error);
        assertEquals(StandIns.PASSWORD, app.standIns.account.secret);
        assertFalse(view.passwordChanged);

        presenter.updatePassword(StandIns.PASSWORD, "Newpass-123", "Newpass-123");
        await(() -> view.passwordChanged);
        assertEquals("Newpass-123", app.standIns.account.secret);
    }

    private static final class View implements AccountView {
        User shown;
        boolean saved;
        boolean passwordChanged;
        String error;

        @Override public void showAccountData(User account) { shown = account; }
        @Override public void showAccountError(String message, boolean isLoading) { error = message; }
        @Override public void setLoadingState(boolean loading) { saved = true; }
        @Override public void onSaveResult(Boolean savedDone) { }
        @Override public void onPasswordChanged() { passwordChanged = true; }
        @Override public void showProgress() { }
        @Override public void setProgressVisible(boolean visible) { }
    }
}
