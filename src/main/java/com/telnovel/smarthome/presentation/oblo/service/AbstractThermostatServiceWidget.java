/*
 * Shows a thermostat's current state in a widget. It shows the active time frame's period name,
 * start time and temperature, shows or hides the info row by active mode, and replaces the label
 * and icon when a device status is reported. updateService turns the active time frame index into
 * a day and a period. getPropertiesByActiveIndex looks up that day's service on the cached
 * controller, returns its start-time and temperature properties, and sets mDayPeriod, which
 * updateService reads right after the call.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.gateway.model.DayPeriod;

import app.model2.DeviceProperty;
import app.model2.Service2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.DeviceCacheManager;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.StatusLabels;
import logging.Logger2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

public abstract class AbstractThermostatServiceWidget extends DeviceControlView
{
    private static final Logger2 mLogger = Logger2.forClass(AbstractThermostatServiceWidget.class);

    private static final String PROP_THERMOSTAT_ACTIVE_TIMEFRAME_INDEX = "ThermostatActiveTimeframeIndex";
    private static final String PROP_THERMOSTAT_ACTIVE_MODE = "ThermostatActiveMode";
    private static final String PROP_DEV_STATUS_ID = "DevStatusId";
    private static final String PROP_DEV_STATUS_TYPE = "DevStatusType";

    /**
     * Periods per day, in order: morning, day, evening, night.
     */
    private static final int DAY_PERIODS_COUNT = 4;

    private TextView mServiceInfoLabel;
    private TextView mNextLabel;
    private ImageView mServiceInfoImage;
    private RelativeLayout mServiceInfoContainer;
    /**
     * Period name set as a side effect of getPropertiesByActiveIndex and read by updateService
     * right after the call.
     */
    private String mDayPeriod = "";

    public AbstractThermostatServiceWidget(Context context, String deviceId, String serviceId)
    {
        super(context, deviceId, serviceId);
    }

    /**
     * This method returns start time and temperature for period index.
     */
    private DeviceProperty[] getPropertiesByActiveIndex(int dayPeriodIndex)
    {
        mLogger.debug("getPropertiesByActiveIndex() --> active index: " + dayPeriodIndex);
        Service2 periodService = null;
        // A flat index splits into a day and a period, e.g. 9 gives day 2 and period 1, the "day"
        // period.
        int day = dayPeriodIndex / DAY_PERIODS_COUNT;
        int dayPeriod = (dayPeriodIndex % DAY_PERIODS_COUNT);
        String[] dayPeriods = new String[]{ getResources().getString(StringIds2.stringIdMorningPeriod),
                getResources().getString(StringIds2.stringIdDayPeriod),
                getResources().getString(StringIds2.stringIdEveningPeriod),
                getResources().getString(StringIds2.stringIdNightPeriod)};

        DeviceCacheManager cm = DeviceCacheManager.getInstance();
        if (cm.getControllerById(deviceId) != null
                && cm.getControllerById(deviceId).getServices() != null)
        {
            // A day at or past the number of DayPeriod entries is shifted back by 7 before
            // indexing.
            if( DayPeriod.values().length <= day)
                day = day - 7;
            // The DayPeriod entry's key selects that day's service from the controller's service
            // map.
            periodService = cm.getControllerById(deviceId).getServices().get(DayPeriod.values()[day].getKey());
        }
        DeviceProperty[] properties = null;
        // Returns null when there is no controller, no service map, or no service for the day.
        // Otherwise it returns [startTime, temperature], and either entry may be null if its
        // property is missing.
        if (periodService != null 
                && periodService.getPropertyMap() != null)
        {
            properties = new DeviceProperty[2];
            DeviceProperty startTime = null;
            DeviceProperty temperature = null;
            switch (dayPeriod)
            {
                case 0:
                    startTime = periodService.getPropertyMap().get("MorningPresetStartTime");
                    temperature = periodService.getPropertyMap().get("MorningPresetTemperature");
                    break;
                case 1:
                    startTime = periodService.getPropertyMap().get("DayPresetStartTime");
                    temperature = periodService.getPropertyMap().get("DayPresetTemperature");
                    break;
                case 2:
                    startTime = periodService.getPropertyMap().get("EveningPresetStartTime");
                    temperature = periodService.getPropertyMap().get("EveningPresetTemperature");
                    break;
                case 3:
                    startTime = periodService.getPropertyMap().get("NightPresetStartTime");
                    temperature = periodService.getPropertyMap().get("NightPresetTemperature");
                    break;
                default:
                    break;
            }
            properties[0] = startTime;
            properties[1] = temperature;
        }
        // mDayPeriod is set even when the result is null.
        mDayPeriod = dayPeriods[dayPeriod];
        return properties;
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    @Override
    public void initFields()
    {
        mServiceInfoLabel = findViewById(ResourceIds2.serviceInfoLabelId);
        mNextLabel = findViewById(ResourceIds2.nextLabelId);
        mServiceInfoImage = findViewById(ResourceIds2.serviceInfoImageId);
        mServiceInfoContainer = findViewById(ResourceIds2.serviceInfoContainerId);
    }

    @Override
    public void onFinishInflate()
    {
        if(! alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.layoutThermostatService, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService()
    {
        mLogger.verbose("---> updateService() " + service.toString());

        if (service.getPropertyMap().containsKey(PROP_THERMOSTAT_ACTIVE_TIMEFRAME_INDEX))
        {
            DeviceProperty property = service.getPropertyMap().get(PROP_THERMOSTAT_ACTIVE_TIMEFRAME_INDEX);
            // The stored index is incremented before the lookup, so a value of 0 is looked up as
            // index 1, which is day 0, period 1.
            int activeIndex = property.getValue().getIntValue() + 1;
            DeviceProperty[] periodProperties = getPropertiesByActiveIndex(activeIndex);
            // The label is built only when a period name is set and properties were found.
            // Otherwise the previous label text stays.
            if (!mDayPeriod.equals("") && periodProperties != null)
            {
                // Result has the form "period start-word HH:MMh temperature-word N°C", e.g. "...
                // 07:30h ... 21°C".
                String label = mDayPeriod.concat(" ").concat(getResources().getString(StringIds2.stringIdPeriodStart))
                        .concat(" ").concat(convertTime(periodProperties[0].getValue().getIntValue())).concat(" ")
                        .concat(getResources().getString(StringIds2.stringIdPeriodTemperature)).concat(" ")
                        .concat(String.valueOf(periodProperties[1].getValue().getIntValue())).concat("°C");
                mServiceInfoLabel.setText(label);
            }
        }
        if (service.getPropertyMap().containsKey(PROP_THERMOSTAT_ACTIVE_MODE))
        {
            DeviceProperty property = service.getPropertyMap().get(PROP_THERMOSTAT_ACTIVE_MODE);
            // The mode is parsed from its string value, and a non-integer string throws
            // NumberFormatException. Mode 1 shows the info container; any other value makes it
            // INVISIBLE, which keeps its space.
            int value = Integer.parseInt(property.getValue().getStringValue());

            mServiceInfoContainer.setVisibility(value == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        // A device status overrides the period label written above and forces the container
        // visible, whatever the mode. DevStatusType is read in the same step without a presence
        // check.
        if (service.getPropertyMap().containsKey(PROP_DEV_STATUS_ID))
        {
            DeviceProperty devStatusId = service.getPropertyMap().get(PROP_DEV_STATUS_ID);
            DeviceProperty devStatusType = service.getPropertyMap().get(PROP_DEV_STATUS_TYPE);

            String nextLabel = getResources().getString(StringIds2.stringIdNextStatus).concat(":");
            mNextLabel.setText(nextLabel);
            mServiceInfoLabel.setText(StatusLabels.getLabel(devStatusId.getValue().getIntValue()));
            // The first option's toString() with double quotes removed selects the icon through
            // StatusLabels.getCode.
            mServiceInfoImage.setImageResource(StatusLabels.getCode(devStatusType.getOptions().get(0).toString().replace("\"",  "")));

            mServiceInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Convert time from seconds to format '00:00h'
     */
    private String convertTime(int minutes)
    {
        // The input is treated as seconds: 27000 gives 7 hours and 30 minutes, printed as
        // "07:30h". Values of a day or more keep counting, e.g. 90000 gives "25:00h".
        int hours = minutes / 3600;
        String convertedTime = "".concat((hours < 10) ? "0" + hours : String.valueOf(hours)).concat(":");
        minutes = (minutes % 3600) / 60;
        convertedTime = convertedTime.concat((minutes < 10) ? "0" + minutes : String.valueOf(minutes)).concat("h");
        return convertedTime;
    }
}
