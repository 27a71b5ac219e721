/*
 * Second sign-up page: it collects first, middle and last names, a gender from a list dialog and a
 * birthday from a date picker. initView wires the fields and resets gender to null, so onNext
 * cannot pass until the user picks a gender. onNext validates in a fixed order and shows one
 * message for the first failure. It then writes the names, the gender and the parsed birthday into
 * the host's User and asks the host for the next page.
 */
package app.signup;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.gateway.model.Gender;

import app.model2.User;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import java.text.ParseException;
import java.util.ArrayList;

import app.util2.CommonUtils;
import app.controls.DatePickerFragment;

public class SignUp2Fragment extends SignUpBaseFragment {

    public final Logger2 logger = Logger2.forClass(SignUp2Fragment.class);

    public TextView titleLabel;
    public TextView hintLabel;
    public EditText firstNameField;
    public EditText middleNameField;
    public EditText lastNameField;
    public EditText genderField;
    public EditText birthdayField;
    public User registrationStore;
    /**
     * Filled in initFields with three localized labels. List positions 0, 1 and 2 map to male,
     * female and other in setGender.
     */
    public ArrayList<String> genderOptions = null;
    /**
     * initView replaces this OTHER default with null, which makes validateFields demand an
     * explicit choice.
     */
    public Gender gender = Gender.OTHER;
    public Context context = null;

    public SignUp2Fragment() {
        super("SignUp2Fragment");
    }

    public static SignUp2Fragment newInstance() {
        return new SignUp2Fragment();
    }

    private boolean validateFields() {

        // The checks run in order and stop at the first failure. For example, first "Al" and last
        // "B" are both non-empty and letters only, so the length check fails and nameTooShort is
        // shown. The middle name is optional and is only checked for digits or symbols.
        boolean isFieldsCorrect = false;

        if (TextUtils.isEmpty(firstNameField.getText())) {

            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.firstNameRequired));
        } else if (TextUtils.isEmpty(this.lastNameField.getText())) {

            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.lastNameRequired));
        } else if (CommonUtils.containsDigitOrSymbol(firstNameField.getText().toString()) || CommonUtils.containsDigitOrSymbol(middleNameField.getText().toString()) || CommonUtils.containsDigitOrSymbol(lastNameField.getText().toString())) {

            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.invalidNameCharacters));
        } else if (firstNameField.getText().length() < 2 || lastNameField.getText().length() < 2) {

            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.nameTooShort));
        } else if (gender == null) {

            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.genderRequired));
        } else {

            isFieldsCorrect = true;
        }

        return isFieldsCorrect;
    }

    public final void showDatePicker() {
        // The picker gets the birthday field to write into and the stored date of birth as its
        // starting value.
        DatePickerFragment newFragment = new DatePickerFragment(birthdayField,
                registrationStore.getDateOfBirth());
        newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
    }

    private void onBirthdayClick(View v) {
        showDatePicker();
    }

    private void onGenderClick(View v) {
        showGenderDialog();
    }

    private void showGenderDialog() {

        new ListDialog(context, StringIds2.genderDialogTitle, genderOptions) {

            @Override
            public void onPositiveClick(int selected) {
            }

            @Override
            public void onItemClick(DialogInterface dialog, int which) {

                // Writes the chosen label into the field. Any position above 1 shows the third
                // label, just as setGender maps position 2 to OTHER.
                genderField.setText(which == 0 ? genderOptions.get(0) : which == 1 ? genderOptions.get(1) : genderOptions.get(2));
                setGender(which);
            }
        };
    }

    private void setGender(int which) {

        // Positions outside 0 to 2 leave gender unchanged.
        switch (which) {
            case 0:
                gender = Gender.MALE;
                break;
            case 1:
                gender = Gender.FEMALE;
                break;
            case 2:
                gender = Gender.OTHER;
                break;
            default:
                break;
        }
    }

    private void saveProfile() {

        registrationStore.setFirstName(firstNameField.getText().toString());
        registrationStore.setMiddleName(middleNameField.getText().toString());
        registrationStore.setLastName(lastNameField.getText().toString());
        // gender is non-null here, because onNext only calls saveProfile after validateFields has
        // rejected null.
        registrationStore.setGender(gender.getGender());

        // If convertDate cannot parse the birthday text, a null date is stored instead of the save
        // failing.
        try {
            registrationStore.setDateOfBirth(DatePickerFragment.convertDate(birthdayField.getText().toString()));
        } catch (ParseException e) {
            registrationStore.setDateOfBirth(null);
        }
    }

    @Override
    public void onNext() {
        if (validateFields()) {
            saveProfile();
            this.listener.goToNext();
        }
    }

    @Override
    public void initFields() {
        this.context = getContext();
        registrationStore = listener.getStore();
        genderOptions = new ArrayList<>();
        genderOptions.add(getString(StringIds2.genderMale));
        genderOptions.add(getString(StringIds2.genderFemale));
        genderOptions.add(getString(StringIds2.genderOther));

        this.firstNameField = getView().findViewById(ResourceIds2.firstNameEdit);
        this.middleNameField = getView().findViewById(ResourceIds2.middleNameEdit);
        this.lastNameField = getView().findViewById(ResourceIds2.lastNameEdit);
        this.titleLabel = getView().findViewById(ResourceIds2.titleLabel);
        this.hintLabel = getView().findViewById(ResourceIds2.hintLabel);

        this.birthdayField = getView().findViewById(ResourceIds2.birthdayEdit);
        // Birthday and gender are set by tapping, which opens the date picker or the list dialog
        // instead of typing.
        this.birthdayField.setOnClickListener(this::onBirthdayClick);

        this.genderField = getView().findViewById(ResourceIds2.genderEdit);
        this.genderField.setOnClickListener(this::onGenderClick);
    }

    @Override
    public void initView() {
        initFields();
        this.hintLabel.setVisibility(View.VISIBLE);
        gender = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.signUp2Layout, container, false);
    }
}
