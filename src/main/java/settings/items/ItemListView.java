/*
 * Screen operations the item list presenter calls to show profiles, an empty state, the outcomes
 * of a save, and missing internet.
 */
package settings.items;

import app.model2.RdaProfile;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import java.util.List;

public interface ItemListView extends PresenterView {
    void showItems(List<RdaProfile> items);

    void showIndex(Integer index);

    void showName(String name);

    void showEmpty();

    void showNoInternet();
}
