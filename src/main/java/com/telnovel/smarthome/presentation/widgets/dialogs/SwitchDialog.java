/*
 * Shows an alert with a message and a Switch preset to checkedByDefault. On a positive tap it
 * passes the switch state to onConfirm and closes only if that returns true. The constructor
 * inflates the layout, builds mDialog and installs the positive handler from the show listener,
 * because the button exists only then. It shows the dialog only for an Activity that is not
 * finishing. The inherited broadcast receiver can also close it.
 */
package com.telnovel.smarthome.presentation.widgets.dialogs;

import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public abstract class SwitchDialog extends BaseDialog {
    public SwitchDialog(Context context, int title, int msg, int positiveButton,
                        int negativeButton, boolean checkedByDefault) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.layoutSwitchDialog, null);
        TextView message = view.findViewById(ResourceIds2.switchMessage);
        message.setText(msg);

        final Switch switchButton = view.findViewById(ResourceIds2.switchToggle);
        switchButton.setChecked(checkedByDefault);

        setView(view);
        setTitle(context.getResources().getString(title));
        // The null listener is replaced in setupPositiveButton, so the builder's automatic close
        // does not happen.
        setPositiveButton(positiveButton, null);
        setNegativeButton(negativeButton, (dialog, which) -> onNegativeClick(dialog));
        mDialog = create();
        mDialog.setOnShowListener(dialog -> setupPositiveButton(switchButton, dialog));
        // With a non-Activity context the dialog is built but not shown, and the caller must call
        // showDialog.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                showDialog();
            }
        }
    }

    public final void setupPositiveButton(final Switch switchButton, final DialogInterface dialog) {
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(view -> handlePositiveClick(dialog, switchButton, view));
    }

    public final void handlePositiveClick(final DialogInterface dialog, final Switch switchButton, final View view){
        // Example: a subclass returning false when the switch is off keeps the dialog open.
        if (onConfirm(dialog, switchButton.isChecked())) {
            dismissDialog();
        }
    }

    /**
     * Receives the switch state at tap time. Return true to close the dialog.
     */
    public abstract boolean onConfirm(DialogInterface dialog, boolean checked);

    public void onNegativeClick(DialogInterface dialog) {
    }

    public void showDialog() {
        mDialog.show();
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public SwitchDialog(Context context, int title, int msg, boolean checkedByDefault) {
        // Uses the OK and Cancel string resources for the buttons.
        this(context, title, msg, StringIds2.stringIdOk, StringIds2.stringIdCancel, checkedByDefault);
    }
}
