/*
 * Shows status collections as a list and picks each row's view class from the collection's name,
 * compared without regard to case. getItemViewType returns the position, so every position is its
 * own view type, and onCreateItemView uses that type as an index into items to find the name.
 * Binding fills the row, sets its content descriptions from the position, and sends taps to the
 * click listener. After the listener runs, the whole list is redrawn.
 */
package rules.view;

import app.automation.CollectionStatus;

import logging.Logger2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import statusui.StatusItemAltView;
import statusui.StatusItemBase;
import statusui.StatusItemDefaultView;
import statusui.StatusItemPlainView;
import statusui.StatusItemTimeframeView;

/**
 * Adapter for status collection items; the item view is chosen by the collection name.
 */

public class RuleCategoryAdapter extends BaseListAdapter<CollectionStatus, StatusItemBase> {

    public final Logger2 logger = Logger2.forClass(RuleCategoryAdapter.class);

    public Context context;

    public RuleCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * After the listener runs, every row is rebound, so rows pick up whatever state the listener
     * changed.
     */
    private void onCategoryClicked(CollectionStatus collection, View v) {
        OnItemClickListener<CollectionStatus> listener = this.clickListener;
        if (listener != null) {
            listener.onItemClick(collection);
            notifyDataSetChanged();
        } else {
            logger.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public StatusItemBase onCreateItemView(ViewGroup parent, int viewType) {
        // The view type equals the position (see getItemViewType), so this reads the item whose
        // row is being created; for example, viewType 2 reads items.get(2).
        CollectionStatus collection = items.get(viewType);
        StatusItemBase view;
        // Matching ignores case, so "Manage" and "MANAGE" both get the plain view. Any name not
        // listed falls through to the last branch.
        if (collection.getCollectionName().equalsIgnoreCase("miscellaneous")) {
            view = StatusItemDefaultView.inflate(context);
        }
        else if (collection.getCollectionName().equalsIgnoreCase("manage")) {
            view = StatusItemPlainView.inflate(context);
        }
        else if (collection.getCollectionName().equalsIgnoreCase("timeframes")) {
            view = StatusItemAltView.inflate(context);
        } else {
            view = StatusItemTimeframeView.inflate(context);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type. That lets onCreateItemView
        // recover the position, and a view is only reused for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<StatusItemBase> holder, int position) {
        StatusItemBase ruleView = holder.getItemView();
        CollectionStatus collection = items.get(position);
        ruleView.bind(collection);
        ruleView.setOnClickListener(v -> onCategoryClicked(collection, v));
        // Each known item class gets the position as text, for example "3", as its description
        // label. A StatusItemBase of any other class gets none here.
        if (ruleView instanceof StatusItemTimeframeView) {
            ((StatusItemTimeframeView) ruleView).setContentDescriptions(String.valueOf(position));
        } else if (ruleView instanceof StatusItemAltView) {
            ((StatusItemAltView) ruleView).setContentDescriptions(String.valueOf(position));
        } else if (ruleView instanceof StatusItemPlainView) {
            ((StatusItemPlainView) ruleView).setContentDescriptions(String.valueOf(position));
        } else if (ruleView instanceof StatusItemDefaultView) {
            ((StatusItemDefaultView) ruleView).setContentDescriptions(String.valueOf(position));
        }
    }
}
