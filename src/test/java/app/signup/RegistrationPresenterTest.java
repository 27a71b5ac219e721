package app.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static standin.AccountApp.await;

import app.DeviceCacheManager;
import app.model2.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountApp;
import standin.StandIns;
import standin.cloud.CloudState;

/**
 * Job 11, sign-up in three steps through the presenter SignUpActivity uses: the e-mail is checked
 * against the cloud (a taken one is refused), the countries are loaded into the cache, and the
 * account is created in the cloud with the password and names entered.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationPresenterTest {

    private AccountApp app;
    private final View view = new View();
    private RegistrationPresenter presenter;

    @Before
    public void setUp() throws Exception {
        app = new AccountApp();
        presenter = new RegistrationPresenter(app.context);
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void signUpValidatesLoadsCountriesAndCreatesTheAccount() {
        presenter.validateUser("nils@example.org");
        await(() -> view.steps.size() == 1);
        assertEquals(Boolean.FALSE, view.steps.get(0));

        presenter.loadCountries3();
        await(() -> view.progressHidden);
        assertTrue(DeviceCacheManager.getInstance().getCountryList().size() > 200);

        User user = new User(true);
        user.setEmail("nils@example.org");
        user.setUserName("nils@example.org");
        user.setPhoneNumber("Secret-pass-1");
        user.setFirstName("Nils");
        user.setLastName("Ek");
        presenter.createUser(user);
        await(() -> view.created);

        CloudState.Account account = app.standIns.cloud.state().findAccountByIdentity("nils@example.org");
        assertNotNull(account);
        assertEquals("Secret-pass-1", account.secret);
        assertEquals("Ek", account.profile.get("lastName").getAsString());
    }

    @Test
    public void aTakenEmailIsReportedAndNotCreatedTwice() {
        presenter.validateUser(StandIns.IDENTITY);
        await(() -> view.steps.size() == 1);
        assertEquals(Boolean.TRUE, view.steps.get(0));

        User user = new User(true);
        user.setUserName(StandIns.IDENTITY);
        user.setPhoneNumber("Other-pass-2");
        presenter.createUser(user);
        await(() -> view.steps.size() == 2);
        assertEquals(Boolean.TRUE, view.steps.get(1));
        assertFalse(view.created);
        assertEquals(StandIns.PASSWORD, app.standIns.account.secret);
    }

    private static final class View implements SignUpView {
        final List<Boolean> steps = new ArrayList<>();
        boolean progressHidden;
        boolean created;
        String message;

        @Override public void setStatusMessage(String message) { this.message = message; }
        @Override public void setProgressVisible2(boolean userExists) { steps.add(userExists); }
        @Override public void navigateNext() { created = true; }
        @Override public void showProgress() { }
        @Override public void setProgressVisible(boolean visible) { progressHidden = true; }
    }
}
