/*
 * Shows labels through ListDialog; a tap writes the matching item into a TextView and reports the
 * tapped index, not the text, to RuleUiHelper's shared listener.
 */
package app.devices.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.util.ArrayList;

public class ItemPickerDialog extends ListDialog {

    private final ArrayList items;
    private final TextView valueView;

    public ItemPickerDialog(Context c, ArrayList labels, ArrayList items, TextView heading) {
        super(c, labels);
        this.items = items;
        this.valueView = heading;
    }

    @Override
    public void onPositiveClick(int whichButton) {

    }

    @Override
    public void onItemClick(DialogInterface dialog, int position) {
        // Items must line up index for index with the labels and be Strings, and the listener must
        // be set.
        var label = (String) items.get(position);
        valueView.setText(label);
        RuleUiHelper.getListener().onValueChanged(String.valueOf(position));
    }
}
