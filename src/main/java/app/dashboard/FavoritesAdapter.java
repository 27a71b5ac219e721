/*
 * Feeds Favorite items into FavoriteCellView cards for the dashboard list. getItemViewType returns
 * the position, so every row gets its own view type, and onCreateItemView uses that type as an
 * index to let DeviceViewFactory build a cell for that specific favorite. onBindViewHolder then
 * binds the item with the current modifyMode, wires the settings click back through the adapter,
 * and sets position-based accessibility ids. Toggling modifyMode does not rebind anything itself;
 * it takes effect on the next bind.
 */
package app.dashboard;

import app.model2.Favorite;
import app.model2.GatewayInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.oblo.DeviceViewFactory;

import logging.Logger2;
import app.util2.ContentDescriber;

public class FavoritesAdapter extends BaseListAdapter<Favorite, FavoriteCellView> implements ContentDescriber {
    public DashboardPresenter presenter;
    public Logger2 logger = Logger2.forClass(FavoritesAdapter.class);
    /**
     * Read only at bind time and passed to each cell's bindItem.
     */
    public boolean modifyMode = false;
    public DeviceViewFactory cellFactory ;

    public Context context;

    public FavoritesAdapter(Context context) {
        super();
        this.context = context;
        cellFactory = new DeviceViewFactory(context);
    }

    @Override
    public Favorite getItem(int position) {
        logger.debug("getItem() --> position: " + position);
        if (position < items.size())
            return items.get(position);
        return null;
    }

    /**
     * Forwards the favorite and its cell to the registered settings listener, if there is one; the
     * clicked View is not passed on.
     */
    public final void onSettingsClicked(Favorite item, FavoriteCellView view, View v) {
        if(settingsClickListener != null) {
            settingsClickListener.onSettingsClickListener(item, view);
        }
    }

    /**
     * Refreshes the row at the item's current index, as found by getItemIndex.
     */
    public void notifyDeviceChanged(Favorite item) {
        this.notifyItemChanged(getItemIndex( item ));
        logger.debug("notifyDeviceChanged: " + item.getAddress());
    }

    @Override
    public FavoriteCellView onCreateItemView(ViewGroup parent, int viewType) {
        logger.debug("onCreateItemView: ");
        FavoriteCellView view = null;
        // viewType equals the position, so this builds the cell for the favorite at that position;
        // if the position is past the end, an empty cell with no item is returned instead.
        if (items.size() > viewType) {
            view = cellFactory.createFavoriteCell(items.get(viewType), context);
            view.setPresenter(presenter);

        }

        return view == null ? FavoriteCellView.create(null, context) : view;
    }

    public void resetModifyState() {
        logger.debug("resetModifyState: ");
        modifyMode = false;
    }

    public void toggleModifyState() {
        logger.debug("setModifyState: ");
        modifyMode = !modifyMode;
    }

    @Override
    public int getItemCount() {
        logger.debug("getItemCount: " + items.size() );
        return items.size();
    }
    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves, so they change whenever items move.
        return i;
    }
    @Override
    public int getItemViewType(int position) {
        // One view type per position stops the list from recycling a cell built for one favorite
        // into another row.
        return position;
    }

    public void setPresenter(final DashboardPresenter presenter) {
        logger.debug("setPresenter: ");
        this.presenter = presenter;
    }

    @Override
    public void setContentDescriptions(String prefix, Object... args) {
        // args[0] must be a FavoriteCellView; with prefix "3" its card gets
        // "dashboard_favorite_cell_view_3".
        FavoriteCellView cell = (FavoriteCellView) args[0];
        cell.cardView.setContentDescription(String.format("dashboard_favorite_cell_view_%s", prefix));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<FavoriteCellView> holder, int position) {
        FavoriteCellView view = holder.getItemView();
        if (view != null && items.size() > position) {
            final Favorite item = items.get( position );

            // The lambda captures this position's favorite, so rebinding replaces the listener
            // along with the item.
            view.setSettingsClickListener( v -> onSettingsClicked(item, view, v) );
            view.bindItem(item, modifyMode);
            setContentDescriptions(String.valueOf(position), view);
        }
    }
}
