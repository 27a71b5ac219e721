/*
 * Turns a device's services into a flat list of rows and builds a different view for each row.
 * Headers become DeviceDetailView cells, and property rows become views from PropertyViewFactory,
 * chosen by the property's type. setDevices replaces the whole list, while onPropertyChanged and
 * refreshItemValue patch one row in place and notify only that index. getItemViewType and
 * onCreateItemView share one encoding of position and row kind, so both must change together.
 */
package app.devicedetails;

import app.DeviceCacheManager;
import app.gateway.model.ScreenType;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.ui.property.BasePropertyView;
import app.ui.property.PropertyType;
import app.ui.property.PropertyViewFactory;
import app.util2.ContentDescriber;
import app.util2.ServiceDescriptions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger2;

/**
 * Lists each service as one header row followed by its sorted property rows. Every position and row
 * kind is its own view type.
 */
public class DeviceDetailsAdapter extends BaseListAdapter<DeviceDetailItem, LinearLayout> implements ContentDescriber
{
    public Context context;
    public Logger2 logger = Logger2.forClass(DeviceDetailsAdapter.class);
    /**
     * Built in the constructor by initFactory; onCreateItemView asks it for the view of every
     * property row.
     */
    public PropertyViewFactory viewFactory;

    public DeviceDetailsAdapter(Context context)
    {
        this.context = context;
        initFactory();
    }

    public void initFactory()
    {
        viewFactory = new PropertyViewFactory(context);
    }

    @Override
    public LinearLayout onCreateItemView(ViewGroup parent, int viewType)
    {
        // The view type encodes the adapter position and row kind (see getItemViewType), so the
        // item can be looked up by it and each row gets a view built for that item.
        int itemPosition = viewType / (PropertyType.values().length + 1);
        // As a worked example, if PropertyType had 5 values the stride would be 6, so view type 19
        // gives item 3 (19 / 6) and row kind 1 (19 % 6).
        DeviceDetailItem deviceDetailItem = items.get(itemPosition);
        LinearLayout view;
        if(deviceDetailItem.getProperty() == null)
        {
            view = DeviceDetailView.create(context);
        }
        else
        {
            try
            {
                // The numeric type is used directly as an index into PropertyType. A negative or
                // too-large value throws, and the catch logs the property and falls back to
                // UNKNOWN.
                view = viewFactory.createViewFor(deviceDetailItem, PropertyType.values()[deviceDetailItem.getProperty().getType().intValue()]);
                setContentDescriptions(String.valueOf(itemPosition), view);
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                logger.warning("onCreateItemView: " + deviceDetailItem.getProperty().toString(), e);
                view = viewFactory.createViewFor(deviceDetailItem, PropertyType.UNKNOWN);
            }
        }

        // The row takes the parent's width, so it spans the list, and its height comes from its
        // content.
        view.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

    public void setDevices(final int position, List<Service2> services)
    {
        List<DeviceDetailItem> items = new ArrayList<>();
        for(final Service2 service : services)
        {
            // Only these two category strings mark a header as controllable, which makes its cell
            // show the timestamp.
            boolean controllable = service.getCategory().equals("dev_control") ||
                    service.getCategory().equals("dev_sensory");

            items.add(new DeviceDetailItem(service.getName(), ServiceDescriptions.label(service.getName(), position, ScreenType.DEVICE_DETAILS), service.getDescription(), controllable, null, position));

            // Sorts the service's own property list in place, so property rows follow its natural
            // order and the service object is changed as well.
            Collections.sort(service.getProperties());
            for(DeviceProperty property : service.getProperties())
            {
                // Property rows reuse the service name as deviceId and the header's label; their
                // value lives in the DeviceProperty instead.
                items.add(new DeviceDetailItem(service.getName(), ServiceDescriptions.label(service.getName(), position, ScreenType.DEVICE_DETAILS), property, position));
            }
        }

        super.setCollection(items);
    }

    public void onPropertyChanged(String deviceId, String propertyName, ServiceValue value)
    {
        for (int i = 0; i < items.size(); i++)
        {
            DeviceDetailItem item = items.get(i);

            if(item.matches(deviceId, propertyName))
            {
                // The property object itself is updated and the row is then rebound from it. The
                // loop stops at the first match.
                item.getProperty().setValue(value);
                notifyItemChanged(getItemIndex(item));
                break;
            }
        }
    }

    public void refreshItemValue(int deviceId, String name)
    {
        for (int i = 0; i < items.size(); i++)
        {
            DeviceDetailItem item = items.get(i);

            // Each header is added before its properties, so the first row with this service name
            // is the header. Its value is replaced with the service's current description from the
            // device cache. If the device is not cached, the row is left as it is.
            if (item.getDeviceId().equals(name))
            {
                ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);

                if (device != null)
                {
                    Service2 service = device.getServices().get(name);

                    item.setValue(service.getDescription());

                    notifyItemChanged(getItemIndex(item));
                }
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Combining the position with the row kind gives each row its own view type, so
        // RecyclerView never reuses a view across positions or row kinds.
        return position * (PropertyType.values().length + 1) + rowKind(items.get(position));
    }

    private int rowKind(DeviceDetailItem item)
    {
        if(item.getProperty() == null)
        {
            return 0;
        }
        int type = item.getProperty().getType().intValue();
        // Kind 0 is a header. A property's kind is its type plus one, and types outside the enum
        // map to UNKNOWN's kind, matching the fallback in onCreateItemView.
        return type >= 0 && type < PropertyType.values().length ? type + 1 : PropertyType.UNKNOWN.ordinal() + 1;
    }

    @Override
    public void setContentDescriptions(String key, Object... views)
    {
        ((View) views[0]).setContentDescription(String.format("device_details_cell_view_%s", key));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<LinearLayout> holder, int position)
    {
        View currentView = holder.getItemView();
        // Returns without binding when the list is null or the position is past its end.
        DeviceDetailItem item = items != null && items.size() > position ? items.get(position) : null;

        if(item == null)
        {
            return;
        }

        if(currentView instanceof DeviceDetailView)
        {
            logger.debug("service name: " + item.getDeviceId());
            ((DeviceDetailView) currentView).bind(item.getLabel(), item.getValue(), item.isControllable());
            ((DeviceDetailView) currentView).setContentDescriptions(String.valueOf(position));
        }
        else if(currentView instanceof BasePropertyView)
        {
            if(item.getProperty() != null)
            {
                logger.debug("property name: " + item.getProperty().getPropertyName());
                ((BasePropertyView) currentView).bind(item.getDeviceId(), item.getProperty());
            }
        }
    }
}
