/*
 * Message dialog tied to a LinkedProfilesManagementActivity. Confirming it calls that activity's
 * onBackPressed, so the positive button leaves the screen.
 */
package com.telnovel.smarthome.presentation.mvp.linkedProfilesManagement;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class ExitDialog extends MessageDialog {

    private final LinkedProfilesManagementActivity activity;

    /**
     * The title and message are resource ids. They are passed unchanged to MessageDialog together
     * with the cancelable flag.
     */
    public ExitDialog(LinkedProfilesManagementActivity localActivity, Context context, int titleId, int messageId, boolean isCancelable) {
        super(context, titleId, messageId, isCancelable);
        this.activity = localActivity;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        this.activity.onBackPressed();
        return true;
    }
}
