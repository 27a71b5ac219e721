package gateways;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;

import gateway2.TabPagerAdapter;

import java.time.Duration;

import standin.UserJourney;

/** Test support: the user's taps from the main screen into the gateway settings and on their controls. */
final class SettingsTaps {

    private SettingsTaps() {
    }

    /** The main screen's home setup tab, its settings cell (the first), then the settings screen it starts. */
    static SettingsActivity openSettings(UserJourney user) {
        user.main.tabLayout.getTabAt(TabPagerAdapter.FIFTH_TAB).select();
        // the cells take no tap within two seconds of the last one (the device's clock starts at 0 here)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListView cells = user.main.findViewById(ResourceIds2.homeSetupList);
        UserJourney.tapRow(cells, "Gateway settings");
        return UserJourney.start(user.main, SettingsActivity.class);
    }

    /** Taps a control the screen shows, as a finger does: only when it shows on the 480x800 screen and is enabled. */
    static void tap(View view) {
        UserJourney.layOut(view.getRootView());
        assertTrue(view + " shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view + " enabled", view.isEnabled());
        view.performClick();
        UserJourney.idle();
    }

    /** Lays the window out at 480x800, as the screen does before a tap. */
    static void layOut(android.app.Activity activity) {
        UserJourney.layOut(activity.getWindow().getDecorView());
        UserJourney.idle();
    }

    /** A tap into a text field: it takes the focus. */
    static void focus(View field) {
        field.clearFocus();
        field.requestFocus();
        UserJourney.idle();
    }

    /** Taps the item of the settings menu with the given id. */
    static void tapItem(SettingsActivity settings, int id) {
        View item = settings.navigationFragment.getView().findViewById(id);
        // the items are enabled once the gateway's state has come, as a user waits for them
        UserJourney.await("the settings item enabled", item::isEnabled);
        tap(item);
    }

    /** Taps the item of the screen's action bar with the given id (a disabled item takes no tap). */
    static void tapMenu(SettingsActivity settings, int id) {
        UserJourney.idle();
        assertTrue("menu item " + id + " enabled", settings.toolbar.getMenu().findItem(id).isEnabled());
        settings.toolbar.getMenu().performIdentifierAction(id, 0);
        UserJourney.idle();
    }

    /** The text of the dialog that shows now, or null. */
    static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? UserJourney.textOf(dialog.getWindow().getDecorView()) : null;
    }

    /** The dialog that shows now. */
    static android.app.Dialog dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Waits until a dialog with that text shows. */
    static void awaitDialog(String text) {
        try {
            UserJourney.await("a dialog " + text, () -> dialogText() != null && dialogText().contains(text));
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) shown.append('[').append(UserJourney.textOf(d.getWindow().getDecorView()).replace('\n', '|')).append(']');
            }
            throw new AssertionError(e.getMessage() + "; showing " + shown);
        }
    }

    /** Taps a button of an alert dialog (DialogInterface.BUTTON_POSITIVE ...). */
    static void tapButton(android.app.Dialog dialog, int which) {
        tap(dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which));
    }
}
