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

    /** Taps the toolbar menu item of the activity that shows the given title, once it is shown. */
    public static void tap(Activity activity, String title) {
        MenuItem[] shown = new MenuItem[1];
        UserJourney.await("the menu item " + title, () -> (shown[0] = shownItem(activity, title)) != null);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shown[0]);
        UserJourney.idle();
    }

    private static MenuItem shownItem(Activity activity, String title) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }
}
