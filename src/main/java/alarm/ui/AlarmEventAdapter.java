/*
 * Binds a list of SmartEventRecord objects into AlarmEventCell rows. setCollection keeps the
 * caller's list itself rather than a copy and redraws every row, so the caller's later changes to
 * that list appear on the next notify. Each bound row also gets a content description on its
 * service container, built from the row position.
 */
package alarm.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.model2.SmartEventRecord;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.List;

public class AlarmEventAdapter extends BaseListAdapter<SmartEventRecord, AlarmEventCell> implements ContentDescriber {

    public Context context;


    public AlarmEventAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AlarmEventCell onCreateItemView(ViewGroup viewGroup, int itemViewType) {
        return AlarmEventCell.create(context);
    }

    @Override
    public void setCollection(List<SmartEventRecord> collection) {
        this.items = collection;
        notifyDataSetChanged();
    }

    @Override
    public void setContentDescriptions(String position, Object... parent) {
        // The first extra argument must be a View; position 3 gives
        // "alarm_smart_notification_cell_view_3".
        View eventCell = (View) parent[0];
        eventCell.setContentDescription("alarm_smart_notification_cell_view_" + position);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<AlarmEventCell> viewHolder, int position) {

        // Positions past the end of the list are skipped, so that row keeps its previous content.
        if(position >= items.size()) return;

        final AlarmEventCell eventCell = viewHolder.getItemView();
        final SmartEventRecord eve = items.get(position);
        eventCell.bind(eve);
        setContentDescriptions(String.valueOf(position), new Object[]{eventCell.getServiceContainer()});
    }
}
