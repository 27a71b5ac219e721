package app.category;

import app.util2.CommonUtils;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

/**
 * Shown when no action set has items; confirming saves the rule anyway.
 */
public class ClearNameDialog extends MessageDialog {

    private final RuleCategoryFragment fragment;

    public ClearNameDialog(
            RuleCategoryFragment fragment,
            Context context,
            int titleResourceId,
            int messageResourceId,
            int positiveButtonResourceId,
            int negativeButtonResourceId,
            boolean cancelableDialog
    ) {
        super(
                context,
                titleResourceId,
                messageResourceId,
                positiveButtonResourceId,
                negativeButtonResourceId,
                cancelableDialog
        );

        this.fragment = fragment;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        // The rule is non-null because the dialog is only opened when a rule exists; it is saved
        // under the name typed on the page.
        RuleCategoryFragment.saveRuleFromDialog(fragment, RuleCategoryFragment.getRule(fragment),
                CommonUtils.normalizeSpaces(fragment.nameInput.getText().toString()));

        return true;
    }
}
