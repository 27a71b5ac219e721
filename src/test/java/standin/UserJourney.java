package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import app.DeviceCacheManager;
import app.gateway2.GatewayController;

import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * A user's way into the app against the stand-ins: the login screen (typed e-mail and password,
 * its button), the main screen built from the intent the login starts, the gateway picked in the
 * main screen's drawer; then the screens each tap starts.
 */
public final class UserJourney implements AutoCloseable {

    public final StandIns standIns;
    public LoginActivity login;
    public NavigationActivity main;

    public UserJourney() throws Exception {
        if (GatewayController.getInstance().isConnected()) GatewayController.getInstance().clearConnection();
        DeviceCacheManager.resetInstance();
        DeviceCacheManager.getOrCreateInstance();
        BaseActivity.conditionsShown = false;
        app.presenter2.BaseGatewayActivity.closingActivity = false;
        standIns = new StandIns();
        AccountApp.pointApp(standIns);
    }

    /** Types the e-mail and password on the login screen and taps its button. */
    public LoginActivity logIn(String email, String password) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        return login;
    }

    /** Logs the seeded account in and opens the main screen from the intent the login starts. */
    public NavigationActivity openMain() {
        logIn(StandIns.IDENTITY, StandIns.PASSWORD);
        main = start(login, NavigationActivity.class);
        return main;
    }

    /** Opens the main screen, then taps the gateway in its drawer and waits until its home is synced. */
    public NavigationActivity openHome() {
        openMain();
        return openHomeFromMain();
    }

    public NavigationActivity openHomeFromMain() {
        await("the gateways in the drawer", () -> !main.gatewayAdapter.gateways.isEmpty());
        main.drawer.openDrawer(androidx.core.view.GravityCompat.START);
        idle();
        tapRow(main.gatewayList, "Home");
        await("the gateway's home synced", () -> DeviceCacheManager.getInstance().isObloSynced()
                && DeviceCacheManager.getInstance().getDeviceByIdOrNull(standIns.gateway.state().deviceIdNamed("Sensor")) != null);
        return main;
    }

    /** Taps the row of a list (an expandable list's group or child) that shows the given text. */
    public static void tapRow(android.widget.AbsListView list, String name) {
        StringBuilder seen = new StringBuilder();
        for (int attempt = 0; attempt < 2; attempt++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            idle();
            seen.setLength(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String text = textOf(row);
                seen.append('[').append(text.trim()).append(']');
                if (text.contains(name)) {
                    int position = list.getFirstVisiblePosition() + i;
                    list.performItemClick(row, position, list.getAdapter().getItemId(position));
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + name + " in " + seen);
    }

    /** The texts a view and its children show, joined. */
    public static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Builds the activity that the given one starts next, from the intent it started. */
    public static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        await("a started " + type.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving on with real time, until the condition holds. */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 45000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Draws the activity's window at 480x800 to target/screens/name.png (to look at; not a check). */
    public static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void close() {
        GatewayController.getInstance().clearConnection();
        DeviceCacheManager.resetInstance();
        BaseActivity.conditionsShown = false;
        standIns.close();
    }
}
