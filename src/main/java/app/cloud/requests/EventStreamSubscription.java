package app.cloud.requests;

import app.async.ObservableTask;
import app.async.ResultObserver;
import app.async.ResultTask;

/**
 * A subscription to the app's event stream (ResourceLoader) that listens from the caller's thread
 * at once, not later from the io scheduler: an answer it waits for is posted once, and is asked
 * for right after it subscribes.
 */
public abstract class EventStreamSubscription<T> extends ResultTask<T> {

    @Override
    public ObservableTask<T> subscribe(ResultObserver<T> observer) {
        disposable = createObservable().observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(observer);
        return this;
    }
}
