/*
 * Feeds the services list to the grid, creating a ServiceCellView per item and passing cell clicks
 * to one ServiceClickListener. onBindViewHolder binds the service at each position and reattaches
 * the click handler.
 */
package com.telnovel.smarthome.presentation.mvp.services;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

public class ServicesAdapter extends BaseListAdapter<LivingService, ServiceCellView> {
    public ServiceClickListener listener;
    public Context context;

    public ServicesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clicks before setListener has been called are ignored.
     */
    public final void onItemClick(LivingService livingService, View view) {
        if (listener != null) {
            listener.onServiceClicked(livingService);
        }
    }

    public void setListener(ServiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position is the id, so ids hold only while the list order is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ServiceCellView onCreateItemView(ViewGroup parent, int viewType) {
        return ServiceCellView.create(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<ServiceCellView> holder, int position) {
        ServiceCellView itemView = holder.getItemView();
        LivingService livingService = items.get(position);
        itemView.bind(livingService);
        // Set on every bind because a recycled cell must report the service now at its position.
        itemView.setOnClickListener(v -> onItemClick(livingService, v));
        itemView.setContentDescriptions(String.valueOf(position));
    }

    public interface ServiceClickListener {
        void onServiceClicked(LivingService livingService);
    }
}
