/*
 * Shows two labelled text rows, the ModelIdentifier property in the first and the Name property in
 * the second, each filled only when its property is present.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TwoPropertyServiceView;

@ObloServiceView(names ="HueDeviceInfoService", type = "HueDeviceInfoService")
public class  HueDeviceInfoService extends TwoPropertyServiceView{

   private static final String LOG_TAG="HueDeviceInfoService";
   private static final String PROP_MODEL_ID = "ModelIdentifier";
   private static final String PROPERTY_NAME = "Name";

    public HueDeviceInfoService(Context context) {
        // Only ModelIdentifier is passed to the parent; updateService looks up Name itself.
        super(context, PROP_MODEL_ID, LOG_TAG);
    }

    @Override
    public void updateService() {
        if(service.getPropertyMap().containsKey(PROP_MODEL_ID)){
            DeviceProperty property = service.getPropertyMap().get(PROP_MODEL_ID);
            // The null check covers a map key bound to null, in which case the row is left as it
            // was.
            if(property != null){
                property1Name.setText(getContext().getText(StringIds2.stringIdModelId));
                property1Value.setText(property.getValue().asString());
            }
        }


        // The second row is handled independently, so a missing ModelIdentifier does not stop Name
        // from showing.
        if(service.getPropertyMap().containsKey(PROPERTY_NAME)){
            DeviceProperty property = service.getPropertyMap().get(PROPERTY_NAME);
           if(property!=null){
               property2Name.setText(getContext().getText(StringIds2.stringIdName));
               property2Value.setText(property.getValue().asString());
        }
        }

    }

}
