/*
 * Header view for the camera memory service that picks one of three memory icons from two
 * properties. updateService reads MemCritical and MemSize from the service's property map and
 * passes them to setMemoryImage, which sets the icon on sensorImage. The MemCritical name also
 * goes to ActionViewService in the constructor.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ActionViewService;

import logging.Logger2;

@ObloServiceView(names = "TutkMemoryService", type = "TutkMemoryService")
public class TutkMemoryServiceHeader extends ActionViewService {

    private static final String PROP_MEM_CRITICAL = "MemCritical";
    private static final String PROP_MEM_SIZE = "MemSize";
    private static final String LOG_TAG = "MemoryService";

    private Logger2 mLogger = null;

    public TutkMemoryServiceHeader(Context context) {
        super(context, PROP_MEM_CRITICAL, LOG_TAG);
        mLogger = Logger2.forClass(TutkMemoryServiceHeader.class);
    }

    @Override
    public void setImageResource() {
        // image is set in updateService()
    }

    private void setMemoryImage(boolean memCritical, float memSize) {
        int image;
        
        // A size of zero, below zero or NaN counts as unavailable, because the negated comparison
        // is also true for NaN; otherwise the critical flag chooses. Example: size 0 gives the
        // unavailable image, size 8 with critical false gives the available image, and size 8 with
        // critical true gives the critical image.
        if(!(memSize > 0)){
            image = ResourceIds.memoryUnavailableImage;
        }else {
            image = !memCritical ? ResourceIds.memoryAvailableImage : ResourceIds.memoryCriticalImage;
        }

        sensorImage.setImageResource(image);
    }

    @Override
    public void updateService() {
        mLogger.verbose("updateService: ");
        final DeviceProperty memCriticalProperty =
                service.getPropertyMap().get(PROP_MEM_CRITICAL);
        final DeviceProperty memSizeProperty = 
                service.getPropertyMap().get(PROP_MEM_SIZE);
        // Both properties are needed; if either is missing, the current image is left unchanged.
        if(memCriticalProperty != null && memSizeProperty != null) {
            boolean isCritical = memCriticalProperty.getValue().asBoolean();
            float memSize = memSizeProperty.getValue().asFloat();

            setMemoryImage(isCritical, memSize);
        }
    }
}
