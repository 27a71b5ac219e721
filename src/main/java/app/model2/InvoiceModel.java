/*
 * Copies the fields the invoice list needs from an Invoice response when it is built. Dates and
 * amount are kept as the text the response gives, and none of the fields change afterwards.
 */
package app.model2;

import com.smarthome.stratus.rest.entity.response.Invoice;

/**
 * One invoice of the user's utility (customer portal) account as the invoice list shows it.
 */
public class InvoiceModel {

    public final String invoiceId;
    public final String dueDate;
    public final String paidDate;
    public final String amount;
    public final String currencyCode;
    public final boolean paid;

    /**
     * A null invoice throws a NullPointerException here; each getter is read once.
     */
    public InvoiceModel(Invoice invoice) {
        this.invoiceId = invoice.getInvoiceNumber();
        this.dueDate = invoice.getDueDate();
        this.paidDate = invoice.getPaidDate();
        this.amount = invoice.getAmount();
        this.currencyCode = invoice.getCurrencyCode();
        this.paid = invoice.isPaid();
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean isPaid() {
        return paid;
    }
}
