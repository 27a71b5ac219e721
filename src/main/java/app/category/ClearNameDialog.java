package app.category;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

/**
 * Shown when no action set has items; confirming saves the rule with an empty name.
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
        // The name is cleared here because applyRuleName ignores the empty name passed below. The
        // rule is non-null because the dialog is only opened when a rule exists.
        if(!RuleCategoryFragment.getRule(fragment).getName().isEmpty())
            RuleCategoryFragment.getRule(fragment).setName("");

        RuleCategoryFragment.saveRuleFromDialog(fragment, RuleCategoryFragment.getRule(fragment), "");

        return true;
    }
}
