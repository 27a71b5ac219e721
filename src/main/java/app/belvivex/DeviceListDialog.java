/*
 * Lists the duration labels and, on a tap, puts the chosen label in the fragment's duration field
 * and sets the matching delay on its trigger.
 */
package app.belvivex;

import app.devices.ui.RuleUiHelper;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.util.List;

public class DeviceListDialog extends ListDialog {
    private final BelviVexFunctionFragment fragment;

    public DeviceListDialog(BelviVexFunctionFragment fragment, Context context, int messageId, List itemList) {
        super(context, messageId, itemList);
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(DialogInterface dialog, int which) {
        // The tapped index reads the fragment's deviceNameList, so it must be the list given as
        // items.
        String selectedKey = (String) BelviVexFunctionFragment.getDeviceNames(fragment).get(which);
        BelviVexFunctionFragment.getDurationEdit(fragment).setText(selectedKey);
        BelviVexFunctionFragment.getTrigger(fragment).setDelay(RuleUiHelper.labelToDuration(getContext(), selectedKey));
    }

    @Override
    public void onPositiveClick(int selectedItem) {
    }
}
