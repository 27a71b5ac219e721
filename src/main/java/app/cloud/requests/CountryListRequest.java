/*
 * Stateless task whose createObservable returns CloudController.fetchCountries(), an Observable
 * emitting List<Country>. It takes no constructor arguments, so any instance is interchangeable.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.Country;
import java.util.List;

public class CountryListRequest extends ObservableTask<List<Country>> {

    @Override
    public String getTag() {
        return "get_list_of_countries";
    }

    @Override
    public Observable<List<Country>> createObservable() {
        return CloudController.getInstance().fetchCountries();
    }
}
