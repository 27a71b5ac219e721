/*
 * Shows a wind reading as one line of text in a TextServiceView. updateService reads the speed
 * and, when present, a direction from the service's property map, then writes the speed, the fixed
 * unit "m/s" and the direction into sensorValue. The direction is stored as an index into that
 * property's option list and is turned into the option's text with double quotes removed. The
 * label passed to the superclass is the localized speed label followed by a colon.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.model2.DeviceProperty;
import app.res.StringIds2;

import android.content.Context;
import android.view.Gravity;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TextServiceView;

import logging.Logger2;

import java.text.DecimalFormat;

/**
 * Wind service for quickControlView, part of ObloAndroid core mobile
 * application. Displays current wind speed phisical parameter on mobile device
 * dashboard view.
 * 
 * @see TextServiceView
 * 
 */
@ObloServiceView(names = "WindService", type = "WindService")
public class WindService extends TextServiceView {

    private final static Logger2 mLogger = Logger2.forClass(WindService.class);

    /**
     * Key of the speed property; it is also passed to the superclass as the property this view
     * shows.
     */
    public static final String PROP_VALUE = "Speed";
    public static final String TYPE = "WindService";
    /**
     * Key of the optional direction property, whose value is an index into its own option list.
     */
    public static final String WIND_PROPERTY_DIRECTION = "Direction";
    public WindService(Context context) {
        super(context, TYPE, PROP_VALUE, false, true, context.getString(StringIds2.stringIdSpeedLabel) + ":",
                Gravity.CENTER);
    }

    /**
     * Display current wind speed and optional direction
     * 
     * @param value
     *            wind speed
     * @param unit
     *            wind speed units
     * @param direction
     *            wind direction, may be null
     */
    private String getDetailsParameterForDisplay(String value, String unit, String direction) {
        // The unit and the direction each add a leading space only when non-null. For "3.5", "m/s"
        // and "N" the result is "3.5 m/s N", and with a null direction it is "3.5 m/s".
        return value + (unit == null ? "" : " " + unit) + (direction != null ? " " + direction : "");
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        String direction = null;
        if (service.getPropertyMap().containsKey(WIND_PROPERTY_DIRECTION)) {
            DeviceProperty dp = service.getPropertyMap().get(WIND_PROPERTY_DIRECTION);
            // An index below 0 or past the end of the option list leaves direction null, so only
            // the speed and unit are shown.
            int index = dp.getValue().intValue();
            if (index >= 0 && index < dp.getOptions().size()) {
                String option = dp.getOptions().get(index).toString();
                // Any double quotes in the option's text are removed before display.
                direction = option.replace("\"", "");
            }
        }

        // Without a Speed property the text is not changed, and any direction read above is
        // dropped.
        if (service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty dp = service.getPropertyMap().get(PROP_VALUE);
            double valueDbl;
            String valueStr;

            valueDbl = dp.getValue().doubleValue();
            // The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 3.456
            // shows as 3.46 and 4.0 as 4.
            valueStr = new DecimalFormat("#.##").format(valueDbl);
            sensorValue.setText(getDetailsParameterForDisplay(valueStr, "m/s", direction));

        }
        mLogger.verbose("<--- updateService() ");
    }

}
