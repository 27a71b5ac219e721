/*
 * Callbacks a StatusPresenter makes on its screen: add, remove by name, refresh.
 */
package app.statuses;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface StatusView extends PresenterView {

    void showStatusAdded(String name, boolean state, int icon_resource);
    void removeStatus(String statusName);

    void refresh();
}
