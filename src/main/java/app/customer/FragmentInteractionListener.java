/*
 * Contract the host activity implements so that customer fragments can reach the session,
 * invoices, a consumption series by name, the shared CustomerPresenter, account details, the
 * current fragment and the title.
 */
package app.customer;

import app.model2.ConsumptionEntry;
import app.model2.InvoiceModel;
import app.model2.User;

import androidx.fragment.app.Fragment;

import com.smarthome.stratus.rest.entity.response.PersonalDetails;

import java.util.List;

public interface FragmentInteractionListener {

    User getSession();

    List<InvoiceModel> getInvoices();

    ConsumptionEntry getConsumption(String nickName);

    CustomerPresenter getPresenter();

    PersonalDetails getAccountInfo();

    void setTitle(String title);

     Fragment getCurrentFragment();
}
