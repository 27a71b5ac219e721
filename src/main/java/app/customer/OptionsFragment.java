/*
 * Shows three tappable option rows and, on a tap, asks the shared CustomerPresenter to fetch
 * invoices, monthly consumption or user details. initView binds the rows and takes the presenter
 * and session from the host listener. It then registers this fragment as the one click handler for
 * all three rows, so onClick tells them apart by view id. The date helpers format as yyyy-MM-dd
 * using the default calendar and time zone.
 */
package app.customer;

import app.model2.User;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OptionsFragment extends InteractionFragment implements View.OnClickListener {
    public Logger2 logger = null;
    public LinearLayout invoicesButton;
    public LinearLayout monthButton;
    public LinearLayout consumptionButton;

    public CustomerPresenter presenter;
    public FragmentInteractionListener listener;


    public User session;

    public OptionsFragment() {
        super("CustomerOptionsFragment");
    }

    public static OptionsFragment newInstance() {
        return new OptionsFragment();
    }

    //get current date
    public final String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(c.getTime());
    }

    //get start date: January 1st of the previous year
    public final String getYearStartDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The year moves back first, then month 0 (January) and day 1 are set, so a call made any
        // day in year Y returns (Y-1)-01-01; the time of day is kept but not printed.
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
        c.set(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return dateFormat.format(c.getTime());
    }


    @Override
    public void initFields() {
        invoicesButton = getView().findViewById(ResourceIds2.invoicesOption);
        monthButton = getView().findViewById(ResourceIds2.monthlyConsumptionOption);
        // The field named consumptionButton is bound to the user info row, and onClick handles it
        // that way.
        consumptionButton = getView().findViewById(ResourceIds2.userInfoOption);
    }

    @Override
    public void initView() {
        initFields();
        logger = Logger2.forClass(OptionsFragment.class);
        setActionBarTitle(getString(StringIds2.optionsTitle));
        listener = getListener();
        presenter = listener.getPresenter();
        session = listener.getSession();

        invoicesButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        consumptionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The three branches match the ids bound in initFields; a tap on any other view does
        // nothing.
        int i = view.getId();
        if (i == ResourceIds2.invoicesOption) {
            InvoicesFragment infragment = InvoicesFragment.newInstance();
            presenter.fetchInvoices(session.getNickname());
        } else if (i == ResourceIds2.monthlyConsumptionOption) {
            // The range runs from January 1 of last year to today, so the "Month" result covers
            // the two years that ConsumptionFragment plots.
            presenter.fetchConsumption(getYearStartDate(), getCurrentDate(), "Month");
        } else if (i == ResourceIds2.userInfoOption) {
            CustomerUserInfoFragment custDetails = CustomerUserInfoFragment.newInstance();
            presenter.fetchExternalUserInfo(session.getNickname());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.layoutUpperU0, container, false);
    }
}
