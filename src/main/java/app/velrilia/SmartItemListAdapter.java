/*
 * Supplies AvailableController items to SmartItemView rows and sends add, dismiss and row clicks
 * to the listeners it inherits. The adapter keeps two flags, an action listener and a zone id, and
 * hands all of them to every row it binds. The flags and the zone id should be set before
 * setCollection so that the full refresh binds rows with current values.
 */
package app.velrilia;

import app.model2.AvailableController;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SmartItemListAdapter extends BaseListAdapter<AvailableController, SmartItemView> {
    public boolean showAddButton;//used for controling dismiss button,whether the dismiss button should be shown or not
    public boolean showDismissButton = true;//used for controlling add/installed button
    public SmartItemActionListener listener;
    public Context context;
    public Integer zoneId;

    public SmartItemListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sends an add tap to addSmartClickListener, if one is set.
     */
    public final void onAddClicked(AvailableController item, View view) {
        if (addSmartClickListener != null) {
            addSmartClickListener.onAddSmartClick(item);
        }
    }
    /**
     * Sends a dismiss tap to dismissSmartClickListener, if one is set.
     */
    public final void onDismissClicked(AvailableController item, View view) {
        if (dismissSmartClickListener != null) {
            dismissSmartClickListener.onDismissSmartClick(item);
        }
    }

    /**
     * Sends a tap on the row body to clickListener, if one is set.
     */
    public final void onItemClicked(AvailableController item, View view) {
        if (clickListener != null)
            clickListener.onItemClick(item);
    }

    @Override
    public SmartItemView onCreateItemView(ViewGroup parent, int viewType) {
        return SmartItemView.create(context);
    }

    /**
     * Sets showDismissButton, which bind receives as its third argument.
     */
    public void setAddEnabled(boolean disable) {
        showDismissButton = disable;
    }

    /**
     * Sets showAddButton, which bind receives as its second argument.
     */
    public void setDismissEnabled(boolean disable) {
        showAddButton = disable;
    }

    public void setActionListener(SmartItemActionListener smartItemActionListener){
        listener = smartItemActionListener;
    }

    /**
     * Passed to each row in bind as that row's int position.
     */
    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public void setCollection(List<AvailableController> collection) {
        // Keeps the caller's list reference and redraws every row.
        this.items = collection;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<SmartItemView> holder, int position) {
        SmartItemView vi = holder.getItemView();
        AvailableController item = items.get(position);
        // All three click handlers capture this row's item, so reused views report the item they
        // now show.
        vi.setAddSmartClickListener((listener) ->onAddClicked(item, listener));
        vi.setDismissSmartClickListener((listener) ->onDismissClicked(item, listener));
        vi.setOnAvailableControllerItemViewListener((listener) -> onItemClicked(item, listener));
        // For example, with showAddButton false and showDismissButton false the row hides its
        // dismiss area.
        vi.bind(item, showAddButton, showDismissButton, listener,zoneId);
        // The adapter position, not the title, becomes the suffix of the content descriptions,
        // replacing the ones that bind set from the title.
        vi.setContentDescriptions(String.valueOf(position));
    }
}
