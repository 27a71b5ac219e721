package app.settings3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.AccountApp.await;

import app.DeviceCacheManager;
import app.model2.Contact;
import app.model2.User;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountApp;

/**
 * Job 15 through the presenter of the notification settings: the e-mail opt-in is sent for the
 * default e-mail contact, the cloud turns the contact's notifications on, and the cached contact
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsPresenterTest {

    private AccountApp app;
    private final View view = new View();
    private AppSettingsPresenter presenter;

    @Before
    public void setUp() throws Exception {
        app = new AccountApp();
        app.logIn();
        presenter = new AppSettingsPresenter(app.context);
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void emailNotificationsAreSwitchedOnForTheDefaultContact() {
        presenter.enableEmailNotifications(true);
        await(() -> view.enabled);

        JsonElement contact = app.standIns.account.profile.getAsJsonArray("contact").get(0);
        assertTrue(contact.getAsJsonObject().get("sendNotification").getAsBoolean());
        User user = DeviceCacheManager.getInstance().getUserObject();
        Contact cached = user.getContacts().get(0);
        assertEquals(Boolean.TRUE, cached.isSendNotification());
    }

    private static final class View implements AppSettingsView {
        boolean enabled;
        boolean failed;

        @Override public void showUserDetailsError() { }
        @Override public void showEmailNotificationError() { failed = true; }
        @Override public void showCloudUrlChangeResult(boolean success) { }
        @Override public void showUserDetails(User result) { }
        @Override public void onEmailNotificationsEnabled() { enabled = true; }
    }
}
