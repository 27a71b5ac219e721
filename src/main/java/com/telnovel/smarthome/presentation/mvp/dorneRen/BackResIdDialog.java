/*
 * Works like BackMessageDialog, but the title and message are both string resources.
 * DorneRenActivity shows it when loading the user list fails, and the positive button calls the
 * activity's onBackPressed.
 */
package com.telnovel.smarthome.presentation.mvp.dorneRen;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class BackResIdDialog extends MessageDialog {

    private final DorneRenActivity activity;

    public BackResIdDialog(DorneRenActivity activity, Context context, int titleRes, int messageRes, boolean autoDismiss) {
        super(context, titleRes, messageRes, autoDismiss);
        this.activity = activity;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        activity.onBackPressed();
        return true;
    }
}
