/*
 * RecyclerView adapter that shows DeviceTypeItem entries in DeviceTypeCellView cells and forwards
 * taps to the base class's click listener. Each bound cell registers as the Observer of its item,
 * so later selection changes on the item reach the cell's selected state. Setting a new collection
 * clears every item's selected flag.
 */
package app.ui.device;

import app.model2.DeviceTypeItem;

import app.res.ResourceIds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import java.util.List;

public class DeviceTypeAdapter extends BaseListAdapter<DeviceTypeItem, DeviceTypeCellView> {

    public Context context;

    public DeviceTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DeviceTypeCellView onCreateItemView(ViewGroup parent, int viewType) {
        return DeviceTypeCellView.create(context);
    }

    public void clearSelections() {
        for (DeviceTypeItem item :
                this.items) {
            item.setSelected(false);
        }
    }

    @Override
    public void setCollection(List<DeviceTypeItem> collection) {
        super.setCollection(collection);
        clearSelections();
    }

    /**
     * Outside NavigationActivity on a tablet, the cell switches to dialog style and the item's
     * image is replaced; that change stays on the shared item. Before observing, the recycled cell
     * is detached from every item and the item drops all other observers, so each item notifies
     * only the cell now showing it.
     */
    @Override
    public void onBindViewHolder(ViewHolderBase<DeviceTypeCellView> holder, final int position) {

        DeviceTypeCellView cellView = holder.getItemView();

        final DeviceTypeItem item = items.get(position);

        if (!(context instanceof NavigationActivity) &&
            SmartHomeApplication.isTabletLayout()) {
            cellView.setDialog(true);
            item.setImageResource(ResourceIds.dialogItemIcon);
        }

        cellView.bind(item);

        cellView.setOnClickListener(view -> notifyItemClick(item, view));

        for (DeviceTypeItem other : items) {
            other.deleteObserver(cellView);
        }
        getItem(position).deleteObservers();
        getItem(position).addObserver(cellView);
        cellView.setContentDescriptions(String.valueOf(position));
    }

    /**
     * Does nothing when no click listener has been set.
     */
    public final void notifyItemClick(DeviceTypeItem item, View view) {
        if (this.clickListener != null) {
            this.clickListener.onItemClick(item);
        }
    }
}
