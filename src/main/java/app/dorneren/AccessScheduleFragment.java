/*
 * Shows and edits one PIN user's name, type and optional access time window. newInstance packs the
 * user's name, id, type and device model into arguments, and initView reads them before initFields
 * wires the views. The host activity, taken in onAttach as PinUserActions, performs each load and
 * update and reports back through bindSchedule, onScheduleUpdated, onNameUpdated, onTypeUpdated
 * and the hide*Progress methods. Window edits go from a row click through showDatePicker,
 * onDateSet and onTimeSet into the shared start and end calendars, and a toggle click runs
 * saveSchedule. Dates are shown and sent in the active gateway's time zone.
 */
package app.dorneren;

import app.res.R;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.content.ContextCompat;

import app.gateway.model.MemberRole;
import app.gateway.model.UserType;

import app.model2.AccessSchedule;
import app.model2.Gateway;

import app.util2.TextWatcherAdapter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.stream.Stream;

public class AccessScheduleFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    public static final String TAG = "u";

    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_DEVICE_MODEL = "deviceModel";
    private static final String KEY_USER_ID = "userId";

    /**
     * Wire format with a numeric zone offset; initFields gives it the gateway's zone, so
     * formatting writes gateway-local time.
     */
    public final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HHmmssZ");
    /**
     * Same layout but with a literal Z; initFields sets it to UTC, so stored strings in this form
     * are read as UTC times.
     */
    public final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HHmmss'Z'");
    /**
     * Built in initFields as 24-hour "dd.MM.yyyy HH:mm" or 12-hour with AM/PM, following the
     * device setting, in the gateway zone.
     */
    public SimpleDateFormat df;
    public Calendar now;
    public TimeZone timeZone;

    /**
     * Row that opened the date picker; onDateSet and onTimeSet compare its id with from_row and
     * to_row to pick start or end, so it must be set before a picker opens.
     */
    public View selectedView;
    public boolean is24HourFormat;

    /**
     * Filled by readArguments; a key missing from the arguments leaves null or 0.
     */
    public String userName;
    public String deviceModel;
    public int userType;
    public int userId;

    public RelativeLayout ownerRow;
    public RelativeLayout nameRow;
    public TextView nameLabelView;
    public TextView typeView;
    public TextView deviceNameView;
    public RelativeLayout typeRow;
    public ProgressBar typeProgress;
    public ProgressBar nameProgress;
    public TextView startTimeView;
    public TextView endTimeView;
    public ProgressBar toggleProgress;
    public ToggleButton enableToggle;
    public RelativeLayout startRow;
    public RelativeLayout endRow;

    /**
     * Set only when the host implements PinUserActions; the methods below call it without a null
     * check, so the host must implement it.
     */
    public PinUserActions listener;

    /**
     * Order matters: index 1 is the label for DISABLED_TYPE and index 0 the label for any other
     * type, as updateTypeLabel and showTypePicker assume.
     */
    public List<String> typeOptions;
    /**
     * Last schedule passed to bindSchedule; saveSchedule, showError and initSchedule read it, so
     * bindSchedule must have run before them.
     */
    public AccessSchedule schedule;

    /**
     * Pending window being edited, in the gateway zone; only saveSchedule sends it.
     */
    public Calendar start;
    public Calendar end;
    public InputDialog nameDialog;

    public AccessScheduleFragment() {
        super(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void initView() {
        // Arguments come first because initFields reads userName and userType.
        readArguments();
        initFields();
        // Owners get no schedule load; initFields also hides their owner_row.
        if(userType != UserType.OWNER_TYPE.getValue()) {
            listener.loadSchedule(userId);
        }
        listener.deleteUser(userId);
    }

    private void readArguments() {
        Bundle fragmentArguments = getArguments();
        if(fragmentArguments != null) {
            if(fragmentArguments.containsKey(KEY_USER_NAME)) {
                userName = fragmentArguments.getString(KEY_USER_NAME);
            }
            if(fragmentArguments.containsKey(KEY_USER_ID)) {
                userId = fragmentArguments.getInt(KEY_USER_ID);
            }
            if(fragmentArguments.containsKey(KEY_USER_TYPE)) {
                userType = fragmentArguments.getInt(KEY_USER_TYPE);
            }
            if(fragmentArguments.containsKey(KEY_DEVICE_MODEL)) {
                deviceModel = fragmentArguments.getString(KEY_DEVICE_MODEL);
            }
        }
    }

    @Override
    public void initFields() {
        nameLabelView = getView().findViewById(R.id.label_text);
        nameLabelView.setText(userName);

        deviceNameView = getView().findViewById(R.id.name_text);
        nameRow = getView().findViewById(R.id.name_row);
        typeRow = getView().findViewById(R.id.type_row);
        deviceNameView.setOnClickListener(this::onNameClick);
        nameProgress = getView().findViewById(R.id.progress_name);

        typeProgress = getView().findViewById(R.id.progress_type);

        toggleProgress = getView().findViewById(R.id.progress_toggle);

        startTimeView = getView().findViewById(R.id.start_date);
        endTimeView = getView().findViewById(R.id.end_date);

        enableToggle = getView().findViewById(R.id.toggle_button);
        // The toggle shows only its drawable, so all of its texts are cleared.
        enableToggle.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.selector_small_t3, getContext().getTheme()));
        enableToggle.setText(null);
        enableToggle.setTextOn(null);
        enableToggle.setTextOff(null);
        startRow = getView().findViewById(R.id.from_row);
        endRow = getView().findViewById(R.id.to_row);

        // Rows start enabled or disabled to match the toggle's current checked state.
        setRowsEnabled(enableToggle.isChecked());

        startRow.setOnClickListener(this::onStartClick);
        endRow.setOnClickListener(this::onEndClick);
        enableToggle.setOnClickListener(this::onToggleClick);

        typeView = getView().findViewById(R.id.type_text);
        typeView.setOnClickListener(this::onTypeClick);
        typeView.setText(listener.getUserCode(userType));
        // The toggle is disabled when the type label is the text updateTypeLabel shows for
        // DISABLED_TYPE.
        setToggleEnabled(!typeView.getText().toString().equals(getString(R.string.dublications)));

        ownerRow = getView().findViewById(R.id.owner_row);
        // INVISIBLE keeps the row's space in the layout for owners.
        ownerRow.setVisibility(userType == UserType.OWNER_TYPE.getValue() ? View.INVISIBLE : View.VISIBLE);
        typeOptions = Arrays.asList(
                getString(R.string.BPSICacodeSchedules),
                getString(R.string.dublications));
        is24HourFormat = DateFormat.is24HourFormat(getContext());
        Gateway selectedGateway = SmartHomeApplication.getInstance().getActiveGateway();
        // Throws NullPointerException when no gateway is active, since its time zone drives every
        // format below.
        Objects.requireNonNull(selectedGateway);
        timeZone = TimeZone.getTimeZone(selectedGateway.getTimeZone());
        df =  new SimpleDateFormat(is24HourFormat ? "dd.MM.yyyy HH:mm" : "dd.MM.yyyy hh:mm a");
        df.setTimeZone(timeZone);
        isoFormat.setTimeZone(timeZone);
        start = Calendar.getInstance(timeZone);
        end = Calendar.getInstance(timeZone);
        // Default window runs from now to one hour later, e.g. 14:20 to 15:20 in the gateway zone.
        end.add(Calendar.HOUR_OF_DAY, 1);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public final void setNameEnabled(boolean value) {
        deviceNameView.setClickable(value);
        nameRow.setAlpha((value) ? 1f : 0.5f);
    }

    /**
     * With true (no stored window) the toggle is enabled and the name and type rows are dimmed to
     * 0.5 and made unclickable; false restores both rows and leaves the toggle as it is.
     */
    public final void setEditable(boolean editable) {
        if(editable) {
            setToggleEnabled(true);
        }
        deviceNameView.setClickable(!editable);
        nameRow.setAlpha(editable ? 0.5f : 1f);
        typeView.setClickable(!editable);
        typeRow.setAlpha(editable ? 0.5f : 1f);
    }

    public final void setToggleEnabled(boolean enabled){
        enableToggle.setAlpha(enabled ? 1f : 0.5f);
        enableToggle.setClickable(enabled);
    }

    /**
     * setEnabled stops the rows' click listeners from firing, not just dims them.
     */
    public final void setRowsEnabled(boolean enabled){
        startRow.setAlpha(enabled ? 1f : 0.5f);
        startRow.setEnabled(enabled);
        endRow.setAlpha(enabled ? 1f : 0.5f);
        endRow.setEnabled(enabled);
    }

    private void onNameClick(View view) {
        showNameDialog();
    }

    private void onStartClick(View view){
        selectedView = view;
        showDatePicker(start);
    }

    private void onEndClick(View view) {
        selectedView = view;
        showDatePicker(end);
    }

    private void onToggleClick(View view) {
        saveSchedule();
    }

    private void onTypeClick(View view) {
        showTypePicker();
    }

    /**
     * Runs after a toggle click, when isChecked already holds the new state. Checked enters edit
     * mode and, if the labels still show the unassigned text, fills them from the default
     * calendars. Unchecked validates the window, locks the rows and sends it if it differs from
     * the stored one.
     */
    public final void saveSchedule(){
        if(enableToggle.isChecked()) {
            if(startTimeView.getText().equals(getString(R.string.BPSICacodeUnassigned))) {
                startTimeView.setText(df.format(start.getTime()));
                endTimeView.setText(df.format(end.getTime()));
            }
            enableToggle.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_t4));
            enableToggle.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.toggle_checked_tint, getContext().getTheme())));
            setRowsEnabled(true);
        } else if(start.getTimeInMillis() > end.getTimeInMillis()) {
            showError(R.string.OPlnuBprcS);
        } else if((start.getTimeInMillis() < Calendar.getInstance(timeZone).getTimeInMillis() - 60000) || end.getTimeInMillis() < Calendar.getInstance(timeZone).getTimeInMillis()) {
            showError(R.string.OPlnBprcS);
        } else {
            enableToggle.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_small_t3));
            setRowsEnabled(false);

            // A request goes out only when nothing is stored or either formatted bound differs
            // from the stored string, so an unchanged window sends nothing.
            if((schedule.getStart() == null && schedule.getEnd() == null)
                    || !isoFormat.format(start.getTime()).equals(schedule.getStart())
                    || !isoFormat.format(end.getTime()).equals(schedule.getEnd())) {
                // The stored schedule's id is kept; the spinner stays until bindSchedule or
                // onScheduleUpdated hides it.
                listener.updateSchedule(userId, new AccessSchedule(schedule.getId(), isoFormat.format(start.getTime()), isoFormat.format(end.getTime())));
                toggleProgress.setVisibility(View.VISIBLE);
                enableToggle.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void showError(int messageResId) {
        // Confirming the error restyles the toggle, locks the rows and reloads start and end from
        // the stored schedule, dropping the rejected edit.
        new MessageDialog(getActivity(), R.string.Error, messageResId, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                enableToggle.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_small_t3));
                setRowsEnabled(false);
                initSchedule();
                return true;
            }
        }.showDialog();
    }

    public final void showTypePicker() {
        new ListDialog(getActivity(), R.string.BPSICacode, typeOptions) {
            @Override
            public void onItemClick(DialogInterface dialog, int index) {
                int newType;
                // The index-1 label maps to DISABLED_TYPE; any other choice takes the type
                // resolveUserType gives for this user id.
                if(typeOptions.get(index).equals(AccessScheduleFragment.this.getString(R.string.dublications))) {
                    newType = UserType.DISABLED_TYPE.getValue();
                } else {
                    newType = resolveUserType(userId);
                }
                listener.updatePinCode(userId, userName, newType);
                // Stays visible until hideTypeProgress or updateTypeLabel hides it.
                typeProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPositiveClick(int which) {

            }
        };
    }

    /**
     * Either guest id gives GUEST_TYPE, the maintainer id gives MAINTAINER_TYPE, and any other id
     * falls back to DISABLED_TYPE.
     */
    public final int resolveUserType(int userId) {
        if(userId == MemberRole.GUEST_1_ID.getValue() || userId == MemberRole.GUEST_2_ID.getValue()) {
            return UserType.GUEST_TYPE.getValue();
        } else if(userId == MemberRole.MAINTAINER_ID.getValue()) {
            return UserType.MAINTAINER_TYPE.getValue();
        }
        return UserType.DISABLED_TYPE.getValue();
    }

    public final void showNameDialog() {
        // The dialog is built once and cached in nameDialog; later calls show the cached instance.
        if(nameDialog == null) {
            // Minimum name length is 6 when deviceModel is "1003" and 4 otherwise; input is digits
            // only and capped at 6 characters.
            final int minLength = deviceModel.equals("1003") ? 6 : 4;
            (nameDialog = new InputDialog(
                    getContext(),
                    R.string.changeLockUserName,
                    R.string.enterTheModifiedNameOfPinUser,
                    R.string.NPbprlualiD,
                    R.string.Name, deviceNameView.getText().toString()) {
                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    super.onNegativeClick(dialog);
                }

                @Override
                public boolean onPositiveClick(DialogInterface dialog, String primaryInput) {
                    // Returning false keeps the dialog open for short input; on success the name
                    // spinner shows until onNameUpdated or hideNameProgress.
                    if(primaryInput.length() >= minLength) {
                        listener.updateUserName(userId, primaryInput);
                        nameProgress.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        return false;
                    }
                }
            })
            .setInputType(InputType.TYPE_CLASS_NUMBER);
            nameDialog.setCharacterLimit(6);

            nameDialog.getFirstInput().addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    // With a minimum of 4, "123" disables the positive button and "1234" enables
                    // it.
                    nameDialog.getPositiveButton().setEnabled(
                            text.length() >= minLength);
                }
            });
        } else {
            nameDialog.showDialog();
        }
    }

    public void hideTypeProgress() {
        typeProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The row that opened the picker decides which calendar receives the date.
        boolean isStart = selectedView.getId() == R.id.from_row;

        // Change date components based on where user has clicked
        Calendar cal = isStart ? start : end;

        // Cache only the date, wait for time to save changes
        if(isStart) {
            // DatePicker's month is zero-based like Calendar.MONTH, so it is set unchanged; the
            // label waits for onTimeSet.
            start.set(year, month, dayOfMonth);
        } else if(selectedView.getId() == R.id.to_row) {
            end.set(year, month, dayOfMonth);
        }

        // Show time dialog
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), is24HourFormat);
        dialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Set the hours and minutes depending on which time was clicked
        if(selectedView.getId() == R.id.from_row) {
            start.set(Calendar.HOUR_OF_DAY, hourOfDay);
            start.set(Calendar.MINUTE, minute);
            // Labels are refreshed only here, once both date and time are set.
            startTimeView.setText(df.format(start.getTime()));
        } else if(selectedView.getId() == R.id.to_row) {
            end.set(Calendar.HOUR_OF_DAY, hourOfDay);
            end.set(Calendar.MINUTE, minute);
            endTimeView.setText(df.format(end.getTime()));
        }
    }

    /**
     * Start cannot be before the current moment and end cannot be before start; if start is
     * tomorrow 09:00, the end picker's earliest day is tomorrow.
     */
    public final void showDatePicker(Calendar cal) {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        now = Calendar.getInstance(timeZone);
        if(cal == start) {
            dialog.getDatePicker().setMinDate(now.getTimeInMillis());
        }
        if(cal == end) {
            dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        dialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof PinUserActions) {
            listener = (PinUserActions) context;
        }
    }

    public void bindSchedule(AccessSchedule schedule) {
        this.schedule = schedule;
        // A null or empty start or end counts as no window: both labels show the unassigned text
        // and setEditable(true) runs.
        if(schedule.getStart() == null  || schedule.getStart().isEmpty() || schedule.getEnd() == null || schedule.getEnd().isEmpty()) {
            endTimeView.setText(R.string.BPSICacodeUnassigned);
            startTimeView.setText(R.string.BPSICacodeUnassigned);
            setEditable(true);
        } else {
            initSchedule();
            setEditable(false);
        }
        // Either branch hides the toggle spinner shown by saveSchedule and brings the toggle back.
        toggleProgress.setVisibility(View.INVISIBLE);
        enableToggle.setVisibility(View.VISIBLE);
    }

    public void onScheduleUpdated() {
        toggleProgress.setVisibility(View.INVISIBLE);
        enableToggle.setVisibility(View.VISIBLE);
        // Once the host confirms an update, the stored schedule is shown again.
        initSchedule();
    }

    public void hideNameProgress() {
        nameProgress.setVisibility(View.INVISIBLE);
    }

    public void setDeviceName(String name) {
        // Asks the host to reload users before showing the new name.
        listener.loadUsers();
        deviceNameView.setText(name);
    }

    public void onNameUpdated(String name) {
        deviceNameView.setText(name);
        if(nameDialog != null && nameDialog.isShowing()) {
            nameDialog.dismissDialog();
        }
        nameProgress.setVisibility(View.INVISIBLE);
    }

    public int getUserId() {
        return userId;
    }

    /**
     * A ParseException on start also skips end and is only printed, leaving calendars and labels
     * as they were.
     */
    public final void parseSchedule(SimpleDateFormat format) {
        try {
            Date startDate = format.parse(schedule.getStart());
            Date endDate = format.parse(schedule.getEnd());
            if(startDate != null) {
                start.setTime(startDate);
                startTimeView.setText(df.format(start.getTime()));
            }
            if(endDate != null) {
                end.setTime(endDate);
                endTimeView.setText(df.format(end.getTime()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * DISABLED_TYPE shows the index-1 label and disables name editing and the toggle; other types
     * show index 0 and enable them.
     */
    public final void updateTypeLabel(int type) {
        typeView.setText(
                type == UserType.DISABLED_TYPE.getValue() ?
                        typeOptions.get(1) : typeOptions.get(0));
        setNameEnabled(type != UserType.DISABLED_TYPE.getValue());
        setToggleEnabled(type != UserType.DISABLED_TYPE.getValue());
        typeProgress.setVisibility(View.INVISIBLE);
    }

    public final void initSchedule() {
        // Only when both bounds are null are the calendars reset to now and now plus one hour.
        if(schedule.getStart() == null && schedule.getEnd() == null) {
            endTimeView.setText(R.string.BPSICacodeUnassigned);
            startTimeView.setText(R.string.BPSICacodeUnassigned);
            start = Calendar.getInstance(timeZone);
            end = Calendar.getInstance(timeZone);
            end.add(Calendar.HOUR_OF_DAY, 1);
            setEditable(true);
        } else {
            // Tries isoFormat, then utcFormat; a format that fails leaves the values unchanged and
            // one that parses overwrites them.
            Stream.of(isoFormat, utcFormat).forEach(this::parseSchedule);
        }
    }

    public void onTypeUpdated(int type) {
        // updateTypeLabel touches views, so it is posted to the UI thread; the listener call does
        // not wait for it.
        getActivity().runOnUiThread(() -> updateTypeLabel(type));
        listener.setScheduleType(userId, type);
    }

    /**
     * readArguments reads these same keys back; a missing key keeps the field's default.
     */
    public static AccessScheduleFragment newInstance(String userName, int userId, int userType, String deviceModel) {
        AccessScheduleFragment fragment = new AccessScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_NAME, userName);
        bundle.putString(KEY_DEVICE_MODEL, deviceModel);
        bundle.putInt(KEY_USER_ID, userId);
        bundle.putInt(KEY_USER_TYPE, userType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
