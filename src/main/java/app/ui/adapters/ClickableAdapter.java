/*
 * Shows SmartDevice items as CheckboxItemView rows. Clicking a row passes its device to the
 * inherited clickListener and then rebinds all rows. With no listener set, the click is only
 * logged at debug level.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.model2.SmartDevice;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import logging.Logger2;
import ui.listitem.CheckboxItemView;

public class ClickableAdapter extends BaseListAdapter <SmartDevice, CheckboxItemView> {

    public Logger2 log = Logger2.forClass( ClickableAdapter.class );

    public Context context;

    public ClickableAdapter(Context context) {
        this.context = context;
    }


    @Override
    public CheckboxItemView onCreateItemView(ViewGroup parent, int viewType) {
        return CheckboxItemView.create( context );
    }


    public final void handleItemClick(SmartDevice data, View view) {
        if ( null != clickListener ) {
            // The listener runs before the refresh, so any change it makes to items appears when
            // the rows rebind.
            clickListener.onItemClick(data);
            notifyDataSetChanged();
        } else {
            log.debug("onBindViewHolder: listener null");
        }
    }


    @Override
    public void onBindViewHolder(ViewHolderBase<CheckboxItemView> holder, int position) {

        CheckboxItemView checkboxItemView = holder.getItemView();
        SmartDevice data = items.get( position );

        checkboxItemView.bind( data );

        // A new listener is set on each bind and replaces the one from the view's earlier
        // position, so a recycled view reports its current item.
        checkboxItemView.setOnClickListener( (view) -> handleItemClick( data , view) );
    }

}
