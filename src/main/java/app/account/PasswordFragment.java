/*
 * Password-change page. onNext treats three empty fields as no change and moves to the next page.
 * Otherwise it validates the current, new and confirmation fields in that order, each failure
 * showing a dialog, and only when all pass hands the three values to the listener's savePassword.
 * initView needs the layout to exist, since it looks up the fields and reads the account for the
 * username label.
 */
package app.account;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.model2.User;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

public class PasswordFragment extends AccountBaseFragment {

    public final Logger2 logger = Logger2.forClass(PasswordFragment.class);

    public TextView usernameLabel;
    public EditText currentPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;

    public User account;

    public static PasswordFragment newInstance() {
        return new PasswordFragment();
    }

    @Override
    public void onNext() {
        // The checks are joined with &&, so evaluation stops at the first failing one and only
        // that check's dialog is shown.
        if (hasChanges()) {
            if (isCurrentPasswordEntered() && isNewPasswordValid() && isConfirmationValid()) {
                submitPassword();
            }
        } else {
            logger.verbose("onNextButton: NEXT PAGE");
            listener.goToNextPage();
        }
    }

    public boolean isConfirmationValid() {
        // An empty confirmation gets its own message before the match check. For example, a new
        // password "Abcdefghi1" with confirmation "Abcdefghi2" shows the mismatch dialog.
        if (TextUtils.isEmpty(confirmPasswordField.getText())) {
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.confirmPasswordEmptyError));
            return false;
        }
        if (TextUtils.equals(newPasswordField.getText(), confirmPasswordField.getText())) {
            logger.verbose("isConfirmationPasswordCorrect: YES");
            return true;
        } else {
            logger.verbose("isConfirmationPasswordCorrect: NO");
        }
        MessageDialog.show(getActivity(), getActivity().getString(StringIds2.passwordMismatchError));
        return false;
    }

    public boolean hasChanges() {
        // Any single non-empty field counts as a change, so typing only a confirmation still sends
        // onNext into validation.
        if (TextUtils.isEmpty(newPasswordField.getText().toString())
                && TextUtils.isEmpty(currentPasswordField.getText().toString())
                && TextUtils.isEmpty(confirmPasswordField.getText().toString())) {
            logger.verbose("isFieldsChanged: NO");
            return false;
        }
        logger.verbose("isFieldsChanged: YES");
        return true;
    }

    /**
     * Validates the new password: at least 10 characters with at least
     * 1 uppercase letter, 1 lowercase letter and 1 digit
     *
     * @return true if valid
     */
    public boolean isNewPasswordValid() {
        String password = newPasswordField.getText().toString();

        if (TextUtils.isEmpty(newPasswordField.getText())) {
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.newPasswordEmptyError));
            return false;
        }

        // Three lookaheads require an uppercase letter, a lowercase letter and a digit anywhere,
        // and .{10,} requires at least 10 characters. "Abcdefghi1" passes, "abcdefghi1" fails for
        // lacking an uppercase letter, and "Abcdefgh1" fails with only 9 characters.
        if (password.matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9]).{10,}$")) {
            logger.verbose("isNewPasswordValid: YES");
            return true;
        } else {
            logger.verbose("isNewPasswordValid: NO");
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.passwordRequirementsError));
            return false;
        }
    }

    public boolean isCurrentPasswordEntered() {
        if (!TextUtils.isEmpty(currentPasswordField.getText())) {
            return true;
        }
        MessageDialog.show(getActivity(), getActivity().getString(StringIds2.currentPasswordEmptyError));
        return false;
    }

    public void setHints() {
        currentPasswordField.setHint(StringIds2.currentPasswordHint);
        newPasswordField.setHint(StringIds2.newPasswordHint);
        confirmPasswordField.setHint(StringIds2.confirmPasswordHint);
    }

    @Override
    public void initFields() {
        usernameLabel = getView().findViewById(ResourceIds2.usernameLabel);
        currentPasswordField = getView().findViewById(ResourceIds2.currentPasswordField);
        newPasswordField = getView().findViewById(ResourceIds2.newPasswordField);
        confirmPasswordField = getView().findViewById(ResourceIds2.confirmPasswordField);
        // The account is read from the listener here, so showUsername depends on initFields having
        // run first.
        account = listener.getAccount();
    }

    @Override
    public void initView() {
        initFields();
        showUsername();
        setHints();
    }

    // helpers

    /**
     * show disabled username
     */
    public void showUsername() {
        // Besides being disabled, the label is drawn at 40% opacity so it reads as not editable.
        usernameLabel.setText(account.getUserName());
        usernameLabel.setEnabled(false);
        usernameLabel.setAlpha(0.4f);
    }

    /**
     * submits the password change
     */
    public void submitPassword() {
        // The confirmation is passed along even though isConfirmationValid has already checked
        // that it equals the new password.
        listener.savePassword(currentPasswordField.getText().toString(),
                newPasswordField.getText().toString(),
                confirmPasswordField.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_password, container, false);
    }
}
