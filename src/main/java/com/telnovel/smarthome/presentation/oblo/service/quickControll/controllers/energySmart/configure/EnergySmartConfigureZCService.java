/*
 * Settings screen for a device's energy alarms: billing-cycle consumption, daily consumption,
 * voltage and active power, each with an on/off switch and one or two thresholds, plus the billing
 * cycle start day. updateService fills every control from the bound service's property map, using
 * false or empty text for missing properties. User changes go back one property at a time through
 * sendChangePropertyCommand: switches on click, threshold fields when the keyboard's Done action
 * is pressed, and the start day through a number picker dialog. initFields looks up views in the
 * layout that onFinishInflate inflates, so it relies on that inflation.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.energySmart.configure;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

import logging.Logger2;

import java.util.List;

import app.util2.NumberPickerDialog;

@ObloServiceView(names = EnergySmartConfigureZCService.TYPE, type=EnergySmartConfigureZCService.TYPE)
public class EnergySmartConfigureZCService extends DeviceControlView implements View.OnClickListener, TextView.OnEditorActionListener {

    private Logger2 mLogger = Logger2.forClass(EnergySmartConfigureZCService.class);

    public static final String TYPE = "EnergyConfigureZC";
    /**
     * Fallback range for the start-day picker, used only when the property reports no options.
     */
    private static final int BILLING_CYCLE_RANGE_MAX = 28;
    private static final int BILLING_CYCLE_RANGE_MIN = 2;
    private static final String PROP_BILLING_CYCLE_POWER_CONSUMPTION_ALARM_ENABLED = "BillingCyclePowerConsumptionAlarmEnabled";
    private static final String PROP_BILLING_CYCLE_START_DAY = "BillingCycleStartDay";
    private static final String PROP_BILLING_CYCLE_POWER_CONSUMPTION_THRESHOLD = "BillingCyclePowerConsumptionThreshold";
    private static final String PROP_DAILY_POWER_CONSUMPTION_ALARM_ENABLED = "DailyPowerConsumptionAlarmEnabled";
    private static final String PROP_DAILY_POWER_CONSUMPTION_THRESHOLD = "DailyPowerConsumptionThreshold";
    private static final String PROP_VOLTAGE_ALARM_ENABLED = "VoltageAlarmEnabled";
    private static final String PROP_UNDERVOLTAGE_THRESHOLD = "UndervoltageThreshold";
    private static final String PROP_OVERVOLTAGE_THRESHOLD = "OvervoltageThreshold";
    private static final String PROP_ACTIVE_POWER_ALARM_ENABLED = "ActivePowerAlarmEnabled";
    private static final String PROP_ACTIVE_POWER_THRESHOLD = "ActivePowerThreshold";

    private Switch billingCycleSwitch;
    private EditText billingCycleFirstDay;
    private EditText billingCycleMaxPowerValue;
    private Switch dailyPowerSwitch;
    private EditText dailyPowerLimit;
    private Switch voltageSwitch;
    private EditText minVoltageLimit;
    private EditText maxVoltageLimit;
    private Switch activePowerSwitch;
    private EditText activePowerLimit;

    public EnergySmartConfigureZCService(Context context) {
        // The literals match TYPE and PROP_VOLTAGE_ALARM_ENABLED.
        super(context, "EnergyConfigureZC", "VoltageAlarmEnabled");
        mLogger.debug("EnergySmartConfigureZCService: constructor");
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Returns null because no single value stands for this screen, and each control sends its
        // own property change.
        return null;
    }

    @Override
    public void initFields() {

        billingCycleSwitch = findViewById(ResourceIds2.billingCycleSwitch);
        dailyPowerSwitch = findViewById(ResourceIds2.dailyPowerSwitch);
        voltageSwitch = findViewById(ResourceIds2.voltageSwitch);
        activePowerSwitch = findViewById(ResourceIds2.activePowerSwitch);
        billingCycleFirstDay = findViewById(ResourceIds2.billingCycleFirstDay);
        billingCycleMaxPowerValue = findViewById(ResourceIds2.billingCycleMaxPowerValue);
        dailyPowerLimit = findViewById(ResourceIds2.dailyPowerLimit);
        minVoltageLimit = findViewById(ResourceIds2.minVoltageLimit);
        maxVoltageLimit = findViewById(ResourceIds2.maxVoltageLimit);
        activePowerLimit = findViewById(ResourceIds2.activePowerLimit);

        billingCycleSwitch.setOnClickListener(this);
        // The start day takes a click listener and not an editor listener, so tapping it opens the
        // picker and no typed text is sent.
        billingCycleFirstDay.setOnClickListener(this);
        billingCycleMaxPowerValue.setOnEditorActionListener(this);
        dailyPowerSwitch.setOnClickListener(this);
        dailyPowerLimit.setOnEditorActionListener(this);
        voltageSwitch.setOnClickListener(this);
        minVoltageLimit.setOnEditorActionListener(this);
        maxVoltageLimit.setOnEditorActionListener(this);
        activePowerSwitch.setOnClickListener(this);
        activePowerLimit.setOnEditorActionListener(this);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from inflating the layout a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            View.inflate(getContext(), LayoutIds.energySmartConfigureZc, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        // Every field is overwritten on each update, so any text typed but not yet confirmed with
        // Done is replaced by the reported value.
        billingCycleSwitch.setChecked(getPropertyState(PROP_BILLING_CYCLE_POWER_CONSUMPTION_ALARM_ENABLED));
        billingCycleFirstDay.setText(getPropertyValue(PROP_BILLING_CYCLE_START_DAY));
        billingCycleMaxPowerValue.setText(getPropertyValue(PROP_BILLING_CYCLE_POWER_CONSUMPTION_THRESHOLD));

        dailyPowerSwitch.setChecked(getPropertyState(PROP_DAILY_POWER_CONSUMPTION_ALARM_ENABLED));
        dailyPowerLimit.setText(getPropertyValue(PROP_DAILY_POWER_CONSUMPTION_THRESHOLD));

        voltageSwitch.setChecked(getPropertyState(PROP_VOLTAGE_ALARM_ENABLED));
        minVoltageLimit.setText(getPropertyValue(PROP_UNDERVOLTAGE_THRESHOLD));
        maxVoltageLimit.setText(getPropertyValue(PROP_OVERVOLTAGE_THRESHOLD));

        activePowerSwitch.setChecked(getPropertyState(PROP_ACTIVE_POWER_ALARM_ENABLED));
        activePowerLimit.setText(getPropertyValue(PROP_ACTIVE_POWER_THRESHOLD));

        mLogger.verbose("<--- updateService() ");
    }

    @Override
    public void onClick(View v) {

        // A Switch toggles before its click listener runs, so isChecked already reflects the
        // user's new choice, and that value is sent as a Boolean.
        if (v.getId() == billingCycleSwitch.getId()) {
            sendChangePropertyCommand(PROP_BILLING_CYCLE_POWER_CONSUMPTION_ALARM_ENABLED, new PrimitiveValue(Boolean.valueOf(billingCycleSwitch.isChecked())));
        } else if (v.getId() == billingCycleFirstDay.getId()) {
            createDialogRollerPicker();
        } else if (v.getId() == dailyPowerSwitch.getId()) {
            sendChangePropertyCommand(PROP_DAILY_POWER_CONSUMPTION_ALARM_ENABLED, new PrimitiveValue(Boolean.valueOf(dailyPowerSwitch.isChecked())));
        } else if (v.getId() == voltageSwitch.getId()) {
            sendChangePropertyCommand(PROP_VOLTAGE_ALARM_ENABLED, new PrimitiveValue(Boolean.valueOf(voltageSwitch.isChecked())));
        } else if (v.getId() == activePowerSwitch.getId()) {
            sendChangePropertyCommand(PROP_ACTIVE_POWER_ALARM_ENABLED, new PrimitiveValue(Boolean.valueOf(activePowerSwitch.isChecked())));
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the Done action sends a value, and other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            String value;
            if (v.getId() == billingCycleMaxPowerValue.getId()) {
                // The text is sent as a string exactly as typed, including an empty string.
                value = billingCycleMaxPowerValue.getText().toString();
                sendChangePropertyCommand(PROP_BILLING_CYCLE_POWER_CONSUMPTION_THRESHOLD, new PrimitiveValue(value));
            } else if (v.getId() == dailyPowerLimit.getId()) {
                value = dailyPowerLimit.getText().toString();
                sendChangePropertyCommand(PROP_DAILY_POWER_CONSUMPTION_THRESHOLD, new PrimitiveValue(value));
            } else if (v.getId() == minVoltageLimit.getId()) {
                value = minVoltageLimit.getText().toString();
                sendChangePropertyCommand(PROP_UNDERVOLTAGE_THRESHOLD, new PrimitiveValue(value));
            } else if (v.getId() == maxVoltageLimit.getId()) {
                value = maxVoltageLimit.getText().toString();
                sendChangePropertyCommand(PROP_OVERVOLTAGE_THRESHOLD, new PrimitiveValue(value));
            } else if (v.getId() == activePowerLimit.getId()) {
                value = activePowerLimit.getText().toString();
                sendChangePropertyCommand(PROP_ACTIVE_POWER_THRESHOLD, new PrimitiveValue(value));
            }
        }
        // Returning false leaves the event unconsumed, so the framework's default handling for the
        // action still runs.
        return false;
    }

    private void createDialogRollerPicker() {

        int startValue, endValue;
        // If the property is missing, getPropertyValue returns "", and parseInt then throws
        // NumberFormatException before any dialog is built.
        int currentValue = Integer.parseInt(getPropertyValue(PROP_BILLING_CYCLE_START_DAY));
        List<ServiceValue> values = getPropertyOptions(PROP_BILLING_CYCLE_START_DAY);
        // The first two options are read as the lower and upper bounds. For example, options [1,
        // 31] give a picker range of 1 to 31, while a missing property falls back to 2 to 28.
        if (values != null) {
            startValue = values.get(0).getIntValue();
            endValue = values.get(1).getIntValue();
        } else {
            startValue = BILLING_CYCLE_RANGE_MIN;
            endValue = BILLING_CYCLE_RANGE_MAX;
        }
        NumberPickerDialog numberPickerDialog = new NumberPickerDialog(getContext(), StringIds2.billingCycleStartDayTitle, currentValue, startValue, endValue) {
            @Override
            public boolean onPositiveClick(int currentValue) {
                // The chosen day is shown in the field at once, then sent as a string. The next
                // updateService overwrites it with whatever value the service reports.
                String sday = String.valueOf(currentValue);
                billingCycleFirstDay.setText(sday);

                sendChangePropertyCommand(PROP_BILLING_CYCLE_START_DAY, new PrimitiveValue(sday));
                return true;
            }
        };

    }

    /**
     * Returns the property's option list, or null when the property is absent. A null result makes
     * the picker fall back to its fixed range.
     */
    private List<ServiceValue> getPropertyOptions(String propertyName) {
        List<ServiceValue> options;
        if (service.getPropertyMap().containsKey(propertyName)) {
            options = service.getPropertyMap().get(propertyName).getOptions();
            mLogger.verbose("Property " + propertyName + " options are: " + options);
            return options;
        } else {
            mLogger.error("Property " + propertyName + "not found");

        }
        return null;
    }

    /**
     * Missing properties read as false, so their switch shows as off, and an error is logged.
     */
    private boolean getPropertyState(String propertyName) {
        boolean state;
        if (service.getPropertyMap().containsKey(propertyName)) {
            state = service.getPropertyMap().get(propertyName).getValue().getBooleanValue();
            mLogger.verbose("Property " + propertyName + " is set to: " + state);
            return state;
        } else {
            mLogger.error("Property " + propertyName + "not found");

        }
        return false;
    }

    /**
     * Missing properties read as an empty string, which clears the matching field and makes the
     * start-day parse fail.
     */
    private String getPropertyValue(String propertyName) {
        String value;
        if (service.getPropertyMap().containsKey(propertyName)) {
            value = service.getPropertyMap().get(propertyName).getValue().getStringValue();
            mLogger.verbose("Property " + propertyName + " value is: " + value);
            return value;
        } else {
            mLogger.error("Property " + propertyName + "not found");

        }
        return "";
    }

}
