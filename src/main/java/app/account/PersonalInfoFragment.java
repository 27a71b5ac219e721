/*
 * Edits the account's first, middle and last name, shown in firstNameField, lastNameField and
 * phoneField, plus gender and birthday. onResume pulls the account from the listener, and
 * populateFields fills the inputs and keeps the formatted birthday in birthdayText. onNext
 * validates the inputs, then saveChanges compares them with the account and writes into the
 * listener's editable account only when something differs; that result tells the listener whether
 * to show loading. Gender and birthday are chosen through dialogs opened by clicks on their
 * fields.
 */
package app.account;

import app.gateway.model.Gender;

import app.model2.User;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.controls.DatePickerFragment;

import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import app.util2.CommonUtils;

public class PersonalInfoFragment extends AccountBaseFragment {

    public final Logger2 logger = Logger2.forClass(PersonalInfoFragment.class);
    public TextView birthdayHintLabel;
    public TextView genderHintLabel;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText phoneField;
    public EditText genderField;
    public EditText birthdayField;
    public User account;

    public Context context = null;

    public ArrayList<String> genderOptions = null;

    /**
     * Set by setGender from the dialog or from populateFields; starts as OTHER.
     */
    public Gender gender = Gender.OTHER;

    /**
     * Birthday text as last shown by populateFields. saveChanges compares the field text against
     * it to detect a birthday change, and it stays "" when the account has none.
     */
    public String birthdayText = "";

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    public void setGender(int gender) {
        // Maps list positions 0, 1 and 2 to MALE, FEMALE and OTHER, matching the order of
        // genderOptions; any other value leaves gender unchanged.
        switch (gender) {
            case 0:
                this.gender = Gender.MALE;
                break;
            case 1:
                this.gender = Gender.FEMALE;
                break;
            case 2:
                this.gender = Gender.OTHER;
                break;
        }
    }

    @Override
    public void onNext() {
        // setLoading receives true only when saveChanges reported a change; with invalid input
        // nothing is saved and loading is not touched.
        if (validateInput()) {
            listener.setLoading(saveChanges());
        }
    }

    public boolean validateInput() {

        // Checks run in order and stop at the first failure, one dialog each: empty first name,
        // empty phoneField, a digit or symbol in any of the three name fields, then fewer than 2
        // characters in the first name or phoneField.
        if (TextUtils.isEmpty(firstNameField.getText())) {
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.firstNameEmptyError));
            return false;
        }

        if (TextUtils.isEmpty(phoneField.getText())) {
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.phoneEmptyError));
            return false;
        }

        if (CommonUtils.containsDigitOrSymbol(firstNameField.getText().toString()) || CommonUtils.containsDigitOrSymbol(lastNameField.getText().toString()) || CommonUtils.containsDigitOrSymbol(phoneField.getText().toString())) {
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.invalidCharactersError));
            return false;
        }

        if (firstNameField.getText().length() < 2 || phoneField.getText().length() < 2) {
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.nameTooShortError));
            return false;
        }

        return true;
    }

    private void onBirthdayClick(View view) {
        showDatePicker();
    }

    @Override
    public void initFields() {
        firstNameField = getView().findViewById(ResourceIds2.firstNameField);
        lastNameField = getView().findViewById(ResourceIds2.lastNameField);
        phoneField = getView().findViewById(ResourceIds2.phoneField);
        birthdayField = getView().findViewById(ResourceIds2.birthdayField);
        // Birthday and gender are set through dialogs opened on click rather than typed.
        birthdayField.setOnClickListener(view -> onBirthdayClick(view));
        genderField = getView().findViewById(ResourceIds2.genderField);
        genderField.setOnClickListener(view -> onGenderClick(view));

        birthdayHintLabel = getView().findViewById(ResourceIds2.birthdayHintLabel);
        genderHintLabel = getView().findViewById(ResourceIds2.genderHintLabel);

        // The option order here must match the positions setGender and the gender dialog use.
        genderOptions = new ArrayList<>();
        genderOptions.add(getString(StringIds2.genderMale));
        genderOptions.add(getString(StringIds2.genderFemale));
        genderOptions.add(getString(StringIds2.genderOther));

        birthdayHintLabel.setVisibility(View.VISIBLE);

        // Also set in onAttach; refreshed here for the gender dialog.
        context = getContext();
    }

    @Override
    public void initView() {
        initFields();
    }

    /**
     * saves changes to the model
     *
     * @return true if the data changed
     */
    public boolean saveChanges() {

        String firstName = CommonUtils.normalizeSpaces(firstNameField.getText().toString());
        String lastName = CommonUtils.normalizeSpaces(lastNameField.getText().toString());
        String phone = CommonUtils.normalizeSpaces(phoneField.getText().toString());
        String birthday = CommonUtils.normalizeSpaces(birthdayField.getText().toString());
        String gender = CommonUtils.normalizeSpaces(genderField.getText().toString());

        // The account's first, middle and last names are compared with firstNameField,
        // lastNameField and phoneField respectively, ignoring case. A case-only edit such as "abc"
        // to "ABC" is therefore treated as no change.
        String accountFirstName = CommonUtils.normalizeSpaces(account.getFirstName());
        String accountLastName = CommonUtils.normalizeSpaces(account.getMiddleName());
        String accountPhone = CommonUtils.normalizeSpaces(account.getLastName());
        String accountGender = CommonUtils.normalizeSpaces(account.getGender());

        // no change
        if (firstName.equalsIgnoreCase(accountFirstName)
                && lastName.equalsIgnoreCase(accountLastName)
                && phone.equalsIgnoreCase(accountPhone)
                && birthday.equalsIgnoreCase(birthdayText)
                && gender.equalsIgnoreCase(accountGender)) {
            logger.verbose("isDataChanged: FALSE");
            return false;
        }

        logger.verbose("isDataChanged: TRUE");
        // change model
        User currentAccount = listener.getAccountForEdit();
        // Changes go to the listener's editable account, using the same field-to-name mapping as
        // the comparison above.
        currentAccount.setFirstName(firstName);
        currentAccount.setMiddleName(lastName);
        currentAccount.setLastName(phone);

        // The gender text is mapped back to its stored value by comparing it against the three
        // localized options; text matching none leaves the account's gender as it was.
        if (genderField.getText().toString().equalsIgnoreCase(getString(StringIds2.genderMale))) {
            currentAccount.setGender(Gender.MALE.getGender());
        } else if (genderField.getText().toString().equalsIgnoreCase(getString(StringIds2.genderFemale))) {
            currentAccount.setGender(Gender.FEMALE.getGender());
        } else if (genderField.getText().toString().equalsIgnoreCase(getString(StringIds2.genderOther))) {
            currentAccount.setGender(Gender.OTHER.getGender());
        }

        try {
            // A birthday that fails to parse is only printed, and the method still returns true.
            currentAccount.setDateOfBirth(DatePickerFragment.convertDate(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the gender dialog.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_personal_info, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        account = listener.getAccount();
        populateFields();
    }

    public void showDatePicker() {
        // The picker receives the field to fill and the account's stored birth date.
        DatePickerFragment newFragment = new DatePickerFragment(birthdayField, account.getDateOfBirth());
        newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
    }

    public void showGenderDialog() {
        new ListDialog(context, StringIds2.genderDialogTitle, genderOptions) {
            @Override
            public void onItemClick(DialogInterface dialog, int item) {
                // Items 0 and 1 pick their own options and any other position picks the third,
                // while setGender ignores positions beyond 2.
                genderField.setText(item == 0 ? genderOptions.get(0) : item == 1 ? genderOptions.get(1) : genderOptions.get(2));
                setGender(item);
            }

            @Override
            public void onPositiveClick(int choice) {
                // not used
            }
        };
    }

    private void onGenderClick(View view) {
        showGenderDialog();
    }

    public void populateFields() {
        // Account names are loaded with the same mapping saveChanges compares against: middle name
        // into lastNameField, last name into phoneField.
        firstNameField.setText(account.getFirstName());
        lastNameField.setText(account.getMiddleName());
        phoneField.setText(account.getLastName());
        // A null or unrecognized stored gender leaves the gender field and value unchanged.
        if (account.getGender() != null) {
            if (account.getGender().equalsIgnoreCase(Gender.MALE.getGender())) {
                genderField.setText(getString(StringIds2.genderMale));
                setGender(0);
            } else if (account.getGender().equalsIgnoreCase(Gender.FEMALE.getGender())) {
                genderField.setText(getString(StringIds2.genderFemale));
                setGender(1);
            } else if (account.getGender().equalsIgnoreCase(Gender.OTHER.getGender())) {
                genderField.setText(StringIds2.genderOther);
                setGender(2);
            }
        }

        try {
            String data = account.getDateOfBirth();
            // The stored UTC date is reformatted for display and kept in birthdayText, so
            // saveChanges can tell whether the user picked a different date; a parse failure is
            // printed and leaves the birthday unchanged.
            if (data != null && !data.isEmpty()) {
                Date date = DatePickerFragment.parseUtcDate(data);
                birthdayText = DatePickerFragment.formatDate(date);
                birthdayField.setText(birthdayText);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
