/*
 * Turns the answer to a status request from ManageStatusesActivity.onStatusChanged into UI work on
 * that activity. After an add, phones go back and tablets clear the add form's search. After a
 * remove, only the value 21 leads to an error dialog.
 */
package com.telnovel.smarthome.presentation.mvp.ruleList.statuses.manageStatuses;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.core.ValueListener;

import app.res.StringIds2;

public class StatusCallback implements ValueListener<Integer> {

    public final ManageStatusesActivity activity;

    public StatusCallback(ManageStatusesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdded(Integer gid) {
        // The answer arrives on the gateway connection's thread: UI work is posted through
        // runOnUiThread.
        if(!SmartHomeApplication.isTabletLayout()){
            activity.runOnUiThread(activity::goBack);
        }else{
            activity.runOnUiThread(() -> reloadStatuses());
        }
    }

    @Override
    public void onRemoved(Integer gid) {
        // Every other value is ignored.
        if (gid == 21) {
            activity.runOnUiThread(() -> showDeleteConfirmation());
        }
    }

    private void reloadStatuses() {
        // Needs the add form that onCancel created, which initContent does on tablet layouts.
        ManageStatusesActivity.getFragmentOf(activity).clearSearch();
    }

    private void showDeleteConfirmation() {
        // Uses the context stored by initContent as the dialog's context.
        MessageDialog md = new StatusAlertDialog(this, ManageStatusesActivity.getContextOf(activity), StringIds2.dialog_title, activity.getString(StringIds2.status_error_message), false);
        md.showDialog();
    }
}
