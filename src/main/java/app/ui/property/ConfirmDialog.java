/*
 * Message dialog tied to the ListItemDialog that created it; its positive-button handler takes no
 * action and returns true, leaving what that result means to MessageDialog.
 */
package app.ui.property;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class ConfirmDialog extends MessageDialog {

    private final ListItemDialog parentDialog;

    public ConfirmDialog(ListItemDialog parent, Context context, int titleResId, int messageResId, boolean isDestructive) {
        super(context, titleResId, messageResId, isDestructive);
        this.parentDialog = parent;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        return true;
    }
}
