/*
 * An information dialog built from a title resource and a message resource, whose positive button
 * only returns true. DorneRenActivity uses it to say the chosen user has no schedule.
 */
package com.telnovel.smarthome.presentation.mvp.dorneRen;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class MessageResIdDialog extends MessageDialog {

    private final DorneRenActivity activity;

    public MessageResIdDialog(DorneRenActivity activity, Context context, int titleRes, int messageRes, boolean autoDismiss) {
        super(context, titleRes, messageRes, autoDismiss);
        this.activity = activity;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        return true;
    }
}
