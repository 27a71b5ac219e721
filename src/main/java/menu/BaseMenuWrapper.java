/*
 * Maps each N.b_2 menu item or N.c_2 sub-menu to the wrapper built for it the first time it is
 * seen, so wrapping the same instance again returns the same MenuItemWrapper or SubMenuWrapper.
 * Both caches are created lazily, and any other item or sub-menu passes through unwrapped. The
 * removal methods scan the item cache by index and drop entries that match a group or id.
 */
package menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Caches wrappers for menu items and sub-menus, keyed by the wrapped instance.
 */
public abstract class BaseMenuWrapper {

    public final Context context;

    /**
     * Both caches stay null until the first matching wrap, so every reader checks for null first.
     */
    public u.g_2<N.b_2, MenuItem> menuItemCache;
    public u.g_2<N.c_2, SubMenu> subMenuCache;

    public BaseMenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof N.b_2) {
            N.b_2 unsafeMenuItem = (N.b_2) item;

            if (menuItemCache == null) {
                menuItemCache = new u.g_2<>();
            }

            MenuItem safeMenuItem = menuItemCache.get(unsafeMenuItem);
            if (safeMenuItem == null) {
                safeMenuItem = new MenuItemWrapper(context, unsafeMenuItem);
                menuItemCache.put(unsafeMenuItem, safeMenuItem);
            }

            return safeMenuItem;
        }

        return item;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof N.c_2) {
            N.c_2 unsafeMenu = (N.c_2) subMenu;

            if (subMenuCache == null) {
                subMenuCache = new u.g_2<>();
            }

            SubMenu safeMenu = subMenuCache.get(unsafeMenu);
            if (safeMenu == null) {
                safeMenu = new SubMenuWrapper(context, unsafeMenu);
                subMenuCache.put(unsafeMenu, safeMenu);
            }

            return safeMenu;
        }

        return subMenu;
    }

    public final void clearCaches() {
        if (menuItemCache != null) {
            menuItemCache.clear();
        }

        if (subMenuCache != null) {
            subMenuCache.clear();
        }
    }

    public final void removeItemsByGroup(int group) {
        if (menuItemCache == null) {
            return;
        }

        int cacheSize = menuItemCache.size();
        for (int i = 0; i < cacheSize; i++) {
            MenuItem item = menuItemCache.k(i);

            if (item.getGroupId() == group) {
                menuItemCache.n(i);
                // Stepping i and cacheSize back makes the next pass read the same index again;
                // with three entries and a match at 0, i returns to 0 and cacheSize drops to 2.
                i--;
                cacheSize--;
            }
        }
    }

    public final void removeItemById(int id) {
        if (menuItemCache == null) {
            return;
        }

        int cacheSize = menuItemCache.size();
        for (int i = 0; i < cacheSize; i++) {
            MenuItem item = menuItemCache.k(i);

            if (item.getItemId() == id) {
                menuItemCache.n(i);
                // Stops at the first match, so at most one entry is removed even if several share
                // the id.
                break;
            }
        }
    }
}
