package app.view;

import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

/**
 * Menu item helpers that work on every API level.
 */
public final class MenuItemUtils {

    private MenuItemUtils() {
    }

    /**
     * Sets the text that accessibility services read for the item.
     */
    public static void setContentDescription(MenuItem item, CharSequence description) {
        MenuItemCompat.setContentDescription(item, description);
    }
}
