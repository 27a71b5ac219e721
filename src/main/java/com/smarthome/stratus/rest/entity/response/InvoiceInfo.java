/*
 * Pairs an invoice number with a PDF name; the fields are public and also reachable through
 * getters and setters, and the class carries no Gson annotations.
 */
package com.smarthome.stratus.rest.entity.response;

public class InvoiceInfo {

    public String invoiceNumber;
    public String pdfName;

    public InvoiceInfo() {
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    /**
     * Shows only pdfName.
     */
    @Override
    public String toString() {
        return "InvoiceInfo{" +
                "pdfName='" + pdfName + '\'' +
                '}';
    }
}
