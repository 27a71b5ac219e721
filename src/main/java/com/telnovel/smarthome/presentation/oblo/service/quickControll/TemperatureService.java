/*
 * Shows a temperature reading with its unit on the sensor-with-unit layout. It is registered for
 * its type and many numbered and endpoint names. updateService first checks whether the same
 * non-virtual device has a thermostat operation service. If so, the radiator-covered flag on that
 * service decides whether the value comes from the external room reading or from this service's
 * own Value. The unit comes from the Unit property's option list, and the base class then sets
 * title visibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;


import app.model2.DeviceProperty;
import app.model2.Service2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

import java.text.DecimalFormat;

@ObloServiceView(names = {TemperatureService.TYPE, "temperature0", "temperature2", "temperature9", "TemperatureService_Endpoint_2", "TemperatureService_Endpoint_3", "roomTemperature0" }, property = TemperatureService.PROP_VALUE, type = TemperatureService.TYPE)
public class TemperatureService extends SensorWithUnitService {

    public static final String TYPE = "TemperatureService";

    public static final String PROP_VALUE = "Value";
    public static final String PROP_UNIT = "Unit";
    private static final String EXTERNAL_VALUE = "ExternalMeasuredRoomTemp";
    private static final String RADIATOR_COVERED ="RadiatorCovered";
    // Service type searched for on the same device to find radiator-cover data.
    private static final String THERMOSTAT_OPERATION_SERVICE = "ThermostatOperationService";

    private final Logger2 mLogger = Logger2.forClass(TemperatureService.class);

    public TemperatureService(Context context) {
        super(context, PROP_VALUE, TYPE, true);
        super.setContentDescriptions(TYPE);
    }

    // Lets subclasses pick the horizontal layout variant of the base view.
    public TemperatureService(Context context, boolean horizontal) {
        super(context, PROP_VALUE, TYPE, true, horizontal);
        super.setContentDescriptions(TYPE);
    }

    // Callers check that the key exists before calling, because get would otherwise return null. A
    // value that is not numeric makes parseDouble throw.
    private void setTemperatureValue(Service2 service, String prop) {
        double temperatureValue = Double.parseDouble(service.getPropertyMap().get(prop).getValue().asString());
        // The value is rounded to one decimal, and a comma separator from the locale is turned
        // into a dot. For example, 21.46 becomes "21.5", while 22.0 becomes "22.0".
        String strTempVal=new DecimalFormat("###0.0").format(temperatureValue).replace(",", ".");
        // A whole number drops its ".0", so "22.0" is shown as "22" and "21.5" stays as it is.
        if(Double.parseDouble(strTempVal) % 1 == 0){
            int x=(int)Double.parseDouble(strTempVal);
            sensorValue.setText(String.valueOf(x));
        }else{
            sensorValue.setText(strTempVal);
        }
    }

    @Override
    public void setImageResource()
    {
        sensorImage.setImageResource(ResourceIds.temperature_sensor);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.temperature);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        Service2 thermostatService = null;

        // Only the first thermostat operation service is used, and virtual devices skip this path.
        if(getDevice() != null && !getDevice().isVirtual() && !getDevice().getServicesByType(THERMOSTAT_OPERATION_SERVICE).isEmpty())
            thermostatService = getDevice().getServicesByType(THERMOSTAT_OPERATION_SERVICE).get(0);

        if(thermostatService != null) {
            // If the thermostat lacks RadiatorCovered, no value is written, even when this service
            // has Value.
            if(thermostatService.getPropertyMap().containsKey(RADIATOR_COVERED)) {
                // A covered radiator shows the externally measured room temperature instead of its own
                boolean radCovered = thermostatService.getPropertyMap().get(RADIATOR_COVERED).getValue().asBoolean();
                if(radCovered) {
                    // A covered radiator with no external reading leaves the previous value shown.
                    if(thermostatService.getPropertyMap().containsKey(EXTERNAL_VALUE)) {
                        setTemperatureValue(thermostatService, EXTERNAL_VALUE);
                    }
                } else if(service.getPropertyMap().containsKey(PROP_VALUE)) {
                    setTemperatureValue(service, PROP_VALUE);
                }
            }
        } else {
            if(service.getPropertyMap().containsKey(PROP_VALUE)) {
                setTemperatureValue(service, PROP_VALUE);
            }
        }

        if(service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty unit = service.getPropertyMap().get(PROP_UNIT);
            // The Unit value is an index into its options. For example, a value of 1 selects the
            // second option's string.
            String unitValue = unit.getOptions().get(unit.getValue().asInt()).asString();
            sensorUnit.setText(unitValue);
        }
        setServiceTitleVisibility();

        mLogger.verbose("<--- updateService() ");

    }
}
