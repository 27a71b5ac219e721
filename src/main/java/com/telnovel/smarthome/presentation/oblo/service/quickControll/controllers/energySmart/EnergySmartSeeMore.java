/*
 * Shows live electrical readings for one device and lets the user clear its last energy alarm.
 * onFinishInflate inflates the layout into this view once, and initFields then finds the value and
 * unit labels in it and wires the clear button, so it depends on that inflation having happened.
 * updateService takes active power, voltage and current from the bound service, and daily and
 * billing-cycle consumption from a second service found through the device cache by deviceId. A
 * reading and its unit are written only when its property is present, so a missing property leaves
 * the label as it was.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.energySmart;

import app.DeviceCacheManager;
import app.gateway2.GatewayController;
import app.json.ServiceValue;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import java.text.DecimalFormat;

@ObloServiceView(names = EnergySmartSeeMore.TYPE, type = EnergySmartSeeMore.TYPE)
public class EnergySmartSeeMore extends DeviceControlView{

    private Logger2 mLogger = Logger2.forClass(EnergySmartSeeMore.class);
    /**
     * Used both as the annotation's name and type and as the service type passed to the base
     * constructor.
     */
    public static final String TYPE = "PowerConsumptionService";
    /**
     * Service on the cached controller that holds the daily and billing-cycle consumption totals,
     * separate from the bound service.
     */
    public static final String ENERGY_ZC_SERVICE = "EnergyZCService";
    /**
     * The ClearAlarm command is sent to this service for the current device when the user confirms
     * the dialog.
     */
    public static final String SERVICE_NAME = "LastEnergyAlarmReportedService";
    public static final String COMMAND_NAME = "ClearAlarm";

    private static final String PROP_POWER_CONSUMPTION = "PowerConsumption";
    private static final String PROP_ACTIVE_POWER = "ActivePower";
    private static final String PROP_VOLTAGE = "Voltage";
    private static final String PROP_RMS_CURRENT = "RMSCurrent";
    private static final String PROP_DAILY_POWER_CONSUMPTION = "DailyPowerConsumption";
    private static final String PROP_BILLING_CYCLE_POWER_CONSUMPTION = "BillingCyclePowerConsumption";

    private static final String ACTIVE_POWER_CONSUMPTION_UNIT = "W";
    private static final String POWER_CONSUMPTION_UNIT = "kWh";
    private static final String VOLTAGE_UNIT = "V";
    private static final String CURRENT_UNIT = "A";

    /**
     * At most one fraction digit and no grouping: 12.34 becomes "12.3" and 5.0 becomes "5".
     */
    private static final String DECIMAL_FORMAT = "####0.#";

    protected TextView activePowerValue;
    protected TextView averageVoltageValue;
    protected TextView averageCurrentValue;
    protected TextView dailyConsumptionValue;
    protected TextView billingCycleConsumptionValue;
    protected TextView clearLastNotificationButton;

    protected TextView activePowerUnit;
    protected TextView averageVoltageUnit;
    protected TextView averageCurrentUnit;
    protected TextView dailyConsumptionUnit;
    protected TextView billingCycleConsumptionUnit;

    public EnergySmartSeeMore(Context context) {
        super(context, PROP_POWER_CONSUMPTION, TYPE);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Nothing is sent from this view as a single value; its only outgoing action is the
        // clear-alarm command in the dialog below.
        return null;
    }

    @Override
    public void initFields() {
        activePowerValue = findViewById(ResourceIds2.activePowerValue);
        averageVoltageValue = findViewById(ResourceIds2.averageVoltageValue);
        averageCurrentValue = findViewById(ResourceIds2.averageCurrentValue);
        dailyConsumptionValue = findViewById(ResourceIds2.dailyConsumptionValue);
        billingCycleConsumptionValue = findViewById(ResourceIds2.billingCycleConsumptionValue);

        activePowerUnit = findViewById(ResourceIds2.activePowerUnit);
        averageVoltageUnit = findViewById(ResourceIds2.averageVoltageUnit);
        averageCurrentUnit = findViewById(ResourceIds2.averageCurrentUnit);
        dailyConsumptionUnit = findViewById(ResourceIds2.dailyConsumptionUnit);
        billingCycleConsumptionUnit = findViewById(ResourceIds2.billingCycleConsumptionUnit);

        clearLastNotificationButton = findViewById(ResourceIds2.clearLastNotificationButton);
        // Clicking asks for confirmation in a dialog, and nothing is sent unless the positive
        // button is chosen.
        clearLastNotificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                new MessageDialog(getContext(), StringIds2.dialogTitleClearAlarm, EnergySmartSeeMore.this.getContext().getString(StringIds2.dialogMessageClearAlarm), StringIds2.buttonConfirm, StringIds2.buttonCancel, true) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        // The value argument is null because ClearAlarm is a command with no
                        // payload, addressed by command name, service name and device id.
                        GatewayController.getInstance().setGatewayProperty(COMMAND_NAME,
                                SERVICE_NAME, EnergySmartSeeMore.this.deviceId,
                                null);
                        return true;
                    }
                };

            }
        });

    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from inflating the layout a second time, which
        // would add a second set of child views.
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            View.inflate(getContext(), LayoutIds.energySmartSeeMore, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        // Power, voltage and current strings are shown exactly as reported, unlike the consumption
        // totals below, which are reformatted.
        if (service.getPropertyMap().containsKey(PROP_ACTIVE_POWER)) {
            String activePower = service.getPropertyMap().get(PROP_ACTIVE_POWER).getValue().getStringValue();
            activePowerValue.setText(activePower);
            activePowerUnit.setText(ACTIVE_POWER_CONSUMPTION_UNIT);
        }
        if (service.getPropertyMap().containsKey(PROP_VOLTAGE)) {
            String voltage = service.getPropertyMap().get(PROP_VOLTAGE).getValue().getStringValue();
            averageVoltageValue.setText(voltage);
            averageVoltageUnit.setText(VOLTAGE_UNIT);
        }
        if (service.getPropertyMap().containsKey(PROP_RMS_CURRENT)) {
            String current = service.getPropertyMap().get(PROP_RMS_CURRENT).getValue().getStringValue();
            averageCurrentValue.setText(current);
            averageCurrentUnit.setText(CURRENT_UNIT);
        }
        // If the controller is not in the cache, or lacks EnergyZCService, both consumption totals
        // are skipped and their labels keep their old text.
        ObloDevice controller = DeviceCacheManager.getInstance().getControllerById(deviceId);
        Service2 service2 = controller == null ? null : controller.getServices().get(ENERGY_ZC_SERVICE);
        if (service2 != null && service2.getPropertyMap().containsKey(PROP_DAILY_POWER_CONSUMPTION)) {
            // Double.valueOf throws NumberFormatException if the reported string is not numeric,
            // and that ends the update before the billing-cycle total.
            Double powerConsumption = Double.valueOf(service2.getPropertyMap().get(PROP_DAILY_POWER_CONSUMPTION).getValue().getStringValue());
            DecimalFormat format = new DecimalFormat(DECIMAL_FORMAT);
            // DecimalFormat uses the default locale's decimal separator, so a comma is replaced
            // with a dot: 3.27 formats as "3,3" in a comma locale and is shown as "3.3".
            String formatedConsumption = format.format(powerConsumption).replace(",", ".");
            dailyConsumptionValue.setText(formatedConsumption);
            dailyConsumptionUnit.setText(POWER_CONSUMPTION_UNIT);
        }
        if (service2 != null && service2.getPropertyMap().containsKey(PROP_BILLING_CYCLE_POWER_CONSUMPTION)) {
            Double powerConsumption = Double.valueOf(service2.getPropertyMap().get(PROP_BILLING_CYCLE_POWER_CONSUMPTION).getValue().getStringValue());
            DecimalFormat format = new DecimalFormat(DECIMAL_FORMAT);
            String formatedConsumption = format.format(powerConsumption).replace(",", ".");
            billingCycleConsumptionValue.setText(formatedConsumption);
            billingCycleConsumptionUnit.setText(POWER_CONSUMPTION_UNIT);
        }

        mLogger.verbose("<--- updateService() ");
    }
}
