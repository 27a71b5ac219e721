/*
 * Adapter for the outer location filter list whose rows are ZoneItemViews. Setters collect the
 * filter listener, mode and the fragments a row needs; onBindViewHolder then wires the row's
 * click, hands the collected references to bindDevice in mode 1 or bindController in mode 0, and
 * tags the row with its position for accessibility. All setters must be called before rows bind,
 * since each row copies the references at bind time.
 */
package smarthome.filter.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.model2.ZoneMember;
import app.zone.DevicesContainerFragment;
import app.zone.ZoneDevicesFragment;
import controllers.ControllersContainerFragment;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.ControllerListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.ControllerListTriggerFragment;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListTriggerFragment;

import java.util.List;

public class ZoneListAdapter extends BaseListAdapter<ZoneMember, ZoneItemView> {

    public ControllerListAZCFragment controllerListAZC;
    public ControllerListTriggerFragment controllerListTrigger;

    public FilterListener listener;
    public Context context;
    /**
     * 1 binds rows for devices and 0, the default, for controllers; any other value leaves rows
     * with only their click handler and descriptions.
     */
    public int mode;

    public DeviceListAZCFragment deviceListAZC = null;
    public DeviceListTriggerFragment deviceListTrigger = null;
    public DevicesContainerFragment azcCallback = null;
    public ControllersContainerFragment controllerCallback = null;

    public ZoneDevicesFragment itemCallback = null;

    public ZoneListAdapter(Context context){
        this.context = context;
    }

    /**
     * Forwards the member to the item click listener when one is set.
     */
    private  void notifyItemClicked(ZoneMember device, View itemView){
        if(clickListener != null){
            clickListener.onItemClick(device);
        }
    }

    @Override
    public ZoneItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ZoneItemView.create(context);
    }


    public void setControllerCallback(ControllersContainerFragment callback) {
        this.controllerCallback = callback;
    }


    public void setControllerListAZC(ControllerListAZCFragment destinationListAZC) {
        this.controllerListAZC = destinationListAZC;
    }

    public void setControllerListTrigger(ControllerListTriggerFragment destinationListTrigger) {
        this.controllerListTrigger = destinationListTrigger;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public void setAzcCallback(DevicesContainerFragment callback) {
        this.azcCallback = callback;

    }

    public void setDeviceListAZC(DeviceListAZCFragment dlazc) {
        deviceListAZC = dlazc;

    }

    public void setDeviceListTrigger(DeviceListTriggerFragment dltf) {
        deviceListTrigger = dltf;

    }

    public void setListener(FilterListener filterListener){
        listener = filterListener;
    }

    public void setItemCallback(ZoneDevicesFragment callback){
        itemCallback = callback;
    }


    @Override
    public void setCollection(List<ZoneMember> devices){
            items = devices;
            notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(ViewHolderBase<ZoneItemView> holder, int position) {
        ZoneItemView itemView = holder.getItemView();
        final ZoneMember device = items.get(position);
        // Fake members get no click handler, and passing null clears any handler left from an
        // earlier member bound to this recycled row.
        if (!device.isFake()) {
          itemView.setOnClickListener(v -> notifyItemClicked(device, v));
        } else {
          itemView.setOnClickListener(null);
        }
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The adapter passes itself as parentAdapter, so a child click inside the row can redraw
        // every zone row.
        if(mode == 1){
            itemView.bindDevice(device, listener, deviceListAZC, azcCallback, itemCallback, this, mode, deviceListTrigger);
        } else if(mode == 0){
            itemView.bindController(device, listener, controllerListAZC, controllerCallback, this,  mode, controllerListTrigger);
        }

        // The position, e.g. 2, becomes the suffix of each accessibility description in the row.
        itemView.setContentDescriptions(String.valueOf(position));
    }
}
