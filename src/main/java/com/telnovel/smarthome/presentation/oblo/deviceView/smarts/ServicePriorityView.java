package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;

import app.core.BindingKey;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

public abstract class ServicePriorityView extends ObloDeviceServices {
    private static final String LOG_TAG = "ServicePriorityView";
    private static final int ROW_INDEX_1 = 0;
    private static final int MAX_SERVICES_AT_QUICK_CONTROL = 3;
    /**
     * This map is static, so the name list is shared by every instance and rewritten on each
     * initializeDeviceView call.
     */
    private static final HashMap<String, List<?>> priorityServicesByDevice = new HashMap<>();
    private final FunctionalList<Class<? extends DeviceControlView>> priorityListServices = CollectionFactory.createList();
    private final FunctionalList<Class<? extends DeviceControlView>> orderedListServices = CollectionFactory.createList();
    private final FunctionalList<Class<? extends DeviceControlView>> seeMoreListServices = CollectionFactory.createList();


    /**
     * For the sensory device, walks its priority order list and, for each service the device has,
     * adds the matching priority service to the ordered list and the matching service to see more.
     * If there is no priority order list for the device, nothing is added there.
     * Afterwards the first services of the ordered list are added, in order, to the "Quick control" view.
     */
    private void addServices() {
        // Only SensoryZC is ordered here. For any other device the ordered list stays empty and
        // this class adds no quick-control service.
        if (priorityServicesByDevice.get(obloDevice.getDeviceName()) != null
                && obloDevice.getDeviceName().equals("SensoryZC")) {
            for (int i = 0; i < priorityServicesByDevice.get(obloDevice.getDeviceName()).size(); i++) {
                // Service map keys are looked up by the simple-name string, so the name list and
                // the class names must stay in step.
                if (obloDevice.getServiceMap().containsKey(priorityServicesByDevice.get(obloDevice.getDeviceName()).get(i))) {
                    String serviceName = priorityServicesByDevice.get(obloDevice.getDeviceName()).get(i).toString();
                    // The quick-control class needs an exact name match, while the see-more class
                    // only has to contain the name.
                    orderedListServices.add(priorityListServices.findFirst(c -> c.getSimpleName().equals(serviceName)));
                    addSmartSeeMoreService(seeMoreListServices.findFirst(c -> c.getSimpleName().contains(serviceName)));
                }
            }
        }

        // The order follows the name list and is capped at three, all on row 0. For example, a
        // device with Pir, Gas, Flood and Smoke gets Flood at 0, Pir at 1 and Smoke at 2. Gas
        // still goes to see more.
        for (int i = 0; i < Math.min(orderedListServices.size(), MAX_SERVICES_AT_QUICK_CONTROL); i++) {
            addPriorityService(orderedListServices.get(i), new BindingKey.IntQuad(ROW_INDEX_1, i));
        }
    }


    /**
     * Method for initialize priority order for the sensor device.
     */
    private void initPriorityOrderServicesList() {
        priorityServicesByDevice.put("SensoryZC", Arrays.asList(
                "FloodService",
                "PirService",
                "SmokeService",
                "ContactService",
                "TemperatureService",
                "TamperService",
                "HeatService",
                "GasService"));

    }

    /**
     * Registers a service that may be shown in the see more view.
     *
     * @param smartService see more service class
     */
    public void addSmartSeeMoreServices(Class<? extends DeviceControlView> smartService) {
        seeMoreListServices.add(smartService);
    }

    /**
     * Registers a service as a priority candidate and adds it as a dashboard priority service.
     * @param services service class
     */
    public void addToPriorityList(Class<? extends DeviceControlView> services) {
            priorityListServices.add(services);
            addPriorityServiceForDashboard(services);
    }

    @Override
    public void initializeDeviceView() {
        // The name list must be stored before addServices reads it, because on the first instance
        // the map is otherwise empty.
        initPriorityOrderServicesList();
        addServices();
    }
}
