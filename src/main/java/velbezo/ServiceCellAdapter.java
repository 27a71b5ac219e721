/*
 * Shows one control view per service binding in a RecyclerView and builds each view by reflection
 * from the binding's type. Because getItemViewType returns the position itself, onCreateItemView
 * can use the view type as an index into items. As a result each row has its own view type and is
 * never recycled into another row. deviceId, set by the fragment, is passed to each view together
 * with the binding's service in onBindViewHolder.
 */
package velbezo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.BindingKey;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.service.PresetControlService;

import java.lang.reflect.Constructor;

import logging.Logger2;

public class ServiceCellAdapter extends BaseListAdapter<BindingKey, DeviceControlView> implements
        ContentDescriber {

    public Logger2 logger = Logger2.forClass(ServiceCellAdapter.class);
    public Context context;
    public int deviceId;

    public ServiceCellAdapter(Context context) {
        this.context = context;
    }

    public void notifyServiceChanged(String serviceName) {

        // Only the first row whose service name matches is notified. If no row matches, nothing
        // happens.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).resume().getName().equals(serviceName)) {
                notifyItemChanged(i);
                logger.debug("notifyControllerServiceChanged: " + items.get(i).resume().getName());
                break;
            }
        }
    }

    public void notifyHeatingServiceChanged(String serviceName) {

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).resume().getName().equals(serviceName)) {
                notifyItemChanged(i);
                logger.debug("notifyHeatingControllerServiceChanged: " + items.get(i).resume().getName());
                // The row after the match is also refreshed, wrapping to row 0 when the match is
                // last. With three rows, a match at index 2 notifies rows 2 and 0. With a single
                // row, row 0 is notified twice.
                if (i + 1 < items.size()) {
                    notifyItemChanged(i + 1);
                    logger.debug("notifyHeatingControllerServiceChanged: " + items.get(i + 1).resume().getName());
                } else if (i == items.size() - 1) {
                    notifyItemChanged(0);
                    logger.debug("notifyHeatingControllerServiceChanged: " + items.get(0).resume().getName());
                }
                break;
            }
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public DeviceControlView onCreateItemView(ViewGroup parent, int viewType) {
        try {
            // The view type is the row index, so this reads the class of the binding at that
            // position. That class needs a public constructor that takes only a Context.
            Class<? extends DeviceControlView> cls = items.get(viewType).getType().asSubclass(DeviceControlView.class);
            Class[] parameterTypes = {Context.class};
            Constructor constructor = cls.getConstructor(parameterTypes);
            return (DeviceControlView) constructor.newInstance(context);
        } catch (Exception ex) {
            logger.error("Can not create ObloBaseServiceView", ex);
            return null;
        }
    }


    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int getItemViewType(int index) {
        return index;
    }

    /**
     * callerId is the row position as text, so row 3 gets
     * light_smart_configure_preset_cell_view_3. objects[0] must be a View.
     */
    @Override
    public void setContentDescriptions(String callerId, Object... objects) {
        ((View)objects[0]).setContentDescription(String.format("light_smart_configure_preset_cell_view_%s", callerId));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<DeviceControlView> holder, int position) {

        DeviceControlView itemView = holder.getItemView();

        if (itemView != null) {
            BindingKey bindingKey = items.get(position);
            itemView.setService(deviceId, bindingKey.resume());
        }

        // isInstance is false for null, so a holder whose view creation failed is skipped here
        // too.
        if (PresetControlService.class.isInstance(itemView)) {
            PresetControlService view = (PresetControlService) itemView;
            setContentDescriptions(String.valueOf(position), view.serviceContainer);
        }

    }
}
