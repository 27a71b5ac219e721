/*
 * Camera view that enables its gallery button only when the camera storage reports a size. The
 * constructor hands the network-address property, the memory service name and its used and size
 * property names to CameraServiceView. updateService then reads MemSize from the parent service
 * and sets the gallery state from it.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;


import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.CameraServiceView;

@ObloServiceView(names = "TutkInfoService", type = "TutkInfoService")
public class TutkInfoService extends CameraServiceView {
    
    private static final String TYPE = "TutkInfoService";
    private static final String MEMORY_SERVICE = "TutkMemoryService";
    private static final String PROPERTY_NAME = "NetworkAddress";
    private static final String MEMORY_USED_PROP = "MemUsed";
    private static final String MEMORY_SIZE_PROP = "MemSize";

    public TutkInfoService(Context context) {
        super(context, PROPERTY_NAME, TYPE, MEMORY_SERVICE, MEMORY_USED_PROP, MEMORY_SIZE_PROP);
    }

    @Override
    public void updateService() {
        boolean storageAvailable = false;
        // Without a parent service the gallery stays disabled. Example: MemSize 0 gives false, 16
        // gives true.
        if(getService().getParentService() != null){
            storageAvailable = getService().getParentService().getPropertyMap().get(MEMORY_SIZE_PROP).getValue().asFloat() > 0;
        }
        setGalleryButtonState(storageAvailable);
    }

    private void setGalleryButtonState(boolean enabled) {
        // The disabled state dims both button and label to 40% opacity.
        galleryButton.setEnabled(enabled);
        galleryButton.setAlpha(enabled ? 1.0f : 0.4f);
        galleryLabel.setAlpha(enabled ? 1.0f : 0.4f);
    }
}
