/*
 * Binds TextHolder items to PropertyItemView rows and keeps one selected index. A click stores the
 * index, redraws every row through notifyDataSetChanged, then hands the item to the inherited
 * clickListener. Because binding the selected row reports its item to the listener too, the
 * listener hears each selection again whenever that row is rebound.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import app.core.TextHolder;

import ui.device.PropertyItemView;

/**
 * Class represents adapter for populating list of items ({@link PropertyItemView})
 * which has ability to select one of them.
 */
public class SelectableListAdapter extends BaseListAdapter<TextHolder, PropertyItemView> {

    public Context context;
    /**
     * Starts on the first row. A null value means no row is selected, and both binding checks
     * allow for it.
     */
    public Integer selectedPosition = 0;

    public static final String TAG = "f";

    public SelectableListAdapter(Context context) {
        this.context = context;
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Without a listener the click is only logged, and the selection stays unchanged.
     */
    public final void handleItemClick(int position, TextHolder text, View v) {
        if (clickListener != null) {
            selectedPosition = position;
            notifyDataSetChanged();
            clickListener.onItemClick(text);
        } else {
            Log.d(TAG, "onBindViewHolder: listener null");
        }
    }

    @Override
    public PropertyItemView onCreateItemView(ViewGroup parent, int viewType) {
        return PropertyItemView.create(context);
    }

    /**
     * Unlike a click, this does not redraw the rows, so the caller must refresh the adapter for
     * the new selection to show.
     */
    public void setSelectedPosition(Integer position) {
        this.selectedPosition = position;
    }

    @SuppressLint({"RecyclerView", "DefaultLocale"})
    @Override
    public void onBindViewHolder(ViewHolderBase<PropertyItemView> holder, int position) {
        PropertyItemView item = holder.getItemView();
        TextHolder text = items.get(position);
        item.bind(text);
        item.setOnClickListener(v -> handleItemClick(position, text, v));
        item.setSelected(selectedPosition != null && selectedPosition == position);
        // report the currently selected item to the listener when it is bound
        if (selectedPosition != null && selectedPosition == position) {
            if (clickListener != null) {
                clickListener.onItemClick(text);
            }
        }
        // The content description is the row index as text, for example "3".
        item.setContentDescriptions(String.valueOf(position));

    }
}
