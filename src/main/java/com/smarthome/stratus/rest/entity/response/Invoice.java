/*
 * Reads one invoice from JSON: number, amount, currency, due and paid dates, and a paid flag, all
 * exposed through getters.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invoice {

    @Expose
    @SerializedName("invoiceNumber")
    private String invoiceNumber;
    /**
     * Kept as a string; callers that compute with it have to parse it first.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("currencyCode")
    private String currencyCode;
    @Expose
    @SerializedName("dueDate")
    private String dueDate;
    @Expose
    @SerializedName("paidDate")
    private String paidDate;
    /**
     * A missing paid key reads as false.
     */
    @Expose
    @SerializedName("paid")
    private boolean paid;

    public Invoice() {

    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getPaidDate() {
        return paidDate;
    }

    /**
     * Prints the values without quotes around them.
     */
    @Override
    public String toString() {
        return "Invoice{" +
                "invoiceNumber=" + invoiceNumber +
                ", amount=" + amount +
                ", dueDate=" + dueDate +
                ", currencyCode=" + currencyCode +
                ", paidDate=" + paidDate +
                ", paid=" + paid +
                '}';
    }
}
