/*
 * Shows AlarmCategory items as RadioItemView rows. A row click passes the item to the inherited
 * clickListener and refreshes the whole list; with no listener set, the click is only logged at
 * debug level.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.model2.AlarmCategory;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import logging.Logger2;
import ui.listitem.RadioItemView;

public class SceneAdapter extends BaseListAdapter<AlarmCategory, RadioItemView> {

    public Logger2 log = Logger2.forClass( SceneAdapter.class );

    public Context context;

    public SceneAdapter(Context context) {
        this.context = context;
    }


    public final void handleItemClick(AlarmCategory data, View view) {
        if ( null != this.clickListener ) {
            clickListener.onItemClick( data );
            // A full refresh rebinds every row, not only the clicked one, so other rows whose
            // items the listener changed also update.
            notifyDataSetChanged();
        } else {
            log.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public RadioItemView onCreateItemView(ViewGroup parent, int viewType) {
        return RadioItemView.create( context );
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<RadioItemView> holder, int position) {

        RadioItemView itemView = holder.getItemView();
        AlarmCategory item = items.get( position );

        itemView.bind( item );

        // Set on every bind so a recycled view reports the item at its current position, not the
        // one it first showed.
        itemView.setOnClickListener( (view) -> handleItemClick( item, view) );
    }
}
