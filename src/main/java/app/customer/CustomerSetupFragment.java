/*
 * Lets the user enter an external user id and a date of birth and submits them through the shared
 * CustomerPresenter for validation. initView finds the fields, gets the host listener and
 * presenter from it, and pre-fills both fields from the cached User when that user has a date of
 * birth. The save item in the options menu runs submit, which rejects empty fields with a dialog
 * and otherwise converts the date text before calling presenter.validateExternalUserId.
 */
package app.customer;

import app.DeviceCacheManager;
import app.model2.User;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;
import app.controls.DatePickerFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CustomerSetupFragment extends InteractionFragment{
    public EditText userIdField;
    public EditText dateField;
    public CheckBox checkBox;
    public FragmentInteractionListener host;
    public CustomerPresenter presenter;
    public User session;
    public Logger2 logger = null;
    public Context context = null;

    public CustomerSetupFragment() {
        super("CustomerSetupFragment");
    }

    public static CustomerSetupFragment newInstance() {
        return new CustomerSetupFragment();
    }

    /**
     * If either field is empty, a dialog is shown and nothing is sent. Only non-empty input
     * reaches the presenter.
     */
    private void submit() {
        if(dateField.getText().toString().isEmpty() || userIdField.getText().toString().isEmpty()) {
            MessageDialog.show(getActivity(), StringIds2.emptyFieldsTitle, getString(StringIds2.emptyFieldsMessage));
            return;
        }

        // convertDate returns an empty string when the text does not parse, so a non-empty field
        // can still send an empty date of birth.
        String dateOfBirth = convertDate(dateField.getText().toString());
        String id = userIdField.getText().toString();

        presenter.validateExternalUserId(dateOfBirth, id);
    }

    private void showDatePicker() {
        // The picker writes into dateField and starts from the cached date of birth when a session
        // exists, or from null otherwise.
        DatePickerFragment dpf = new DatePickerFragment(dateField, session != null ? session.getDateOfBirth() : null);
        dpf.show(getActivity().getSupportFragmentManager(), "datePicker");
    }

    /**
     * Parses the text with the first pattern and formats it with the second. Null input or a
     * ParseException leaves the result as the empty string.
     */
    public final String convertDate(String dateStr) {
        DateFormat inFormat = new SimpleDateFormat("mm-dd-yyyy");
        DateFormat outFormat = new SimpleDateFormat("yyyy-mm-dd");
        String output = "";
        if(dateStr != null) {
            try {
                output = outFormat.format(inFormat.parse(dateStr));
            } catch (ParseException e) {
            }
        }

        return output;
    }

    public final void onDateClick(View v) {
        showDatePicker();
    }

    @Override
    public void initFields() {
        userIdField = getView().findViewById(ResourceIds2.userIdFieldId);
        dateField = getView().findViewById(ResourceIds2.dateFieldId);
        checkBox = getView().findViewById(ResourceIds2.checkBoxId);
    }

    /**
     * The steps depend on each other's order. initFields must run before the views are changed,
     * and the host must be fetched before the presenter is taken from it. The session is re-read
     * from the cache here, so later edits to the cache are picked up only when the view is set up
     * again.
     */
    @Override
    public void initView() {
        initFields();
        logger = Logger2.forClass(CustomerSetupFragment.class);
        checkBox.setVisibility(View.GONE);
        dateField.setVisibility(View.VISIBLE);
        dateField.setOnClickListener(v -> onDateClick(v));
        host = getListener();
        presenter = host.getPresenter();
        session = DeviceCacheManager.getInstance().getUserObject();
        // fillFields calls isEmpty on the date, so this check keeps a null date from reaching it.
        if(session != null && session.getDateOfBirth() != null) {
            fillFields(session.getDateOfBirth(), session.getNickname());
        }
    }

    /**
     * An empty date leaves the date field blank. If the date does not parse, the stack trace is
     * printed and the field is also set blank. The nickname is written as given.
     */
    public final void fillFields(String date, String nickname) {
        String dateOfBirth = "";
        try {
            if(!date.isEmpty()) {
                dateOfBirth = DatePickerFragment.formatDate(DatePickerFragment.parseUtcDate(date));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateField.setText(dateOfBirth);
        userIdField.setText(nickname);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Turns on the options menu so that the save item, handled in onOptionsItemSelected, appears
     * for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.customerSetup, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(StringIds.customerSetupMenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds2.saveMenuItemId) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
