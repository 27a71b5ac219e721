/*
 * Shows a device's daily and billing-cycle energy consumption side by side, each with its unit
 * and, when a limit is set, the share of that limit used. updateService reads both consumption
 * values from this service into fields. It then looks up the device's EnergyConfigureZC service in
 * the shared device cache to get the two thresholds, turns each value and threshold into a rounded
 * percentage, and colors the percentage by band. The percentage steps reuse the consumption fields
 * filled earlier in the same or a previous update.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.energySmart;

import app.res.ColorIds;
import app.res.DimenIds;
import app.res.StringIds2;

import app.DeviceCacheManager;


import app.model2.ObloDevice;
import app.model2.DeviceProperty;
import app.model2.Service2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.DualPropertyServiceView;

import java.text.DecimalFormat;

@ObloServiceView(type = EnergySmartPeriodicConsumptionService.TYPE, names = {"EnergyZCService"})
public class EnergySmartPeriodicConsumptionService extends DualPropertyServiceView {

    // At most one decimal and no grouping: 3.27 gives 3.3 and 3.0 gives 3.
    private static final String DECIMAL_FORMAT = "####0.#";
    // The percentage is followed by this sign, its space and the limit suffix, so 88 becomes 88%
    // followed by the suffix text.
    private static final String PERCENT_SIGN = "% ";
    public static final String TYPE = "EnergyZCService";

    public static final String PROP_DAILY_POWER_CONSUMPTION = "DailyPowerConsumption";
    public static final String PROP_BILLING_CYCLE_POWER_CONSUMPTION = "BillingCyclePowerConsumption";

    public static final String POWER_CONSUMPTION_UNIT = "kW";
    private static final String PROP_UNIT = "PowerConsumptionUnit";
    private static final String PROP_DAILY_POWER_CONSUMPTION_THRESHOLD = "DailyPowerConsumptionThreshold";
    private static final String PROP_BILLING_CYCLE_POWER_CONSUMPTION_THRESHOLD =
            "BillingCyclePowerConsumptionThreshold";
    private static final String ENERGY_CONFIGURE_SERVICE = "EnergyConfigureZC";
    // Both fields are kept across updates and are read by the threshold steps after the matching
    // property block has run.
    private Double mDailyPowerConsumption;
    private Double mBillingCyclePowerConsumption;

    public EnergySmartPeriodicConsumptionService(Context context) {
        // Passes TYPE and the name of the configure service that holds the thresholds to the base
        // view.
        super(context, TYPE, ENERGY_CONFIGURE_SERVICE, true);
    }

    @Override
    public void updateService() {
        if (service.getPropertyMap().containsKey(PROP_DAILY_POWER_CONSUMPTION)) {
            DeviceProperty dailyPowerConsumptionProperty =
                    service.getPropertyMap().get(PROP_DAILY_POWER_CONSUMPTION);
            // The stored value must parse as a number, or Double.valueOf throws
            // NumberFormatException.
            mDailyPowerConsumption =
                    Double.valueOf(dailyPowerConsumptionProperty.getValue().getStringValue());
            String currentPowerConsumptionValue =
                    new DecimalFormat(DECIMAL_FORMAT).format(mDailyPowerConsumption).replace(",",".");
            property1Value.setText(currentPowerConsumptionValue);
            // A TextView only scrolls as a marquee while selected, so this lets long values scroll
            // when the layout enables marquee.
            property1Value.setSelected(true);

            String currentPowerConsumptionUnit = POWER_CONSUMPTION_UNIT;
            if (service.getPropertyMap().containsKey(PROP_UNIT)) {
                DeviceProperty currentPowerConsumptionUnitProperty =
                        service.getPropertyMap().get(PROP_UNIT);
                // The unit value indexes the options list, and the chosen option text is shown
                // with a leading space after the number.
                int id = currentPowerConsumptionUnitProperty.getValue().getIntValue();
                currentPowerConsumptionUnit =
                        currentPowerConsumptionUnitProperty.getOptions().get(id).getStringValue();
            }
            property1Unit.setText(" " + currentPowerConsumptionUnit);
        }

        // The label is set even when the daily property is missing, leaving the value and unit as
        // they were.
        property1Name.setText(StringIds2.dailyConsumptionLabel);

        if (service.getPropertyMap().containsKey(PROP_BILLING_CYCLE_POWER_CONSUMPTION)) {
            DeviceProperty billingCyclePowerConsumptionProperty =
                    service.getPropertyMap().get(PROP_BILLING_CYCLE_POWER_CONSUMPTION);
            // This follows the same steps as the daily block, filling the second column and the
            // billing-cycle field.
            mBillingCyclePowerConsumption = Double.valueOf(
                    billingCyclePowerConsumptionProperty.getValue().getStringValue());
            String currentPowerConsumptionValue =
                    new DecimalFormat(DECIMAL_FORMAT).format(mBillingCyclePowerConsumption).replace(",",".");
            property2Value.setText(currentPowerConsumptionValue);
            property2Value.setSelected(true);

            String currentPowerConsumptionUnit = POWER_CONSUMPTION_UNIT;
            if (service.getPropertyMap().containsKey(PROP_UNIT)) {
                DeviceProperty currentPowerConsumptionUnitProperty =
                        service.getPropertyMap().get(PROP_UNIT);
                int id = currentPowerConsumptionUnitProperty.getValue().getIntValue();
                currentPowerConsumptionUnit =
                        currentPowerConsumptionUnitProperty.getOptions().get(id).getStringValue();
            }
            property2Unit.setText(" " + currentPowerConsumptionUnit);
        }

        property2Name.setText(StringIds2.billingCycleConsumptionLabel);

        DeviceCacheManager cacheManager = DeviceCacheManager.getInstance();
        Service2 energyConfigureService = null;
        ObloDevice myEnergySmart =
                cacheManager.getControllerById(deviceId);
        if (myEnergySmart != null) {
            energyConfigureService = myEnergySmart.getServices().get(ENERGY_CONFIGURE_SERVICE);
        }
        if (energyConfigureService != null) {
            if (energyConfigureService.getPropertyMap()
                    .containsKey(PROP_DAILY_POWER_CONSUMPTION_THRESHOLD)) {
                DeviceProperty dailyPowerConsumptionThresholdProperty =
                        energyConfigureService.getPropertyMap()
                                .get(PROP_DAILY_POWER_CONSUMPTION_THRESHOLD);
                double threshold = dailyPowerConsumptionThresholdProperty.getValue().getDoubleValue();
                // A zero or negative threshold cannot give a percentage, so the description is
                // made INVISIBLE, which still keeps its space in the layout.
                if (threshold > 0) {
                    // mDailyPowerConsumption is unboxed here, so the daily consumption property
                    // must have been read in this or an earlier update.
                    int percentage = calculatePowerConsumptionLimit(mDailyPowerConsumption,
                            threshold);
                    String powerConsumptionLimit =
                            percentage + PERCENT_SIGN + getResources().getString(
                                    StringIds2.consumptionLimitSuffix);
                    property1Description.setText(powerConsumptionLimit);
                    property1Description.setTextColor(getColorByPercentage(percentage));
                    property1Description.setSelected(true);
                } else {
                    property1Description.setVisibility(View.INVISIBLE);
                }
            }
        }

        // These are the same steps as the daily threshold, written as one condition, applied to
        // the billing-cycle threshold and the second description.
        if (energyConfigureService != null
                && energyConfigureService.getPropertyMap()
                .containsKey(PROP_BILLING_CYCLE_POWER_CONSUMPTION_THRESHOLD)) {
            DeviceProperty dailyPowerConsumptionThresholdProperty =
                    energyConfigureService.getPropertyMap()
                            .get(PROP_BILLING_CYCLE_POWER_CONSUMPTION_THRESHOLD);
            double threshold = dailyPowerConsumptionThresholdProperty.getValue().getDoubleValue();
            if (threshold > 0) {
                int percentage =
                        calculatePowerConsumptionLimit(mBillingCyclePowerConsumption, threshold);
                String powerConsumptionLimit =
                        percentage + PERCENT_SIGN + getResources().getString(
                                StringIds2.consumptionLimitSuffix);
                property2Description.setText(powerConsumptionLimit);
                property2Description.setTextColor(getColorByPercentage(percentage));
                property2Description.setSelected(true);
            } else {
                property2Description.setVisibility(View.INVISIBLE);
            }
        }

        // Favourite tiles enlarge all four value and unit texts to the same pixel size from the
        // dimension resource.
        if (isFavorite()) {
            property1Value.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(DimenIds.favoriteValueTextSize));
            property1Unit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(DimenIds.favoriteValueTextSize));
            property2Value.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(DimenIds.favoriteValueTextSize));
            property2Unit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(DimenIds.favoriteValueTextSize));
        }
    }

    // With 3 consumed against a threshold of 4, the result is 3*100/4 = 75.0, which rounds to 75.
    // With 7 against 8, 87.5 rounds up to 88. Values above the threshold give more than 100.
    private int calculatePowerConsumptionLimit(double currentPowerConsumption,
                                               double powerConsumptionThreshold) {
        double limitPercentage = currentPowerConsumption * 100 / powerConsumptionThreshold;
        return (int) Math.round(limitPercentage);
    }

    // Picks the color by band: below 80 is low, 80 to 99 is warning, and 100 or more is exceeded,
    // so 88 is shown in the warning color.
    private int getColorByPercentage(int percentage) {
        if (percentage < 80) {
            return getContext().getColor(ColorIds.consumptionLowColor);
        } else if (percentage < 100) {
            return getContext().getColor(ColorIds.consumptionWarningColor);
        } else if (percentage >= 100) {
            return getContext().getColor(ColorIds.consumptionExceededColor);
        }

        return getContext().getColor(ColorIds.consumptionDefaultColor);
    }
}
