package app.ui.trigger;

import app.automation.ActiveTime;
import app.automation.EventTimeRepeating;
import app.automation.TimeTrigger2;

import app.devices.ui.DatePickerFragment;
import app.devices.ui.RuleUiHelper;
import app.devices.ui.TimePickerFragment;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import app.util2.CommonUtils;
import app.util2.ContentDescriber;

import androidx.core.view.MenuItemCompat;

import androidx.core.content.ContextCompat;

import logging.Logger2;

import sortablelist.FunctionalList;

import com.telnovel.smarthome.presentation.mvp.telviRix.BaseRuleFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Time trigger setup fragment used to setup TimeTriggers for rule.
 * Depending on the received trigger, one of the ScheduleModes (ONE_TIME, REPEATING
 * or TIME_BETWEEN) is selected for this trigger.
 */

public class TimeTriggerFragment extends BaseRuleFragment implements TriggerItem, View.OnClickListener, ContentDescriber, TimePickerFragment.OnTimePickedListener, DatePickerFragment.DateSetCallback {

    private static final String KEY_RECEIVED_TRIGGER_ID = "receivedTriggerId";
    private static final String KEY_EDIT = "edit";

    public TelviRixView triggerManager;
    public FragmentHost presenter;

    /**
     * Each schedule mode keeps its own trigger, so switching modes does not lose values already
     * entered for another mode. triggerFor picks the one that matches selectedType.
     */
    public TimeTrigger2 oneTimeTrigger;
    public TimeTrigger2 repeatingTrigger;
    public TimeTrigger2 timeBetweenTrigger;

    public MenuItem doneMenuItem;

    /**
     * ID of the trigger obtained from arguments
     */
    public Integer triggerId;

    /**
     * Edit flag obtained from arguments
     */
    public Boolean editMode = Boolean.FALSE;

    public LinearLayout containerLayout;

    public LinearLayout oneTimeOption;
    public LinearLayout repeatingOption;
    public LinearLayout timeBetweenOption;
    public LinearLayout repeatingDaysLayout;
    public LinearLayout timeRowLayout;
    public LinearLayout dateRowLayout;
    public LinearLayout activeRangeLayout;
    public LinearLayout activeRangeTimes;

    public Button mondayButton;
    public Button tuesdayButton;
    public Button wednesdayButton;
    public Button thursdayButton;
    public Button fridayButton;
    public Button saturdayButton;
    public Button sundayButton;

    public EditText activeFromInput;
    public EditText activeUntilInput;
    public EditText timeInput;
    public EditText dateInput;

    public TextView headerText;
    public TextView activeFromLabel;
    public TextView activeUntilLabel;

    public Toolbar toolbar;

    public Logger2 logger = null;

    /**
     * The order fixes the index used by onDayClicked and updateDayFlag: 0 is Monday through 6 is
     * Sunday.
     */
    public ArrayList<Button> dayButtons = new ArrayList<>();

    /**
     * Currently selected ScheduleMode, depending on which the trigger and field views
     * are changed
     */
    public ScheduleMode selectedType = ScheduleMode.ONE_TIME;

    public TimeTriggerFragment() {
        super("TimeTriggerFragment");

        logger = Logger2.forClass(TimeTriggerFragment.class);
    }

    /**
     * Creates instance of this TimeTriggerFragment
     */
    public static TimeTriggerFragment newInstance() {
        return new TimeTriggerFragment();
    }

    /**
     * Creates instance of this TimeTriggerFragment with values bundled
     *
     * @param id the int value to be stored in this fragment arguments
     * @param editMode the boolean value to be stored in this fragment arguments
     */
    public static TimeTriggerFragment newInstanceWithArgs(int id, boolean editMode){

        TimeTriggerFragment fragment = new TimeTriggerFragment();
        Bundle bundle = new Bundle();

        bundle.putInt(KEY_RECEIVED_TRIGGER_ID, id);
        bundle.putBoolean(KEY_EDIT, editMode);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Sets up toolbar done icon
     *
     * @param item the MenuItem toolbar done button object
     */
    private void setupDoneItem(MenuItem item){

        // Needs doneMenuItem assigned, because refreshDoneButton reads it to reach the action
        // view.
        logger.debug("singleInjection: ");

        String contentDescription = getResources().getString(StringIds2.doneContentDescription);
        setContentDescriptions(contentDescription, item);

        refreshDoneButton();
    }

    /**
     * Goes back to previous fragment
     */
    private void navigateBack() {
        getActivity().onBackPressed();
    }

    /**
     * Checks if passed user data input is valid or not
     *
     * @return true if inserted user inputs are valid, false otherwise
     */
    private boolean validateInput(){

        // A one-time trigger must parse as a date and time that lies strictly after the current
        // moment.
        if(selectedType == ScheduleMode.ONE_TIME){

            String time = timeInput.getText().toString().trim();
            String date = dateInput.getText().toString().trim();

            if(!isValidDateTime(time, date)){

                MessageDialog.show(getActivity(), StringIds2.validationErrorTitle, getActivity().getString(StringIds2.invalidDateTimeMessage));
                return false;
            }
        }

        if(selectedType == ScheduleMode.TIME_BETWEEN){

            // This local hides the field of the same name, but triggerFor(TIME_BETWEEN) returns
            // that same field.
            TimeTrigger2 timeBetweenTrigger = triggerFor(selectedType);

            Calendar activeTimeStartCalendar = Calendar.getInstance();
            activeTimeStartCalendar.set(timeBetweenTrigger.getStartTime().getYear(), timeBetweenTrigger.getStartTime().getMonth(), timeBetweenTrigger.getStartTime().getDay(), timeBetweenTrigger.getStartTime().getHour(), timeBetweenTrigger.getStartTime().getMinute(), timeBetweenTrigger.getStartTime().getSecond());
            activeTimeStartCalendar.set(Calendar.MILLISECOND, 0);

            Calendar activeTimeEndCalendar = Calendar.getInstance();
            activeTimeEndCalendar.set(timeBetweenTrigger.getEndTime().getYear(), timeBetweenTrigger.getEndTime().getMonth(), timeBetweenTrigger.getEndTime().getDay(), timeBetweenTrigger.getEndTime().getHour(), timeBetweenTrigger.getEndTime().getMinute(), timeBetweenTrigger.getEndTime().getSecond());
            activeTimeEndCalendar.set(Calendar.MILLISECOND, 0);

            // The range fails when the start is not strictly before the end, so equal times are
            // rejected, or when no weekday is selected.
            if(!(activeTimeStartCalendar.getTimeInMillis() < activeTimeEndCalendar.getTimeInMillis()) || !timeBetweenTrigger.getRepeating().isAnyDay()){
                MessageDialog.show(getActivity(), StringIds2.validationErrorTitle, getString(StringIds2.invalidTimeRangeMessage));
                return false;
            }
        }

        return true;
    }

    /**
     * Saves trigger in TelviRixData triggers list
     */
    private boolean saveTrigger(){

        boolean valid = false;

        logger.debug("done(): " + selectedType);

        // The trigger's time strings are written before validation, so the trigger holds them even
        // when validation fails and nothing is saved.
        updateTimeToTrigger();

        valid = validateInput();

        if(valid){
            // A trigger opened with an id replaces the stored one. Otherwise it is added with a
            // new id.
            if(triggerId != null){

                triggerManager.showActionEditor(triggerFor(selectedType));
            } else {

                int id = 0;
                FunctionalList<TimeTrigger2> triggerList = triggerManager.getTelviRixData().getTimeTriggers();
                if(!triggerList.isEmpty()){

                    // The new id is the id of the last list element plus one, not the largest id.
                    // For example, if the last id is 4 the new trigger gets 5, and an empty list
                    // gives 0.
                    id = triggerList.get(triggerList.size() - 1).getId();
                    id++;
                }
                triggerFor(selectedType).setId(id);
                triggerManager.showConditionEditor(triggerFor(selectedType));
            }

            // Leaves the screen only after a successful save. On failure the dialog shown by
            // validateInput stays on this screen.
            navigateBack();
        }

        return valid;
    }

    /**
     * Sets views OnClickListener
     */
    private void initListeners() {

        oneTimeOption.setOnClickListener(this);
        repeatingOption.setOnClickListener(this);
        timeBetweenOption.setOnClickListener(this);
        activeFromInput.setOnClickListener(this);
        activeUntilInput.setOnClickListener(this);
        dateInput.setOnClickListener(this);
        timeInput.setOnClickListener(this);
    }

    /**
     * Reads arguments passed to this fragment
     */
    private void readArguments() {
        final Bundle arguments = getArguments();

        if (arguments != null) {
            if (arguments.containsKey(KEY_RECEIVED_TRIGGER_ID)) {
                // The int stored by newInstanceWithArgs is read back as a boxed Integer. When the
                // key is absent, triggerId stays null and the fragment creates a new trigger.
                this.triggerId = (Integer) arguments.getSerializable(KEY_RECEIVED_TRIGGER_ID);
            }

            if (arguments.containsKey(KEY_EDIT)) {
                this.editMode = (Boolean) arguments.getSerializable(KEY_EDIT);
            }
        }
    }

    /**
     * Invoked when done button is clicked
     *
     * @param view the View object
     */
    public final void onDoneClicked(View view) {
        saveTrigger();
    }

    /**
     * Enables/disables done button depending on valid checker result
     */
    public final void refreshDoneButton() {
        boolean enabled = shouldEnableDone();
        applyDoneState(enabled);
    }

    /**
     * Sets click listener, enabled state and title color of the done button
     *
     * @param enabled boolean representing if done button should be enabled or disabled
     */
    public final void applyDoneState(boolean enabled) {
        ConstraintLayout layout = null;

        // The button state can only be applied once the menu exists. Before onCreateOptionsMenu
        // this returns without doing anything.
        if (doneMenuItem != null) {
            layout = (ConstraintLayout) doneMenuItem.getActionView();
        }

        if (layout == null) {
            return;
        }

        // A custom action view receives the taps itself, so it needs its own listener. A disabled
        // view does not fire this listener when tapped.
        layout.setOnClickListener(view -> onDoneClicked(view));
        layout.setEnabled(enabled);

        TextView title = layout.findViewById(ResourceIds2.doneActionTitle);

        int redComponent = Color.red(ContextCompat.getColor(getContext(), ColorIds.doneTextColor));
        int greenComponent = Color.green(ContextCompat.getColor(getContext(), ColorIds.doneTextColor));
        int blueComponent = Color.blue(ContextCompat.getColor(getContext(), ColorIds.doneTextColor));
        // The disabled state keeps the configured RGB color at alpha 50 of 255, about 20% opacity,
        // while enabled is fully opaque.
        int alpha = enabled ? 255 : 50;

        int color = Color.argb(alpha, redComponent, greenComponent, blueComponent);

        if (title != null) {
            title.setTextColor(color);
            title.setAllCaps(false);
        }
    }

    /**
     * Sets buttons flags that represent if corresponding day of the week is selected or not
     *
     * @param idx integer representing the id of the weekDay
     */
    public final void updateDayFlag(int idx) {
        // Reads the button's selected state, so the button must be toggled before this call. An
        // index outside 0 to 6 throws from dayButtons.get before reaching the switch.
        Button button = dayButtons.get(idx);
        boolean value = button.isSelected();

        switch (idx) {

            case 0:
                triggerFor(selectedType).getRepeating().setMonday(value);
                break;
            case 1:
                triggerFor(selectedType).getRepeating().setTuesday(value);
                break;
            case 2:
                triggerFor(selectedType).getRepeating().setWednesday(value);
                break;
            case 3:
                triggerFor(selectedType).getRepeating().setThursday(value);
                break;
            case 4:
                triggerFor(selectedType).getRepeating().setFriday(value);
                break;
            case 5:
                triggerFor(selectedType).getRepeating().setSaturday(value);
                break;
            case 6:
                triggerFor(selectedType).getRepeating().setSunday(value);
                break;
        }
    }

    /**
     * Sets views depending on given ScheduleMode
     *
     * @param scheduleMode the ScheduleMode of trigger that should be set
     */
    public final void showTypeViews(ScheduleMode scheduleMode) {

        logger.debug("setupViews(): " + scheduleMode);

        // Each mode shows only its own inputs: date and time for ONE_TIME, weekdays and time for
        // REPEATING, weekdays and the from/until range for TIME_BETWEEN.
        switch (scheduleMode) {
            case ONE_TIME:
                oneTimeOption.setSelected(true);
                repeatingOption.setSelected(false);
                timeBetweenOption.setSelected(false);

                repeatingDaysLayout.setVisibility(View.GONE);
                timeRowLayout.setVisibility(View.VISIBLE);
                dateRowLayout.setVisibility(View.VISIBLE);
                activeRangeLayout.setVisibility(View.GONE);
                activeRangeTimes.setVisibility(View.GONE);
                break;
            case REPEATING:
                oneTimeOption.setSelected(false);
                repeatingOption.setSelected(true);
                timeBetweenOption.setSelected(false);

                repeatingDaysLayout.setVisibility(View.VISIBLE);
                timeRowLayout.setVisibility(View.VISIBLE);
                dateRowLayout.setVisibility(View.GONE);
                activeRangeLayout.setVisibility(View.GONE);
                activeRangeTimes.setVisibility(View.GONE);
                break;
            case TIME_BETWEEN:
                oneTimeOption.setSelected(false);
                repeatingOption.setSelected(false);
                timeBetweenOption.setSelected(true);

                repeatingDaysLayout.setVisibility(View.VISIBLE);
                timeRowLayout.setVisibility(View.GONE);
                dateRowLayout.setVisibility(View.GONE);
                activeRangeLayout.setVisibility(View.VISIBLE);
                activeRangeTimes.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks if Done button should be enabled or not, depending on current selection mode
     * and valid data checker result
     *
     * @return boolean
     */
    public final boolean shouldEnableDone(){
        boolean enable = true;

        if(selectedType == ScheduleMode.ONE_TIME){

            // An input counts as unset while it shows the placeholder text that fillFields writes
            // for null values.
            if(timeInput.getText().toString().equals(getString(StringIds2.notSetPlaceholder)) ||
                    dateInput.getText().toString().equals(getString(StringIds2.notSetPlaceholder))){

                enable = false;
            }
        } else if(selectedType == ScheduleMode.REPEATING){

            // Done stays disabled when no weekday is selected. The null check only guards the
            // weekday test, not the time test.
            if(timeInput.getText().toString().equals(getString(StringIds2.notSetPlaceholder)) ||
                    ((triggerFor(selectedType) != null) && !triggerFor(selectedType).getRepeating().isAnyDay())){

                enable = false;
            }
        } else if(selectedType == ScheduleMode.TIME_BETWEEN){

            if(activeFromInput.getText().toString().equals(getString(StringIds2.notSetPlaceholder)) ||
                    activeUntilInput.getText().toString().equals(getString(StringIds2.notSetPlaceholder)) ||
                    ((triggerFor(selectedType) != null) && !triggerFor(selectedType).getRepeating().isAnyDay())){

                enable = false;
            }
        }

        logger.debug("shouldEnableDoneButton(): " + enable);

        return enable;
    }

    /**
     * Sets day buttons selection from the given repeating data
     *
     * @param repeating the EventTimeRepeating data obtained from TimeTrigger
     */
    public final void applyWeekDays(EventTimeRepeating repeating){

        this.mondayButton.setSelected(repeating.isMonday());
        this.tuesdayButton.setSelected(repeating.isTuesday());
        this.thursdayButton.setSelected(repeating.isThursday());
        this.wednesdayButton.setSelected(repeating.isWednesday());
        this.fridayButton.setSelected(repeating.isFriday());
        this.saturdayButton.setSelected(repeating.isSaturday());
        this.sundayButton.setSelected(repeating.isSunday());
    }

    /**
     * Sets day, month, year, hour, minute, second values for corresponding set type into Trigger
     */
    public final void updateTimeToTrigger(){

        logger.debug("updateTimeToTrigger(): --->" + selectedType);

        TimeTrigger2 trigger = triggerFor(selectedType);
        String activeTimeStart = "";
        String activeTimeEnd = "";
        String setTimeToTrigger = "";

        if(selectedType == ScheduleMode.TIME_BETWEEN){

            if(trigger.getStartTime().hasDate() && trigger.getStartTime().hasTime()){

                // The string is written as day-month-year hour:minute:second without zero padding.
                // For example, 9:07:00 on day 5 of month 3 becomes "5-3-<year> 9:7:0".
                activeTimeStart = String.format("%d-%d-%d %d:%d:%d", trigger.getStartTime().getDay(), trigger.getStartTime().getMonth(), trigger.getStartTime().getYear(), trigger.getStartTime().getHour(), trigger.getStartTime().getMinute(), trigger.getStartTime().getSecond());
            } else {

                // When the start has no date or time, the current moment is used instead.
                Calendar calendar = Calendar.getInstance();

                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH counts from 0, so 1 is added to match the month numbering in the
                // string.
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentYear = calendar.get(Calendar.YEAR);
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMinute = calendar.get(Calendar.MINUTE);
                int currentSecond = calendar.get(Calendar.SECOND);

                activeTimeStart = String.format("%d-%d-%d %d:%d:%d", currentDay, currentMonth, currentYear, currentHour, currentMinute, currentSecond);
            }

            logger.debug("setActiveTimeStart: " + activeTimeStart);

            trigger.setActiveTimeStart(activeTimeStart);

            if(trigger.getEndTime().hasDate() && trigger.getEndTime().hasTime()){

                activeTimeEnd = String.format("%d-%d-%d %d:%d:%d", trigger.getEndTime().getDay(), trigger.getEndTime().getMonth(), trigger.getEndTime().getYear(), trigger.getEndTime().getHour(), trigger.getEndTime().getMinute(), trigger.getEndTime().getSecond());
            } else {

                // When the end has no date or time, the current moment is used instead.
                Calendar calendar = Calendar.getInstance();

                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentYear = calendar.get(Calendar.YEAR);
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMinute = calendar.get(Calendar.MINUTE);
                int currentSecond = calendar.get(Calendar.SECOND);

                activeTimeEnd = String.format("%d-%d-%d %d:%d:%d", currentDay, currentMonth, currentYear, currentHour, currentMinute, currentSecond);
            }

            logger.debug("setActiveTimeEnd: " + activeTimeEnd);

            trigger.setActiveTimeEnd(activeTimeEnd);
        } else {

            // ONE_TIME and REPEATING both write a single trigger time. When any of day, month or
            // year is null, the fixed day, month and year below are used with the trigger's own
            // time.
            if(trigger.getDay() != null &&
                    trigger.getMonth() != null &&
                    trigger.getYear() != null){

                setTimeToTrigger = String.format("%d-%d-%d %d:%d:%d", trigger.getDay(), trigger.getMonth(), trigger.getYear(), trigger.getHour(), trigger.getMinute(), trigger.getSecond());
            } else {

                int day = 12;
                int month = 4;
                int year = 2014;

                setTimeToTrigger = String.format("%d-%d-%d %d:%d:%d", day, month, year, trigger.getHour(), trigger.getMinute(), trigger.getSecond());
            }

            logger.debug("setTimeToTrigger: " + setTimeToTrigger);

            trigger.setTimeToTrigger(setTimeToTrigger);
        }

        logger.debug("updateTimeToTrigger(): <---");
    }

    /**
     * Checks if values passed to this trigger for one time option are in valid date
     * format and lie in the future.
     *
     * @param inputTextTime String representing time value
     * @param inputTextDate String representing date value
     * @return boolean result
     */
    public final boolean isValidDateTime(String inputTextTime, String inputTextDate){

        String pattern = "dd.MM.yyyy HH:mm";
        String inputText;

        inputText = inputTextDate + " " + inputTextTime;

        boolean valid = false;
        Date date;

        Date today = new Date();

        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            date = dateFormat.parse(inputText);
            // A time equal to now counts as invalid, just like a past time.
            if(date.before(today) || date.equals(today)){
                return valid;
            }
            valid = true;
        } catch (Exception exception){

            logger.error("validateDateTimeInput: ", exception);
        }

        return valid;
    }

    /**
     * Interface method invoked when time picker picks new time data
     */
    @Override
    public void onTimePicked() {
        refreshDoneButton();
    }

    /**
     * Creates TimeTrigger object with given boolean flags for related type of trigger
     *
     * @param isOneTimeType boolean representing one time trigger type
     * @param isRepeatingType boolean representing repeating trigger type
     * @param isTimeBetweenType boolean representing time between trigger type
     * @return TimeTrigger2 object
     */
    public final TimeTrigger2 createTrigger(final boolean isOneTimeType, final boolean isRepeatingType, final boolean isTimeBetweenType){

        TimeTrigger2 trigger = new TimeTrigger2();
        trigger.setActive(true);
        trigger.setRepeating(new EventTimeRepeating());
        // All weekdays start unselected, so a new repeating or time-between trigger keeps Done
        // disabled until a day is picked.
        trigger.getRepeating().setAll(false);

        /**
         * Getting current day, month, year, hour, minute, second values from Calendar class
         */
        Calendar calendar = Calendar.getInstance();

        // Only the one-time flag sets hour and minute (to the current time, with seconds at 0).
        // Only the repeating flag sets today's day, month and year.
        if(isOneTimeType) {

            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);

            trigger.setHour(currentHour);
            trigger.setMinute(currentMinute);
            trigger.setSecond(0);
        }

        if(isRepeatingType){

            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentYear = calendar.get(Calendar.YEAR);

            // Calendar values start from 0, so this value should be incremented by 1
            currentMonth += 1;

            trigger.setDay(currentDay);
            trigger.setMonth(currentMonth);
            trigger.setYear(currentYear);
        }

        // Start and end objects are created empty, so fillFields shows placeholders until times
        // are picked.
        if(isTimeBetweenType) {

            ActiveTime startTime = new ActiveTime();
            ActiveTime endTime = new ActiveTime();
            trigger.setStartTime(startTime);
            trigger.setEndTime(endTime);
        }

        return trigger;
    }

    /**
     * Sets views to this fragment
     */
    @Override
    public void initFields() {
        triggerManager = getRuleView();
        presenter = new FragmentHost(context);

        mondayButton = getView().findViewById(ResourceIds2.mondayButton);
        tuesdayButton = getView().findViewById(ResourceIds2.tuesdayButton);
        wednesdayButton = getView().findViewById(ResourceIds2.wednesdayButton);
        thursdayButton = getView().findViewById(ResourceIds2.thursdayButton);
        fridayButton = getView().findViewById(ResourceIds2.fridayButton);
        saturdayButton = getView().findViewById(ResourceIds2.saturdayButton);
        sundayButton = getView().findViewById(ResourceIds2.sundayButton);

        timeInput = getView().findViewById(ResourceIds2.timeInput);
        dateInput = getView().findViewById(ResourceIds2.dateInput);

        headerText = getView().findViewById(ResourceIds2.toolbarTitle);
        toolbar = getView().findViewById(ResourceIds2.toolbar);

        containerLayout = getView().findViewById(ResourceIds2.containerLayout);

        oneTimeOption = getView().findViewById(ResourceIds2.oneTimeOption);
        timeBetweenOption = getView().findViewById(ResourceIds2.timeBetweenOption);
        repeatingOption = getView().findViewById(ResourceIds2.repeatingOption);

        repeatingDaysLayout = getView().findViewById(ResourceIds2.repeatingDaysLayout);

        timeRowLayout = getView().findViewById(ResourceIds2.timeRowLayout);
        dateRowLayout = getView().findViewById(ResourceIds2.dateRowLayout);

        activeRangeLayout = getView().findViewById(ResourceIds2.activeRangeLayout);
        activeRangeTimes = getView().findViewById(ResourceIds2.activeRangeTimes);
        activeFromInput = getView().findViewById(ResourceIds2.activeFromInput);
        activeUntilInput = getView().findViewById(ResourceIds2.activeUntilInput);
        activeFromLabel = getView().findViewById(ResourceIds2.activeFromLabel);
        activeUntilLabel = getView().findViewById(ResourceIds2.activeUntilLabel);
    }

    /**
     * Initialize Views and their listeners
     */
    @Override
    public void initView() {

        logger.debug("initView():");

        // Reading passed fragment arguments
        readArguments();

        // Views must be found before initTrigger, because showTypeViews and fillFields write to
        // them.
        initFields();
        // The presenter is created in initFields, so it must run before this call.
        initPresenter(this, presenter);

        // Initialize triggers depending on fragment arguments
        initTrigger();

        // Add listeners to day buttons
        setupDayButtons();

        // Add listeners to child views
        initListeners();

        // Set up toolbar
        setupToolbar(toolbar);

        // Set title
        headerText.setText(StringIds2.timeTriggerTitle);

        // The time-between option is shown only when CommonUtils.isFirmwareAtLeastSeven() returns
        // true.
        if(CommonUtils.isFirmwareAtLeastSeven()){ timeBetweenOption.setVisibility(View.VISIBLE); } else { timeBetweenOption.setVisibility(View.GONE); }

        String activeFrom = getString(StringIds2.activeFrom) + ":";
        activeFromLabel.setText(activeFrom);
        String activeUntil = getString(StringIds2.activeUntil) + ":";
        activeUntilLabel.setText(activeUntil);
    }

    /**
     * Fills views with values of the trigger for the selected ScheduleMode
     */
    public final void fillFields(){
        logger.debug("fillData(): " + selectedType);

        TimeTrigger2 timeTrigger = triggerFor(selectedType);

        // Weekday buttons are refreshed for every mode, including ONE_TIME, from that mode's own
        // trigger.
        if(timeTrigger.getRepeating() != null){
            applyWeekDays(timeTrigger.getRepeating());
        }

        if(selectedType == ScheduleMode.ONE_TIME){

            if(timeTrigger.getHour() != null && timeTrigger.getMinute() != null){
                timeInput.setText(RuleUiHelper.formatTime(
                        timeTrigger.getHour(),
                        timeTrigger.getMinute()));
            } else {

                timeInput.setText(getString(StringIds2.notSetPlaceholder));
            }

            if(timeTrigger.getYear() != null &&
                    timeTrigger.getMonth() != null && timeTrigger.getDay() != null){
                dateInput.setText(RuleUiHelper.formatVersion(
                        timeTrigger.getYear(),
                        timeTrigger.getMonth(),
                        timeTrigger.getDay()));
            } else {

                dateInput.setText(getString(StringIds2.notSetPlaceholder));
            }

        } else if (selectedType == ScheduleMode.REPEATING){

            if(timeTrigger.getHour() != null && timeTrigger.getMinute() != null){
                timeInput.setText(RuleUiHelper.formatTime(
                        timeTrigger.getHour(),
                        timeTrigger.getMinute()));
            } else {

                timeInput.setText(getString(StringIds2.notSetPlaceholder));
            }

        } else if(selectedType == ScheduleMode.TIME_BETWEEN){

            // Start and end can be null for a trigger that was not created with the time-between
            // flag, so both are checked before their fields are read.
            if(timeTrigger.getStartTime() != null
                    && timeTrigger.getStartTime().getHour() != null && timeTrigger.getStartTime().getMinute() != null){
                activeFromInput.setText(RuleUiHelper.formatTime(
                        timeTrigger.getStartTime().getHour(),
                        timeTrigger.getStartTime().getMinute()));
            } else {

                activeFromInput.setText(getString(StringIds2.notSetPlaceholder));
            }

            if(timeTrigger.getEndTime() != null
                    && timeTrigger.getEndTime().getHour() != null && timeTrigger.getEndTime().getMinute() != null){
                activeUntilInput.setText(RuleUiHelper.formatTime(
                        timeTrigger.getEndTime().getHour(),
                        timeTrigger.getEndTime().getMinute()));
            } else {

                activeUntilInput.setText(getString(StringIds2.notSetPlaceholder));
            }
        }
    }

    /**
     * Returns the trigger object corresponding to the given ScheduleMode
     *
     * @param scheduleMode the ScheduleMode of desired trigger
     * @return TimeTrigger2 object
     */
    public final TimeTrigger2 triggerFor(final ScheduleMode scheduleMode){

        // The three known modes return stored triggers. Any other mode gets a fresh trigger on
        // each call, so changes made to it are not kept.
        switch(scheduleMode){

            case ONE_TIME:
                return oneTimeTrigger;
            case REPEATING:
                return repeatingTrigger;
            case TIME_BETWEEN:
                return timeBetweenTrigger;
            default:
                return createTrigger(true, true, false);
        }
    }

    /**
     * Sets listeners to corresponding day buttons
     */
    public final void setupDayButtons() {

        // Buttons are appended on every call, so calling this more than once would add duplicates
        // and listeners with wrong indexes.
        dayButtons.add(mondayButton);
        dayButtons.add(tuesdayButton);
        dayButtons.add(wednesdayButton);
        dayButtons.add(thursdayButton);
        dayButtons.add(fridayButton);
        dayButtons.add(saturdayButton);
        dayButtons.add(sundayButton);

        for(int idx = 0; idx < dayButtons.size(); idx++) {

            // The lambda needs an effectively final copy of the loop index.
            int finalIdx = idx;

            Button button = dayButtons.get(idx);

            button.setOnClickListener(view -> onDayClicked(finalIdx, view));

        }
    }

    /**
     * Handles clicks on the date and time inputs and on the trigger type options
     *
     * @param view the View object of the view
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds2.dateInput) {
            // The date picker uses the activity's fragment manager, while the time pickers below
            // use the child fragment manager. Each picker gets its own tag.
            DatePickerFragment datePickerFragment = new DatePickerFragment(triggerFor(selectedType), dateInput, this);
            datePickerFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
        }

        if (view.getId() == ResourceIds2.timeInput) {
            TimePickerFragment fragment = new TimePickerFragment(triggerFor(selectedType), timeInput, selectedType, this);
            fragment.show(getChildFragmentManager(), "timePicker");
        }

        if (view.getId() == ResourceIds2.activeFromInput) {
            TimePickerFragment fragment = new TimePickerFragment(triggerFor(selectedType), activeFromInput, selectedType, this);
            fragment.show(getChildFragmentManager(), "activeFromTimePicker");
        }

        if (view.getId() == ResourceIds2.activeUntilInput) {
            TimePickerFragment fragment = new TimePickerFragment(triggerFor(selectedType), activeUntilInput, selectedType, this);
            fragment.show(getChildFragmentManager(), "activeUntilEditText");
        }

        if (view.getId() == ResourceIds2.oneTimeOption) {
            // A mode switch repaints the inputs from that mode's trigger and re-checks Done. All
            // three steps are needed, in this order.
            selectedType = ScheduleMode.ONE_TIME;
            showTypeViews(selectedType);
            fillFields();
            refreshDoneButton();
        }

        if (view.getId() == ResourceIds2.repeatingOption) {
            selectedType = ScheduleMode.REPEATING;
            showTypeViews(selectedType);
            fillFields();
            refreshDoneButton();
        }

        if (view.getId() == ResourceIds2.timeBetweenOption) {
            selectedType = ScheduleMode.TIME_BETWEEN;
            showTypeViews(selectedType);
            fillFields();
            refreshDoneButton();
        }
    }

    /**
     * Invoked when options items are created
     *
     * @param menu the Menu object
     * @param inflater the MenuInflater used to inflate custom menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(StringIds.timeTriggerMenu, menu);

        // Must be assigned before setupDoneItem, whose refreshDoneButton call reads this field.
        doneMenuItem = menu.findItem(ResourceIds2.actionDone);

        setupDoneItem(menu.findItem(ResourceIds2.actionDone));

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates given fragment layout
     *
     * @param inflater the LayoutInflater
     * @param container the ViewGroup container
     * @param savedInstanceState the Bundle
     * @return the View object to be inflated
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment never receives onCreateOptionsMenu, so the Done item
        // never gets its action view listener.
        setHasOptionsMenu(true);

        return inflater.inflate(LayoutIds.fragmentTimeTrigger, container, false);
    }

    /**
     * Method invoked when options item is selected
     *
     * @param item the MenuItem object
     * @return boolean result
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ResourceIds2.actionDone:
                // Returns whether the save happened, so an invalid save is reported as not
                // handled.
                return saveTrigger();
            case android.R.id.home:
                navigateBack();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {
    }

    /**
     * DatePickerFragment DateSetCallback implementation used to refresh button
     */
    @Override
    public void onDateChanged() {

        refreshDoneButton();
    }

    /**
     * Sets content description to the view given in arguments
     *
     * @param contentText the String used as content description
     * @param arguments Object... the first element should be the MenuItem or ActionBar for which we set text
     */
    @Override
    public void setContentDescriptions(String contentText, Object... arguments) {

        // At least one argument is required, otherwise this throws. In the ActionBar case the
        // passed text is ignored and the navigate-up string is used.
        Object object = arguments[0];

        if (object instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) object;
            MenuItemCompat.setContentDescription(menuItem, contentText);
        } else if (object instanceof ActionBar) {
            ActionBar actionBar = (ActionBar) object;
            actionBar.setHomeActionContentDescription(getResources().getString(StringIds2.navigateUpContentDescription));
        }
    }

    /**
     * Initialize all kind of TimeTrigger and sets the one that is passed to this fragment
     */
    public final void initTrigger() {

        logger.debug("initTrigger: ");

        // All three triggers are built fresh, so a mode the user switches to starts from defaults.
        // The one-time trigger gets no preset hour or date.
        oneTimeTrigger = createTrigger(false, false, false);
        timeBetweenTrigger = createTrigger(false, false, true);
        repeatingTrigger = createTrigger(false, true, false);

        if (triggerId != null) {

            // find runs matchesTriggerId on every trigger, so any stored trigger with a null id
            // throws there.
            TimeTrigger2 receivedTrigger = triggerManager.getTelviRixData().getTimeTriggers().find(this::matchesTriggerId);

            if(receivedTrigger != null) {
                // All three copies get the received id, so saving under any mode replaces the same
                // stored trigger.
                oneTimeTrigger.setId(receivedTrigger.getId());
                repeatingTrigger.setId(receivedTrigger.getId());
                timeBetweenTrigger.setId(receivedTrigger.getId());

                if (receivedTrigger.isDateOnlyTrigger()) {

                    selectedType = ScheduleMode.ONE_TIME;
                    // A clone is edited, so the stored trigger only changes through
                    // updateTimeTrigger on save.
                    oneTimeTrigger = receivedTrigger.clone();
                } else if (receivedTrigger.isBoundedRangeTrigger()) {

                    selectedType = ScheduleMode.TIME_BETWEEN;
                    timeBetweenTrigger = receivedTrigger.clone();
                } else if (receivedTrigger.isRepeatingDateTrigger()) {

                    selectedType = ScheduleMode.REPEATING;
                    repeatingTrigger = receivedTrigger.clone();
                }

                logger.debug("initTrigger: selectedType: " + selectedType);
                logger.debug("initTrigger: receivedTrigger: " + receivedTrigger.toString());

                showTypeViews(selectedType);
                fillFields();
                refreshDoneButton();
            }
        } else {

            showTypeViews(selectedType);
            fillFields();
            refreshDoneButton();
        }
    }

    /**
     * Invoked when day button is clicked. Sets up selected true or false boolean value
     * for corresponding day of the week representing button.
     *
     * @param index the int position of the clicked button in the day buttons list
     * @param view the View object that gets clicked
     */
    public final void onDayClicked(int index, View view) {

        // Toggles the button first, because updateDayFlag copies the button's new selected state
        // into the trigger.
        dayButtons.get(index).setSelected(!dayButtons.get(index).isSelected());

        updateDayFlag(index);

        refreshDoneButton();
    }

    /**
     * Checks if given TimeTrigger contains the saved trigger id
     *
     * @param timeTrigger given TimeTrigger2
     * @return true if ids match, false otherwise
     */
    public final boolean matchesTriggerId(TimeTrigger2 timeTrigger) {
        // Compared with equals because both ids are boxed Integers, and == would compare object
        // identity.
        return timeTrigger.getId().equals(triggerId);
    }
}
