/*
 * Contract a filter screen needs from its host: selection count, search and loading toggles, a
 * refresh listener, the action bar.
 */
package smarthome.filter.ui;

import androidx.appcompat.app.ActionBar;

import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

public interface FilterHost {

    int getSelectedCount();

    void setSearchEnabled(boolean enabled);

    void setNavigationListener(NavigationActivity.RefreshListener listener);

    void setLoading(boolean loading);

    ActionBar getFilterController();
}
