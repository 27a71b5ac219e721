/*
 * Shows a device's live active power reading as the first value of a two-value service view. Each
 * update reads the ActivePower property as text and formats it with at most one decimal and a dot
 * separator. The unit comes from the Unit property's option list, falling back to watts. The label
 * is set even when no reading exists, and favourite tiles get larger value and unit text.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.energySmart;

import app.res.DimenIds;
import app.res.StringIds2;


import app.model2.DeviceProperty;

import android.content.Context;
import android.util.TypedValue;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.DualPropertyServiceView;

import java.text.DecimalFormat;

@ObloServiceView(type = ActivePowerConsumptionService.TYPE, names = {"PowerConsumptionService"})
public class ActivePowerConsumptionService extends DualPropertyServiceView {

    // Trailing # digits drop zeros and there is no grouping, so 1234.56 formats to 1234.6 and 12.0
    // to 12.
    private static final String DECIMAL_FORMAT = "####0.#";
    private static final String ACTIVE_POWER_UNIT = " W";
    private static final String PROP_VALUE = "ActivePower";
    private static final String PROP_UNIT = "Unit";
    public static final String TYPE = "PowerConsumptionService";

    public ActivePowerConsumptionService(Context context) {
        super(context, PROP_VALUE, TYPE, false);
    }

    @Override
    public void updateService() {
        if (service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty activePowerProperty = service.getPropertyMap().get(PROP_VALUE);
            // The value arrives as a string and must parse as a number; Double.valueOf throws
            // NumberFormatException otherwise.
            double activePowerValue = Double.valueOf(activePowerProperty.getValue().getStringValue());
            String activePowerFormatedValue =
                    new DecimalFormat(DECIMAL_FORMAT).format(activePowerValue).replace(",",".");
            property1Value.setText(activePowerFormatedValue);

            String activePowerUnitValue = ACTIVE_POWER_UNIT;
            if (service.getPropertyMap().containsKey(PROP_UNIT)) {
                DeviceProperty activePowerUnitProperty = service.getPropertyMap().get(PROP_UNIT);
                // The Unit value is an index into the property's options, so a value of 1 selects
                // the text of the second option.
                int id = activePowerUnitProperty.getValue().getIntValue();
                activePowerUnitValue = activePowerUnitProperty.getOptions().get(id).getStringValue();
            }
            property1Unit.setText(activePowerUnitValue);
        }

        property1Name.setText(StringIds2.activePowerLabel);

        if (isFavorite()) {
            property1Value.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(DimenIds.favoriteValueTextSize));
            property1Unit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(DimenIds.favoriteValueTextSize));
        }
    }

}
