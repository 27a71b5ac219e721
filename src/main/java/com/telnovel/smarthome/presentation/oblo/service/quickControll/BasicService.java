/*
 * Shows a Basic service as an on/off switch built on SwitchServiceView, driving the State
 * property. When an action set is being edited (actionSetId set) and the parent service is a
 * MultilevelSwitchService, the switch stands in for the parent's Level instead. On is Level 100,
 * off is Level 0, and the switch reads as on for any Level above zero. The switchTouched flag is
 * shared with the parent view and is cleared after each change, so only changes the user starts
 * are sent.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.model2.DeviceProperty;

import android.content.Context;
import android.widget.CompoundButton;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

import logging.Logger2;

@ObloServiceView(names={"BasicService", "basic0"}, type="BasicService")
public class BasicService extends SwitchServiceView {
    public static final String TYPE = "Basic";
    public static final String PROPERTY = "State";
    public static final String PROP_LEVEL = "Level";
    public static final String SERVICE_MULTILEVEL = "MultilevelSwitchService";
    private Logger2 mLogger = Logger2.forClass(BasicService.class);


    public BasicService(Context context) {
        super(context, TYPE, PROPERTY, context.getResources().getString(StringIds2.defaultSwitchLabel));
    }

    public BasicService(Context context, String label) {
        super(context, TYPE, PROPERTY, label);
    }

    // Returns null under a multilevel parent, so this switch contributes no value of its own
    // there; otherwise the parent class builds the value.
    @Override
    public ServiceValue getCurrentServiceValue() {
        if(service.getParentService() != null && service.getParentService().getType() != null &&
                service.getParentService().getType().equals(SERVICE_MULTILEVEL))
            return null;
        return super.getCurrentServiceValue();
    }

    // Outside action-set editing the parent class handles the toggle; inside it, a change is acted
    // on only if switchTouched marked it as coming from the user.
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(actionSetId == null) {
            super.onCheckedChanged(buttonView, isChecked);
        }
        else {
            if(switchTouched) {
                if (service.getParentService() != null && service.getParentService().getType() != null &&
                        service.getParentService().getType().equals(SERVICE_MULTILEVEL)) {
                    mLogger.verbose("onCheckedChanged: " + isChecked);
                    // Maps the switch to a level: checked becomes 100 and unchecked becomes 0. The
                    // local Level property is updated before the command is sent, so the cached
                    // state matches what was requested.
                    PrimitiveValue newValue = new PrimitiveValue(isChecked ? 100 : 0);
                    DeviceProperty property = service.getParentService().getPropertyMap().get(PROP_LEVEL);
                    property.setValue(newValue);
                    sendChangePropertyCommand(service.getParentService().getName(), PROP_LEVEL, newValue, false);
                }
                else {
                    super.onCheckedChanged(buttonView, isChecked);
                }
            }
            // Cleared on every action-set change, touched or not, so a later programmatic
            // setChecked (such as the one in updateService) is not treated as a user command.
            switchTouched = false;
        }
    }


    @Override
    public void updateService() {
        if(service == null)
            return;

        // In action-set mode the switch shows the parent's Level, e.g. Level 40 gives checked and
        // 0 gives unchecked; with no multilevel parent nothing is set.
        if(actionSetId != null) {
            if(service.getParentService() != null && service.getParentService().getType() != null &&
                    service.getParentService().getType().equals(SERVICE_MULTILEVEL)) {
                DeviceProperty property = service.getParentService().getPropertyMap().get(PROP_LEVEL);
                ServiceValue value = property.getValue();
                boolean check = value.intValue() > 0 ? true : false;
                switchCompat.setChecked(check);
            }
        }
        else {
            // Outside action sets the switch follows the State boolean and is left as it was if
            // the service has no State property.
            if (service.getPropertyMap().containsKey(PROPERTY)) {
                boolean check = service.getPropertyMap().get(PROPERTY).getValue().booleanValue();
                switchCompat.setChecked(check);
            }
        }
        setViewForDashboard();
    }
}
