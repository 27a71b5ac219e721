/*
 * Shows a two-button confirmation alert. The positive button sets the active gateway's
 * firmware-upgrade value to false, then calls notifyConfirmed. notifyConfirmed reaches the host
 * activity only when that activity implements ConfirmListener and was stored in onAttach. The
 * negative button only cancels the dialog and leaves the firmware-upgrade value as it was.
 */
package app.firmware;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.DeviceCacheManager;
import app.res.LayoutIds;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

public class ConfirmDialogFragment extends BaseDialogFragment
{
    /**
     * Stays null unless the host activity implements ConfirmListener, and notifyConfirmed checks
     * for null before calling it.
     */
    public ConfirmListener listener;

    private void onConfirmClicked(DialogInterface dialog, int which) {
        // Runs before notifyConfirmed, so the listener already sees the value as false when
        // onConfirmed fires.
        DeviceCacheManager.getInstance().getActiveGateway().getFirmwareUpgrade().setValue(Boolean.FALSE);
        notifyConfirmed();
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        getDialog().cancel();
    }

    public static ConfirmDialogFragment newInstance() {
        return new ConfirmDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layoutK1;
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(StringIds2.stringIdIK));
        builder.setMessage(getString(StringIds2.stringIdUa));

        // Only the negative label is upper-cased; the positive label is used exactly as getString
        // returns it.
        builder.setPositiveButton(getString(StringIds2.stringIdPositive), (dialog, which) ->
        onConfirmClicked(dialog, which))
                .setNegativeButton(getString(StringIds2.stringIdEi).toUpperCase(),
                        (dialog, which) -> onCancelClicked(dialog, which));

        return builder.create();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initFields() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The listener is kept only when the host implements the interface; any other host leaves
        // it null and confirming then notifies no one.
        if (activity instanceof ConfirmListener) {
            listener = (ConfirmListener) getActivity();
        }
    }

    public final void notifyConfirmed() {
        if (listener !=null) {
            listener.onConfirmed();
        }
    }

    public interface ConfirmListener {
        public void onConfirmed();
    }
}
