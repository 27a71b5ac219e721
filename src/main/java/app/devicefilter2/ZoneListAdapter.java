/*
 * Feeds zone members into ZoneItemView rows for the filter screen's zone list. Each bind sets or
 * removes the row's click listener, gives the row full width and passes the owning fragment on.
 * Clicks on a real zone reach the adapter's listener, while child clicks go straight to the
 * fragment.
 */
package app.devicefilter2;

import app.model2.ZoneMember;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.List;

public class ZoneListAdapter extends BaseListAdapter<ZoneMember, ZoneItemView> {

    public BelviVexFilterFragment fragment;
    public Context context;

    public ZoneListAdapter(Context context) {
        this.context = context;
    }

    private void dispatchClick(ZoneMember item, @SuppressWarnings("unused") View view) {
        // Read once into a local, so the null check and the call see the same listener; with none
        // set, the click is dropped.
        BaseListAdapter.OnItemClickListener<ZoneMember> clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onItemClick(item);
        }
    }

    @Override
    public ZoneItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ZoneItemView.create(context);
    }

    public void setFragment(BelviVexFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setCollection(List<ZoneMember> collection) {
        // The list is kept as given and the whole list is redrawn.
        this.items = collection;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<ZoneItemView> holder, int position) {
        ZoneItemView deviceTypeView = holder.getItemView();
        ZoneMember group = items.get(position);
        // Synthetic groups get no listener, so tapping their header does nothing; their child rows
        // still navigate.
        if (!group.isFake()) {
            deviceTypeView.setOnClickListener(v->dispatchClick(group, v));
        } else {
            deviceTypeView.setOnClickListener(null);
        }
        // Every row gets full width and content height.
        deviceTypeView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // fragment must be set through setFragment before binding, because the row sends child
        // clicks to it.
        deviceTypeView.bind(group, fragment);
        deviceTypeView.setContentDescriptions(String.valueOf(position));
    }
}
