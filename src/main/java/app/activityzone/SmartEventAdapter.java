/*
 * Binds ActivitySmartEventItem rows to SmartEventCellView cells created in code, and gives each
 * cell and its service container content descriptions suffixed with the row position.
 */
package app.activityzone;

import app.model2.ActivitySmartEventItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.List;

import app.util2.ContentDescriber;

public class SmartEventAdapter extends BaseListAdapter<ActivitySmartEventItem,
        SmartEventCellView> implements ContentDescriber {

    public Context context;

    public SmartEventAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SmartEventCellView onCreateItemView(ViewGroup parent, int viewType) {
        return SmartEventCellView.create(context);
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show up after the next notify.
     */
    @Override
    public void setCollection(List<ActivitySmartEventItem> newCollection) {
        items = newCollection;
        notifyDataSetChanged();
    }

    @Override
    public void setContentDescriptions(String appendix, Object... contentViews) {
        // Only the first view argument is used; the appendix is the row position from
        // onBindViewHolder.
        View cellView = (View) contentViews[0];
        cellView.setContentDescription(String.format("care_smart_cell_view_%s", appendix));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<SmartEventCellView> holder, int position) {
        // Positions past the end of the list are skipped, so the cell keeps whatever it showed
        // before.
        if (position >= items.size())
            return;

        SmartEventCellView cellView = holder.getItemView();
        cellView.bind(items.get(position));
        setContentDescriptions(String.valueOf(position), cellView.getServiceContainer());
        cellView.setContentDescriptions(String.valueOf(position));
    }
}
