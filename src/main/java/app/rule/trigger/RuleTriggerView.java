package app.rule.trigger;

import app.DeviceCacheManager;
import app.automation.BelviVex;
import app.automation.EventTimeRepeating;
import app.automation.TimeTrigger2;
import app.automation.Trigger;
import app.devices.ui.RuleUiHelper;
import app.model2.DeviceProperty;
import app.model2.SmartDevice;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.ui.property.PropertyType;
import app.util2.ContentDescriber;
import app.util2.ServiceDescriptions;
import app.util2.ServiceUnits;
import app.util2.ValueTranslator;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.telviRix.ComparisonOperator;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;

import logging.Logger2;

/**
 * Used for the view of the single rule trigger.
 */
public class RuleTriggerView extends LinearLayout implements ContentDescriber, Initializable {

    /**
     * Logger.
     */
    public Logger2 logger = null;


    /**
     * The parent presenter.
     */
    public TriggerListPresenter presenter;
    /**
     * The activity interaction listener.
     */
    public TelviRixView interactionListener;
    /**
     * The host context.
     */
    public Context context;
    /**
     * The trigger associated with this row view.
     */
    public Trigger trigger;


    /**
     * Title.
     */
    public TextView titleView;
    /**
     * Displays the time of the rule:
     *      If the day buttons are shown, then it displays only the time,
     *      else it displays the complete information about the time.
     */
    public TextView timeView;
    /**
     * Layout that contains the union of the device, interval, value
     */
    public LinearLayout deviceLayout;
    /**
     * Displays the property label.
     */
    public TextView unitView;
    public TextView compareView;
    public TextView valueView;
    public LinearLayout timeDetailsLayout;
    public Button firstDayButton;
    public Button secondDayButton;
    public Button thirdDayButton;
    public Button fourthDayButton;
    public Button fifthDayButton;
    public Button sixthDayButton;
    public Button seventhDayButton;
    public CheckBox checkBox;
    /**
     * For the option button.
     */
    public ImageView optionsImage;
    public RelativeLayout cellLayout;

    /**
     * Constructor.
     * @param context The current context.
     */
    public RuleTriggerView(Context context) {
        super(context);
        // The logger must exist before the first bind, which logs every trigger it receives.
        this.logger = Logger2.forClass(RuleTriggerView.class);
        // The layout is inflated and all child views are looked up here, so every field used by
        // bind is set once construction ends.
        initFields();
    }

    /**
     * Factory method for the adapter.
     * @param context The current context.
     * @return The trigger view.
     */
    public static RuleTriggerView create(Context context) {
        RuleTriggerView triggerView = new RuleTriggerView(context);
        // The view is built in code, not inflated from XML, so onFinishInflate is called by hand
        // to run the usual end-of-inflation step.
        triggerView.onFinishInflate();
        return triggerView;
    }

    /**
     * On options click.
     * @param view The clicked view.
     */
    private void onOptionsClick(View view) {
        showOptionsDialog();
    }

    /**
     * Updates the day buttons.
     * @param repeating The repeating that we are updating.
     */
    private void updateDayButtons(EventTimeRepeating repeating) {

        // The buttons map Monday to Sunday in order, first to seventh.
        firstDayButton.setSelected(repeating.isMonday());
        secondDayButton.setSelected(repeating.isTuesday());
        fourthDayButton.setSelected(repeating.isThursday());
        thirdDayButton.setSelected(repeating.isWednesday());
        fifthDayButton.setSelected(repeating.isFriday());
        sixthDayButton.setSelected(repeating.isSaturday());
        seventhDayButton.setSelected(repeating.isSunday());
    }

    /**
     * Shows the options dialog.
     */
    private void showOptionsDialog() {

        ArrayList<ListDialog.ListItem> items = new ArrayList<>();
        items.add(new ListDialog.ListItem(context.getString(StringIds2.triggerOptionEdit)));
        items.add(new ListDialog.ListItem(context.getString(StringIds2.triggerOptionRemove)));

        new ListDialog<ListDialog.ListItem>(context, StringIds2.triggerOptionsTitle, items) {

            @Override
            public void onItemClick(DialogInterface dialog, int which) {

                // The indexes follow the order in which the items were added above: 0 is edit, 1
                // is remove.
                if (which == 0) {
                    presenter.editTrigger(trigger, presenter.getRuleId());
                }

                if (which == 1) {

                    // The context set by bind is cast to Activity, so bind must receive an
                    // Activity. The context is set only in bind, so this dialog depends on a bind
                    // having run.
                    new MessageDialog((Activity) RuleTriggerView.this.context, StringIds2.triggerConfirmTitle, StringIds2.triggerConfirmMessage) {

                        @Override
                        public boolean onPositiveClick(DialogInterface dialog) {

                            // DEVICE and SMART triggers are reported by id. TIME triggers are
                            // reported as the whole trigger. Any other type reaches only the
                            // empty-state call.
                            if (trigger.getType() == Trigger.TriggerType.DEVICE || trigger.getType() == Trigger.TriggerType.SMART)
                                interactionListener.showRuleId(trigger.getId());
                            else if (trigger.getType() == Trigger.TriggerType.TIME)
                                interactionListener.showRuleEditor((TimeTrigger2) trigger);

                            // This runs on every confirmation, whatever the trigger type.
                            interactionListener.showEmptyState();

                            return true;
                        }

                    };
                }
            }

            // Choices are handled in onItemClick, so the positive button does nothing here.
            @Override
            public void onPositiveClick(int ordinal) {  }

        };
    }

    /**
     * Updates the views according for the specified trigger.
     * @param context The context.
     * @param trigger The trigger.
     */
    public void bind(Context context, Trigger trigger) {
        this.context = context;

        // The trigger is dereferenced here, so a null trigger fails before anything is bound.
        logger.debug("update: " + trigger.toString());

        // A TextView marquee scrolls only while the view is selected.
        titleView.setSelected(true);

        // SMART triggers go through the device path, which casts them to BelviVex.
        if (trigger.getType() == Trigger.TriggerType.DEVICE || trigger.getType() == Trigger.TriggerType.SMART)
            bindBelviVex(trigger);
        else if (trigger.getType() == Trigger.TriggerType.TIME)
            bindTimeTrigger(trigger);

        // The options dialog acts on this field, so it always refers to the most recently bound
        // trigger.
        this.trigger = trigger;
    }

    /**
     * Bind device trigger.
     * @param trigger The trigger.
     */
    public final void bindBelviVex(Trigger trigger) {

        String unit1, compare, name;

        // Device trigger
        deviceLayout.setVisibility(View.VISIBLE);
        timeView.setVisibility(GONE);


        BelviVex t = (BelviVex) trigger;
        // This clears the unit on the trigger model itself. It is set again below only for the
        // recognised service and property cases, so every other case shows the value with no unit.
        t.setUnit("");

        /** Falls back to the controller when there is no device with this id. */
        SmartDevice device = null;
        // If neither the device lookup nor the controller lookup finds a match, device stays null.
        // The unit then stays empty and the label is built without a device id.
        if (DeviceCacheManager.getInstance().getDeviceByIdOrNull(t.getEventSource()) != null)
            device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(t.getEventSource());
        else
            device = DeviceCacheManager.getInstance().getControllerById(t.getEventSource());

        Service2 service = null;

        // Resolves the unit shown after the value.
        if (device != null)
            service = device.getServices().get(t.getServiceName());

        if (service != null) {

            if (service.getType().equals("PowerConsumptionService")) {
                
                if (t.getPropertyName().equals("PowerConsumption") && (service.getPropertyMap().containsKey("PowerConsumptionUnit"))) {
                    
                    DeviceProperty prop = service.getPropertyMap().get("PowerConsumptionUnit");
                    StringBuilder builder = new StringBuilder();
                    builder.append(" ");
                    // The unit property's int value is the key of one of its options. That
                    // option's string, after a leading space, becomes the unit.
                    builder.append(prop.getOptions().get(prop.getValue().getIntValue()).getStringValue());
                    t.setUnit(builder.toString());
                }

                if (t.getPropertyName().equals("ActivePower") && (service.getPropertyMap().containsKey("Unit"))) {

                    DeviceProperty prop = service.getPropertyMap().get("Unit");
                    StringBuilder builder = new StringBuilder();
                    builder.append(" ");
                    builder.append(prop.getOptions().get(prop.getValue().getIntValue()).getStringValue());
                    t.setUnit(builder.toString());
                }
            }
            else if (service.getType().equals("EnergyZCService")) {

                // Both consumption properties share the single PowerConsumptionUnit property.
                if (t.getPropertyName().equals("BillingCyclePowerConsumption") ||
                        t.getPropertyName().equals("DailyPowerConsumption")) {

                    if (service.getPropertyMap().containsKey("PowerConsumptionUnit")) {
                        DeviceProperty prop = service.getPropertyMap().get("PowerConsumptionUnit");
                        StringBuilder builder = new StringBuilder();
                        builder.append(" ");
                        builder.append(prop.getOptions().get(prop.getValue().getIntValue()).getStringValue());
                        t.setUnit(builder.toString());
                    }
                }
            }
            else {
                // This unit comes from ServiceUnits and is the default. A "Unit" property on the
                // service overrides it.
                unit1 = new StringBuilder().append(" ").append(ServiceUnits.getUnit(
                        t.getEventSource(),
                        t.getServiceName(),
                        t.getPropertyName(),
                        false)).toString();

                /**
                 * Checks if the service contains unit.
                 * If it does, then the units from that service will be used,
                 * else the previously fetched units will be used.
                 * If the value is not a number, the value itself is used as the unit.
                 */
                if (service.getPropertyMap().containsKey("Unit")) {

                    DeviceProperty prop = service.getPropertyMap().get("Unit");
                    try {
                        StringBuilder builder = new StringBuilder();
                        builder.append(" ");
                        builder.append(prop.getOptions().get(prop.getValue().getIntValue()).getStringValue());
                        unit1 = builder.toString();
                    } catch (NumberFormatException ex) {
                        unit1 = " " + prop.getValue().getStringValue();
                    }
                }

                if (service.getPropertyMap().containsKey(t.getPropertyName())) {
                    DeviceProperty prop = service.getPropertyMap().get(t.getPropertyName());
                    Integer ptype = prop.getType();
                    // The unit is applied only to NUMBER and SEEK_BAR properties that the service
                    // actually has. Other property types keep the empty unit.
                    if (ptype.equals(PropertyType.NUMBER.getValue()) || ptype.equals(PropertyType.SEEK_BAR.getValue())) {
                        t.setUnit(unit1);
                    }
                }
            }
        }

        // The stored codes EQ, GT and LT are swapped for the operator display values. Any other
        // code is shown exactly as stored.
        compare = t.getCompareType();

        /** Without a device, the label is built without the device id. */
        if (device != null)
            name = ServiceDescriptions.labelFromEntries(t.getServiceName(), t.getPropertyName(), true, device.getDeviceId());
        else
            name = ServiceDescriptions.entryLabelWithIndex(t.getServiceName(), t.getPropertyName(), true);

        /** Removes the visibility for the time repeating. */
        timeDetailsLayout.setVisibility(View.GONE);


        /** Sets the texts for the corresponding views. */
        titleView.setText(t.getDeviceName());

        if (compare.equals("EQ"))
            compare = ComparisonOperator.EQ.getValue();
        else if (compare.equals("GT"))
            compare = ComparisonOperator.GREATER_THEN.getValue();
        else if (compare.equals("LT"))
            compare = ComparisonOperator.LESS_THEN.getValue();

        // The trim removes any whitespace around the label.
        unitView.setText(name.trim());
        compareView.setText(compare);

        /**
         * For the power values of the HoymilesGenericInverter device class, the value needs to be positive.
         */
        if (DeviceCacheManager.getInstance().getDeviceByIdOrNull(t.getEventSource()) != null &&
                DeviceCacheManager.getInstance().getDeviceByIdOrNull(t.getEventSource()).getClassName().equals("HoymilesGenericInverter") &&
                (t.getPropertyName().equals("PowerConsumption") || t.getPropertyName().equals("ActivePower"))) {

            /** It is changed to positive. */
            t.setValue(String.valueOf(Math.abs(Float.parseFloat(t.getValue()))));
        }

        // The unit already starts with a space, so no separator is added between value and unit.
        valueView.setText(ValueTranslator.translateDeviceValue(t.getEventSource(), t.getServiceName(), t.getPropertyName(), t.getValue()) + t.getUnit());

        // A null delay and a zero delay both hide the checkbox.
        if (t.getDelay() != null && (t.getDelay() != 0)) {
            checkBox.setVisibility(VISIBLE);
            checkBox.setAlpha(1f);
            checkBox.setChecked(true);
        } else {
            checkBox.setVisibility(GONE);
            checkBox.setAlpha(0.4f);
        }

        // The delay label is set whether or not the checkbox is visible.
        checkBox.setText(getContext().getString(StringIds2.triggerDelayLabel) + " " + RuleUiHelper.durationToLabel(getContext(), t.getDelay()));

        // The device name becomes the prefix for the content descriptions. Time triggers pass null
        // instead and use resource strings.
        setContentDescriptions(titleView.getText().toString());
    }

    /**
     * Bind time trigger.
     * @param trigger The trigger.
     */
    public final void bindTimeTrigger(Trigger trigger) {

        TimeTrigger2 t = (TimeTrigger2) trigger;
        // A range trigger shows start and end times. Any other time trigger shows a single time,
        // or a date and time.
        boolean isRangeTrigger = t.isBoundedRangeTrigger();
        /** Removes the visibility for the device layout. */
        deviceLayout.setVisibility(View.GONE);
        /** Adds the visibility for the timeView. */
        timeView.setVisibility(VISIBLE);

        /** Sets the label for the rule type. */
        titleView.setText(getContext().getText(StringIds2.timeTriggerTitle));
        /** The delay checkbox is not visible for the time triggers. */
        checkBox.setVisibility(View.GONE);

        if (isRangeTrigger) {

            // For example, a start of 7:05 and an end of 22:30 produce "07:05 <separator> 22:30".
            final String fromTo =
                    formatTwoDigits(t.getStartTime().getHours()) + ":" + formatTwoDigits(t.getStartTime().getMinutes()) +
                            " " + context.getString(StringIds2.timeRangeSeparator) + " " +
                            formatTwoDigits(t.getEndTime().getHours()) + ":" + formatTwoDigits(t.getEndTime().getMinutes());

            /** Visibility of the timeDetailsLayout. */
            timeDetailsLayout.setVisibility(t.getRepeating().isRepeating() ? View.VISIBLE : View.GONE);

            /** If the trigger repeats, the values for the day buttons are updated. */
            if (t.getRepeating().isRepeating()) {
                updateDayButtons(t.getRepeating());
            }

            /** Sets the fromTo string for the timeView. */
            timeView.setText(fromTo);

        } else {
            /** Depending on the repeating value, the corresponding layout is set to visible, or invisible. */
            if (t.getRepeating().isRepeating()) {

                timeDetailsLayout.setVisibility(View.VISIBLE);

                /** Sets the label for the timeView. */
                timeView.setText(getContext().getText(StringIds2.timeAtLabel) + " " + formatTwoDigits(t.getHour()) + ":" + formatTwoDigits(t.getMinute()));

                /** The day buttons are adapted to the trigger. */
                updateDayButtons(t.getRepeating());


            } else {

                /** Sets the invisibility for the timeDetailsLayout. */
                timeDetailsLayout.setVisibility(View.GONE);

                /** Sets the displayed date in the timeView. */
                timeView.setText(t.getDay() + "." + t.getMonth() + "." + t.getYear() +
                        "\n " + getContext().getText(StringIds2.timeAtLabel) + " " + formatTwoDigits(t.getHour()) + ":" + formatTwoDigits(t.getMinute()));
            }
        }

        // The null branch leaves the unit, compare and value views without descriptions. They are
        // hidden for time triggers.
        setContentDescriptions(null);
    }

    @Override
    public void initFields() {
        // Passing this as the root attaches the inflated children to this LinearLayout. The
        // findViewById calls below depend on that.
        View.inflate(getContext(), LayoutIds.ruleTriggerItem, this);

        /** Reference of the RelativeLayout for later use in the content description. */
        cellLayout = findViewById(ResourceIds2.ruleTriggerCell);

        /** Reference of the layout that contains time repeating data. */
        timeDetailsLayout = findViewById(ResourceIds2.timeDetailsLayout);
        deviceLayout = findViewById(ResourceIds2.deviceLayout);

        /** Reference to the widgets for later use. */
        titleView = findViewById(ResourceIds2.titleText);
        timeView = findViewById(ResourceIds2.timeText);

        unitView = findViewById(ResourceIds2.unitText);
        compareView = findViewById(ResourceIds2.compareText);
        valueView = findViewById(ResourceIds2.valueText);

        /** Reference to the day buttons for later use. */
        firstDayButton = findViewById(ResourceIds2.firstDayButton);
        secondDayButton = findViewById(ResourceIds2.secondDayButton);
        thirdDayButton = findViewById(ResourceIds2.thirdDayButton);
        fourthDayButton = findViewById(ResourceIds2.fourthDayButton);
        fifthDayButton = findViewById(ResourceIds2.fifthDayButton);
        sixthDayButton = findViewById(ResourceIds2.sixthDayButton);
        seventhDayButton = findViewById(ResourceIds2.seventhDayButton);

        /** Checkbox that shows the delay of the trigger. */
        checkBox = findViewById(ResourceIds2.delayCheckBox);

        optionsImage = findViewById(ResourceIds2.optionsButton);

        // The listener is set once per view. The dialog it opens reads the trigger field, so it
        // follows whatever is bound later.
        optionsImage.setOnClickListener((View view) -> {
            onOptionsClick(view);
        });

    }

    /**
     * Formats the values to be two digit len. If the parameter value is less than 10, then the 0 is added automatically.
     * <p>
     * @param number The integer that is expected to be in format 00 or 01-09 or 10+ .
     * <p>
     * @return The adapted string.
     */
    public final String formatTwoDigits(Integer number) {

        String s;

        // Only 0 to 9 gain a leading zero, so 7 becomes "07". Values of 10 and up, and negatives,
        // stay unchanged: 12 gives "12" and -3 gives "-3". A null number throws when unboxed.
        if (number >= 0 && number <= 9) {
            s =  "0" + number;
        } else {
            s = String.valueOf(number);
        }

        return s;
    }

    @Override
    public void setContentDescriptions(String prefix, Object... objects) {
        // A non-null prefix gives ids of the form "<prefix>_rule_trigger_...". Null uses the
        // localized resource descriptions.
        if (prefix != null) {
            titleView.setContentDescription(String.format("%s_rule_trigger_title_text_view", prefix));
            optionsImage.setContentDescription(String.format("%s_rule_trigger_options_button", prefix));
            unitView.setContentDescription(String.format("%s_rule_trigger_text_view", prefix));
            compareView.setContentDescription(String.format("%s_rule_trigger_compare_text_view", prefix));
            valueView.setContentDescription(String.format("%s_rule_trigger_value_text_view", prefix));
            cellLayout.setContentDescription(String.format("%s_rule_trigger_cell_view", prefix));

        } else {
            titleView.setContentDescription(this.getResources().getString(StringIds2.titleDescription));
            optionsImage.setContentDescription(this.getResources().getString(StringIds2.optionsButtonDescription));
            timeView.setContentDescription(this.getResources().getString(StringIds2.timeTextDescription));
            firstDayButton.setContentDescription(this.getResources().getString(StringIds2.firstDayButtonDescription));
            secondDayButton.setContentDescription(this.getResources().getString(StringIds2.secondDayButtonDescription));
            thirdDayButton.setContentDescription(this.getResources().getString(StringIds2.thirdDayButtonDescription));
            fourthDayButton.setContentDescription(this.getResources().getString(StringIds2.fourthDayButtonDescription));
            fifthDayButton.setContentDescription(this.getResources().getString(StringIds2.fifthDayButtonDescription));
            sixthDayButton.setContentDescription(this.getResources().getString(StringIds2.sixthDayButtonDescription));
            seventhDayButton.setContentDescription(this.getResources().getString(StringIds2.seventhDayButtonDescription));
        }
    }

    // region Getters and setters.
    public void setInteractionListener(TelviRixView listener) {
        interactionListener = listener;

    }

    public void setPresenter(TriggerListPresenter p) {
        presenter = p;
    }
    // endregion
}
