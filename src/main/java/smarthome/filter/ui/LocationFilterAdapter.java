/*
 * Adapts a list of zone members into location filter rows. Each bound row gets a click handler
 * that forwards its member to the adapter's item click listener, and is bound with the shared
 * filter listener and the selected position, which the row treats as its mode. The listener must
 * be set before rows bind in mode 0 or 1, since each row then reads its selection.
 */
package smarthome.filter.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.model2.ZoneMember;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.List;

public class LocationFilterAdapter extends BaseListAdapter<ZoneMember, LocationFilterItemView> {

    public FilterListener listener;
    public Context context;
    /**
     * -1 matches neither mode 0 nor 1 in LocationFilterItemView.bind, so no radio state is set
     * until this is changed.
     */
    public int selectedPosition = -1;

    public LocationFilterAdapter(Context context){
        this.context = context;
    }

    public final void notifyItemClicked(ZoneMember device, View itemView){
        if(clickListener != null){
            clickListener.onItemClick(device);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public LocationFilterItemView onCreateItemView(ViewGroup parent, int viewType) {
        return LocationFilterItemView.create(context);
    }

    public void setListener(FilterListener listener){
        this.listener = listener;
    }

    @Override
    public void setCollection(List<ZoneMember> devices){
        // A null list is ignored and the current items stay shown.
        if(devices != null){
            items = devices;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<LocationFilterItemView> holder, int position) {
        LocationFilterItemView itemView = holder.getItemView();
        final ZoneMember device = items.get(position);

        itemView.setOnClickListener(v->notifyItemClicked(device, v));

        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.bind(device, listener, selectedPosition);
    }

}
