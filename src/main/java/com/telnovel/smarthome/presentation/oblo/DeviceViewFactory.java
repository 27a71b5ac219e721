package com.telnovel.smarthome.presentation.oblo;

import android.content.Context;

import app.DeviceCacheManager;
import app.classindex.ClassIndexReader;
import app.core.BindingKey;
import app.dashboard.FavoriteCellView;
import app.gateway.model.FavoriteType;
import app.model2.GatewayInfo;
import app.model2.ObloDevice;
import app.model2.Service2;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.deviceView.UnknownDevice;
import com.telnovel.smarthome.presentation.widgets.ServiceGridLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

/**
 * Builds the cell of a device (or zone controller) from its device view: the ObloDeviceServices
 * class whose ObloDeviceView names hold the device's class name (UnknownDevice when none does).
 * Each priority service whose ObloServiceView names one of the device's services becomes a control
 * in the cell's grid, at the row, column and column span of its key (row span: the larger of the
 * key's divisor and the cell span). Device cells handed out are kept by
 * device id, so update and refresh can bind them again to the cached device.
 */
public class DeviceViewFactory {

    private static final Logger2 mLogger = Logger2.forClass(DeviceViewFactory.class);

    private final Context context;
    private final Map<Integer, DeviceCellView> deviceCells = new HashMap<>();

    public DeviceViewFactory(Context context) {
        this.context = context;
    }

    /**
     * The device view registered for the device's class name, set to the device. Where several
     * views name the class (the models listed as "Not supported"), the one with the most of its
     * priority services on the device.
     */
    public static ObloDeviceServices getDeviceServices(ObloDevice device) {
        Class<?> viewClass = UnknownDevice.class;
        int found = -1;
        for (Class<?> clazz : ClassIndexReader.getAnnotatedClasses(ObloDeviceView.class)) {
            ObloDeviceView deviceView = clazz.getAnnotation(ObloDeviceView.class);
            if (deviceView != null && Arrays.asList(deviceView.names()).contains(device.getClassName())) {
                int matches = 0;
                for (CellConfig config : newView(clazz).getPriorityServicesSpecification()) {
                    if (findService(device, config.serviceClass) != null) matches++;
                }
                if (matches > found) {
                    viewClass = clazz;
                    found = matches;
                }
            }
        }
        ObloDeviceServices services = newView(viewClass);
        services.setDevice(device, device.getServices().isEmpty());
        services.initializeDeviceView();
        return services;
    }

    private static ObloDeviceServices newView(Class<?> viewClass) {
        try {
            return (ObloDeviceServices) viewClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("device view " + viewClass.getName(), e);
        }
    }

    /**
     * The device's service that the control class stands for (the first of its ObloServiceView
     * names that the device has), or null.
     */
    public static Service2 findService(ObloDevice device, Class<? extends DeviceControlView> serviceClass) {
        ObloServiceView serviceView = serviceClass.getAnnotation(ObloServiceView.class);
        if (serviceView == null) {
            return null;
        }
        for (String name : serviceView.names()) {
            Service2 service = device.getServices().get(name);
            if (service != null) {
                return service;
            }
        }
        return null;
    }

    /**
     * A control of the given class (built with its Context constructor) bound to the service.
     */
    public static DeviceControlView createControl(Class<? extends DeviceControlView> serviceClass, Context context,
                                                  Integer deviceId, Service2 service) {
        try {
            DeviceControlView control = serviceClass.getConstructor(Context.class).newInstance(context);
            control.setService(deviceId, service);
            return control;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("service view " + serviceClass.getName(), e);
        }
    }

    public DeviceCellView createCell(ObloDevice device, Context context) {
        DeviceCellView cell = DeviceCellView.create(context, device);
        cell.setIsController(device.isController());
        ObloDeviceServices deviceServices = getDeviceServices(device);
        for (CellConfig config : deviceServices.getPriorityServicesSpecification()) {
            Service2 service = findService(device, config.serviceClass);
            if (service == null) {
                continue;
            }
            BindingKey.IntQuad at = config.getListener() != null ? config.getListener() : new BindingKey.IntQuad();
            ServiceGridLayout.GridSpec span = new ServiceGridLayout.GridSpec(at.startValue, at.endValue,
                    Math.max(1, at.stepValue), Math.max(Math.max(1, at.divisor), config.getSpan()));
            DeviceControlView control = createControl(config.serviceClass, context, device.getDeviceId(), service);
            control.setClickable(config.isClickable());
            cell.addServiceCell(control, span, config.getLayoutConfig(), config.isVisible());
        }
        cell.bindDevice(device);
        deviceCells.put(device.getDeviceId(), cell);
        return cell;
    }

    /**
     * A dashboard cell for a favourite: for a device favourite, the dashboard control of the
     * favourite's service (its model) goes into the cell.
     */
    public FavoriteCellView createFavoriteCell(GatewayInfo item, Context context) {
        FavoriteCellView cell = FavoriteCellView.create(item, context);
        cell.bindItem(item, false);
        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(item.getIdentifier());
        if (item.getPort() == FavoriteType.FAVORITE_TYPE_DEVICE.getValue() && device != null) {
            Service2 service = device.getServices().get(item.getModel());
            if (service != null) {
                for (CellConfig config : getDeviceServices(device).getPriorityServicesForDashboard()) {
                    if (service.equals(findService(device, config.serviceClass))) {
                        DeviceControlView control = createControl(config.serviceClass, context, device.getDeviceId(), service);
                        control.setIsFavorite(true);
                        control.updateService();
                        cell.addContent(control);
                        break;
                    }
                }
            }
        }
        return cell;
    }

    /**
     * Binds the device cell handed out for this item's device (or controller) again; a favourite's
     * cell follows its device through DashboardFavoritesFragment.onPropertyChanged.
     */
    public void update(GatewayInfo item) {
        rebind(item.getIdentifier());
    }

    /**
     * Binds every cell handed out again to the cached devices.
     */
    public void refresh() {
        for (Integer deviceId : deviceCells.keySet()) {
            rebind(deviceId);
        }
    }

    private void rebind(Integer deviceId) {
        DeviceCellView cell = deviceCells.get(deviceId);
        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
        if (device == null) {
            device = DeviceCacheManager.getInstance().getControllerById(deviceId);
        }
        if (cell != null && device != null) {
            mLogger.debug("rebind: " + deviceId);
            cell.bindDevice(device);
        }
    }

    public Context getContext() {
        return context;
    }
}
