/*
 * An information dialog built from a title resource and a ready-made message string, whose
 * positive button only returns true. DorneRenActivity uses it to announce that the user list has
 * loaded.
 */
package com.telnovel.smarthome.presentation.mvp.dorneRen;

import android.content.Context;
import android.content.DialogInterface;

public class SimpleMessageDialog extends com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog {

    private final DorneRenActivity activity;

    public SimpleMessageDialog(DorneRenActivity activity,
                         Context context,
                         int titleResId,
                         String message,
                         boolean autoDismiss) {
        super(context, titleResId, message, autoDismiss);
        this.activity = activity;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        return true;
    }
}
