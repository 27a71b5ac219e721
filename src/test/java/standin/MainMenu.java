package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

/**
 * A tap on an item of a screen's toolbar menu, found by the words it shows.
 */
public final class MainMenu {

    private MainMenu() {
    }

    /** Taps the visible toolbar menu item of the activity that shows the given title. */
    public static void tap(Activity activity, String title) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        StringBuilder seen = new StringBuilder();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            seen.append('[').append(item.getTitle()).append(']');
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                UserJourney.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title + " in " + seen);
    }
}
