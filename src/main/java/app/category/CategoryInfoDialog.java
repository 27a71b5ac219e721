/*
 * Message dialog that RuleCategoryFragment.showErrorDialog builds to report a failed save, with a
 * close label as the positive button and 0 for the negative one.
 */
package app.category;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class CategoryInfoDialog extends MessageDialog {

    private final RuleCategoryFragment fragment;

    public CategoryInfoDialog(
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
     * Returns true without touching the fragment; whatever MessageDialog does with that result is
     * the whole effect.
     */
    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        return true;
    }
}
