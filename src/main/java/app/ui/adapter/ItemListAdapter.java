/*
 * Shows ObloDevice items in a list, creating one DeviceCellView per row from the stored context
 * and filling each row through the cell's bind call.
 */
package app.ui.adapter;

import app.model2.ObloDevice;

import android.content.Context;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import ui.device.DeviceCellView;

public class ItemListAdapter extends BaseListAdapter<ObloDevice, DeviceCellView> {
    public Context context;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DeviceCellView onCreateItemView(ViewGroup parent, int viewType) {
        return DeviceCellView.create(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<DeviceCellView> holder, int position) {
        DeviceCellView gatewayView = holder.getItemView();
        // items is the list held by BaseListAdapter, indexed directly by the adapter position.
        ObloDevice gateway = items.get(position);
        gatewayView.bind(gateway);
    }
}
