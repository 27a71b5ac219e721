package example;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;
import standin.UserJourney;

/**
 * The README's start of the program (not a test: the test command does not run it). It does the
 * host's part under Robolectric: it starts the stand-ins, launches SplashActivity as the launcher
 * does, types the e-mail and password into the login screen and taps its button, builds the main
 * screen from the intent the login starts, picks the gateway in the drawer, and prints what each
 * screen shows, read from the app's views.
 *
 * Run after the test command: mvn -B -ntp -q exec:exec@start [-Dstart.email=... -Dstart.password=...]
 * (the cloud stand-in's seeded account when not given).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String email = given("start.email", StandIns.IDENTITY);
        String password = given("start.password", StandIns.PASSWORD);
        try (UserJourney user = new UserJourney()) {
            SplashActivity splash = UserJourney.launch();
            LoginActivity login = UserJourney.start(splash, LoginActivity.class);
            print("Login screen", shown(login.getWindow().getDecorView()));

            System.out.println("\nTyping " + email + " and the password, tapping \"" + ((TextView) login.loginButton).getText() + "\"");
            login.emailField.setText(email);
            login.passwordField.setText(password);
            login.loginButton.performClick();
            UserJourney.await("the login's answer", () -> shadowOf(login).peekNextStartedActivity() != null || UserJourney.shownDialogText() != null);
            if (shadowOf(login).peekNextStartedActivity() == null) {
                print("Login screen", List.of(UserJourney.shownDialogText()));
                return;
            }
            NavigationActivity main = UserJourney.start(login, NavigationActivity.class);
            List<String> tabs = new ArrayList<>();
            for (int i = 0; i < main.tabLayout.getTabCount(); i++) tabs.add(String.valueOf(main.tabLayout.getTabAt(i).getText()));
            print("Main screen: " + main.getSupportActionBar().getTitle() + ", tabs", tabs);

            UserJourney.await("the gateways in the drawer", () -> !main.gatewayAdapter.gateways.isEmpty());
            main.drawer.openDrawer(androidx.core.view.GravityCompat.START);
            print("Drawer", rows(main.gatewayList));
            System.out.println("\nPicking \"Home\" in the drawer");
            user.main = main;
            user.openHomeFromMain();
            print("Devices tab of " + main.getActiveGateway().getName(), UserJourney.deviceRows(main));
        }
    }

    private static String given(String property, String otherwise) {
        String value = System.getProperty(property, "");
        return value.isEmpty() ? otherwise : value;
    }

    private static void print(String screen, List<String> lines) {
        System.out.println("\n== " + screen + " ==");
        for (String line : lines) System.out.println("  " + line);
    }

    /** Each visible text of the view and its children (an empty field's hint in brackets). */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) out.add(text.getText().toString());
            else if (text.getHint() != null) out.add("[" + text.getHint() + "]");
        } else if (view.getContentDescription() != null) {
            out.add("(" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The rows a list shows, laid out at 480x800. */
    private static List<String> rows(AbsListView list) {
        UserJourney.layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(String.join(" | ", UserJourney.textOf(list.getChildAt(i)).trim().split("\n+")));
        return rows;
    }
}
