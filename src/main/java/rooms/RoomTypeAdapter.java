/*
 * Binds each RoomType to a RoomTypeItemView, using the list position as the content-description
 * postfix. A tap is forwarded to the listener set on the adapter, after which every row is rebound
 * so the radio buttons follow the updated selection flags.
 */
package rooms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import logging.Logger2;

public class RoomTypeAdapter extends BaseListAdapter<RoomType, RoomTypeItemView> {
    public Logger2 log = Logger2.forClass(RoomTypeAdapter.class);
    public Context context;

    public RoomTypeAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RoomTypeItemView onCreateItemView(ViewGroup parent, int viewType) {
        return RoomTypeItemView.create(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<RoomTypeItemView> holder, final int pos) {
        RoomTypeItemView roomTypeItemView = holder.getItemView();
        final RoomType item = items.get(pos);
        roomTypeItemView.bind(item);
        // Reassigned on every bind, so a recycled view always reports the item currently at its
        // position.
        roomTypeItemView.setOnClickListener( v -> onRoomClick(item, v) );
        roomTypeItemView.setContentDescriptions(String.valueOf(pos));
    }

    public final void onRoomClick(RoomType item, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(item);
            // Runs after the listener has changed selection flags, so every row redraws its radio
            // state.
            notifyDataSetChanged();
        } else {
            log.debug("onBindViewHolder: listener null");
        }
    }
}
