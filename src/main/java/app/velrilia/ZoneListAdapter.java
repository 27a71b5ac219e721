/*
 * Feeds ZoneMembers into ZoneItemView rows and passes the ZoneListener down so nested child taps
 * can open detail screens. Rows react to clicks only for real zones with a known type, and
 * clickFirstItem lets the host select the first zone without a tap. setCollection stores the
 * caller's list reference and refreshes everything.
 */
package app.velrilia;

import app.model2.ZoneMember;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ZoneListAdapter extends BaseListAdapter<ZoneMember, ZoneItemView> {

    public ZoneListener listener;
    public Context context;

    public ZoneListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ZoneListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards a row tap to the inherited clickListener, if one is set.
     */
    private void onItemClicked(ZoneMember zoneMember, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(zoneMember);
        }
    }

    @Override
    public ZoneItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ZoneItemView.create(context);
    }

    @Override
    public void setCollection(List<ZoneMember> collection) {
        this.items = collection;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<ZoneItemView> holder, int position) {
        ZoneItemView itemView = holder.getItemView();
        ZoneMember zoneMember = items.get(position);

        // only real zones with a known type react to clicks
        if (zoneMember.getZType()!=null && !zoneMember.isFake()) {
            // Clearing the listener in the other branch matters because rows are reused; a
            // placeholder bound into a view that once held a real zone would otherwise still
            // respond.
            itemView.setOnClickListener(view -> onItemClicked(zoneMember, view));
        } else {
            itemView.setOnClickListener(null);
        }

        // Row layouts are built in code, so width and height are set here to fill the list width
        // and wrap the content.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.bind(zoneMember, listener);
        itemView.setContentDescriptions(String.valueOf(position));
    }

    /**
     * Acts as if the first row were tapped; it does nothing with no listener or an empty list, and
     * the first entry need not pass the click rule used in onBindViewHolder.
     */
    public void clickFirstItem() {
        if (clickListener != null && !items.isEmpty()) {
            clickListener.onItemClick(items.get(0));
        }
    }
}
