/*
 * Adapts a list of rule statuses to RuleItemView rows. Each new row takes the presenter and
 * interaction listener the adapter holds at that moment. Each bind fills the row from items and
 * wires a row click to the adapter's item-click listener; every handled click is followed by a
 * full refresh.
 */
package app.rules.ui;

import app.automation.RuleStatus;

import ui.rulestatus.StatusListPresenter;

import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import logging.Logger2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class RuleItemAdapter extends BaseListAdapter<RuleStatus, RuleItemView>
{
    public Logger2 logger = Logger2.forClass(RuleItemAdapter.class);

    public Context context;
    public StatusListPresenter presenter;
    public TelviRixView interactionListener;

    public RuleItemAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public RuleItemView onCreateItemView(ViewGroup parent, int viewType)
    {
        // presenter and interactionListener are read when a row is created, so set them before the
        // list creates rows. Rows created earlier keep the old values.
        RuleItemView itemView = RuleItemView.create(context);
        itemView.setPresenter(presenter);
        itemView.setInteractionListener(interactionListener);

        return itemView;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<RuleItemView> holder, int position)
    {
        RuleItemView itemView = holder.getItemView();
        RuleStatus item = items.get(position);
        itemView.bind(item);

        itemView.setOnClickListener(v -> notifyItemClicked(item, v));
        // The position becomes the content-description suffix, so row 2 gets descriptions ending
        // in _2.
        itemView.setContentDescriptions(String.valueOf(position));
    }

    private void notifyItemClicked(RuleStatus item, View view)
    {
        if (clickListener != null)
        {
            clickListener.onItemClick(item);
            // Redraws every row, because the listener may have changed item state.
            notifyDataSetChanged();
        } else
        {
            logger.debug("onBindViewHolder: listener null");
        }
    }

    public void setPresenter(StatusListPresenter presenter)
    {
        this.presenter = presenter;
    }

    public void setInteractionListener(TelviRixView interactionListener)
    {
        this.interactionListener = interactionListener;
    }
}
