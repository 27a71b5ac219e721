/*
 * Dialog for picking an archive time range as two date-and-time fields. initFields copies the
 * controller's archive start and end into startCalendar, endCalendar and the two edit fields.
 * Tapping a field opens a date picker, onDateSet then opens a time picker, and onTimeSet writes
 * the result into the matching calendar. clickedView carries which field was tapped across those
 * three callbacks, so they must run in that order. Pressing OK hands the current calendars to the
 * RangeListener.
 */
package app.camera.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import app.res.R;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerFragment extends BaseDialogFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    public interface RangeListener {
        void onRangeSelected(Calendar starCalendar, Calendar endCalendar);
    }

    private EditText startEdit;
    private EditText endEdit;
    private AlertDialog dialog3;
    /**
     * Set by onClick and read by onDateSet and onTimeSet to decide whether start or end is being
     * edited; any view other than the start field counts as the end.
     */
    private View clickedView;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Holds the date from onDateSet until onTimeSet adds hour and minute; a fresh instance is made
     * per pick, so a calendar already installed as start or end is not changed by a later pick.
     */
    private Calendar pickedCalendar;
    private RangeListener rangeListener;
    private CameraDeviceView controller;
    private boolean is24Hour;
    private String datePattern;
    private SimpleDateFormat dateFormat;

    /**
     * Reports the calendars as they stand; onTimeSet keeps only picks that give a valid range.
     */
    private void applyRange(DialogInterface dialogInterface, int which) {
        rangeListener.onRangeSelected(startCalendar, endCalendar);
    }

    public static DateTimePickerFragment newInstance() {
        return new DateTimePickerFragment();
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.getActivity());
        // OK reports the range through applyRange; Cancel has no listener and only closes the
        // dialog.
        alertBuilder.setView(getInflatedView())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    applyRange(dialog, which);
                })
                .setNegativeButton(R.string.cancel, null);
        dialog3 = alertBuilder.create();
        return dialog3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_time_range;
    }

    /**
     * Equal start and end count as valid because the check is <=; a start one minute after the end
     * fails.
     */
    public final boolean isRangeValid() {
        return startCalendar.getTimeInMillis() <= endCalendar.getTimeInMillis();
    }

    @Override
    public void initFields() {
        // The device 24-hour setting picks both the text pattern (HH:mm, or hh:mm with an AM/PM
        // marker) and the clock style of the time picker.
        is24Hour = DateFormat.is24HourFormat(this.getContext());
        datePattern = is24Hour ? "dd/MM/yyyy HH:mm" : "dd/MM/yyyy hh:mm a";
        dateFormat = new SimpleDateFormat(datePattern);

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // controller must be set through setController before this runs, since it supplies the
        // archive bounds in milliseconds.
        startCalendar.setTime(new Date(controller.getArchiveStart()));
        endCalendar.setTime(new Date(controller.getArchiveEnd()));

        startEdit = getView().findViewById(R.id.start_time);
        startEdit.setText(dateFormat.format(controller.getArchiveStart()));
        startEdit.setOnClickListener(this);
        endEdit = getView().findViewById(R.id.end_time);
        endEdit.setText(dateFormat.format(controller.getArchiveEnd()));
        endEdit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        initFields();
    }

    /**
     * Only the first non-null listener is kept; later calls are ignored.
     */
    public void setRangeListener(RangeListener listener) {
        if (rangeListener == null) {
            rangeListener = listener;
        }
    }

    @Override
    public void onClick(View view) {
        clickedView = view;
        DatePickerDialog datePickerDialog;
        if (view.getId() == R.id.start_time) {
            datePickerDialog = new DatePickerDialog(getActivity(), this, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        } else {
            datePickerDialog = new DatePickerDialog(getActivity(), this, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
        }

        // Days after today cannot be picked; the bound is taken when the picker opens.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        TimePickerDialog timePickerDialog;
        pickedCalendar = Calendar.getInstance();
        // Starting from now and replacing only the date leaves second and millisecond from the
        // moment of the date pick, since onTimeSet later overwrites just hour and minute.
        Date date = new Date();
        pickedCalendar.setTime(date);
        pickedCalendar.set(year, month, day);

        if (clickedView.getId() == R.id.start_time) {
            // The time picker opens at the field's previous hour and minute, not at the current
            // time.
            timePickerDialog = new TimePickerDialog(getActivity(), this, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), is24Hour);
        } else {
            timePickerDialog = new TimePickerDialog(getActivity(), this, endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), is24Hour);
        }
        timePickerDialog.show();
    }

    /**
     * The pick replaces start or end. On an invalid range the warning is shown and both the
     * calendar and the text field keep their old value.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        pickedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        pickedCalendar.set(Calendar.MINUTE, minute);
        // The validity check needs the new value in place, so the old references are kept to
        // restore; for example, a start later than the current end fails isRangeValid and both
        // references go back.
        Calendar oldStart = startCalendar, oldEnd = endCalendar;

        if (clickedView.getId() == R.id.start_time) {
            startCalendar = pickedCalendar;
        } else {
            endCalendar = pickedCalendar;
        }

        if (isRangeValid()) {
            if (clickedView.getId() == R.id.start_time) {
                startEdit.setText(dateFormat.format(startCalendar.getTimeInMillis()));
            } else {
                endEdit.setText(dateFormat.format(endCalendar.getTimeInMillis()));
            }
        } else {
            startCalendar = oldStart;
            endCalendar = oldEnd;
            String message = getString(R.string.invalid_time_range);
            MessageDialog.show(getActivity(), R.string.warning, message);
        }
    }

    public void setController(CameraDeviceView controller) {
        this.controller = controller;
    }
}
