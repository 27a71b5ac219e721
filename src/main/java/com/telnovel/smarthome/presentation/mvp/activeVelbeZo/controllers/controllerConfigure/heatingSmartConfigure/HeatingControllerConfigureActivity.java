/*
 * Lets the user edit one day's heating schedule for a cached device: four period start times and
 * four preset temperatures, drawn as bars and as weighted time slots. initContent reads the intent
 * extras into the baseline fields, binds views, attaches the presenter, and fills the texts. It
 * then reads the temperature range from the device cache and lays out slots and bars. Clicks open
 * time pickers with fixed per-period ranges, step temperatures within the range, toggle days or
 * choose a preset. onTimeSet shifts neighbouring times to keep their order and recomputes the
 * layout. Done compares the shown values with a baseline and sends only the changed properties,
 * through the presenter, for the chosen days.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.heatingSmartConfigure;

import app.DeviceCacheManager;
import app.res.R;

import app.gateway.model.DayPeriod;

import androidx.core.view.MenuItemCompat;

import app.json.ServiceValue;

import app.model2.ObloDevice;
import app.model2.DeviceProperty;
import app.model2.Service2;

import app.presenter2.BaseGatewayActivity;

import app.controls.RestrictedTimePickerDialog;

import app.util2.ContentDescriber;
import app.util2.ServiceDescriptions;

import zalvimex.DeviceEventsPresenter;
import zalvimex.DevicePropertyView;

import androidx.appcompat.app.ActionBar;

import logging.Logger2;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Heating controller configure activity.
 */
public class HeatingControllerConfigureActivity extends BaseGatewayActivity
        implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, DevicePropertyView, ContentDescriber {

    public Logger2 log = Logger2.forClass(HeatingControllerConfigureActivity.class);

    /**
     * Created at the end of initFields and attached in initContent; sendChangePropertyCommands
     * uses it to send each changed property value to the device.
     */
    public DeviceEventsPresenter presenter;

    /**
     * Views
     */
    public Toolbar toolbar;
    public TextView toolbarTitle;
    /**
     * Five slot containers whose weights calculateWeights sets: midnight to morning, then morning,
     * day, evening, and night to midnight. Their layout params must be LinearLayout params, or the
     * cast in setViewWeight fails.
     */
    public RelativeLayout morningSlot;
    public RelativeLayout daySlot;
    public RelativeLayout eveningSlot;
    public RelativeLayout nightSlot;
    public RelativeLayout sleepSlot;
    /**
     * Hidden or shown only by showWeekDaysLayout, which shows it only when preset index 3 is
     * picked.
     */
    public LinearLayout weekDaysLayout;
    /**
     * Its layout-param height is the basis of computeHeightUnit, and those params must be
     * RelativeLayout params for the cast there to succeed.
     */
    public LinearLayout temperatureContainer;
    /**
     * Each margin view's layout-param height is taken off the container height before the
     * per-degree unit is computed, one margin view per bar.
     */
    public View dayBeforeNightMarginView;
    public View morningMarginView;
    public View dayMarginView;
    public View eveningMarginView;
    public View nightMarginView;
    /**
     * Labels beside the bars; updateViews always rewrites them, setTemperatureViewHeights only
     * when asked to.
     */
    public TextView dayBeforeNightTemperatureLabel;
    public TextView morningTemperatureLabel;
    public TextView dayTemperatureLabel;
    public TextView eveningTemperatureLabel;
    public TextView nightTemperatureLabel;
    /**
     * The current edited temperatures, held as text such as "21°"; getNumberValue reads them back
     * for stepping, bar heights, change checks and sending.
     */
    public TextView morningTemperatureText;
    public TextView dayTemperatureText;
    public TextView eveningTemperatureText;
    public TextView nightTemperatureText;
    /**
     * Fixed at "00:00" and weighted like the midnight-to-morning slot, so it spans the first slot.
     */
    public TextView morningSlotLabel;
    public TextView morningTimeLabel;
    public TextView dayTimeLabel;
    public TextView eveningTimeLabel;
    public TextView nightTimeLabel;
    /**
     * The current start times as "HH:MM" text; convertToSeconds reads them back for ordering,
     * weights, change checks and sending.
     */
    public EditText morningStartEdit;
    public EditText dayStartEdit;
    public EditText eveningStartEdit;
    public EditText nightStartEdit;
    /**
     * Shows the chosen preset name; clicking it opens the preset list.
     */
    public EditText presetEdit;
    public ImageView morningDecreaseIcon;
    public ImageView morningIncreaseIcon;
    public ImageView dayDecreaseIcon;
    public ImageView dayIncreaseIcon;
    public ImageView eveningDecreaseIcon;
    public ImageView eveningIncreaseIcon;
    public ImageView nightDecreaseIcon;
    public ImageView nightIncreaseIcon;
    /**
     * Day toggles used only with preset index 3; each click flips the selected state and keeps
     * selectedDays in step with it.
     */
    public Button mondayButton;
    public Button tuesdayButton;
    public Button wednesdayButton;
    public Button thursdayButton;
    public Button fridayButton;
    public Button saturdayButton;
    public Button sundayButton;
    /**
     * Bars whose layout-param height is degrees times the unit from computeHeightUnit; the
     * day-before-night bar is only drawn, never edited.
     */
    public View dayBeforeNightTemperatureBar;
    public View morningTemperatureBar;
    public View dayTemperatureBar;
    public View eveningTemperatureBar;
    public View nightTemperatureBar;

    /**
     * The last clicked view, kept so setupPickerLimitations and onTimeSet know which period a
     * picker belongs to.
     */
    public View clickedView = null;
    /**
     * Rebuilt on every start-time click with that field's current hour and minute.
     */
    public RestrictedTimePickerDialog timePicker = null;
    /**
     * Range limits for every period's temperature, read from the DayPresetTemperature options;
     * both stay 0 when the cache has no such property.
     */
    public int minTemperature = 0;
    public int maxTemperature = 0;
    /**
     * Device and service to edit, from the extras; serviceName doubles as the day name for
     * getDayName and as the default target when sending.
     */
    public int deviceId;
    public String serviceName;
    /**
     * Start times in seconds after midnight, from the extras; they are the baseline for single-day
     * change checks and for the first layout.
     */
    public int morningTime;
    public int dayTime;
    public int eveningTime;
    public int nightTime;
    /**
     * Set only when morning or night is picked in onTimeSet. A value of 0 counts as "not picked"
     * in calculateWeights, so a 00:00 morning pick falls back to morningTime there.
     */
    public int pendingMorningTime;
    public int pendingNightTime;
    /**
     * Temperatures from the extras, used for the initial texts and as the baseline for single-day
     * change checks.
     */
    public int morningTemperature;
    public int dayTemperature;
    public int eveningTemperature;
    public int nightTemperature;
    /**
     * Read from the "nightTemperatureDayBefore" extra and only drawn as a bar; it is never edited
     * or sent.
     */
    public int dayBeforeNightTemperature;
    /**
     * Index picked in the preset list; -1 means no pick, and onDoneClicked treats it like index 0.
     */
    public int predefinedOption = -1;
    /**
     * Day names from DayPeriod; a toggle adds on select and removes on deselect, so each name
     * appears at most once.
     */
    public List<String> selectedDays = new ArrayList<>();

    /**
     * called to set the content
     */
    @Override
    public void initFields() {
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.layout_heating_controller_configure);
        toolbar = findViewById(R.id.edit_antonym_alias_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        morningSlot = findViewById(R.id.morning_slot);
        daySlot = findViewById(R.id.day_slot);
        eveningSlot = findViewById(R.id.evening_slot);
        nightSlot = findViewById(R.id.night_slot);
        sleepSlot = findViewById(R.id.sleep_slot);
        weekDaysLayout = findViewById(R.id.week_days_layout);
        temperatureContainer = findViewById(R.id.temperature_container);
        dayBeforeNightMarginView = findViewById(R.id.day_before_night_margin_view);
        morningMarginView = findViewById(R.id.morning_margin_view);
        dayMarginView = findViewById(R.id.day_margin_view);
        eveningMarginView = findViewById(R.id.evening_margin_view);
        nightMarginView = findViewById(R.id.night_margin_view);

        dayBeforeNightTemperatureLabel = findViewById(R.id.night_day_temperature_text);
        morningTemperatureLabel = findViewById(R.id.morning_temperature_label);
        dayTemperatureLabel = findViewById(R.id.day_temperature_text);
        eveningTemperatureLabel = findViewById(R.id.evening_temperature_text);
        nightTemperatureLabel = findViewById(R.id.night_temperature_text);

        morningTemperatureText = findViewById(R.id.temperatureMorningText);
        dayTemperatureText = findViewById(R.id.temperatureDayTimeText);
        eveningTemperatureText = findViewById(R.id.temperatureEveningText);
        nightTemperatureText = findViewById(R.id.temperatureNightTimeText);

        morningSlotLabel = findViewById(R.id.morning_slot_time);
        morningTimeLabel = findViewById(R.id.morning_time_label);
        dayTimeLabel = findViewById(R.id.day_time_label);
        eveningTimeLabel = findViewById(R.id.evening_time_label);
        nightTimeLabel = findViewById(R.id.night_time_label);

        morningStartEdit = findViewById(R.id.morningStartTime);
        dayStartEdit = findViewById(R.id.dayTimeStartTime);
        eveningStartEdit = findViewById(R.id.eveningStartTime);
        nightStartEdit = findViewById(R.id.nightTimeStartTime);
        presetEdit = findViewById(R.id.predefinedLabel);

        morningDecreaseIcon = findViewById(R.id.morningTemperatureDecrease);
        morningIncreaseIcon = findViewById(R.id.morningTemperatureIncrease);
        dayDecreaseIcon = findViewById(R.id.dayTimeTemperatureDecrease);
        dayIncreaseIcon = findViewById(R.id.dayTimeTemperatureIncrease);
        eveningDecreaseIcon = findViewById(R.id.eveningTemperatureDecrease);
        eveningIncreaseIcon = findViewById(R.id.eveningTemperatureIncrease);
        nightDecreaseIcon = findViewById(R.id.nightTemperatureDecrease);
        nightIncreaseIcon = findViewById(R.id.nightTemperatureIncrease);

        mondayButton = findViewById(R.id.monday_button);
        tuesdayButton = findViewById(R.id.tuesday_button);
        wednesdayButton = findViewById(R.id.wednesday_button);
        thursdayButton = findViewById(R.id.thursday_button);
        fridayButton = findViewById(R.id.friday_button);
        saturdayButton = findViewById(R.id.saturday_button);
        sundayButton = findViewById(R.id.sunday_button);

        dayBeforeNightTemperatureBar = findViewById(R.id.night_day_temperature_bar);
        morningTemperatureBar = findViewById(R.id.morning_temperature_bar);
        dayTemperatureBar = findViewById(R.id.day_temperature_bar);
        eveningTemperatureBar = findViewById(R.id.evening_temperature_bar);
        nightTemperatureBar = findViewById(R.id.night_temperature_bar);
        presenter = new DeviceEventsPresenter(this);
    }

    /**
     * Each key is optional; a missing key leaves its field at 0, or null for serviceName.
     */
    private void readIntentExtras() {
        final BaseBundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("morningTemperature")) {
                morningTemperature = extras.getInt("morningTemperature");
            }
            if (extras.containsKey("dayTemperature")) {
                dayTemperature = extras.getInt("dayTemperature");
            }
            if (extras.containsKey("eveningTemperature")) {
                eveningTemperature = extras.getInt("eveningTemperature");
            }
            if (extras.containsKey("nightTemperature")) {
                nightTemperature = extras.getInt("nightTemperature");
            }
            if (extras.containsKey("nightTemperatureDayBefore")) {
                dayBeforeNightTemperature = extras.getInt("nightTemperatureDayBefore");
            }
            if (extras.containsKey("morningTime")) {
                morningTime = extras.getInt("morningTime");
            }
            if (extras.containsKey("dayTime")) {
                dayTime = extras.getInt("dayTime");
            }
            if (extras.containsKey("eveningTime")) {
                eveningTime = extras.getInt("eveningTime");
            }
            if (extras.containsKey("nightTime")) {
                nightTime = extras.getInt("nightTime");
            }

            if (extras.containsKey("deviceId")) {
                deviceId = extras.getInt("deviceId");
            }

            // serviceName has to be present, because getDayName switches on it and a switch on a
            // null String throws NullPointerException.
            if (extras.containsKey("serviceName")) {
                serviceName = extras.getString("serviceName");
            }

        }

    }

    /**
     * Left empty; no sync result changes this screen.
     */
    @Override
    public void onSyncFinished() {

    }


    @Override
    public void initContent() {
        // The order matters: extras give serviceName and baselines, views must exist before the
        // presenter is attached and texts are set, and the range must be known before bar heights
        // are computed.
        log.debug("initView: ");
        readIntentExtras();
        initFields();
        attachPresenter(this, presenter);
        setupActionBar();
        setupFields();

        // Fills the start-time texts from the baseline seconds, so calculateWeights and later
        // picks can read them.
        calculateTimes();
        // Must run before calculateWeights, since bar heights divide by maxTemperature.
        setTemperatureMinMax();
        // False means slot weights come from the baseline fields rather than the texts, and the
        // four period labels get their initial values.
        calculateWeights(false);
        // Sizes the day-before-night bar again and, unlike calculateWeights, also writes its
        // label.
        updateViews(dayBeforeNightTemperature, dayBeforeNightTemperatureBar, dayBeforeNightTemperatureLabel, dayBeforeNightMarginView);
    }


    /**
     * Looks the service up in the device cache by deviceId and serviceName. It takes option 0 of
     * DayPresetTemperature as the minimum and option 1 as the maximum; that one range then applies
     * to all four periods.
     */
    public final void setTemperatureMinMax() {
        log.debug("setTemperatureMinMax: ");
        Service2 service = null;
        if (DeviceCacheManager.getInstance().getControllerById(deviceId) != null) {
            service = DeviceCacheManager.getInstance().getControllerById(deviceId).getServices().get(serviceName);
        }
        if (service != null && service.getPropertyMap() != null && service.getPropertyMap().get("DayPresetTemperature") != null) {
            List<ServiceValue> options = service.getPropertyMap().get("DayPresetTemperature").getOptions();
            minTemperature = options.get(0).getIntValue();
            maxTemperature = options.get(1).getIntValue();
        }
    }

    /**
     * Set days buttons, edit texts.. added as OnClickListener
     */
    public final void setupFields() {
        // Writes the baseline temperatures with a degree sign, for example 21 becomes "21°", and
        // routes every editable control to onClick.
        log.debug("setupFields: ");
        morningTemperatureText.setText(String.format("%s%s", morningTemperature, "\u00b0"));
        dayTemperatureText.setText(String.format("%s%s", dayTemperature, "\u00b0"));
        eveningTemperatureText.setText(String.format("%s%s", eveningTemperature, "\u00b0"));
        nightTemperatureText.setText(String.format("%s%s", nightTemperature, "\u00b0"));
        morningStartEdit.setOnClickListener(this);
        dayStartEdit.setOnClickListener(this);
        eveningStartEdit.setOnClickListener(this);
        nightStartEdit.setOnClickListener(this);
        presetEdit.setOnClickListener(this);
        morningDecreaseIcon.setOnClickListener(this);
        morningIncreaseIcon.setOnClickListener(this);
        dayDecreaseIcon.setOnClickListener(this);
        dayIncreaseIcon.setOnClickListener(this);
        eveningDecreaseIcon.setOnClickListener(this);
        eveningIncreaseIcon.setOnClickListener(this);
        nightDecreaseIcon.setOnClickListener(this);
        nightIncreaseIcon.setOnClickListener(this);
        mondayButton.setOnClickListener(this);
        tuesdayButton.setOnClickListener(this);
        wednesdayButton.setOnClickListener(this);
        thursdayButton.setOnClickListener(this);
        fridayButton.setOnClickListener(this);
        saturdayButton.setOnClickListener(this);
        sundayButton.setOnClickListener(this);
        morningSlotLabel.setText("00:00");
        // Shows the localized name of this day, matching option 0 of the preset list.
        presetEdit.setText(getDayName(serviceName));
    }

    /**
     * Set action bar in {@link Toolbar}, setDisplayHomeAsUpEnabled(true) , setDisplayShowTitleEnabled(false)
     */
    private void setupActionBar() {
        // The title comes from serviceName and is set only when an action bar exists.
        log.debug("setupActionBar: ");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(ServiceDescriptions.prefixLabel(serviceName));
        }
        // The action bar is passed as the first description so setContentDescriptions labels its
        // home action; a null bar matches neither branch there.
        setContentDescriptions(null, actionBar);
    }

    /**
     * Returns the localized day name for the given service name
     */
    public final String getDayName(String serviceName) {
        // Maps English day names to short localized labels; any other name gives an empty string,
        // and a null name throws.
        switch (serviceName) {
            case "Monday":
                return getString(R.string.string_mo);
            case "Tuesday":
                return getString(R.string.string_tu);
            case "Wednesday":
                return getString(R.string.string_we);
            case "Thursday":
                return getString(R.string.string_th);
            case "Friday":
                return getString(R.string.string_fr);
            case "Saturday":
                return getString(R.string.string_sa);
            case "Sunday":
                return getString(R.string.string_su);
            default:
                return "";
        }
    }

    /**
     * onClick actions
     */
    @Override
    public void onClick(View v) {
        log.debug("onClick: ");
        // Stored before branching so the picker limits and onTimeSet can tell which start time is
        // being edited.
        clickedView = v;
        if (v.getId() == R.id.morningStartTime) {
            // The picker opens at the field's current time; text such as "07:30" gives hour 7 and
            // minute 30, and unparseable text gives 00:00.
            timePicker = new RestrictedTimePickerDialog(this, this, parseTime(morningStartEdit.getText().toString())[0], parseTime(morningStartEdit.getText().toString())[1], true);
            openTimePickerDialog();
        } else if (v.getId() == R.id.dayTimeStartTime) {
            timePicker = new RestrictedTimePickerDialog(this, this, parseTime(dayStartEdit.getText().toString())[0], parseTime(dayStartEdit.getText().toString())[1], true);
            openTimePickerDialog();
        } else if (v.getId() == R.id.eveningStartTime) {
            timePicker = new RestrictedTimePickerDialog(this, this, parseTime(eveningStartEdit.getText().toString())[0], parseTime(eveningStartEdit.getText().toString())[1], true);
            openTimePickerDialog();
        } else if (v.getId() == R.id.nightTimeStartTime) {
            timePicker = new RestrictedTimePickerDialog(this, this, parseTime(nightStartEdit.getText().toString())[0], parseTime(nightStartEdit.getText().toString())[1], true);
            openTimePickerDialog();
        } else if (v.getId() == R.id.predefinedLabel) {
            openPredefinedOptions();
        } else if (v.getId() == R.id.morningTemperatureDecrease) {
            // Steps by one degree from the shown text: "21°" becomes 20. Only a value inside the
            // range is shown and redrawn; otherwise the click does nothing.
            int value = getNumberValue(morningTemperatureText.getText().toString());
            value--;
            if (isValidTemperature(value)) {
                morningTemperatureText.setText(String.format("%s%s", value, "\u00b0"));
                updateViews(value, morningTemperatureBar, morningTemperatureLabel, morningMarginView);
            }
        } else if (v.getId() == R.id.morningTemperatureIncrease) {
            int value = getNumberValue(morningTemperatureText.getText().toString());
            value++;
            if (isValidTemperature(value)) {
                morningTemperatureText.setText(String.format("%s%s", value, "\u00b0"));
                updateViews(value, morningTemperatureBar, morningTemperatureLabel, morningMarginView);
            }
        } else if (v.getId() == R.id.dayTimeTemperatureDecrease) {
            int value = getNumberValue(dayTemperatureText.getText().toString());
            value--;
            if (isValidTemperature(value)) {
                dayTemperatureText.setText(String.format("%s%s", value, "\u00b0"));
                updateViews(value, dayTemperatureBar, dayTemperatureLabel, dayMarginView);
            }
        } else if (v.getId() == R.id.dayTimeTemperatureIncrease) {
            int value = getNumberValue(dayTemperatureText.getText().toString());
            value++;
            if (isValidTemperature(value)) {
                dayTemperatureText.setText(String.format("%s%s", value, "\u00b0"));
                updateViews(value, dayTemperatureBar, dayTemperatureLabel, dayMarginView);
            }
        } else if (v.getId() == R.id.eveningTemperatureDecrease) {
            int value = getNumberValue(eveningTemperatureText.getText().toString());
            value--;
            if (isValidTemperature(value)) {
                eveningTemperatureText.setText(String.format("%s%s", value, "\u00b0"));
                updateViews(value, eveningTemperatureBar, eveningTemperatureLabel, eveningMarginView);
            }
        } else if (v.getId() == R.id.eveningTemperatureIncrease) {
            int value = getNumberValue(eveningTemperatureText.getText().toString());
            value++;
            if (isValidTemperature(value)) {
                eveningTemperatureText.setText(String.format("%s%s", value, "\u00b0"));
                updateViews(value, eveningTemperatureBar, eveningTemperatureLabel, eveningMarginView);
            }
        } else if (v.getId() == R.id.nightTemperatureDecrease) {
            int value = getNumberValue(nightTemperatureText.getText().toString());
            value--;
            if (isValidTemperature(value)) {
                nightTemperatureText.setText(String.format("%s%s", value, "\u00b0"));
                updateViews(value, nightTemperatureBar, nightTemperatureLabel, nightMarginView);
            }
        } else if (v.getId() == R.id.nightTemperatureIncrease) {
            int value = getNumberValue(nightTemperatureText.getText().toString());
            value++;
            if (isValidTemperature(value)) {
                nightTemperatureText.setText(String.format("%s%s", value, "\u00b0"));
                updateViews(value, nightTemperatureBar, nightTemperatureLabel, nightMarginView);
            }
        } else if (v.getId() == R.id.monday_button) {
            // The button's selected state is the source of truth; the list follows it with an add
            // or a remove.
            mondayButton.setSelected(!mondayButton.isSelected());
            if (mondayButton.isSelected()) {
                selectedDays.add(DayPeriod.MONDAY.getName());
            } else {
                selectedDays.remove(DayPeriod.MONDAY.getName());
            }
        } else if (v.getId() == R.id.tuesday_button) {
            tuesdayButton.setSelected(!tuesdayButton.isSelected());
            if (tuesdayButton.isSelected()) {
                selectedDays.add(DayPeriod.TUESDAY.getName());
            } else {
                selectedDays.remove(DayPeriod.TUESDAY.getName());
            }
        } else if (v.getId() == R.id.wednesday_button) {
            wednesdayButton.setSelected(!wednesdayButton.isSelected());
            if (wednesdayButton.isSelected()) {
                selectedDays.add(DayPeriod.WEDNESDAY.getName());
            } else {
                selectedDays.remove(DayPeriod.WEDNESDAY.getName());
            }
        } else if (v.getId() == R.id.thursday_button) {
            thursdayButton.setSelected(!thursdayButton.isSelected());
            if (thursdayButton.isSelected()) {
                selectedDays.add(DayPeriod.THURSDAY.getName());
            } else {
                selectedDays.remove(DayPeriod.THURSDAY.getName());
            }
        } else if (v.getId() == R.id.friday_button) {
            fridayButton.setSelected(!fridayButton.isSelected());
            if (fridayButton.isSelected()) {
                selectedDays.add(DayPeriod.FRIDAY.getName());
            } else {
                selectedDays.remove(DayPeriod.FRIDAY.getName());
            }
        } else if (v.getId() == R.id.saturday_button) {
            saturdayButton.setSelected(!saturdayButton.isSelected());
            if (saturdayButton.isSelected()) {
                selectedDays.add(DayPeriod.SATURDAY.getName());
            } else {
                selectedDays.remove(DayPeriod.SATURDAY.getName());
            }
        } else if (v.getId() == R.id.sunday_button) {
            sundayButton.setSelected(!sundayButton.isSelected());
            if (sundayButton.isSelected()) {
                selectedDays.add(DayPeriod.SUNDAY.getName());
            } else {
                selectedDays.remove(DayPeriod.SUNDAY.getName());
            }
        }
    }

    /**
     * Redraws one bar for a new temperature and rewrites its label. Example: a unit of 16 pixels
     * and 21 degrees give a height of 336.
     */
    public final void updateViews(int temperature, View bar, TextView textView, View marginBar) {
        log.debug("updateViews: " + temperature);
        ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
        layoutParams.height = computeHeightUnit(bar, marginBar) * temperature;
        bar.setLayoutParams(layoutParams);
        textView.setText(String.format("%s%s", temperature, "\u00b0"));
    }

    /**
     * Check if temperature is valid in expected range
     * @param temperatureValue temperature value
     * @return - True if temperatureValue  (minTemperature <= temperatureValue <= maxTemperature)
     *           False if  temperatureValue < minTemperature || temperatureValue > maxTemperature
     */
    public final boolean isValidTemperature(int temperatureValue) {
        // Both ends are inclusive; with min 16 and max 28, a value of 28 passes and 29 fails.
        log.debug("validTemperatureValue: " + temperatureValue);
        return temperatureValue >= minTemperature && temperatureValue <= maxTemperature;
    }

    /**
     * Splits seconds after midnight into hour and minute, dropping leftover seconds: 27030 gives 7
     * and 30.
     */
    public final int[] splitSeconds(int seconds) {
        log.debug("parseTime (int): " + seconds);
        int[] timeNumeric = new int[2];
        timeNumeric[0] = seconds / 3600;
        timeNumeric[1] = (seconds % 3600) / 60;
        return timeNumeric;
    }

    public final int convertToSeconds(String value) {
        log.debug("convertToSeconds: " + value);
        // Inverse of splitSeconds for "HH:MM" text: "07:30" gives 7*3600 + 30*60 = 27000, and text
        // without a colon gives 0.
        return (parseTime(value)[0] * 3600) + (parseTime(value)[1] * 60);
    }

    /**
     * Zero-pads both parts: 25500 seconds gives "07:05".
     */
    public final String formatSeconds(int time) {
        log.debug("formatTime: " + time);
        return ("" + (splitSeconds(time)[0] < 10 ? "0" + splitSeconds(time)[0] : splitSeconds(time)[0])) + ":"
                + (splitSeconds(time)[1] < 10 ? "0" + splitSeconds(time)[1] : splitSeconds(time)[1]);
    }

    /**
     * Writes the same "HH:MM" text to the edit field and its label, so the two always agree.
     */
    public final void setTimeViews(int hourOfDay, int minute, EditText timeView, TextView labelView) {
        log.debug("formatTime: " + hourOfDay + ":" + minute);
        int hour = hourOfDay;
        // Hours of 24 or more are wrapped back once: 25 becomes 1.
        if (hour > 23)
            hour = hour - 24;
        String time = "" + (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);

        timeView.setText(time);
        labelView.setText(time);
    }

    public final void calculateTimes() {
        log.debug("calculateTimes: ");
        // Splits the baseline seconds into hour and minute: 25200 gives "07:00".
        setTimeViews(morningTime / 3600, morningTime % 3600 / 60, morningStartEdit, morningTimeLabel);

        setTimeViews(dayTime / 3600, dayTime % 3600 / 60, dayStartEdit, dayTimeLabel);

        setTimeViews(eveningTime / 3600, eveningTime % 3600 / 60, eveningStartEdit, eveningTimeLabel);

        setTimeViews(nightTime / 3600, nightTime % 3600 / 60, nightStartEdit, nightTimeLabel);
    }

    /**
     * Inflates the menu with the done action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);

        // Labels the done item, which reaches the MenuItem branch of setContentDescriptions.
        setContentDescriptions(null, menu.findItem(R.id.action_done));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the home and done actions.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes without sending anything; done sends the changes through onDoneClicked.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            log.debug("backPressed: ");
            finish();
            return true;
        }
        if (itemId == R.id.action_done) {
            onDoneClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void openPredefinedOptions() {
        log.debug("openPredefinedOptions: ");
        // The list order fixes the indexes that onDoneClicked switches on: 0 is this day, then
        // three further presets at 1, 2 and 3.
        final List<String> options = new ArrayList<String>() {{
            add(getDayName(serviceName));
            add(getString(R.string.string_week_days));
            add(getString(R.string.string_working_days));
            add(getString(R.string.string_all_days));
        }};

        new ListDialog<String>(this, R.string.string_presets, options) {
            @Override public void onItemClick(DialogInterface dialog, int which) {
                log.debug("openPredefinedOptions --> onItemClick: ");
                // Shows the picked label, keeps its index for onDoneClicked, and shows the day
                // toggles only for index 3.
                presetEdit.setText(options.get(which));
                predefinedOption = which;
                showWeekDaysLayout(which == 3);
            }

            @Override public void onPositiveClick(int which) {
                log.debug("openPredefinedOptions --> onPositiveClick: ");
            }

        };
    }

    public final void setViewWeight(View view, float weight) {
        log.debug("setViewWeight: " + weight);
        // Needs LinearLayout params on the view; weights are seconds, so only their ratios shape
        // the row.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }

    public final void showWeekDaysLayout(boolean show) {
        log.debug("showWeekDaysLayout: " + show);
        weekDaysLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void openTimePickerDialog() {
        log.debug("openTimePickerDialog: ");
        // Does nothing until a start-time click has built a picker; the range is set before
        // showing.
        if (timePicker != null) {
            setupPickerLimitations(timePicker);
            timePicker.show();
        }
    }

    /**
     * Done action pressed.
     * Send changed properties to the device for the chosen days
     */
    private void onDoneClicked() {
        // Chooses the target days from the preset index. Index 1 sends to the first five DayPeriod
        // values, index 2 to every DayPeriod value, and index 3 to the toggled days.
        log.debug("done: " + predefinedOption);
        switch (predefinedOption) {
            // -1 and 0 both send to this day only and compare with the extras baseline, not the
            // cache.
            case -1:
            case 0:
                sendChangePropertyCommands(serviceName, false);
                finish();
                break;
            case 1:
                // true makes each day's change check compare with that day's cached value, since
                // the extras only describe this day.
                for (int i = 0; i < 5; i++) {
                    sendChangePropertyCommands(DayPeriod.values()[i].getName(), true);
                }
                finish();
                break;
            case 2:
                for (int i = 0; i < DayPeriod.values().length; i++) {
                    sendChangePropertyCommands(DayPeriod.values()[i].getName(), true);
                }
                finish();
                break;
            case 3:
                // With no days toggled, a message dialog is shown and the screen stays open so the
                // user can pick at least one.
                if (selectedDays.size() != 0) {
                    for (String dayPeriod : selectedDays) {
                        sendChangePropertyCommands(dayPeriod, true);
                    }
                    finish();
                } else {
                    new MessageDialog(this, R.string.string_at_list_one_day, R.string.string_day_selection_title, false){
                        @Override public boolean onPositiveClick(DialogInterface dialog) {
                            return true;
                        }
                    };
                }
                break;
            // Any other index closes without sending.
            default:
                finish();
        }
    }

    /**
     * Fixes each picker's range from clickedView, in seconds turned into hour and minute by
     * splitSeconds.
     */
    public final void setupPickerLimitations(RestrictedTimePickerDialog timePicker) {
        log.debug("setupPickerLimitations: ");
        timePicker.setExactMode(true);
        if (clickedView != null) {
            int id = clickedView.getId();
            if (id == R.id.morningStartTime) {
                // Morning: 0 to 36000 seconds, that is 00:00 to 10:00.
                timePicker.setMinTime(splitSeconds(0)[0], splitSeconds(0)[1]);
                timePicker.setMaxTime(splitSeconds(36000)[0],
                        splitSeconds(36000)[1]);

            } else if (id == R.id.dayTimeStartTime) {
                // Day: 28800 to 72000 seconds, that is 08:00 to 20:00.
                timePicker.setMinTime(splitSeconds(28800)[0], splitSeconds(28800)[1]);
                timePicker.setMaxTime(splitSeconds(72000)[0],
                        splitSeconds(72000)[1]);

            } else if (id == R.id.eveningStartTime) {
                // Evening: 57600 to 79200 seconds, that is 16:00 to 22:00.
                timePicker.setMinTime(splitSeconds(57600)[0], splitSeconds(57600)[1]);
                timePicker.setMaxTime(splitSeconds(79200)[0],
                        splitSeconds(79200)[1]);

            } else if (id == R.id.nightTimeStartTime) {
                // Night: 72000 to 86340 seconds, that is 20:00 to 23:59.
                timePicker.setMinTime(splitSeconds(72000)[0], splitSeconds(72000)[1]);
                timePicker.setMaxTime(splitSeconds(86340)[0],
                        splitSeconds(86340)[1]);

            }
        }

    }

    public final int[] parseTime(String timeText) {
        log.debug("parseTime (String): " + timeText);
        int[] timeNumeric = new int[2];
        // Null text or text without a colon returns {0, 0}.
        if (timeText != null && timeText.contains(":")) {
            String[] arr = timeText.split(":");
            try {
                // A bad number is logged and leaves that part at 0; "ab:15" gives {0, 15}.
                timeNumeric[0] = Integer.parseInt(arr[0]);
                timeNumeric[1] = Integer.parseInt(arr[1]);

            } catch (NumberFormatException e) {
                log.error("parseTime (String):", e);
            }
        }
        return timeNumeric;
    }

    @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        log.debug("onTimeSet: " + hourOfDay + ":" + minute);
        // Writes the picked time, then pushes neighbours one hour away so the order morning, day,
        // evening, night holds. Finally it recomputes the slot weights.
        if (clickedView != null) {
            int id = clickedView.getId();
            if (id == R.id.morningStartTime) {
                setTimeViews(hourOfDay, minute, morningStartEdit, morningTimeLabel);

                // Example: morning picked at 09:30 while day starts at 09:00 moves day to 10:30.
                // Only day is checked here.
                pendingMorningTime = convertToSeconds(morningStartEdit.getText().toString());
                if (pendingMorningTime >= convertToSeconds(dayStartEdit.getText().toString())) {
                    adjustTime(dayStartEdit, dayTimeLabel, pendingMorningTime, true);
                }
            } else if (id == R.id.dayTimeStartTime) {
                setTimeViews(hourOfDay, minute, dayStartEdit, dayTimeLabel);

                // Day moving onto or before morning pulls morning back to one hour before day.
                if (convertToSeconds(dayStartEdit.getText().toString()) <= convertToSeconds(morningStartEdit.getText().toString())) {
                    adjustTime(morningStartEdit, morningTimeLabel, convertToSeconds(dayStartEdit.getText().toString()), false);
                }
                // Day moving onto or past evening pushes evening to one hour after day. The night
                // check after it sees that new evening, so the push can cascade.
                if (convertToSeconds(dayStartEdit.getText().toString()) >= convertToSeconds(eveningStartEdit.getText().toString())) {
                    adjustTime(eveningStartEdit, eveningTimeLabel, convertToSeconds(dayStartEdit.getText().toString()), true);
                }
                if (convertToSeconds(eveningStartEdit.getText().toString()) >= convertToSeconds(nightStartEdit.getText().toString())) {
                    adjustTime(nightStartEdit, nightTimeLabel, convertToSeconds(eveningStartEdit.getText().toString()), true);
                }
            } else if (id == R.id.eveningStartTime) {
                setTimeViews(hourOfDay, minute, eveningStartEdit, eveningTimeLabel);

                // Evening pulls day back and pushes night forward, each to one hour away from
                // evening.
                if (convertToSeconds(eveningStartEdit.getText().toString()) <= convertToSeconds(dayStartEdit.getText().toString())) {
                    adjustTime(dayStartEdit, dayTimeLabel, convertToSeconds(eveningStartEdit.getText().toString()), false);
                }
                if (convertToSeconds(eveningStartEdit.getText().toString()) >= convertToSeconds(nightStartEdit.getText().toString())) {
                    adjustTime(nightStartEdit, nightTimeLabel, convertToSeconds(eveningStartEdit.getText().toString()), true);
                }
            } else if (id == R.id.nightTimeStartTime) {
                setTimeViews(hourOfDay, minute, nightStartEdit, nightTimeLabel);

                // Kept for calculateWeights so the night slot reflects the new pick.
                pendingNightTime = convertToSeconds(nightStartEdit.getText().toString());
                if (pendingNightTime <= convertToSeconds(eveningStartEdit.getText().toString())) {
                    adjustTime(eveningStartEdit, eveningTimeLabel, pendingNightTime, false);
                }
                // After evening moves back, day moves to one hour before evening unless day is
                // already earlier than evening.
                if (convertToSeconds(eveningStartEdit.getText().toString()) <= convertToSeconds(dayStartEdit.getText().toString())) {
                    adjustTime(dayStartEdit, dayTimeLabel, convertToSeconds(eveningStartEdit.getText().toString()), false);
                }
            }
            // True makes the weights come from the edited texts; the four period labels are not
            // rewritten, since updateViews already did that.
            calculateWeights(true);
        }
    }

    public final void calculateWeights(boolean isTextChanged) {
        log.debug("calculateWeights: " + isTextChanged);
        int morningWeight;
        int dayWeight;
        int eveningWeight;
        int nightWeight;
        // Slot lengths are the gaps between consecutive start times: day 08:00 after morning 06:00
        // gives 7200 seconds.
        if (isTextChanged) {
            morningWeight = convertToSeconds(dayStartEdit.getText().toString()) - convertToSeconds(morningStartEdit.getText().toString());
            dayWeight = convertToSeconds(eveningStartEdit.getText().toString()) - convertToSeconds(dayStartEdit.getText().toString());
            eveningWeight = convertToSeconds(nightStartEdit.getText().toString()) - convertToSeconds(eveningStartEdit.getText().toString());
        } else {
            morningWeight = dayTime - morningTime;
            dayWeight = eveningTime - dayTime;
            eveningWeight = nightTime - eveningTime;
        }
        // The branch is chosen from the baseline nightTime even when the texts are used. Below a
        // day, the night slot runs to midnight: night at 22:00 (79200) gives 86400 - 79200 = 7200.
        if (nightTime >= 86400) {
            nightWeight = (isTextChanged && pendingNightTime != 0 ? pendingNightTime : nightTime) - 86400;
        } else {
            nightWeight = isTextChanged && pendingNightTime != 0 ?
                    86400 - pendingNightTime :
                    86400 - nightTime;
        }

        // The first value is the morning start itself, which is the span from midnight to morning.
        int[] adjustedWeights = computeSlotDurations(
                (isTextChanged && pendingMorningTime != 0) ? pendingMorningTime : morningTime,
                morningWeight,
                dayWeight,
                eveningWeight,
                nightWeight);

        // Slot i gets adjusted weight i, so the row of slots covers the day from midnight to
        // midnight.
        setViewWeight(morningSlot, adjustedWeights[0]);
        setViewWeight(daySlot, adjustedWeights[1]);
        setViewWeight(eveningSlot, adjustedWeights[2]);
        setViewWeight(nightSlot, adjustedWeights[3]);
        setViewWeight(sleepSlot, adjustedWeights[4]);

        // Labels are shifted one slot along the weights, so each start-time label spans the slot
        // that begins at that time.
        setViewWeight(morningSlotLabel, adjustedWeights[0]);
        setViewWeight(morningTimeLabel, adjustedWeights[1]);
        setViewWeight(dayTimeLabel, adjustedWeights[2]);
        setViewWeight(eveningTimeLabel, adjustedWeights[3]);
        setViewWeight(nightTimeLabel, adjustedWeights[4]);

        // The day-before-night label is never rewritten here; initContent writes it through
        // updateViews.
        setTemperatureViewHeights(dayBeforeNightTemperature, dayBeforeNightTemperatureLabel, dayBeforeNightTemperatureBar,false, dayBeforeNightMarginView);
        // The current temperatures come from the texts; labels are rewritten only on the first
        // layout.
        setTemperatureViewHeights(getNumberValue(morningTemperatureText.getText().toString()), morningTemperatureLabel, morningTemperatureBar, !isTextChanged, morningMarginView);
        setTemperatureViewHeights(getNumberValue(dayTemperatureText.getText().toString()), dayTemperatureLabel, dayTemperatureBar, !isTextChanged, dayMarginView);
        setTemperatureViewHeights(getNumberValue(eveningTemperatureText.getText().toString()), eveningTemperatureLabel, eveningTemperatureBar, !isTextChanged, eveningMarginView);
        setTemperatureViewHeights(getNumberValue(nightTemperatureText.getText().toString()), nightTemperatureLabel, nightTemperatureBar, !isTextChanged, nightMarginView);
    }

    /**
     * Sets the height of a temperature bar proportional to the temperature and optionally updates its label.
     *
     * @param temperature            number value to be translated into height
     * @param temperatureLabel       the view with the text to change
     * @param temperatureBar         the view that needs state changes
     * @param shouldUpdateLabelValue true if text label should be updated
     * @param marginBar              the view that defines the margin pad
     */
    public final void setTemperatureViewHeights(int temperature, TextView temperatureLabel,
                                           View temperatureBar, boolean shouldUpdateLabelValue, View marginBar) {
        // Uses the same unit arithmetic as updateViews, so both size bars identically.
        log.debug("setTemperatureViewHeights: " + temperature + "  set text: " + shouldUpdateLabelValue);
        ViewGroup.LayoutParams layoutParams = temperatureBar.getLayoutParams();
        layoutParams.height = computeHeightUnit(temperatureBar, marginBar) * temperature;
        temperatureBar.setLayoutParams(layoutParams);
        if (shouldUpdateLabelValue) {
            temperatureLabel.setText(String.format("%s%s", temperature, "\u00b0"));
        }
    }

    /**
     * Computes the height in pixels of one temperature degree from the container height
     * and the maximum temperature.
     *
     * @param temperatureBar the view referenced
     * @param marginBar      the view that defines the margin pad
     * @return height of one degree
     */
    public final int computeHeightUnit(View temperatureBar, View marginBar) {
        RelativeLayout.LayoutParams temperatureContainerLayoutParams =
                (RelativeLayout.LayoutParams) temperatureContainer.getLayoutParams();
        ViewGroup.LayoutParams marginBarLayoutParams = marginBar.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) temperatureBar.getLayoutParams();
        // Writes back to the field: a non-positive maximum becomes 1, which also moves the upper
        // bound used by isValidTemperature.
        maxTemperature = maxTemperature > 0 ? maxTemperature : 1;
        // Uses layout-param heights as set, not measured ones, with integer division. Example:
        // container 600, margin 100 and bottom margin 20 with a maximum of 30 give (600 - 100 -
        // 20) / 30 = 16 pixels per degree.
        return (temperatureContainerLayoutParams.height - marginBarLayoutParams.height - params.bottomMargin) / (maxTemperature);
    }

    /**
     * Computes the layout weights of the five time slots, giving each at least a minimum share.
     */
    public final int[] computeSlotDurations(int morning, int day, int evening, int night, int sleep) {
        // Returns five weights, each at least 8200; any value lifted to that floor takes its
        // shortfall equally from the others.
        int[] values = new int[]{morning, day, evening, night, sleep};
        int[] adjustedValues = new int[5];

        int total = values[0] + values[1] + values[2] + values[3] + values[4];          //computing total time for a day

        // When the five spans add to more than a day, each loses an equal fifth of the excess by
        // integer division: a total of 86405 takes 1 from each.
        if (total > 86400) {
            int divided = (total - 86400) / 5;
            int index = 0;
            for (int i = 0; i < 5; i++) {
                values[index++] = values[i] - divided;
            }
        }

        // Counts the spans under 8200 and the total needed to lift them to it.
        int belowCount = 0, belowSum = 0;
        for (int i = 0; i < 5; i++) {
            if (values[i] < 8200) {
                belowCount++;
                belowSum += 8200 - values[i];
            }
        }

        int index = 0;
        int adjustedBelowCount = belowCount;
        int adjustedBelowSum = belowSum;
        // A span whose equal share of that shortfall would take it under 8200 is pinned at 8200.
        // From then on it counts as lifted and adds its own shortfall, which is 0 once pinned.
        for (int i = 0; i < 5; i++) {
            if (values[i] < 8200)
                index++;
            else if (values[i] - belowSum / (5 - belowCount) < 8200) {
                adjustedBelowCount++;
                adjustedBelowSum += 8200 - values[i];
                values[index++] = 8200;
            } else
                index++;
        }

        // Example: spans 21600, 7200, 32400, 18000 and 7200 need 2000 more for the two short ones,
        // split as 2000 / 3 = 666 from each of the rest. That gives 20934, 8200, 31734, 17334 and
        // 8200.
        index = 0;
        for (int i = 0; i < 5; i++) {
            if (values[i] <= 8200) {
                adjustedValues[index++] = 8200;
            } else {
                // The divisor is never zero here, because a value above 8200 was not counted as
                // lifted.
                adjustedValues[index++] = values[i] - adjustedBelowSum / (5 - adjustedBelowCount);
            }
        }

        return adjustedValues;
    }

    /**
     * Shifts the given time one hour forward or backward and shows it in both views
     */
    public final void adjustTime(EditText timeView, TextView labelView, int timeInSeconds, boolean shouldIncrease) {
        log.debug("increaseSelectedTime: " + timeInSeconds + (shouldIncrease ? " increase time" : " decrease time"));
        // One hour either way: 36000 with increase gives 39600, shown as "11:00" in both views.
        int pendingTime = timeInSeconds + (shouldIncrease ? 3600 : -3600);
        timeView.setText(formatSeconds(pendingTime));
        labelView.setText(formatSeconds(pendingTime));
    }

    public final int getNumberValue(String temperature) {
        log.debug("getNumberValue: " + temperature);
        int tempInt = 0;
        try {
            if (temperature != null) {
                // Strips every degree sign and parses the rest: "21°" gives 21, "-3°" gives -3;
                // null or non-numeric text gives 0 with a warning.
                tempInt = temperature.endsWith("\u00b0") ? Integer.parseInt(temperature.replaceAll("\u00b0", ""))
                        : Integer.parseInt(temperature);
            }
        } catch (NumberFormatException e) {
            log.warn("getNumberValue: ", e);
        }
        return tempInt;
    }

    /**
     * Left empty; the screen does not react to property changes.
     */
    @Override public void onDevicePropertyChanged(String serviceName, String propertyName) {
        //added for interface definition
    }


    /**
     * Only the first description is examined, and screenTitle is not used.
     */
    @Override
    public void setContentDescriptions(String screenTitle, Object... descriptions) {

        //Toolbar
        if (descriptions[0] instanceof ActionBar) {
            final String contentDescriptions = getResources().getString(R.string.your_enum_stack_description_active_zone);
            ((ActionBar) descriptions[0]).setHomeActionContentDescription(contentDescriptions);
        }else if(descriptions[0] instanceof MenuItem) {
            final String contentDescriptor = getResources().getString(R.string.done_title);
            //Done button
            MenuItemCompat.setContentDescription(((MenuItem) descriptions[0]), contentDescriptor);
        }
    }

    /**
     * Leaves the screen without sending changes.
     */
    @Override
    public void resetNavigationState() {
        finish();
    }

    @Override
    public void setPinEntryEnabled(boolean isEnabled) {
        //not used here
    }

    /**
     * Sets the custom toolbar title view, since the action bar's own title is hidden.
     */
    @Override
    public void setActivityTitle(String toolbarTitle) {
        log.debug("setToolbarTitle: " + toolbarTitle);
        this.toolbarTitle.setText(toolbarTitle);
    }

    /**
     * Checks whether the given property of the given service differs from the shown value.
     */
    public final boolean isValueChanged(String secondsDay, String propertyName, boolean shouldCheckWeekDays) {
        // Returns false, so nothing is sent, unless the cached device has this service and
        // property. With the flag set, the shown value is compared with the cached value for that
        // day; otherwise it is compared with the extras baseline.
        log.debug("----> serviceName() "+"serviceName: " + secondsDay + ", propertyName: " + propertyName + ", checkMultipleDays: " + shouldCheckWeekDays);
        DeviceProperty deviceProperty = null;
        boolean hasChange = false;
        ObloDevice device = DeviceCacheManager.getInstance().getControllerById(deviceId);
        if (device != null
                && device.getServices().containsKey(secondsDay)
                && device.getServices().get(secondsDay).getPropertyMap().containsKey(propertyName)) {

            deviceProperty = device.getServices().get(secondsDay).getPropertyMap().get(propertyName);
        }


        if (deviceProperty != null) {
            // Temperatures are compared as parsed degrees and start times as seconds; an unknown
            // property name stays false.
            switch (propertyName) {
                case "MorningPresetTemperature":
                    hasChange = shouldCheckWeekDays ?
                            (deviceProperty.getValue().getIntValue() != getNumberValue(morningTemperatureText.getText().toString())) :
                            (morningTemperature != getNumberValue(morningTemperatureText.getText().toString()));
                    break;
                case "DayPresetTemperature":
                    hasChange = shouldCheckWeekDays ?
                            (deviceProperty.getValue().getIntValue() != getNumberValue(dayTemperatureText.getText().toString())) :
                            (dayTemperature != getNumberValue(dayTemperatureText.getText().toString()));
                    break;
                case "EveningPresetTemperature":
                    hasChange = shouldCheckWeekDays ?
                            (deviceProperty.getValue().getIntValue() != getNumberValue(eveningTemperatureText.getText().toString())) :
                            (eveningTemperature != getNumberValue(eveningTemperatureText.getText().toString()));
                    break;
                case "NightPresetTemperature":
                    hasChange = shouldCheckWeekDays ?
                            (deviceProperty.getValue().getIntValue() != getNumberValue(nightTemperatureText.getText().toString())) :
                            (nightTemperature != getNumberValue(nightTemperatureText.getText().toString()));
                    break;
                case "MorningPresetStartTime":
                    hasChange = shouldCheckWeekDays ?
                            (deviceProperty.getValue().getIntValue() != convertToSeconds(morningStartEdit.getText().toString())) :
                            (morningTime != convertToSeconds(morningStartEdit.getText().toString()));
                    break;
                case "DayPresetStartTime":
                    hasChange = shouldCheckWeekDays ?
                            (deviceProperty.getValue().getIntValue() != convertToSeconds(dayStartEdit.getText().toString()))  :
                            (dayTime != convertToSeconds(dayStartEdit.getText().toString()));
                    break;
                case "EveningPresetStartTime":
                    hasChange = shouldCheckWeekDays ?
                            (deviceProperty.getValue().getIntValue() != convertToSeconds(eveningStartEdit.getText().toString())) :
                            (eveningTime != convertToSeconds(eveningStartEdit.getText().toString()));
                    break;
                case "NightPresetStartTime":
                    hasChange = shouldCheckWeekDays ?
                            (deviceProperty.getValue().getIntValue() != convertToSeconds(nightStartEdit.getText().toString())) :
                            (nightTime != convertToSeconds(nightStartEdit.getText().toString()));
                    break;
            }
        }
        log.debug("<---- valueChanged() : " + hasChange);
        return hasChange;
    }

    /**
     * Checks all eight properties separately and sends one request per changed value. Temperatures
     * are sent in degrees and start times in seconds after midnight.
     */
    public final void sendChangePropertyCommands(String serviceName, boolean checkForMultipleDays) {
        log.debug("sendChangePropertyCommands: serviceName: " + serviceName + ",   sendToMultipleDays: " + checkForMultipleDays);

        if (isValueChanged(serviceName, "MorningPresetTemperature", checkForMultipleDays)) {
            presenter.sendDeviceRequest(deviceId, serviceName, "MorningPresetTemperature",
                    getNumberValue(morningTemperatureText.getText().toString()));
        }

        if (isValueChanged(serviceName, "DayPresetTemperature", checkForMultipleDays)) {
            presenter.sendDeviceRequest(deviceId, serviceName, "DayPresetTemperature",
                    getNumberValue(dayTemperatureText.getText().toString()));
        }

        if (isValueChanged(serviceName, "EveningPresetTemperature", checkForMultipleDays)) {
            presenter.sendDeviceRequest(deviceId, serviceName, "EveningPresetTemperature",
                    getNumberValue(eveningTemperatureText.getText().toString()));
        }

        if (isValueChanged(serviceName, "NightPresetTemperature", checkForMultipleDays)) {
            presenter.sendDeviceRequest(deviceId, serviceName, "NightPresetTemperature",
                    getNumberValue(nightTemperatureText.getText().toString()));
        }

        if (isValueChanged(serviceName, "MorningPresetStartTime", checkForMultipleDays)) {
            presenter.sendDeviceRequest(deviceId, serviceName, "MorningPresetStartTime",
                    convertToSeconds(morningStartEdit.getText().toString()));
        }

        if (isValueChanged(serviceName, "DayPresetStartTime", checkForMultipleDays)) {
            presenter.sendDeviceRequest(deviceId, serviceName, "DayPresetStartTime",
                    convertToSeconds(dayStartEdit.getText().toString()));
        }

        if (isValueChanged(serviceName, "EveningPresetStartTime", checkForMultipleDays)) {
            presenter.sendDeviceRequest(deviceId, serviceName, "EveningPresetStartTime",
                    convertToSeconds(eveningStartEdit.getText().toString()));
        }

        if (isValueChanged(serviceName, "NightPresetStartTime", checkForMultipleDays)) {
            presenter.sendDeviceRequest(deviceId, serviceName, "NightPresetStartTime",
                    convertToSeconds(nightStartEdit.getText().toString()));
        }
    }

}
