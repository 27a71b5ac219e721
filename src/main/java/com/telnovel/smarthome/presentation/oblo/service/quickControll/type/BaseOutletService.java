/*
 * Binds an outlet switch view to a service's property map and sends the user's toggles back. When
 * an action set id is present and the parent service has type "DimService", the switch shows
 * whether the parent's "Level" is above zero, and a touched toggle writes level 99 or 0 to the
 * parent. Otherwise the switch and its label come from this service's own "State" and "Name"
 * properties, and toggles go to the superclass handler. The inherited switchTouched flag gates
 * sending in action-set mode and is cleared after each change.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import android.content.Context;
import android.widget.CompoundButton;

import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

import logging.Logger2;

/**
 * Concrete implementation of outlet widget that
 * extends {@link SwitchServiceView}.
 */
public abstract class BaseOutletService extends SwitchServiceView {

    private static final Logger2 mLogger = Logger2.forClass(BaseOutletService.class);

    public static final String PROPERTY_NAME = "Name";
    public static final String TYPE = "OutletService";
    public static final String PROP_OUTLET_STATE = "State";

    public static final String DIM_PROPERTY = "Level";
    public static final String DIM_TYPE = "DimService";

    public BaseOutletService(Context context) {
            super(context, BaseOutletService.TYPE, BaseOutletService.PROP_OUTLET_STATE);

    }

    /**
     * Returns null when the parent is a dimmer, so this view gives no value of its own. The null
     * checks on parent and type let stand-alone outlets reach the superclass value.
     */
    @Override
    public ServiceValue getCurrentServiceValue() {
        if(service.getParentService() != null && service.getParentService().getType() != null && service.getParentService().getType().equals(DIM_TYPE)) {
            //should be null for dimService
            return null;
        } else {
            return super.getCurrentServiceValue();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without an action set id the superclass handles every toggle, and switchTouched is left
        // untouched here.
        if(actionSetId == null){
            super.onCheckedChanged(buttonView, isChecked);
            return;
        }else{
            // Only changes made while switchTouched is set are acted on. The flag is cleared after
            // either branch, so one touch sends at most once.
            if(switchTouched) {
                if(service.getParentService() != null && service.getParentService().getType() != null && service.getParentService().getType().equals(DIM_TYPE)){
                    mLogger.verbose("onCheckedChanged: " + isChecked);
                    // Control switch
                    PrimitiveValue primitiveValue = new PrimitiveValue(isChecked ? 99 : 0);
                    // On maps to 99 and off to 0. The parent's cached Level is updated before
                    // sending, so the next updateService reads 99 > 0 and shows checked. The
                    // parent's property map must contain Level.
                    service.getParentService().getPropertyMap().get(DIM_PROPERTY).setValue(primitiveValue);
                    // The command targets the parent dimmer's name and Level, not this outlet
                    // service.
                    sendChangePropertyCommand(service.getParentService().getName(), DIM_PROPERTY, primitiveValue, false);
                }else{
                    super.onCheckedChanged(buttonView, isChecked);
                }
            }
            switchTouched = false;
        }
    }

    @Override
    public void updateService() {
        // In action-set mode with a dimmer parent, checked means level > 0: level 1 shows on,
        // level 0 shows off. Every path ends in setViewForDashboard.
        if(actionSetId != null){
            if(service.getParentService() != null && service.getParentService().getType() != null && service.getParentService().getType().equals(DIM_TYPE)) {
                // Concrete implementation - Dimmer/switch
                boolean on = service.getParentService().getPropertyMap().get(DIM_PROPERTY).getValue().asInt() > 0;
                switchCompat.setChecked(on);
            } else {
                updateSwitch();
            }
        }else{
            updateSwitch();
        }
        setViewForDashboard();
    }

    /**
     * A missing State leaves the switch as it is. The label uses the Name property and falls back
     * to initialSwitchText. setSelected(true) lets marquee scrolling run if the text view uses it.
     */
    private void updateSwitch(){
        // Concrete implementation - switch
        if (service.getPropertyMap().containsKey(PROP_OUTLET_STATE)) {
            boolean on = service.getPropertyMap().get(PROP_OUTLET_STATE).getValue().asBoolean();
            switchCompat.setChecked(on);
        }
        if (switchText != null) {
            // Concrete implementation
            if(service.getPropertyMap().containsKey(PROPERTY_NAME)) {
                switchText.setText(service.getPropertyMap().get(PROPERTY_NAME).getValue().asString());
            } else {
                switchText.setText(initialSwitchText);
            }
            switchText.setSelected(true);
        }
    }

    /**
     * Keeps the same service type and State property and passes the extra type to the
     * four-argument superclass constructor.
     */
    public BaseOutletService(Context context, String type) {
        super(context, BaseOutletService.TYPE, BaseOutletService.PROP_OUTLET_STATE, type);
    }
}
