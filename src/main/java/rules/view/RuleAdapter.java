/*
 * Binds automation rules to list rows: each row view is created with the adapter's presenter,
 * filled from the rule at its position, and passes taps on to the inherited click listener if one
 * is set.
 */
package rules.view;

import app.automation.AutomationRule;

import logging.Logger2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

/**
 * Adapter that binds rules to {@link RuleView} items.
 */

public class RuleAdapter extends BaseListAdapter<AutomationRule, RuleView> {

    public final Logger2 logger = Logger2.forClass(RuleAdapter.class);

    public Context context;
    public RulePresenter presenter;

    public RuleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Hands the tapped rule to the inherited click listener. If no listener is set, the tap is
     * only logged.
     */
    public final void onRuleClicked(AutomationRule rule, View v) {
        OnItemClickListener<AutomationRule> listener = this.clickListener;
        if (listener != null) {
            listener.onItemClick(rule);
        } else {
            logger.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public RuleView onCreateItemView(ViewGroup parent, int viewType) {
        // A row keeps the presenter held when the row is created, so setPresenter has to run
        // before rows are created; rows made earlier keep the old value, or null.
        RuleView ruleView = RuleView.create(context);
        ruleView.setPresenter(presenter);
        return ruleView;
    }

    public void setPresenter(RulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<RuleView> holder, int position) {
        RuleView ruleView = holder.getItemView();
        AutomationRule rule = items.get(position);
        ruleView.bindRule(rule);
        // The click listener is replaced on every bind. A recycled row therefore reports the rule
        // captured here, which is the one it now shows.
        ruleView.setOnClickListener(v -> onRuleClicked(rule, v));
    }
}
