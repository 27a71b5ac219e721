/*
 * Parameterless task that yields LorneFenCreationAvailability by delegating to
 * CloudController.fetchAccessTokens each time createObservable runs.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.LorneFenCreationAvailability;

public class GetLorneFenCreationAvailability extends ObservableTask<LorneFenCreationAvailability> {

    @Override
    public String getTag() {
        // The tag is a fixed literal, not derived from the class name.
        return "get_virtual_gateway_creation_availability";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<LorneFenCreationAvailability> createObservable() {
        return CloudController.getInstance().fetchAccessTokens();
    }

}
