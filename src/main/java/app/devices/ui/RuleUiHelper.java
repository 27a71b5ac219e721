/*
 * Builds the input views of a rule editor for one device property: a switch row, an option
 * selector, a number field and a slider. It also converts between stored codes or durations and
 * their display labels. Every view reports its value as a string through the one static
 * ValueListener, so setListener must be called first, or each create method returns null. Each
 * create method reports the property's current value as soon as the view is built, so a value
 * exists before any user input. Option lists come from buildItemLabels, which localizes raw values
 * through applyStateLabels using the shared currentIndex.
 */
package app.devices.ui;

import app.DeviceCacheManager;
import app.gateway.model.ScreenType;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.res.DimenIds;
import app.res.ColorIds;
import app.res.ResourceIds;
import app.res.StringIds2;
import app.util2.CommonUtils;
import app.util2.ValueTranslator;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.telviRix.ComparisonOperator;
import com.telnovel.smarthome.presentation.widgets.ObloEditText;
import com.telnovel.smarthome.presentation.widgets.ObloSeekBar;

import android.content.Context;
import android.text.InputFilter;
import android.util.Range;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import logging.Logger2;

import java.util.ArrayList;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class RuleUiHelper {

    public interface ValueListener {
        void onValueChanged(String value);
    }

    /**
     * Shared by every view built here and by ItemPickerDialog. Handlers read it at event time, so
     * replacing it redirects events from views built earlier.
     */
    public static ValueListener listener;
    public static Logger2 log = Logger2.forClass(RuleUiHelper.class);
    /**
     * Passed to applyStateLabels as its position, where one case treats it as a device id. It
     * keeps the value last set by buildItemLabelsAt until the next such call.
     */
    public static int currentIndex = 0;

    public static ValueListener getListener() {
        return listener;
    }

    public static void setListener(ValueListener listener) {
        RuleUiHelper.listener = listener;
    }

    public static ComparisonOperator comparisonFromCode(String code) {
        // Any code other than EQ, LT or GT yields null; a null code throws NullPointerException
        // from equals.
        if (code.equals("EQ")) {
            return ComparisonOperator.EQ;
        }
        if (code.equals("LT")) {
            return ComparisonOperator.LESS_THEN;
        }
        if (code.equals("GT")) {
            return ComparisonOperator.GREATER_THEN;
        }
        return null;
    }

    public static String durationToLabel(Context ctx, Integer duration) {
        // Any duration other than the five values tested below, such as 0 or 20*1000, keeps this
        // "0" label. A null Integer throws NullPointerException when it is unboxed for the
        // comparisons.
        var result = "0 " + ctx.getString(StringIds2.stringIdBz);

        if (duration == 10*1000) {
            result = "10 " + ctx.getString(StringIds2.stringIdBz);
        }
        if (duration == 30*1000) {
            result = "30 " + ctx.getString(StringIds2.stringIdBz);
        }
        if (duration == 60*1000) {
            result = "1 " + ctx.getString(StringIds2.stringIdIh);
        }
        if (duration == 5*60*1000) {
            result = "5 " + ctx.getString(StringIds2.stringIdJh);
        }
        if (duration == 30*60*1000) {
            result = "30 " + ctx.getString(StringIds2.stringIdJh);
        }
        return result;
    }

    /**
     * Uses the same five labels as durationToLabel and durationOptions, so all three must change
     * together; an unrecognized label maps back to 0.
     */
    public static int labelToDuration(Context ctx, String label) {
        var result = 0;

        if (label.equals("10 " + ctx.getString(StringIds2.stringIdBz))) {
            result = 10*1000;
        }
        if (label.equals("30 " + ctx.getString(StringIds2.stringIdBz))) {
            result = 30*1000;
        }
        if (label.equals("1 " + ctx.getString(StringIds2.stringIdIh))) {
            result = 60*1000;
        }
        if (label.equals("5 " + ctx.getString(StringIds2.stringIdJh))) {
            result = 5*60*1000;
        }
        if (label.equals("30 " + ctx.getString(StringIds2.stringIdJh))) {
            result = 30*60*1000;
        }

        return result;
    }

    /**
     * Any other operator yields null, and a null op throws NullPointerException.
     */
    public static String comparisonToCode(ComparisonOperator op) {
        if (op.equals(ComparisonOperator.EQ)) {
            return "EQ";
        }
        if (op.equals(ComparisonOperator.LESS_THEN)) {
            return "LT";
        }
        if (op.equals(ComparisonOperator.GREATER_THEN)) {
            return "GT";
        }
        return null;
    }

    public static ArrayList<String> buildItemLabels(DeviceProperty relevantDeviceProperty) {
        // fetch available values
        var labels = new ArrayList<String>();
        var options = relevantDeviceProperty.getOptions();
        options.forEach(option -> labels.add(option.asString()));

        // The list is modified in place, so the returned labels can differ in count and content
        // from the device's options. For example, any option list containing locked becomes
        // exactly three localized labels.
        applyStateLabels(relevantDeviceProperty.getServiceName(), relevantDeviceProperty.getPropertyName(), labels, currentIndex);

        return labels;
    }

    public static ArrayList<String> buildItemLabelsAt(DeviceProperty relevantDeviceProperty, int status) {
        // Stores status in the shared currentIndex, which also applies to later plain
        // buildItemLabels calls.
        currentIndex = status;
        return buildItemLabels(relevantDeviceProperty);
    }

    public static float parseFloatOrZero(String s) throws NumberFormatException {
        Float out;
        // Float.valueOf throws NumberFormatException on malformed text, and that exception reaches
        // the caller as the throws clause declares.
        if ((out = Float.valueOf(s)) != null) {
            return Float.parseFloat(s);
        }
        return 0;
    }

    public static int parseIntOrZero(String s) throws NumberFormatException {
        Integer out;
        if ((out = Integer.valueOf(s)) != null) {
            return Integer.valueOf(s);
        }
        return 0;
    }

    /**
     * Tries integer parsing first, then falls back to float parsing truncated toward zero. "21.7"
     * fails Integer.valueOf, parses as 21.7 and returns 21; "-2.5" returns -2. A float beyond the
     * int range saturates, so "1e10" gives Integer.MAX_VALUE. Text that neither parser accepts is
     * logged and gives 0.
     */
    public static int parseNumberToInt(String s) {
        int out = 0;
        try {
            out = parseIntOrZero(s);
        } catch (NumberFormatException e) {
            float out2 = 0;
            try {
                out2 = parseFloatOrZero(s);
            } catch (NumberFormatException e1) {
                log.error("convertStringToNumber: " + e1.getMessage());
                log.error("convertStringToNumber: Number cannot be converted into number");
                return 0;
            }
            out = (int)out2;
        }
        return out;
    }

    public static View createSwitchRow(Integer originalRequiredStatus, Context ctx, DeviceProperty relevantDeviceProperty){
        if (listener==null)
            return null;

        var originalRequiredLabelText = "";
        var svcName = relevantDeviceProperty.getServiceName();

        var row = new LinearLayout(ctx);
        row.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);

        var switcher = new SwitchCompat(ctx);
        switcher.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT));
        // Boolean.parseBoolean is true only for "true" in any letter case, so values such as "1"
        // or "on" leave the switch unchecked.
        Boolean checked = Boolean.parseBoolean(relevantDeviceProperty.getValue().asString());
        switcher.setChecked(checked);

        row.addView(switcher);

        var textLabel = new TextView(ctx);
        textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(DimenIds.dimenW));
        textLabel.setTextColor(ctx.getResources().getColor(ColorIds.colorS));
        textLabel.setSingleLine();
        originalRequiredLabelText = checked
                ? ValueTranslator.translateSwitchValue(originalRequiredStatus, relevantDeviceProperty.getServiceName(), relevantDeviceProperty.getPropertyName(), relevantDeviceProperty.getValue().asString())
                : ValueTranslator.translateSwitchValue(originalRequiredStatus, relevantDeviceProperty.getServiceName(), relevantDeviceProperty.getPropertyName(), relevantDeviceProperty.getValue().asString());
        textLabel.setText(originalRequiredLabelText);
        var textLabelParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        textLabelParams.setMargins(ctx.getResources().getDimensionPixelSize(DimenIds.dimenH), 0, 0, 0);
        textLabelParams.gravity = Gravity.CENTER;
        textLabel.setLayoutParams(textLabelParams);

        if (SmartHomeApplication.isCustomTheme()) {
            textLabel.setTextColor(ctx.getResources().getColor(ColorIds.colorS));
        }

        row.addView(textLabel);

        // Reports the current value up front, so the rule has a value even if the switch is never
        // toggled.
        listener.onValueChanged(relevantDeviceProperty.getValue().asString());

        // Attached after setChecked, so setting the initial state does not fire onSwitchToggled.
        // Attaching it earlier would report a toggle the user never made.
        switcher.setOnCheckedChangeListener((button, isChecked) -> onSwitchToggled(textLabel, originalRequiredStatus, relevantDeviceProperty, button, isChecked));

        return row;
    }

    public static View createSelectorView(int status, Context ctx, DeviceProperty relevantDeviceProperty) {
        if (listener==null)
            return null;

        var scene = new TextView(ctx);

        var sceneParams = new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        scene.setLayoutParams(sceneParams);
        scene.setGravity(Gravity.CENTER);
        scene.setCompoundDrawablesWithIntrinsicBounds(null, null, ctx.getResources().getDrawable(ResourceIds.resourceIdSmallQ2), null);
        scene.setTextColor(ctx.getResources().getColor(ColorIds.colorS));
        scene.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(DimenIds.dimenW));
        scene.setBackground(ctx.getResources().getDrawable(ResourceIds.resourceIdBc));
        scene.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        // Also sets currentIndex to status, which applyStateLabels uses while building these
        // labels.
        var items = buildItemLabelsAt(relevantDeviceProperty, status);

        // Range.create throws IllegalArgumentException when the lower bound exceeds the upper,
        // which an empty list would cause. With no items, the view stays blank and nothing is
        // reported.
        if (items.size() > 0) {
            var range = Range.create(0, items.size() - 1);
            // The value is treated as an index into the labels. With three items and a value of 4,
            // the range 0..2 rejects it, so the first label is shown and "0" is reported.
            if (range.contains(relevantDeviceProperty.getValue().asInt())) {
                scene.setText(items.get(relevantDeviceProperty.getValue().asInt()));
                listener.onValueChanged(relevantDeviceProperty.getValue().asString());
            } else {
                scene.setText(items.get(0));
                listener.onValueChanged("0");
            }
        }

        scene.setOnClickListener(e -> showItemPicker(ctx, items, scene, e));

        return scene;
    }

    public static void showItemPicker(Context ctx, ArrayList<String> items, TextView textView, View view) {
        // The same list serves as both labels and items, so a tap writes the tapped label into
        // textView and reports its index.
        var picker = new ItemPickerDialog(ctx, items, items, textView);
    }

    public static View createNumberField(View row, Context ctx, boolean validator, ServiceValue initValue, boolean positiveOnly) {
        if (listener==null)
            return null;

        var numberField = new ObloEditText(ctx);

        var numberFieldParams = new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        numberField.setLayoutParams(numberFieldParams);
        if (positiveOnly) {
            // With positiveOnly, the field is formatted from the float's magnitude, so -3.5 is
            // shown from 3.5.
            numberField.setText(CommonUtils.formatNumber(new PrimitiveValue(Float.valueOf(Math.abs(initValue.asFloat()))).asString(), "##.#", false));
        } else {
            numberField.setText(CommonUtils.formatNumber(initValue.asString(), "##.#", false));
        }
        // The listener gets the signed initial value, even when the field shows only its
        // magnitude.
        listener.onValueChanged(CommonUtils.formatNumber(initValue.asString(), "##.#", false));
        numberField.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(DimenIds.dimenW));
        numberField.setGravity(Gravity.CENTER);
        numberField.setBackground(ctx.getResources().getDrawable(ResourceIds.resourceIdBc));
        numberField.setTextColor(ctx.getResources().getColor(ColorIds.colorS));
        numberField.setSingleLine();
        numberField.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        if (validator) {
            // Caps input at six characters, counting any sign or decimal point.
            numberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }

        return numberField;
    }

    /**
     * Turns slider positions back into property values, using the minimum and step that
     * createSliderRow derived from the option labels. It shows each value beside the slider and
     * reports it to the shared listener.
     */
    public static class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {

        public DeviceProperty source;
        public int minValue;
        public TextView valueView;
        public double mPr2sSliderStep;

        public SliderChangeListener(DeviceProperty source, TextView valueView, int minValue, double mPr2sSliderStep) {
            this.source = source;
            this.valueView = valueView;
            this.minValue = minValue;
            this.mPr2sSliderStep = mPr2sSliderStep;

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Without a listener, it returns before updating the label, which keeps its previous
            // text.
            if (RuleUiHelper.getListener()==null)
                return;

            // With min 10 and step 0.5, progress 7 gives 13.5 and progress 8 gives 14.0.
            double progressValue = seekBar.getProgress() * mPr2sSliderStep + minValue;
            // The display depends on whether the step is whole, while the report depends on
            // whether the value is whole. Progress 8 above shows "14.0" yet reports "14"; with a
            // step of 2, every value shows and reports as an integer.
            if (mPr2sSliderStep % 1 == 0) {
                valueView.setText(String.valueOf((int) progressValue));
            } else {
                valueView.setText(String.valueOf(progressValue));
            }

            if (progressValue % 1 == 0) {
                RuleUiHelper.getListener().onValueChanged(String.valueOf((int) progressValue));
            } else {
                RuleUiHelper.getListener().onValueChanged(String.valueOf(progressValue));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Splits a row of weight sum 3 between a slider of weight 2.5 and a value label of weight 0.5.
     */
    public static View createSliderRow(Context ctx, DeviceProperty relevantDeviceProperty, int originalRequiredStatus) {
        if (listener==null)
            return null;

        var seekBarRow = new LinearLayout(ctx);
        seekBarRow.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        seekBarRow.setOrientation(LinearLayout.HORIZONTAL);
        seekBarRow.setWeightSum(3);

        // Parsing sees the labels after applyStateLabels has run, with currentIndex set to
        // originalRequiredStatus.
        var items = buildItemLabelsAt(relevantDeviceProperty,originalRequiredStatus);

        int min = 0;
        int max = 0;
        double step = 1;

        // items hold min, max and an optional step
        try {
            // Needs at least two labels; with fewer, the IndexOutOfBoundsException is not caught
            // below.
            min = Integer.parseInt(items.get(0));
            max = Integer.parseInt(items.get(1));
            step = items.size() > 2
                    ? Double.parseDouble(items.get(2))
                    : 1;
        } catch (NumberFormatException e) {
            // Any unparsable label collapses the range to 0..0. If only the step fails to parse,
            // step stays 1 because its assignment never completes.
            min = 0;
            max = 0;
        }

        var seekBar = new ObloSeekBar(ctx);

        int status = parseNumberToInt(relevantDeviceProperty.getValue().asString());

        // Min 10, max 30 and step 0.5 give 40 positions, and a value of 15 gives progress 10.
        // parseNumberToInt truncates first, so "15.7" also starts at 10.
        seekBar.setMax((int) ((max - min) / step));
        seekBar.setProgress((int) ((status - min) / step));
        // Reports the raw value string, not the value implied by the slider position.
        listener.onValueChanged(relevantDeviceProperty.getValue().asString());

        seekBar.setMinimumHeight(1);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(0, MATCH_PARENT, 2.5f));

        seekBarRow.addView(seekBar);

        var textLabel = new TextView(ctx);
        textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(DimenIds.dimenW));
        textLabel.setTextColor(ctx.getResources().getColor(ColorIds.colorS));
        textLabel.setSingleLine();
        textLabel.setText(relevantDeviceProperty.getValue().asString());
        var textLabelParams = new LinearLayout.LayoutParams(0, MATCH_PARENT, 0.5f);
        textLabelParams.setMargins(ctx.getResources().getDimensionPixelSize(DimenIds.dimenE), ctx.getResources().getDimensionPixelSize(DimenIds.dimenH), ctx.getResources().getDimensionPixelSize(DimenIds.dimenE), ctx.getResources().getDimensionPixelSize(DimenIds.dimenE));
        textLabelParams.gravity = Gravity.CENTER;
        textLabel.setLayoutParams(textLabelParams);

        if (SmartHomeApplication.isCustomTheme()) {
            textLabel.setTextColor(ctx.getResources().getColor(ColorIds.colorS));
        }

        seekBarRow.addView(textLabel);

        // Attached after setProgress, so the initial position does not fire SliderChangeListener,
        // and the label keeps the raw value until the slider moves.
        seekBar.setOnSeekBarChangeListener(new SliderChangeListener(relevantDeviceProperty, textLabel, min, step));

        return seekBarRow;

    }

    /**
     * Parameters arrive as revision, minor, major but print major first, so formatVersion(3, 2, 1)
     * returns "1.2.3".
     */
    public static String formatVersion(int revision, int minor, int major) {
        return major + "." + minor + "." + revision;
    }

    public static ArrayList<String> durationOptions(Context context) {
        var options = new ArrayList<String>();
        options.add("10 " + context.getString(StringIds2.stringIdBz));
        options.add("30 " + context.getString(StringIds2.stringIdBz));
        options.add("1 " + context.getString(StringIds2.stringIdIh));
        options.add("5 " + context.getString(StringIds2.stringIdJh));
        options.add("30 " + context.getString(StringIds2.stringIdJh));

        return options;
    }

    // Replaces raw option values with their localized labels
    public static void applyStateLabels(String svcName, String propName, ArrayList<String> labels, int position) {
        // Checks run in this order, and only the first match applies. Each match replaces the
        // whole list with a fixed number of localized labels, whatever its original length.
        // Pickers report positions, so the order of the added labels decides which index each
        // choice sends.
        if (labels.contains("locked")) {
            labels.clear();
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdZg));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdXJ));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdOn));
        } else if (labels.contains("UNHEALTHY")) {
            labels.clear();
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdXz));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdZz));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdBA));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdCA));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdYz));
        } else if (labels.contains("Strobe")) {
            labels.clear();
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdKm));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdKk));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdLowerLk));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdRk));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdSk));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdLk));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdMk));
        } else if (labels.contains("Idle") && labels.contains("TriplePress")) {
            labels.clear();
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdEl));
            labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdKl));
            // Here position is used as a device id. When the cached device's class name is "Not
            // supported", the last three labels come in a different order, which changes the index
            // each one reports.
            var device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(position);
            if (device != null && device.getClassName().equals("Not supported")) {
                labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdEk));
                labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdQm));
                labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdFl));
            } else {
                labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdFl));
                labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdEk));
                labels.add(SmartHomeApplication.getContext().getString(StringIds2.stringIdQm));
            }
        } else {
            // The copy is needed because labels is cleared before being rebuilt from its old
            // contents.
            var oldLabels = new ArrayList<>(labels);
            labels.clear();
            for(int i = 0;i<oldLabels.size();i++) {
                // Each label is resolved for ScreenType.TRIGGER, and an empty result falls back to
                // translateLabel, so the output keeps one label per input in the same order.
                if (!ValueTranslator.resolveDisplayValue(svcName, propName, oldLabels.get(i), position, ScreenType.TRIGGER).isEmpty()) {
                    labels.add(ValueTranslator.resolveDisplayValue(svcName, propName, oldLabels.get(i), position, ScreenType.TRIGGER));
                } else {
                    labels.add(ValueTranslator.translateLabel(oldLabels.get(i)));
                }
            }
        }
    }

    /**
     * Pads each part below 10 with a leading zero, so (7, 5) gives "07:05" and (14, 30) gives
     * "14:30".
     */
    public static String formatTime(int hour, int minute) {
        var pr2s = "";

        if (hour < 10) {
            pr2s += "0" + hour;
        } else {
            pr2s += hour;
        }

        if (minute < 10) {
            pr2s += ":0" + minute;
        } else {
            pr2s += ":" + minute;
        }
        return pr2s;
    }



    /**
     * Reads the static listener at toggle time, so a listener must still be set when the user
     * flips the switch; it reports "true" or "false".
     */
    public static void onSwitchToggled(TextView textLabel, Integer originalRequiredStatus, DeviceProperty relevantDeviceProperty, CompoundButton button, boolean isChecked){
        textLabel.setText(ValueTranslator.translateSwitchValue(originalRequiredStatus, relevantDeviceProperty.getServiceName(), relevantDeviceProperty.getPropertyName(), isChecked ? "true" : "false"));
        listener.onValueChanged(String.valueOf(isChecked));
    }
}
