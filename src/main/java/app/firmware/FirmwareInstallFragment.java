/*
 * Shows an alert whose body is the fragment's inflated view and whose only button does nothing
 * beyond the dialog's own close. initView builds the logger, a FirmwarePresenter and the status
 * text view, then hands this fragment and the presenter to initPresenter. When the presenter
 * reports that firmware is installing, onFirmwareInstalling dismisses the dialog. It does so only
 * if a dialog exists, the fragment is added and its activity is not finishing.
 */
package app.firmware;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

import logging.Logger2;

public class FirmwareInstallFragment extends BaseDialogFragment implements FirmwareView {

    public FirmwarePresenter presenter29;

    public Logger2 logger24 = null;

    public TextView statusText;

    public static FirmwareInstallFragment newInstance() {
        return new FirmwareInstallFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layoutK1;
    }

    /**
     * Empty handler; AlertDialog still closes the dialog after the button is clicked.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
        // NOP
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(StringIds2.stringIdVa));
        builder.setPositiveButton(getString(StringIds2.stringIdInstallPositive), (dialog, which) ->
        ignoreDialogClick(dialog, which));

        builder.setView(getInflatedView());

        return builder.create();
    }

    @Override
    public void onFirmwareInstalling() {
        if (getDialog() != null)  {
            dismissIfActive();
        }
    }

    public void dismissIfActive() {

        // Returning early avoids calling dismiss on a fragment that is not added to an activity.
        if (!isAdded()) {
            return;
        }

        if (!getActivity().isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void initFields() {
        logger24 = Logger2.forClass(FirmwareInstallFragment.class);
        presenter29 = new FirmwarePresenter(getContext());

        // getView must already be non-null here, so initFields can run only after the fragment's
        // view has been created.
        statusText = getView().findViewById(ResourceIds2.firmwareStatusText);
    }

    @Override
    public void initView() {
        initFields();
        // initFields runs first so presenter29 is already set when it is passed on.
        initPresenter(this, presenter29);
    }
}
