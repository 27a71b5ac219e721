/*
 * Carries a user id: createObservable passes it to CloudController.fetchRooms and returns the
 * Observable emitting a List of Invoice, with no filtering or mapping in this class.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.Invoice;
import java.util.List;

public class ExternalUserInvoicesRequest extends ObservableTask<List<Invoice>> {
    public final String userId;

    public ExternalUserInvoicesRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "get_external_user_invoices";
    }

    @Override
    public Observable<List<Invoice>> createObservable() {
        return CloudController.getInstance().fetchRooms(userId);
    }
}
