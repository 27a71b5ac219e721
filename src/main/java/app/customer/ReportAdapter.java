/*
 * Feeds MonthlyUsage items into ReportItemView rows for a RecyclerView. Each row gets the
 * presenter and listener held when it is created, so setPresenter and setListener must be called
 * before the list first lays out, as ConsumptionFragment does. Binding fills the row and routes a
 * tap on the whole row to the inherited clickListener.
 */
package app.customer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import com.smarthome.stratus.rest.entity.MonthlyUsage;

import logging.Logger2;

public class ReportAdapter extends BaseListAdapter<MonthlyUsage, ReportItemView> {

    public FragmentInteractionListener listener;
    public Logger2 logger = Logger2.forClass(ReportAdapter.class);
    public Context context;
    public CustomerPresenter presenter;


    public ReportAdapter(Context context) {
        this.context = context;
    }

    public final void handleItemClick(MonthlyUsage item, View view) {
        // With no item click listener set, a tap is only logged.
        if (this.clickListener != null) {
            this.clickListener.onItemClick(item);
        } else {
            logger.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public ReportItemView onCreateItemView(ViewGroup parent, int viewType) {
        ReportItemView instance = ReportItemView.create(context);
        instance.setPresenter(presenter);
        instance.setInteractionListener(listener);
        return instance;
    }

    public void setListener(FragmentInteractionListener listener) {
        this.listener = listener;
    }

    public void setPresenter(CustomerPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onBindViewHolder(ViewHolderBase<ReportItemView> holder, int position) {
        final ReportItemView reportItemView = holder.getItemView();
        final MonthlyUsage monthlyUsage = this.items.get(position);
        reportItemView.bind(monthlyUsage);
        // Rows are recycled, so the listener is replaced on every bind to point at the item now
        // shown.
        reportItemView.setOnClickListener(view -> handleItemClick(monthlyUsage, view));

    }


}
