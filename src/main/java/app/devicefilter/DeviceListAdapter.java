/*
 * Shows ObloDevice entries as DeviceCellView cells made by DeviceViewFactory. Each position has
 * its own view type, so each cell is created for the device at that position. Binding sends a
 * cell's settings tap to settingsClickListener with the device and the cell. updateDevice replaces
 * entries with a fresh copy from DeviceCacheManager by posting a remove and an insert, while
 * notifyDeviceChanged only asks for a rebind of the first matching row.
 */
package app.devicefilter;

import app.DeviceCacheManager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;
import com.telnovel.smarthome.presentation.oblo.DeviceViewFactory;

import app.model2.ObloDevice;

import logging.Logger2;

/**
 * Used as inflater for the device list.
 */
public class DeviceListAdapter extends BaseListAdapter<ObloDevice, DeviceCellView> {
    public Logger2 log = Logger2.forClass(DeviceListAdapter.class);

    public Context context;
    public DeviceViewFactory viewFactory;

    public DeviceListAdapter(Context context) {
        this.context = context;
        this.viewFactory = new DeviceViewFactory(context);
    }

    public final void onSettingsClicked(ObloDevice device, DeviceCellView cell, View view) {
        if (settingsClickListener != null) {
            settingsClickListener.onSettingsClickListener(device, cell);
        }
    }

    @Override
    public DeviceCellView onCreateItemView(ViewGroup viewGroup, int i) {
        // The view type i equals the position because getItemViewType returns the position, so
        // items.get(i) is the device this cell is made for; changing getItemViewType would break
        // this lookup.
        return viewFactory.createCell(items.get(i), context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<DeviceCellView> holder, int position) {
        DeviceCellView deviceView = holder.getItemView();
        // A holder without a view is skipped, and its row stays unbound.
        if (deviceView == null) {
            return;
        }
        ObloDevice device = items.get(position);
        // The listener is set again on every bind, so a recycled cell reports the device now bound
        // rather than an earlier one.
        deviceView.setSettingsClickListener(v -> onSettingsClicked(device, deviceView, v));
        deviceView.bindDevice(device);
    }

    /**
     * Replaces each entry with this id by the cache's current copy at the same index, posting a
     * remove and then an insert; an entry the cache no longer holds is only removed.
     */
    public void updateDevice(int deviceId) {
        for (int i = 0; i < items.size(); i++) {
            ObloDevice currentDevice = items.get(i);
            if (currentDevice.getDeviceId().intValue() == deviceId) {
                // Removing first keeps index i free for the new copy. For example, with devices
                // whose ids are 5 and 7, updateDevice(7) removes position 1 and inserts the
                // cache's copy of 7 at position 1.
                removeItem(i);
                insertDevice(i, deviceId);
            }
        }
    }

    public final void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public final void insertDevice(int position, int deviceId) {
        ObloDevice updatedDevice = DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId);
        // A null from the cache posts no insert, so the earlier removal stands.
        if (updatedDevice != null) {
            items.add(position, updatedDevice);
            notifyItemInserted(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the device ids, so two entries with the same device id report the same id.
        return items.get(position).getDeviceId().intValue();
    }

    // Every position gets its own view type, so each device gets its own cell view
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void notifyDeviceChanged(int deviceId) {
        for (int i = 0; i < items.size(); i++) {
            ObloDevice currentDevice = items.get(i);
            if (currentDevice.getDeviceId().intValue() == deviceId) {
                // The break means only the first row with this id is rebound, unlike updateDevice,
                // which handles every match.
                notifyItemChanged(i);
                log.debug("notifyDeviceChanged: ");
                break;
            }
        }
    }
}
