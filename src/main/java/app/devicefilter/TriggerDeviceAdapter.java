/*
 * Adapts rule devices to TriggerDeviceItemView rows. A tap flips the row's selected state and
 * reports the device and the row to the SelectionListener, whose isTriggerEnabled also sets each
 * row's label at bind time. Row ids are device ids, and each position has its own view type.
 */
package app.devicefilter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import app.model2.ObloDevice;

/**
 * Used as inflater for the device list in rule.
 */
public class TriggerDeviceAdapter extends BaseListAdapter<ObloDevice, TriggerDeviceItemView> {

    public Context context;
    public SelectionListener<ObloDevice> selectionListener;

    public TriggerDeviceAdapter(Context context) {
        this.context = context;
    }

    public final void onTriggerClicked(TriggerDeviceItemView itemView, ObloDevice device, View view) {
        // The flip happens first, so the listener reads the new state from itemView.isSelected().
        itemView.setSelected(!itemView.isSelected());
        if (selectionListener != null) {
            selectionListener.onItemSelected(device, itemView);
        }
    }

    @Override
    public TriggerDeviceItemView onCreateItemView(ViewGroup viewGroup, int i) {
        return TriggerDeviceItemView.create(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<TriggerDeviceItemView> holder, int position) {
        TriggerDeviceItemView itemView = holder.getItemView();
        if (itemView == null) return;
        ObloDevice device = items.get(position);
        itemView.setAddTriggerClickListener(v -> onTriggerClicked(itemView, device, v));
        // Without a listener the bind throws after the click listener is set but before the row is
        // filled, so setSelectionListener must run before the first bind.
        if (selectionListener == null) {
            throw new RuntimeException("onAddTriggerClickListener not set");
        }
        itemView.bind(device, selectionListener.isTriggerEnabled());
    }

    public void setSelectionListener(SelectionListener<ObloDevice> selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getDeviceId().intValue();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position; onCreateItemView ignores it.
        return position;
    }
}
