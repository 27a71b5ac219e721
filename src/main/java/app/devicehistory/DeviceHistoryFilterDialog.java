/*
 * Lets the user choose a start and end day and then asks the presenter to load history for that
 * range. newInstance stores the initial bounds as arguments, and initView reads them before
 * filling the date labels. Tapping a date label opens a date picker whose limits depend on the
 * other bound; the chosen day is stored as its first moment (start) or last second (end). The OK
 * button is enabled only while both bounds are set and start is not after end. OK runs
 * confirmSelection, which adjusts the end time, calls one of three presenter requests and
 * dismisses. setPresenter and setDeviceName must be called before OK is pressed.
 */
package app.devicehistory;

import app.DeviceCacheManager;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.devices.ui.ServiceCatalog;
import app.devices.ui.ServiceCatalog.ServiceDefinition;

import app.presentation.history.DeviceHistoryPresenter;

import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DeviceHistoryFilterDialog extends BaseDialogFragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, ContentDescriber {

    public final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"); // ISO8601
    /**
     * Parses the day.month.year strings built in onDateSet, in the default time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Range bounds in epoch milliseconds, null until passed in or picked.
     */
    public Long startTime = null;
    public Long endTime = null;

    public Context context = null;
    public AlertDialog dialog5 = null;

    public DeviceHistoryPresenter presenter4;
    public boolean showAllDevices = false;
    public String deviceName;
    public TextView titleView;
    public TextView messageView;
    public TextView startDateView;
    public TextView endDateView;
    public HistoryChartData device;
    public DatePickerDialog datePickerDialog;
    /**
     * Records which date label opened the picker, so onDateSet knows which bound to set.
     */
    public View clickedView = null;
    public Button okButton;

    /**
     * The keys match those written by newInstance; a null bound stored there reads back as null.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("startTime")) {
                startTime = (Long) arguments.getSerializable("startTime");
            }
            if (arguments.containsKey("endTime")) {
                endTime = (Long) arguments.getSerializable("endTime");
            }
        }
    }
    private static void onPositiveClick(DialogInterface dialog, int which) {
        // the positive button's click is handled in updateOkButton
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        getDialog().dismiss();
    }

    /**
     * The dialog buttons exist only once it is shown, so the OK button is fetched here.
     * updateOkButton must come after this, because it uses okButton.
     */
    private void onDialogShow(DialogInterface dialog) {
        okButton = dialog5.getButton(AlertDialog.BUTTON_POSITIVE);
        updateOkButton(startTime, endTime);
        messageView = dialog5.findViewById(R.id.alertTitle);
        setContentDescriptions(null);
    }

    public static DeviceHistoryFilterDialog newInstance(Long startTime, Long endTime) {
        DeviceHistoryFilterDialog fragment = new DeviceHistoryFilterDialog();
        Bundle args = new Bundle();
        args.putSerializable("startTime", startTime);
        args.putSerializable("endTime", endTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the time six calendar months before now, in UTC; Calendar clamps the day when the
     * target month is shorter, so the 31st moves to that month's last day.
     */
    public final long getMinTime() {
        Calendar timeCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        timeCal.add(Calendar.MONTH, -6);
        return timeCal.getTimeInMillis();
    }

    /**
     * The positive button gets a no-op handler so that the button exists; its real listener is set
     * later in updateOkButton.
     */
    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(getInflatedView())
                .setPositiveButton(getString(StringIds2.ok), (dialog, which) -> onPositiveClick(dialog, which))
                .setNegativeButton(StringIds2.cancel, (dialog, which) -> onNegativeClick(dialog, which));


        dialog5 = builder.create();
        dialog5.setOnShowListener(dialog -> onDialogShow(dialog));
        return dialog5;
    }


    /**
     * Checks the interface name for null before comparing it with the device's characteristic
     * name; the service names must also match. Needs device, which initFields sets.
     */
    public final boolean matchesDevice(ServiceDefinition lookupEntry) {
        return lookupEntry.getInterfaceName() != null && lookupEntry.getInterfaceName().equals(device.getCharacteristicName()) &&
                lookupEntry.getServiceName().equals(device.getServiceName());

    }

    public final void onApplyClick(View v) {
        confirmSelection();
    }

    public void setShowAllDevices() {
        this.showAllDevices = true;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialogDeviceHistoryFilter;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * For example, equal start and stop enable OK, and a start after the stop disables it. Setting
     * the button's own click listener replaces the dialog's handler, so a click runs onApplyClick,
     * and confirmSelection then closes the dialog. Call this only after the dialog is shown, or
     * okButton is null.
     */
    public final void updateOkButton(Long startTime, Long stopTime) {
        boolean enabled = startTime != null && stopTime != null && startTime <= stopTime;
        okButton.setEnabled(enabled);
        okButton.setOnClickListener(enabled ? v -> onApplyClick(v) : null);
    }

    public void setPresenter(DeviceHistoryPresenter presenter) {
        this.presenter4 = presenter;
    }

    /**
     * Each date label shows the formatted bound, or a "select date" prompt when the bound is null.
     * The device is built from the cached favorite rules.
     */
    @Override
    public void initFields() {

        titleView = getView().findViewById(ResourceIds2.title);
        titleView.setText(StringIds2.deviceHistoryFilterTitle);

        startDateView = getView().findViewById(ResourceIds2.startDate);
        startDateView.setOnClickListener(this);
        startDateView.setText(startTime == null ? getString(StringIds2.selectDate) :
                DeviceHistoryUtils.formatDate(startTime, true));

        endDateView = getView().findViewById(ResourceIds2.endDate);
        endDateView.setOnClickListener(this);
        endDateView.setText(endTime == null ? getString(StringIds2.selectDate) :
                DeviceHistoryUtils.formatDate(endTime, true));

        // find the device for which to show the charts:
        device = DeviceHistoryUtils.fromDto(DeviceCacheManager.getInstance().getFavoriteRules());
    }


    @Override
    public void initView() {
        readArguments();
        initFields();
    }

    /**
     * The picker opens on today's date. Its range runs from getMinTime up to now. A click on any
     * other view confirms the selection directly.
     */
    @Override
    public void onClick(View v) {

        clickedView = v;
        datePickerDialog = new DatePickerDialog(context, this, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        DatePicker datePicker = datePickerDialog.getDatePicker();

        long minTime = getMinTime();
        datePickerDialog.getDatePicker().setMinDate(minTime);
        // The start picker is capped at the chosen end, and the end picker starts no earlier than
        // the chosen start, so the two pickers cannot produce an inverted range.
        if (v.getId() == ResourceIds2.startDate) {
            if (endTime != null) {
                datePicker.setMaxDate(endTime);
            }
            datePickerDialog.show();
        } else if (v.getId() == ResourceIds2.endDate) {
            if (startTime != null) {
                datePicker.setMinDate(startTime);
            }
            datePickerDialog.show();
        } else {
            confirmSelection();
        }
    }

    /**
     * DatePicker months are zero-based, hence the +1. The end bound is midnight plus 86,400,000 ms
     * minus 1,000 ms, which is 23:59:59 on the chosen day. The OK state is refreshed even when
     * clickedView is null.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (clickedView != null) {
            if (clickedView.getId() == ResourceIds2.startDate) {
                startTime = parseDate(String.format("%s.%s.%s.", dayOfMonth, month + 1, year));
                startDateView.setText(DeviceHistoryUtils.formatDate(startTime, true));
            } else if (clickedView.getId() == ResourceIds2.endDate) {
                endTime = parseDate(String.format("%s.%s.%s.", dayOfMonth, month + 1, year))
                        + TimeUnit.DAYS.toMillis(1) - TimeUnit.SECONDS.toMillis(1);
                endDateView.setText(DeviceHistoryUtils.formatDate(endTime, true));
            }
        }
        updateOkButton(startTime, endTime);
    }

    /**
     * Returns 0 when the text cannot be parsed.
     */
    public final long parseDate(String timestamp) {
        Date d = null;
        try {
            d = dateFormat.parse(timestamp);
            timestampFormat.setTimeZone(TimeZone.getDefault());
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The catalog entry is looked up first, so the device branch can pass it to the presenter.
     */
    public final void confirmSelection() {

        ServiceDefinition window = findSelectedEntry();

        // When the bounds are equal, the end grows to that day's last second, or to the current
        // time if the day is today.
        if (Objects.equals(startTime, endTime)) {
            if (DateUtils.isToday(startTime)) {
                endTime = System.currentTimeMillis();
            } else {
                endTime = startTime + TimeUnit.DAYS.toMillis(1) - TimeUnit.SECONDS.toMillis(1);
            }
        }
        // A range that ends today stops at the current moment rather than at 23:59:59.
        if (DateUtils.isToday(endTime)) {
            endTime = System.currentTimeMillis();
        }

        // Status history is used when all devices are shown. Device history is used when a
        // matching catalog entry exists and is not the gateway status entry. Otherwise gateway
        // status history is requested.
        if (showAllDevices) {
            presenter4.getCustomDeviceStatusHistory(deviceName, device.getChannelId(), startTime, endTime);
        } else {
            if (window != null && !window.getServiceName().equals("GatewayStatus")) {
                presenter4.getCustomDeviceHistory(device.getChannelId(), deviceName, startTime, endTime, window);
            } else {
                presenter4.getCustomGatewayStatusHistory(deviceName, startTime, endTime);
            }
        }
        dialog5.dismiss();
    }

    /**
     * Ignores its arguments and labels both buttons and the message view from string resources.
     * This needs the dialog to have been shown and messageView to be set.
     */
    @Override
    public void setContentDescriptions(String baseDescription, Object ...args) {
        dialog5.getButton(DialogInterface.BUTTON_POSITIVE).
                setContentDescription(getResources().getString(StringIds2.okButtonDescription));
        dialog5.getButton(DialogInterface.BUTTON_NEGATIVE).
                setContentDescription(getResources().getString(StringIds2.cancelButtonDescription));
        messageView.setContentDescription(this.getResources().getString(StringIds2.dialogMessageDescription));
    }

    /**
     * Returns the first catalog entry that matches the current device, or null when none matches.
     */
    public final ServiceCatalog.ServiceDefinition findSelectedEntry() {
        List<ServiceCatalog.ServiceDefinition> keys = ServiceCatalog.getServices().filter(i -> matchesDevice(i));
        if (keys != null && keys.size() > 0)
            return keys.get(0);
        return null;
    }
}
