/*
 * Lists the customer's invoices. initView gets the invoice list and the presenter from the host
 * listener, gives them to an InvoicesAdapter, attaches it to a one-column grid and sets the title.
 */
package app.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.InvoiceModel;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import logging.Logger2;

import java.util.List;

public class InvoicesFragment extends InteractionFragment {


    public RecyclerView recyclerView;
    public Logger2 logger = null;
    //Adapter

    public InvoicesAdapter adapter;
    public CustomerPresenter presenter;
    /**
     * Hides the inherited field of the same name; initView fills it from getListener.
     */
    public FragmentInteractionListener listener;
    public List<InvoiceModel> invoices;

    public InvoicesFragment() {
        super("CustomerInvoicesFragment");
    }

    public static InvoicesFragment newInstance() {
        return new InvoicesFragment();
    }

    @Override
    public void initFields() {
        adapter = new InvoicesAdapter(getContext());
        recyclerView = getView().findViewById(ResourceIds2.invoicesList);
    }

    @Override
    public void initView() {
        // Views and adapter must exist before the steps below use them.
        initFields();
        logger = Logger2.forClass(InvoicesFragment.class);
        listener = this.getListener();
        invoices = listener.getInvoices();
        presenter = listener.getPresenter();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter.attachPresenter(presenter);
        // The collection is set before setAdapter, so the first layout already sees the invoices.
        adapter.setCollection(invoices);
        recyclerView.setAdapter(adapter);
        setActionBarTitle(getString(StringIds2.stringIdTd));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.layoutY1, container, false);
    }
}
