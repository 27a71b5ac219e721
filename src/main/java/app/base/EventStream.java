package app.base;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * A stream that keeps the last stored value: a new subscriber gets that value first, then every
 * value stored after it subscribed.
 */
public class EventStream<T> extends Observable<T> {

    public final Subject<T> values = BehaviorSubject.<T>create().toSerialized();

    public static <T> EventStream<T> create() {
        return new EventStream<>();
    }

    public void store(T value) {
        values.onNext(value);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        values.subscribe(observer);
    }
}
