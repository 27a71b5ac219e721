/*
 * Manages PIN protection from settings through a switch, a change-PIN entry and a reset-PIN entry,
 * with the switch state kept in shared preferences. Tapping the switch opens a PIN dialog, and a
 * four-digit PIN goes to the host GatewayDataProvider through submitPin together with the switch's
 * new state. The host reports back through onPinResponse, onPinCodeStateChanged and
 * handlePinResult; these fix up the switch and the preferences, then call refreshStateOnUi.
 * updateViewStates derives each control's enabled state and alpha from the stored admin-mode and
 * PIN flags. initView must run before any click or response handler, since those use the fields
 * set in initFields.
 */
package app.settings2;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.DeviceCacheManager;
import app.core.SharedPrefHandler;
import app.model2.Gateway;
import app.model2.User;

import presenter.GatewayDataProvider;

import app.util2.TextWatcherAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

public class PinProtectionFragment extends BaseFragment implements View.OnClickListener {

    public final Logger2 logger = Logger2.forClass(PinProtectionFragment.class);

    public Context context = null;
    public GatewayDataProvider listener;
    public TextView changePinButton, resetPinButton;

    public PinChangeDialogFragment changePinFragment;

    public LinearLayout pinSection;
    public SwitchCompat pinSwitch;
    public SharedPrefHandler settings;
    public MessageDialog errorDialog;
    public InputDialog pinDialog;


    public PinProtectionFragment() {
        super("PinProtectionFragment");
    }

    public static PinProtectionFragment newInstance() {
        return new PinProtectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_pin_protection, container, false);
    }


    @Override
    public void initFields() {
        settings = SharedPrefHandler.getInstance(context);

        pinSwitch = getView().findViewById(ResourceIds2.pin_switch);
        pinSwitch.setChecked(settings.isPinProtection());
        pinSwitch.setOnClickListener(this);

        changePinButton = getView().findViewById(ResourceIds2.change_pin_tv);
        changePinButton.setOnClickListener(this);

        resetPinButton = getView().findViewById(ResourceIds2.reset_pin_btn);
        resetPinButton.setOnClickListener(this);

        pinSection = getView().findViewById(ResourceIds2.pin_section);

        User user = DeviceCacheManager.getInstance().getUserObject();
        Gateway gw = DeviceCacheManager.getInstance().getActiveGateway();

        // Both ids must be known, or change and reset keep their layout visibility. Only the
        // gateway's own user sees change PIN, and also sees reset PIN unless the application
        // reports hasSupportFeature.
        if (user != null && user.getId() != null &&
                gw != null && gw.getUserId() != null) {
            changePinButton.setVisibility(user.getId().equals(gw.getUserId()) ? View.VISIBLE : View.GONE);
            if (user.getId().equals(gw.getUserId())) {
                // updateViewStates, run from initView right after, sets this button's enabled
                // state again from the PIN-protection flag.
                resetPinButton.setEnabled(isPinEnabled());
                resetPinButton.setVisibility(SmartHomeApplication.getInstance().hasSupportFeature() ?
                        View.GONE : View.VISIBLE);
            }
        }
    }

    private boolean isPinEnabled() {
        return settings.isPinSupport();
    }

    @Override
    public void initView() {
        initFields();
        refreshStateOnUi();
    }

    public final void openChangePin() {
        changePinFragment = PinChangeDialogFragment.newInstance();
        changePinFragment.setListener(listener);
        changePinFragment.show(requireActivity().getSupportFragmentManager(),
                PinChangeDialogFragment.class.getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        if (context instanceof GatewayDataProvider) {
            listener = (GatewayDataProvider) getActivity();
        } else {
            throw new RuntimeException("Activity must implement " +
                    "SettingsFragmentInteractionListener");
        }
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A SwitchCompat toggles itself before the click listener runs, so the switch already
        // shows the requested state here. setChecked from code doesn't fire this listener, so
        // reverting the switch never reopens the dialog.
        if (id == ResourceIds2.pin_switch) {
            showPinDialogFor(0);
        } else if (id == ResourceIds2.change_pin_tv) {
            openChangePin();
        } else if (id == ResourceIds2.reset_pin_btn) {
            showPinResetDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pinDialog != null) {
            pinDialog.dismissDialog();
        }
    }

    /**
     * msg is 0 for a fresh request and 1010 when the dialog is reopened after a wrong PIN; 1010
     * swaps in the error title and description.
     */
    public final void showPinDialogFor(Integer msg) {
        if (pinDialog != null) {
            pinDialog.dismissDialog();
        }
        int title = pinSwitch.isChecked() ? StringIds2.enter_pin_title : StringIds2.clear_pin_title;
        // A checked switch (protection asked for) gives the enter title and description, and an
        // enabled confirm button is needed to submit. An unchecked switch submits on its own at four digits.
        pinDialog = new InputDialog(getActivity(), title, StringIds2.confirm_button, StringIds2.cancel, null, null, pinSwitch.isChecked()) {
            @Override
            public void onNegativeClick(DialogInterface dialog) {
                super.onNegativeClick(dialog);
                // Cancel flips the switch back to its state before the tap and stores that.
                pinSwitch.setChecked(!pinSwitch.isChecked());
                settings.setPinProtection(pinSwitch.isChecked());
            }

            @Override
            public boolean onPositiveClick(DialogInterface dialog, String inputStr) {

                // Any length but four leaves the dialog as it is. Four characters start the
                // request and store the requested state before any reply arrives.
                if (getFirstInput().getText().toString().length() == 4) {
                    pinDialog.setmProgressBar(true);
                    pinDialog.showCancelButton(false);
                    pinDialog.setDialogDescription(PinProtectionFragment.this.context.getString(StringIds2.pin_progress_message));
                    submitPin(getFirstInput().getText().toString());
                    settings.setPinProtection(pinSwitch.isChecked());
                    pinDialog.setKeyboardVisibility(false);
                }
                return true;
            }
        };
        pinDialog.setDialogDismissableOnEvent(false);
        configurePinDialog(msg, pinSwitch.isChecked());
    }

    /**
     * isClear receives pinSwitch.isChecked(). Example: with the switch checked, four typed digits
     * enable OK and the user must press it; with it unchecked, the fourth digit submits at once
     * and shows progress.
     */
    public final void configurePinDialog(Integer msg, boolean isClear) {

        if (pinDialog == null) return;

        EditText pinEditText = pinDialog.getFirstInput();
        final Button positiveButton = pinDialog.getPositiveButton();
        if (pinEditText != null)
            pinEditText.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 4) {
                        if (!isClear) {
                            pinDialog.setmProgressBar(true);
                            pinDialog.showCancelButton(false);
                            pinDialog.setDialogDescription(context.getString(StringIds2.pin_progress_message));
                            submitPin(pinEditText.getText().toString());
                            pinDialog.setKeyboardVisibility(false);
                        } else {
                            if (positiveButton != null)
                                positiveButton.setEnabled(true);
                        }
                    } else {
                        // Only the checked-switch case disables OK again when a digit is removed.
                        if (isClear)
                            if (positiveButton != null)
                                positiveButton.setEnabled(false);
                    }
                }
            });
        // Set after the watcher so that the wrong-PIN text below can override it.
        pinDialog.setDialogDescription(getString(pinSwitch.isChecked() ? StringIds2.enter_pin_description : StringIds2.clear_pin_description));
        pinDialog.setPinAttributes();
        // wrong pin code
        if (msg == 1010) {
            pinDialog.setDialogTitle(getString(StringIds2.error_title));
            pinDialog.setDialogDescription(getString(StringIds2.wrong_pin_description));

        }
    }

    public void onPinResponse(boolean isSetPin, Integer msg) {
        // A successful request: the switch's state becomes the stored flag. pinDialog must be
        // non-null here.
        if (isSetPin) {
            settings.setPinProtection(pinSwitch.isChecked());
            pinDialog.dismissDialog();
            refreshStateOnUi();
        } else {
            switch (msg) {
                case 1010: {
                    logger.debug("onError: wrong pin: ");
                    // Reopens the dialog with the wrong-PIN text; the new dialog dismisses and
                    // replaces the current one.
                    runPinActionDelayed(msg);
                    settings.setAdminMode(!pinSwitch.isChecked());
                    break;
                }
                case 1014: {
                    logger.debug("onError: pin code already activated: ");
                    settings.setAdminMode(true);
                    // Example: if the switch is checked when 1014 arrives, PIN protection is
                    // stored as off while admin mode is stored as on.
                    settings.setPinProtection(!pinSwitch.isChecked());
                    if (pinDialog != null && pinDialog.isShowing()) {
                        pinDialog.dismissDialog();
                    }
                    refreshStateOnUi();
                    break;
                }
                default: {
                    logger.debug("onError: pin code error: " + msg);
                    if (pinDialog != null && pinDialog.isShowing()) {
                        pinDialog.dismissDialog();
                    }
                    // 0 is a turn-off that succeeded (setLearningPin reports it as false): nothing to revert.
                    if (msg != 0) {
                        // Example: a failed turn-on with code 1012 unchecks the switch and stores
                        // PIN protection as off.
                        pinSwitch.setChecked(!pinSwitch.isChecked());
                        settings.setPinProtection(pinSwitch.isChecked());
                        refreshStateOnUi();
                    }
                }
            }
        }

    }

    private void runPinActionDelayed(Integer msg) {
        logger.debug("handleMessage: ");
        // A background thread posts the rebuild to the UI thread, so it is queued there instead of
        // running inside this response handler.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Nothing is posted if the fragment has been detached by the time the thread
                // runs.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> runPinAction(msg));
                }
            }
        };
        thread.start();
    }

    private void runPinAction(Integer msg) {
        showPinDialogFor(msg);
    }

    /**
     * Takes the reported state as given: the switch, the stored flag and any open dialog all
     * follow it.
     */
    public void onPinCodeStateChanged(boolean enabled) {
        pinSwitch.setChecked(enabled);
        settings.setPinProtection(pinSwitch.isChecked());
        if (pinDialog != null && pinDialog.isShowing())
            pinDialog.dismissDialog();
        refreshStateOnUi();
    }

    public void submitPin(String pin) {
        // Sends the trimmed PIN with the switch's current state as the requested one: checked asks
        // to turn protection on, unchecked to turn it off.
        listener.setAutomaticBackup(pin.trim(), pinSwitch.isChecked());
    }

    public final void showPinResetDialog() {
        if (errorDialog != null) {
            errorDialog.dismissDialog();
        }
        // Confirming sends the reset_pin_request string through listener.setTimeZone. Back press,
        // outside touches and events can't close this dialog.
        errorDialog = new MessageDialog(context, StringIds2.reset_pin_title, StringIds2.reset_pin_message) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                listener.setTimeZone(PinProtectionFragment.this.context.getString(StringIds2.reset_pin_request));
                return true;
            }
        };
        errorDialog.setDialogCancelable(false);
        errorDialog.setDialogCancelableOnTouchOutside(false);
        errorDialog.setDialogDismissableOnEvent(false);
    }

    public final void refreshStateOnUi() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        Activity activity = requireActivity();
        activity.runOnUiThread(() -> updateViewStates());
    }

    public void showPinInfoDialog(boolean choice) {
        new MessageDialog(context, StringIds2.info_title, context.getString(choice ? StringIds2.pin_info_on_message : StringIds2.pin_info_off_message), StringIds2.ok, -1, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    public void handlePinResult(boolean success, Integer errorCode) {
        Activity activity = requireActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // Both outcomes need changePinFragment from openChangePin. After that, success
                    // calls checkOperationMode and failure calls refreshGatewayState.
                    changePinFragment.dismiss();
                    listener.checkOperationMode();
                } else {
                    changePinFragment.dismiss();
                    listener.refreshGatewayState();
                }
            }
        });
    }


    /**
     * Example: admin mode on with PIN off gives an enabled switch and section at full alpha, and
     * change and reset disabled at half alpha. Reset depends only on the PIN flag, not on admin
     * mode.
     */
    public final void updateViewStates() {
        boolean isAdminMode = settings.isAdminMode();
        boolean isPin = settings.isPinProtection();
        pinSwitch.setEnabled(isAdminMode);
        pinSection.setEnabled(isAdminMode);
        pinSection.setAlpha(isAdminMode ? 1f : 0.5f);
        changePinButton.setEnabled(isAdminMode && isPin);
        changePinButton.setAlpha(isAdminMode && isPin ? 1f : 0.5f);
        resetPinButton.setEnabled(isPin);
        resetPinButton.setAlpha(isPin ? 1f : 0.5f);

    }
}
