/*
 * Shows a switch that turns admin mode on or off in shared preferences and, on tablet layouts,
 * tells the hosting SettingsActivity to rebuild its navigation afterwards. Turning it on while PIN
 * protection is set opens a PIN dialog instead of saving, unless the application reports
 * hasSupportFeature; a four-character PIN is then handed to the host's GatewayDataProvider.
 * initView must run initFields before createHandler, and both before any toggle, because the
 * switch listener reads settings and notifyHandler uses settingsHandler. onResume and
 * refreshSwitch copy the stored flag back onto the switch.
 */
package app.settings2;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.core.SharedPrefHandler;
import app.util2.TextWatcherAdapter;

import presenter.GatewayDataProvider;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

public class AdminModeFragment extends BaseFragment {

    public final Logger2 logger = Logger2.forClass(AdminModeFragment.class);

    public Context context = null;
    public GatewayDataProvider listener;
    public SharedPrefHandler settings;
    public SwitchCompat adminSwitch;
    public SettingsHandler settingsHandler;
    public InputDialog pinDialog;

    public AdminModeFragment() {
        super("AdminModeFragment");
    }

    public static AdminModeFragment newInstance() {
        return new AdminModeFragment();
    }

    /**
     * Bound to the looper of the thread that constructs it. Every message ends in initNavigation
     * on the activity, whatever its what value, and that activity must be a SettingsActivity or
     * the cast throws ClassCastException.
     */
    public static class SettingsHandler extends Handler {

        public Activity activity;

        public SettingsHandler(Activity activity) {
            this.activity = activity;
        }

        public final void invokeSettingsAction() {
            ((SettingsActivity) activity).initNavigation();
        }

        @Override
        public void handleMessage(Message msg) {
            invokeSettingsAction();
        }
    }

    /**
     * Works only after createHandler has run; before that settingsHandler is null and this throws
     * NullPointerException.
     */
    public void notifyHandler(Integer msg) {
        settingsHandler.sendEmptyMessage(msg);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.fragment_admin_mode, container, false);
    }


    @Override
    public void initFields() {
        settings = SharedPrefHandler.getInstance(context);
        adminSwitch = getView().findViewById(ResourceIds2.admin_switch);
        adminSwitch.setChecked(settings.isAdminMode());
        // The PIN-protection flag is read again each time the switch changes.
        adminSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAdminToggled(settings.isPinProtection(), buttonView, isChecked));
    }

    @Override
    public void onResume() {
        super.onResume();
        // setChecked fires the checked-change listener only when the value differs, so a flag
        // changed elsewhere reaches onAdminToggled from here.
        adminSwitch.setChecked(settings.isAdminMode());
    }

    @Override
    public void initView() {
        initFields();
        createHandler();
    }

    public final void createHandler() {
        settingsHandler = new SettingsHandler(getActivity());
    }

    /**
     * Example: PIN protection on, switch turned on, no support feature: nothing is stored and the
     * PIN dialog opens. Every other case, including turning the switch off, stores isChecked at
     * once.
     */
    public final void onAdminToggled(boolean isPinProt, CompoundButton buttonView, boolean isChecked) {
        if (isPinProt && isChecked &&
                !SmartHomeApplication.getInstance().hasSupportFeature())
            showPinDialog();
        else {
            settings.setAdminMode(isChecked);
            if (SmartHomeApplication.isTabletLayout())
                notifyHandler(0);
        }
    }

    /**
     * Turning off also calls sendMessageToHandler on the context, which must be a
     * SettingsActivity. On tablets, both branches also post msg to settingsHandler before writing
     * the preference.
     */
    public void applyAdminMode(boolean adminMode, Integer msg) {
        if (adminMode) {
            if (SmartHomeApplication.isTabletLayout()) {
                notifyHandler(msg);
            }
            settings.setAdminMode(true);
        } else {
            ((SettingsActivity) context).sendMessageToHandler(msg);
            if (SmartHomeApplication.isTabletLayout()) {
                notifyHandler(msg);
            }
            settings.setAdminMode(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Saved before the type check so that initFields can reach shared preferences through it.
        // A host that is not a GatewayDataProvider makes attaching throw.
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
    public void onPause() {
        super.onPause();
        if (pinDialog != null) {
            pinDialog.dismissDialog();
        }
    }

    public final void showPinDialog() {
        // Only one PIN dialog is kept: an earlier one is dismissed before the field is replaced.
        if (pinDialog != null) {
            pinDialog.dismissDialog();
        }
        pinDialog = new InputDialog(getActivity(), StringIds2.enter_pin_title, StringIds2.confirm_button, StringIds2.cancel, "", null) {
            @Override
            public void onNegativeClick(DialogInterface dialog) {
                super.onNegativeClick(dialog);
                // Cancel undoes the toggle. The stored flag becomes the opposite of the current
                // switch, then the switch flips, which also fires the checked-change listener with
                // the new value.
                settings.setAdminMode(!adminSwitch.isChecked());
                adminSwitch.setChecked(!adminSwitch.isChecked());
                MessageDialog.show(AdminModeFragment.this.getActivity(), StringIds2.info_title,
                        AdminModeFragment.this.getResources().getString(StringIds2.admin_mode_cancelled_message));
                if (SmartHomeApplication.isTabletLayout())
                    notifyHandler(0);
            }

            @Override
            public boolean onPositiveClick(DialogInterface dialog, String inputStr) {
                // Confirm submits nothing; the PIN is sent from the text watcher set up in
                // setupPinInput.
                return true;
            }
        };
        pinDialog.setDialogDismissableOnEvent(false);
        setupPinInput(getString(StringIds2.enter_pin_description));
    }

    public final void setupPinInput(String description) {
        if (pinDialog == null)
            return;

        pinDialog.setDialogDescription(description);
        pinDialog.setPinAttributes();

        EditText pinEditText = pinDialog.getFirstInput();
        if (pinEditText != null)
            pinEditText.addTextChangedListener(new TextWatcherAdapter() {
                private final Handler mHandler = new Handler(Looper.getMainLooper());

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mHandler.removeCallbacksAndMessages(null);
                    if (s.length() == 4) {
                        pinDialog.setmProgressBar(true);
                        pinDialog.showCancelButton(false);
                        pinDialog.setDialogDescription(getString(StringIds2.pin_progress_message));
                        // Any text change cancels a pending submit; reaching four queues one, one
                        // second later on the main thread.
                        mHandler.postDelayed(() -> onPinEntered(pinEditText), 1000L);
                    }
                }

                private void onPinEntered(EditText pinEditText) {
                    // Sends the trimmed text, so surrounding spaces don't count, then closes the
                    // dialog without waiting for a reply.
                    listener.deleteBackup(pinEditText.getText().toString().trim());
                    pinDialog.setKeyboardVisibility(false);
                    pinDialog.dismissDialog();
                }
            });
    }

    public void refreshSwitch() {
        // Same resync as onResume, for callers outside the lifecycle; a changed value also fires
        // the checked-change listener.
        adminSwitch.setChecked(settings.isAdminMode());
    }

}
