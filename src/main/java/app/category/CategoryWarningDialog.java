/*
 * Message dialog that RuleCategoryFragment raises when the proposed rule name is already used,
 * built with a close label, 0 for the negative button, and not cancelable.
 */
package app.category;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class CategoryWarningDialog extends MessageDialog {

    private final RuleCategoryFragment fragment;

    public CategoryWarningDialog(
            RuleCategoryFragment fragment,
            Context context,
            int titleResourceId,
            int messageResourceId,
            int positiveButtonResourceId,
            int negativeButtonResourceId,
            boolean cancelableDialog) {
        super(
                context,
                titleResourceId,
                messageResourceId,
                positiveButtonResourceId,
                negativeButtonResourceId,
                cancelableDialog);
        this.fragment = fragment;
    }

    /**
     * Returns true with no other action; nothing is saved, so the name can still be edited.
     */
    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        return true;
    }
}
