/*
 * Shows the last energy alarm a device reported. Each update runs the alarm widget's base refresh,
 * hides the event count and sets fixed accessibility descriptions. When the service has an
 * AlarmType property, its integer value is turned into an option name, which then selects a
 * localized sentence and an icon. The icon comes from the power alert registry, or is a default
 * one when the registry has no match. Favourite tiles hide the last-event details and stretch the
 * type text to the full height.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.energySmart;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;
import app.model2.DeviceTypeItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractAlarmEventServiceWidget;

import app.ui.device.DeviceTypeRegistry;

import app.util2.ContentDescriber;

import java.util.List;

/**
 * EnergyAlarmService is one of the services for the Alarm Event Service abstract class.
 */
@ObloServiceView(type = EnergyAlarmService.TYPE, names = {"LastEnergyAlarmReportedService"})
public class EnergyAlarmService extends AbstractAlarmEventServiceWidget implements ContentDescriber {

    public static final String TYPE = "EnergyAlarmService";

    // AlarmType holds an index into its own option list, and the option names below are matched
    // exactly against the chosen entry.
    private static final String PROPERTY_TYPE = "AlarmType";
    private static final String PROP_LAST_ALARM_REPORTED_SERVICE = "LastEnergyAlarmReportedService";
    private static final String OPTION_UNDER_VOLTAGE = "Undervoltage";
    private static final String OPTION_OVER_VOLTAGE = "Overvoltage";
    private static final String OPTION_ACTIVE_POWER_LIMIT = "Active power limit exceeded";
    private static final String OPTION_DAILY_POWER_LIMIT = "Daily power consumption limit exceeded";
    private static final String OPTION_BILLING_CYCLE_LIMIT = "Billing cycle power consumption limit exceeded";
    // Any option name not listed here, including a different case or spelling, reaches the default
    // branch of generateConjunctionText and shows empty text.
    private static final String OPTION_NONE = "None";

    public EnergyAlarmService(Context context) {
        super(context, PROP_LAST_ALARM_REPORTED_SERVICE, TYPE);
    }

    @Override
    public void setContentDescriptions(String name, Object... args) {
        // All three descriptions are fixed resources, so the name argument, which is null when
        // called from updateService, is not used.
        mAlarmEventServiceType.setContentDescription(
                getResources().getString(StringIds2.energyAlarmTypeDescription));
        mAlarmEventServiceImage.setContentDescription(
                getResources().getString(StringIds2.energyAlarmImageDescription));
        mAlarmEventTime.setContentDescription(
                getResources().getString(StringIds2.energyAlarmTimeDescription));
    }

    @Override
    public void updateService() {
        super.updateService();
        // The count is hidden on every update, whether or not an alarm type is present.
        mAlarmEventCount.setVisibility(View.GONE);
        setContentDescriptions(null);
        if (service.getPropertyMap().containsKey(PROPERTY_TYPE)) {

            DeviceProperty alarmProperty = service.getPropertyMap().get(PROPERTY_TYPE);
            // The options are turned into their string names so the integer value can index them;
            // a value of 2 picks the third name.
            @SuppressWarnings("unchecked") List<String> alarmStrings =
                    transformJSONElementsToStrings(alarmProperty.getOptions());

            int index = alarmProperty.getValue().getIntValue();
            // The value must be a valid index into the option list, or List.get throws
            // IndexOutOfBoundsException.
            String alarmName = alarmStrings.get(index);
            // A null result means the registry knows no alert with this name, which the else
            // branch below handles with the default icon.
            DeviceTypeItem alarmTypeItem = DeviceTypeRegistry.findPowerAlertByName(alarmName);

            mAlarmEventServiceType.setText(generateConjunctionText(alarmName));

            if (alarmTypeItem != null) {
                mAlarmEventServiceImage.setImageResource(alarmTypeItem.getImageResource());
            } else {
                mAlarmEventServiceImage.setImageResource(ResourceIds.defaultEnergyAlarmIcon);
            }
        }

        if (isFavorite()) {
            mLastEventInfo.setVisibility(View.GONE);
            // The cast requires the type text's parent to be a RelativeLayout, since only such a
            // parent gives RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) mAlarmEventServiceType.getLayoutParams();
            // Matching the parent's height lets the type text fill the space freed by hiding the
            // last-event info.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mAlarmEventServiceType.setLayoutParams(params);
        }
    }

    // Maps an option name to display text. The two voltage cases join the alarm word and the
    // lower-cased suffix with a space: if the resources held Undervoltage and Alarm, the result
    // would be Undervoltage alarm.
    private String generateConjunctionText(String alarmName) {
        String conjunctionText;

        // A switch on a String throws NullPointerException when alarmName is null.
        switch (alarmName) {
            case OPTION_NONE:
                conjunctionText = getResources().getString(StringIds2.noEnergyAlarm);
                break;
            case OPTION_UNDER_VOLTAGE:
                conjunctionText =
                        getResources().getString(StringIds2.undervoltageAlarm) + " " + getResources().getString(
                        StringIds2.voltageAlarmSuffix).toLowerCase();
                break;
            case OPTION_OVER_VOLTAGE:
                conjunctionText =
                        getResources().getString(StringIds2.overvoltageAlarm) + " " + getResources().getString(
                        StringIds2.voltageAlarmSuffix).toLowerCase();
                break;
            case OPTION_ACTIVE_POWER_LIMIT:
                conjunctionText = getResources().getString(StringIds2.activePowerLimitAlarm);
                break;
            case OPTION_DAILY_POWER_LIMIT:
                conjunctionText = getResources().getString(StringIds2.dailyLimitAlarm);
                break;
            case OPTION_BILLING_CYCLE_LIMIT:
                conjunctionText = getResources().getString(StringIds2.billingCycleLimitAlarm);
                break;
            default:
                conjunctionText = "";
        }

        return conjunctionText;
    }
}
