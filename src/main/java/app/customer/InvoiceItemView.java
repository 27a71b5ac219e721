/*
 * A list row that shows one invoice's due date, payment status, amount and currency, with a
 * download button. The constructor inflates the row layout into the view itself and finds its
 * child views. bind fills them from an InvoiceModel and remembers the invoice id, which the
 * download button then passes to CustomerPresenter.downloadInvoice. setPresenter has to be called
 * before a download click, because downloadInvoice uses the presenter field with no null check.
 */
package app.customer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model2.InvoiceModel;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.Initializable;

import logging.Logger2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class InvoiceItemView extends LinearLayout implements Initializable {
    public TextView dateView;
    public TextView statusView;
    public TextView detailsView;
    public View statusBar;
    public CustomerPresenter presenter;
    public String invoiceId;
    public Logger2 logger = null;

    public InvoiceItemView(Context context) {
        super(context);
        logger = Logger2.forTag("InvoicesListItemView");
        // The fields are found in the constructor, so they are usable as soon as the view exists,
        // before create returns it.
        initFields();
    }

    /**
     * Calls onFinishInflate directly, because this view is built in code and not inflated from
     * XML.
     */
    public static InvoiceItemView create(Context context) {
        InvoiceItemView view = new InvoiceItemView(context);
        view.onFinishInflate();
        return view;
    }

    private void onDownloadClick(View v) {
        downloadInvoice();
    }

    /**
     * A paid invoice shows the paid-on text, a space and the formatted paid date, in the paid
     * colour. An unpaid one shows the not-paid text, and its text and status bar turn red.
     */
    public void bind(InvoiceModel invoice) {
        invoiceId = invoice.getInvoiceId();
        dateView.setText(formatDate(invoice.getDueDate()));
        statusView.setText(invoice.isPaid() ? getContext().getString(StringIds2.paidOn) + " " + formatDate(invoice.getPaidDate()) :
                getContext().getString(StringIds2.notPaid));
        statusView.setTextColor(invoice.isPaid() ? getContext().getColor(ColorIds.paid) : Color.RED);
        statusBar.setBackgroundColor(invoice.isPaid() ? getContext().getColor(ColorIds.paid) : Color.RED);
        detailsView.setText(invoice.getAmount() + " " + invoice.getCurrencyCode());
    }

    /**
     * Keeps only the date part of the time text and writes it with dots between day, month and
     * year. If the text does not parse, it logs an error and returns an empty string, so the view
     * is left blank.
     */
    public final String formatDate(String date) {
        DateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
        DateFormat out = new SimpleDateFormat("dd.MM.yyyy");
        String output = "";

        try {
            output = out.format(in.parse(date));
        } catch (ParseException e) {
            logger.error("Error parsing date " + date);
        }

        return output;
    }

    /**
     * Always asks for the "base64" method and "pdf" extension, using whichever invoice id bind
     * stored last.
     */
    public final void downloadInvoice()
    {
        presenter.downloadInvoice(invoiceId, "base64", "pdf");
    }

    @Override
    public void initFields() {
        // Inflating with this view as the root attaches the layout's children to this
        // LinearLayout, so the findViewById calls below search inside it.
        View.inflate(getContext(), LayoutIds.invoiceListItem, this);
        dateView = findViewById(ResourceIds2.dateViewId);
        statusView = findViewById(ResourceIds2.statusViewId);
        detailsView = findViewById(ResourceIds2.detailsViewId);
        statusBar = findViewById(ResourceIds2.statusBarId);
        LinearLayout downloadBtn = findViewById(ResourceIds2.downloadButtonId);

        // The click handler is set only when the layout has a download button.
        if(downloadBtn != null) {
            downloadBtn.setOnClickListener(v -> onDownloadClick(v));
        }
    }

    public void setPresenter(CustomerPresenter presenter) {
        this.presenter = presenter;
    }
}
