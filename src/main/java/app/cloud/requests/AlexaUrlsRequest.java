/*
 * Passes one skill name to CloudController.fetchGatewayInfo and emits the AlexaResponse it yields,
 * under the tag get_alexa_urls.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.AlexaResponse;

/**
 * Loads the Login-with-Amazon URLs for the skill name.
 */
public class AlexaUrlsRequest extends ObservableTask<AlexaResponse> {
    public final String name;

    public AlexaUrlsRequest(String name) {
        this.name = name;
    }

    @Override
    public String getTag() {
        return "get_alexa_urls";
    }

    @Override
    public Observable<AlexaResponse> createObservable() {
        // The name is not checked here, so a null name is handed to the controller as is.
        return CloudController.getInstance().fetchGatewayInfo(name);
    }
}
