/*
 * Shows plain String labels in PropertyItemView rows with single selection, starting with no row
 * selected because selectedPosition begins as null. A click stores the index, refreshes all rows
 * and passes the label to the inherited clickListener. setSelectedPosition also refreshes, so both
 * paths re-mark the rows on the next bind.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.oblo.service.ControlOptionsView;

import ui.device.PropertyItemView;

/**
 * Adapter class for populating a list of selectable labels.
 *
 * @see PropertyItemView
 */
public class ServiceListAdapter extends BaseListAdapter<String, PropertyItemView> {
    public Context context;
    public ControlOptionsView service;
    /**
     * Stays null until a click or setSelectedPosition, so no row is selected at first.
     */
    public Integer selectedPosition;
    public static final String TAG = "d";

    public ServiceListAdapter(Context context, ControlOptionsView service) {
        this.context = context;
        this.service = service;
    }

    /**
     * Without a listener the click is only logged, and the selection stays unchanged.
     */
    public final void handleItemClick(int position, String item, View v) {
        if (clickListener != null) {
            selectedPosition = position;
            notifyDataSetChanged();
            clickListener.onItemClick(item);
        } else {
            Log.d(TAG, "onBindViewHolder: listener null");
        }
    }

    @Override
    public PropertyItemView onCreateItemView(ViewGroup parent, int viewType) {
        return PropertyItemView.create(context);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolderBase<PropertyItemView> holder, int position) {
        PropertyItemView item = holder.getItemView();
        String text = items.get(position);
        item.setLabel(text);
        item.setOnClickListener(v -> handleItemClick(position, text, v));
        // Each row is set to selected or not selected explicitly, because recycled row views would
        // otherwise keep the state of the row they showed before.
        if (selectedPosition != null && selectedPosition == position) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }
        item.setContentDescriptions(String.valueOf(position));
    }
}
