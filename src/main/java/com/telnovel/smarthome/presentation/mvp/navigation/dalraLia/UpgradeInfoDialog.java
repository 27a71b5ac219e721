/*
 * Builds an alert dialog about one device's available firmware update: the device name as title, a
 * bold line with the available version, and one bulleted row for each semicolon-separated part of
 * the localized "what's new" text. The device must be given through setUpgradeInfo, and onAttach
 * must have run, before the dialog is created. Pressing Update passes the device id to the host
 * listener and dismisses the dialog; Cancel only closes it. Once the dialog is shown, both buttons
 * get content descriptions.
 */
package com.telnovel.smarthome.presentation.mvp.navigation.dalraLia;

import app.model2.Device;
import app.res.ColorIds;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.StringIds2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.firmware.ConfirmDialogFragment;
import app.dalralia.ui.StatusItemView;
import app.util2.ContentDescriber;
import app.util2.OtaUtils;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

public class UpgradeInfoDialog extends BaseDialogFragment implements ContentDescriber {
    public Context context;
    /**
     * Must be set before createDialog2 runs. It supplies the name and the id, and it is cast to
     * ObloDevice to read the OTA characteristics.
     */
    public Device upgradeInfo = null;

    public OnUpdateSelectedListener listener;

    public interface OnUpdateSelectedListener {
        void onUpdateSelected(int id);
    }

    public static UpgradeInfoDialog newInstance() {
        return new UpgradeInfoDialog();
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Resources res = getResources();

        // These views are built with the context stored in onAttach, so this method depends on
        // that call having happened first.
        TextView titleView = new TextView(context);
        TextView versionTextView = new TextView(context);
        LinearLayout container = new LinearLayout(context);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(DimenIds.dialogTextSize));
        titleView.setPadding(res.getDimensionPixelSize(DimenIds.dialogPaddingStart), res.getDimensionPixelSize(DimenIds.dialogTitlePaddingTop),
                res.getDimensionPixelSize(DimenIds.dialogPaddingEnd), 0);
        titleView.setText(upgradeInfo.getDeviceName());
        titleView.setTextColor(context.getColor(ColorIds.dialogTextColor));
        builder.setCustomTitle(titleView);

        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(res.getDimensionPixelSize(DimenIds.dialogPaddingStart), res.getDimensionPixelSize(DimenIds.dialogPaddingEnd),
                res.getDimensionPixelSize(DimenIds.dialogContainerPadding), res.getDimensionPixelSize(DimenIds.dialogContainerPadding));

        versionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(DimenIds.dialogTextSize));
        versionTextView.setPadding(res.getDimensionPixelSize(DimenIds.dialogPaddingEnd), res.getDimensionPixelSize(DimenIds.dialogItemPadding),
                res.getDimensionPixelSize(DimenIds.dialogPaddingEnd), res.getDimensionPixelSize(DimenIds.dialogPaddingStart));
        versionTextView.setTypeface(null, Typeface.BOLD);
        // The version comes from the OTA characteristic named "AvailableVersion" and is shown
        // after the localized label and a space.
        versionTextView.setText(getString(StringIds2.availableVersion) + " " +
                OtaUtils.getOtaCharacteristicValue((app.model2.ObloDevice) upgradeInfo, "AvailableVersion"));
        versionTextView.setTextColor(context.getColor(ColorIds.dialogTextColor));
        container.addView(versionTextView);

        String whatIsNew = OtaUtils.getOtaCharacteristicValue((app.model2.ObloDevice) upgradeInfo, "WhatIsNew");
        String text = OtaUtils.getLocalizedDescription(whatIsNew, context);
        // For example, "Fixes;Speed" gives two rows, "Fixes" and "Speed". Text with no semicolon
        // gives one row, and an empty string gives a single empty row.
        String items[] = text.split(";");
        for (String updCause : items) {
            StatusItemView item = StatusItemView.create(context);
            item.setMessageColor(context.getColor(ColorIds.dialogTextColor));
            item.setDotColor(context.getColor(ColorIds.dialogTextColor));
            item.setMessage(updCause);
            item.setPadding(res.getDimensionPixelSize(DimenIds.dialogItemPadding), 0, 0, 0);
            container.addView(item);
        }

        builder.setView(container);

        // A null listener on Cancel means the button only closes the dialog.
        builder.setPositiveButton(StringIds2.update, (dialog, id) -> this.onPositiveClick(dialog, id))
                .setNegativeButton(StringIds2.cancel, null);

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        // The button lookups wait until the dialog is shown, because the buttons are only looked
        // up there.
        dialog.setOnShowListener(dialogInt -> onDialogShown(dialog, dialogInt));

        return dialog;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialogUpgradeInfo;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initFields() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The listener is set only when the host implements ConfirmDialogFragment.ConfirmListener,
        // and the host is then cast to OnUpdateSelectedListener; DalraLiaActivity implements both.
        // Otherwise the field stays null.
        if (context instanceof ConfirmDialogFragment.ConfirmListener) {
            listener = (OnUpdateSelectedListener) getActivity();
        }
    }

    public void setUpgradeInfo(Device in_upgradeInfo) {
        upgradeInfo = in_upgradeInfo;
    }

    /**
     * When there is no listener, both the callback and the explicit dismiss are skipped.
     * DalraLiaActivity forwards the id to its presenter's applyUpdate.
     */
    public final void notifyItemSelected(int id) {
        if (listener != null) {
            listener.onUpdateSelected(id);
            dismiss();
        }
    }

    private void onPositiveClick(DialogInterface dialog, int i) {
        notifyItemSelected(upgradeInfo.getDeviceId());
    }

    public final void onDialogShown(AlertDialog d, DialogInterface i) {
        setContentDescriptions(null, d);
    }

    /**
     * contentDesc is ignored; the first extra argument must be the AlertDialog whose buttons get
     * the descriptions.
     */
    @Override
    public void setContentDescriptions(String contentDesc, Object... objects) {
        ((AlertDialog)objects[0]).getButton(AlertDialog.BUTTON_POSITIVE).setContentDescription(getString(StringIds2.updateButtonDescription));
        ((AlertDialog)objects[0]).getButton(AlertDialog.BUTTON_NEGATIVE).setContentDescription(getString(StringIds2.cancelButtonDescription));
    }

}
