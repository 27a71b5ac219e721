/*
 * Presents a dialog with old, new and confirm PIN fields. OK stays disabled until all three hold
 * four characters; pressing it then passes the trimmed old and new PINs to the GatewayDataProvider
 * given through setListener, which must be set before OK is pressed. The host must be a
 * SettingsActivity: its input-method service is fetched in initFields and used in onPause to hide
 * the keyboard before the dialog is dismissed.
 */
package app.settings2;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import presenter.GatewayDataProvider;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;

import logging.Logger2;

import app.util2.TextWatcherAdapter;

public class PinChangeDialogFragment extends BaseDialogFragment {

    public final Logger2 logger22 = Logger2.forClass(PinChangeDialogFragment.class);

    public GatewayDataProvider listener;
    public Button positiveButton;
    public AppCompatEditText oldPinInput, newPinInput, confirmPinInput;
    public TextInputLayout newPinLayout, confirmPinLayout;

    public InputMethodManager inputMethodManager;
    public SettingsActivity settingsActivity;


    public static PinChangeDialogFragment newInstance() {
        return new PinChangeDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog alertDialog = new AlertDialog.Builder(requireActivity())
                .setView(getInflatedView())
                .setPositiveButton(StringIds2.ok,
                        (dialog, which) -> onConfirmClicked(dialog, which))
                .setNegativeButton(StringIds2.cancel,
                        (dialog, which) -> onCancelClicked(dialog, which))
                .setTitle(getString(StringIds2.change_pin_title))
                .create();
        // The positive button exists only once the dialog is shown, so it is disabled here; the
        // text watchers expect positiveButton to be set by then.
        alertDialog.setOnShowListener(dialog -> configureButton(alertDialog, dialog));
        return alertDialog;
    }

    /**
     * When the confirm and new values match, compared before trimming, they go to
     * createBackupWithPin; any mismatch calls clearTimeZoneCache instead. Either way, AlertDialog
     * closes itself after this listener.
     */
    private void onConfirmClicked(DialogInterface dialog, int which) {
        if (!confirmPinInput.getText().toString().equals(newPinInput.getText().toString())) {
            listener.clearTimeZoneCache();
        } else
            listener.createBackupWithPin(oldPinInput.getText().toString().trim(),
                    newPinInput.getText().toString().trim());
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        dismiss();
    }

    private void configureButton(AlertDialog alertDialog, DialogInterface dialog) {
        // Back press and outside touches no longer close the dialog, so only OK or Cancel does.
        alertDialog.setCancelable(false);
        positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);
    }

    public void setListener(GatewayDataProvider listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_change_pin;
    }

    @Override
    public void initFields() {
        // Needs onAttach to have set settingsActivity first.
        inputMethodManager =
                (InputMethodManager) settingsActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        oldPinInput = getView().findViewById(ResourceIds2.old_pin_et);
        oldPinInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updatePositiveButton();
                // Reaching four characters moves focus to the next field, so the whole PIN can be
                // typed without tapping between fields.
                if (s.length() == 4)
                    newPinInput.requestFocus();
            }
        });
        oldPinInput.requestFocus();
        oldPinInput.setHint(getResources().getString(StringIds2.old_pin_hint));

        newPinInput = getView().findViewById(ResourceIds2.new_pin_et);
        newPinInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updatePositiveButton();
                if (s.length() == 4)
                    confirmPinInput.requestFocus();
            }
        });
        newPinInput.setHint(getResources().getString(StringIds2.new_pin_hint));

        confirmPinInput = getView().findViewById(ResourceIds2.confirm_pin_et);
        confirmPinInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // OK is enabled only when all three fields hold four characters. This is rechecked
                // whenever any of the three fields changes.
                if (s.length() != 4)
                    positiveButton.setEnabled(false);
                else if (oldPinInput.getText().length() == 4 &&
                        newPinInput.getText().length() == 4)
                    positiveButton.setEnabled(true);
            }
        });
        confirmPinInput.setHint(getResources().getString(StringIds2.confirm_pin_hint));

        newPinLayout = getView().findViewById(ResourceIds2.new_pin_layout);
        confirmPinLayout = getView().findViewById(ResourceIds2.confirm_pin_layout);
    }

    /**
     * Runs on changes to the old and new fields. Example: old 4, new 3, confirm 4 keeps OK
     * disabled; typing a fourth character into new enables it.
     */
    private void updatePositiveButton() {
        positiveButton.setEnabled(oldPinInput.getText().length() == 4
                && newPinInput.getText().length() == 4
                && confirmPinInput.getText().length() == 4);
    }

    @Override
    public void initView() {
        initFields();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host makes this cast throw ClassCastException.
        settingsActivity = (SettingsActivity) context;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen hides the keyboard and closes the dialog, discarding whatever was
        // typed.
        inputMethodManager.hideSoftInputFromWindow(oldPinInput.getWindowToken(), 0);
        dismiss();
    }
}
