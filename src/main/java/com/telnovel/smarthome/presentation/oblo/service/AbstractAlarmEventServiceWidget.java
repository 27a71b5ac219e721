/*
 * Shows the latest alarm event of a device service in a widget row: the event time, the event
 * count, an icon, and a bottom line naming the alarm type and its zone. initFields binds the views
 * that updateService writes to. updateService reads the ZoneId, Time, TotalCount and Type entries
 * of the service's property map. It picks an icon and text either from a DeviceTypeRegistry entry
 * or from fixed cases for Online, Offline and None, then moves the type label and applies
 * favorite-mode layout. formatTimestamp shows the event time as HH:mm when it is less than 24
 * hours old, and as a day count otherwise.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

import app.DeviceCacheManager;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.model2.DeviceTypeItem;
import app.model2.Gateway;
import app.model2.ObloDevice;
import app.model2.ZoneMember;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.ui.device.DeviceTypeRegistry;
import app.util2.ResourceConfig;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;

public abstract class AbstractAlarmEventServiceWidget extends DeviceControlView
{
    private static final Logger2 mLogger = Logger2.forClass(AbstractAlarmEventServiceWidget.class);
    protected TextView mAlarmEventServiceType;
    protected TextView mAlarmEventTime;
    protected TextView mAlarmEventCount;
    protected TextView mLastEventInfo;
    protected ImageView mAlarmEventServiceImage;
    private LinearLayout mServiceContainer;
    private LinearLayout mServiceDescriptionContainer;

    /**
     * Second time label: updateService writes the same text into it and mAlarmEventTime, and
     * setViewForDashboard shows only one of the two.
     */
    protected TextView mAlarmEventTimeFavorite;

    /**
     * Weight of the description container in favorite mode; DEFAULT_WEIGHT below applies
     * otherwise.
     */
    private static final float WEIGHT_FOR_DASHBOARD = 0.4f;
    private static final float DEFAULT_WEIGHT = 0.85f;

    /**
     * Keys looked up in the service's property map.
     */
    private static final String PROPERTY_TIME = "Time";
    private static final String PROPERTY_ZONE_ID = "ZoneId";
    private static final String PROPERTY_TYPE = "Type";
    private static final String PROPERTY_TOTAL_COUNT = "TotalCount";
    private static final String PROPERTY_MALFUNCTION_DEVICE_ID = "DeviceId";

    /**
     * Type option strings that generateConjunctionText matches.
     */
    private static final String OPTION_GAS = "Gas";
    private static final String OPTION_FLOOD = "Flood";
    private static final String OPTION_PIR = "Pir";
    private static final String OPTION_ALARM = "Alarm";
    private static final String OPTION_TAMPER = "Tamper";
    private static final String OPTION_SMOKE = "Smoke";
    private static final String OPTION_CONTACT = "Contact";
    private static final String OPTION_POWER_LIMIT = "PowerLimit";
    /**
     * Type option strings handled by the fallback switch when the registry has no entry for the
     * type.
     */
    private static final String DEVICE_ONLINE = "Online";
    private static final String DEVICE_OFFLINE = "Offline";
    private static final String NONE = "None";

    /**
     * Service names compared with service.getName() for the None case.
     */
    private static final String SAFETY_EVENT_SERVICE = "SafetyAlarmEventService";
    private static final String SECURITY_EVENT_SERVICE = "SecurityAlarmEventService";
    private static final String MALFUNCTION_EVENT_SERVICE = "MalfunctionAlarmEventService";

    public AbstractAlarmEventServiceWidget(Context context, String deviceId, String serviceId)
    {
        super(context, deviceId, serviceId);
    }

    @Override
    public void updateService()
    {
        // bottomInfo stays empty unless a Type case sets it, and an empty value hides the info
        // line further down.
        String bottomInfo = "";
        String zone = "";

        // Without a ZoneId property zone stays "". A zone id missing from the cache gives the
        // localized "no zone" string.
        if (service.getPropertyMap().containsKey(PROPERTY_ZONE_ID))
        {
            DeviceProperty zoneProperty = service.getPropertyMap().get(PROPERTY_ZONE_ID);
            ZoneMember zoneMember = DeviceCacheManager.getInstance().getZoneMemberMap().get(zoneProperty.getValue().getIntValue());
            if(zoneMember != null)
                zone = zoneMember.getName();
            else
                zone = getResources().getString(StringIds2.stringIdNoZone);
        }
        if (service.getPropertyMap().containsKey(PROPERTY_TIME))
        {
            DeviceProperty timeProperty = service.getPropertyMap().get(PROPERTY_TIME);
            mAlarmEventTime.setText(formatTimestamp(timeProperty.getValue().getStringValue()));
            mAlarmEventTimeFavorite.setText(formatTimestamp(timeProperty.getValue().getStringValue()));
        }
        if (service.getPropertyMap().containsKey(PROPERTY_TOTAL_COUNT))
        {
            DeviceProperty totalCountProperty = service.getPropertyMap().get(PROPERTY_TOTAL_COUNT);

            // The count is always written, but it is hidden when zero or negative.
            mAlarmEventCount.setText(String.valueOf(totalCountProperty.getValue().getIntValue()));
            mAlarmEventCount.setVisibility(totalCountProperty.getValue().getIntValue() > 0 ? View.VISIBLE : View.GONE);
        }
        if (service.getPropertyMap().containsKey(PROPERTY_TYPE))
        {
            DeviceProperty typeProperty = service.getPropertyMap().get(PROPERTY_TYPE);
            // The Type value is an index into the option list, e.g. options [None, Gas] with value
            // 1 give "Gas". An index outside the list throws IndexOutOfBoundsException from
            // ArrayList.get.
            String alarmType = transformJSONElementsToStrings(typeProperty.getOptions()).get(typeProperty.getValue().getIntValue());
            DeviceTypeItem alarmEventItem = DeviceTypeRegistry.findAlarmTypeByName(alarmType);

            if(alarmEventItem != null)
            {
                String typeName = alarmEventItem.getName();
                mAlarmEventServiceImage.setImageResource(alarmEventItem.getImageResource());
                // generateConjunctionText returns its words with a space on each side, or "" for
                // unknown types, so the result is "name verb conjunction zone" or just "namezone".
                bottomInfo = typeName + generateConjunctionText(alarmType) + zone;
            }
            else
            {
                // Only types the registry does not know reach this switch. Any string other than
                // Online, Offline or None leaves bottomInfo empty and the icon unchanged.
                switch(alarmType)
                {
                    // If the DeviceId property names a cached device, the line reads "device
                    // conjunction zone online-status". Otherwise it reads "online-status
                    // conjunction zone".
                    case DEVICE_ONLINE:
                        if (service.getPropertyMap().containsKey(PROPERTY_MALFUNCTION_DEVICE_ID))
                        {
                            DeviceProperty deviceIdProperty =  service.getPropertyMap().get(PROPERTY_MALFUNCTION_DEVICE_ID);
                            ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceIdProperty.getValue().getIntValue());
                            if(device != null)
                                bottomInfo = device.getDeviceName();
                        }
                        String onlineStatus = getResources().getString(StringIds2.stringIdOnlineStatus);
                        String conjunction = getResources().getString(StringIds2.stringIdConjunction);
                        bottomInfo = bottomInfo.isEmpty() ? onlineStatus + " " + conjunction + " " + zone : bottomInfo + " " + conjunction + " "
                                + zone + " " + onlineStatus;
                        mAlarmEventServiceImage.setImageResource(ResourceIds.resourceIdDeviceOnline);
                        break;
                    case DEVICE_OFFLINE:
                        if (service.getPropertyMap().containsKey(PROPERTY_MALFUNCTION_DEVICE_ID))
                        {
                            DeviceProperty deviceIdProperty =  service.getPropertyMap().get(PROPERTY_MALFUNCTION_DEVICE_ID);
                            ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceIdProperty.getValue().getIntValue());
                            if(device != null)
                                bottomInfo = device.getDeviceName();
                        }
                        String offlineDeviceString = getResources().getString(StringIds2.stringIdOfflineDevice);
                        String conjunctionString = getResources().getString(StringIds2.stringIdConjunction);
                        String offlineStatusString = getResources().getString(StringIds2.stringIdOfflineStatus);
                        // Without a device name the line starts with the offline-device string;
                        // with a name it ends with the offline-status string.
                        bottomInfo = bottomInfo.isEmpty() ? offlineDeviceString + " " + conjunctionString + " " + zone : bottomInfo + " " + conjunctionString + " "
                                + zone + " " + offlineStatusString;
                        mAlarmEventServiceImage.setImageResource(ResourceIds.resourceIdDeviceOffline);
                        break;
                    // The text depends on which of the three service names this is. Any other name
                    // leaves bottomInfo empty, so the info line is hidden.
                    case NONE:
                        if(service.getName().equals(SAFETY_EVENT_SERVICE))
                        {
                            bottomInfo = getResources().getString(StringIds2.stringIdSafetyEvent);
                        }
                        else if(service.getName().equals(SECURITY_EVENT_SERVICE))
                        {
                            bottomInfo = getResources().getString(StringIds2.stringIdSecurityEvent);
                        }
                        else if(service.getName().equals(MALFUNCTION_EVENT_SERVICE))
                        {
                            bottomInfo = getResources().getString(StringIds2.stringIdMalfunctionEvent);
                        }
                        mAlarmEventServiceImage.setImageResource(ResourceIds.resourceIdNoEvent);
                        break;
                }
            }
        }

        // The label's layout params are changed in place. Each branch clears the opposite rule
        // with 0, so after repeated updates only one of center and bottom alignment is active.
        RelativeLayout.LayoutParams mLayoutParamsIcon = (RelativeLayout.LayoutParams) mAlarmEventServiceType.getLayoutParams();

        // An empty bottom line hides the info view and centres the type label; otherwise the label
        // is aligned to the bottom.
        if(bottomInfo.isEmpty())
        {
            mLastEventInfo.setVisibility(View.GONE);
            mLayoutParamsIcon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            mLayoutParamsIcon.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mAlarmEventServiceType.setLayoutParams(mLayoutParamsIcon);
        }

        else
        {
            mLastEventInfo.setText(bottomInfo);
            mLastEventInfo.setVisibility(View.VISIBLE);
            mLayoutParamsIcon.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            mLayoutParamsIcon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mAlarmEventServiceType.setLayoutParams(mLayoutParamsIcon);
        }

        // Favorite-mode layout is applied again on every update.
        setViewForDashboard();
    }

    private String formatTimestamp(final String timestamp)
    {

        // A null or "-" timestamp is shown as "-" without parsing.
        if (timestamp == null || timestamp.equals("-"))
            return "-";

        // The device's default zone is kept when local time display is enabled.
        String timezoneId = DateTimeZone.getDefault().getID(); // default time zone

        if(!ResourceConfig.isShowLocalTimeEnabled())
        {
            String timeOffsetPrefix = null;
            // extract the UTC offset (e.g. '+01:00') from the time part of the timestamp
            String[] splitTimestamp = null;
            // The UTC offset comes from the part after "T", e.g. "T10:15:00+01:00" gives "+01:00",
            // which Joda's DateTimeZone.forID accepts. The split is used only when it yields
            // exactly two parts.
            if (timestamp.contains("T"))
            {
                splitTimestamp = timestamp.split("T");
            }

            if (splitTimestamp != null && splitTimestamp.length == 2 && splitTimestamp[1].contains("+"))
            {
                timeOffsetPrefix = splitTimestamp[1].substring(splitTimestamp[1].indexOf('+'));
                timezoneId = timeOffsetPrefix;
            }

            else if(splitTimestamp != null && splitTimestamp.length == 2 && splitTimestamp[1].contains("-"))
            {
                timeOffsetPrefix = splitTimestamp[1].substring(splitTimestamp[1].indexOf('-'));
                timezoneId = timeOffsetPrefix;
            }

            else
            {
                // With no offset in the timestamp, the active gateway's time zone is used if one
                // is set. Otherwise the default zone stays.
                Gateway gateway = DeviceCacheManager.getInstance().getActiveGateway();
                if (gateway != null && gateway.getTimeZone() != null)
                {
                    // Spaces in the gateway's zone name become underscores, so that the name has
                    // the form forID looks up.
                    timezoneId = gateway.getTimeZone().replace(" ", "_"); // Replace whitespaces with underlines
                }
            }
        }

        // An empty zone id falls back to the default zone. Both times use the same zone, so their
        // difference does not depend on it.
        BaseDateTime currentTime = new DateTime()
                    .withZone(timezoneId.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(timezoneId));

        BaseDateTime eventTime;
        try
        {
            eventTime = new DateTime(timestamp)
                    .withZone(timezoneId.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(timezoneId));
        }
        catch (IllegalArgumentException e)
        {
            // An unparseable timestamp is replaced by the current time, so the difference is 0 and
            // the current HH:mm is shown.
            eventTime = new DateTime()
                    .withZone(timezoneId.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(timezoneId));
        }
        // Integer division truncates before rounding, so 23 h 59 min gives 23 and still prints
        // HH:mm. A future event gives a negative difference, which also prints HH:mm.
        long diffHours = Math.round((currentTime.getMillis() - eventTime.getMillis()) / (60 * 60 * 1000));

        if (diffHours < 24)
        {
            return DateTimeFormat.forPattern("HH:mm").print(eventTime);

        }
        else
        {
            // Here the division is by a double, so rounding applies: 30 hours gives 1.25 and then
            // 1 (singular "day"), and 36 hours gives 1.5 and then 2 (plural).
            long diffDays = Math.round((currentTime.getMillis() - eventTime.getMillis()) / (24 * 60 * 60 * 1000.0));
            if (diffDays == 1)
                return (diffDays + " " + getResources().getString(StringIds2.stringIdDay));
            else
                return (diffDays + " " + getResources().getString(StringIds2.stringIdDays));
        }
    }

    /**
     * Gas, Pir, Flood and Smoke share the lower-cased event verb, and Tamper and PowerLimit share
     * the tamper verb. Alarm uses the alarm word as stored, without lower-casing. Every non-empty
     * result is padded with spaces so it can sit between the type name and the zone.
     */
    private String generateConjunctionText(String type)
    {
        switch(type)
        {
            case OPTION_GAS:
                return " " + getResources().getString(StringIds2.stringIdEventVerb).toLowerCase() + " " + getResources().getString(StringIds2.stringIdConjunction) + " ";
            case OPTION_ALARM:
                return " " + getResources().getString(StringIds2.stringIdAlarmWord) + " " + getResources().getString(StringIds2.stringIdConjunction) + " ";
            case OPTION_CONTACT:
                return " " + getResources().getString(StringIds2.stringIdContactVerb).toLowerCase() + " " + getResources().getString(StringIds2.stringIdConjunction) + " ";
            case OPTION_PIR:
                return " " + getResources().getString(StringIds2.stringIdEventVerb).toLowerCase() + " " + getResources().getString(StringIds2.stringIdConjunction) + " ";
            case OPTION_FLOOD:
                return " " + getResources().getString(StringIds2.stringIdEventVerb).toLowerCase() + " " + getResources().getString(StringIds2.stringIdConjunction) + " ";
            case OPTION_POWER_LIMIT:
                return " " + getResources().getString(StringIds2.stringIdTamperVerb).toLowerCase() + " " + getResources().getString(StringIds2.stringIdConjunction) + " ";
            case OPTION_TAMPER:
                return " " + getResources().getString(StringIds2.stringIdTamperVerb).toLowerCase() + " " + getResources().getString(StringIds2.stringIdConjunction) + " ";
            case OPTION_SMOKE:
                return " " + getResources().getString(StringIds2.stringIdEventVerb).toLowerCase() + " " + getResources().getString(StringIds2.stringIdConjunction) + " ";
            default:
                return "";
        }
    }

    /**
     * In favorite mode the container gets start and bottom margins from dimensions, the
     * description weight 0.4, and the favorite time label. Otherwise it gets zero margins, weight
     * 0.85, and the normal time label.
     */
    private void setViewForDashboard()
    {
        LinearLayout.LayoutParams mLayoutContainerParams = (LinearLayout.LayoutParams) mServiceContainer.getLayoutParams();

        if(isFavorite())
            mLayoutContainerParams.setMargins((int)getResources().getDimension(DimenIds.dimenFavoriteMarginStart), 0, 0, (int)getResources().getDimension(DimenIds.dimenFavoriteMarginBottom));
        else
            mLayoutContainerParams.setMargins(0, 0, 0, 0);

        mServiceContainer.setLayoutParams(mLayoutContainerParams);

        LinearLayout.LayoutParams mLayoutDescriptionContainerParams = (LinearLayout.LayoutParams) mServiceDescriptionContainer.getLayoutParams();
        mLayoutDescriptionContainerParams.weight = isFavorite() ? WEIGHT_FOR_DASHBOARD : DEFAULT_WEIGHT;
        mServiceDescriptionContainer.setLayoutParams(mLayoutDescriptionContainerParams);

        mAlarmEventTime.setVisibility(isFavorite() ? View.GONE : View.VISIBLE);
        mAlarmEventTimeFavorite.setVisibility(isFavorite() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the views used by updateService and setViewForDashboard, which throw
     * NullPointerException if these fields are unset.
     */
    @Override
    public void initFields()
    {
        mAlarmEventServiceType =  findViewById(ResourceIds2.alarmEventServiceTypeId);
        mAlarmEventTime = findViewById(ResourceIds2.alarmEventTimeId);
        mAlarmEventServiceImage = findViewById(ResourceIds2.alarmEventServiceImageId);
        mAlarmEventCount = findViewById(ResourceIds2.alarmEventCountId);
        mLastEventInfo  = findViewById(ResourceIds2.lastEventInfoId);
        mServiceContainer = findViewById(ResourceIds2.serviceContainerId);
        mAlarmEventTimeFavorite = findViewById(ResourceIds2.alarmEventTimeFavoriteId);
        mServiceDescriptionContainer = findViewById(ResourceIds2.serviceDescriptionContainerId);

        // A selected TextView can run a marquee if its layout uses marquee ellipsizing.
        mAlarmEventServiceType.setSelected(true);
        mAlarmEventCount.setSelected(true);
        mLastEventInfo.setSelected(true);

    }

    @Override
    public  void onFinishInflate()
    {
        // The alreadyInflated_ flag makes the alarm layout inflate into this view only once, even
        // if the callback runs again. The super call comes after inflation, so the child views
        // already exist.
        if(! alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.layoutAlarmEventService, this);
        }

        super.onFinishInflate();
    }

    /**
     * The widget offers no value to send back, so it returns null.
     */
    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    /**
     * Options keep their order, so the Type property's int value indexes the returned list
     * directly.
     */
    public List<String> transformJSONElementsToStrings(List<ServiceValue> elements)
    {
        List<String> transformedStrings = new ArrayList<>();
        for(ServiceValue value : elements)
        {
            transformedStrings.add(value.getStringValue());
        }

        return transformedStrings;
    }
}
