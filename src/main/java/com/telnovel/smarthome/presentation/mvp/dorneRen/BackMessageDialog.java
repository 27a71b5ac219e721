/*
 * A MessageDialog whose positive button sends the hosting DorneRenActivity back through
 * onBackPressed. The activity shows it when too few PIN users were loaded, so confirming leaves
 * the screen.
 */
package com.telnovel.smarthome.presentation.mvp.dorneRen;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class BackMessageDialog extends MessageDialog {

    private final DorneRenActivity activity;

    /**
     * DorneRenActivity passes a title resource as messageRes and the finished message text as
     * singerName.
     */
    public BackMessageDialog(DorneRenActivity activity, Context context, int messageRes, String singerName, boolean autoDismiss) {
        super(context, messageRes, singerName, autoDismiss);
        this.activity = activity;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        activity.onBackPressed();
        return true;
    }
}
