/*
 * Shows Service2 items as SmartPinItemView rows and binds each row with the adapter's
 * checkedIndex. A check click on a row calls handleItemClick, which passes the item to the
 * inherited checkedListener and then rebinds every row. The adapter does not change checkedIndex
 * itself, so the listener or caller must call setCheckedIndex before the refresh for the check to
 * move.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.model2.Service2;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import logging.Logger2;
import ui.listitem.SmartPinItemView;

/**
 * List adapter with checkable items
 */
public class CheckableAdapter extends BaseListAdapter<Service2, SmartPinItemView> {

    public final Logger2 log = Logger2.forClass( CheckableAdapter.class );

    public Context context;
    /**
     * Starts at 0 and is passed unchanged to every row's bind call.
     */
    public int checkedIndex;


    public CheckableAdapter(Context context) {
        this.context = context;
    }


    @Override
    public SmartPinItemView onCreateItemView(ViewGroup parent, int viewType) {
        return SmartPinItemView.create( context );
    }

    /**
     * Does not refresh the list; the new value appears only after rows are bound again.
     */
    public void setCheckedIndex(int index) {
        this.checkedIndex = index;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a recycled view is reused
        // only at the same position.
        return position;
    }



    public final void handleItemClick(Service2 data, View view) {
        if ( null != checkedListener ) {
            checkedListener.onItemChecked( data );
            // Rebinds every row so each view receives the current checkedIndex.
            notifyDataSetChanged();
        } else {
            log.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<SmartPinItemView> holder, int position) {

        SmartPinItemView itemView = holder.getItemView();
        Service2 item = items.get( position );

        itemView.bind( item, this.checkedIndex );

        // Set check click listener
        itemView.setItemCheckedClickListener( (view) -> handleItemClick( item, view) );
    }


}
