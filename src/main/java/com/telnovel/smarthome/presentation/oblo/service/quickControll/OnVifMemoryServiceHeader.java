/*
 * Shows a storage status icon for the service named StorageStatusService. Each update reads the
 * Critical flag and the TotalStorage size from the service's property map and picks one of three
 * images. Nothing is drawn until both properties are present.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ActionViewService;

import logging.Logger2;

@ObloServiceView(
        names = {"StorageStatusService"},
        type = OnVifMemoryServiceHeader.LOG_TAG)
public class OnVifMemoryServiceHeader  extends ActionViewService {

    public static final String LOG_TAG = "StorageStatusService";
    private static final String PROP_MEM_CRITICAL = "Critical";
    private static final String PROP_STORAGE_SIZE = "TotalStorage";

    private Logger2 mLogger = null;

    public OnVifMemoryServiceHeader(final Context context) {
        // Critical is handed to the base view as its property name, with the log tag doubling as
        // the service type.
        super(context, PROP_MEM_CRITICAL, OnVifMemoryServiceHeader.LOG_TAG);
        mLogger = Logger2.forClass(OnVifMemoryServiceHeader.class);
    }

    @Override
    public void setImageResource() {

    }

    @Override
    public void updateService() {
        mLogger.verbose("updateService: ");

        DeviceProperty critPropMem = service.getPropertyMap().get(PROP_MEM_CRITICAL);
        DeviceProperty totalStorage = service.getPropertyMap().get(PROP_STORAGE_SIZE);

        // If either property is missing, the previous image stays as it is.
        if (critPropMem != null && totalStorage != null) {
                setMemoryImage(critPropMem.getValue().asBoolean(), totalStorage.getValue().asFloat());

        }

    }

    private void setMemoryImage(boolean criticalValue, float storageSizeValue) {
        // A positive size without the critical flag gives memoryAvailable, and a positive size
        // with the flag gives memoryCritical. Zero or a negative size gives memoryUnavailable
        // whatever the flag, so size 0 with critical true shows memoryUnavailable.
        sensorImage.setImageResource(storageSizeValue > 0 && !criticalValue ? ResourceIds.memoryAvailable : storageSizeValue > 0 && criticalValue ? ResourceIds.memoryCritical : ResourceIds.memoryUnavailable);
    }
}
