package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import app.DeviceCacheManager;
import app.database.GatewayManager;
import app.gateway2.GatewayController;
import app.zone.DevicesContainerFragment;

import com.google.android.material.tabs.TabLayout;

import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.splash.SplashActivity;

import gateway2.TabPagerAdapter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user's way into the app against the stand-ins: the launcher screen, the login screen (typed
 * e-mail and password, its button), the main screen built from the intent the login starts, the
 * gateway picked in the main screen's drawer; then the screens each tap starts.
 */
public final class UserJourney implements AutoCloseable {

    public final StandIns standIns;
    public LoginActivity login;
    public NavigationActivity main;

    /** The screens built so far, which a restart of the app ends. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    public UserJourney() throws Exception {
        if (GatewayController.getInstance().isConnected()) GatewayController.getInstance().clearConnection();
        DeviceCacheManager.resetInstance();
        DeviceCacheManager.getOrCreateInstance();
        BaseActivity.conditionsShown = false;
        app.presenter2.BaseGatewayActivity.closingActivity = false;
        standIns = new StandIns();
        AccountApp.pointApp(standIns);
    }

    /** The login screen, as the launcher screen starts it when no user is stored. */
    public LoginActivity loginScreen() {
        login = track(Robolectric.buildActivity(LoginActivity.class).setup()).get();
        return login;
    }

    /** Types the e-mail and password on the login screen and taps its button. */
    public LoginActivity logIn(String email, String password) {
        loginScreen();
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

    /** With the gateway on the phone's LAN (StandIns.offerLocalConnection), the user waits until the drawer shows it found there and picks it. */
    public NavigationActivity openHomeFromMain() {
        await("the gateways in the drawer", () -> !main.gatewayAdapter.gateways.isEmpty());
        boolean onLan = standIns.localAddress != null;
        if (onLan) await("the gateway found on the LAN", () -> DeviceCacheManager.getInstance().getGatewayList().size() == 1
                && !android.text.TextUtils.isEmpty(DeviceCacheManager.getInstance().getGatewayList().get(0).getIpAddress()));
        main.drawer.openDrawer(androidx.core.view.GravityCompat.START);
        idle();
        tapRow(main.gatewayList, "Home");
        await("the gateway's home synced", () -> DeviceCacheManager.getInstance().isObloSynced()
                && DeviceCacheManager.getInstance().getDeviceByIdOrNull(standIns.gateway.state().deviceIdNamed("Sensor")) != null);
        if (onLan) await("the local connection", () -> DeviceCacheManager.getInstance().isLocalConnected());
        return main;
    }

    /**
     * Starts the launcher screen as the launcher does; the intro video plays for the given time
     * (the main looper runs meanwhile), then ends.
     */
    public static SplashActivity launch(long videoMillis) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        SplashActivity splash = track(Robolectric.buildActivity(SplashActivity.class, launcher).setup()).get();
        long end = System.currentTimeMillis() + videoMillis;
        await("the intro video", () -> System.currentTimeMillis() >= end);
        splash.videoView.stopPlayback();
        return splash;
    }

    public static SplashActivity launch() {
        return launch(0);
    }

    /**
     * As after the app's process was ended and started again: its screens and the gateway
     * connection are gone, and a new cache reads the user stored in the database.
     */
    public void restart() {
        await("the user stored", () -> !GatewayManager.getInstance().getUsers().subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
        GatewayController.getInstance().clearConnection();
        DeviceCacheManager.resetInstance();
        DeviceCacheManager.getOrCreateInstance();
        await("the stored user read", () -> DeviceCacheManager.getInstance().isObloSynced());
    }

    /** Presses back on the given screen; a screen that finishes on it is ended as the system ends it. */
    public static void pressBack(Activity screen) {
        screen.onBackPressed();
        idle();
        for (ActivityController<?> built : screens) {
            if (built.get() == screen && screen.isFinishing()) built.pause().stop().destroy();
        }
    }

    /**
     * Turns the phone ("+land" or "+port"): the screen takes the turn itself or is built again, as
     * the manifest declares it; answers the screen shown then.
     */
    public static Activity turn(Activity screen, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        for (ActivityController<?> built : screens) {
            if (built.get() == screen) {
                idle();
                return built.configurationChange().get();
            }
        }
        throw new AssertionError("not a built screen: " + screen);
    }

    /** Taps the main screen's tab that shows the given title. */
    public static void tapTab(NavigationActivity main, String title) {
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = main.tabLayout.getTabAt(i);
            if (textOf(tab.view).contains(title)) {
                tab.view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Taps the Devices tab and returns what each of its rows shows (its texts, joined by " | "). */
    public static List<String> deviceRows(NavigationActivity main) {
        tapTab(main, "Devices");
        DevicesContainerFragment tab = (DevicesContainerFragment) main.getTab(TabPagerAdapter.THIRD_TAB);
        await("the device list", () -> tab.deviceListFragment != null && tab.deviceListFragment.adapter.getItemCount() > 0);
        android.view.ViewGroup list = tab.deviceListFragment.recyclerView;
        // laid out tall enough for every row, as scrolling through the list would show them
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", textOf(list.getChildAt(i)).trim().split("\\n+")));
        }
        return rows;
    }

    /** The message of the dialog shown last, or null when none is showing. */
    public static String shownDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Taps the row of a list (an expandable list's group or child) that shows the given text. */
    public static void tapRow(android.widget.AbsListView list, String name) {
        StringBuilder seen = new StringBuilder();
        for (int attempt = 0; attempt < 2; attempt++) {
            layOut(list);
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

    /** Lays a view out at 480x800, the screen's size, as the screen does before a tap. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Lays a window's root view out at its display's size (Robolectric's 320x470, or the test's qualifiers). */
    public static void layOutOnScreen(View root) {
        android.util.DisplayMetrics size = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, size.widthPixels, size.heightPixels);
    }

    /** A finger's tap on the view at (x, y) in its own coordinates: the view that takes touches there gets them. */
    public static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Touches the screen over a view's middle, as a finger does: the view that takes touches there gets them. */
    public static void press(View screen, View view) {
        android.graphics.Rect at = new android.graphics.Rect();
        view.getGlobalVisibleRect(at); // where it shows, turned (a rotated view) or scrolled as it is
        touch(screen.getRootView(), at.exactCenterX(), at.exactCenterY());
    }

    /** Taps the shown view (or its nearest clickable parent) whose text is the given word. */
    public static void tapText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            layOut(root.getRootView());
            idle();
            found = find(root, text);
        }
        if (found == null) throw new AssertionError("no " + text + " in " + textOf(root));
        View target = found;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
        return track(Robolectric.buildActivity(type, next[0]).setup()).get();
    }

    private static <T extends Activity> ActivityController<T> track(ActivityController<T> screen) {
        screens.add(screen);
        return screen;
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

    /** Draws the activity's window at its display's size to target/screens/name.png (to look at; not a check). */
    public static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        layOutOnScreen(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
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
        // the app's gateway connection closes, as at a logout, before the broker stops: its
        // connection-lost callback would otherwise act on the next test's app (the singletons outlive a test)
        screens.clear();
        GatewayController.getInstance().disconnectActiveGateway();
        GatewayController.getInstance().clearConnection();
        DeviceCacheManager.resetInstance();
        BaseActivity.conditionsShown = false;
        // the next app gets a new event stream, as a new process does: this test's presenters (its screens are never
        // ended) stay subscribed to this one and would act on the next test's events (a re-run's firmware install)
        app.resource.ResourceLoader.instance = null;
        standIns.close();
    }
}
