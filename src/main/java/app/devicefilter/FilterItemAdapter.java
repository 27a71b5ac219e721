/*
 * Builds one DeviceTypeFilterView per FilterItem. Every row binds against the same FilterListener
 * from setFilter, so each radio state follows that listener's current filter, and a row tap goes
 * to clickListener with its item.
 */
package app.devicefilter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import logging.Logger2;

import smarthome.filter.ui.FilterListener;

/**
 * Used only as inflater for our 'device' filter items.
 */
public class FilterItemAdapter extends BaseListAdapter<FilterItem, DeviceTypeFilterView> {
    public Logger2 log = Logger2.forClass(FilterItemAdapter.class);
    public Context context;
    /**
     * Must be set before the first bind, because the row's bind reads filter.getFilter() without a
     * null check.
     */
    public FilterListener filter;

    public FilterItemAdapter(Context context) {
        this.context = context;
    }

    public final void onItemClicked(FilterItem item, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(item);
        } else {
            log.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public DeviceTypeFilterView onCreateItemView(ViewGroup viewGroup, int i) {
        // The view type is ignored, and each row gets a new view.
        return DeviceTypeFilterView.create(context);
    }

    public void setFilter(FilterListener filter) {
        this.filter = filter;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<DeviceTypeFilterView> holder, int position) {
        DeviceTypeFilterView itemView = holder.getItemView();
        FilterItem item = items.get(position);

        itemView.setOnClickListener(v -> onItemClicked(item, v));
        // The view is built in code and has no layout params, so full width and content height are
        // set here.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        itemView.setLayoutParams(params);

        itemView.bind(item, filter);
        itemView.setContentDescriptions(String.valueOf(position));
    }
}
