/*
 * Message dialog built from title and message resource ids whose positive button takes no action
 * and only returns true.
 */
package com.telnovel.smarthome.presentation.mvp.linkedProfilesManagement;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class InfoDialog extends MessageDialog {

    private final LinkedProfilesManagementActivity activity;

    /**
     * Keeps the activity reference and passes everything else to MessageDialog.
     */
    public InfoDialog(LinkedProfilesManagementActivity localActivity, Context context, int titleId, int messageId, boolean isCancelable) {
        super(context, titleId, messageId, isCancelable);
        this.activity = localActivity;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        return true;
    }
}
