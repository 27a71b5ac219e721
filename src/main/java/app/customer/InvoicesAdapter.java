/*
 * Adapts a list of InvoiceModel items to InvoiceItemView rows. onCreateItemView builds each row
 * and gives it the presenter held at that moment, so attachPresenter needs to be called before the
 * rows are created. onBindViewHolder fills the row from the item at its position and sets a row
 * click that forwards the item to the inherited click listener, if one is set.
 */
package app.customer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.model2.InvoiceModel;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import logging.Logger2;

public class InvoicesAdapter extends BaseListAdapter<InvoiceModel, InvoiceItemView> {
    public Logger2 logger = Logger2.forClass(InvoicesAdapter.class);
    public CustomerPresenter presenter;
    public Context context;

    public InvoicesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<InvoiceItemView> holder, int position) {
        InvoiceItemView view = holder.getItemView();

        InvoiceModel listObject = items.get(position);

        view.bind(listObject);
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows, not the one it was created for.
        view.setOnClickListener(v -> onItemClicked(listObject, v));
    }

    /**
     * With no click listener set, the click is only logged.
     */
    public final void onItemClicked(InvoiceModel invoice, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(invoice);
        } else {
            logger.debug("onBindViewHolder: listener null");
        }
    }

    @Override
    public InvoiceItemView onCreateItemView(ViewGroup parent, int viewType) {
        InvoiceItemView view = InvoiceItemView.create(context);
        // Rows keep the presenter they were created with. Calling attachPresenter later does not
        // reach rows that already exist.
        view.setPresenter(presenter);
        return view;
    }

    public void attachPresenter(CustomerPresenter presenter) {
        this.presenter = presenter;
    }
}
