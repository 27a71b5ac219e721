/*
 * Feeds a mixed list of one device and its services into a RecyclerView. Each SmartDevice entry
 * gets a DeviceItemView row and every other entry gets a ServiceItemView row. The host sets the
 * listeners and flags through the setters, and each bind copies them onto the row view just before
 * its bind call, so a change takes effect on the next bind. Service rows show their title only
 * when the list holds more than one Service2.
 */
package device.setup;

import app.json.ServiceValue;

import app.model2.SmartDevice;
import app.model2.Service2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.Iterator;

public class DeviceConfigurationAdapter extends BaseListAdapter<Object, View> {
    public DeviceConfigurationListener deviceConfigurationListener = null;
    public final Context context;
    public DeviceConfigurationAdapter.ServiceEditListener serviceListener = null;
    public DeviceConfigurationAdapter.ButtonStateListener deviceItemListener = null;
    /**
     * Passed to each DeviceItemView, where it decides whether the areas field and its label are
     * visible.
     */
    public boolean showAreas = false;
    public boolean bridgeGateway = false;

    public void setBridgeGateway(boolean bridgeGateway) {
        this.bridgeGateway = bridgeGateway;
    }

    public void setDeviceConfigurationInterface(DeviceConfigurationListener listener) {
        this.deviceConfigurationListener = listener;
    }

    public void setDeviceItemInterface(DeviceConfigurationAdapter.ButtonStateListener listener) {
        this.deviceItemListener = listener;
    }

    public void setServiceItemInterface(DeviceConfigurationAdapter.ServiceEditListener listener) {
        this.serviceListener = listener;
    }

    public void setShowAreasField(boolean showAreas) {
        this.showAreas = showAreas;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks a SmartDevice row; 2 covers every other entry, which onCreateItemView
        // turns into a ServiceItemView.
        return this.items.get(position) instanceof SmartDevice ? 1 : 2;
    }

    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        return (View)(viewType == 1 ? new DeviceItemView(this.context) : new ServiceItemView(this.context));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<View> holder, int position) {
        // Both the view class and the item class are checked, so a mismatched pair binds nothing
        // instead of failing on a cast.
        if (holder.itemView instanceof DeviceItemView && this.items.get(position) instanceof SmartDevice) {
            SmartDevice device = (SmartDevice)this.items.get(position);
            DeviceItemView deviceView = (DeviceItemView)holder.itemView;
            deviceView.setDeviceConfigurationInterface(this.deviceConfigurationListener);
            deviceView.setDeviceItemInterface(this.deviceItemListener);
            // The flags must be set before bindDevice, because bindDevice reads bridgeGateway to
            // choose between its location and bridge layouts and ends by applying both flags to
            // visibility.
            deviceView.setShowAreasField(this.showAreas);
            deviceView.setBridgeGateway(this.bridgeGateway);
            deviceView.bindDevice(device);
        }

        if (holder.itemView instanceof ServiceItemView && this.items.get(position) instanceof Service2) {
            Service2 service = (Service2)this.items.get(position);
            ServiceItemView serviceView = (ServiceItemView)holder.itemView;
            serviceView.setServiceItemInterface(this.serviceListener);
            // Titles appear only when there are several services: items [device, outlet, outlet]
            // count 2 and show titles, while [device, outlet] counts 1 and hides them. The count
            // is recomputed on every service bind.
            serviceView.setShowServiceTitle(this.countServices() > 1);
            serviceView.bindService(service);
        }

    }

    /**
     * Walks the whole list and counts Service2 instances. The inner loop skips non-matching
     * entries and returns once the iterator is exhausted, so an empty list yields 0.
     */
    public final int countServices() {
        int count = 0;
        Iterator iterator = this.items.iterator();

        while(true) {
            do {
                if (!iterator.hasNext()) {
                    return count;
                }
            } while(!(iterator.next() instanceof Service2));

            ++count;
        }
    }

    public DeviceConfigurationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Implemented by the fragment so a device row can enable or dim the confirm button.
     */
    public interface ButtonStateListener {
        void setConfirmEnabled(boolean confirmEnabled);
    }

    /**
     * Implemented by the fragment. Service rows call saveService when a name or type is committed,
     * and hideKeyboard after a rejected name.
     */
    public interface ServiceEditListener {
        void hideKeyboard();

        void saveService(String serviceName, String propertyName, ServiceValue value);
    }
}
