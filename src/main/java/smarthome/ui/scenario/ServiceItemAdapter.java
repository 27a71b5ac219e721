/*
 * Shows each BindingKey as a DeviceControlView whose concrete class is the key's getType.
 * getItemViewType turns each class into an index in viewTypes. onCreateItemView turns that index
 * back into a class and builds the view by reflection.
 */
package smarthome.ui.scenario;

import android.content.Context;
import android.view.ViewGroup;

import app.core.BindingKey;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

import logging.Logger2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class ServiceItemAdapter extends BaseListAdapter<BindingKey, DeviceControlView> {
    private Context context;
    private Logger2 logger;
    private int groupId;
    /**
     * This list only grows. Once an index is given to a class, it keeps naming that class across
     * setCollection calls.
     */
    private final List<Class<?>> viewTypes = new ArrayList<>();


    /**
     * Constructor
     * @param context is the view context
     */
    public ServiceItemAdapter(Context context) {
        this.context = context;
        this.logger = Logger2.forClass(ServiceItemAdapter.class);;
    }


    @Override
    public DeviceControlView onCreateItemView(ViewGroup parent, int viewType) {
        DeviceControlView view = null;
        Class<?> type = viewTypes.get(viewType);
        try {
            Class<? extends DeviceControlView> viewCls = type.asSubclass(DeviceControlView.class);
            // The class must extend DeviceControlView and have a public constructor taking just a
            // Context. Otherwise the error is logged and null is returned.
            Constructor<? extends DeviceControlView> constructor = viewCls.getConstructor(Context.class);
            view = constructor.newInstance(context);
        } catch (Exception e) {
            logger.error("Can not create ObloBaseServiceView", e);
        }
        return view;
    }


    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> type = items.get(position).getType();
        // For types A, B, A the results are 0, 1, 0: new classes are appended, and repeats reuse
        // their index.
        int index = viewTypes.indexOf(type);
        if (index < 0) {
            viewTypes.add(type);
            index = viewTypes.size() - 1;
        }
        return index;
    }

    @Override
    public void setCollection(List<BindingKey> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<DeviceControlView> itemRow, final int viewType) {
        DeviceControlView view = itemRow.getItemView();
        BindingKey data = items.get(viewType);
        // Every row gets the same group id, the one from setGroupId, together with the key's
        // resume() value.
        view.setService(groupId, data.resume());
    }
}
