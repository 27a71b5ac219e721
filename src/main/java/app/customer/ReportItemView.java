/*
 * Shows one consumption row: a period label, a kWh value and a detail button, whose text and
 * drill-down depend on which fragment the host reports as current. bind captures that fragment
 * along with the period's start and end. formatLabel reads the captured fragment, so it must run
 * after the capture. A tap on the inner container calls openDetails, which asks the presenter for
 * the next finer series: daily for a monthly row and hourly for a daily row.
 */
package app.customer;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.controls.DatePickerFragment;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.smarthome.stratus.rest.entity.MonthlyUsage;

public class ReportItemView extends LinearLayout implements Initializable {

    public TextView titleView, valueView;
    public ImageButton detailButton;
    public String startDate, endDate;

    public CustomerPresenter presenter;
    public FragmentInteractionListener listener;
    public Fragment fragment;

    public ReportItemView(Context context) {
        super(context);
        // Inflating and wiring in the constructor gives every instance its child views before
        // bind.
        initFields();
    }


    public static ReportItemView create(Context context) {
        ReportItemView instance = new ReportItemView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void onContainerClick(View view) {
        openDetails();
    }


    public void bind(MonthlyUsage usage) {
        startDate = usage.getFromTime();
        endDate = usage.getToTime();

        // Needs setInteractionListener first; the fragment found here also steers formatLabel and
        // openDetails later.
        fragment = listener.getCurrentFragment();
        // Hourly rows have no deeper level, so the detail button is hidden and the label gets an
        // extra suffix string.
        if (fragment instanceof HourlyConsumptionFragment) {
            detailButton.setVisibility(View.GONE);
            titleView.setText(formatLabel(usage.getFromTime()).concat(getResources().getString(StringIds2.stringIdZ)));
            valueView.setPadding(0, 0, 0, 0); // Set new padding

        } else {
            titleView.setText(formatLabel(usage.getFromTime()));
        }
        // The quantity is shown as received, so "12.5" becomes "12.5 kWh".
        valueView.setText(usage.getQuantity().concat(" kWh"));
    }

    public final void openDetails() {
        // Under any other fragment, including the hourly one, a tap does nothing.
        if (fragment instanceof ConsumptionFragment) {
            presenter.fetchConsumption(toApiDate(startDate), toApiDate(endDate), "Day");
        } else if (fragment instanceof DailyConsumptionFragment) {
            presenter.fetchConsumption(toApiDate(startDate), toApiDate(endDate), "SixtyMinutes");
        }
    }

    public final String toApiDate(String date) {
        String finalDate = "";
        // On a parse failure the stack trace is printed and an empty string is returned, and
        // openDetails passes that string on.
        try {
            Date _date = DatePickerFragment.parseUtcDate(date);
            finalDate = DatePickerFragment.formatIsoDate(_date);
        } catch (ParseException p) {
            p.printStackTrace();
        }
        return finalDate;
    }

    public final String formatLabel(String date) {
        // parse stops after the minutes and the colon and ignores the rest, so a time part
        // starting "14:30:" gives "14:30" on hourly rows; monthly rows show the full month name
        // and year, and daily rows the month name and day.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
        DateFormat outputFormat = null;
        if (fragment instanceof ConsumptionFragment) {
            outputFormat = new SimpleDateFormat("MMMM yyyy");
        } else if (fragment instanceof DailyConsumptionFragment) {
            outputFormat = new SimpleDateFormat("MMMM dd");
        } else if (fragment instanceof HourlyConsumptionFragment) {
            outputFormat = new SimpleDateFormat("HH:mm");
        }
        String output = "";
        // A null or unparseable date yields an empty label.
        if (date != null) {
            try {
                Date parsedDate = inputFormat.parse(date);
                output = outputFormat.format(parsedDate);
            } catch (ParseException e) {
            }
        }
        return output;
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.layoutM5, this);
        titleView = findViewById(ResourceIds2.itemTitle);
        valueView = findViewById(ResourceIds2.itemValue);
        detailButton = findViewById(ResourceIds2.itemDetailButton);
        LinearLayout container = findViewById(ResourceIds2.itemContainer);
        if (container != null) {
            container.setOnClickListener(this::onContainerClick);
        }
    }

    public void setInteractionListener(FragmentInteractionListener listener2) {
        this.listener = listener2;
    }

    public void setPresenter(CustomerPresenter presenter2) {
        this.presenter = presenter2;
    }
}
