/*
 * Builds alert dialogs that close themselves when a "close_dialogs" local broadcast arrives. The
 * constructor registers a receiver with LocalBroadcastManager. When the broadcast comes, the
 * receiver dismisses mDialog if it is set, is showing and mShouldDismiss is true. It then
 * unregisters itself even when it skipped the dismissal, so each instance reacts to at most one
 * broadcast. Subclasses must assign mDialog after calling create().
 */
package com.telnovel.smarthome.presentation.widgets.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import logging.Logger2;

public abstract class BaseDialog extends AlertDialog.Builder {
    private Logger2 mLogger = Logger2.forClass(BaseDialog.class);
    private BroadcastReceiver receiver = null;
    /**
     * Stays null until a subclass creates its dialog, so an early broadcast only unregisters the
     * receiver.
     */
    protected AlertDialog mDialog = null;
    /**
     * Read when the broadcast arrives, not at registration, so subclasses may change it after
     * super() returns.
     */
    protected boolean mShouldDismiss = true;

    public BaseDialog(Context context) {
        super(context);
        // Closes the dialog on a "close_dialogs" local broadcast, then stops listening
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (mDialog != null && mShouldDismiss) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    mLogger.error("Dialog attached to an Activity which is finishing or finished" + e.toString());
                }
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("close_dialogs"));
    }

    /**
     * Only matters before the first broadcast, because the receiver is gone afterwards.
     */
    public void setDialogDismissableOnEvent(boolean shouldDismiss) {
        mShouldDismiss = shouldDismiss;
    }
}
