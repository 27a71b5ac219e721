/*
 * Turns a list of triggers into RuleTriggerView rows. Row views are created with the adapter's
 * presenter and interaction listener, then filled from their item on each bind. Clicks go to the
 * click listener, and long clicks are consumed. The setters must run before rows are created, or
 * those rows keep the old values.
 */
package app.rule.trigger;

import app.automation.Trigger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

/**
 * Trigger adapter.
 */
public class TriggerAdapter extends BaseListAdapter<Trigger, RuleTriggerView> {

    /**
     * Host context.
     */
    public Context context;

    /**
     * The interaction listener.
     */
    public TelviRixView interactionListener;
    /**
     * Presenter.
     */
    public TriggerListPresenter presenter;

    /**
     * Constructor.
     * @param context Context.
     */
    public TriggerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passes the click on to the click listener.
     * @param item Item.
     * @param view The clicked view.
     */
    public final void dispatchClick(Trigger item, View view) {

        // Without a click listener the click is dropped; only the item is passed on, not the
        // clicked view.
        if (clickListener != null) {
            clickListener.onItemClick(item);
        }
    }

    /**
     * Long click.
     * @param item Item.
     * @param other Other.
     * <p>
     * @return Boolean value.
     */
    public final boolean dispatchLongClick(Trigger item, View other) {
        // Long clicks are always reported as handled, with no other action.
        return true;
    }

    @Override
    public RuleTriggerView onCreateItemView(ViewGroup parent, int viewType) {
        // The row reads the presenter and listener here, once; later setter calls don't reach rows
        // already created.
        RuleTriggerView triggerView = RuleTriggerView.create(context);
        triggerView.setPresenter(presenter);
        triggerView.setInteractionListener(interactionListener);
        return triggerView;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<RuleTriggerView> holder, int position) {

        RuleTriggerView view = holder.getItemView();
        final Trigger item = items.get(position);

        // Listeners are set again on every bind so the captured item matches the position being
        // shown.
        view.setOnClickListener((View other) -> {
            dispatchClick(item, other);
        });

        view.setOnLongClickListener((View other) -> {
            return dispatchLongClick(item, other);
        });

        view.bind(context, item);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports a type of its own, so no two positions share a view type.
        return position;
    }

    public void setInteractionListener(TelviRixView listener) {
        interactionListener = listener;
    }

    public void setPresenter(TriggerListPresenter p) {
        presenter = p;
    }
}
