/*
 * Wraps one CloudController call as an ObservableTask tagged get_alarm_type_list, whose result is
 * an ArrayList of AlarmTypesListResponse entries.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import java.util.ArrayList;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;

/**
 * Loads the list of alarm types the cloud knows.
 */
public class AlarmTypeListRequest extends ObservableTask<ArrayList<AlarmTypesListResponse>> {
    public AlarmTypeListRequest() {
    }

    @Override
    public String getTag() {
        return "get_alarm_type_list";
    }

    @Override
    public Observable<ArrayList<AlarmTypesListResponse>> createObservable() {
        // The constructor takes no input, so every instance makes the same call; listAllDevices is
        // called again on each createObservable.
        return CloudController.getInstance().listAllDevices();
    }
}
