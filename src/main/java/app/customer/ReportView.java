/*
 * Display callbacks for the customer screens, on top of ProgressView's own: personal details,
 * title, invoice list, consumption data, the options screen with an empty-state flag, opening a
 * file and showing a message.
 */
package app.customer;

import com.telnovel.smarthome.presentation.framework.ProgressView;

import app.model2.ConsumptionEntry;
import app.model2.InvoiceModel;

import com.smarthome.stratus.rest.entity.response.PersonalDetails;

import java.io.File;
import java.util.List;

public interface ReportView extends ProgressView {
    void showResponse(PersonalDetails details);

    void showTitle(String title);
      
    void showInvoices(List<InvoiceModel> invoiceEntries);
    
    void showConsumption(ConsumptionEntry consumptionEntry);

    void showOptions(boolean emptyState);

    void openFile(File file);
    void showMessage(String message);
}
