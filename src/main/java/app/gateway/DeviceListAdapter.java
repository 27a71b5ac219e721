/*
 * Binds a device list to rows built as DeviceCellView, one per item. setItems swaps the list
 * together with a flag that, during binding, can mark only the row at position 0 as activated. A
 * settings tap on a row is forwarded with its device and cell to the inherited
 * settingsClickListener, if one is set.
 */
package app.gateway;

import app.model2.ObloDevice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.List;

public class DeviceListAdapter extends BaseListAdapter<ObloDevice, DeviceCellView> {

    public Context context;
    public boolean firstItemSelected = false;

    /**
     * Initializes listAdapter
     *
     * @param context Activity context
     */
    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DeviceCellView onCreateItemView(ViewGroup parent, int viewType) {
        return DeviceCellView.create(context);
    }

    /**
     * Stores the caller's list itself, not a copy, and redraws every row.
     */
    public void setItems(List<ObloDevice> devices, boolean firstItemSelected) {
        this.items = devices;
        this.firstItemSelected = firstItemSelected;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<DeviceCellView> holder, int position) {
        if (position >= items.size()) {
            return;
        }
        DeviceCellView cellView = holder.getItemView();
        ObloDevice device = items.get(position);

        // Set again on every bind so a reused cell's button reports its current device.
        cellView.setSettingsClickListener(view -> onSettingsClicked(device, cellView, view));

        if (position == 0) {
            cellView.bind(device, firstItemSelected);
        } else {
            cellView.bind(device, false);
        }
    }

    public final void onSettingsClicked(ObloDevice device, DeviceCellView cellView, View view) {
        if (settingsClickListener != null) {
            settingsClickListener.onSettingsClickListener(device, cellView);
        }
    }
}
