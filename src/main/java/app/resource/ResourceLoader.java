package app.resource;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * The app-wide event stream. Events posted here reach every current subscriber of their type;
 * a subscriber gets only the events posted after it subscribed.
 */
public class ResourceLoader {

    public static ResourceLoader instance;

    public final Subject<Object> events = PublishSubject.create().toSerialized();

    public static synchronized void initialize() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
    }

    public static synchronized ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    public void post(Object event) {
        events.onNext(event);
    }

    /**
     * The events of the given type (and its subtypes).
     */
    public <T> Observable<T> observe(Class<T> type) {
        return events.ofType(type);
    }

    public <T> Observable<T> ofType(Class<T> type) {
        return events.ofType(type);
    }
}
