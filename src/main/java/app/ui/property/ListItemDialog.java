/*
 * Shows a ListValueView's option labels and applies a tap on one: the tapped position, as a
 * string, is dispatched as the new value and its label is shown on the view. For three service and
 * property pairs it also builds a ConfirmDialog with the configuration-change message.
 */
package app.ui.property;

import android.content.Context;
import android.content.DialogInterface;

import app.json.PrimitiveValue;
import app.res.StringIds2;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.util.List;

public class ListItemDialog extends ListDialog {

    private final ListValueView owner;
    private final Context dialogContext;

    public ListItemDialog(ListValueView owner, Context context, int titleResId, List items, Context dialogContext) {
        super(context, titleResId, items);
        this.owner = owner;
        this.dialogContext = dialogContext;
    }

    @Override
    public void onPositiveClick(int which) {
    }

    @Override
    public void onItemClick(DialogInterface dialog, int which) {
        owner.logger.debug("onItemSelected: ");
        // The index is sent, not the label: tapping the third entry dispatches "2".
        owner.dispatch(new PrimitiveValue(String.valueOf(which)));
        owner.secondaryText.setText(owner.items.get(which));

        // propertyName holds the service name and propertyValue the property name.
        if ((owner.propertyName.equals("RollerShutterConfigurationService") && owner.propertyValue.equals("ShadeType")) ||
            (owner.propertyName.equals("ShutterConfig") && owner.propertyValue.equals("OperatingMode")) ||
            (owner.propertyName.equals("ConfigurationQubinoService") && owner.propertyValue.equals("OperatingMode"))) {
            new ConfirmDialog(this, dialogContext, StringIds2.messageDialogTitle, StringIds2.configurationChangeMessage, false);
        }

    }
}
