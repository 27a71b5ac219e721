/*
 * MessageDialog that keeps the StatusCallback that created it; its positive button only returns
 * true and never uses the callback.
 */
package com.telnovel.smarthome.presentation.mvp.ruleList.statuses.manageStatuses;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class StatusAlertDialog extends MessageDialog {

    public final StatusCallback callback;

    public StatusAlertDialog(StatusCallback callback, Context context, int titleContentDescription, String message, boolean isTts) {
        super(context, titleContentDescription, message, isTts);
        this.callback = callback;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        return true;
    }
}
