/*
 * Picks and lays out up to four sensor controls for a generic multi-sensor device. Subclasses
 * queue candidate control classes with addToPriorityList, then call initializeDeviceView. That
 * method fills a static map from device type to preferred service names and runs addServices.
 * addServices moves preferred classes to the front and drops classes whose simple name matches no
 * device service. It then registers the remaining classes at grid positions chosen by how many are
 * left.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.generic;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

import app.core.BindingKey;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

public abstract class GenericMultiSensorView extends ObloDeviceServices {
    private static final String LOG_TAG = "GenericMultiSensorView";
    /**
     * Candidate control classes in queue order. addServices reorders and filters this list in
     * place before placing its first entries.
     */
    private final FunctionalList<Class<? extends DeviceControlView>> priorityListServices = CollectionFactory.newList();
    /**
     * Classes with no matching device service. They are removed from the candidates in one pass
     * after the loop, so list indices stay stable while it iterates.
     */
    private final FunctionalList<Class<? extends DeviceControlView>> notFoundServices = CollectionFactory.newList();

    private int serviceCount = 0;

    private static final int MAX_SERVICES_IN_COLUMN = 3;
    private static final int MAX_SERVICES = 4;
    private static final int MAX_COLUMNS = 2;
    private static final int ROW_INDEX_1 = 0;
    private static final int ROW_INDEX_2 = 1;
    /**
     * Maps a device type to preferred service simple names. The map is static, so every instance
     * shares it.
     */
    private static final HashMap<String, List<?>> priorityServicesByDeviceType = new HashMap<>();

    private void addServices() {
        int addedServiceCount = 0;

        // The size is read once. The move below never changes the list size, so this bound stays
        // valid.
        int end = priorityListServices.size();
        for (int i = 0; i < end; ++i) {
            /*If device has a mapping for priority services, add those services first*/
            if (priorityServicesByDeviceType.get(obloDevice.getDeviceType()) != null) {
                // As without a mapping, a class matching no device service is collected for removal.
                if (obloDevice.findServices(priorityListServices.get(i).getSimpleName()).isEmpty()) {
                    notFoundServices.add(priorityListServices.get(i));
                }
                for (int j = 0; j < priorityServicesByDeviceType.get(obloDevice.getDeviceType()).size(); ++j) {
                    if (priorityListServices.get(i).getSimpleName().equals(priorityServicesByDeviceType.get(obloDevice.getDeviceType()).get(j))) {
                        if (obloDevice.getServices().containsKey(priorityServicesByDeviceType.get(obloDevice.getDeviceType()).get(j))) {
                            // Moves the class from index i into the front block at
                            // addedServiceCount. Because addedServiceCount never exceeds i,
                            // entries after i keep their places and none is skipped. For example,
                            // [A, B, C] with C preferred becomes [C, A, B] at i = 2.
                            priorityListServices.add(addedServiceCount, priorityListServices.remove(i));
                            addedServiceCount++;
                            break;
                        }
                    }
                }
            } else {
                if (obloDevice != null && obloDevice.findServices(priorityListServices.get(i).getSimpleName()).isEmpty()) {
                    notFoundServices.add(priorityListServices.get(i));
                }
            }
        }
        priorityListServices.removeAll(notFoundServices);
        // For example, six remaining classes give 4. The count is taken after the list is
        // filtered.
        serviceCount = Math.min(priorityListServices.size(), MAX_SERVICES);

        // Three or fewer controls go side by side with ROW_INDEX_1 as the first argument: (0,0),
        // (0,1), (0,2). Four controls use two per ROW_INDEX value: (0,0), (0,1), (1,0), (1,1).
        if (serviceCount <= MAX_SERVICES_IN_COLUMN) {
            for (int i = 0; i < serviceCount; i++) {
                addPriorityService(priorityListServices.get(i), new BindingKey.IntQuad(ROW_INDEX_1, i));
            }
        } else {
            for (int i = 0; i < serviceCount; i++) {
                addPriorityService(priorityListServices.get(i), new BindingKey.IntQuad(i < MAX_COLUMNS ? ROW_INDEX_1 : ROW_INDEX_2, i % MAX_COLUMNS));
            }
        }
    }

    private void initMappedServicesList() {
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("TemperatureService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("HumidityService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("GasService", "HeatService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("PirService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("ContactService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("FloodService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("SmokeService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("FallDetectionService", "SimpleAlertService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("AirQualityService", "AirParticleService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("PressureService", "PressureInfoService", "SimpleAlertService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("GlassBreakService"));
        priorityServicesByDeviceType.put("Not supported", Arrays.asList("LightIntensityService"));
    }

    /**
     * Must be called before initializeDeviceView, because addServices reads the list when that
     * method runs it.
     */
    public void addToPriorityList(Class<? extends DeviceControlView> serviceClass) {
        priorityListServices.add(serviceClass);
    }


    /**
     * Needs obloDevice set beforehand, since addServices reads its device type and services. An
     * empty candidate list registers nothing.
     */
    public void initializeDeviceView() {
        initMappedServicesList();
        addServices();
    }
}
