/*
 * List adapter that creates one StatusItemView per row, binds each CollectionStatus from the
 * inherited items list into it, and forwards taps to the inherited click listener. After a tap is
 * forwarded, the whole list is redrawn so that any state changes the listener made show up in
 * every row.
 */
package statusui;

import app.automation.CollectionStatus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import logging.Logger2;

public class StatusAdapter extends BaseListAdapter<CollectionStatus, StatusItemView> {

    //--- Members

    public final Logger2 log= Logger2.forClass(StatusAdapter.class);
    public Context context;

    public StatusAdapter(Context context){
        super();
        this.context=context;
}



    //--- UI interaction

    private void handleItemClick(CollectionStatus model, View view) {
        // With no listener set, the tap is only logged and nothing is redrawn.
        if (clickListener != null) {
            clickListener.onItemClick(model);
            // Redraws every row, not just the tapped one, because the listener may change the
            // state of other items too.
            notifyDataSetChanged();
        } else {
            log.debug("onBindViewHolder: listener null");
        }
    }

    //--- ListAdapter implementation
    @Override
    public StatusItemView onCreateItemView(ViewGroup parent, int viewType) {
        // parent and viewType are ignored, so every row is the same kind of view.
        return StatusItemView.inflate(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<StatusItemView> viewHolder, int position) {
        StatusItemView item = viewHolder.getItemView();
        final CollectionStatus ruleModel = items.get(position);

        item.bind(ruleModel);

        // A new listener is attached on each bind, so a recycled view always reports the item it
        // currently shows.
        item.setOnClickListener(v->{
            handleItemClick(ruleModel, v);
        });

        // The row position becomes the content-description postfix, so position 2 gives
        // status_text_view_2 and status_image_view_2.
        item.setContentDescriptions(String.valueOf(position));

    }
}
